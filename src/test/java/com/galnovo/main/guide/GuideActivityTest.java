/*
 * Drives the new-user guide against the server, with a freshly created and logged-in user in each
 * test. One test fills the shared GuideUploadData directly and posts a GuideWrapPosition event on
 * the event bus, then waits for the activity to finish and for the server profile to hold the
 * answers. Another clicks the birthday field and checks the date picker's default date and what
 * confirming it writes back. The third posts an early-end event without a gender and expects a
 * toast and a closed loading dialog. The process is ended after each test.
 */
package com.galnovo.main.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import app.event.EventBusHelper;
import app.res3.AppSession;
import com.galnovo.flipmatch.StartApp;
import res.R;
import standin.ServerCase;
import standin.State;

/** The new-user guide: the base-info page's answers reach the server (User.SetUserRegExtra) and the guide closes. */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest extends ServerCase {
    @After
    public void endProcess() throws Exception {
        // Ending the process after every test keeps state that the app process holds from one test
        // out of the next.
        StartApp.endProcess();
    }

    @Test
    public void baseInfoIsSentAndGuideCloses() throws Exception {
        State.User user = loggedIn("9876500001");

        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.guide_recyclerview);
        assertEquals(2, list.getAdapter().getItemCount()); // the start page and the base-info page

        // What the base-info page keeps when its gender dialog is confirmed.
        GuideUploadData.getInstance().user_nickname = "Ravi";
        GuideUploadData.getInstance().birthday = "1995-04-02";
        GuideUploadData.getInstance().sex = 1;
        // The event goes out on the bus the activity listens on; with this flag set, the test
        // expects the answers to be uploaded and the guide to finish.
        GuideWrapPosition done = new GuideWrapPosition(2);
        done.finishFromCommonBaseInfoPage = true;
        EventBusHelper.getDefault().post(done);

        // The upload is asynchronous, so the test waits for the activity to finish, and the
        // profile checks below then see the saved values.
        waitFor(() -> activity.isFinishing());
        assertTrue(activity.isFinishing());
        assertEquals(1, user.profile.getIntValue("sex"));
        assertEquals("Ravi", user.profile.getString("user_nicename"));
        assertEquals("1995-04-02", user.profile.getString("birthday"));
    }

    @Test
    public void birthdayPickerOpensOnThisDayEighteenYearsAgo() throws Exception {
        State.User user = loggedIn("9876500002");

        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.guide_recyclerview);
        // The base-info page is the second item. Scrolling to it and waiting ensures its view
        // holder is bound before its birthday field is looked up.
        list.scrollToPosition(1);
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        TextView birthday = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_birthday);
        birthday.performClick();

        Calendar today = Calendar.getInstance();
        Calendar expected = Calendar.getInstance();
        // clear() zeroes the time fields so that only the date set below counts. Calendar months
        // are zero-based, and so are DatePicker's, so the fields compare directly: for a today of
        // year Y, month M, day D, the picker should show Y-18, M, D.
        expected.clear();
        expected.set(today.get(Calendar.YEAR) - 18, today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        Dialog dialog = ShadowDialog.getLatestDialog();
        DatePicker picker = dialog.findViewById(R.id.datePicker);
        assertEquals(expected.get(Calendar.YEAR), picker.getYear());
        assertEquals(expected.get(Calendar.MONTH), picker.getMonth());
        assertEquals(expected.get(Calendar.DAY_OF_MONTH), picker.getDayOfMonth());

        // the default date accepted as it is
        dialog.findViewById(R.id.btn_confirm).performClick();
        // Formatting the same expected Calendar as yyyy-MM-dd gives the text that the field and
        // GuideUploadData should both hold.
        String shown = android.text.format.DateFormat.format("yyyy-MM-dd", expected).toString();
        assertEquals(shown, birthday.getText().toString());
        assertEquals(shown, GuideUploadData.getInstance().birthday);
    }

    @Test
    public void refusedGuideClosesTheLoadingDialogAndSaysWhy() throws Exception {
        State.User user = loggedIn("9876500002");

        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // Clearing first removes answers that an earlier test left in the shared GuideUploadData,
        // so only the nickname is set.
        GuideUploadData.clean();
        GuideUploadData.getInstance().user_nickname = "Ravi"; // no gender chosen: the server refuses the guide
        GuideWrapPosition end = new GuideWrapPosition(3);
        end.endEarly = true;
        EventBusHelper.getDefault().post(end);
        // The loading dialog is already showing right after the event is posted, before the
        // server's answer arrives.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        waitFor(() -> "choose a gender".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("choose a gender", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // A refusal leaves the guide open, so the test finishes the activity itself and clears the
        // shared data for later tests.
        assertFalse(activity.isFinishing());
        activity.finish();
        GuideUploadData.clean();
    }

    /** A new user of the stand-in server, logged in as the start leaves a new user before the guide. */
    private State.User loggedIn(String phone) {
        State.User user = server.state.newUser(phone);
        user.token = server.state.newToken();
        // The session holds the same id and token that the server issued, so requests made in the
        // user's name match this server user.
        AppSession.getInstance().setLoginInfo(user.id, user.token, true);
        return user;
    }
}
