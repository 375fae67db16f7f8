package com.gartera;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.gartera.Activity.LoginActivity;
import com.gartera.stub.FleetServer;
import com.squareup.picasso.PicassoProvider;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs the app as a user does: the fleet server stand-in in its own JVM (started once per run),
 * sign-in through LoginActivity, the drawer, and a main looper driven for a bounded time.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class FleetTestBase {

    /**
     * Static and per class, yet the property guard below starts the child JVM only once however
     * many test classes run.
     */
    @BeforeClass
    public static void startStandIns() throws Exception {
        // once per JVM: system properties outlive Robolectric's per-sandbox class loaders
        if (System.getProperty("stub.started") == null) {
            // The flag is set only after the start returns, so a start that throws leaves it unset
            // and the next class tries again.
            FleetServer.startInChildJvm();
            System.setProperty("stub.started", "true");
        }
    }

    /** The phone creates Picasso's provider (its AAR's manifest entry) before the app starts; Picasso.get() needs it. */
    @Before
    public void startPicasso() {
        // This runs before every test, because each test runs in a new application, and that
        // application needs the provider again.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** The activities this test started. */
    private static final List<Activity> STARTED = new ArrayList<>();

    /**
     * Finishes what the test started. Robolectric keeps a test's activities alive after it, and a poll in flight at
     * its end answers in the next test: MainActivity's profile poll goes on there with the old sign-in and, once the
     * same user signs in again, shows "logged-in on another Device" over that test's own dialog. A finished
     * MainActivity polls no more.
     */
    @After
    public void finishStartedActivities() {
        // STARTED is static and shared by every test, so it is cleared here; each test then
        // finishes only what it started itself.
        for (Activity a : STARTED) a.finish();
        STARTED.clear();
    }

    /** Drives the main looper (and the clock) until the condition holds or the real time is up. */
    protected static boolean pumpUntil(BooleanSupplier condition, long millis) {
        // Real wall-clock time bounds the wait, but the looper clock runs ahead of it. Each round
        // moves it 50 ms and sleeps 20 ms, so 15000 ms of real time can cover up to about 750
        // rounds, or 37.5 s of looper time.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // Runs the main-looper work that falls due within the next 50 ms, such as delayed
            // posts and poll timers.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                // Real time between rounds, so replies from the server in the other JVM can
                // arrive.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // One last check after the time is up, so a condition that came true during the final
        // sleep still counts.
        return condition.getAsBoolean();
    }

    protected static void pump(long millis) {
        // The condition never holds, so the looper runs for the whole time; the false result is
        // dropped.
        pumpUntil(() -> false, millis);
    }

    /** Launches the launcher activity, as the phone does. */
    protected static LoginActivity launch() {
        // setup() takes the activity through create, start and resume. Recording it makes the
        // @After finish it.
        return started(Robolectric.buildActivity(LoginActivity.class).setup().get());
    }

    /** Types the user name and password into the form and taps Login. */
    protected static void submitLogin(LoginActivity login, String user, String password) {
        ((EditText) login.findViewById(R.id.userNameEt)).setText(user);
        ((EditText) login.findViewById(R.id.passwordEt)).setText(password);
        // Nothing is pumped here; callers wait for the outcome themselves.
        login.findViewById(R.id.loginBtn).performClick();
    }

    /**
     * Every activity built through here is finished after the test.
     */
    private static <T extends Activity> T started(T activity) {
        STARTED.add(activity);
        return activity;
    }

    /** Waits for the activity that {@code from} starts, and starts it. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from, long millis) {
        // A one-element array, because the lambda can only capture effectively final locals. It
        // carries the intent out of the condition.
        Intent[] next = new Intent[1];
        // getNextStartedActivity consumes the intent, so the first non-null one is kept in
        // next[0].
        assertTrue("no activity started", pumpUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null, millis));
        try {
            // Only explicit intents work here, because the component names the class to build.
            Class<T> c = (Class<T>) Class.forName(next[0].getComponent().getClassName());
            // Building with the intent gives its extras to the new activity, as the phone does.
            return started(Robolectric.buildActivity(c, next[0]).setup().get());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Signs in through the form and returns the screen the app opens (MainActivity or DriverActivity). */
    protected static <T extends Activity> T signIn(String user, String password) {
        LoginActivity login = launch();
        submitLogin(login, user, password);
        // 15 s, because sign-in waits on the server before the next screen starts.
        return follow(login, 15000);
    }

    /** Taps a drawer item, as the user does; it must be shown. */
    protected static void openSection(Activity main, int itemId) {
        NavigationView nav = main.findViewById(R.id.nav_view1);
        assertNotNull("no item " + itemId, nav.getMenu().findItem(itemId));
        assertTrue("item hidden", nav.getMenu().findItem(itemId).isVisible());
        // Runs the item's selection as a tap would; the pump then lets the section's screen come
        // up.
        nav.getMenu().performIdentifierAction(itemId, 0);
        pump(200);
    }

    /** Taps a tile of the driver app's home screen once the screen has settled, and lets the tile's screen open. */
    protected static void openTile(Activity driverHome, int tileId) {
        pump(300);
        driverHome.findViewById(tileId).performClick();
        pump(300);
    }

    /** Taps a view the user can tap: it must be shown and clickable. */
    protected static void tap(View view) {
        // Without these asserts, performClick would also fire on views a user cannot see or tap.
        assertTrue("not shown", view.isShown());
        assertTrue("not clickable", view.isClickable());
        view.performClick();
        pump(200);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps a date field and sets the date in the picker it opens. */
    protected static void pickDate(View dateField, LocalDate date) {
        tap(dateField);
        // The latest dialog must be the picker this tap opened; any other dialog fails the cast.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0 and LocalDate months from 1, so March (3) is passed as 2.
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pump(200);
    }

    /** Selects the spinner's item with that text. */
    protected static void choose(Spinner spinner, String item) {
        // With no adapter set, the loop ends at once and the call fails with "no … in spinner".
        for (int i = 0; spinner.getAdapter() != null && i < spinner.getCount(); i++) {
            // Items are matched by their toString, not by the text of the row view.
            if (spinner.getItemAtPosition(i).toString().equals(item)) {
                spinner.setSelection(i);
                pump(300);
                return;
            }
        }
        throw new AssertionError("no " + item + " in spinner");
    }

    /** The texts of the dialog shown last, or none. */
    protected static List<String> dialogTexts() {
        Dialog d = ShadowDialog.getLatestDialog();
        // A dismissed dialog stays the latest one, so it counts as none and its old texts are not
        // read.
        return d == null || !d.isShowing() ? new ArrayList<>() : texts(d.getWindow().getDecorView());
    }

    /** The texts of each row a list shows. */
    protected static List<List<String>> rows(Activity a, int recyclerId) {
        RecyclerView list = a.findViewById(recyclerId);
        List<List<String>> rows = new ArrayList<>();
        // A hidden list gives no rows, even though its children remain.
        if (!list.isShown()) return rows;
        // Only the rows laid out now are read; rows scrolled out of view are left out.
        for (int i = 0; i < list.getChildCount(); i++) rows.add(texts(list.getChildAt(i)));
        return rows;
    }

    /** The shown row of the list that holds the text, or null. */
    protected static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.isShown() && texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    /** Waits up to 10 s for the row that holds the text, scrolling the list through its rows as the user does. */
    protected static View waitForRow(RecyclerView list, String text) {
        return waitForRow(list, text, 10000);
    }

    protected static View waitForRow(RecyclerView list, String text, long millis) {
        View[] found = new View[1];
        // The next position to scroll to. With 12 items it runs 0 to 11, then wraps to 0.
        int[] next = {0};
        pumpUntil(() -> {
            if ((found[0] = row(list, text)) != null) return true;
            if (list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
                // Scrolling lays out more rows as children, so row() can find rows beyond the
                // first screen.
                list.scrollToPosition(next[0]++ % list.getAdapter().getItemCount());
            }
            return false;
        }, millis);
        // The failure message lists the texts the list showed at the end.
        assertNotNull("no row " + text + " in " + texts(list), found[0]);
        return found[0];
    }

    /** The texts on the screen, top to bottom, of the views that are shown. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // isShown checks the view and all its ancestors, so a hidden subtree adds nothing.
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            // Blank texts are dropped and the rest trimmed, so padding does not affect matches.
            if (t != null && t.toString().trim().length() > 0) {
                out.add(t.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    protected static List<String> screen(Activity a) {
        // The decor view also covers the toolbar, so titles count as screen text.
        return texts(a.getWindow().getDecorView());
    }
}
