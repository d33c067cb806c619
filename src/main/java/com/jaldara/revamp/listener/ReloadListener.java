/*
 * Single callback that receives a binding id, a card number and a map of parameters.
 */
package com.jaldara.revamp.listener;

import java.util.HashMap;

public interface ReloadListener {
    public void canCallReload(String bindingId,String cardNumber,HashMap<String ,Object> params);

}
