package lium.buz.zzdbusiness;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import lium.buz.zzdbusiness.activity.SplashActivity;
import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app under Robolectric against the stub server, as the tests and the start command need it. */
public class AppRun {

    /** Starts the stub server on a copy of the data file and points the app's requests at it (App reads "api.base"). */
    public static StubServer startServer(String dataFile) throws IOException {
        Path copy = Files.createTempFile("stub-data", ".json");
        Files.copy(new File(dataFile).toPath(), copy, StandardCopyOption.REPLACE_EXISTING);
        StubServer server = StubServer.start(0, copy.toFile());
        System.setProperty("api.base", server.url());
        System.setProperty("amap.rest", server.url());
        return server;
    }

    public static String sampleData() {
        return System.getProperty("stub.data", "stubs/server/sample-data.json");
    }

    /** Runs the main looper until the condition holds (requests answer on other threads), for at most 10 s. */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** Taps a view and lets the main looper run (ButterKnife lets the next tap through only then). */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the activity to start another one and returns that intent. */
    public static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Starts the app at the splash, taps through it and returns the screen it goes on to; the splash is then gone as
     * the system would end it once finished, which stops its countdown (else it routes again some seconds later).
     */
    public static Intent throughSplash() {
        // Screens started before are done with: the next one started is where the splash goes.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        click(splash.get(), R.id.tvSplash);
        Intent next = nextStarted(splash.get());
        // The fix the splash asked for (the device's position, see ServerTest) keeps the driver's address on App.
        assertTrue("no fix at the start", waitFor(() -> ReflectionHelpers.getField(splash.get(), "myLocation") != null));
        splash.pause().stop().destroy();
        return next;
    }

    /** Starts the activity an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        return controller.get();
    }

    /** Whether a thread other than this one is running code of the class or of its inner classes. */
    public static boolean runsIn(Class<?> type) {
        return Thread.getAllStackTraces().entrySet().stream().anyMatch(e -> e.getKey() != Thread.currentThread()
                && Arrays.stream(e.getValue()).anyMatch(f -> f.getClassName().startsWith(type.getName())));
    }

    /** Every text in a view and the views inside it, shown or not. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /** The texts a person sees on the activity's screen. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() > 0) texts.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
