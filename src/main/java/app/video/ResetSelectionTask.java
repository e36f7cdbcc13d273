/*
 * A Runnable that sets the controller's selectedPosition to -1 and then calls
 * SelectionController.resetSelection on that controller.
 */
package app.video;

public class ResetSelectionTask implements Runnable {
    public final SelectionController controller;

    public ResetSelectionTask(SelectionController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.selectedPosition = -1;
        SelectionController.resetSelection(controller);
    }
}
