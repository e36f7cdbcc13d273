package app.result;

/** Told by KeyboardHeightListener when the soft keyboard's offset changes. */
public interface KeyboardHeightCallback {
    void onKeyboardChanged(int previousOffset, int offset);
}
