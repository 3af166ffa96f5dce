package lium.buz.zzdbusiness;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralrarel.UserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import lium.buz.zzdbusiness.jingang.activity.FindActivity;

import static lium.buz.zzdbusiness.AppRun.click;
import static lium.buz.zzdbusiness.AppRun.nextStarted;
import static lium.buz.zzdbusiness.AppRun.start;
import static lium.buz.zzdbusiness.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Discover: headlines, their comments and likes; the county circle: publishing, listing and deleting posts. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifViewUtils.class, qualifiers = "h1600dp")
public class DiscoverTest extends ServerTest {
    private static final String TOKEN = "sample-token-driver-1";

    private static JsonObject json(String text) {
        return JsonParser.parseString(text.replace('\'', '"')).getAsJsonObject();
    }

    /** Discover, opened from the main screen's drawer. */
    private static Activity openFind() throws Exception {
        UserUtils.login(TOKEN);
        Activity main = start(AppRun.throughSplash());
        click(main, R.id.tvMainFind);
        Intent find = nextStarted(main);
        assertEquals(FindActivity.class.getName(), find.getComponent().getClassName());
        return start(find);
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /** The row of the list under root that shows this text, once it shows (null if it never does). */
    private static View row(View root, String text) {
        RecyclerView rows = root.findViewById(R.id.lRecyclerView);
        View[] found = new View[1];
        waitFor(() -> {
            found[0] = null;
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (texts(rows.getChildAt(i)).contains(text)) found[0] = rows.getChildAt(i);
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The list under root shows no row with this text, once its load answers. */
    private static boolean gone(View root, String text) {
        return waitFor(() -> {
            RecyclerView rows = root.findViewById(R.id.lRecyclerView);
            // a frame: lays the list out again after its rows changed
            rows.measure(View.MeasureSpec.makeMeasureSpec(rows.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(rows.getHeight(), View.MeasureSpec.EXACTLY));
            rows.layout(rows.getLeft(), rows.getTop(), rows.getRight(), rows.getBottom());
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (texts(rows.getChildAt(i)).contains(text)) return false;
            }
            return true;
        });
    }

    private static Intent tap(Activity from, View view) {
        while (shadowOf(from).getNextStartedActivity() != null) {
        }
        view.performClick();
        return nextStarted(from);
    }

    private static int likes(String id) {
        JsonObject article = server.state().article(id);
        return article.has("likes") ? article.getAsJsonArray("likes").size() : 0;
    }

    @Test
    public void headlineCommentShowsUnderItAndALikeCountsOnce() throws Exception {
        server.state().addArticle(json("{'id':'41','kind':'headline','aid':'1','type':'1','name':'Bridge reopens','create_time':1714600000,'look':0}"));
        Activity find = openFind();
        Activity headlines = start(tap(find, find.findViewById(R.id.tvFind0)));
        View item = row(headlines.getWindow().getDecorView(), "Bridge reopens");
        assertNotNull(item);
        Activity detail = start(tap(headlines, item));

        ((EditText) detail.findViewById(R.id.etFindComment)).setText("Good news");
        click(detail, R.id.tvFindComment);
        assertNotNull(row(detail.getWindow().getDecorView(), "Good news"));
        assertTrue(waitFor(() -> "1".equals(((TextView) detail.findViewById(R.id.tvFindCommentNum)).getText().toString())));

        click(detail, R.id.ivFindZan);
        assertTrue(waitFor(() -> likes("41") == 1));
        click(detail, R.id.ivFindZan);
        assertTrue(waitFor(() -> likes("41") == 0));
    }

    @Test
    public void scenicSpotCommentShowsUnderIt() throws Exception {
        server.state().addArticle(json("{'id':'7','kind':'attraction','aid':'1','name':'Old Town Gate','create_time':1714600000,'look':0}"));
        Activity find = openFind();
        Activity spots = start(tap(find, find.findViewById(R.id.tvFind1)));
        Activity detail = start(tap(spots, row(spots.getWindow().getDecorView(), "Old Town Gate")));
        ((EditText) detail.findViewById(R.id.etFindComment)).setText("Worth the walk");
        click(detail, R.id.tvFindComment);
        assertNotNull(row(detail.getWindow().getDecorView(), "Worth the walk"));
    }

    @Test
    public void publishedPostIsListedAndADeletedOneIsGone() throws Exception {
        Activity find = openFind();
        Activity circle = start(tap(find, find.findViewById(R.id.tvFind2)));
        Activity publish = start(tap(circle, circle.findViewById(R.id.base_tv_right)));
        click(publish, R.id.butPublish);
        assertFalse("an empty post is refused", publish.isFinishing());

        ((EditText) publish.findViewById(R.id.etPublish)).setText("Snow on the pass");
        click(publish, R.id.butPublish);
        assertTrue(waitFor(publish::isFinishing));
        assertEquals(6, shadowOf(publish).getResultCode());
        shadowOf(circle).receiveResult(new Intent(circle, publish.getClass()), 6, null);
        assertNotNull(row(circle.getWindow().getDecorView(), "Snow on the pass"));

        Activity mine = start(tap(circle, circle.findViewById(R.id.tvXianQMy)));
        View post = row(mine.getWindow().getDecorView(), "Snow on the pass");
        post.findViewById(R.id.text_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_tips_dialog_confirm).performClick();
        assertTrue(waitFor(() -> server.state().circlePosts().isEmpty()));
        assertTrue(gone(mine.getWindow().getDecorView(), "Snow on the pass"));
    }
}
