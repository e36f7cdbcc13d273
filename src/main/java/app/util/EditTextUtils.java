package app.util;

import android.widget.EditText;

/** Reads an input's text, trimmed; "" when it has none. */
public final class EditTextUtils {
    private EditTextUtils() {
    }

    public static String getText(EditText editText) {
        CharSequence text = editText == null ? null : editText.getText();
        return text == null ? "" : text.toString().trim();
    }
}
