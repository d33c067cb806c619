/*
 * Carries an UpdateDataResult despite the Date in the class name; the field is null until
 * setUpdateDataResult runs, and each call replaces it.
 */
package com.jaldara.revamp.net.event;

import com.jaldara.revamp.net.result.UpdateDataResult;

/**
 * Outcome of the option data update times.
 */
public class UpdateDateEvent extends BaseEvent {
    private UpdateDataResult updateDataResult;

    public UpdateDataResult getUpdateDataResult() {
        return updateDataResult;
    }

    public void setUpdateDataResult(UpdateDataResult updateDataResult) {
        this.updateDataResult = updateDataResult;
    }
}
