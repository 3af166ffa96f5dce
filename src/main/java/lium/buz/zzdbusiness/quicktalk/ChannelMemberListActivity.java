/*
 * Shows the members of one channel in a pull-to-refresh, paged list grouped into letter sections,
 * with a side index for jumping and, for the channel lord, an edit mode that reveals a delete
 * control on rows. initView reads the channel id and lord flag from the intent, wires the refresh,
 * load-more, delete and index listeners, and attaches an adapter and a section decoration that
 * both read the same mDataList; initData then asks for the first page. getMemberList posts the
 * page request, and handleResult rebuilds or extends mDataList, labels each member with an
 * uppercase pinyin initial or "#", sorts that page and decides whether another page may follow.
 * delMember posts a removal and, on success, runs a callback that drops the row and broadcasts a
 * removal event.
 */
package lium.buz.zzdbusiness.quicktalk;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.promeg.pinyinhelper.Pinyin;
import com.ralrarel.utils.ToastUtils;
import com.lzy.okgo.model.Response;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import lium.buz.zzdbusiness.App;
import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.bean.ChannelMemberBean;
import lium.buz.zzdbusiness.bean.ChannelMemberListBean;
import lium.buz.zzdbusiness.jingang.Interface.IAction;
import lium.buz.zzdbusiness.jingang.base.BaseActivity;
import lium.buz.zzdbusiness.jingang.bean.DriverInfoData;
import lium.buz.zzdbusiness.jingang.callbck.DialogCallback;
import lium.buz.zzdbusiness.jingang.callbck.ResponseBean;
import lium.buz.zzdbusiness.utils.IAlertDialog;
import lium.buz.zzdbusiness.utils.MessageEvent;
import lium.buz.zzdbusiness.view.DividerItemDecoration;
import lium.buz.zzdbusiness.view.SectionItemDecoration;
import lium.buz.zzdbusiness.view.SideIndexBar;

import org.greenrobot.eventbus.EventBus;

/**
 * 频道成员
 */
public class ChannelMemberListActivity extends BaseActivity {

  @BindView(R.id.refresh)
  SmartRefreshLayout refresh;
  @BindView(R.id.recycler)
  RecyclerView recycler;
  @BindView(R.id.indexBar)
  SideIndexBar indexBar;

  /**
   * Changed only in place (clear, add, addAll, remove) because the adapter and the section
   * decoration hold this same list instance; when a lord is returned, its row sits at index 0.
   */
  public List<ChannelMemberBean> mDataList = new ArrayList<>();
  private MemberListAdapter mAdapter;
  private int channel_id;
  /**
   * When true, the title bar's right text toggles edit mode; otherwise that text is hidden.
   */
  private boolean channel_lord;
  /**
   * The next page to request: refresh resets it to 1, which replaces the list; each full page of
   * 10 moves it on and turns load-more on, which appends the next page.
   */
  private int pageNumber = 1;
  /**
   * Its id goes to the adapter as the uid whose row never shows the delete control.
   */
  private DriverInfoData.DataBean driverInfo;

  public boolean isEdit = false;

