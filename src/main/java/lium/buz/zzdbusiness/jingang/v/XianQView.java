/*
 * Delivers a list of XianQData, a plain success message, or error text.
 */
package lium.buz.zzdbusiness.jingang.v;

import java.util.ArrayList;

import lium.buz.zzdbusiness.jingang.bean.XianQData;

public interface XianQView {
    void sucessLcountyCircle(ArrayList<XianQData> xianQDataList);
    void sucess(String msg);
    void error(String msg);
}
