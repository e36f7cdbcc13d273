/*
 * Contract for a host that finishes scheduled jobs, reports whether a given job is running, and
 * handles intents.
 */
package analytics;

import android.app.job.JobParameters;
import android.content.Intent;

public interface JobCallback {
    void finishJob(JobParameters jobParameters, boolean z);

    boolean isJobRunning(int i);

    void handleIntent(Intent intent);
}
