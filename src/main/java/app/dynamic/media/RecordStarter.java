/*
 * Runnable that calls CommentInputDialog's static showFacePanel on the held dialog when run.
 */
package app.dynamic.media;

public class RecordStarter implements Runnable {
    public final CommentInputDialog host;

    @Override
    public void run() {
        CommentInputDialog.showFacePanel(this.host);
    }

    public RecordStarter(CommentInputDialog dialog) {
        this.host = dialog;
    }
}
