/*
 * Base RecyclerView adapter that binds one ViewBinding per row to one item of listData. For each
 * new row, onCreateViewHolder calls createItemView, which must assign a freshly inflated binding
 * to vb. The holder keeps that binding, so onBindViewHolder passes the row's own binding to
 * convert along with the item at that position.
 */
package com.garrotec.lyjy.page.mybase;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.List;

public abstract class BaseAdapter<VB extends ViewBinding, T> extends RecyclerView.Adapter<BaseAdapter.Holder<VB>> {
    /**
     * Holds only the most recently created row's binding, so convert should use its vb argument
     * rather than this field.
     */
    protected VB vb;
    protected Activity mContext;
    protected List<T> listData;

    public BaseAdapter(Activity context, List<T> listData) {
        this.mContext = context;
        this.listData = listData;
    }

    public abstract void createItemView();

    public abstract void convert(VB vb, T bean, int position);

    public Context getContext() {
        return mContext;
    }

    @NonNull
    @Override
    public Holder<VB> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        createItemView();
        // Each row fills the parent's width and wraps its content height.
        vb.getRoot().setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder<>(vb);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder<VB> holder, int position) {
        convert(holder.vb, listData.get(position), position);
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    public static class Holder<VB extends ViewBinding> extends RecyclerView.ViewHolder {
        final VB vb;

        Holder(VB vb) {
            super(vb.getRoot());
            this.vb = vb;
        }
    }
}
