package com.galnovo.flipmatch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Comparator;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Assert;
import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.common.AppPrefs;
import app.stats.EventTracker;
import app.stats.EventUploader;
import app.stats.UploadWorker;
import standin.ImModuleAccess;
import standin.StandInServer;
import standin.State;

/**
 * The start command (README): the stand-in server and the app from its manifest. Robolectric
 * creates AppContext; LauncherActivity starts as the launcher icon starts it, and every screen the
 * app opens next is started in turn and printed. The tests use the same steps.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Assume.assumeTrue(Boolean.getBoolean("start"));
        StandInServer server = new StandInServer(StandInServer.DEFAULT_PORT);
        server.start();
        try {
            System.out.println("-- Start without a stored login");
            launch(true);
            String uid = storeLogin(server);
            System.out.println("-- Start again with the stored login of user " + uid);
            launch(true);
        } finally {
            server.stop();
        }
    }

    /**
     * A user with a profile on the server, and its uid and token stored on the device with the
     * guide finished, as a login leaves them. Returns the uid.
     */
    public static String storeLogin(StandInServer server) {
        State.User user;
        synchronized (server.state) {
            user = server.state.newUser("5550100");
            user.token = server.state.newToken();
            user.profile.put("id", user.id);
            user.profile.put("user_nicename", "User" + user.id);
            user.profile.put("sex", 1);
        }
        return storeLogin(user);
    }

    /** The user's uid, token and IM sig stored on the device with the guide finished, as his login leaves them. Returns the uid. */
    public static String storeLogin(State.User user) {
        // Through the app's own preferences object, which lives as long as the process.
        AppPrefs.getInstance().prefs.edit()
                .putString("uid", user.id).putString("token", user.token)
                .putString("txImUserSign", ImModuleAccess.sig(user))
                .putBoolean("is_finish_guide", true).commit();
        return user.id;
    }

    /** Logs mobile in from the login screen as a user does: its phone button, the number, the code the server sent. Returns the screen that opens next. */
    public static Activity logInByPhone(StandInServer server, Activity login, String mobile) throws Exception {
        click(login, R.string.start_login_phone);
        Activity number = next();
        ((EditText) number.findViewById(res.R.id.et_phone_num)).setText(mobile);
        number.findViewById(res.R.id.btn_next).performClick();
        Activity verify = next();
        for (char c : server.lastCode(mobile).toCharArray()) {
            ((EditText) verify.findViewById(res.R.id.et_code)).setText(String.valueOf(c));
        }
        return next();
    }

    /** Clicks the login screen's button that shows text. */
    public static void click(Activity login, int text) {
        button(login, text).performClick();
    }

    /** The login screen's button that shows text. */
    public static View button(Activity login, int text) {
        ViewGroup buttons = (ViewGroup) ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (login.getString(text).equals(((TextView) buttons.getChildAt(i)).getText().toString())) {
                return buttons.getChildAt(i);
            }
        }
        throw new AssertionError("no button \"" + login.getString(text) + "\"");
    }

    /**
     * Touches the view as a finger does: the view must show, have a size, and have its centre on its window and
     * not clipped away; a press and release at that point go to its window (the activity's, or a dialog's), so the
     * view on top there gets them. Fails when nothing takes the touch. A user's touches are at least half a
     * second apart (the app drops quicker repeats).
     */
    public static void touch(View view) throws InterruptedException {
        String name = view.getClass().getSimpleName() + name(view);
        Assert.assertTrue(name + " does not show", view.isShown());
        Assert.assertTrue(name + " is 0 px: " + view.getWidth() + "x" + view.getHeight(), view.getWidth() > 0 && view.getHeight() > 0);
        View root = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        Assert.assertTrue(name + "'s centre " + x + "," + y + " is outside its window " + root.getWidth() + "x" + root.getHeight(),
                x >= 0 && y >= 0 && x < root.getWidth() && y < root.getHeight());
        Rect shown = new Rect();
        Assert.assertTrue(name + "'s centre is clipped away", view.getGlobalVisibleRect(shown) && shown.contains((int) x, (int) y));
        Thread.sleep(550);
        long down = SystemClock.uptimeMillis();
        MotionEvent press = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent release = MotionEvent.obtain(down, down + 80, MotionEvent.ACTION_UP, x, y, 0);
        Activity activity = activityOf(view);
        boolean taken;
        if (activity != null && root == activity.getWindow().getDecorView()) {
            taken = activity.dispatchTouchEvent(press);
            taken &= activity.dispatchTouchEvent(release);
        } else {
            taken = root.dispatchTouchEvent(press);
            taken &= root.dispatchTouchEvent(release);
        }
        press.recycle();
        release.recycle();
        Assert.assertTrue("nothing took the touch on " + name, taken);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Activity activityOf(View view) {
        Context context = view.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** Starts the next screen the app opens (within 10 s). */
    public static Activity next() throws Exception {
        Intent intent = waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), 10000);
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    public static Activity launch(boolean print) throws Exception {
        return launch(print, new Intent());
    }

    /**
     * The host's part of a process start, which Robolectric leaves out: names the main process after
     * the package and creates the manifest's content providers (FirebaseInitProvider starts Firebase),
     * highest initOrder first. Once per process.
     */
    public static void host() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (app.getApplicationInfo().processName != null) {
            return;
        }
        app.getApplicationInfo().processName = app.getPackageName();
        ProviderInfo[] providers = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        Arrays.sort(providers, Comparator.comparingInt((ProviderInfo p) -> -p.initOrder));
        for (ProviderInfo info : providers) {
            Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class)).create(info);
        }
    }

    /**
     * Starts the manifest's launcher activity with extras (a tapped push's) and follows the screens it opens until none
     * opens within 10 s. A screen that finished is destroyed once the next opens, as on a device.
     */
    public static Activity launch(boolean print, Intent extras) throws Exception {
        host();
        Application app = RuntimeEnvironment.getApplication();
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).putExtras(extras);
        ActivityController<? extends Activity> current = null;
        while (next != null) {
            if (next.getComponent() != null) {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                ActivityController<? extends Activity> previous = current;
                current = Robolectric.buildActivity(cls, next).setup();
                if (previous != null && previous.get().isFinishing()) previous.pause().stop().destroy();
                if (print) describe(current.get());
            }
            next = waitFor(() -> shadowOf(app).getNextStartedActivity(), 10000);
        }
        return current.get();
    }

    public interface Probe<T> {
        T get();
    }

    /** Runs the main looper (the HTTP answers arrive on it) until the probe answers non-null. */
    public static <T> T waitFor(Probe<T> probe, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = probe.get();
            if (value != null || System.currentTimeMillis() > end) {
                return value;
            }
            Thread.sleep(50);
        }
    }

    /** Prints the screen: its activity, the texts and controls it shows, and its open dialogs. */
    public static void describe(Activity activity) {
        System.out.println("== Screen " + activity.getClass().getName());
        print(activity.getWindow().getDecorView(), "  ");
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && f.getView() != null) {
                    System.out.println("  == Dialog " + f.getClass().getName());
                    print(f.getView(), "    ");
                }
            }
        }
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = view instanceof EditText ? ((EditText) view).getHint() : ((TextView) view).getText();
            if (text != null && text.length() > 0 || view.isClickable()) {
                System.out.println(indent + view.getClass().getSimpleName() + name(view) + " \"" + text + "\"");
            }
        } else if (view.isClickable()) {
            System.out.println(indent + view.getClass().getSimpleName() + name(view));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }

    private static String name(View view) {
        try {
            return view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            return "";
        }
    }

    /**
     * A device starts the app once per process; a test class starts it once per test. Undoes the
     * statistics' one-time set-up (AppContext.onConfigure) so that the next test's start runs it.
     * The ended process's upload worker stops, and its uploads in flight finish first: their
     * answers read the statistics' context.
     */
    public static void endProcess() throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof UploadWorker) {
                thread.interrupt();
                thread.join(2000);
            }
        }
        if (EventTracker.uploader != null) {
            okhttp3.Dispatcher calls = ((EventUploader) EventTracker.uploader).httpClient.dispatcher();
            for (long end = System.currentTimeMillis() + 5000; calls.runningCallsCount() + calls.queuedCallsCount() > 0 && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
            }
        }
        EventTracker.appContext = null;
        EventTracker.serializer = null;
        EventTracker.uploader = null;
        EventTracker.appsFlyerTemplate = null;
        EventTracker.channel = null;
    }
}
