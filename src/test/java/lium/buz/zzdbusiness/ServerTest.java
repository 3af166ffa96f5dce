/*
 * Base class for Robolectric tests that run the app against a StubServer holding AppRun's sample
 * data. The server starts once per test class, with the device position set as a system property,
 * and stops after the class. Before each test the location and storage permissions are granted.
 * After each test, settle drains OkGo's HTTP calls and the main looper. Subclasses use record to
 * hold the voice button and post to call the driver API directly.
 */
package lium.buz.zzdbusiness;

import android.Manifest;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.lzy.okgo.OkGo;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A test class run against its own stub server, started before the app starts (App reads the server's address once). */
public abstract class ServerTest {
    /**
     * Shared by every test of the class and its subclasses; it is set in startServer and stopped
     * in stopServer.
     */
    protected static StubServer server;
    /** The device's position (the setting device.location that AMap's location stand-in reads), near the sample places. */
    protected static final double LAT = 30.2741, LNG = 120.1551;
    /** The address of the sample place nearest to it, as the stub server's reverse geocoding answers. */
    protected static final String ADDRESS = "浙江省杭州市拱墅区武林广场";

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppRun.startServer(AppRun.sampleData());
        // With the constants above the property reads "30.2741,120.1551", latitude first.
        System.setProperty("device.location", LAT + "," + LNG);
    }

    /** The driver allowed these on an earlier start: with the intercom open, the main screen signs into it without asking. */
    @Before
    public void permissionsAllowed() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Runs the main looper until the app's requests are answered and their callbacks have run (which may ask again). */
    protected static void settle() {
        okhttp3.Dispatcher http = OkGo.getInstance().getOkHttpClient().dispatcher();
        // This loops because idling can run a callback that sends a new request, which raises the
        // counts above zero again and forces another round of waiting and idling.
        do {
            // Counts both running and queued calls; the test fails if waitFor returns false before
            // both reach zero.
            assertTrue(AppRun.waitFor(() -> http.runningCallsCount() + http.queuedCallsCount() == 0));
            // The answer's callback was posted before its call ended.
            shadowOf(Looper.getMainLooper()).idle();
        } while (http.runningCallsCount() + http.queuedCallsCount() > 0);
    }

    /** A test's requests are answered within it: a callback left for the next test would run in an app that is gone. */
    @After
    public void requestsAnswered() {
        settle();
    }

    /** Holds the voice button for over a second while the recorder's file fills, as a recording would; then settles. */
    protected static void record(View button) throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Both touch events share this down time, and the up event's time of t + 1100 matches the
        // real sleep below.
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Reads private fields by name through reflection, so renaming mRecorder in the button or
        // mFile in its recorder breaks this helper.
        Object recorder = ReflectionHelpers.getField(button, "mRecorder");
        Files.write(((File) ReflectionHelpers.getField(recorder, "mFile")).toPath(), new byte[]{1, 2, 3});
        Thread.sleep(1100);
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, 10, 10, 0));
        settle();
    }

    /** Posts a form to the stub server's driver API as the app would; answers the body. */
    protected static String post(String path, String form) throws Exception {
        // For a path such as "/login/sendCode" this opens the server's base URL followed by
        // "/index.php/driver_api/login/sendCode".
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.url() + "/index.php/driver_api" + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes("UTF-8"));
        // The "\\A" delimiter makes the whole response one token; an empty body makes next throw
        // NoSuchElementException.
        return new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }
}
