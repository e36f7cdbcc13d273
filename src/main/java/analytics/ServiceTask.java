/*
 * Runs one of two actions for an AppMeasurementDynamiteService, chosen by taskType. For 0 it
 * fetches app metadata from the ScionController and posts a MetadataTask that hands the metadata
 * to the callback. Any other value passes the callback and this__3() to h on public__3().
 */
package analytics;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import app.billing.MetadataTask;
import app.analytics.store.BundleCallback;

public final class ServiceTask implements Runnable {
    public final BundleCallback callback;
    public final AppMeasurementDynamiteService service;
    public final int taskType;

    public ServiceTask(AppMeasurementDynamiteService appMeasurementDynamiteService, BundleCallback bundleCallback, int i) {
        this.taskType = i;
        if (i != 1) {
            this.service = appMeasurementDynamiteService;
            this.callback = bundleCallback;
        } else {
            this.service = appMeasurementDynamiteService;
            this.callback = bundleCallback;
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.taskType) {
            case 0:
                ScionController scionController = this.service.do__5.extends__3();
                BundleCallback bundleCallback = this.callback;
                // connect and ensureConnected run before getMetadata, and the result reaches the
                // callback through a posted task rather than a direct call here.
                scionController.connect();
                scionController.ensureConnected();
                AppMetadata metadata = scionController.getMetadata(false);
                scionController.post(new MetadataTask(scionController, metadata, bundleCallback));
                return;
            default:
                this.service.do__5.public__3().h(this.callback, this.service.do__5.this__3());
                return;
        }
    }
}
