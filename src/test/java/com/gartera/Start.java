package com.gartera;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: starts the stand-ins, launches the launcher activity under Robolectric, prints what
 * the screen shows (its visible texts, top to bottom) and saves it as target/screenshots/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class Start extends FleetTestBase {

    @Test
    public void start() throws Exception {
        Activity shown = launch();
        // Lets the first layout and posted work run before the screen is read.
        pump(500);
        System.out.println("SCREEN " + shown.getClass().getSimpleName());
        for (String text : screen(shown)) {
            System.out.println("  " + text);
        }
        View root = shown.getWindow().getDecorView();
        // The window must be laid out: a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screenshots/start.png");
        // FileOutputStream fails when the folder is absent, so it is made first.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The quality argument is ignored for PNG, which is lossless.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        System.out.println("SCREENSHOT " + png);
    }
}
