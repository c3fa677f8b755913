/*
 * Exercises downloading frames and cards from the local server through the grid, then opening them
 * in the editor. Failures are forced by pointing a proxy port property at a closed port or by
 * clearing the active network. Each test then checks that nothing is started, nothing is left on
 * disk, or the right toast appears.
 */
package com.telmebex.namebirthdaycard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

/** Remote frames, downloads, online cakes and online cards, against the stub server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FramesTest {

    /**
     * Count of bundled cakes. The cake grid holds these plus three more entries, with the bundled
     * ones first.
     */
    static final int BUNDLED = 50;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    @Test
    public void remoteFrameDownloadsOpensWithItsLayoutThenListsAsDownloaded() throws Exception {
        Activity gridActivity = TestSupport.openGrid();
        GridView grid = TestSupport.grid(gridActivity, BUNDLED + 3);
        // The last bundled cake is on the device, while the entry after the next is a server frame
        // shown by its thumbnail URL.
        assertTrue(TestSupport.frame(grid, BUNDLED - 1).IsAvailable);
        assertEquals("http://www.frames.example/a_birthdaycake/Birthday%20Card%20sq/frame_rose/thumb.jpg",
                TestSupport.frame(grid, BUNDLED + 1).FramePath);
        assertFalse(TestSupport.frame(grid, BUNDLED + 1).IsAvailable);

        // Tapping it downloads thumb, layout, canvas and font into
        // filesDir/cakeandroid/frame_rose, then starts the editor with that folder as dirPath.
        TestSupport.tap(grid, BUNDLED + 1);
        Intent intent = TestSupport.started(gridActivity);
        File dir = new File(gridActivity.getFilesDir(), "cakeandroid/frame_rose");
        assertEquals(dir.getAbsolutePath(), intent.getStringExtra("dirPath"));
        for (String name : new String[]{"thumb.jpg", "an_layout.json", "canvas.jpg", "myfont.ttf"}) {
            assertTrue(name, new File(dir, name).length() > 0);
        }

        Telmebex_GreetingPhotoActivity editor = TestSupport.editor(intent);
        assertEquals("Happy Birthday", editor.text1.getText().toString());
        assertEquals(Color.WHITE, editor.text1.getCurrentTextColor());
        // The downloaded font replaces the default typeface, and the second text view is hidden
        // for this frame.
        assertNotEquals(Typeface.DEFAULT, editor.text1.getTypeface());
        assertEquals(TextView.GONE, editor.text2.getVisibility());
        int width = editor.screenWidth;
        // The layout's x of 200 and y of 500 are scaled by screenWidth / 1242, like the bundled
        // cakes.
        assertEquals(200 * width / 1242, ((FrameLayout.LayoutParams) editor.text1.getLayoutParams()).leftMargin);
        assertEquals(500 * width / 1242, ((FrameLayout.LayoutParams) editor.text1.getLayoutParams()).topMargin);
        // The mask keeps the high four bits of each colour channel, so the canvas pixel near the
        // bottom-left corner matches the expected colour despite JPEG rounding.
        assertEquals(0xffc2185b & 0xfff0f0f0, editor.getFrameBitmap().getPixel(2, width - 3) & 0xfff0f0f0);

        // Even with its canvas deleted, frame_rose is now listed as downloaded at position
        // BUNDLED, right after the bundled cakes. It has a local FramePath inside its folder and
        // still opens.
        assertTrue(new File(dir, "canvas.jpg").delete());
        Activity again = TestSupport.openGrid();
        grid = TestSupport.grid(again, BUNDLED + 3);
        assertTrue(TestSupport.frame(grid, BUNDLED).IsAvailable);
        assertEquals("frame_rose", new File(TestSupport.frame(grid, BUNDLED).FramePath).getParentFile().getName());
        TestSupport.tap(grid, BUNDLED);
        assertEquals("Happy Birthday", TestSupport.editor(shadowOf(again).getNextStartedActivity()).text1.getText().toString());
    }

    @Test
    public void frameWithoutLayoutFailsItsDownloadAndStaysRemote() throws Exception {
        Activity gridActivity = TestSupport.openGrid();
        // Position BUNDLED starts as frame_plain. Its download fails, so no editor starts, no
        // folder is left and the next grid still shows it as remote.
        TestSupport.tap(TestSupport.grid(gridActivity, BUNDLED + 3), BUNDLED);
        TestSupport.finishTasks();
        assertNull(shadowOf(gridActivity).getNextStartedActivity());
        assertFalse(new File(gridActivity.getFilesDir(), "cakeandroid/frame_plain").exists());
        assertFalse(TestSupport.frame(TestSupport.grid(TestSupport.openGrid(), BUNDLED + 3), BUNDLED).IsAvailable);
    }

    @Test
    public void onlineCakesListDownloadAndOpenOrToastWithoutNetwork() throws Exception {
        Activity gridActivity = TestSupport.openGrid();
        // The online button reopens the grid activity with online set, which puts the online
        // fragment in the container; its position 2 is frame_sky.
        gridActivity.findViewById(R.id.onlinecake).performClick();
        Intent online = shadowOf(gridActivity).getNextStartedActivity();
        assertTrue(online.getBooleanExtra("online", false));
        Activity onlineActivity = TestSupport.next(gridActivity, Telmebex_GreetingsGridAcivity.class, online);
        assertTrue(((FragmentActivity) onlineActivity).getSupportFragmentManager()
                .findFragmentById(R.id.grid_container) instanceof Telmebex_GreetingOnlineActivity);
        GridView grid = TestSupport.grid(onlineActivity, 3);
        assertEquals("http://frames.example/a_pip/birthdaycake/frame_sky/thumb.png", TestSupport.frame(grid, 2).FramePath);

        TestSupport.tap(grid, 2);
        // Online frames download to the same cakeandroid folder, and this one fills both texts.
        Intent intent = TestSupport.started(onlineActivity);
        assertEquals(new File(onlineActivity.getFilesDir(), "cakeandroid/frame_sky").getAbsolutePath(),
                intent.getStringExtra("dirPath"));
        Telmebex_GreetingPhotoActivity editor = TestSupport.editor(intent);
        assertEquals("Dear Friend", editor.text1.getText().toString());
        assertEquals("Many happy returns", editor.text2.getText().toString());

        Activity left = TestSupport.next(gridActivity, Telmebex_GreetingsGridAcivity.class, online);
        // Switching to the cakes before the download ends must keep the editor from starting.
        TestSupport.tap(TestSupport.grid(left, 3), 2);
        left.findViewById(R.id.btn_cakes).performClick();
        TestSupport.finishTasks();
        assertNull(shadowOf(left).getNextStartedActivity());

        Activity offline = TestSupport.openGrid();
        // With no active network the online button only shows a toast.
        shadowOf((ConnectivityManager) offline.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        offline.findViewById(R.id.onlinecake).performClick();
        assertNull(shadowOf(offline).getNextStartedActivity());
        assertEquals("No internet! Please turn on internet", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cardsListServerCardsAndDownloadOneAfterTheRewardedAd() throws Exception {
        Activity gridActivity = TestSupport.openGrid();
        gridActivity.findViewById(R.id.btn_cards).performClick();
        // The card fragment lists five entries, and positions 3 and 4 come from the card server.
        GridView grid = TestSupport.grid(gridActivity, 3 + 2);
        assertEquals("http://www.cardserver.example/cards/card_gold", TestSupport.frame(grid, 3).FramePath);
        String port = System.getProperty("http.proxyPort");
        // A closed proxy port makes the card_mint download fail and leave no folder; the saved
        // property value is restored afterwards.
        System.setProperty("http.proxyPort", TestSupport.closedPort());
        TestSupport.tap(grid, 4);
        TestSupport.finishTasks();
        assertFalse(new File(gridActivity.getFilesDir(), "Birthday Card/card_mint").exists());
        System.setProperty("http.proxyPort", port);

        TestSupport.tap(grid, 3);
        Intent intent = TestSupport.started(gridActivity);
        File dir = new File(gridActivity.getFilesDir(), "Birthday Card/card_gold");
        assertEquals(dir.getAbsolutePath(), intent.getStringExtra("dirPath"));
        assertTrue(new File(dir, "canvas.jpg").length() > 0);
        Telmebex_GreetingPhotoActivity editor = TestSupport.editor(intent);
        assertEquals("Your Name Here ", editor.text1.getText().toString());
        // This card's layout sets the first text size to 50.
        assertEquals(50, editor.model.textsize1);

        Activity again = TestSupport.openGrid();
        again.findViewById(R.id.btn_cards).performClick();
        grid = TestSupport.grid(again, 3 + 2);
        assertTrue(TestSupport.frame(grid, 3).IsAvailable);
        assertFalse(TestSupport.frame(grid, 4).IsAvailable);
        FragmentManager fm = ((FragmentActivity) again).getSupportFragmentManager();
        Fragment cards = fm.findFragmentById(R.id.grid_container);
        // Detaching and attaching recreates the fragment's view. After the reload the grid still
        // has five entries, so the list is not doubled.
        fm.beginTransaction().detach(cards).commitNow();
        fm.beginTransaction().attach(cards).commitNow();
        TestSupport.finishTasks();
        assertEquals(3 + 2, ((GridView) again.findViewById(R.id.PipGrid)).getAdapter().getCount());
    }

    @Test
    public void cardsToastWithTheServerDownOrWithoutNetwork() throws Exception {
        // With the https proxy port closed, the card list request fails.
        System.setProperty("https.proxyPort", TestSupport.closedPort());
        Activity down = TestSupport.openGrid();
        down.findViewById(R.id.btn_cards).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Leaving for the cakes before the failure arrives must show no toast.
        down.findViewById(R.id.btn_cakes).performClick();
        TestSupport.finishTasks();
        assertNull(ShadowToast.getTextOfLatestToast());
        down.findViewById(R.id.btn_cards).performClick();
        // The test waits for the toast because the failure arrives from background work.
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Network Error".equals(ShadowToast.getTextOfLatestToast());
            }
        });

        Activity offline = TestSupport.openGrid();
        shadowOf((ConnectivityManager) offline.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        offline.findViewById(R.id.btn_cards).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // With no network, the card button shows a different toast from the server-down case.
        assertEquals("No Internet Connection. Please try again..", ShadowToast.getTextOfLatestToast());
    }
}
