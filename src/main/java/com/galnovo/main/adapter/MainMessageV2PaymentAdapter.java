/*
 * Supplies one vlayout DelegateAdapter section that shows at most one payment banner image in a
 * linear layout. getItemCount turns the public payBanner field into zero or one rows.
 * onBindViewHolder loads the banner image, shows or collapses the container, and attaches a
 * PaymentBannerClickListener built around this adapter. The caller sets payBanner and has to
 * notify the adapter for the row count to change.
 */
package com.galnovo.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.galnovo.main.bean.PayBannerBean;

import callback.PaymentBannerClickListener;
import app.image.ImageLoader;
import app.res2.IdRes;
import app.res2.LayoutRes;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

public class MainMessageV2PaymentAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    public Context mContext;

    /**
     * Either null or a banner with status 0 yields no row.
     */
    public PayBannerBean payBanner;

    public MainMessageV2PaymentAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MainMessageV2PaymentAdapter.PaymentHolder(LayoutInflater.from(mContext).inflate(LayoutRes.item_main_message_v2_payment, parent, false));
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public int getItemCount() {
        if (payBanner != null) {
            // Only a status of exactly 0 hides the banner; for example, status 1 or 2 gives one
            // row.
            return payBanner.getBannerStatus() == 0 ? 0 : 1;
        }
        return 0;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MainMessageV2PaymentAdapter.PaymentHolder paymentHolder = (MainMessageV2PaymentAdapter.PaymentHolder) holder;
        if (payBanner != null) {
            ImageLoader.loadImageSimple(mContext, payBanner.getBannerImg(), paymentHolder.bannerImage);
            applyVisibility(true, paymentHolder.containerLayout);
            // A new listener is attached on each bind and replaces the one from the previous bind.
            paymentHolder.bannerImage.setOnClickListener(new PaymentBannerClickListener(this));
        }else {
            // Collapses the container when a row is bound while payBanner is null.
            applyVisibility(false, paymentHolder.containerLayout);
        }
    }


    public static class PaymentHolder extends RecyclerView.ViewHolder {

        public ConstraintLayout containerLayout;
        public ImageView bannerImage;


        public PaymentHolder(@NonNull View itemView) {
            super(itemView);
            containerLayout = itemView.findViewById(IdRes.cl_user_message_payment_contaienr);
            bannerImage = itemView.findViewById(IdRes.iv_user_message_payment_banner);
        }
    }



    /**
     * Hiding sets GONE and also shrinks the params to 0 by 0 so the row takes no space. Showing
     * restores wrap-content height and full width. The cast requires the view's layout params to
     * be RecyclerView.LayoutParams, so the view passed in must be a direct child of the
     * RecyclerView, such as an item root.
     */
    public void applyVisibility(boolean visible, View view) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        if (visible) {
            view.setVisibility(View.VISIBLE);
            params.height =  ViewGroup.LayoutParams.WRAP_CONTENT;
            params.width =  ViewGroup.LayoutParams.MATCH_PARENT;
        }else {
            view.setVisibility(View.GONE);
            params.height = 0;
            params.width = 0;
        }
        // Setting the params again is what requests a new layout at the changed size.
        view.setLayoutParams(params);
    }
}
