package com.jaldara.revamp.ui.pay;

/**
 * The pay screen opened afresh, without the bottom bar, after a balance transfer. It draws the
 * card list the transfer sheet has just cached and then fetches it again, as PayFragment does.
 */
public class PayTempFragment extends PayFragment {
}
