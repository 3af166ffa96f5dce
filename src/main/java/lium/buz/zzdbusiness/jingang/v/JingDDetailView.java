/*
 * Delivers one loaded JingDDetailBean, or an error message.
 */
package lium.buz.zzdbusiness.jingang.v;

import lium.buz.zzdbusiness.jingang.bean.JingDDetailBean;

public interface JingDDetailView {
    void sucessLcountyCircle(JingDDetailBean dataBeanList);
    void error(String msg);
}