  @Override
  public void initView() {
    setIvBack();
    setTvTitle("频道成员");

    // A missing extra gives -1, which is still sent to the server as "-1".
    channel_id = getIntent().getIntExtra("channel_id", -1);
    channel_lord = getIntent().getBooleanExtra("channel_lord", false);

    driverInfo = App.getInstance().getDriverInfo().getData();

    TextView tvRight = getTvRight();
    if (channel_lord) {
      tvRight.setVisibility(View.VISIBLE);
      tvRight.setText("编辑");
      // Each tap flips the mode, relabels the button, pushes the state and driverInfo id to the
      // adapter, and hides the index bar while editing.
      tvRight.setOnClickListener(v -> {
        isEdit = !isEdit;
        tvRight.setText(isEdit ? "完成" : "编辑");
        if (mAdapter != null) {
          mAdapter.setEdit(isEdit, driverInfo.getId());
        }
        indexBar.setVisibility(isEdit ? View.GONE : View.VISIBLE);
      });
    } else {
      tvRight.setVisibility(View.GONE);
    }

    // Load-more stays off until handleResult sees a full page.
    refresh.setEnableLoadMore(false);
    refresh.setOnLoadMoreListener(refreshLayout -> getMemberList());
    refresh.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting to page 1 before the request makes handleResult clear the list instead of
        // appending.
        pageNumber = 1;
        getMemberList();
      }
    });

    LinearLayoutManager mManager = new LinearLayoutManager(this);
    mAdapter = new MemberListAdapter(mDataList, isEdit);
    recycler.setLayoutManager(mManager);
    recycler.setAdapter(mAdapter);
    // Inserted at index 0 so it comes before the divider in the decoration order; it reads each
    // row's section from mDataList.
    recycler.addItemDecoration(new SectionItemDecoration(this, mDataList), 0);
    recycler.addItemDecoration(new DividerItemDecoration(this));

    // Only taps on tvStatus are handled; the row is removed locally only after the server
    // confirms, through the callback given to delMember.
    mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
      if (view.getId() == R.id.tvStatus) {
        IAlertDialog dialog = new IAlertDialog(ChannelMemberListActivity.this, IAlertDialog.LayoutStyle.DEFAULT, Gravity.CENTER);
        dialog.setTitle("提示");
        dialog.setMsg("确认删除该成员？");
        dialog.setPositiveMsg("确认");
        dialog.setNegativeMsg("取消");
        dialog.setPositiveOnClickListener((dialog1, which) -> delMember(mDataList.get(position).getId(), () -> {
          mDataList.remove(position);
          mAdapter.notifyDataSetChanged();
        }));
        dialog.show();
      }
    });

    indexBar.setOnIndexChangedListener(new SideIndexBar.OnIndexTouchedChangedListener() {
      @Override
      public void onIndexChanged(String section, int position) {
        // Scrolls to the first row whose section equals the touched index letter.
        mAdapter.scrollToSection(mManager, section);
      }
    });
  }

  @Override
  public void initData() {
    getMemberList();
  }

  private void getMemberList() {

    HashMap<String, String> map = new HashMap<>();
    map.put("channel_id", channel_id + "");
    map.put("page", pageNumber + "");
    // Page size is fixed at 10; handleResult reads a full page as more to come.
    map.put("pagesize", 10 + "");

    postData("/Intercom/channel_user", map, new DialogCallback<ResponseBean<ChannelMemberListBean>>(this) {
      @Override
      public void onSuccess(Response<ResponseBean<ChannelMemberListBean>> response) {
        // The spinners are stopped before the code check, so they also stop when the server
        // answers with an error.
        refresh.finishRefresh();
        refresh.finishLoadMore();
        // A code of 100 is treated as success here; any other code shows the server's message and
        // leaves the list as it was.
        if (response.body().code == 100) {
          handleResult(response.body().data);
        } else {
          ToastUtils.showToast(response.body().msg);
        }
      }

      @Override
      public void onError(Response<ResponseBean<ChannelMemberListBean>> response) {
        super.onError(response);
        refresh.finishRefresh();
        refresh.finishLoadMore();
      }
    });
  }

  private void handleResult(ChannelMemberListBean bean) {

    // A null member list adds no rows and turns load-more off.
    List<ChannelMemberBean> member = bean.getMember();

    // On page 1 the list is replaced, and the lord gets its own section label and goes first so it
    // stays above the sorted members.
    if (pageNumber == 1) {
      mDataList.clear();
      if (bean.getLord() != null) {
        bean.getLord().setSection("群主");
        mDataList.add(bean.getLord());
      }
    }

    if (member != null) {
      List<ChannelMemberBean> temp = new ArrayList<>();
      for (int i = 0; i < member.size(); i++) {
        // The pinyin for every character of the name is joined and uppercased, though only its
        // first letter is used.
        StringBuilder pinyin = new StringBuilder();
        String name = member.get(i).getDriver_name();
        // Assumes a non-null driver name; an empty name leaves pinyin empty and goes under "#".
        for (int j = 0; j < name.length(); j++) {
          // 将汉字转成拼音
          pinyin.append(Pinyin.toPinyin(name.charAt(j)).toUpperCase());
        }
        // For example, a name spelled "li" gives "LI" and section 'L', while a name starting with
        // '7' gives '7', which is outside A–Z and becomes "#".
        char start = pinyin.length() > 0 ? pinyin.charAt(0) : '#';
        char section;
        if (start >= 'A' && start <= 'Z') {
          section = start;
        } else {
          section = '#';
        }
        // Logs each computed pinyin and section at error level.
        Log.e("pinyin:", pinyin.toString() + "       " + section);
        member.get(i).setSection(section + "");
        temp.add(member.get(i));
      }
      // Orders by section letter with "#" last; equal sections compare as 0, and Collections.sort
      // is stable, so members within a section keep the server's order.
      Collections.sort(temp, new Comparator<ChannelMemberBean>() {
        @Override
        public int compare(ChannelMemberBean bean1, ChannelMemberBean bean2) {
          if (bean1.getSection().equals(bean2.getSection())) {
            return 0;
          } else {
            if (bean1.getSection().equals("#")) {
              return 1;
            } else if (bean2.getSection().equals("#")) {
              return -1;
            } else {
              if (bean1.getSection().charAt(0) > bean2.getSection().charAt(0)) {
                return 1;
              } else {
                return -1;
              }
            }
          }
        }
      });

      // Each page is sorted on its own and appended after the rows already shown.
      mDataList.addAll(temp);
    }
    // For example, 10 members turn load-more on and move pageNumber from 1 to 2; 7 members or null
    // turn it off and leave the page number unchanged.
    boolean fullPage = member != null && member.size() >= 10;
    refresh.setEnableLoadMore(fullPage);
    if (fullPage) {
      pageNumber++;
    }

    mAdapter.notifyDataSetChanged();
  }

  /**
   * The callback runs only on code 100, before the success toast and the removal event.
   */
  private void delMember(int driver_id, IAction action) {

    HashMap<String, String> map = new HashMap<>();
    map.put("channel_id", channel_id + "");
    map.put("driver_id", driver_id + "");

    postData("/Intercom/driver_del", map, new DialogCallback<ResponseBean>(this) {
      @Override
      public void onSuccess(Response<ResponseBean> response) {
        if (response.body().code == 100) {
          if (action != null)
            action.callback();
          ToastUtils.showToast("删除成功");
          // Tells other subscribers which channel lost a member.
          EventBus.getDefault().post(new MessageEvent<>(MessageEvent.TYPE.CHANNEL_MEMBER_REMOVE, channel_id));
        } else {
          ToastUtils.showToast(response.body().msg);
        }
      }
    });
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
  }

  @Override
  public int setCotentLayout() {
    return R.layout.activity_channel_member_list;
  }

  /**
   * Binds rows from the activity's shared list; mEdit and mLordUID decide which rows show the
   * delete control.
   */
  public static class MemberListAdapter extends BaseQuickAdapter<ChannelMemberBean, BaseViewHolder> {

    private boolean mEdit = false;
    /**
     * Stays 0 until setEdit is first called.
     */
    private int mLordUID = 0;

    public MemberListAdapter(@Nullable List<ChannelMemberBean> data, boolean edit) {
      super(R.layout.item_channel_memberlist, data);

      mEdit = edit;
    }

    /**
     * The uid is always stored, but rows are rebound only when the edit state actually changes.
     */
    public void setEdit(boolean edit, int lordUid) {
      mLordUID = lordUid;
      if (mEdit != edit) {
        mEdit = edit;
        notifyDataSetChanged();
      }
    }

    /**
     * Linear scan for the first row with a matching section; empty data, an empty section or no
     * match leaves the scroll position unchanged.
     */
    public void scrollToSection(LinearLayoutManager manager, String section) {
      if (mData == null || mData.isEmpty()) {
        return;
      }

      if (TextUtils.isEmpty(section)) {
        return;
      }

      for (int i = 0, n = mData.size(); i < n; i++) {
        if (!TextUtils.equals(section, mData.get(i).getSection())) {
          continue;
        }

        Log.e("scrollToSection", i + "");
        if (manager != null) {
          manager.scrollToPositionWithOffset(i, 0);
        }
        break;
      }
    }

    @Override
    protected void convert(BaseViewHolder helper, ChannelMemberBean item) {

      QMUIRadiusImageView imageView = helper.getView(R.id.qivImage);
      // Falls back to the default order image when the avatar fails to load.
      Glide.with(mContext).load(item.getImage()).apply(new RequestOptions().error(R.drawable.order_img_default)).into(imageView);

      helper.setText(R.id.tvName, item.getDriver_name() + " - " + item.getCar_number());
      // A zt of 1 shows online with a green background; any other value shows offline with a gray
      // one.
      if (item.getZt() == 1) {
        helper.setText(R.id.tvTips, "在线");
        helper.setBackgroundRes(R.id.tvTips, R.drawable.shape_green_panel_radius8);
      } else {
        helper.setText(R.id.tvTips, "离线");
        helper.setBackgroundRes(R.id.tvTips, R.drawable.shape_gray_panel_radius8);
      }

      // The delete control shows only in edit mode and never on the row whose uid equals mLordUID.
      if (mEdit && mLordUID != item.getUid()) {
        helper.setVisible(R.id.tvStatus, true);
      } else {
        helper.setVisible(R.id.tvStatus, false);
      }
      // Registered on every bind so taps on tvStatus reach the activity's child-click listener.
      helper.addOnClickListener(R.id.tvStatus);
    }
  }
}
