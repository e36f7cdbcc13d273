package app.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.common.AppPrefs;
import app.dialog2.ActionDialogFragment;
import app.res2.AppResources;
import app.res2.IdRes;
import app.res3.AppSession;
import com.alibaba.fastjson.JSON;
import com.galnovo.common.bean.ConfigBean;
import com.galnovo.common.bean.UserBean;
import com.galnovo.common.bean.UserItemBean;
import com.galnovo.flipmatch.StartApp;
import com.galnovo.main.activity.BlackListActivity;
import com.galnovo.main.activity.CertificationVideoActivity;
import com.galnovo.main.activity.LoginActivityV2;
import com.galnovo.main.activity.MainActivity;
import com.galnovo.main.activity.SettingActivity;
import com.galnovo.main.adapter.MainMeV3Adapter;
import com.tencent.imsdk.TIMManager;
import standin.ServerCase;
import standin.State;

/**
 * The "me" tab: its rows from the server, settings, the block list's unblock and log out; a verified anchor's rows,
 * whose certification video row opens her video; hiding the online status asks first (a question left open
 * while the screen is re-created stays, with no effect), then the server keeps the switch; a VIP's new avatar from the album is cut square, 2000 px at most, uploaded and shown as waiting for review.
 */
@RunWith(RobolectricTestRunner.class)
public class MainMeViewHolderTest extends ServerCase {
    @After
    public void endProcess() throws Exception {
        StartApp.endProcess();
    }

