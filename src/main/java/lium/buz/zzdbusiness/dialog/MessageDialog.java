/*
 * Shows one chat message as a non-modal banner at the top of the screen. The user can flick it
 * upward to dismiss it, or tap it to open ChatActivity with the message's getP value as
 * "order_id". newInstance stores the BaseCData in the arguments, and onViewCreated reads it back
 * to fill the name, avatar, time and either a type label or an audio row. onCreateDialog and
 * onResume shape the window. Tapping the audio row toggles playback on one MediaPlayer, created in
 * onViewCreated and released in onDestroy, and an animated icon follows the play state.
 */
package lium.buz.zzdbusiness.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.io.IOException;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.bean.BaseCData;
import lium.buz.zzdbusiness.jingang.chat.ChatActivity;
import lium.buz.zzdbusiness.utils.DateUtil;
import lium.buz.zzdbusiness.utils.ViewHelper;

public class MessageDialog extends DialogFragment {
    @BindView(R.id.civHead)
    QMUIRadiusImageView civHead;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.rlType)
    RelativeLayout rlType;
    @BindView(R.id.ivAudio)
    ImageView ivAudio;
    @BindView(R.id.tvAudioTime)
    TextView tvAudioTime;

    Unbinder unbinder;
    private BaseCData message;
    /**
     * Gesture state shared by the touch listener's calls: isDrage marks a move past the 5 px
     * threshold, lastY is the raw Y at ACTION_DOWN, and offsetY is how far the finger has risen
     * since then.
     */
    private boolean isDrage = false;
    private float lastY;
    private float offsetY;
    private DialogInterface.OnDismissListener mListener;
    private RelativeLayout rlContent;
    private MediaPlayer mediaPlayer = null;

    public MessageDialog() {
    }

    /**
     * The message goes into the arguments rather than a field, so onViewCreated can still read it
     * after the fragment is recreated.
     */
    public static MessageDialog newInstance(BaseCData message) {
        MessageDialog frg = new MessageDialog();
        Bundle args = new Bundle();
        args.putSerializable("message", message);
        frg.setArguments(args);
        return frg;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.mListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_message, container, false);
        unbinder = ButterKnife.bind(this, view);
        rlContent = view.findViewById(R.id.rlContent);
        // Returning isDrage decides who sees the event. While it is false the view's own
        // onTouchEvent still runs, so a plain tap reaches the click listener below. Once a drag
        // has started the listener consumes MOVE and UP, so no click fires.
        view.setOnTouchListener((v, event) -> {
            float endy = event.getRawY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isDrage = false;
                    // Stops parent views from taking over the gesture once the finger is down.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    lastY = event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Example: DOWN at rawY 500 and MOVE to 440 give offsetY 60. That is above 5,
                    // so the view is translated to -60 and follows the finger upward.
                    offsetY = lastY - endy;
                    if (offsetY > 5) {
                        isDrage = true;
                        ViewHelper.setTranslationY(view, 0 - offsetY);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Example: with a view 200 px tall the threshold is 100, using integer
                    // division. Releasing at offsetY 60 snaps the view back to 0, while 120
                    // dismisses it.
                    if (offsetY < view.getHeight() / 2) {
                        ViewHelper.setTranslationY(view, 0);
                    } else {
                        dismiss();
                    }
                    break;
            }
            return isDrage;
        });
        view.setOnClickListener(v -> {
            // message is read when the user clicks, not when the view is built, so the value
            // assigned in onViewCreated is already in place.
            Intent intent = new Intent(getContext(), ChatActivity.class);
            intent.putExtra("order_id", message.getP());
            getActivity().startActivity(intent);
            dismiss();
        });
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // mediaPlayer is created here, so onClick's null check guards taps that could arrive
        // before this point.
        message = (BaseCData) getArguments().getSerializable("message");
        mediaPlayer = new MediaPlayer();
        tvName.setText(message.getN());
        RequestOptions options = new RequestOptions().error(R.drawable.icon_talk_head_defalut);
        Glide.with(this).load(message.getI()).apply(options).into(civHead);
        // A double-prime mark is appended after the getL value.
        tvAudioTime.setText(message.getL() + "″");
        tvTime.setText(DateUtil.getDateToString(message.getT(), "HH:mm"));

        // A getS value of 21 shows only the audio row. Every other value shows the text label
        // instead: 6 and 23 share one label, and values not listed fall to the default text.
        if (message.getS() == 21) {
            tvType.setVisibility(View.GONE);
            rlType.setVisibility(View.VISIBLE);
        } else {
            tvType.setVisibility(View.VISIBLE);
            rlType.setVisibility(View.GONE);
            switch (message.getS()) {
                case 6:
                    tvType.setText("[视频]");
                    break;
                case 22:
                    tvType.setText("[图片]");
                    break;
                case 23:
                    tvType.setText("[视频]");
                    break;
                case 26:
                    tvType.setText("[位置]");
                    break;
                case 71:
                    tvType.setText("[红包]");
                    break;
                default:
                    tvType.setText("[消息]");
                    break;
            }
        }
        // super.onViewCreated is called last, after the views are filled.
        super.onViewCreated(view, savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Clearing FLAG_DIM_BEHIND leaves the screen below undimmed. FLAG_NOT_TOUCH_MODAL passes
        // touches outside the banner to the window underneath, so the user can keep working while
        // it is shown.
        Dialog dialog = new Dialog(getActivity(), R.style.DialogMessage);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        dialog.getWindow().setWindowAnimations(R.style.dialog_mssage_animStyle);
        dialog.setOnDismissListener(mListener);
        return dialog;
    }

    @Override
    public void onResume() {
        // Window attributes are applied here, on every resume, once the dialog window exists. It
        // is pinned to the top, spans the full width, wraps its content height and sits the dp44
        // dimension below the top edge.
        Dialog dialog = getDialog();
        dialog.getWindow().setGravity(Gravity.TOP);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.y = (int) (getResources().getDimension(R.dimen.dp44));
        dialog.getWindow().setAttributes(params);
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // A playing voice is stopped first; the player is released either way.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        mediaPlayer.release();
        // Unbinding nulls every bound view field. A second call throws IllegalStateException.
        unbinder.unbind();
        super.onDestroy();
    }

    @OnClick(R.id.rlType)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlType:
                // A tap while audio is playing stops it, and any other tap starts playback of the
                // getY value.
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        stopVoice();
                    } else {
                        playVoice(message.getY());
                    }
                }
                break;
        }
    }

    private void playVoice(String url) {
        // reset returns the player to its idle state so a new data source can be set, including
        // right after a finished or stopped playback.
        mediaPlayer.reset();
        ivAudio.setImageResource(R.drawable.audio_animation_message);
        AnimationDrawable anim = (AnimationDrawable) ivAudio.getDrawable();
        anim.start();
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // prepare is synchronous, so the source is loaded on the calling thread before the
            // listeners are attached.
            mediaPlayer.prepare(); // 需要调用prepare方法
            mediaPlayer.setOnPreparedListener(mp -> mediaPlayer.start());
            // When playback completes, the player is reset and the icon goes back to the static
            // sound image, but only if the animation is still running.
            mediaPlayer.setOnCompletionListener(mp -> {
                mediaPlayer.reset();
                if (ivAudio.getDrawable() instanceof AnimationDrawable) {
                    AnimationDrawable anim1 = (AnimationDrawable) ivAudio.getDrawable();
                    if (anim1.isRunning()) {
                        anim1.stop();
                        ivAudio.setImageResource(R.drawable.tips_ic_sound1);
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void stopVoice() {
        // Does nothing when the player is not playing, so the icon is only restored together with
        // an actual stop.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            if (ivAudio.getDrawable() instanceof AnimationDrawable) {
                AnimationDrawable anim = (AnimationDrawable) ivAudio.getDrawable();
                if (anim.isRunning()) {
                    anim.stop();
                    ivAudio.setImageResource(R.drawable.tips_ic_sound1);
                }
            }
        }
    }
}
