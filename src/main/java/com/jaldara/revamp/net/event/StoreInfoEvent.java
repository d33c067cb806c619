/*
 * Carries one StoreInfoResult, reached through getStoreResult and setStoreResult rather than
 * store-info names; null until the setter runs.
 */
package com.jaldara.revamp.net.event;

import com.jaldara.revamp.net.result.StoreInfoResult;

/**
 * Outcome of the store list.
 */
public class StoreInfoEvent extends BaseEvent {
    private StoreInfoResult storeResult;

    public StoreInfoResult getStoreResult() {
        return storeResult;
    }

    public void setStoreResult(StoreInfoResult storeResult) {
        this.storeResult = storeResult;
    }
}
