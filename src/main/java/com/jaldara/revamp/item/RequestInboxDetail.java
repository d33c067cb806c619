package com.jaldara.revamp.item;

/**
 * Opens one inbox message and says whether to mark it read.
 */
public class RequestInboxDetail {
    private String msgID;
    private String markRead;

    public String getMsgID() {
        return msgID;
    }

    public void setMsgID(String msgID) {
        this.msgID = msgID;
    }

    public String getMarkRead() {
        return markRead;
    }

    public void setMarkRead(String markRead) {
        this.markRead = markRead;
    }
}
