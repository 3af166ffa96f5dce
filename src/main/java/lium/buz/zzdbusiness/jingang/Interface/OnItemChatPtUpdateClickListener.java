/*
 * Item click listener that passes seven string values describing the clicked entry and who it goes
 * to.
 */
package lium.buz.zzdbusiness.jingang.Interface;

public interface OnItemChatPtUpdateClickListener {

    void onItemClick(String ivUrl,String ptTitle,String ptOPrice,String ptDue,String ptIvUrl,String toId,String toName);

}
