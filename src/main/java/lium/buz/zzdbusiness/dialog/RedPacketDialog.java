/*
 * Dialog fragment for sending a passive red packet to chosen carpool members. It shows the passed
 * user list as a horizontal row of avatars that toggle a check mask when tapped, plus an amount
 * field. On send it validates that an amount was entered and at least one member is checked. It
 * then joins the checked uids with commas, passes amount and ids to Listener.sendPassiveRedPacket,
 * and dismisses. The adapter and the click handlers share the same userList, so toggling an item's
 * check flag is what the send step later reads.
 */
package lium.buz.zzdbusiness.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrarel.utils.DensityUtils;
import com.ralrarel.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.bean.OrderDetailData;
import lium.buz.zzdbusiness.utils.MoneyFormat;
import lium.buz.zzdbusiness.utils.MoneyTextWatcher;

/**
 * 被动式红包发送弹窗
 */

public class RedPacketDialog extends DialogFragment {
    private Dialog dialog;
    private Listener listener;
    /**
     * The same list object backs the adapter, so check flags changed here are what the send button
     * reads.
     */
    private List<OrderDetailData.UserListBean> userList;
    private ListAdapter mAdapter;
    private RecyclerView mRecycler;

    public RedPacketDialog() {
    }

    /**
     * The list is cast to ArrayList to be Serializable, so a list of any other type throws
     * ClassCastException here. The listener is kept only in a field; the host sets it again on a
     * recreated fragment.
     */
    public static RedPacketDialog newInstance(List<OrderDetailData.UserListBean> userList, Listener listener) {
        RedPacketDialog frg = new RedPacketDialog();
        Bundle args = new Bundle();
        args.putSerializable("user_list", (ArrayList) userList);
        frg.setArguments(args);
        frg.setListener(listener);
        return frg;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Read before the adapter is built, because ListAdapter's constructor hands this field to
        // the base adapter.
        userList = (List<OrderDetailData.UserListBean>) getArguments().getSerializable("user_list");
        dialog = getDialog();
        if (dialog != null) {
            //去掉Dialog的标题栏
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.dialog_send_redpacket_carpool, container);
        mRecycler = (RecyclerView) view.findViewById(R.id.recycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mAdapter = new ListAdapter();
        mRecycler.setAdapter(mAdapter);
        // Only clicks on flUser are handled. Tapping one flips that user's flag in place and
        // redraws only that row.
        mAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            if (view1.getId() == R.id.flUser) {
                userList.get(position).setCheck(!userList.get(position).isCheck());
                adapter.notifyItemChanged(position);
            }
        });
        EditText et = view.findViewById(R.id.send_order_price);
        et.addTextChangedListener(new MoneyTextWatcher(et));
        view.findViewById(R.id.dialog_close).setOnClickListener(v -> {
            dismiss();
        });
        view.findViewById(R.id.tv_send_order).setOnClickListener(v -> {
            // The text is trimmed and captured before setPricePoint runs, so the value checked and
            // sent is this trimmed string.
            String count = et.getText().toString().trim();
            MoneyFormat.setPricePoint(et);
            // An empty amount shows the field's hint as a toast and leaves the dialog open.
            if (TextUtils.isEmpty(count)) {
                ToastUtils.showToast(et.getHint().toString());
                return;
            }
            // Example: with users 12, 34 and 56 where only 12 and 56 are checked, the first append
            // gives "12" and the next gives "12,56". No leading or trailing comma is produced.
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < userList.size(); i++) {
                if (userList.get(i).isCheck()) {
                    if (sb.toString().isEmpty()) {
                        sb.append(userList.get(i).getUid());
                    } else {
                        sb.append("," + userList.get(i).getUid());
                    }
                }
            }
            // If no member is checked, a toast asks the user to choose and the dialog stays open.
            if(sb.toString().isEmpty()){
                ToastUtils.showToast("请选择发送成员");
                return;
            }
            // Needs a listener, set by newInstance or setListener, before send is pressed.
            listener.sendPassiveRedPacket(count, sb.toString());
            dismiss();
        });

        return view;
    }

    private class ListAdapter extends BaseQuickAdapter<OrderDetailData.UserListBean, BaseViewHolder> {

        public ListAdapter() {
            // Passing userList makes the adapter display that exact list, so both sides see the
            // same check flags.
            super(R.layout.item_carpool_head_option, userList);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderDetailData.UserListBean item) {
            // Each item gets a 10 dp right margin. The cast requires the item's layout params to
            // be MarginLayoutParams.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) helper.itemView.getLayoutParams();
            layoutParams.setMargins(0, 0, DensityUtils.dip2px(mContext, 10), 0);
            helper.itemView.requestLayout();
            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.ic_default_head);
            Glide.with(mContext).load(item.getHeadimg()).apply(options).into((ImageView) helper.getView(R.id.civHead));
            // Registering flUser routes its clicks to the OnItemChildClickListener set in
            // onCreateView.
            helper.addOnClickListener(R.id.flUser);
            // The mask is visible exactly when the user is checked.
            helper.setVisible(R.id.civMask, item.isCheck());
        }
    }

    /**
     * price is the trimmed amount text, and ids is the comma-joined uids of the checked users.
     */
    public interface Listener {
        void sendPassiveRedPacket(String price, String ids);
    }


}
