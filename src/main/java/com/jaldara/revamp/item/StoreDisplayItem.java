/*
 * Mutable row model for a store list: a StoreInfoResult store object plus the name and numeric
 * type of its section header, and a flag for whether this row displays that header. Setters store
 * values unchecked.
 */
package com.jaldara.revamp.item;

import com.jaldara.revamp.net.result.StoreInfoResult;

/**
 * One row of the store list, with the header of the section it belongs to.
 */
public class StoreDisplayItem {
    private String headerName;
    /**
     * A long, so it reads 0 until set.
     */
    private long headerType;
    /**
     * Reads false unless set. headerName and headerType can still be set on rows where it is
     * false.
     */
    private boolean shouldDisplayHeader;
    private StoreInfoResult.StoreInfoObject storeInfoObject;

    public String getHeaderName() {
        return headerName;
    }

    public void setHeaderName(String headerName) {
        this.headerName = headerName;
    }

    public long getHeaderType() {
        return headerType;
    }

    public void setHeaderType(long headerType) {
        this.headerType = headerType;
    }

    public boolean isShouldDisplayHeader() {
        return shouldDisplayHeader;
    }

    public void setShouldDisplayHeader(boolean shouldDisplayHeader) {
        this.shouldDisplayHeader = shouldDisplayHeader;
    }

    public StoreInfoResult.StoreInfoObject getStoreInfoObject() {
        return storeInfoObject;
    }

    public void setStoreInfoObject(StoreInfoResult.StoreInfoObject storeInfoObject) {
        this.storeInfoObject = storeInfoObject;
    }
}
