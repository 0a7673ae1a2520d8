/*
 * Backs a chat ListView with the messages of one conversation, reloading them from the
 * conversation's database in growing pages and filtering them before display. The public schedule
 * methods and setMessageList only post messages to the internal handler, which runs the reloads
 * and the scroll; each reload replaces the whole list, marks the conversation read and notifies
 * the list. getItemViewType maps each message to a view type from its type, direction and int
 * attribute "type", while createRow and getView build or reuse a ChatRow, with an optional
 * ChatRowProvider taking precedence in both.
 */
package com.dorlatra.yb.easeui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessageBody;
import com.hyphenate.chat.EMTextMessageBody;
import com.dorlatra.yb.easeui.model.provider.EmojiProvider;
import com.dorlatra.yb.easeui.widget.EaseChatMessageList;
import com.dorlatra.yb.easeui.widget.row.ChatRow;
import com.dorlatra.yb.easeui.widget.row.ImageChatRow;
import com.dorlatra.yb.easeui.widget.row.TextChatRow;
import com.dorlatra.yb.easeui.widget.row.VoiceChatRow;
import com.dorlatra.yb.easeui.widget.chatrow.ChatRowProvider;
import com.dorlatra.yb.utils.StringUtils;
import com.dorlatra.yb.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天消息列表adapter
 */
public class ChatMessageAdapter extends BaseAdapter {

    private static final String MESSAGE_KEY = "msg";

    private static final int MSG_REFRESH = 0;

    /**
     * Messages per page; page n asks for n * 20 messages in one query.
     */
    private static final int PAGE_SIZE = 20;

    private static final int MSG_SCROLL_BOTTOM = 1;

    private static final int MSG_LOAD_OLDER = 2;

    private static final int MSG_RELOAD = 3;

    private EmojiProvider emojiProvider;
    private EMConversation conversation;
    /**
     * The list currently shown; null until the first load, and treated as empty by getCount and
     * getMessage.
     */
    ArrayList<EMMessage> messages = null;
    private EaseChatMessageList.MessageListener messageListener;
    private ChatRowProvider rowProvider;
    private boolean showAvatar;
    private boolean showName = false;
    private String username;
    private Drawable sent_bg_img;
    private Drawable received_bg_img;

    private Context context;
    private ListView listView;

    /**
     * Bound to the looper of the thread that builds the adapter, so list reloads and the bottom
     * scroll run there one message at a time and touch the ListView from that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message message) {
            switch (message.what) {
                case MSG_REFRESH:
                    refreshMessages();
                    break;
                case MSG_SCROLL_BOTTOM:
                    if (messages != null && messages.size() > 0) {
                        listView.setSelection(messages.size() - 1);
                    }
                    break;
                case MSG_RELOAD:
                    reloadMessages();
                    break;
                case MSG_LOAD_OLDER:
                    loadOlderMessages();
                    break;
            }
        }
    };

    public ChatMessageAdapter(Context context, String username, EMConversation conversation, ListView listView) {
        this.context = context;
        this.listView = listView;
        this.conversation = conversation;
        this.username = username;
    }

    /**
     * Resets to the first page and rebuilds the list. A failure is logged and leaves the old list
     * shown.
     */
    private synchronized void refreshMessages() {
        try {
            if (conversation == null) {
                return;
            }
            // Only logs the last message's text when there is one; it has no effect on what is
            // loaded.
            if (conversation.getAllMsgCount() > 0) {
                if (conversation.getLastMessage().getBody() instanceof EMTextMessageBody) {
                    String infoTag = ((EMTextMessageBody) conversation.getLastMessage().getBody()).getMessage();
                    Log.e("消息内容@@", infoTag);
                }
            }
            // Load type 1 resets pageNumber to 1, so after a refresh the list holds at most 20
            // messages before filtering.
            messages = loadMessages("", 1);
            conversation.markAllMessagesAsRead();
            // notifyDataSetChanged must follow the swap of messages so the ListView queries
            // getCount and getView again.
            notifyDataSetChanged();
        } catch (Exception e) {
            Log.e("ChatMessageAdapter", "刷新消息失败", e);
        }
    }

