/*
 * Drives the add-phrase screen against the test server: a login is stored, that user's uid and the
 * server's token for him are copied into the session, and the screen is built. The commit view
 * must be disabled while the text is empty and enabled once text is typed; a click on it then has
 * to finish the screen within 5 s, after which the server's phrase list for the same uid holds
 * only the typed phrase.
 */
package com.galnovo.im.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galnovo.flipmatch.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.res3.AppSession;
import standin.ImModuleAccess;
import standin.ServerCase;

/** Quick-reply phrases: an empty phrase can't be committed; a typed one is stored on the server and the screen closes. */
@RunWith(RobolectricTestRunner.class)
public class ChatAddCommonWordsActivityTest extends ServerCase {
    @Test
    public void typedPhraseIsAdded() throws Exception {
        String me = StartApp.storeLogin(server);
        // The session is set by hand to the same uid whose phrases are read back below, so the
        // check looks at this user's list.
        AppSession.getInstance().uid = me;
        AppSession.getInstance().token = server.state.usersById.get(me).token;
        ChatAddCommonWordsActivity screen = Robolectric.buildActivity(ChatAddCommonWordsActivity.class).setup().get();
        assertFalse(screen.binding.commitView.isEnabled());
        screen.binding.editText.setText("See you tonight");
        assertTrue(screen.binding.commitView.isEnabled());
        screen.binding.commitView.performClick();
        assertTrue(StartApp.waitFor(() -> screen.isFinishing() ? true : null, 5000));
        assertEquals("[See you tonight]", ImModuleAccess.phrases(server, me).toString());
    }
}
