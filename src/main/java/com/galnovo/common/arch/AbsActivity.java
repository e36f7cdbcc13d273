package com.galnovo.common.arch;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens: sets the layout from {@link #getLayoutId()}, then runs {@link #main()}.
 */
public abstract class AbsActivity extends AppCompatActivity {

    public Context mContext;
    public String mTag = getClass().getSimpleName();

    public abstract int getLayoutId();

    protected void main() {
    }

    /** Dark status-bar icons on a light bar when true. */
    public boolean isStatusBarWhite() {
        return false;
    }

    /** Makes the window translucent so the screen beneath shows during a swipe back (API 30+). */
    public void convertToTranslucentCauseOrientationChanged() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            setTranslucent(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        if (isStatusBarWhite()) {
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(getLayoutId());
        main();
    }
}
