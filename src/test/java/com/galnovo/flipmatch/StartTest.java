package com.galnovo.flipmatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.List;

import app.common.AppPrefs;
import app.dialog2.RetryNetworkDialog;
import app.event.EventBusHelper;
import app.res3.AppSession;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galnovo.flipmatch.activity.LauncherActivity;
import com.galnovo.im.activity.ChatRoomActivity;
import com.galnovo.main.activity.CountryActivity;
import com.galnovo.main.activity.LoginActivityV2;
import com.galnovo.main.activity.LoginVerifyPhoneActivity;
import com.galnovo.main.activity.LoginWithPhoneActivity;
import com.galnovo.main.activity.MainActivity;
import com.galnovo.main.bean.UnFinishPayOrderBean;
import com.galnovo.main.guide.GuideActivity;
import com.galnovo.main.guide.GuideUploadData;
import com.galnovo.main.guide.GuideWrapPosition;
import com.tencent.imsdk.TIMManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.FacebookModule;
import standin.ServerCase;
import standin.State;

/** The start: launcher to login, launcher to main with a stored login (whose start gets an interrupted coin order confirmed), a new user's phone login through the guide to main with IM logged in, a known user's Facebook login to main (closing the login screen), a new one's to the guide with his Facebook picture as avatar, a new user's phone login, guide and main tabs by touch alone on a small phone, a tapped push on to its chat, and the launcher's retry dialog, also for a config it can't read. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends ServerCase {
    @After
    public void endProcess() throws Exception {
        StartApp.endProcess();
        // The preferences object lives as long as the process: a login stored by one test is gone in the next.
        AppPrefs.getInstance().prefs.edit().clear().commit();
    }

    @Test
    public void launchOpensLoginThenMainOnceLoggedIn() throws Exception {
        assertEquals(LoginActivityV2.class, StartApp.launch(false).getClass());
        String uid = StartApp.storeLogin(server);
        // a coin order the store completed while the recharge screen was interrupted: the server
        // made it, and the device kept it unconfirmed
        JSONObject order = new JSONObject();
        synchronized (server.state) {
            order.put("order_id", "T-interrupted");
            order.put("uid", uid);
            order.put("kind", "coin");
            order.put("product_id", "coins_550");
            order.put("coin", 550);
            order.put("status", "created");
            server.state.orders.put("T-interrupted", order);
        }
        AppPrefs.getInstance().prefs.edit().putString("unFinish_order", JSON.toJSONString(List.of(new UnFinishPayOrderBean(
                "com.galnovo.flipmatch", "coins_550", "token-interrupted", "GPA.interrupted", "T-interrupted", 0)))).commit();
        MainActivity main = (MainActivity) StartApp.launch(false);
        // the main screen's start sends it again: the server confirms it, and it leaves the list
        assertTrue(StartApp.waitFor(() -> main.getUnFinishOrders() != null && main.getUnFinishOrders().isEmpty() ? true : null, 10000));
        assertEquals("paid", order.getString("status"));
    }

    @Test
    public void newUserLogsInByPhoneThroughGuideToMainWithIm() throws Exception {
        Activity login = StartApp.launch(false);
        Activity guide = StartApp.logInByPhone(server, login, "2015550123");
        assertEquals(GuideActivity.class, guide.getClass());
        // What the guide's base-info page posts when its gender dialog is confirmed.
        GuideUploadData.getInstance().user_nickname = "Ravi";
        GuideUploadData.getInstance().birthday = "1995-04-02";
        GuideUploadData.getInstance().sex = 1;
        GuideWrapPosition done = new GuideWrapPosition(2);
        done.finishFromCommonBaseInfoPage = true;
        EventBusHelper.getDefault().post(done);
        assertEquals(MainActivity.class, StartApp.next().getClass());
        assertTrue(login.isFinishing());
        assertTrue(StartApp.waitFor(() -> TIMManager.getInstance().getLoginStatus() == TIMManager.TIM_STATUS_LOGINED ? true : null, 10000));
    }

    @Test
    public void knownUserLogsInWithFacebookToMain() throws Exception {
        String account = FacebookModule.signIn(server, "Ravi");
        State.User user;
        synchronized (server.state) { // he logged in with this account before
            user = server.state.newUser(null);
            user.profile.put("id", user.id);
            user.profile.put("sex", 1);
            server.state.usersByOpenId.put(account, user);
        }
        logInWithFacebook(MainActivity.class);
        assertEquals(user.id, AppSession.getInstance().getUid());
    }

    @Test
    public void newUsersFacebookPictureIsHisAvatar() throws Exception {
        String account = FacebookModule.signIn(server, "Asha");
        logInWithFacebook(GuideActivity.class);
        assertEquals("http://127.0.0.1:" + server.getPort() + "/facebook/picture/" + account + "?type=large",
                AppSession.getInstance().getUser().getAvatar());
    }

    /** The login screen's Facebook button, with the account signed in on the device; returns the screen the login opens, which must be of the class given. */
    private static Activity logInWithFacebook(Class<? extends Activity> opens) throws Exception {
        Activity login = StartApp.launch(false);
        StartApp.click(login, R.string.start_login_facebook);
        Activity signIn = StartApp.next();
        StartApp.waitFor(() -> signIn.isFinishing() ? true : null, 10000);
        // the system hands the sign-in screen's result back to the login screen
        shadowOf(login).receiveResult(signIn.getIntent(), shadowOf(signIn).getResultCode(), shadowOf(signIn).getResultIntent());
        Activity next = StartApp.next();
        assertEquals(opens, next.getClass());
        // the login screen stays under the guide, whose end brings it on to the main screen, and closes once that opens
        assertEquals(opens == MainActivity.class, login.isFinishing());
        return next;
    }

    /**
     * A new user on a small phone, by touch alone: the phone button, the country row and a searched country,
     * the number and Next, the code, the guide's start and base-info pages with their dialogs, then each tab of
     * the main screen. A control that is 0 px, off the window or under another view fails its touch.
     */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void phoneLoginIsUsableByTouchOnASmallPhone() throws Exception {
        Activity login = StartApp.launch(false);
        StartApp.touch(StartApp.button(login, R.string.start_login_phone));
        Activity number = StartApp.next();
        assertEquals(LoginWithPhoneActivity.class, number.getClass());

        StartApp.touch(number.findViewById(res.R.id.ll_select_country));
        Activity countries = StartApp.next();
        assertEquals(CountryActivity.class, countries.getClass());
        StartApp.touch(countries.findViewById(res.R.id.et_search_phone));
        ((EditText) countries.findViewById(res.R.id.et_search_phone)).setText("United States");
        RecyclerView found = countries.findViewById(res.R.id.rv_search);
        StartApp.touch(StartApp.waitFor(() -> { settle(); return found.getChildAt(0); }, 10000));
        assertTrue(countries.isFinishing());
        shadowOf(number).receiveResult(countries.getIntent(), shadowOf(countries).getResultCode(), shadowOf(countries).getResultIntent());
        assertEquals("+1", ((TextView) number.findViewById(res.R.id.tv_phone_area_code)).getText().toString());

        StartApp.touch(number.findViewById(res.R.id.et_phone_num));
        ((EditText) number.findViewById(res.R.id.et_phone_num)).setText("2015550123");
        StartApp.touch(number.findViewById(res.R.id.btn_next));
        Activity verify = StartApp.next();
        assertEquals(LoginVerifyPhoneActivity.class, verify.getClass());
        EditText code = verify.findViewById(res.R.id.et_code);
        StartApp.touch(code);
        for (char c : server.lastCode("2015550123").toCharArray()) {
            code.setText(String.valueOf(c));
        }
        Activity guide = StartApp.next();
        assertEquals(GuideActivity.class, guide.getClass());

        RecyclerView pages = guide.findViewById(res.R.id.guide_recyclerview);
        StartApp.touch(StartApp.waitFor(() -> {
            settle();
            RecyclerView.ViewHolder page = pages.findViewHolderForAdapterPosition(0);
            return page == null ? null : page.itemView.findViewById(res.R.id.start_tv);
        }, 10000));
        View info = StartApp.waitFor(() -> {
            settle();
            RecyclerView.ViewHolder page = pages.findViewHolderForAdapterPosition(1);
            return page != null && page.itemView.getTop() == 0 ? page.itemView : null;
        }, 10000);
        StartApp.touch(info.findViewById(res.R.id.et_nick_name));
        ((EditText) info.findViewById(res.R.id.et_nick_name)).setText("Ravi");
        StartApp.touch(info.findViewById(res.R.id.tv_birthday));
        Dialog picker = ShadowDialog.getLatestDialog();
        settle();
        StartApp.touch(picker.findViewById(res.R.id.btn_confirm));
        assertTrue(((TextView) info.findViewById(res.R.id.tv_birthday)).getText().length() > 0);
        StartApp.touch(info.findViewById(res.R.id.male_area));
        StartApp.touch(info.findViewById(res.R.id.confirm_button));
        DialogFragment sure = (DialogFragment) ((FragmentActivity) guide).getSupportFragmentManager().findFragmentByTag("FemaleConfirmDialog");
        settle();
        StartApp.touch(sure.getDialog().findViewById(res.R.id.btn_female_next));

        MainActivity main = (MainActivity) StartApp.next();
        for (TextView tab : main.getTabs()) {
            StartApp.touch(tab);
            assertTrue(tab.getText() + " is not chosen", tab.isSelected());
        }
    }

    /** Lets a tenth of a second pass on the main looper: scrolls and layouts run. */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void tappedPushOpensChatWithItsSender() throws Exception {
        StartApp.storeLogin(server);
        String sender;
        synchronized (server.state) {
            sender = server.state.newUser("5550109").id;
        }
        Activity screen = StartApp.launch(false, new Intent().putExtra("type", "text").putExtra("uid", sender));
        assertEquals(ChatRoomActivity.class, screen.getClass());
        assertEquals(sender, screen.getIntent().getStringExtra("toUid"));
    }

    @Test
    public void failedConfigCallShowsRetryDialog() throws Exception {
        server.stop();
        Activity screen = StartApp.launch(false);
        assertEquals(LauncherActivity.class, screen.getClass());
        assertTrue(((FragmentActivity) screen).getSupportFragmentManager()
                .findFragmentByTag("retryNetworkDialog") instanceof RetryNetworkDialog);
    }

    @Test
    public void unreadableConfigShowsRetryDialog() throws Exception {
        server.state.config.put("levellist", "levels"); // not a list of levels
        Activity screen = StartApp.launch(false);
        assertEquals(LauncherActivity.class, screen.getClass());
        assertTrue(((FragmentActivity) screen).getSupportFragmentManager()
                .findFragmentByTag("retryNetworkDialog") instanceof RetryNetworkDialog);
    }

    @Test
    public void backLeavesTheRetryDialogUp() throws Exception {
        server.stop();
        FragmentActivity screen = (FragmentActivity) StartApp.launch(false);
        RetryNetworkDialog retry = (RetryNetworkDialog) screen.getSupportFragmentManager().findFragmentByTag("retryNetworkDialog");
        retry.getDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(retry.getDialog() != null && retry.getDialog().isShowing());
    }
}
