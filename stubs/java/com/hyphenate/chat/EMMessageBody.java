// Stand-in for EaseMob's message body (the chat SDK can't run here); text is the only kind sent here.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
