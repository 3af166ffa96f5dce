/*
 * Plays a seven-step onboarding tour over the views of activity_guideview. Each step is a
 * GuideView with a circular display area around one bound target view, covered with the shadow
 * background color, and a matching guide picture placed by the step's direction. The steps are
 * built together when the window first reports a focus change. They are chained through their
 * click listeners, so each tap hides the current step, shows the next and plays the next voice
 * clip through one shared MediaPlayer. Tapping the seventh step plays the last clip, returns
 * RESULT_OK and closes the screen.
 */
package lium.buz.zzdbusiness.jingang.activity;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarel.utils.SpUtils;

import java.io.IOException;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.base.BaseActivity;
import lium.buz.zzdbusiness.jingang.view.GuideView;

public class GuideViewActivity extends BaseActivity {
    /**
     * Step targets in tour order: guideNNN is the target of guideViewN for N from 1 to 7.
     */
    @BindView(R.id.tvGuide001)
    TextView guide001;
    @BindView(R.id.vGuide002)
    View guide002;
    @BindView(R.id.vGuide003)
    View guide003;
    @BindView(R.id.tvGuide004)
    TextView guide004;
    @BindView(R.id.tvGuide005)
    TextView guide005;
    @BindView(R.id.tvGuide006)
    TextView guide006;
    @BindView(R.id.ivGuide007)
    ImageView guide007;
    @BindView(R.id.tvGuide008)
    TextView guide008;
    /**
     * Cleared on the first focus change so the tour steps are built once per activity instance.
     */
    boolean isFirstLoad = true;

    /**
     * Tour steps; each later step is read inside the previous step's click listener, so all of
     * them must be assigned before guideView1 is shown.
     */
    private GuideView guideView1, guideView2, guideView3, guideView4, guideView5, guideView6, guideView7,guideView8;
    /**
     * One player reused for every clip; playVoice resets it before each new source.
     */
    private MediaPlayer mediaPlayer = null;


    @Override
    public void initView() {
        // Writes the "first" entry to SpUtils as soon as the screen is set up, before the user has
        // seen any step.
        SpUtils.getInstance().put("first", "first");
        mediaPlayer = new MediaPlayer();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only the first focus change, gained or lost, builds the tour; the flag is cleared before
        // building, so later focus changes skip it.
        if (isFirstLoad) {
            if (isFirstLoad) {
                isFirstLoad = false;
                setGuideView();
            } else {
                finish();
            }
        }

    }

