/*
 * Holds the views of the add-common-words screen as final fields. Nothing here looks anything up.
 * Whoever builds it must find every view first and pass them in the constructor's parameter order.
 */
package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The views of activity_chat_add_common_words, looked up once.
 */
public final class AddCommonWordsBinding {
    public final ConstraintLayout rootView;
    public final ConstraintLayout titleBar;
    public final EditText editText;
    public final ImageView backView;
    public final ImageView commitView;
    public final TextView countView;
    public final TextView titleView;
    public final TextView totalCountView;
    public final View lineView;

    /**
     * Each argument goes into the field of the same name unchanged, with no null check, so a
     * missing view shows up only when its field is used.
     */
    public AddCommonWordsBinding(ConstraintLayout rootView, ConstraintLayout titleBar, EditText editText,
                                 ImageView backView, ImageView commitView, TextView countView, TextView titleView,
                                 TextView totalCountView, View lineView) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.editText = editText;
        this.backView = backView;
        this.commitView = commitView;
        this.countView = countView;
        this.titleView = titleView;
        this.totalCountView = totalCountView;
        this.lineView = lineView;
    }
}
