/*
 * Two tests of profile editing. The first opens MyInfoEditActivity directly under the base
 * Application, picks a body type in the options dialog and waits until the server profile holds
 * it. The second starts the whole app, edits the about me from the me page's editor and checks the
 * text on the me page and on the user's home. StartApp.endProcess after each test resets what the
 * second test's launch set up.
 */
package com.galnovo.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.dialog2.AboutMeEditDialog;
import app.dialog2.CheckBoxListDialog;
import app.guide.MainMeViewHolder;
import com.galnovo.flipmatch.StartApp;
import com.galnovo.main.R;
import standin.ServerCase;
import standin.State;

/**
 * The profile editor loads the user's fields from the server; a body type picked in its list dialog is saved there;
 * the about me written in the editor that the me page opens shows on the me page and on his home.
 */
@RunWith(RobolectricTestRunner.class)
public class MyInfoEditActivityTest extends ServerCase {
    @After
    public void endProcess() throws Exception {
        StartApp.endProcess();
    }

    /**
     * Runs under the base Application, while the other test uses the default one that StartApp
     * launches.
     */
    @Test
    @Config(application = com.galnovo.common.http.HttpClientTest.App.class)
    public void pickedBodyTypeIsSaved() throws Exception {
        State.User user = logIn("9876500001");
        user.profile.put("user_nicename", "Asha");

        MyInfoEditActivity activity = Robolectric.buildActivity(MyInfoEditActivity.class).setup().visible().get();
        // The items stay null until the server's fields arrive, and the row index used next
        // depends on them.
        waitFor(() -> activity.mAdapter.getItems() != null);
        assertNotNull(activity.getEditBean());

        // Row 2 is the body type (field 5); its tap (the adapter's onItemClick) opens the options with the server's list.
        activity.onItemClick(activity.mAdapter.getItems().get(2), 2);
        ShadowLooper.idleMainLooper();
        CheckBoxListDialog dialog = (CheckBoxListDialog) activity.getSupportFragmentManager().findFragmentByTag("options");
        LinearLayout items = dialog.getDialog().findViewById(R.id.my_info_edit_check_box_list_dialog_check_box_items_container);
        // Child 1 of the options is the one whose name is asserted below as "Average".
        items.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        dialog.getDialog().findViewById(R.id.my_info_edit_check_box_list_dialog_submit_button).performClick();

        // Both the edit object and its body_type key are checked, because the edit object can
        // exist before this field is saved.
        waitFor(() -> server.state.usersById.get(user.id).profile.getJSONObject("edit") != null
                && server.state.usersById.get(user.id).profile.getJSONObject("edit").containsKey("body_type"));
        assertEquals("Average", user.profile.getJSONObject("edit").getJSONObject("body_type").getString("name"));
        // The activity's own bean must show the saved value too, not only the server.
        assertEquals("Average", activity.getEditBean().getBody_type().getName());
    }

    @Test
    public void aboutMeShowsOnTheMePageAndHome() throws Exception {
        String uid = StartApp.storeLogin(server);
        MainActivity main = (MainActivity) StartApp.launch(false);
        // The tab is tapped rather than selected through selectTab, as a user would do it.
        main.getTabs().get(4).performClick();
        MainMeViewHolder me = (MainMeViewHolder) main.getPages()[4];
        // The editor needs the loaded user, so this waits with a longer limit, given as 10000.
        StartApp.waitFor(() -> me.getUserBean(), 10000);
        me.editButton.performClick();
        PersonalInformationActivityV2 editor = (PersonalInformationActivityV2) StartApp.next();
        StartApp.waitFor(() -> editor.getEditInfo(), 10000);
        editor.mSignature.performClick();
        ShadowLooper.idleMainLooper();
        AboutMeEditDialog aboutMe = (AboutMeEditDialog) editor.getSupportFragmentManager().findFragmentByTag("aboutMe");
        aboutMe.editText.setText("I like long walks");
        aboutMe.submitButton.performClick();
        // The me page shows the text only after the server holds it, so the save is waited for
        // first.
        waitFor(() -> "I like long walks".equals(server.state.usersById.get(uid).profile.getString("signature")));

        main.getTabs().get(4).performClick(); // back on the me page, which loads the profile again
        waitFor(() -> "I like long walks".contentEquals(me.signature.getText()));
        assertEquals("I like long walks", me.signature.getText().toString());
        // The preview button opens the user's home, whose signature comes from the server.
        me.previewButton.performClick();
        UserHomeActivityV3 home = (UserHomeActivityV3) StartApp.next();
        waitFor(() -> "I like long walks".contentEquals(((TextView) home.findViewById(R.id.tvUserHomeSignature)).getText()));
        assertEquals("I like long walks", ((TextView) home.findViewById(R.id.tvUserHomeSignature)).getText().toString());
    }
}
