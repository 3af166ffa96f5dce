package lium.buz.zzdbusiness.jingang.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

/**
 * Holds the views needed by a chat item click and forwards them to ChatPtAdapter's static handler
 * together with the clicked view.
 */
public final class ChatPtAdapterClickListener implements View.OnClickListener {
    private final ChatPtAdapter chatPtAdapter;
    private final EditText editText1;
    private final EditText editText2;
    private final TextView textView1;
    private final TextView textView2;
    private final SeekBar seekBar;
    private final GoodsTypeAdapter goodsTypeAdapter;
    private final QMUIRadiusImageView imageView1;
    private final QMUIRadiusImageView imageView2;
    private final QMUIRadiusImageView imageView3;
    private final EditText editText3;
    private final TextView textView3;
    private final TextView textView4;

    /**
     * The arguments are stored in this order and passed on in the same order in onClick. Swapping
     * two views of the same type still compiles but sends the wrong view.
     */
    public ChatPtAdapterClickListener(ChatPtAdapter chatPtAdapter, EditText editText, EditText editText2, TextView textView, TextView textView2, SeekBar seekBar, GoodsTypeAdapter goodsTypeAdapter, QMUIRadiusImageView qMUIRadiusImageView, QMUIRadiusImageView qMUIRadiusImageView2, QMUIRadiusImageView qMUIRadiusImageView3, EditText editText3, TextView textView3, TextView textView4) {
        this.chatPtAdapter = chatPtAdapter;
        this.editText1 = editText;
        this.editText2 = editText2;
        this.textView1 = textView;
        this.textView2 = textView2;
        this.seekBar = seekBar;
        this.goodsTypeAdapter = goodsTypeAdapter;
        this.imageView1 = qMUIRadiusImageView;
        this.imageView2 = qMUIRadiusImageView2;
        this.imageView3 = qMUIRadiusImageView3;
        this.editText3 = editText3;
        this.textView3 = textView3;
        this.textView4 = textView4;
    }

    @Override
    public final void onClick(View view) {
        // Every click is forwarded unchanged to _lambda$setContent$7, with the clicked view as the
        // last argument.
        ChatPtAdapter._lambda$setContent$7(this.chatPtAdapter, this.editText1, this.editText2, this.textView1, this.textView2, this.seekBar, this.goodsTypeAdapter, this.imageView1, this.imageView2, this.imageView3, this.editText3, this.textView3, this.textView4, view);
    }
}
