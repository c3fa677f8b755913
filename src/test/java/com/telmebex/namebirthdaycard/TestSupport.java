/*
 * Helpers that drive the app the way a user would under Robolectric. startServer sets the JVM
 * proxy and trust-store properties to point at StubFramesServer, and launch or openGrid starts
 * activities from real intents. The waiting helpers poll while idling the main looper, so results
 * posted by background work are delivered before each check. next, started and the shadow's record
 * of started intents link one screen to the next.
 */
package com.telmebex.namebirthdaycard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.telmebex.namebirthdaycard.FragmentFol.COM_TELMEBEX_NAMEONBIRTHDAYCAKE_FrameModel;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import stubserver.StubFramesServer;

/** Starts the app as a user would and waits for its background work. */
public class TestSupport {

    /**
     * Held statically so later calls reuse the running servers instead of binding new ports.
     */
    static HttpServer server;
    static ServerSocket tls;

    /** Points the JVM's proxy settings at the stub frames and card server, and trusts its key. */
    public static void startServer() throws Exception {
        // The stub.data property must be set; new File(null) throws NullPointerException.
        File data = new File(System.getProperty("stub.data"));
        if (server == null) {
            // Port 0 lets the OS choose free ports; the chosen numbers are read back below for the
            // proxy settings.
            server = StubFramesServer.start(data, 0);
            tls = StubFramesServer.startTls(server, data, 0);
        }
        // The properties are written on every call, not just the first, so calling again sets them
        // again.
        String host = InetAddress.getLoopbackAddress().getHostAddress();
        System.setProperty("http.proxyHost", host);
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        System.setProperty("https.proxyHost", host);
        System.setProperty("https.proxyPort", String.valueOf(tls.getLocalPort()));
        // The trust store is the same PKCS12 file the TLS proxy takes its key from, so HTTPS
        // clients accept the proxy's certificate.
        System.setProperty("javax.net.ssl.trustStore", StubFramesServer.keyStore(data).getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", StubFramesServer.KEY_PASSWORD);
    }

    /** A local port that nothing listens on, to stand for a server that is down. */
    public static String closedPort() throws Exception {
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        // Binding port 0 gets a free port from the OS, and getLocalPort still returns that number
        // after the socket is closed.
        return String.valueOf(closed.getLocalPort());
    }

    /** The manifest's launcher activity, started. */
    public static Activity launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Restricting the intent to the app's package keeps other launchers out; if the manifest
        // declares none, info is null and the next line throws NullPointerException.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        Class<? extends Activity> start = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        return Robolectric.buildActivity(start, main).setup().get();
    }

    /** Starts the activity that the given one started last, and returns it. */
    public static Activity next(Activity from, Class<? extends Activity> expected) throws Exception {
        // getNextStartedActivity takes the intent off the shadow's record, so a second call won't
        // return it again; if nothing was started it is null and the check below throws.
        return next(from, expected, shadowOf(from).getNextStartedActivity());
    }

    public static Activity next(Activity from, Class<? extends Activity> expected, Intent intent) throws Exception {
        // Only explicit intents pass here: an intent with no component makes getComponent() return
        // null.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Start screen, then the frame grid. */
    public static Activity openGrid() throws Exception {
        // Unlike the start-screen test, this path does not call startServer; callers that need the
        // network do that first.
        Activity start = launch();
        start.findViewById(R.id.btn_start).performClick();
        return next(start, Telmebex_GreetingsGridAcivity.class);
    }

    /**
     * Each pass first runs the main looper's pending messages and then tests the condition, so
     * work posted from background threads can satisfy it. Polls every 20 ms and fails after about
     * 20 seconds; an exception from the condition ends the wait at once.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(20);
        }
    }

    /** Waits for the AsyncTasks started so far, then runs what they posted. */
    public static void finishTasks() throws Exception {
        // The first idle lets the main thread start any tasks it has queued.
        shadowOf(Looper.getMainLooper()).idle();
        FutureTask<Void> last = new FutureTask<Void>(new Runnable() {
            @Override
            public void run() {
            }
        }, null);
        // SERIAL_EXECUTOR runs tasks one at a time in submission order, so this empty task
        // finishes only after every task submitted before it; get throws TimeoutException after 20
        // seconds.
        AsyncTask.SERIAL_EXECUTOR.execute(last);
        last.get(20, TimeUnit.SECONDS);
        // The second idle delivers what the finished tasks posted back, such as their
        // onPostExecute results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the grid cell at the position, as its adapter shows it. */
    public static void tap(GridView grid, int position) {
        // A null convertView makes the adapter build a fresh cell. The click fires the cell's own
        // listener, not an item-click listener on the GridView.
        View cell = grid.getAdapter().getView(position, null, grid);
        cell.performClick();
    }

    /**
     * Waits for an exact count, so a grid that grows past it never matches and times out. The
     * adapter must already be set, or the poll throws NullPointerException instead of waiting.
     */
    public static GridView grid(Activity activity, final int count) throws Exception {
        final GridView grid = (GridView) activity.findViewById(R.id.PipGrid);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getAdapter().getCount() == count;
            }
        });
        return grid;
    }

    public static COM_TELMEBEX_NAMEONBIRTHDAYCAKE_FrameModel frame(GridView grid, int position) {
        return (COM_TELMEBEX_NAMEONBIRTHDAYCAKE_FrameModel) grid.getAdapter().getItem(position);
    }

    /** Waits until the activity starts another one, and returns its intent. */
    public static Intent started(final Activity activity) throws Exception {
        // A one-element array lets the anonymous Callable hand the intent out, since captured
        // locals must be final.
        final Intent[] intent = new Intent[1];
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                intent[0] = shadowOf(activity).getNextStartedActivity();
                return intent[0] != null;
            }
        });
        return intent[0];
    }

    /**
     * Builds the editor from the intent a grid tap produced, then waits until its model is loaded
     * and text1 shows text, meaning its background loading has finished.
     */
    public static Telmebex_GreetingPhotoActivity editor(Intent intent) throws Exception {
        final Telmebex_GreetingPhotoActivity editor = (Telmebex_GreetingPhotoActivity)
                Robolectric.buildActivity(Telmebex_GreetingPhotoActivity.class, intent).setup().get();
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return editor.model != null && editor.text1.getText().length() > 0;
            }
        });
        return editor;
    }
}
