/*
 * Shows in-app products as a RecyclerView list, with one item_billing row per product showing its
 * name, description and price. Callers replace the whole list through setList, which redraws every
 * row. They also register a ProductListener, which receives the product behind a tapped row.
 */
package com.norvetro.savefrom.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvetro.savefrom.R;
import com.norvetro.savefrom.billing.InAppProduct;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists in-app products and forwards a tapped product to the ProductListener.
 */
public class BillingAdapter extends RecyclerView.Adapter<BillingAdapter.ViewHolder> {

    private Context context;
    /**
     * Starts empty, so getItemCount is 0 before setList; setList keeps the caller's list object
     * itself.
     */
    private List<InAppProduct> list;
    /**
     * Called directly from each row's click, so it needs to be set before rows are tapped.
     */
    private ProductListener fileListener;

    public List<InAppProduct> getList() {
        return list;
    }

    public void setList(List<InAppProduct> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    public BillingAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    public ProductListener getFileListener() {
        return fileListener;
    }

    public void setFileListener(ProductListener fileListener) {
        this.fileListener = fileListener;
    }

    @NonNull
    @Override
    public BillingAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_billing, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {

        final InAppProduct item = list.get(position);

        // The title is the store name up to its first '(', so the name must contain one; for
        // example, 'Premium (App)' shows 'Premium '.
        holder.textTitle.setText(item.storeName.substring(0, item.storeName.indexOf("(")));
        holder.textDescription.setText(item.storeDescription);
        holder.textPrice.setText(item.price);

        // item is captured on each bind, so a recycled row reports the product it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fileListener.show(item);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface ProductListener {
        void show(InAppProduct item);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_title)
        TextView textTitle;
        @BindView(R.id.item_subs)
        TextView textDescription;
        @BindView(R.id.item_price)
        TextView textPrice;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the three fields through the matching view binding class.
            ButterKnife.bind(this, itemView);
        }
    }


}
