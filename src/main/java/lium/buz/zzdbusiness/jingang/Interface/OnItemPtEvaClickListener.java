/*
 * Item click listener that reports the clicked entry's evaId and evaOid strings.
 */
package lium.buz.zzdbusiness.jingang.Interface;

public interface OnItemPtEvaClickListener {

    void onItemClick(String evaId, String evaOid);

}