    /**
     * Creates one picture per step, wrapped to its own size and centre-cropped, then builds the
     * seven chained steps and starts the first with its voice clip.
     */
    private void setGuideView() {
        ImageView image1 = new ImageView(this);
        image1.setImageResource(R.drawable.ic_guideview001);
        image1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image1.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView image2 = new ImageView(this);
        image2.setImageResource(R.drawable.ic_guideview002);
        image2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image2.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView image3 = new ImageView(this);
        image3.setImageResource(R.drawable.ic_guideview003);
        image3.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image3.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView image4 = new ImageView(this);
        image4.setImageResource(R.drawable.ic_guideview004);
        image4.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image4.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView image5 = new ImageView(this);
        image5.setImageResource(R.drawable.ic_guideview005);
        image5.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image5.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView image6 = new ImageView(this);
        image6.setImageResource(R.drawable.ic_guideview006);
        image6.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image6.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView image7 = new ImageView(this);
        image7.setImageResource(R.drawable.ic_guideview007);
        image7.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image7.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView image8 = new ImageView(this);
        image8.setImageResource(R.drawable.ic_guideview008);
        image8.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image8.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Step 1; its listener advances to step 2. Steps 2 and 3 also pass radius 0 to the
        // builder, while the others keep the builder's default.
        guideView1 = GuideView.Builder
                .newInstance(this)
                .setTargetView(guide001)
                .setCustomGuideView(image1)
                .setDirction(GuideView.Direction.RIGHT_TOP)
                .setShape(GuideView.MyShape.CIRCULAR)   // 设置圆形显示区域，
                .setBgColor(getResources().getColor(R.color.shadow))
                .setOnclickListener(() -> {
                    // Hide comes before show so the current step's overlay is taken down as the
                    // next one appears, and the new step's clip starts with it.
                    guideView1.hide();
                    guideView2.show();
                    playVoice(R.raw.guide_02);
                })
                .build();

        guideView2 = GuideView.Builder
                .newInstance(this)
                .setTargetView(guide002)
                .setCustomGuideView(image2)
                .setDirction(GuideView.Direction.TOP)
                .setShape(GuideView.MyShape.CIRCULAR)   // 设置圆形显示区域，
                .setBgColor(getResources().getColor(R.color.shadow))
                .setRadius(0)
                .setOnclickListener(() -> {
                    guideView2.hide();
                    guideView3.show();
                    playVoice(R.raw.guide_03);
                })
                .build();

        guideView3 = GuideView.Builder
                .newInstance(this)
                .setTargetView(guide003)
                .setCustomGuideView(image3)
                .setDirction(GuideView.Direction.TOP)
                .setShape(GuideView.MyShape.CIRCULAR)   // 设置圆形显示区域，
                .setBgColor(getResources().getColor(R.color.shadow))
                .setRadius(0)
                .setOnclickListener(() -> {
                    guideView3.hide();
                    guideView4.show();
                    playVoice(R.raw.guide_04);
                })
                .build();

        guideView4 = GuideView.Builder
                .newInstance(this)
                .setTargetView(guide004)
                .setCustomGuideView(image4)
                .setDirction(GuideView.Direction.LEFT_TOP)
                .setShape(GuideView.MyShape.CIRCULAR)   // 设置圆形显示区域，
                .setBgColor(getResources().getColor(R.color.shadow))
                .setOnclickListener(() -> {
                    guideView4.hide();
                    guideView5.show();
                    playVoice(R.raw.guide_05);
                })
                .build();

        guideView5 = GuideView.Builder
                .newInstance(this)
                .setTargetView(guide005)
                .setCustomGuideView(image5)
                .setDirction(GuideView.Direction.LEFT_TOP)
                .setShape(GuideView.MyShape.CIRCULAR)   // 设置圆形显示区域，
                .setBgColor(getResources().getColor(R.color.shadow))
                .setOnclickListener(() -> {
                    guideView5.hide();
                    guideView6.show();
                    playVoice(R.raw.guide_06);
                })
                .build();

        guideView6 = GuideView.Builder
                .newInstance(this)
                .setTargetView(guide006)
                .setCustomGuideView(image6)
                .setDirction(GuideView.Direction.RIGHT_TOP)
                .setShape(GuideView.MyShape.CIRCULAR)   // 设置圆形显示区域，
                .setBgColor(getResources().getColor(R.color.shadow))
                .setOnclickListener(() -> {
                    guideView6.hide();
                    guideView7.show();
                    playVoice(R.raw.guide_07);
                })
                .build();

        // Last step: its click ends the tour instead of showing another step.
        guideView7 = GuideView.Builder
                .newInstance(this)
                .setTargetView(guide007)
                .setCustomGuideView(image7)
                .setDirction(GuideView.Direction.RIGHT_BOTTOM)
                .setShape(GuideView.MyShape.CIRCULAR)   // 设置圆形显示区域，
                .setBgColor(getResources().getColor(R.color.shadow))
                .setOnclickListener(() -> {
                    guideView7.hide();
                    playVoice(R.raw.guide_08);
                    // Must come before finish() so the result reaches a caller that started this
                    // screen for a result.
                    setResult(RESULT_OK);
                    finish();
                })
                .build();

        // Started only after all seven steps exist, because each listener dereferences the next
        // step's field.
        guideView1.show();
        playVoice(R.raw.guide_01);
    }

    /**
     * Plays a raw resource clip and cuts off any clip still playing, so tapping quickly through
     * the tour plays only the latest step's clip.
     */
    void playVoice(int guideId) {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        // openRawResourceFd gives the clip's offset and length inside the packaged resources, and
        // both are passed on so only that slice is read.
        AssetFileDescriptor afd = getResources().openRawResourceFd(guideId);
        // reset returns the player to the idle state, the only state in which setDataSource is
        // allowed; this covers a stopped, completed or fresh player.
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // prepare is synchronous; if it or setDataSource throws IOException, the trace is
            // printed and the listeners below are still installed.
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mediaPlayer.setOnPreparedListener(mp0 -> mediaPlayer.start());
        // Resetting on completion leaves the player idle, so the next playVoice finds it not
        // playing and skips stop.
        mediaPlayer.setOnCompletionListener(mp -> mediaPlayer.reset());
    }


    @Override
    public void initData() {

    }

    @Override
    public int setCotentLayout() {
        return R.layout.activity_guideview;
    }
}
