/*
 * Checks ChatMessageAdapter inside ChatMessageActivity. It covers paging of the newest messages
 * and loading of older ones at the top, and how each row shows its message and direction, also
 * after recycling. It also covers how reload and refresh requests are grouped in time, and how a
 * caller's row provider takes part. Messages are added to a local conversation by id and the
 * activity is opened on that id, so each test keeps its own conversation.
 */
package com.dorlatra.yb.easeui.adapter;

import android.content.*;
import android.os.*;
import android.text.format.*;
import android.view.*;
import android.widget.*;

import com.dorlatra.yb.activity.*;
import com.dorlatra.yb.easeui.widget.chatrow.*;
import com.dorlatra.yb.easeui.widget.row.*;
import com.hyphenate.chat.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.*;
import java.time.Duration;
import java.util.*;

import static com.hyphenate.chat.EMMessage.Direct.*;
import static com.hyphenate.chat.EMMessage.Type.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatMessageAdapterTest {

    /**
     * Keeps only the horizontal bits of a gravity, so START and END can be compared without the
     * vertical part.
     */
    private static final int MASK = Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK;

    /**
     * Builds a text message in the given direction with an int "type" attribute. The adapter's
     * view type depends on this attribute, as the type 4 and type 5 cases show.
     */
    private static EMMessage text(EMMessage.Direct direct, String content, int type) {
        EMMessage message = direct == SEND ? EMMessage.createSendMessage(TXT) : EMMessage.createReceiveMessage(TXT);
        message.addBody(new EMTextMessageBody(content));
        message.setAttribute("type", type);
        return message;
    }

    private static void idleFor(long millis) {
        // Advances the main looper's clock by millis and runs whatever falls due, so the adapter's
        // delayed tasks can be timed exactly.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    // as the Mine screen opens it, after the first refresh
    private static ListView open(String user) {
        ChatMessageActivity activity = Robolectric.buildActivity(ChatMessageActivity.class, new Intent().putExtra("userId", user)).setup().get();
        idleFor(100);
        // The ListView is the first child of the activity's root layout.
        return (ListView) ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
    }

    @Test
    public void showsTheNewestPageAndLoadsOlderAtTheTop() {
        // This builds 27 messages: 25 alternating texts, one dated four days back and one empty
        // text of type 15. all holds them in the order the store returns them.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation("page");
        for (int i = 0; i < 25; i++) {
            conversation.appendMessage(text(i % 2 == 0 ? RECEIVE : SEND, "m" + i, 0));
        }
        EMMessage old = text(RECEIVE, "old", 0);
        old.setMsgTime(System.currentTimeMillis() - 4 * DateUtils.DAY_IN_MILLIS);
        conversation.appendMessage(old);
        conversation.appendMessage(text(RECEIVE, "", 15));
        List<EMMessage> all = conversation.loadMoreMsgFromDB("", 100);

        ListView list = open("page");
        // The first page shows 18 rows, from all.get(7) to all.get(24). The conversation opens
        // marked as read and scrolled to the newest row, at position 17.
        assertEquals(18, list.getCount());
        assertSame(all.get(7), list.getItemAtPosition(0));
        assertSame(all.get(24), list.getItemAtPosition(17));
        assertEquals(0, conversation.getUnreadMsgCount());
        assertEquals(17, list.getLastVisiblePosition());

        // At the top of the list, an idle scroll state asks for older messages. idleFor(0) runs
        // the load, which brings the list to 25 rows starting at all.get(0).
        list.setSelection(0);
        idleFor(20);
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        idleFor(0);
        assertEquals(25, list.getCount());
        assertSame(all.get(0), list.getItemAtPosition(0));
    }

    @Test
    public void rowsShowTheirMessageAndDirectionAlsoWhenRecycled() {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation("rows");
        conversation.appendMessage(text(SEND, "hi", 0));
        EMMessage image = EMMessage.createReceiveMessage(IMAGE);
        image.addBody(new EMImageMessageBody(new File("a.png")));
        conversation.appendMessage(image);
        EMMessage voice = EMMessage.createSendMessage(VOICE);
        voice.addBody(new EMVoiceMessageBody(new File("a.amr"), 7));
        conversation.appendMessage(voice);
        conversation.appendMessage(text(RECEIVE, "here", 4));
        conversation.appendMessage(text(SEND, "there", 4));
        ListView list = open("rows");
        ChatMessageAdapter adapter = (ChatMessageAdapter) list.getAdapter();

        // Row 0, a sent text, lines up at END and shows its text in its first child.
        LinearLayout sent = (LinearLayout) adapter.getView(0, null, list);
        assertEquals("hi", ((TextView) sent.getChildAt(0)).getText().toString());
        assertEquals(Gravity.END, sent.getGravity() & MASK);
        // The image row's picture already has a height before any image is loaded.
        assertTrue(((ViewGroup) adapter.getView(1, null, list)).getChildAt(0).getLayoutParams().height > 0);
        // A voice length of 7 shows as 7 followed by a double quote mark.
        assertEquals("7\"", ((TextView) ((ViewGroup) adapter.getView(2, null, list)).getChildAt(0)).getText().toString());
        // both type 4 messages share a view type, whatever their direction
        LinearLayout row = (LinearLayout) adapter.getView(3, null, list);
        assertEquals(Gravity.START, row.getGravity() & MASK);
        // Reusing row 3's view for row 4 must change both the text and the side the row lines up
        // on.
        assertSame(row, adapter.getView(4, row, list));
        assertEquals("there", ((TextView) row.getChildAt(0)).getText().toString());
        assertEquals(Gravity.END, row.getGravity() & MASK);
    }

    @Test
    public void reloadsQueueOnceAndRefreshBurstsGiveOneRefreshAfterTheLast() {
        // Counts each database load through a conversation that overrides loadMoreMsgFromDB.
        int[] loads = new int[1];
        EMConversation conversation = new EMConversation() {
            @Override
            public synchronized List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
                loads[0]++;
                return super.loadMoreMsgFromDB(startMsgId, pageSize);
            }
        };
        ChatMessageAdapter adapter = new ChatMessageAdapter(Robolectric.setupActivity(android.app.Activity.class), "burst", conversation, null);
        adapter.scheduleReload();
        adapter.scheduleReload();
        // Two reloads queued before the looper runs give only one load.
        idleFor(0);
        assertEquals(1, loads[0]);
        // Timeline: a refresh at 0 ms, the list set to null at 60 ms, and another refresh at 120
        // ms. The load count stays 1 at 219 ms and becomes 2 at 220 ms, 100 ms after the last
        // refresh.
        adapter.scheduleRefresh();
        idleFor(60);
        adapter.setMessageList(null);
        idleFor(60);
        adapter.scheduleRefresh();
        idleFor(99);
        assertEquals(1, loads[0]);
        idleFor(1);
        assertEquals(2, loads[0]);
    }

    @Test
    public void theCallersRowProviderWins() {
        EMClient.getInstance().chatManager().getConversation("provider").appendMessage(text(SEND, "x", 0));
        ListView list = open("provider");
        ChatMessageAdapter adapter = (ChatMessageAdapter) list.getAdapter();
        ChatRow own = new TextChatRow();
        adapter.setRowProvider(new ChatRowProvider() {
            @Override
            public int getViewTypeCount() {
                return 1;
            }

            @Override
            public int getItemViewType(EMMessage message) {
                return 1;
            }

            @Override
            public ChatRow createChatRow(EMMessage message, int position, ChatMessageAdapter adapter) {
                return own;
            }
        });
        // The provider's single type is counted after the adapter's own types, giving 22 types in
        // all, and its message gets type 21.
        assertEquals(21, adapter.getItemViewType(0));
        assertEquals(22, adapter.getViewTypeCount());
        // The view carries the provider's row as its tag, so the provider is used ahead of the
        // built-in text row.
        assertSame(own, adapter.getView(0, null, list).getTag());
    }

    @Test
    public void aSentType5MessageIsRecycledWithoutFailing() {
        EMClient.getInstance().chatManager().getConversation("type5").appendMessage(text(SEND, "[表情]", 5));
        ListView list = open("type5");
        ChatMessageAdapter adapter = (ChatMessageAdapter) list.getAdapter();
        // A sent type 5 message gets view type 20.
        assertEquals(20, adapter.getItemViewType(0));
        // A refresh redraws the list and reuses the row, and it must end with the one row still
        // shown.
        adapter.scheduleRefresh();
        idleFor(100);
        assertEquals(1, list.getChildCount());
    }
}
