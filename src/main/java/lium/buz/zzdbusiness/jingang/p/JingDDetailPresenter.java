/*
 * Loads a detail page for JingDDetailView, either an attraction or a headline, fetched by id with
 * paging through the activity's postDataUser. Both methods build the same parameters and parse the
 * reply as JingDDetailBean. Whichever endpoint answered, the view gets the result through the same
 * sucessLcountyCircle callback; code 100 means success and anything else is passed to view.error.
 */
package lium.buz.zzdbusiness.jingang.p;

import com.lzy.okgo.model.Response;

import java.util.HashMap;

import lium.buz.zzdbusiness.jingang.base.BaseActivity;
import lium.buz.zzdbusiness.jingang.bean.JingDDetailBean;
import lium.buz.zzdbusiness.jingang.callbck.DialogCallback;
import lium.buz.zzdbusiness.jingang.callbck.ResponseBean;
import lium.buz.zzdbusiness.jingang.v.JingDDetailView;

public class JingDDetailPresenter {
    private BaseActivity activity;
    private JingDDetailView view;
    public JingDDetailPresenter(BaseActivity activity, JingDDetailView view) {
        this.activity = activity;
        this.view = view;
    }
    //景点详情
    public void findJingDetail(String id, int page, int pagesize) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("page", page + "");
        params.put("pagesize",pagesize+"");
        // user is always sent as "2" by this presenter.
        params.put("user","2");

        activity.postDataUser("/find/xattractions", params, new DialogCallback<ResponseBean<JingDDetailBean>>(activity) {
            @Override
            public void onSuccess(Response<ResponseBean<JingDDetailBean>> response) {
                if (response.body().code == 100) {
                    view.sucessLcountyCircle(response.body().data);
                }else {
                    view.error(response.body().msg);
                }
            }
        });

    }
    //头条
    public void toutiaoDetail(String id, int page, int pagesize) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("page", page + "");
        params.put("pagesize",pagesize+"");
        params.put("user","2");

        // Same request shape as findJingDetail; only the path differs, /find/xheadline instead of
        // /find/xattractions.
        activity.postDataUser("/find/xheadline", params, new DialogCallback<ResponseBean<JingDDetailBean>>(activity) {
            @Override
            public void onSuccess(Response<ResponseBean<JingDDetailBean>> response) {
                if (response.body().code == 100) {
                    view.sucessLcountyCircle(response.body().data);
                }else {
                    view.error(response.body().msg);
                }
            }
        });

    }
}
