/*
 * Gives list screens one shared RecyclerView adapter. Every row inflates the single layout from
 * getLayoutId(). Both RecyclerView bind callbacks route into onBindItemHolder, which subclasses
 * override to fill a row from mDataList by position. getItemCount always follows mDataList's
 * current size, and remove changes the list and redraws in one step.
 */
package lium.buz.zzdbusiness.jingang.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over mDataList: each row is getLayoutId(), filled by onBindItemHolder.
 * setDataList makes the given list the adapter's own (changes to it show after a notify call).
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    protected Context mContext;
    /**
     * Starts as an empty list rather than null, so getItemCount returns 0 before setDataList is
     * called; setDataList needs a non-null list because getItemCount calls size() on it.
     */
    protected List<T> mDataList = new ArrayList<>();

    public BaseAdapter(Context context) {
        mContext = context;
    }

    public abstract int getLayoutId();

    public void onBindItemHolder(ViewHolder holder, int position) {
    }

    /** With payloads of a partial change; by default binds the whole row. */
    public void onBindItemHolder(ViewHolder holder, int position, List<Object> payloads) {
        onBindItemHolder(holder, position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passes attachToRoot false so RecyclerView attaches the row itself, while parent still
        // supplies the row's layout params.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        onBindItemHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // RecyclerView calls this overload for every bind, with an empty payloads list for a full
        // bind; the two-argument onBindItemHolder is reached only through the default
        // three-argument one.
        onBindItemHolder(holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public List<T> getDataList() {
        return mDataList;
    }

    public void setDataList(List<T> list) {
        mDataList = list;
        notifyDataSetChanged();
    }

    public void remove(int position) {
        // Redraws every row with notifyDataSetChanged, so there is no removal animation; position
        // must lie in 0..size-1 or List.remove throws IndexOutOfBoundsException.
        mDataList.remove(position);
        notifyDataSetChanged();
    }
}
