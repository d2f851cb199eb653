/*
 * Wraps a RecyclerView row and caches its child views by id, so getView calls findViewById at most
 * once per id unless that lookup returned null.
 */
package com.zalmebex.wolo.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

class RecyclerViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> views;

    RecyclerViewHolder(View itemView) {
        super(itemView);
        this.views = new SparseArray<>();
    }

    View getView(int id) {
        View view = this.views.get(id);
        if(view == null) {
            view = this.itemView.findViewById(id);
            this.views.put(id, view);
        }

        return view;
    }
}
