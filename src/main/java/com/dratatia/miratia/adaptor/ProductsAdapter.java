/*
 * A RecyclerView adapter that owns its product list. setItems replaces the whole list and redraws
 * every row. Each holder is inflated from the recharge product layout and given the shared
 * selection callback, and binding passes the product with false as its second argument.
 */
package com.dratatia.miratia.adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import io.wondrous.sns.core.R;
import io.wondrous.sns.data.model.PaymentProduct;
import io.wondrous.sns.payments.ProductSelectedCallback;
import io.wondrous.sns.payments.common.PaymentViewHolder;

/**
 * The credit products as a grid of recharge items; a tap on one hands it to the callback.
 */
public class ProductsAdapter extends RecyclerView.Adapter<PaymentViewHolder> {

    private final LayoutInflater mInflater;
    private final ProductSelectedCallback mCallback;
    /**
     * A private list filled by setItems, so later changes to the caller's list do not reach the
     * adapter; it starts empty.
     */
    private final List<PaymentProduct> mItems = new ArrayList<>();

    public ProductsAdapter(Context context, ProductSelectedCallback callback) {
        mInflater = LayoutInflater.from(context);
        mCallback = callback;
    }

    public void setItems(List<PaymentProduct> items) {
        mItems.clear();
        // The list is cleared first, so a null argument throws after clearing and leaves the
        // adapter empty.
        mItems.addAll(items);
        // Every row is rebound, with no per-item change animations.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PaymentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PaymentViewHolder(
                mInflater.inflate(R.layout.sns_account_recharge_product_list_item, parent, false), mCallback);
    }

    @Override
    public void onBindViewHolder(@NonNull PaymentViewHolder holder, int position) {
        holder.bind(mItems.get(position), false);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}
