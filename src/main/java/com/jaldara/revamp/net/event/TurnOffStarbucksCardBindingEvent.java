/*
 * Pairs BaseEvent with one result object whose type shares this class's name with Result appended;
 * the getter returns the reference last given to the setter, or null if the setter was never
 * called.
 */
package com.jaldara.revamp.net.event;

import com.jaldara.revamp.net.result.TurnOffStarbucksCardBindingResult;

/**
 * Outcome of turning a card's auto reload off.
 */
public class TurnOffStarbucksCardBindingEvent extends BaseEvent {
    private TurnOffStarbucksCardBindingResult turnOffStarbucksCardBindingResult;

    public TurnOffStarbucksCardBindingResult getTurnOffStarbucksCardBindingResult() {
        return turnOffStarbucksCardBindingResult;
    }

    public void setTurnOffStarbucksCardBindingResult(TurnOffStarbucksCardBindingResult turnOffStarbucksCardBindingResult) {
        this.turnOffStarbucksCardBindingResult = turnOffStarbucksCardBindingResult;
    }
}
