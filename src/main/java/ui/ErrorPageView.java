package ui;

import android.view.View;

/** The page shown in place of a screen's content when loading failed; a tap asks for a retry. */
public interface ErrorPageView {
    View getView();

    void onErrorStateChanged(int errorState);

    void setOnRefreshListener(OnRefreshListener listener);

    interface OnRefreshListener {
        void onRefresh();
    }
}