    /**
     * Advances one page and reloads, so the list can grow by up to 20 messages; a failure is
     * logged and the old list stays.
     */
    private synchronized void loadOlderMessages() {
        try {
            if (conversation == null) {
                return;
            }
            messages = loadMessages("", 2);
            conversation.markAllMessagesAsRead();
            notifyDataSetChanged();
        } catch (Exception e) {
            Log.e("ChatMessageAdapter", "加载更早消息失败", e);
        }
    }

    /**
     * Reloads with pageNumber unchanged, so the same number of messages is asked for again;
     * failures are logged and leave the old list.
     */
    private synchronized void reloadMessages() {
        try {
            if (conversation == null) {
                return;
            }
            messages = loadMessages("", 3);
            conversation.markAllMessagesAsRead();
            notifyDataSetChanged();
        } catch (Exception e) {
            Log.e("ChatMessageAdapter", "重新加载消息失败", e);
        }
    }


    /**
     * Shared by the three loaders; starts at 1, grows only through loadOlderMessages and is reset
     * by a refresh.
     */
    private int pageNumber = 1;

    /**
     * 分页加载聊天消息
     * @param startMsgId
     * @param loadType 1 从第一页加载, 2 加载下一页, 其它保持当前页
     * @return
     */
    private synchronized ArrayList<EMMessage> loadMessages(String startMsgId, int loadType) {
        Log.e("加载消息==", "" + loadType);
        // The page is changed before the query, so a query that throws still leaves the page
        // advanced.
        if (loadType == 2) {
            pageNumber += 1;
        } else if (loadType == 1) {
            pageNumber = 1;
        }
        ArrayList<EMMessage> mReturnList = new ArrayList<EMMessage>();
        if (conversation != null) {
            // Asks for pageNumber * PAGE_SIZE messages in one call, e.g. page 3 asks for 60; each
            // load fetches everything again rather than appending a page.
            List<EMMessage> messageList = conversation.loadMoreMsgFromDB(startMsgId, pageNumber * PAGE_SIZE);
            // A null result leaves an empty list, which the callers still install and show.
            if (messageList != null) {
                //=============过滤逻辑================
                for (int i = 0; i < messageList.size(); i++) {
                    // Drops null entries and messages more than 3 days from now in either
                    // direction, as TimeUtil.getDaysFromNow counts them, so the list can hold
                    // fewer than the requested count.
                    if (messageList.get(i) == null || Math.abs(TimeUtil.getDaysFromNow(messageList.get(i).getMsgTime())) > 3) {//过滤3天以前的消息
                        continue;
                    } else {
                        int type = messageList.get(i).getIntAttribute("type", 0);
                        // Types 15 and 16 are kept only when their text body is non-empty per
                        // StringUtils.isEmpty; non-text bodies of these types pass.
                        if (type == 15 || type == 16) {
                            EMMessageBody body = messageList.get(i).getBody();
                            if (body instanceof EMTextMessageBody) {
                                if (StringUtils.isEmpty(((EMTextMessageBody) body).getMessage())) {
                                    continue;
                                }
                            }
                        }
                        if (messageList.get(i) != null) {
                            mReturnList.add(messageList.get(i));
                        }
                    }
                }

                // Logs each kept text message's content; it has no effect on the result.
                for (int i = 0; i < mReturnList.size(); i++) {
                    EMMessageBody body = mReturnList.get(i).getBody();
                    if (body instanceof EMTextMessageBody) {
                        String infoTag = ((EMTextMessageBody) body).getMessage();
                        Log.e("消息内容", infoTag);
                    }
                }
            }
        }
        return mReturnList;
    }


    /**
     * 计划加载更多
     */
    public void scheduleLoadMore() {
        // Not de-duplicated: each queued call advances one more page when handled.
        android.os.Message message = handler.obtainMessage(MSG_LOAD_OLDER);
        handler.sendMessage(message);
    }

    /**
     * 计划重新加载
     */
    public void scheduleReload() {
        // A reload already queued covers this request, so at most one is pending.
        if (handler.hasMessages(MSG_RELOAD)) {
            return;
        }
        android.os.Message message = handler.obtainMessage(MSG_RELOAD);
        handler.sendMessage(message);
    }

