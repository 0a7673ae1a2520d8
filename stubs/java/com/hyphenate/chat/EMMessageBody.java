/*
 * Stand-in for the IM SDK's message body (see EMClient).
 */
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
