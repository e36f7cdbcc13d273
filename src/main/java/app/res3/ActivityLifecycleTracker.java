/*
 * Tracks how many activities are started so it can tell when the whole app enters or leaves the
 * foreground, and keeps the shared app context's current-activity reference and activity list up
 * to date. The first start after `initialized` was cleared sets the tracker's user id, enqueues a
 * click event with value 1, marks the session foreground and runs the context's pending tasks.
 * When the last started activity stops, the same steps run in reverse: an event with value 0, the
 * session marked background, an `AppSwitchToBackground` post, the Zego engine destroyed and, with
 * push enabled, a push request. Start and stop callbacks must stay paired so `activeCount` returns
 * to zero.
 */
package app.res3;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Trace;

import app.stats.EventTracker;

import app.event.EventBusHelper;

import com.galnovo.common.CommonAppContext;
import com.galnovo.common.bean.UserBean;
import com.galnovo.common.event.AppSwitchToBackground;
import com.galnovo.common.http.CommonHttpUtil;
import com.galnovo.common.http.HttpCallback;

import im.zego.zegoexpress.ZegoExpressEngine;

import java.lang.ref.WeakReference;

import app.stats.event.CallAnswerEvent;
import app.stats.event.ClickEvent;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

  public final CommonAppContext appContext;

  public ActivityLifecycleTracker(CommonAppContext context) {
    appContext = context;
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle bundle) {
    // Both creation and resume set the current activity, so returning to an already created
    // activity makes it current again.
    appContext.currentActivity = new WeakReference(activity);
    appContext.activities.add(activity);
  }

  @Override
  public void onActivityStarted(Activity activity) {
    Trace.beginSection("onActivityStarted");
    // Counting handles overlapping transitions. A starts (1), B starts before A stops (2), A stops
    // (1): no background transition happens while switching screens.
    appContext.activeCount++;
    if (!appContext.initialized) {
      appContext.initialized = true;
      UserBean user = AppSession.getInstance().getUser();
      if (user != null) EventTracker.userId = user.getId();
      EventTracker.buildAndEnqueue(new ClickEvent("01010000000", 1));
      AppSession.getInstance().inForeground = true;
      // The task list is run but not emptied here, so every later entry into the foreground runs
      // the same tasks again.
      if (!appContext.pendingTasks.isEmpty()) {
        for (Runnable task : appContext.pendingTasks) {
          task.run();
        }
      }
    }
    Trace.endSection();
  }

  @Override
  public void onActivityResumed(Activity activity) {
    appContext.currentActivity = new WeakReference(activity);
  }

  @Override
  public void onActivityPaused(Activity activity) {
  }

  @Override
  public void onActivityStopped(Activity activity) {
    Trace.beginSection("onActivityStopped");
    appContext.activeCount--;
    // Only the stop that takes the count from 1 to 0 runs the background steps. Clearing
    // `initialized` lets the next start run the foreground steps again.
    if (appContext.activeCount == 0) {
      appContext.initialized = false;
      EventTracker.buildAndEnqueue(new ClickEvent("01010000000", 0));
      AppSession.getInstance().inForeground = false;
      EventBusHelper.getDefault().post(new AppSwitchToBackground());
      // The engine is destroyed only when one exists, so this is skipped if no call engine was
      // created.
      if (ZegoExpressEngine.getEngine() != null) {
        ZegoExpressEngine.destroyEngine(null);
      }
      if (AppSession.getInstance().pushEnabled) {
        CommonHttpUtil.messagePush(2, 2, "", null, "", AppSession.getInstance().getUid(), new HttpCallback() {
          @Override
          public void onError(String message) {
            super.onError(message);
          }

          @Override
          public void onSuccess(int code, String msg, String[] data) {
          }
        });
      }
    }
    Trace.endSection();
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
    // Matches the add on creation, so the list holds only activities that have not been destroyed.
    appContext.activities.remove(activity);
  }
}
