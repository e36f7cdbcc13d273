package com.miraro.chatbot.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;
import java.util.List;

/**
 * Screen helpers of the help desk.
 */
public class ActivityHelper {

    /** The language the chat screens show: the server language, "en" when none is set. */
    public static String getChatLanguage(String language) {
        return ChatMessageUtils2.isNullOrBlank(language) ? "en" : language;
    }

    /** "zh_CN" gives "zh-CN"; a blank value gives "en". */
    public static String toLocaleTag(String language) {
        return ChatMessageUtils2.isNullOrBlank(language) ? "en" : language.trim().replace('_', '-');
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) return;
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static boolean isTouchOutsideEditText(View focus, MotionEvent event) {
        if (!(focus instanceof EditText)) return false;
        int[] loc = new int[2];
        focus.getLocationInWindow(loc);
        Rect r = new Rect(loc[0], loc[1], loc[0] + focus.getWidth(), loc[1] + focus.getHeight());
        return !r.contains((int) event.getX(), (int) event.getY());
    }

    /** True when the task's top activity is the named class (and the activity is alive). */
    public static boolean isTopActivity(String className, Activity activity) {
        if (activity == null || activity.isFinishing()) return false;
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            if (tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null) {
                return className.equals(tasks.get(0).topActivity.getClassName());
            }
        }
        return className.equals(activity.getClass().getName()) && activity.hasWindowFocus();
    }

    public static void openAppStore(Activity activity) {
        if (activity == null) return;
        String pkg = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
        }
    }

    /** Shows the named string resource, formatted with the given values. */
    public static void showToast(Activity activity, String stringName, Object... args) {
        if (activity == null) return;
        int id = ResourceUtil.getResourceId(activity, "string", stringName);
        if (id != 0) {
            Toast.makeText(activity, activity.getString(id, args), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A picked image or video (RESULT_OK with a file path or file uri) is sent as a chat message:
     * videos through the size-checked upload, images as a file message of the given type.
     */
    public static void handleMediaResult(Activity activity, Intent data, int type, int requestCode, int resultCode) {
        if (activity == null || data == null || resultCode != Activity.RESULT_OK || data.getData() == null) return;
        Uri uri = data.getData();
        String path = "file".equals(uri.getScheme()) ? uri.getPath() : uri.toString();
        if (path == null) return;
        File file = new File(path);
        if (!file.exists()) return;
        if (ImageUtils.isVideoFile(path)) {
            MediaUtils.uploadVideo(activity, file);
        } else {
            MediaUtils.sendFileMessage(activity, file, String.valueOf(type), String.valueOf(System.currentTimeMillis()));
        }
    }
}
