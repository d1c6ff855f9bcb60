/*
 * Checks two rules under the account and help screens: how one message in the camera's list
 * becomes a MessageRecord, and that a help page opens only in answer to the command the help
 * screen sent. Both start from openAccount or openHelp and read results through json() and
 * nextStartedIntent.
 */
package com.brarovex.mediaplayer.cameraviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.brarovex.mediaplayer.ViewIds;
import com.brarovex.mediaplayer.network.MessageRecord;

import org.json.JSONObject;
import org.junit.Test;

/**
 * The rules under the account and help jobs: how the camera's message list is read, and which
 * reply a help page waits for.
 */
public class AccountHelpRulesTest extends SettingsTestSupport {

    @Test
    public void messageListRepliesAreRead() throws Exception {
        JSONObject sms = new JSONObject();
        sms.put("Thread_id", 42);
        sms.put("address", "+33100200300");
        sms.put("body", "Say \"hi\"\nplease");
        // The record gives this as 2016-05-04 10:20:30, dropping the T and the fraction, and the
        // preview turns the line break into a space while keeping the quotes.
        sms.put("date", "2016-05-04T10:20:30.500");
        sms.put("is_read", 0);
        camera.messages.clear();
        camera.messages.add(sms);
        AccountActivity account = openAccount();
        MessageListAdapter list = json().getMessageAdapter();
        MessageRecord record = (MessageRecord) list.getItem(0);
        assertEquals(42, record.getThreadId());
        assertEquals("+33100200300", record.getAddress());
        assertEquals("Say \"hi\"\nplease", record.getBody());
        assertEquals("Say \"hi\" please", record.getPreview());
        assertEquals("2016-05-04 10:20:30", record.getDateTime());
        assertEquals(0, record.getReadState());

        // a reply that does not parse leaves the list empty
        camera.rawReply = "{\"result\":0,\"sParam\":\"[{\\\"Thread_id\\\":\"}";
        account.findViewById(ViewIds.message_setting).performClick();
        settle();
        assertEquals(0, list.getCount());
    }

    @Test
    public void helpPageOpensOnlyForTheReplyItAskedFor() {
        HelpActivity2 help = openHelp();
        help.findViewById(ViewIds.btn_faq).performClick();
        settle();
        assertNotNull(nextStartedIntent());

        // Command 22 sent directly, not by a help button, is answered yet opens no page.
        json().sendCommand(22, -1, -1);
        settle();
        assertNull(nextStartedIntent());
    }
}
