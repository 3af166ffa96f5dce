package lium.buz.zzdbusiness;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.ralrarel.UserUtils;

import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import lium.buz.zzdbusiness.jingang.activity.FlashTalkActivity;
import lium.buz.zzdbusiness.jingang.activity.MainActivity;
import lium.buz.zzdbusiness.jingang.activity.TalkActivity;

import static lium.buz.zzdbusiness.AppRun.click;
import static lium.buz.zzdbusiness.AppRun.nextStarted;
import static lium.buz.zzdbusiness.AppRun.start;
import static lium.buz.zzdbusiness.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Flash talk: the friend list and its requests; team talk rooms. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifViewUtils.class, qualifiers = "h1600dp")
public class TalkTest extends ServerTest {

    @BeforeClass
    public static void seedServer() {
        server.state().addDriver(JsonParser.parseString("{\"id\":2,\"token\":\"t2\",\"aid\":1,\"uuid\":\"u2\","
                + "\"name\":\"Second\",\"headimg\":\"\",\"car_number\":\"A12345\"}").getAsJsonObject());
        server.state().addTalkGroup(JsonParser.parseString("{\"id\":7,\"aid\":1,\"name\":\"Team\",\"members\":[1,2]}")
                .getAsJsonObject());
    }

    private static MainActivity openMain() throws Exception {
        UserUtils.login("sample-token-driver-1");
        return start(AppRun.throughSplash());
    }

    private static View firstRow(RecyclerView rows, String name) {
        waitFor(() -> rows.getChildCount() > 0 && rows.getChildAt(0).findViewById(R.id.user_name) != null
                && name.equals(((TextView) rows.getChildAt(0).findViewById(R.id.user_name)).getText().toString()));
        return rows.getChildAt(0);
    }

    @Test
    public void friendRequestAgreedMakesBothFriends() throws Exception {
        server.state().requestFriend(2, 1);
        MainActivity main = openMain();
        waitFor(() -> main.findViewById(R.id.tvMainPt0) != null);
        main.findViewById(R.id.tvMainPt0).performClick();
        Intent next = nextStarted(main);
        assertEquals(FlashTalkActivity.class.getName(), next.getComponent().getClassName());
        FlashTalkActivity flash = start(next);
        click(flash, R.id.tvFlashFriends);
        RecyclerView rows = flash.findViewById(R.id.recyclerView);
        View row = firstRow(rows, "Second");
        assertEquals(View.VISIBLE, row.findViewById(R.id.firends_operation_layout).getVisibility());

        row.findViewById(R.id.firends_operation_agree).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_tips_dialog_confirm).performClick();
        assertTrue(waitFor(() -> server.state().friendStatus(1, 2) == 1));
        assertEquals(1, server.state().friendStatus(2, 1));
        // The list reloads: the row is now a friend's, with no answer buttons.
        assertTrue(waitFor(() -> rows.getChildCount() > 0
                && rows.getChildAt(0).findViewById(R.id.firends_operation_layout).getVisibility() == View.GONE));
    }

    @Test
    public void enteringTheTeamRoomListsTheDriverAndLeavingRemovesIt() throws Exception {
        // The room's entry and exit sounds play from raw resources.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        MainActivity main = openMain();
        waitFor(() -> main.findViewById(R.id.tvMainPt1) != null);
        main.findViewById(R.id.tvMainPt1).performClick();
        Intent next = nextStarted(main);
        assertEquals(TalkActivity.class.getName(), next.getComponent().getClassName());
        TalkActivity talk = start(next);
        TextView inUser = talk.findViewById(R.id.tvTalkInUser);
        assertTrue(waitFor(() -> "当前在线人数：1".equals(inUser.getText().toString())));
        assertEquals(Collections.singletonList(1), server.state().inTalkRoom(7));

        talk.findViewById(R.id.base_iv_back).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_tips_dialog_confirm).performClick();
        assertTrue(waitFor(talk::isFinishing));
        assertEquals(Collections.emptyList(), server.state().inTalkRoom(7));
    }
}
