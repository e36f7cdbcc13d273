/*
 * Runnable that forces the soft keyboard up for the host's edit text and then gives that field
 * focus; each step is skipped when its host field is null.
 */
package app.keyboard;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class ShowKeyboardRunnable implements Runnable {
    public final VideoInputDialogFragment host;

    public ShowKeyboardRunnable(VideoInputDialogFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        InputMethodManager inputManager = host.inputManager;
        if (inputManager != null) {
            // SHOW_FORCED keeps the keyboard shown until it is explicitly hidden.
            inputManager.showSoftInput(host.editText, InputMethodManager.SHOW_FORCED);
        }
        EditText editText = host.editText;
        if (editText != null) {
            editText.requestFocus();
        }
    }
}
