/*
 * Wraps a divider-less ListView and, once init runs, backs it with a ChatMessageAdapter over one
 * conversation. Scrolling that comes to rest at the top asks the adapter to load more, and init
 * ends by scheduling the first refresh. Until init runs, getAdapter returns null.
 */
package com.dorlatra.yb.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.dorlatra.yb.easeui.adapter.ChatMessageAdapter;
import com.dorlatra.yb.easeui.widget.chatrow.ChatRowProvider;
import com.hyphenate.chat.EMConversation;

/**
 * 聊天消息列表: shows the newest page of a conversation and loads the older page when scrolled to
 * the top.
 */
public class EaseChatMessageList extends FrameLayout {

    protected ListView listView;
    protected ChatMessageAdapter messageAdapter;

    public EaseChatMessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        listView.setDivider(null);
        addView(listView);
    }

    /**
     * @param rowProvider the caller's own rows, or null
     */
    public void init(String username, EMConversation conversation, ChatRowProvider rowProvider) {
        // The adapter gets the ListView itself as well as the conversation.
        messageAdapter = new ChatMessageAdapter(getContext(), username, conversation, listView);
        messageAdapter.setRowProvider(rowProvider);
        listView.setAdapter(messageAdapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Checked only when scrolling stops, so settling once at the top schedules one
                // load rather than one per scroll frame.
                if (scrollState == SCROLL_STATE_IDLE && view.getFirstVisiblePosition() == 0) {
                    messageAdapter.scheduleLoadMore();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        messageAdapter.scheduleRefresh();
    }

    public ChatMessageAdapter getAdapter() {
        return messageAdapter;
    }

    public interface MessageListener {
    }
}
