/*
 * Drives the app from its launcher screen through every screen it opens on its own, and prints
 * what each one shows. A one-time setup starts the stub and room servers and publishes their
 * addresses as system properties before any app code reads them. The single test then loops:
 * create the services started so far, print the current screen, wait for the next activity start
 * and start it. The loop ends when a screen starts nothing within the wait.
 */
package lium.buz.zzdbusiness;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.ralrarel.UserUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import lium.buz.zzdbusiness.activity.SplashActivity;
import stubserver.RoomServer;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): the stub server on a data file (-Dstub.data), the app's saved sign-in from -Dapp.token
 * (none: signed out), then SplashActivity as the launcher starts it; each screen the app goes on to, and each service it
 * starts, is started in turn and printed (screens with their visible texts), until the app waits for its user.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    private static StubServer server;
    private static RoomServer rooms;

    /** Before the app starts, which reads the server's address once. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = AppRun.startServer(AppRun.sampleData());
        System.out.println("stub server: " + server.url());
        // The room server also takes its address from url(), and the app finds it through
        // rtc.base.
        rooms = RoomServer.start(0);
        System.setProperty("rtc.base", rooms.url());
        System.out.println("room server: " + rooms.url());
    }

    @Test
    public void run() throws Exception {
        // The empty default means no login call, so the app starts signed out.
        String token = System.getProperty("app.token", "");
        if (!token.isEmpty()) UserUtils.login(token);
        // The driver has allowed the permissions the app asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        // setup() brings the splash to resumed, as a launch from the launcher would.
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        while (screen != null) {
            // Services are drained before each screen is printed, so those started by the previous
            // screen are created first.
            startServices();
            System.out.println("screen: " + screen.getClass().getSimpleName() + " " + AppRun.visibleTexts(screen));
            Activity current = screen;
            // A one-element array, because the lambda below can't assign a local.
            Intent[] next = new Intent[1];
            // The splash counts down 5 s before it routes on; other screens wait for their user.
            long end = System.currentTimeMillis() + 8000;
            // The condition also turns true once 8 s have passed. That comes before waitFor's own
            // 10 s limit, so an idle screen ends the wait with next[0] still null.
            AppRun.waitFor(() -> (next[0] = shadowOf(current).getNextStartedActivity()) != null || System.currentTimeMillis() > end);
            // A null intent ends the loop: the screen is waiting for its user.
            screen = next[0] == null ? null : AppRun.start(next[0]);
        }
        server.stop();
        rooms.stop();
    }

    /** Creates the services the app has started (the push service among them), as the system would. */
    @SuppressWarnings("unchecked")
    private static void startServices() throws ClassNotFoundException {
        Intent intent;
        // getNextStartedService removes each intent it returns, so the loop creates every pending
        // service exactly once.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            // Goes through create, then onStartCommand with flags 0 and start id 1.
            Robolectric.buildService(type, intent).create().startCommand(0, 1);
            System.out.println("service: " + type.getSimpleName());
        }
    }
}
