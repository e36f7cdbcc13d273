package com.galnovo.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.common.AppPrefs;
import app.res2.IdRes;
import app.res3.AppSession;
import com.galnovo.common.http.CommonHttpUtil;
import com.galnovo.common.http.HttpClientTest;
import standin.State;
import standin.ServerCase;

/** Settings: the black list shows whom the user blocked and unblocks on tap; the back door keeps one host option. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HttpClientTest.App.class) // the app's base Application without AppContext's start-up (StartTest runs that)
public class SettingsTest extends ServerCase {
    @Test
    public void blackListShowsAndUnblocks() throws Exception {
        State.User me = server.state.newUser("9000000001");
        me.token = server.state.newToken();
        State.User other = server.state.newUser("9000000002");
        AppSession.getInstance().setLoginInfo(me.id, me.token, true);

        CommonHttpUtil.setBlack(other.id);
        waitFor(() -> server.settings.blocked.containsKey(me.id));
        BlackListActivity activity = Robolectric.buildActivity(BlackListActivity.class).setup().get();
        waitFor(() -> activity.adapter.items.size() == 1);
        assertEquals(other.id, activity.adapter.items.get(0).getId());

        RecyclerView.ViewHolder row = activity.adapter.createViewHolder(activity.recyclerView, 0);
        activity.adapter.bindViewHolder(row, 1);
        row.itemView.findViewById(IdRes.btn_cancel).performClick();
        waitFor(() -> server.settings.blocked.get(me.id).isEmpty());
        assertTrue(server.settings.blocked.get(me.id).isEmpty());
    }

    @Test
    public void backDoorKeepsOneHostOption() {
        BackDoorActivity activity = Robolectric.buildActivity(BackDoorActivity.class).setup().get();
        CheckBox first = activity.findViewById(IdRes.checkbox_1);
        CheckBox second = activity.findViewById(IdRes.checkbox_2);
        first.performClick();
        second.performClick();
        assertFalse(first.isChecked());
        assertTrue(second.isChecked());
        assertEquals(2, AppPrefs.getInstance().prefs.getInt("back_door_host", 0));
    }
}
