package listener;

/**
 * Hears the emoji panel: a face was picked (its text and picture id), or the delete key was pressed.
 */
public interface FacePanelListener {
    void onFaceSelected(String face, int id);

    void onDeleteClicked();
}
