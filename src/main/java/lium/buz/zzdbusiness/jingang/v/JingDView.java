/*
 * Delivers a JingDianBean.DataBean list, a sucessZan message, or error text.
 */
package lium.buz.zzdbusiness.jingang.v;

import java.util.ArrayList;

import lium.buz.zzdbusiness.jingang.bean.JingDianBean;

public interface JingDView {
    void sucessLcountyCircle(ArrayList<JingDianBean.DataBean> dataBeanList);
    void sucessZan(String msg);
    void error(String msg);
}
