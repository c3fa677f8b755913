/*
 * Launches the manifest's launcher activity with the local frames server set up, renders its
 * window to a PNG for inspection, taps the start button and checks the grid that opens. Each grid
 * position must hold the path of the bundled thumbnail asset listed at the same position.
 */
package com.telmebex.namebirthdaycard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The start: the launcher activity shows its screen (written to target/start_screen.png), then the grid. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Telmebex_StartActivityTest {

    @Test
    public void startScreenOpensTheGridOfBundledFrames() throws Exception {
        TestSupport.startServer();
        Activity start = TestSupport.launch();
        assertTrue(start instanceof Telmebex_StartActivity);

        View root = start.getWindow().getDecorView();
        // The decor view has a measured size only because setup() ran the activity through resume;
        // a zero width or height would make createBitmap throw.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        // The directory comes from app.outputDir and defaults to a relative "target"; it must
        // exist, or FileOutputStream throws.
        File png = new File(System.getProperty("app.outputDir", "target"), "start_screen.png");
        FileOutputStream out = new FileOutputStream(png);
        assertTrue(screen.compress(Bitmap.CompressFormat.PNG, 100, out));
        out.close();
        System.out.println("Start screen: " + png.getAbsolutePath());

        start.findViewById(R.id.btn_start).performClick();
        Activity grid = TestSupport.next(start, Telmebex_GreetingsGridAcivity.class);
        GridView frames = (GridView) grid.findViewById(R.id.PipGrid);
        // No wait is made before reading the adapter, so all 50 items must be present once setup()
        // returns, in the same order AssetManager.list gives the file names.
        String[] bundled = start.getAssets().list("Magazine_thumb");
        assertEquals(50, bundled.length);
        for (int i = 0; i < bundled.length; i++) {
            assertEquals("assets://Magazine_thumb/" + bundled[i], TestSupport.frame(frames, i).FramePath);
        }
    }
}
