/*
 * Plays one video with the JiaoZi player. initData hands the url to the player and starts it at
 * once. onPause releases every player, so playback stops when the screen is left, and the back key
 * is offered to the player first.
 */
package lium.buz.zzdbusiness.jingang.activity;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.base.BaseActivity;

/**
 * 视频播放: plays the video whose address is the "url" extra.
 */
public class VideoActivity extends BaseActivity {

    private JZVideoPlayerStandard jzVideo;

    @Override
    public int setCotentLayout() {
        return R.layout.activity_video;
    }

    @Override
    public void initView() {
        setIvBack();
        jzVideo = findViewById(R.id.jz_video);
    }

    @Override
    public void initData() {
        // The empty string is the title shown over the video.
        jzVideo.setUp(getIntent().getStringExtra("url"), JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
        jzVideo.startVideo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // releaseAllVideos is static, so it stops any JiaoZi player, not only this screen's.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // The player leaves fullscreen first; the screen closes only when it did not take the back press.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }
}
