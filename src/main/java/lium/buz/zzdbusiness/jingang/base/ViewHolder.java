/*
 * Caches each row's child views so repeated binds skip findViewById. getView's cast is unchecked,
 * so asking for the wrong view type fails with ClassCastException at the caller's assignment.
 */
package lium.buz.zzdbusiness.jingang.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * A row of BaseAdapter; getView finds a view of the row by id (once).
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            // A missing id caches null, and views.get then returns null again, so the next call
            // searches the row again.
            views.put(id, view);
        }
        return (T) view;
    }
}
