package lium.buz.zzdbusiness;

import android.Manifest;
import android.os.Looper;

import com.lzy.okgo.OkGo;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** A test class run against its own stub server, started before the app starts (App reads the server's address once). */
public abstract class ServerTest {
    protected static StubServer server;
    /** The device's position (the setting device.location that AMap's location stand-in reads), near the sample places. */
    protected static final double LAT = 30.2741, LNG = 120.1551;
    /** The address of the sample place nearest to it, as the stub server's reverse geocoding answers. */
    protected static final String ADDRESS = "浙江省杭州市拱墅区武林广场";

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppRun.startServer(AppRun.sampleData());
        System.setProperty("device.location", LAT + "," + LNG);
    }

    /** The driver allowed these on an earlier start: with the intercom open, the main screen signs into it without asking. */
    @Before
    public void permissionsAllowed() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A test's requests are answered within it: a callback left for the next test would run in an app that is gone. */
    @After
    public void requestsAnswered() {
        okhttp3.Dispatcher http = OkGo.getInstance().getOkHttpClient().dispatcher();
        AppRun.waitFor(() -> http.runningCallsCount() + http.queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Posts a form to the stub server's driver API as the app would; answers the body. */
    protected static String post(String path, String form) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.url() + "/index.php/driver_api" + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes("UTF-8"));
        return new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }
}
