/*
 * Each constructor fills the untyped slots first and second and the int type in its own form: a
 * retry step (RetryTask, RetryState, attempt count), a message form built from strings and
 * sometimes a list, or two float arrays. execute() reads the retry form; show() reads the message
 * forms.
 */
package app.billing;

import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

import app.retry.RetryTask;
import app.scheduler.TaskScheduler;
import app.state.RetryState;
import tasks.Defaults;
import ui.album.AlbumDialogFragment;

public class DialogTask implements TaskScheduler.Task {
    public Object first;
    public int type;
    public Object second;

    // Type 1 shows a dialog, type 2 shows nothing, any other type shows a toast.
    public static void show(Context context, DialogTask task) {
        // A null task shows nothing. Type 1 needs context to be a FragmentActivity and both slots
        // to hold strings.
        if (task != null) {
            switch (task.type) {
                case 1:
                    AlbumDialogFragment.newInstance((String) task.second, (String) task.first).show(((FragmentActivity) context).getSupportFragmentManager(), AlbumDialogFragment.class.getName());
                    break;
                case 2:
                    break;

                default:
                    Toast.makeText(context, (String) task.first, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public DialogTask() {
        // Float arrays sized by Defaults.length; type stays 0.
        this.first = new float[Defaults.length];
        this.second = new float[Defaults.length];
    }

    public DialogTask(RetryTask retryTask, RetryState retryState, int i) {
        this.first = retryTask;
        this.second = retryState;
        this.type = i;
    }

    public DialogTask(int i, String str, List list) {
        this.type = i;
        this.second = str;
        this.first = list;
    }

    public DialogTask(String str) {
        this.type = 0;
        this.first = str;
    }

    public DialogTask(int i, String str) {
        this.type = 0;
        this.type = i;
        this.first = str;
    }

    @Override
    public Object execute() {
        // Only the retry constructor fills the slots with these types; other forms fail these
        // casts.
        final RetryTask retryTask = (RetryTask) this.first;
        final RetryState retryState = (RetryState) this.second;
        final int i = this.type;
        // Retries with the next count: a task built with count 2 asks the fallback for attempt 3.
        retryTask.fallback.retry(retryState, i + 1);
        return null;
    }
}
