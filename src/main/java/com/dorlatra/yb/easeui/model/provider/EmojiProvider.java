package com.dorlatra.yb.easeui.model.provider;

/**
 * The emojis that the caller of ChatMessageAdapter hands to its rows.
 */
public interface EmojiProvider {
}
