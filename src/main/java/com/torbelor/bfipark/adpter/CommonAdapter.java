/*
 * Base adapter over a caller's list. For each position, getView asks ViewHolder for a row of
 * layoutId and hands it, with the item, to the subclass's convert. setContentView has to be called
 * before rows are drawn, because layoutId starts at 0.
 */
package com.torbelor.bfipark.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.torbelor.bfipark.util.ViewHolder;

import java.util.List;

/**
 * Adapter over a list whose rows are built from one item layout; subclasses fill each row in
 * convert.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context context;
    private List<T> datas;
    private int layoutId;

    public CommonAdapter(Context context, List<T> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void setContentView(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row comes from ViewHolder.getViewHolder, keyed by context, layout and position.
        ViewHolder viewHolder = ViewHolder.getViewHolder(context, layoutId, position);
        convert(viewHolder, getItem(position));
        return viewHolder.getView();
    }

    public abstract void convert(ViewHolder viewHolder, T item);
}
