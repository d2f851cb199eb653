/*
 * Generic RecyclerView adapter that inflates one layout for every row and hands each data item,
 * with its position, to a subclass's convert method. At bind time the row position is stored as
 * the row view's tag. The adapter itself is the click listener of every row view, so onClick reads
 * that tag back and passes adapter, view and position to the registered OnItemClickListener. The
 * list is kept by reference, so the item count follows whatever the list holds when it is asked.
 */
package com.zalmebex.wolo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * @ClassName：BaseRecyclerViewAdapter
 * @Description:通用列表 adapter
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> implements View.OnClickListener {

    private Context context;
    private int layoutId;
    private List<T> data;

    /**
     * Package-private, so only subclasses in this package can call it; the list is assigned, not
     * copied.
     */
    BaseRecyclerViewAdapter(Context context, List<T> data, int layoutId) {
        this.context = context;
        this.data = data;
        this.layoutId = layoutId;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // Each created row view gets the adapter as its listener, and the position comes later
        // from the tag set in onBindViewHolder.
        view.setOnClickListener(this);
        RecyclerViewHolder baseViewHolder = new RecyclerViewHolder(view);
        return baseViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        // The tag is reset on every bind because a recycled view may now show another position,
        // and onClick relies on it being current.
        holder.itemView.setTag(position);
        convert(holder, data.get(position), position);
    }

    /**
     * 将特定的数据绑到视图上。
     *
     * @param holder   视图持有者
     * @param t        数据
     * @param position 数据的绑定点
     */
    protected abstract void convert(RecyclerViewHolder holder, T t, int position);

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onClick(View v) {
        // With no listener registered, a row click is ignored.
        if (onItemClickListener != null) {
            //注意这里使用getTag方法获取position
            onItemClickListener.onItemClick(this,v, (Integer) v.getTag());
        }
    }

    /**
     * RecyclerView 点击回调事件
     */
    public interface OnItemClickListener {
        void onItemClick(RecyclerView.Adapter adapter, View view, int position);
    }

    private OnItemClickListener onItemClickListener;

    /**
     * 设置点击事件
     *
     * @param onItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
