/*
 * Spells out a text aloud by playing bundled audio clips one after another. genVoiceList turns the
 * text into a start marker, one entry per character and an end marker, and each entry is mapped to
 * an asset file name. start chains the clips through a single MediaPlayer, loading the next clip
 * each time one finishes. play only plays the first non-empty text an instance receives, and
 * stopPlayVoice releases the player.
 */
package lium.buz.zzdbusiness.jingang.chat;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class VoicePlayInActivtiy {

    public static final String START_VOICE = "start";//开始语音
    public static final String END_VOICE = "end";//结束语音
    /**
     * Each list entry fills the %s, so "start" becomes sound/tts_start.mp3 and the character 7
     * becomes sound/tts_7.mp3; a character without a matching asset makes opening that clip fail.
     */
    public static final String FILE_PATH = "sound/tts_%s.mp3";
    private MediaPlayer mMediaPlayer = null;//播放器
    private Context mContext;
    /**
     * Goes from 1 to 2 when the first non-empty text reaches start, even if playback then fails.
     * Nothing resets it, stopPlayVoice included, so later play calls on this instance are ignored.
     */
    private int palyNumber = 1;

    public VoicePlayInActivtiy(Context mContext) {
        this.mContext = mContext;

    }

    /**
     * 根据文本生成语音列表并播放
     */
    public void play(String ReplyText) {
        executeStart(ReplyText);
    }

    private void executeStart(String ReplyText) {
        List<String> voiceList = genVoiceList(ReplyText);
        if(voiceList == null || voiceList.isEmpty()){
            return;
        }
        // 只在第一次调用时播放
        if (palyNumber == 1) {
            palyNumber++;
            start(voiceList);
        }

    }


    /**
     * 根据文本生成具体语音列表
     */
    public static List<String> genVoiceList(String ReplyText) {
        // Never returns null. For "12" the list is [start, 1, 2, end], and for null or empty text
        // it is empty, which executeStart treats as nothing to play.
        List<String> voiceList = new ArrayList<>();
        if (TextUtils.isEmpty(ReplyText)) {
            return voiceList;
        }
        if (!TextUtils.isEmpty(ReplyText)) {
            voiceList.add(START_VOICE); //语音前缀
            voiceList.addAll(createReadableNumList(ReplyText)); //逐字拆分
            voiceList.add(END_VOICE); //语音后缀
        }
        return voiceList;
    }

    //将文本拆分为单个字符
    private static List<String> createReadableNumList(String numAndUnit) {
        List<String> voiceList = new ArrayList<>();
        if (TextUtils.isEmpty(numAndUnit)) {
            return voiceList;
        }
        if (!TextUtils.isEmpty(numAndUnit)) {
            int len = numAndUnit.length();
            for (int i = 0; i < len; ++i) {
                // charAt splits by UTF-16 unit, so a character outside the Basic Multilingual
                // Plane yields two halves that match no asset name.
                String voice = String.valueOf(numAndUnit.charAt(i));
                voiceList.add(voice);
            }
        }
        return voiceList;
    }

    private void start(List<String> voiceList) {
        // The index lives in a one-element array so that the completion lambda can advance it.
        final int[] index = {0};
        AssetFileDescriptor fileDescriptor = null;
        try {
            if (mMediaPlayer == null) {
                mMediaPlayer = new MediaPlayer();
            }
            fileDescriptor = getAssetFileDescription(mContext, String.format(FILE_PATH, voiceList.get(index[0])));
            mMediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnPreparedListener(mp -> mMediaPlayer.start());
            // 播放完一段后依次播放下一段，全部播完后释放
            mMediaPlayer.setOnCompletionListener(p -> {
                p.reset();
                index[0]++;
                if (index[0] < voiceList.size()) {
                    try {
                        AssetFileDescriptor fd = getAssetFileDescription(mContext, String.format(FILE_PATH, voiceList.get(index[0])));
                        p.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                        p.prepare();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    p.release();
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fileDescriptor != null) {
                try {
                    fileDescriptor.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 获取assets目录下文件资源
     */
    public static AssetFileDescriptor getAssetFileDescription(Context context, String filePartPath) throws IOException {
        return context.getApplicationContext().getAssets().openFd(filePartPath);
    }

    public void stopPlayVoice() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
