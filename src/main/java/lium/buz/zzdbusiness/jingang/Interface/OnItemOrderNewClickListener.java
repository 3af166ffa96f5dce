/*
 * List item listener with two separate row actions, each receiving the clicked view and its
 * position.
 */
package lium.buz.zzdbusiness.jingang.Interface;

import android.view.View;

public interface OnItemOrderNewClickListener {
    /**
     * 语音
     */
    void onItemVoice(View view, int pos);

    /**
     * 抢单
     */
    void onItemQiang(View view, int pos);
}
