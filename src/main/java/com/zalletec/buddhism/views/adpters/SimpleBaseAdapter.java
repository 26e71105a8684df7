/*
 * Keeps the rows in a list that is never null and recycles row views by storing a ViewHolder in
 * each view's tag. Each holder caches its child lookups, so an id is searched once per row view.
 * Every mutator changes the list and then calls notifyDataSetChanged so the attached list redraws.
 */
package com.zalletec.buddhism.views.adpters;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * BaseAdapter over a list: subclasses give the row layout and bind a row through its ViewHolder
 */
public abstract class SimpleBaseAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> data;

    public SimpleBaseAdapter(Context context, List<T> data) {
        this.context = context;
        // A null list becomes a new empty ArrayList. A given list is kept as the same object, so
        // changes made to it from outside appear without notification.
        this.data = data == null ? new ArrayList<T>() : data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift after replaceAll or remove.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating against the parent with attachToRoot false keeps the layout's params
            // without adding the row to the parent. The tag ties the view to its holder for reuse.
            convertView = LayoutInflater.from(parent.getContext()).inflate(getItemResource(), parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        return getItemView(position, convertView, holder);
    }

    public abstract int getItemResource();

    public abstract View getItemView(int position, View convertView, ViewHolder holder);

    public void replaceAll(List<T> elem) {
        replaceOrAdd(elem, true);
    }

    public void replaceOrAdd(List<T> elem, boolean replace) {
        if (replace) {
            // This clears the kept list, which is the caller's own list if one was passed to the
            // constructor.
            data.clear();
        }
        data.addAll(elem);
        notifyDataSetChanged();
    }

    public void remove(T elem) {
        // Removes the first element equal to elem. Listeners are notified even when nothing was
        // removed.
        data.remove(elem);
        notifyDataSetChanged();
    }

    public class ViewHolder {
        private SparseArray<View> views = new SparseArray<>();
        private View convertView;

        public ViewHolder(View convertView) {
            this.convertView = convertView;
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            // A null from findViewById is stored as well, but the null check then repeats the
            // search on the next call.
            View view = views.get(id);
            if (view == null) {
                view = convertView.findViewById(id);
                views.put(id, view);
            }
            // Unchecked cast: asking for the wrong view type fails with a ClassCastException at
            // the caller's assignment.
            return (V) view;
        }
    }
}
