/*
 * Row listener with five separate actions, each receiving the clicked view and position; some also
 * pass an open flag, a like state and count, or comment text.
 */
package lium.buz.zzdbusiness.jingang.Interface;

import android.view.View;

public interface OnItemXianQClickListener {

    void onItemOpen(View view, int pos, boolean isOpen);

    void onItemDelete(View view, int pos);

    void onItemDianZan(View view, int pos, int isLike, int Count);

    void onItemPinglun(View view, int pos);

    void onItemComment(View view, int pos, String name, String content, String contentTitle);

}
