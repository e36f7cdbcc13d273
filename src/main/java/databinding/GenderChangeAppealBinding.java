/*
 * Holds the views of the gender-change appeal screen in final fields, among them the round text
 * and round layout widgets used for the button and the container. The constructor stores each
 * argument unchanged and looks nothing up, so the caller must find the views and pass them in
 * parameter order.
 */
package databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnovo.common.widget.roundwidget.OhRoundLinearLayout;
import com.galnovo.common.widget.roundwidget.OhRoundTextView;

/**
 * The views of activity_gender_change_appeal, looked up once.
 */
public final class GenderChangeAppealBinding {
    public final RelativeLayout rootView;
    public final ImageView backButton;
    public final OhRoundTextView button;
    public final OhRoundLinearLayout container;
    public final TextView content;
    public final TextView time;
    public final TextView title;

    public GenderChangeAppealBinding(RelativeLayout rootView, ImageView backButton, OhRoundTextView button,
                                     OhRoundLinearLayout container, TextView content, TextView time, TextView title) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.button = button;
        this.container = container;
        this.content = content;
        this.time = time;
        this.title = title;
    }
}
