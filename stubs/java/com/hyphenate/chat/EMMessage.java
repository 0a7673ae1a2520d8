/*
 * Stand-in for the IM SDK's message (see EMClient).
 */
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class EMMessage {

    public enum Type {
        TXT, IMAGE, VOICE
    }

    public enum Direct {
        SEND, RECEIVE
    }

    private static final AtomicLong nextId = new AtomicLong(System.currentTimeMillis());

    private final String msgId = String.valueOf(nextId.incrementAndGet());
    private final Type type;
    private final Direct direct;
    private long msgTime = System.currentTimeMillis();
    private EMMessageBody body;
    private final Map<String, Integer> intAttributes = new HashMap<>();

    private EMMessage(Type type, Direct direct) {
        this.type = type;
        this.direct = direct;
    }

    public static EMMessage createSendMessage(Type type) {
        return new EMMessage(type, Direct.SEND);
    }

    public static EMMessage createReceiveMessage(Type type) {
        return new EMMessage(type, Direct.RECEIVE);
    }

    public String getMsgId() {
        return msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public void addBody(EMMessageBody body) {
        this.body = body;
    }

    public Type getType() {
        return type;
    }

    public Direct direct() {
        return direct;
    }

    /**
     * Only int attributes exist here; the SDK's message also stores string, boolean, long and JSON
     * attributes.
     */
    public void setAttribute(String key, int value) {
        intAttributes.put(key, value);
    }

    public int getIntAttribute(String key, int defaultValue) {
        Integer value = intAttributes.get(key);
        return value == null ? defaultValue : value;
    }
}
