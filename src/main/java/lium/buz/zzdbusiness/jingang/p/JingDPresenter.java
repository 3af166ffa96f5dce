/*
 * Fetches a paged list of attractions for a given aid and sends likes, reporting both back to
 * JingDView through the activity's postDataUser. Server code 100 means success and is sent to
 * sucessLcountyCircle or sucessZan; any other code hands the message to view.error. Requests are
 * asynchronous, and results arrive only in the callbacks.
 */
package lium.buz.zzdbusiness.jingang.p;

import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;

import lium.buz.zzdbusiness.jingang.base.BaseActivity;
import lium.buz.zzdbusiness.jingang.bean.JingDianBean;
import lium.buz.zzdbusiness.jingang.callbck.DialogCallback;
import lium.buz.zzdbusiness.jingang.callbck.ResponseBean;
import lium.buz.zzdbusiness.jingang.v.JingDView;

public class JingDPresenter {
    private BaseActivity activity;
    private JingDView view;
    public JingDPresenter(BaseActivity activity, JingDView view) {
        this.activity = activity;
        this.view = view;
    }

    //获取景点数据
    public void findLcountyCircle(String aid, int page, int pagesize) {
        HashMap<String, String> params = new HashMap<>();
        params.put("aid", aid);
        params.put("page", page + "");
        params.put("pagesize",pagesize+"");
        params.put("user","2");

        // The reply data is the requested page of JingDianBean.DataBean entries, passed to the
        // view as the same ArrayList.
        activity.postDataUser("/find/attractions", params, new DialogCallback<ResponseBean<ArrayList<JingDianBean.DataBean>>>(activity) {
            @Override
            public void onSuccess(Response<ResponseBean<ArrayList<JingDianBean.DataBean>>> response) {
                if (response.body().code == 100) {
                    view.sucessLcountyCircle(response.body().data);
                }else {
                    view.error(response.body().msg);
                }
            }
        });

    }
    //点赞
    public void setdianzan(String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        // The like is sent with only the item id and the fixed user "2"; the view receives the
        // server message, not an updated count.
        params.put("user","2");

        activity.postDataUser("/find/dattractions", params, new DialogCallback<ResponseBean>(activity) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code == 100) {
                    view.sucessZan(response.body().msg);
                }else {
                    view.error(response.body().msg);
                }
            }
        });

    }
}
