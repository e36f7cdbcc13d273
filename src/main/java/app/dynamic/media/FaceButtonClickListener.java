package app.dynamic.media;

import android.view.View;

/**
 * Holds the dialog, but onClick never reads it.
 */
public class FaceButtonClickListener implements View.OnClickListener{
    public final CommentInputDialog dialog;
    public FaceButtonClickListener(CommentInputDialog dialog) {
        this.dialog= dialog;
    }

    @Override
    public void onClick(View v) {
        // The send button of the face panel triggers no action.
    }
}
