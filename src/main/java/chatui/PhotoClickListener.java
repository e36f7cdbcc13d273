package chatui;

import android.view.View;

/**
 * A tap on the full-size photo or its frame goes back to the chat.
 */
public class PhotoClickListener implements View.OnClickListener {
    public final ChatFragment fragment;

    public PhotoClickListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showMainLayout();
    }
}
