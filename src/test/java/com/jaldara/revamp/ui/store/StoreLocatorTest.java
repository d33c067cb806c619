package com.jaldara.revamp.ui.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldara.my.R;
import com.jaldara.revamp.AppTestCase;
import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.ui.dialog.StoreLocationDialog;
import com.jaldara.revamp.ui.dialog.blurDialog.StoreFilterDialogFragment;
import com.jaldara.revamp.util.StoreUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The Stores tab: nearby and all stores, the filter, keyword search and a store's details. */
public class StoreLocatorTest extends AppTestCase {

    private <T extends Fragment> T shown(Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** A user's tap at the middle of the view on screen. */
    private static void tap(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private RecyclerView list(int id) {
        return current().getView().findViewById(id);
    }

    private String rowName(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 4000);
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_name)).getText().toString();
    }

    @After
    public void clearPosition() {
        StoreUtil.currentLatitude = 0;
        StoreUtil.currentLongitude = 0;
        StoreUtil.clearFilterCount();
        StoreUtil.selectedStore = null;
        StoreUtil.allowInitLocationChecking = true;
    }

    @Test
    public void findsNearbyStoresFiltersSearchesAndShowsDetails() throws Exception {
        // the device: location allowed, GPS off, last fix near Kuala Lumpur's centre
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        StoreUtil.currentLatitude = 3.1390;
        StoreUtil.currentLongitude = 101.6869;
        startAtHome();

        activity.bottomBarClicked(GlobalClass.MainBottomBarType.Stores);
        waitFor("store list", () -> current() instanceof StoreMainFragment && current().getView() != null
                && list(R.id.rv_item).getAdapter().getItemCount() == 6);
        assertTrue("GPS off: the location prompt shows", shown(StoreLocationDialog.class) != null);
        shown(StoreLocationDialog.class).dismiss();
        RecyclerView rows = list(R.id.rv_item);
        assertEquals("nearest first", "Central Market", rowName(rows, 0));
        assertEquals("Bukit Bintang", rowName(rows, 1));
        assertEquals("Gurney Drive", rowName(rows, 2));

        // filter: drive-thru only
        current().getView().findViewById(R.id.tv_filter).performClick();
        waitFor("filter", () -> shown(StoreFilterDialogFragment.class) != null
                && shown(StoreFilterDialogFragment.class).getDialog() != null);
        View dialog = shown(StoreFilterDialogFragment.class).getDialog().getWindow().getDecorView();
        dialog.findViewById(R.id.rl_drive).performClick();
        dialog.findViewById(R.id.tv_apply).performClick();
        waitFor("filtered", () -> list(R.id.rv_item).getAdapter().getItemCount() == 2);
        assertEquals(1, StoreUtil.getSelectedFilterCount());

        // select the store in the list: its panel with the distance
        rowName(rows, 0);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_bg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, current().getView().findViewById(R.id.ll_specific_store).getVisibility());
        assertEquals("Gurney Drive", ((TextView) current().getView().findViewById(R.id.tv_select_name)).getText().toString());

        // keyword search within the filtered stores: Bintang is no drive-thru, so clear the filter first
        StoreUtil.clearFilterCount();
        tap(current().getView().findViewById(R.id.rl_search));
        waitFor("search", () -> current() instanceof StoreKeywordSearchFragment && current().getView() != null);
        ((EditText) current().getView().findViewById(R.id.et_keyword)).setText("BINTANG");
        waitFor("match", () -> list(R.id.rv_list).getAdapter().getItemCount() == 1);
        assertTrue(rowName(list(R.id.rv_list), 0).contains("Bintang"));
        ((EditText) current().getView().findViewById(R.id.et_keyword)).setText("nowhere");
        waitFor("no match", () -> list(R.id.rv_list).getAdapter().getItemCount() == 0);
        TextView empty = current().getView().findViewById(R.id.tv_empty);
        assertTrue(empty.isShown());
        assertEquals("No stores match your search.", empty.getText().toString());
        activity.onBackPressed();

        // details of the selected store: hours, call, directions
        waitFor("stores again", () -> current() instanceof StoreMainFragment && current().getView() != null);
        current().getView().findViewById(R.id.iv_select_info).performClick();
        waitFor("details", () -> current() instanceof StoreDetailsFragment && current().getView() != null);
        View details = current().getView();
        assertEquals(1, ((LinearLayout) details.findViewById(R.id.ll_hour)).getChildCount());
        details.findViewById(R.id.iv_phone).performClick();
        assertEquals("tel:+60 4 2000 0003", shadowOf(activity).getNextStartedActivity().getDataString());
        details.findViewById(R.id.iv_direct).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString()
                .endsWith("saddr=3.139,101.6869&daddr=5.4376,100.3097"));
    }
}
