package garrimex.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the typed rating comment, so the panel shows it again when it is rebuilt.
 */
public class SuggestTextWatcher implements TextWatcher {
    public final EvaluationPanel panel;

    public SuggestTextWatcher(EvaluationPanel panel) {
        this.panel = panel;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        EvaluationPanel.savedText = s.toString();
    }
}
