/*
 * Click listener that reports a QMUIRadiusImageView together with two integer positions, pos and
 * pos1.
 */
package lium.buz.zzdbusiness.jingang.Interface;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public interface OnItemQivClickListener {
    void onItemClick(QMUIRadiusImageView view, int pos, int pos1);
}
