package com.jaldara.revamp.item;

/**
 * One page of the inbox: the message to start after and the page size.
 */
public class RequestInboxList {
    private String startId;
    private int noOfItems;

    public String getStartId() {
        return startId;
    }

    public void setStartId(String startId) {
        this.startId = startId;
    }

    public int getNoOfItems() {
        return noOfItems;
    }

    public void setNoOfItems(int noOfItems) {
        this.noOfItems = noOfItems;
    }
}
