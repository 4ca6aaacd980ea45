/*
 * Runs the app under Robolectric against the test backend as on a first start, then captures the
 * screen it ends on. start() launches the app and waits for either the language question or Home
 * with its three tabs. It answers the question when it appears, prints the visible texts, and
 * draws the window's decor view into a bitmap that is saved as a PNG. main runs the test through
 * JUnitCore so the class works as a plain program, and its exit status tells the caller whether
 * the test passed.
 */
package com.bm.nesipetsin;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (start.sh): starts the backend, launches HomeActivity under Robolectric as a
 * device would (first run: the sync, then the language question, answered with the first
 * language), then prints the visible texts of the screen and writes a PNG of it drawn with
 * Robolectric's native graphics. The PNG goes to the path in -Dstart.png (default target/home.png).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(sdk = 35, qualifiers = "w360dp-h720dp-xhdpi")
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        System.out.println("backend at " + backend.url());
        startApp();
        // Either screen can come first, because a language that is already saved skips the
        // question and Home opens with its three tabs directly.
        waitUntil("the language question or Home", () -> top() instanceof com.bm.nesipetsin.activity.LanguageSelectActivity
                || homeTabs().size() == 3);
        if (homeTabs().size() != 3) {
            System.out.println("Language screen: " + visibleTexts());
            click(app().getString(R.string.lbl_turkmen));
        }
        waitForHome();
        // Gives Home extra time to fill in before its texts are read and it is drawn.
        idle(3000);
        System.out.println("Screen " + top().getClass().getSimpleName() + ", visible texts:");
        for (String text : visibleTexts()) System.out.println("  " + text);

        View root = top().getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so its pixel dimensions follow the
        // screen qualifiers in @Config.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("start.png", "target/home.png")).getAbsoluteFile();
        // The result of mkdirs is ignored, so a path that cannot be created only fails when the
        // FileOutputStream opens.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot (" + root.getWidth() + "x" + root.getHeight() + "): " + png);
    }

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // Exits with 0 only when every test passed, so the calling script can test the status.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
