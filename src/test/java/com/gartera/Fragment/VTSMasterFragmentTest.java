/*
 * Checks that the VTS dashboard's moving, idle and no-signal counters follow the vehicles' states
 * as they change during the run.
 */
package com.gartera.Fragment;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.gartera.Activity.MainActivity;
import com.gartera.R;

import org.junit.Test;

public class VTSMasterFragmentTest extends VtsTestBase {

    /**
     * Each counter shows its number as "( n )", for example "( 2 )", and all three must match at
     * the same moment.
     */
    private static boolean counts(MainActivity main, int moving, int idle, int noSignal) {
        return ((TextView) main.findViewById(R.id.movingCountTv)).getText().toString().equals("( " + moving + " )")
                && ((TextView) main.findViewById(R.id.idleCounterTv)).getText().toString().equals("( " + idle + " )")
                && ((TextView) main.findViewById(R.id.noSignalCounterTv)).getText().toString().equals("( " + noSignal + " )");
    }

    @Test
    public void dashboardCountsTheVehiclesOfEachStateAsTheyChange() {
        MainActivity main = open("supervisor", "super123", R.id.nav_s_vts);
        assertTrue(screen(main).toString(), screen(main).contains("VTS"));
        // MH12CD5678 drives its round and stops on it: 2 moving, 2 idle, 1 without signal; then 1, 3, 1
        assertTrue(screen(main).toString(), pumpUntil(() -> counts(main, 2, 2, 1), 15000));
        // This wait must follow the first one: it passes only after the stopping vehicle has moved
        // from moving to idle.
        assertTrue(screen(main).toString(), pumpUntil(() -> counts(main, 1, 3, 1), 15000));
    }
}
