/*
 * Checks the store helpers without any screen. stores() parses three fixed stores from lenient
 * Gson JSON, and the tests feed them to the distance sort, the StoreUtil filter flags,
 * StoreSearchAdapter's filter and the search history. The filter flags live in static StoreUtil
 * state, so clearFilter resets them after each test.
 */
package com.jaldara.revamp.ui.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.adapter.StoreSearchAdapter;
import com.jaldara.revamp.net.result.StoreInfoResult.StoreInfoObject;
import com.jaldara.revamp.util.StoreUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules the store locator rests on: distance order, feature filters, keyword search, search history. */
@RunWith(RobolectricTestRunner.class)
public class StoreRulesTest {

    /**
     * Single quotes and bare keys need Gson's lenient parsing; the input order S03,S02,S01 differs
     * from both sorted orders the tests expect, so a kept order is told apart from a sorted one.
     */
    private static List<StoreInfoObject> stores() {
        return new Gson().fromJson("["
                + "{id:'S03',name:'Gurney Drive',address:'Persiaran Gurney, Penang',latitude:'5.4376',longitude:'100.3097',isOpen:true,isDriveThru:true},"
                + "{id:'S02',name:'Bukit Bintang',address:'Jalan Bukit Bintang, Kuala Lumpur',latitude:'3.1466',longitude:'101.7113',isOpen:true,is24Hours:true,isFreeWifi:true,isReserve:true},"
                + "{id:'S01',name:'Central Market',address:'Jalan Hang Kasturi, Kuala Lumpur',latitude:'3.1456',longitude:'101.6953',isOpen:false,isFreeWifi:true}]",
                new TypeToken<ArrayList<StoreInfoObject>>() {}.getType());
    }

    /**
     * Joins ids with commas and no leading separator, so an empty list gives an empty string.
     */
    private static String ids(List<StoreInfoObject> list) {
        StringBuilder s = new StringBuilder();
        for (StoreInfoObject o : list) {
            s.append(s.length() == 0 ? "" : ",").append(o.getId());
        }
        return s.toString();
    }

    @After
    public void clearFilter() {
        StoreUtil.clearFilterCount();
    }

    @Test
    public void storesSortByDistanceOnlyWithAPositionInTheSortedQuadrant() {
        // From the first fix Central Market is nearest, then Bukit Bintang, then Penang; from near
        // Penang, S03 leads. A 0,0 position or a negative latitude keeps the input order
        // S03,S02,S01.
        assertEquals("S01,S02,S03", ids(GlobalClass.sortDistinctStoreList(stores(), 3.1390, 101.6869)));
        assertEquals("near Penang", "S03,S01,S02", ids(GlobalClass.sortDistinctStoreList(stores(), 5.40, 100.30)));
        assertEquals("no fix: order kept", "S03,S02,S01", ids(GlobalClass.sortDistinctStoreList(stores(), 0, 0)));
        assertEquals("negative coordinates: order kept", "S03,S02,S01", ids(GlobalClass.sortDistinctStoreList(stores(), -33.9, 151.2)));
    }

    @Test
    public void featureFiltersCombineWithAnd() {
        // With no flags all three pass; free wifi (index 2) leaves S02 and S01, and adding open
        // now (index 0) leaves only S02, the one that is both open and has wifi, with two flags
        // counted.
        List<StoreInfoObject> all = stores();
        assertEquals(3, passing(all));
        StoreUtil.filterCount[2] = true; // free wifi
        assertEquals(2, passing(all));
        StoreUtil.filterCount[0] = true; // and open now
        assertEquals(1, passing(all));
        assertEquals(2, StoreUtil.getSelectedFilterCount());
        StoreUtil.clearFilterCount();
        // Drive-thru (index 4) alone passes S03 and rejects S02, which lacks that flag.
        StoreUtil.filterCount[4] = true; // drive-thru
        assertTrue(StoreUtil.filterStore(all.get(0)));
        assertFalse(StoreUtil.filterStore(all.get(1)));
    }

    /**
     * Counts the stores that pass the filter flags currently set in StoreUtil.
     */
    private static int passing(List<StoreInfoObject> list) {
        int n = 0;
        for (StoreInfoObject o : list) {
            n += StoreUtil.filterStore(o) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void keywordSearchMatchesNameOrAddressAndBlankShowsHistory() {
        Context context = RuntimeEnvironment.getApplication();
        final boolean[] content = new boolean[1];
        // The history holds one store (S03), and the last haveContent value is kept in a
        // one-element array so the listener can write it.
        List<StoreInfoObject> history = new ArrayList<>(stores().subList(0, 1));
        StoreSearchAdapter adapter = new StoreSearchAdapter(context, history, stores(), new StoreSearchAdapter.StoreSearchItemListener() {
            @Override public void onHistoryItemClick(StoreInfoObject storeInfoObject) { }
            @Override public void onFilteredItemClick(StoreInfoObject storeInfoObject) { }
            @Override public void haveContent(boolean isHaveContent) { content[0] = isHaveContent; }
        });
        // Each pair is a keyword and the expected count: padded, mixed-case "kuala LUMPUR" matches
        // the two stores with it in their address, and "gurney" matches one. "xyz" matches none,
        // and an empty keyword shows the history header plus one stored store. Results publish
        // through the main looper, so it is idled before each count.
        for (String[] c : Arrays.asList(new String[]{"  kuala LUMPUR ", "2"}, new String[]{"gurney", "1"},
                new String[]{"xyz", "0"}, new String[]{"", "2"})) {
            adapter.getFilter().filter(c[0]);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(c[0], Integer.parseInt(c[1]), adapter.getItemCount());
        }
        assertTrue("blank keyword: the history header and one stored store", content[0]);
        // A keyword with no match must report no content to the listener.
        adapter.getFilter().filter("xyz");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(content[0]);
    }

    @Test
    public void searchHistoryPutsTheLatestFirstWithoutRepeats() {
        Context context = RuntimeEnvironment.getApplication();
        // Adding S01 again after S02 moves it to the front instead of storing it twice.
        StoreUtil.addItemToHistoryList("S01", context);
        StoreUtil.addItemToHistoryList("S02", context);
        StoreUtil.addItemToHistoryList("S01", context);
        assertEquals(Arrays.asList("S01", "S02"), StoreUtil.getHistoryList(context));
    }
}
