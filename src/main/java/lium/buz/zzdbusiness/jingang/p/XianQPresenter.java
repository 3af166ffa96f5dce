/*
 * Sends two requests for the XianQ screen through the activity's postDataUser and hands the server
 * reply to XianQView. Each request uses a DialogCallback bound to the activity. findLcountyCircle
 * loads one page of XianQData and setpinglun posts one submission. Both add user "2" to the form,
 * treat only reply code 100 as success, and pass any other reply's msg to view.error.
 */
package lium.buz.zzdbusiness.jingang.p;

import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;

import lium.buz.zzdbusiness.jingang.base.BaseActivity;
import lium.buz.zzdbusiness.jingang.bean.XianQData;
import lium.buz.zzdbusiness.jingang.callbck.DialogCallback;
import lium.buz.zzdbusiness.jingang.callbck.ResponseBean;
import lium.buz.zzdbusiness.jingang.v.XianQView;

public class XianQPresenter {
    private BaseActivity activity;
    private XianQView view;

    public XianQPresenter(BaseActivity activity, XianQView view) {

        this.activity = activity;
        this.view = view;
    }

    public void findLcountyCircle(String aid, String type, int page, int size) {

        HashMap<String, String> map = new HashMap();
        map.put("aid", aid);
        map.put("type", type);
        // page and size travel as strings, and size goes out under the key pagesize: page 1 with
        // size 10 sends page=1 and pagesize=10.
        map.put("page", String.valueOf(page));
        map.put("pagesize", String.valueOf(size));
        map.put("user", "2");
        activity.postDataUser("/find/lcounty_circle", map, new DialogCallback<ResponseBean<ArrayList<XianQData>>>(activity) {
            @Override
            public void onSuccess(Response<ResponseBean<ArrayList<XianQData>>> response) {
                if (response.body().code == 100) {

                    // The parsed list is handed to the view as is; this method does not check it
                    // for null or empty.
                    view.sucessLcountyCircle(response.body().data);
                } else {
                    view.error(response.body().msg);
                }
            }

        });
    }

    public void setpinglun(String id, String bid, String content, String buid) {

        HashMap<String, String> map = new HashMap();
        map.put("id", id);
        map.put("bid", bid);
        map.put("content", content);
        map.put("buid", buid);
        map.put("user", "2");
        // The reply's data is never read here; only msg reaches the view, on both outcomes.
        activity.postDataUser("/find/pcounty_circle", map, new DialogCallback<ResponseBean>(activity) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code == 100) {

                    view.sucess(response.body().msg);
                } else {
                    view.error(response.body().msg);
                }
            }

        });
    }

}
