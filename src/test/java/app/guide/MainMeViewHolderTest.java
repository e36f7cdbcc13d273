package app.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import app.dialog2.ActionDialogFragment;
import app.res2.AppResources;
import app.res3.AppSession;
import com.alibaba.fastjson.JSON;
import com.galnovo.common.bean.ConfigBean;
import com.galnovo.common.bean.UserBean;
import com.galnovo.flipmatch.StartApp;
import com.galnovo.main.activity.MainActivity;
import standin.ServerCase;
import standin.State;

/** The "me" tab: hiding the online status asks first, then the server keeps the switch; a VIP's new avatar from the album is cut square, 2000 px at most. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // ARouter keeps the first test's Application for the process
public class MainMeViewHolderTest extends ServerCase {
    @After
    public void endProcess() {
        StartApp.endProcess();
    }

    @Test
    public void hidingOnlineStatusReachesServer() throws Exception {
        State.User user = server.state.newUser("9876500003");
        user.token = server.state.newToken();
        AppSession.getInstance().setLoginInfo(user.id, user.token, true);
        // what the launcher leaves in the session
        AppSession.getInstance().user = JSON.parseObject(user.profile.toJSONString(), UserBean.class);
        AppSession.getInstance().config = JSON.parseObject(server.state.config.toJSONString(), ConfigBean.class);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.selectTab(4);
        MainMeViewHolder me = (MainMeViewHolder) activity.getPages()[4];
        me.ivShowOnline.performClick();
        ShadowLooper.idleMainLooper();

        ActionDialogFragment dialog = (ActionDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("closeDialog");
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor(() -> user.profile.containsKey("isdisturb"));
        assertEquals(0, user.profile.getIntValue("isdisturb"));
    }

    @Test
    public void albumAvatarIsCroppedSquare() throws Exception {
        State.User user = server.state.newUser("9876500005");
        user.token = server.state.newToken();
        user.profile.put("isvip", 1);
        AppSession.getInstance().setLoginInfo(user.id, user.token, true);
        AppSession.getInstance().user = JSON.parseObject(user.profile.toJSONString(), UserBean.class);
        AppSession.getInstance().config = JSON.parseObject(server.state.config.toJSONString(), ConfigBean.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.selectTab(4);
        ((MainMeViewHolder) activity.getPages()[4]).avatar.performClick();
        ViewGroup menu = ShadowDialog.getLatestDialog().findViewById(app.res2.R.id.container);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (Integer.valueOf(AppResources.StringRes.alumb).equals(menu.getChildAt(i).getTag())) menu.getChildAt(i).performClick();
        }
        Intent album = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, album.getAction());
        File photo = File.createTempFile("mine", ".png");
        try (OutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        File[] cropped = new File(AppSession.cameraCacheDir).listFiles((dir, name) -> name.startsWith("crop_"));
        assertEquals(1, cropped.length);
        Bitmap avatar = BitmapFactory.decodeFile(cropped[0].getPath());
        assertEquals(avatar.getWidth(), avatar.getHeight());
        assertTrue(avatar.getWidth() <= 2000);
    }
}
