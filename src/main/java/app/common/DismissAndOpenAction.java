/*
 * A Function1 that runs a dialog's confirm action and then dismisses the DialogFragment passed to
 * invoke. Each constructor overload stores its target with a type code from 0 to 8, and invoke
 * casts the target back according to that code. Codes 0–2 open app settings through ImagePicker
 * for the picker held by a permission dialog. Codes 3–5 call ChatRoomActivity.onDialogConfirm with
 * an activity. Codes 6–8 start the application-details settings screen for the activity's own
 * package. invoke always returns null.
 */
package app.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.DialogFragment;

import com.galnovo.im.activity.ChatRoomActivity;

import app.callback2.ActivityPermissionListener;
import app.callback2.AppSettingsAction;
import app.click.NestedRoomClickAction;
import app.click.RoomBackClickAction;
import app.click.RoomClickAction;
import app.guide.GuideSettingsAction;
import app.host.GuideHost;

import kotlin.jvm.functions.Function1;

public final class DismissAndOpenAction implements Function1 {
    public final int type;
    public final Object target;

    @Override
    public final Object invoke(Object o) {
        // Only the constructors set type, so each cast matches the stored target. The argument o
        // must be the DialogFragment, and it is dismissed after the action in every branch.
        switch (type) {
            case 0: {
                ImagePicker.CameraPermissionDialog callback = (ImagePicker.CameraPermissionDialog) target;
                DialogFragment dialog = (DialogFragment) o;
                ImagePicker.openAppSettings(callback.picker);
                // dismissAllowingStateLoss still dismisses after the activity has saved its state,
                // at the cost of that dismissal not being restored.
                dialog.dismissAllowingStateLoss();
                return null;
            }
            case 1: {
                ImagePicker.GalleryPermissionDialog callback = (ImagePicker.GalleryPermissionDialog) target;
                DialogFragment dialog = (DialogFragment) o;
                ImagePicker.openAppSettings(callback.picker);
                dialog.dismissAllowingStateLoss();
                return null;
            }
            case 2: {
                ImagePicker.StoragePermissionDialog callback = (ImagePicker.StoragePermissionDialog) target;
                DialogFragment dialog = (DialogFragment) o;
                ImagePicker.openAppSettings(callback.picker);
                dialog.dismissAllowingStateLoss();
                return null;
            }
            case 3: {
                RoomClickAction action = (RoomClickAction) target;
                DialogFragment dialog = (DialogFragment) o;
                ChatRoomActivity.onDialogConfirm(action.activity);
                dialog.dismissAllowingStateLoss();
                return null;
            }
            case 4: {
                NestedRoomClickAction action = (NestedRoomClickAction) target;
                DialogFragment dialog = (DialogFragment) o;
                // The nested action reaches the activity through its parent action.
                ChatRoomActivity.onDialogConfirm(action.parent.activity);
                dialog.dismissAllowingStateLoss();
                return null;
            }
            case 5: {
                RoomBackClickAction action = (RoomBackClickAction) target;
                DialogFragment dialog = (DialogFragment) o;
                ChatRoomActivity.onDialogConfirm(action.activity);
                dialog.dismissAllowingStateLoss();
                return null;
            }
            case 6: {
                ActivityPermissionListener listener = (ActivityPermissionListener) target;
                DialogFragment dialog = (DialogFragment) o;
                Activity activity = listener.activity;
                // 打开本应用的系统设置页
                Intent intent = new Intent();
                // The action string matches Settings.ACTION_APPLICATION_DETAILS_SETTINGS, and the
                // "package:" URI selects this app's own details page.
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                activity.startActivity(intent);
                dialog.dismissAllowingStateLoss();
                return null;
            }
            case 7: {
                AppSettingsAction action = (AppSettingsAction) target;
                DialogFragment dialog = (DialogFragment) o;
                Activity activity = action.activity;
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                activity.startActivity(intent);
                dialog.dismissAllowingStateLoss();
                return null;
            }
            // The default branch handles type 8, the code set by the GuideSettingsAction
            // constructor.
            default: {
                GuideSettingsAction action = (GuideSettingsAction) target;
                DialogFragment dialog = (DialogFragment) o;
                GuideHost host = action.host;
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.parse("package:" + host.activity.getPackageName()));
                host.activity.startActivity(intent);
                dialog.dismissAllowingStateLoss();
                return null;
            }
        }
    }

    /**
     * Overload resolution on the argument's static type picks the constructor and therefore the
     * type code invoke switches on.
     */
    public DismissAndOpenAction(NestedRoomClickAction target) {
        type = 4;
        this.target = target;
    }

    public DismissAndOpenAction(RoomClickAction target) {
        type = 3;
        this.target = target;
    }

    public DismissAndOpenAction(RoomBackClickAction target) {
        type = 5;
        this.target = target;
    }

    public DismissAndOpenAction(ImagePicker.CameraPermissionDialog target) {
        type = 0;
        this.target = target;
    }

    public DismissAndOpenAction(ImagePicker.StoragePermissionDialog target) {
        type = 2;
        this.target = target;
    }

    public DismissAndOpenAction(ImagePicker.GalleryPermissionDialog target) {
        type = 1;
        this.target = target;
    }

    public DismissAndOpenAction(AppSettingsAction target) {
        type = 7;
        this.target = target;
    }

    public DismissAndOpenAction(ActivityPermissionListener target) {
        type = 6;
        this.target = target;
    }

    public DismissAndOpenAction(GuideSettingsAction target) {
        type = 8;
        this.target = target;
    }
}
