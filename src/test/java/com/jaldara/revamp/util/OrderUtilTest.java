/*
 * Checks OrderUtil's static cart and store rules. Items are built with a type, a quantity and an
 * OrderItemResult parsed from lenient JSON, then added straight to the static orderItemList.
 * emptyCart clears that list after each test, so no item carries into another. The tests cover the
 * cart total, store status from its flags, and the cart's entry limit, which needs a live
 * MainActivity.
 */
package com.jaldara.revamp.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.jaldara.revamp.AppTestCase;
import com.jaldara.revamp.activity.MainActivity;
import com.jaldara.revamp.item.OrderItem;
import com.jaldara.revamp.net.result.OrderItemResult;
import com.jaldara.revamp.net.result.StoreInfoResult.StoreInfoObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

/** Cart sums and store rules of the ordering code. */
public class OrderUtilTest extends AppTestCase {

    /**
     * Wraps the detail JSON in a data field so it parses as the OrderItemResult that the cart
     * total reads from each item.
     */
    private static OrderItem item(String type, int quantity, String detailJson) {
        OrderItem item = new OrderItem();
        item.setType(type);
        item.setQuantity(quantity);
        item.setCurrentOrderItemResult(new Gson().fromJson("{data:" + detailJson + "}", OrderItemResult.class));
        return item;
    }

    @After
    public void emptyCart() {
        OrderUtil.orderItemList.clear();
    }

    @Test
    public void cartTotalPricesSizesCustomisationsAndCondiments() {
        // Tall is the default and Grande the custom choice; which one is priced depends on the
        // item's isSizeEdited flag.
        String sizes = "sizeList:[{sizeName:'Tall',isDefault:true,unitPrice:10},{sizeName:'Grande',unitPrice:12,isCustomSelected:true}]";
        String paid = "paidCustomizations:[{categories:["
                + "{isFixedPrice:true,options:[{unitPrice:3,currentDataRnage:2}]},"
                + "{options:[{unitPrice:1.5,currentDataRnage:2},{unitPrice:2,isCustomSelected:true},{unitPrice:5}]}]}]";
        // edited drink: chosen Grande 12 + fixed 3 + 2 x 1.5 + selected 2 = 20, twice
        OrderUtil.orderItemList.add(item("drink", 2, "{isSizeEdited:true,isPayEdited:true," + sizes + "," + paid + "}"));
        // unedited drink: the default size only, paid options not counted
        OrderUtil.orderItemList.add(item("DRINK", 1, "{" + sizes + "," + paid + "}"));
        // food: 2 x 30 + the selected condiment once
        OrderUtil.orderItemList.add(item("food", 2, "{unitPrice:30,paidCondiments:[{unitPrice:5,isSelected:true},{unitPrice:4,isSelected:false}]}"));
        // The edited drink gives 20 x 2 = 40 and the unedited one 10, even though its type is in
        // upper case. Food gives 60 + 5 = 65, since the condiment is not multiplied by quantity;
        // the total is 115, compared within 0.0001.
        assertEquals(40 + 10 + 65, OrderUtil.calTotalSum(), 0.0001);
    }

    @Test
    public void storeStatusAndAvailability() {
        Gson gson = new Gson();
        // Open needs MOP, MOP purchase and isOpen; without enableMOPPurchase the status is
        // disabled even though the store is also closed.
        StoreInfoObject open = gson.fromJson("{id:'A',enableMOP:true,enableMOPPurchase:true,isOpen:true}", StoreInfoObject.class);
        StoreInfoObject closed = gson.fromJson("{id:'B',enableMOP:true,enableMOPPurchase:true,isOpen:false}", StoreInfoObject.class);
        StoreInfoObject noPurchase = gson.fromJson("{id:'C',enableMOP:true,isOpen:false}", StoreInfoObject.class);
        assertEquals(OrderUtil.StoreStatus.open, OrderUtil.getStoreStatus(open));
        assertEquals(OrderUtil.StoreStatus.close, OrderUtil.getStoreStatus(closed));
        assertEquals("disabled wins over closed", OrderUtil.StoreStatus.disable, OrderUtil.getStoreStatus(noPurchase));
        // Availability by id looks up that store in the list, so A (open) passes and B (closed)
        // fails; a list counts only if it holds an open store.
        assertTrue(OrderUtil.checkIsAvailableStore("A", Arrays.asList(closed, open), null));
        assertFalse(OrderUtil.checkIsAvailableStore("B", Arrays.asList(closed, open), null));
        assertFalse(OrderUtil.checkListHasAvailableStore(Arrays.asList(closed, noPurchase)));
        assertTrue(OrderUtil.checkListHasAvailableStore(Arrays.asList(closed, open)));
    }

    @Test
    public void cartHoldsAtMostFifteenEntries() {
        // checkIsCanAddToList takes an activity, so a real MainActivity is set up.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 12; i++) {
            OrderUtil.orderItemList.add(new OrderItem());
        }
        // With 12 entries, adding 3 reaches 15 and is allowed, while 4 would pass it.
        assertTrue(OrderUtil.checkIsCanAddToList(activity, 3));
        assertFalse(OrderUtil.checkIsCanAddToList(activity, 4));
        for (int i = 0; i < 3; i++) {
            OrderUtil.orderItemList.add(new OrderItem());
        }
        // At 15 entries even adding zero is refused, although 15 + 0 would not go past the limit.
        assertFalse("a full cart takes nothing more", OrderUtil.checkIsCanAddToList(activity, 0));
    }
}
