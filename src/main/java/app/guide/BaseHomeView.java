package app.guide;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.base.BaseGiftView;

public abstract class BaseHomeView extends BaseGiftView {

    /**
     * Set through setNeedsRefresh; this class itself never reads it.
     */
    public boolean needsRefresh;

    public BaseHomeView(@NonNull Context context, ViewGroup parent) {
        super(context, parent);
    }

    public void onVisible() {
    }


    public void setNeedsRefresh(boolean needRefresh) {
        this.needsRefresh = needRefresh;
    }
}
