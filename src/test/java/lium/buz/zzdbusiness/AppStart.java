package lium.buz.zzdbusiness;

import android.app.Activity;
import android.content.Intent;

import com.ralrarel.UserUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lium.buz.zzdbusiness.activity.SplashActivity;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): the stub server on a data file (-Dstub.data), the app's saved sign-in from -Dapp.token
 * (none: signed out), then SplashActivity as the launcher starts it; each screen the app goes on to is started in turn
 * and printed with its visible texts, until the app waits for its user.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    private static StubServer server;

    /** Before the app starts, which reads the server's address once. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = AppRun.startServer(AppRun.sampleData());
        System.out.println("stub server: " + server.url());
    }

    @Test
    public void run() throws Exception {
        String token = System.getProperty("app.token", "");
        if (!token.isEmpty()) UserUtils.login(token);
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        while (screen != null) {
            System.out.println("screen: " + screen.getClass().getSimpleName() + " " + AppRun.visibleTexts(screen));
            Activity current = screen;
            Intent[] next = new Intent[1];
            // The splash counts down 5 s before it routes on; other screens wait for their user.
            long end = System.currentTimeMillis() + 8000;
            AppRun.waitFor(() -> (next[0] = shadowOf(current).getNextStartedActivity()) != null || System.currentTimeMillis() > end);
            screen = next[0] == null ? null : AppRun.start(next[0]);
        }
        server.stop();
    }
}
