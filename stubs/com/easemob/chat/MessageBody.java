// Stand-in for the easemob chat SDK (com.easemob): the body of a chat message (text or image).
package com.easemob.chat;

public abstract class MessageBody {
}
