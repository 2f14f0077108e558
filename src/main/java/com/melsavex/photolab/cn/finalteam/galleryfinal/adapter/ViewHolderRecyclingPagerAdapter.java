/*
 * Base pager adapter that pairs each page view with a holder. getView asks the subclass for a new
 * holder only when no recycled view is passed, stores it as the view's tag and reads it back from
 * the tag on reuse. It then lets the subclass bind data for the position. Page count and data come
 * from the list given to the constructor, which is kept by reference.
 */
package com.melsavex.photolab.cn.finalteam.galleryfinal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melsavex.photolab.cn.finalteam.galleryfinal.model.RecyclerViewHolder;
import com.melsavex.photolab.cn.finalteam.toolsfinal.adapter.RecyclingPagerAdapter;

import java.util.List;

/**
 * 用了RecyclingPagerAdapter的适配器,需要ViewHolder方便使用且提升RecyclingPagerAdapter的性能
 */
public abstract class ViewHolderRecyclingPagerAdapter<VH extends RecyclerViewHolder, T>
        extends RecyclingPagerAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<T> mList;

    public ViewHolderRecyclingPagerAdapter(Context context, List<T> list) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mList = list;
    }

    /**
     * 创建View的ViewHolder
     *
     * @param parent
     *            父布局容器
     * @param position
     *            位置
     * @return VH 返回创建好的ViewHolder
     */
    public abstract VH onCreateViewHolder(ViewGroup parent, int position);

    /**
     * 绑定View数据
     */
    public abstract void onBindViewHolder(VH rvh, int position);

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        VH holder = null;
        if (convertView == null) {
            // 如果不存在可以复用的view
            holder = onCreateViewHolder(container, position);
            // The reuse branch reads this tag back, so a recycled view must come from this adapter
            // or the cast there fails.
            holder.view.setTag(holder);
        } else {
            // 如果可以复用，则直接获取相关的viewHolder
            holder = (VH) convertView.getTag();
        }
        // 适配
        onBindViewHolder(holder, position);
        return holder.view;
    }

    /**
     * 获取数据总数
     */
    @Override
    public int getCount() {
        // A null list passed to the constructor makes this throw.
        return mList.size();
    }

    /**
     * 快速实例化View
     *
     * @param resLayout
     *            布局res
     * @param parent
     *            这个ViewGroup
     */
    public View inflate(int resLayout, ViewGroup parent) {
        // With false the new view is not attached to parent; parent only supplies layout params
        // for the root.
        return mInflater.inflate(resLayout, parent, false);
    }

    /**
     * 获取数据列表
     */
    public List<T> getDatas() {
        // The same list object is returned, so changes to it are seen by getCount.
        return mList;
    }

    public Context getContext() {
        return mContext;
    }

    public LayoutInflater getLayoutInflater() {
        return mInflater;
    }
}
