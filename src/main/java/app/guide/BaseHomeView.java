package app.guide;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.base.BaseViewHolder;

public abstract class BaseHomeView extends BaseViewHolder {

    /**
     * Set through setNeedsRefresh; this class itself never reads it.
     */
    public boolean needsRefresh;

    public BaseHomeView(@NonNull Context context, ViewGroup parent) {
        super(context, parent);
    }

    /** The tab was selected (shown). */
    public void onVisible() {
    }

    /** The tab is shown again after its page changed underneath. */
    public void onVisible2() {
    }

    /** Another tab was selected. */
    public void onDetach() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /** Called when the main screen goes away: the tab drops its event subscriptions. */
    public void register() {
    }


    public void setNeedsRefresh(boolean needRefresh) {
        this.needsRefresh = needRefresh;
    }
}