    /** Taps the me tab, then its row with this id; builds and returns the screen that the row starts. */
    public static Activity openRow(MainActivity main, int id) throws Exception {
        main.getTabs().get(4).performClick();
        MainMeViewHolder me = (MainMeViewHolder) main.getPages()[4];
        List<UserItemBean> rows = StartApp.waitFor(() -> me.adapter.getUserItems(), 10000);
        int position = 2;
        while (rows.get(position - 2).getId() != id) {
            position++;
        }
        int row = position;
        me.recyclerView.scrollToPosition(row);
        RecyclerView.ViewHolder holder = StartApp.waitFor(() -> me.recyclerView.findViewHolderForAdapterPosition(row), 10000);
        holder.itemView.performClick();
        Intent next = StartApp.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), 10000);
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    }

    private static List<String> rowNames(MainActivity main) {
        List<String> names = new ArrayList<>();
        for (UserItemBean row : ((MainMeViewHolder) main.getPages()[4]).adapter.getUserItems()) {
            names.add(row.getName());
        }
        return names;
    }

    /** A user on the server with this profile (id, sex 1 and the given fields), his login stored on the device. */
    private State.User storeLogin(String mobile, Object... fields) {
        State.User user;
        synchronized (server.state) {
            user = server.state.newUser(mobile);
            user.token = server.state.newToken();
            user.profile.put("id", user.id);
            user.profile.put("sex", 1);
            for (int i = 0; i < fields.length; i += 2) {
                user.profile.put((String) fields[i], fields[i + 1]);
            }
        }
        StartApp.storeLogin(user);
        return user;
    }

    @Test
    public void settingsRowOpensSettingsWhoseLogOutReturnsToLogin() throws Exception {
        String uid = StartApp.storeLogin(server);
        String blocked;
        synchronized (server.state) { // he blocked this user before
            blocked = server.state.newUser("5550106").id;
            server.settings.blocked.computeIfAbsent(uid, k -> new java.util.LinkedHashSet<>()).add(blocked);
        }
        MainActivity main = (MainActivity) StartApp.launch(false);
        // the main screen's start set up the help desk, whose answer names its MQTT host
        assertEquals("127.0.0.1", StartApp.waitFor(() -> app.chat.mqtt.ChatMqttClient.host, 10000));
        SettingActivity settings = (SettingActivity) openRow(main, 6);
        assertEquals(List.of("Recharge", "My album", "Moments", "Visitors", "My verification", "Settings"), rowNames(main));

        // the block list's unblock removes the user's row once the server has unblocked him
        settings.findViewById(IdRes.btn_black_list).performClick();
        BlackListActivity black = (BlackListActivity) StartApp.next();
        RecyclerView.ViewHolder row = StartApp.waitFor(() -> {
            black.recyclerView.scrollToPosition(1);
            black.recyclerView.measure(0, 0);
            black.recyclerView.layout(0, 0, 1080, 1920);
            return black.recyclerView.findViewHolderForAdapterPosition(1); // row 0 is the header
        }, 10000);
        row.itemView.findViewById(IdRes.btn_cancel).performClick();
        assertTrue(StartApp.waitFor(() -> black.adapter.items.isEmpty() ? true : null, 10000));
        assertTrue(server.settings.blocked.get(uid).isEmpty());

        // dark mode on and off re-create the main screen, whose start logs in to IM again; the log out tap comes right
        // after the screens are re-created, before those logins have answered
        settings.findViewById(IdRes.btn_set_dark_mode).performClick();
        ShadowLooper.idleMainLooper();
        settings.findViewById(IdRes.btn_set_dark_mode).performClick();
        new Handler(Looper.getMainLooper()).post(() -> settings.findViewById(IdRes.btn_logout).performClick());
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivityV2.class.getName(), next.getComponent().getClassName());
        assertNull(AppPrefs.getInstance().prefs.getString("uid", null));
        assertNull(AppPrefs.getInstance().prefs.getString("token", null));
        // the logins still queued then don't log IM in again: the next start opens the login screen
        assertEquals(LoginActivityV2.class, StartApp.launch(false).getClass());
        assertEquals(TIMManager.TIM_STATUS_LOGOUT, TIMManager.getInstance().getLoginStatus());
    }

    @Test
    public void rechargeRowReusedForVisitorsShowsNoCoin() throws Exception {
        StartApp.storeLogin(server);
        MainActivity main = (MainActivity) StartApp.launch(false);
        main.getTabs().get(4).performClick();
        MainMeViewHolder me = (MainMeViewHolder) main.getPages()[4];
        StartApp.waitFor(() -> me.adapter.getUserItems(), 10000);
        // a row that showed Recharge with its coins is reused for Visitors, as the list does when it scrolls
        MainMeV3Adapter.NormalItemViewHolder row = (MainMeV3Adapter.NormalItemViewHolder) me.adapter.onCreateViewHolder(me.recyclerView, 1);
        me.adapter.onBindViewHolder(row, 2 + rowNames(main).indexOf("Recharge"));
        assertEquals(View.VISIBLE, row.getCoinIcon().getVisibility());
        me.adapter.onBindViewHolder(row, 2 + rowNames(main).indexOf("Visitors"));
        assertEquals("Visitors", row.getTitle().getText().toString());
        assertEquals(View.GONE, row.getCoinIcon().getVisibility());
    }

    @Test
    public void verifiedAnchorsCertificationVideoRowOpensHerVideo() throws Exception {
        storeLogin("9876500006", "sex", 2, "auth", 2, "isUserauth", 1); // certified, her host video passed review
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        MainActivity main = (MainActivity) StartApp.launch(false);
        assertTrue(openRow(main, 13) instanceof CertificationVideoActivity);
        assertEquals(List.of("Recharge", "My earnings", "My album", "Moments", "Visitors", "My verification", "Verify again",
                "Certification video", "Settings"), rowNames(main));
    }

    @Test
    public void hidingOnlineStatusReachesServer() throws Exception {
        State.User user = server.state.newUser("9876500003");
        user.token = server.state.newToken();
        AppSession.getInstance().setLoginInfo(user.id, user.token, true);
        // what the launcher leaves in the session
        AppSession.getInstance().user = JSON.parseObject(user.profile.toJSONString(), UserBean.class);
        AppSession.getInstance().config = JSON.parseObject(server.state.config.toJSONString(), ConfigBean.class);

        StartApp.host();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().selectTab(4);
        ((MainMeViewHolder) controller.get().getPages()[4]).ivShowOnline.performClick();
        ShadowLooper.idleMainLooper();
        // the screen re-created while it asks (the device turned) asks the same; its answer goes nowhere, so it only closes
        controller.recreate();
        AlertDialog asked = (AlertDialog) ((ActionDialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("closeDialog")).getDialog();
        assertEquals(controller.get().getString(app.res2.R.string.online_hide_tips), ((TextView) asked.findViewById(android.R.id.message)).getText().toString());
        asked.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        MainActivity activity = controller.get();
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
    public void albumAvatarIsCutSquareAndWaitsForReview() throws Exception {
        State.User user = storeLogin("9876500005", "isvip", 1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity activity = (MainActivity) StartApp.launch(false);
        activity.getTabs().get(4).performClick();
        MainMeViewHolder me = (MainMeViewHolder) activity.getPages()[4];
        StartApp.waitFor(() -> me.getUserBean(), 10000);
        me.avatar.performClick();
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

        // the upload's key goes to User.UpUserInfo: the new avatar waits for review, and the me page says so
        StartApp.waitFor(() -> me.avatarUnderReviewTips.getVisibility() == View.VISIBLE ? true : null, 10000);
        assertEquals(View.VISIBLE, me.avatarUnderReviewTips.getVisibility());
        assertEquals(1, user.profile.getIntValue("avatar_status"));
        assertEquals(user.profile.getString("auditingAvatar"), me.getUserBean().getUnderReviewAvatar());
    }
}
