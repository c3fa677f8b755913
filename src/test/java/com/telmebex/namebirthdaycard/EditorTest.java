/*
 * Drives the app through Robolectric with native graphics. Each test opens the grid, taps a cake
 * or card to get the editor, and checks what the editor shows and what its buttons start. Helpers
 * read pixel (10, 10) of the editor canvas and of a bundled asset, so a template is recognised by
 * its image.
 */
package com.telmebex.namebirthdaycard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

/** The editor, the final screen and my creations, each reached from the start screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    /** Opens the bundled cake at the position from the grid. */
    static Telmebex_GreetingPhotoActivity cake(int position) throws Exception {
        // Opens the grid activity, taps the cell and builds the editor from the intent the grid
        // started. 53 is the same figure FramesTest writes as BUNDLED + 3.
        Activity grid = TestSupport.openGrid();
        TestSupport.tap(TestSupport.grid(grid, 53), position);
        return TestSupport.editor(shadowOf(grid).getNextStartedActivity());
    }

    static int canvasPixel(Telmebex_GreetingPhotoActivity editor) {
        // Expects the canvas to hold a BitmapDrawable; one pixel is enough to tell two templates
        // apart.
        return ((BitmapDrawable) editor.ivPhotoImages.getDrawable()).getBitmap().getPixel(10, 10);
    }

    static int assetPixel(String path) throws Exception {
        // Decodes with a throwaway activity's assets, so the result can be compared with
        // canvasPixel.
        return BitmapFactory.decodeStream(Robolectric.setupActivity(Activity.class).getAssets().open(path)).getPixel(10, 10);
    }

    static void touch(View view, int action, float x, float y) {
        // Down time, event time and meta state are 0. The event goes through the view's normal
        // touch dispatch, so the editor's listeners see it.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    static File[] saved() {
        // Saved cards are looked for under "Birthday Names", and a missing folder counts as no
        // files.
        File folder = new File(Environment.getExternalStorageDirectory(), "Birthday Names");
        File[] files = folder.listFiles();
        return files == null ? new File[0] : files;
    }

    @Test
    public void bundledCakeAndCardOpenWithTheirOwnCanvasAndStyle() throws Exception {
        // Position 1 is cake_02.jpg, with a two-line name, its own colour and a 20-pixel text
        // size.
        Telmebex_GreetingPhotoActivity editor = cake(1);
        assertEquals("Your Name\nHere", editor.text1.getText().toString());
        assertEquals(Color.parseColor("#1c2e75"), editor.text1.getCurrentTextColor());
        assertEquals(20f, editor.text1.getTextSize(), 0.01f);
        // The x of 865 on the 1242-wide design canvas is scaled to the screen. At 1080 pixels it
        // gives 865 * 1080 / 1242 = 752 with integer division.
        assertEquals(865 * editor.screenWidth / 1242, ((android.widget.FrameLayout.LayoutParams) editor.text1.getLayoutParams()).leftMargin);
        assertEquals(assetPixel("Magazine/cake_02.jpg"), canvasPixel(editor));

        Activity grid = TestSupport.openGrid();
        grid.findViewById(R.id.btn_cards).performClick();
        // The card grid holds five entries, and position 0 opens card_1.jpg from the card canvas
        // folder.
        TestSupport.tap(TestSupport.grid(grid, 5), 0);
        editor = TestSupport.editor(shadowOf(grid).getNextStartedActivity());
        assertEquals(assetPixel("MyArt/Bday Card_canvas/card_1.jpg"), canvasPixel(editor));
    }

    @Test
    public void tappingTheNameEditsItAndDraggingMovesIt() throws Exception {
        Telmebex_GreetingPhotoActivity editor = cake(0);
        // A down and an up at one spot count as a tap and open the edit popup, filled in with the
        // default name and a trailing space.
        touch(editor.text1, MotionEvent.ACTION_DOWN, 5, 5);
        touch(editor.text1, MotionEvent.ACTION_UP, 5, 5);
        assertTrue(editor.popupEditText.isShowing());
        assertEquals("Your Name Here ", editor.edText.getText().toString());
        editor.edText.setText("Anna");
        editor.btnDone.performClick();
        assertFalse(editor.popupEditText.isShowing());
        assertEquals("Anna", editor.text1.getText().toString());

        editor.findViewById(R.id.text_change).performClick();
        // An empty entry is ignored and the previous name stays.
        editor.edText.setText("");
        editor.btnDone.performClick();
        assertEquals("Anna", editor.text1.getText().toString());

        float x = editor.text1.getX();
        // A move of 30 across and 40 down shifts the text by 30 in x. The looper is idled so any
        // posted position update runs before the check.
        touch(editor.text1, MotionEvent.ACTION_DOWN, 100, 100);
        touch(editor.text1, MotionEvent.ACTION_MOVE, 130, 140);
        touch(editor.text1, MotionEvent.ACTION_UP, 130, 140);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(x + 30, editor.text1.getX(), 0.5f);
    }

    @Test
    public void sizeAndRotatePanelsToggleAndTheirBarsResizeAndRotate() throws Exception {
        Telmebex_GreetingPhotoActivity editor = cake(0);
        View size = editor.findViewById(R.id.font_size);
        View rotate = editor.findViewById(R.id.font_rotate);
        int width = editor.getWindow().getDecorView().getWidth();
        // Both panel buttons must be laid out with the same non-zero width and end inside the
        // window.
        assertTrue(size.getWidth() > 0 && size.getWidth() == rotate.getWidth() && rotate.getRight() <= width);
        size.performClick();
        assertEquals(View.VISIBLE, editor.rl_size.getVisibility());
        // Opening one panel closes the other, and pressing an open panel's button closes it.
        rotate.performClick();
        assertEquals(View.VISIBLE, editor.rl_rotate.getVisibility());
        assertEquals(View.GONE, editor.rl_size.getVisibility());
        rotate.performClick();
        assertEquals(View.GONE, editor.rl_rotate.getVisibility());
        size.performClick();
        assertEquals(View.VISIBLE, editor.rl_size.getVisibility());
        size.performClick();
        assertEquals(View.GONE, editor.rl_size.getVisibility());

        editor.seekBar1.setProgress(40);
        // Progress maps to the text size one to one.
        assertEquals(40f, editor.text1.getTextSize(), 0.01f);
        // The rotation is (progress - 15) * 4 degrees: 10 gives -20, 20 gives 20 and 15 gives 0.
        editor.rotate_seekBar1.setProgress(10);
        assertEquals(-20f, editor.text1.getRotation(), 0.01f);
        editor.rotate_seekBar1.setProgress(20);
        assertEquals(20f, editor.text1.getRotation(), 0.01f);
        editor.rotate_seekBar1.setProgress(15);
        assertEquals(0f, editor.text1.getRotation(), 0.01f);
    }

    @Test
    public void galleryChoiceLoadsIntoTheSameEditorAndBackGoesToTheStart() throws Exception {
        final Telmebex_GreetingPhotoActivity editor = cake(1);
        editor.findViewById(R.id.art_gallery).performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(editor).getNextStartedActivityForResult();
        // The gallery opens the grid for a result, marked with the okk extra.
        assertTrue(forResult.intent.getBooleanExtra("okk", false));
        Activity grid = TestSupport.next(editor, Telmebex_GreetingsGridAcivity.class, forResult.intent);
        TestSupport.tap(TestSupport.grid(grid, 53), 3);
        // In that mode a tap ends the grid with RESULT_OK instead of starting another editor.
        assertTrue(grid.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(grid).getResultCode());

        shadowOf(editor).receiveResult(forResult.intent, Activity.RESULT_OK, shadowOf(grid).getResultIntent());
        // The new template loads asynchronously, and white text marks its arrival. After that the
        // canvas shows cake_04.jpg for position 3.
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return editor.text1.getCurrentTextColor() == Color.WHITE;
            }
        });
        assertEquals(assetPixel("Magazine/cake_04.jpg"), canvasPixel(editor));

        editor.findViewById(R.id.edit_back).performClick();
        // Back starts the start screen and finishes the editor rather than returning to the grid.
        assertEquals(Telmebex_StartActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void saveShowsTheFinalScreenWhoseButtonsSaveShareGoBackAndRegenerate() throws Exception {
        Telmebex_GreetingPhotoActivity editor = cake(0);
        editor.findViewById(R.id.edit_next).performClick();
        // Next saves one jpg, shows a toast and starts the final screen.
        Intent finalIntent = TestSupport.started(editor);
        assertEquals("Image Saved.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, saved().length);
        assertTrue(saved()[0].getName().endsWith(".jpg"));

        Activity finalScreen = TestSupport.next(editor, Telmebex_FinalGreetingPhoto.class, finalIntent);
        Bitmap shown = ((BitmapDrawable) ((android.widget.ImageView) finalScreen.findViewById(R.id.iv_Final_image)).getDrawable()).getBitmap();
        // The final screen must show a bitmap with the same pixels as the editor's static
        // selectedImage.
        assertTrue(shown.sameAs(Telmebex_GreetingPhotoActivity.selectedImage));

        // The second save comes a second later and must add a separate file, so saved() then holds
        // two.
        Thread.sleep(1000);
        finalScreen.findViewById(R.id.btn_save).performClick();
        Activity creations = TestSupport.next(finalScreen, Telmebex_MyCreation.class, TestSupport.started(finalScreen));
        assertEquals(2, saved().length);
        assertEquals(2, ((GridView) creations.findViewById(R.id.creation_grid)).getAdapter().getCount());

        finalScreen.findViewById(R.id.btn_Final_Share).performClick();
        Intent chooser = TestSupport.started(finalScreen);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // The shared copy is named shared_photo.jpg and must not be empty.
        File shared = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals("shared_photo.jpg", shared.getName());
        assertTrue(shared.length() > 0);
        // Replacing that file with a directory makes the next share fail. Once background work has
        // finished, that should end in the sdcard error toast.
        assertTrue(shared.delete() && shared.mkdir());
        finalScreen.findViewById(R.id.btn_Final_Share).performClick();
        TestSupport.finishTasks();
        assertEquals("Error. did not found sdcard to share image", ShadowToast.getTextOfLatestToast());

        // Regenerate returns to the grid, and Back goes to the start screen.
        finalScreen.findViewById(R.id.btn_regenrate).performClick();
        assertEquals(Telmebex_GreetingsGridAcivity.class.getName(), shadowOf(finalScreen).getNextStartedActivity().getComponent().getClassName());
        finalScreen.findViewById(R.id.btn_Final_Back).performClick();
        assertEquals(Telmebex_StartActivity.class.getName(), shadowOf(finalScreen).getNextStartedActivity().getComponent().getClassName());
    }
}
