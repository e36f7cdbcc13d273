package ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** A screen's title bar: inflated into the header container, with its title text and back button. */
public interface TitleBar {
    View getView();

    void inflate(ViewGroup parent);

    TextView getTitleView();

    View getBackButton();
}