    public void scheduleRefresh() {
        // Removing both pending messages before posting them again collapses a burst of calls into
        // one refresh and scroll 100 ms after the last call; the refresh is posted first, so the
        // scroll sees the new list.
        handler.removeMessages(MSG_REFRESH);
        handler.removeMessages(MSG_SCROLL_BOTTOM);
        handler.sendEmptyMessageDelayed(MSG_REFRESH, 100);
        handler.sendEmptyMessageDelayed(MSG_SCROLL_BOTTOM, 100);
    }

    /**
     * Stores the list in pendingMessages, then schedules the same debounced refresh as
     * scheduleRefresh, which reloads from the conversation.
     */
    public void setMessageList(List<EMMessage> messageList) {
        this.pendingMessages = messageList;

        handler.removeMessages(MSG_REFRESH);
        handler.removeMessages(MSG_SCROLL_BOTTOM);
        handler.sendEmptyMessageDelayed(MSG_REFRESH, 100);
        handler.sendEmptyMessageDelayed(MSG_SCROLL_BOTTOM, 100);
    }

    private List<EMMessage> pendingMessages;

    @Override
    public Object getItem(int position) {
        return getMessage(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public EMMessage getMessage(int position) {
        // Positions at or past the end give null, which getView and getItemViewType treat as no
        // message.
        if (messages == null || position >= messages.size()) {
            return null;
        }
        return messages.get(position);
    }

    @Override
    public int getCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public int getViewTypeCount() {
        // Base 21 types (0 to 20: a sent type 5 text is 20), plus the provider's own types above
        // them when it reports any.
        if (rowProvider != null && rowProvider.getViewTypeCount() > 0) {
            return rowProvider.getViewTypeCount() + 21;
        }
        return 21;
    }

    private static final int VIEW_TYPE_TEXT_RECEIVED = 0;
    private static final int VIEW_TYPE_TEXT_SENT = 1;
    private static final int VIEW_TYPE_IMAGE_SENT = 2;
    private static final int VIEW_TYPE_IMAGE_RECEIVED = 5;
    private static final int VIEW_TYPE_VOICE_SENT = 6;
    private static final int VIEW_TYPE_VOICE_RECEIVED = 7;
    private static final int VIEW_TYPE_FILE_SENT = 8;
    private static final int VIEW_TYPE_FILE_RECEIVED = 9;
    private static final int VIEW_TYPE_LOCATION_RECEIVED = 10;
    private static final int VIEW_TYPE_LOCATION_SENT = 11;
    private static final int VIEW_TYPE_VIDEO_RECEIVED = 12;
    private static final int VIEW_TYPE_CALL_SENT = 13;
    private static final int VIEW_TYPE_CALL_RECEIVED = 14;
    private static final int VIEW_TYPE_VIDEO_SENT = 15;
    private static final int VIEW_TYPE_SYSTEM_RECEIVED = 16;
    private static final int VIEW_TYPE_SYSTEM_SENT = 17;
    private static final int VIEW_TYPE_EXPRESSION_RECEIVED = 18;
    private static final int VIEW_TYPE_EXPRESSION_SENT = 19;

    @Override
    public int getItemViewType(int position) {
        final EMMessage mMessage = getMessage(position);
        // -1 is AdapterView.ITEM_VIEW_TYPE_IGNORE, so the list never recycles views for such
        // positions.
        if (mMessage == null) {
            return -1;
        }
        // A positive provider type wins over the built-in mapping, shifted by 20 past its types.
        if (rowProvider != null && rowProvider.getItemViewType(mMessage) > 0) {
            return rowProvider.getItemViewType(mMessage) + 20;
        }

        // Text messages are split by their int attribute "type", 0 when absent, and for most
        // values by direction; values not listed fall back to the plain text types.
        if (mMessage.getType() == EMMessage.Type.TXT) {
            EMMessage.Direct direct = mMessage.direct();
            final int type = mMessage.getIntAttribute("type", 0);
            if (type == 1) {
                return direct == EMMessage.Direct.RECEIVE ? VIEW_TYPE_FILE_RECEIVED : VIEW_TYPE_FILE_SENT;
            }
            if (type == 3 || type == 16) {
                return direct == EMMessage.Direct.RECEIVE ? VIEW_TYPE_SYSTEM_RECEIVED : VIEW_TYPE_VIDEO_SENT;
            }
            if (type == 2 || type == 15){
                return direct == EMMessage.Direct.RECEIVE ? VIEW_TYPE_CALL_RECEIVED : VIEW_TYPE_CALL_SENT;
            }
            if (type == 4) {
                return VIEW_TYPE_LOCATION_RECEIVED;
            }
            if (type == 12) {
                return VIEW_TYPE_LOCATION_RECEIVED;
            }
            if (type == 8) {
                return VIEW_TYPE_LOCATION_SENT;
            }
            if (type == 11) {
                return VIEW_TYPE_VIDEO_RECEIVED;
            }
            if (type == 13) {
                return VIEW_TYPE_SYSTEM_SENT;
            }
            if (type == 14) {
                return direct == EMMessage.Direct.RECEIVE ? VIEW_TYPE_TEXT_RECEIVED : VIEW_TYPE_TEXT_SENT;
            }
            if (type == 5) {
                return direct == EMMessage.Direct.RECEIVE ? VIEW_TYPE_EXPRESSION_SENT : 20;
            }
            return direct == EMMessage.Direct.RECEIVE ? VIEW_TYPE_TEXT_RECEIVED : VIEW_TYPE_TEXT_SENT;
        }

        // Image and voice messages use their own sent and received types; any other message type
        // gives -1.
        if (mMessage.getType() == EMMessage.Type.IMAGE) {
            return mMessage.direct() == EMMessage.Direct.RECEIVE ? VIEW_TYPE_IMAGE_RECEIVED : VIEW_TYPE_IMAGE_SENT;
        }
        if (mMessage.getType() == EMMessage.Type.VOICE) {
            return mMessage.direct() == EMMessage.Direct.RECEIVE ? VIEW_TYPE_VOICE_RECEIVED : VIEW_TYPE_VOICE_SENT;
        }
        return -1;

    }

    protected ChatRow createRow(EMMessage message, int pos) {
        // A non-null row from the provider takes precedence; otherwise only text, image and voice
        // get built-in rows, and other types get null.
        if (rowProvider != null && rowProvider.createChatRow(message, pos, this) != null) {
            return rowProvider.createChatRow(message, pos, this);
        }
        ChatRow chatRow = null;
        if (message != null) {
            switch (message.getType()) {
                case TXT:
                    chatRow = new TextChatRow();
                    break;
                case IMAGE:
                    chatRow = new ImageChatRow();
                    break;
                case VOICE:
                    chatRow = new VoiceChatRow();
                    break;
                default:
                    break;
            }
        } else {
            chatRow = new TextChatRow();
        }
        return chatRow;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final EMMessage message = getMessage(position);
        // A position without a message returns convertView as it is, which may be null.
        if (message == null) {
            return convertView;
        }
        ChatRow row;
        View view;
        // A new view keeps its ChatRow as its tag, so a recycled convertView is bound again
        // through that same row instead of being rebuilt.
        if (convertView == null) {
            row = createRow(message, position);
            if (row == null) {
                // No row shows this message type: it gets an empty view.
                return new View(context);
            }
            view = row.createChatRow(context, message, position, this);
            view.setTag(row);
        } else {
            row = (ChatRow) convertView.getTag();
            view = convertView;
        }

        // setup runs on both paths, so a recycled view shows the message at this position.
        row.setup(message, position, messageListener, emojiProvider);

        if (position == messages.size() - 1) {
            row.lastItem();
        }
        return view;
    }

    public void setEmojiProvider(EmojiProvider emojiProvider) {
        this.emojiProvider = emojiProvider;
    }

    public void setMessageListener(EaseChatMessageList.MessageListener listener) {
        this.messageListener = listener;
    }

    public void setRowProvider(ChatRowProvider rowProvider) {
        this.rowProvider = rowProvider;
    }

    public boolean getShowAvatar() {
        return showAvatar;
    }

    public boolean getShowName() {
        return showName;
    }

    public Drawable getLeftBubble() {
        return received_bg_img;
    }

    public Drawable getRightBubble() {
        return sent_bg_img;
    }
}
