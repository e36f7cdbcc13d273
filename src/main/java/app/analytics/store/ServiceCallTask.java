/*
 * Task that sends one of five measurement-service requests, chosen by kind, to the owner's current
 * service. The given callback receives the answer. When the task fails, the callback gets a null
 * bundle instead.
 */
package app.analytics.store;

import java.util.Objects;

public final class ServiceCallTask extends Task {
  public final int kind;
  public final MeasurementService owner;
  public final BundleWaiter callback;

  public ServiceCallTask(MeasurementService owner, BundleWaiter callback, int kind) {
    super(owner, true);
    this.owner = owner;
    this.callback = callback;
    this.kind = kind;
  }

  @Override
  public final void execute() {
    // Kinds 0 to 3 ask for the app id, cached instance id, new event id and screen name. Any other
    // value, including a negative one, asks for the screen class.
    switch (kind) {
      case 0:
        MeasurementInterface iInterface = this.owner.service;
        // Throws NullPointerException when the owner's service field is null at the time the task
        // runs.
        Objects.requireNonNull(iInterface, "null reference");
        iInterface.getGmpAppId(this.callback);
        return;
      case 1:
        MeasurementInterface iInterface2 = this.owner.service;
        Objects.requireNonNull(iInterface2, "null reference");
        iInterface2.getCachedAppInstanceId(this.callback);
        return;
      case 2:
        MeasurementInterface iInterface3 = this.owner.service;
        Objects.requireNonNull(iInterface3, "null reference");
        iInterface3.generateEventId(this.callback);
        return;
      case 3:
        MeasurementInterface iInterface4 = this.owner.service;
        Objects.requireNonNull(iInterface4, "null reference");
        iInterface4.getCurrentScreenName(this.callback);
        return;
      default:
        MeasurementInterface iInterface5 = this.owner.service;
        Objects.requireNonNull(iInterface5, "null reference");
        iInterface5.getCurrentScreenClass(this.callback);
        return;
    }
  }

  @Override
  public final void fail() {
    // Every kind ends the same way, handing the callback a null bundle.
    switch (this.kind) {
      case 0:
        this.callback.setBundle(null);
        return;
      case 1:
        this.callback.setBundle(null);
        return;
      case 2:
        this.callback.setBundle(null);
        return;
      case 3:
        this.callback.setBundle(null);
        return;
      default:
        this.callback.setBundle(null);
        return;
    }
  }
}
