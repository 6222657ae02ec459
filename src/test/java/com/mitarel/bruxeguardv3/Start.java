/*
 * Runs the app to its home screen under native graphics, echoes the log to standard output and
 * writes a PNG of the whole window.
 */
package com.mitarel.bruxeguardv3;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.FileOutputStream;

/** The README's start command: runs main, plays the host's part, saves target/home.png and prints the log. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTest {
    @Test
    public void home() throws Exception {
        // Sends Robolectric's log, which includes the app's B4A log lines, to standard output.
        ShadowLog.stream = System.out;
        start();
        // Login hides the splash panel, so the image shows home.
        click("btnLogin");
        View screen = activity.getWindow().getDecorView();
        // Native graphics mode is what lets drawing into a bitmap of the decor view's size give
        // real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Home screen saved to target/home.png");
    }
}
