/*
 * Checks that the app-open ad manager follows the process lifecycle. A resumed activity becomes
 * the manager's current activity. When the process returns from the background, ON_START makes the
 * manager show its loaded ad and leaves a new ad in its place.
 */
package com.telmebex.namebirthdaycard.appopenad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.appopen.AppOpenAd;
import com.telmebex.namebirthdaycard.Telmebex_App;
import com.telmebex.namebirthdaycard.Telmebex_StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/** The app-open ad: coming to the foreground reaches onStart through the lifecycle adapter. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppOpenManagerTest {

    @Test
    public void foregroundShowsTheAppOpenAdOnTheCurrentActivity() throws Exception {
        // Android installs the manifest's providers before the app starts; Robolectric doesn't.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        // setup() drives the activity through create, start and resume, which moves the process
        // lifecycle to RESUMED.
        ActivityController<Telmebex_StartActivity> start = Robolectric.buildActivity(Telmebex_StartActivity.class).setup();
        // The application object must be a Telmebex_App; appOpenManager is read directly from it.
        AppOpenManager manager = ((Telmebex_App) RuntimeEnvironment.getApplication()).appOpenManager;
        assertSame(start.get(), manager.currentActivity);
        assertEquals(Lifecycle.State.RESUMED, ProcessLifecycleOwner.get().getLifecycle().getCurrentState());

        // ProcessLifecycleOwner posts its pause and stop with a short delay, so the clock is
        // advanced a second before the state is checked.
        start.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Lifecycle.State.CREATED, ProcessLifecycleOwner.get().getLifecycle().getCurrentState());
        // AppOpenAd.load as shown delivers its ad at once, so an ad is already held before the
        // return to the foreground.
        AppOpenAd before = manager.appOpenAd;
        assertNotNull(before);
        // AppOpenAd.show as shown calls the showed and dismissed callbacks before returning, so
        // the assertions expect a freshly loaded replacement ad and isShowingAd already cleared.
        start.start();
        assertNotSame(before, manager.appOpenAd);
        assertNotNull(manager.appOpenAd);
        assertFalse(manager.isShowingAd);
    }
}
