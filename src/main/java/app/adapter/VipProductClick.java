/*
 * Debounced click handler for one VipPayProductBean row, with the product and position fixed at
 * construction. Each click reads the VipV2Adapter's callback at that moment, so a callback set or
 * cleared later takes effect. A null callback makes the click do nothing.
 */
package app.adapter;

import android.view.View;

import app.common.DebouncedClickListener;
import com.galnovo.main.adapter.VipV2Adapter;
import com.galnovo.main.bean.VipPayProductBean;
import listener.ItemClickListener;

import org.jetbrains.annotations.Nullable;

public final class VipProductClick extends DebouncedClickListener {
    public final VipV2Adapter adapter;
    public final VipPayProductBean product;
    public final int position;

    public VipProductClick(VipV2Adapter vipV2Adapter, VipPayProductBean vipPayProductBean, int i) {
        this.adapter = vipV2Adapter;
        this.product = vipPayProductBean;
        this.position = i;
    }

    @Override
    public void onNoDoubleClick(@Nullable View view) {
        ItemClickListener<VipPayProductBean> itemClickListener = this.adapter.callback;
        if (itemClickListener != null) {
            itemClickListener.onItemClick(this.product, this.position);
        }
    }
}
