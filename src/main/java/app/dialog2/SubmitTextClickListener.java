/*
 * Debounced click handler that reads the text of a rounded text view at click time and passes it
 * to CommentInputDialog.Companion.appendText together with the dialog. Text edits made after the
 * listener is built are therefore included.
 */
package app.dialog2;

import android.view.View;

import com.galnovo.common.widget.roundwidget.OhRoundTextView;

import org.jetbrains.annotations.Nullable;

import app.common.DebouncedClickListener;

public final class SubmitTextClickListener extends DebouncedClickListener {
    public final CommentInputDialog dialog;
    public final OhRoundTextView textView;

    public SubmitTextClickListener(CommentInputDialog dialog, OhRoundTextView textView) {
        super();
        this.dialog = dialog;
        this.textView = textView;
    }

    @Override
    public void onNoDoubleClick(@Nullable View v) {
        CommentInputDialog.Companion.appendText(dialog, textView.getText().toString());
    }
}
