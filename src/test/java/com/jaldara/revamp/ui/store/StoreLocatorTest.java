/*
 * Runs the Stores tab end to end with Play services location replaced by the PlayServicesLocation
 * shadow, which records each registered callback and its looper so the test decides when a fix
 * arrives. openStores grants fine location, turns GPS on and waits until the list has three rows
 * and a location request exists; deliver then posts a fix to every recorded callback. The first
 * test follows the nearby list, map markers, filter, keyword search, directions and details. The
 * second checks that directions asked for before any fix end their updates once the fix comes.
 */
package com.jaldara.revamp.ui.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.jaldara.my.R;
import com.jaldara.revamp.AppTestCase;
import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.adapter.StoreRecycleAdapter;
import com.jaldara.revamp.ui.dialog.blurDialog.StoreFilterDialogFragment;
import com.jaldara.revamp.util.StoreUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** The Stores tab: nearby and all stores on the list and map, the filter, keyword search and a store's details. */
@Config(shadows = StoreLocatorTest.PlayServicesLocation.class)
public class StoreLocatorTest extends AppTestCase {

    /**
     * Returns the first attached fragment of the given type, or null, so waits can poll until a
     * dialog fragment such as the filter appears.
     */
    private <T extends Fragment> T shown(Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** The host's Play services: keeps the location callbacks the app registers, to hand them fixes. */
    @Implements(FusedLocationProviderClient.class)
    public static class PlayServicesLocation {
        /**
         * Each registered callback mapped to the looper it asked to be called on; LinkedHashMap
         * keeps registration order, and the static map is shared by every client instance until
         * reset.
         */
        static final Map<LocationCallback, Looper> callbacks = new LinkedHashMap<>();

        /**
         * Records the callback and reports success at once; no location is produced until deliver
         * is called.
         */
        @Implementation
        protected Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
            callbacks.put(callback, looper);
            return Tasks.forResult(null);
        }

        /**
         * Forgets the callback; the second test reads an empty map as proof that the app ended its
         * updates.
         */
        @Implementation
        protected Task<Void> removeLocationUpdates(LocationCallback callback) {
            callbacks.remove(callback);
            return Tasks.forResult(null);
        }

        /**
         * Robolectric calls this resetter between tests, so no callback from one test reaches the
         * next.
         */
        @Resetter
        public static void reset() {
            callbacks.clear();
        }

        /**
         * Builds one GPS fix and posts it to each callback through a Handler on that callback's
         * own looper, so it runs when that looper is idled; the loop walks a copy of the entries,
         * so removals by callbacks leave it unaffected.
         */
        static void deliver(double latitude, double longitude) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(latitude);
            fix.setLongitude(longitude);
            for (Map.Entry<LocationCallback, Looper> c : new ArrayList<>(callbacks.entrySet())) {
                new Handler(c.getValue()).post(() -> c.getKey().onLocationResult(LocationResult.create(Collections.singletonList(fix))));
            }
        }
    }

    /** A user's tap at the middle of the view on screen, as the screen is laid out. */
    private static void tap(View v) {
        // A drag with dy 0 skips the move loop, sending only a down and an up at the same point,
        // which the view takes as a tap.
        drag(v, 0);
    }

    /** A finger put at the middle of the view, moved up by dy pixels in steps and lifted. */
    private static void drag(View v, int dy) {
        // Layout is requested and the looper idled first, so the view's window position and size
        // are current when the touch point is taken.
        v.requestLayout();
        idle();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // The touch point is the view's centre in window coordinates.
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Events go to the root view, not the target, so they pass through normal dispatch,
        // including any parent that intercepts scrolling.
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 10 ms apart, each a tenth further up: for dy 200 the finger is at y-20, y-40
        // up to y-200, and the up follows at 110 ms at y-200.
        for (int step = 1; step <= 10 && dy != 0; step++) {
            v.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + step * 10, MotionEvent.ACTION_MOVE, x, y - dy * step / 10f, 0));
        }
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 110, MotionEvent.ACTION_UP, x, y - dy, 0));
        idle();
    }

    private RecyclerView list(int id) {
        return current().getView().findViewById(id);
    }

    /**
     * Forces a 720 by 4000 pixel layout so view holders exist without a window pass, then reads
     * the name at that position; an unlaid position gives null and a NullPointerException.
     */
    private String rowName(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 4000);
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_name)).getText().toString();
    }

    @After
    public void clearPosition() {
        // StoreUtil holds these in static fields, so position goes back to 0,0, which
        // StoreRulesTest shows the sort treats as no position, and filters, selection and the
        // first location check are reset for the next test.
        StoreUtil.currentLatitude = 0;
        StoreUtil.currentLongitude = 0;
        StoreUtil.clearFilterCount();
        StoreUtil.selectedStore = null;
        StoreUtil.allowInitLocationChecking = true;
    }

    /** The device: location allowed, GPS on; the Stores tab shows all stores and asks for the position. */
    private void openStores() {
        Application app = RuntimeEnvironment.getApplication();
        // Permission and GPS are set before the app starts, so its first location check finds both
        // available.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        startAtHome();

        activity.bottomBarClicked(GlobalClass.MainBottomBarType.Stores);
        // The wait needs three listed stores and a registered callback, so the fix delivered next
        // has a callback to reach.
        waitFor("store list and location request", () -> current() instanceof StoreMainFragment && current().getView() != null
                && list(R.id.rv_item).getAdapter().getItemCount() == 3 && !PlayServicesLocation.callbacks.isEmpty());
    }

    @Test
    public void findsNearbyStoresFiltersSearchesAndShowsDetails() throws Exception {
        // the fix near Kuala Lumpur's centre comes once asked for
        openStores();
        // After the fix the adapter grows to six items; the header is not a laid-out child, so it
        // is created and bound by hand to read its Nearby title.
        PlayServicesLocation.deliver(3.1390, 101.6869);
        waitFor("nearby stores", () -> list(R.id.rv_item).getAdapter().getItemCount() == 6);
        RecyclerView rows = list(R.id.rv_item);
        StoreRecycleAdapter adapter = (StoreRecycleAdapter) rows.getAdapter();
        RecyclerView.ViewHolder header = adapter.onCreateHeaderViewHolder(rows);
        adapter.onBindHeaderViewHolder(header, 0);
        assertEquals("Nearby", ((TextView) header.itemView.findViewById(R.id.tv_nearby)).getText().toString());
        // Rows follow distance from the fix: Central Market first, showing 1.2 km, then Bukit
        // Bintang, then Gurney Drive.
        assertEquals("nearest first", "Central Market", rowName(rows, 0));
        assertEquals("1.2 km", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_distance)).getText().toString());
        assertEquals("Bukit Bintang", rowName(rows, 1));
        assertEquals("Gurney Drive", rowName(rows, 2));
        // the list scrolls under a finger, within its own height below the map
        drag(rows, 200);
        assertTrue(rows.computeVerticalScrollOffset() > 0);

        // the map: a marker per store and one at the user's position; tapping a store's marker selects it
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) current().getView().findViewById(R.id.view_map)).getMapAsync(m -> map[0] = m);
        // getMapAsync's callback runs when the looper idles and fills map[0], a one-element array
        // the lambda can assign; four markers means three stores plus the user.
        idle();
        assertEquals(4, map[0].getMarkers().size());
        Marker bintang = null;
        int atUser = 0;
        // The user marker sits exactly at the delivered coordinates, and Bukit Bintang's marker is
        // told apart by its latitude 3.1466.
        for (Marker m : map[0].getMarkers()) {
            if (m.getPosition().latitude == 3.1390 && m.getPosition().longitude == 101.6869) {
                atUser++;
            } else if (m.getPosition().latitude == 3.1466) {
                bintang = m;
            }
        }
        assertEquals(1, atUser);
        // Clicking that marker must open the selected-store panel with its name.
        map[0].performMarkerClick(bintang);
        idle();
        assertEquals(View.VISIBLE, current().getView().findViewById(R.id.ll_specific_store).getVisibility());
        assertEquals("Bukit Bintang", ((TextView) current().getView().findViewById(R.id.tv_select_name)).getText().toString());

        // filter: drive-thru only
        current().getView().findViewById(R.id.tv_filter).performClick();
        // The filter fragment can be attached before its Dialog exists, so the wait checks both
        // before the decor view is used.
        waitFor("filter", () -> shown(StoreFilterDialogFragment.class) != null
                && shown(StoreFilterDialogFragment.class).getDialog() != null);
        View dialog = shown(StoreFilterDialogFragment.class).getDialog().getWindow().getDecorView();
        // Choosing drive-thru and applying must leave two adapter items and one selected filter in
        // StoreUtil's count.
        dialog.findViewById(R.id.rl_drive).performClick();
        dialog.findViewById(R.id.tv_apply).performClick();
        waitFor("filtered", () -> list(R.id.rv_item).getAdapter().getItemCount() == 2);
        assertEquals(1, StoreUtil.getSelectedFilterCount());

        // select the store in the list by a touch on its name: its panel with the distance
        tap(list(R.id.rv_item).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name));
        // With the filter on, the first row is Gurney Drive, and tapping its name selects it.
        assertEquals(View.VISIBLE, current().getView().findViewById(R.id.ll_specific_store).getVisibility());
        assertEquals("Gurney Drive", ((TextView) current().getView().findViewById(R.id.tv_select_name)).getText().toString());

        // keyword search within the filtered stores: Bintang is no drive-thru, so clear the filter first
        StoreUtil.clearFilterCount();
        // Tapping the search bar opens the keyword search page.
        tap(current().getView().findViewById(R.id.rl_search));
        waitFor("search", () -> current() instanceof StoreKeywordSearchFragment && current().getView() != null);
        ((EditText) current().getView().findViewById(R.id.et_keyword)).setText("nowhere");
        // Filtering finishes through the looper, so the count is polled; an unmatched keyword must
        // empty the list and show the empty-state text.
        waitFor("no match", () -> list(R.id.rv_list).getAdapter().getItemCount() == 0);
        TextView empty = current().getView().findViewById(R.id.tv_empty);
        assertTrue(empty.isShown());
        assertEquals("No stores match your search.", empty.getText().toString());
        ((EditText) current().getView().findViewById(R.id.et_keyword)).setText("BINTANG");
        // Upper-case BINTANG still finds one store, so the match ignores case; tapping it returns
        // to the store page with it selected.
        waitFor("match", () -> list(R.id.rv_list).getAdapter().getItemCount() == 1);
        tap(list(R.id.rv_list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name));

        // the result is the selected store: Directions on the map lead to it
        waitFor("stores again", () -> current() instanceof StoreMainFragment && current().getView() != null);
        // The directions button must start a maps intent whose destination is the selected store's
        // coordinates.
        tap(current().getView().findViewById(R.id.iv_direct));
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("daddr=3.1466,101.7113"));

        // its row's Info: the store's hours, call, directions
        tap(list(R.id.rv_item).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_details));
        // Row 1's info icon opens the details page, where one opening-hours row is expected.
        waitFor("details", () -> current() instanceof StoreDetailsFragment && current().getView() != null);
        View details = current().getView();
        assertEquals(1, ((LinearLayout) details.findViewById(R.id.ll_hour)).getChildCount());
        details.findViewById(R.id.iv_phone).performClick();
        // The phone icon dials the store's number, and directions run from the fix to the store;
        // the fix's latitude 3.1390 prints as 3.139 in the URL.
        assertEquals("tel:+60 3 2000 0002", shadowOf(activity).getNextStartedActivity().getDataString());
        details.findViewById(R.id.iv_direct).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString()
                .endsWith("saddr=3.139,101.6869&daddr=3.1466,101.7113"));
    }

    @Test
    public void directionsBeforeAFixEndTheirLocationUpdates() {
        openStores();
        // rowName is called only to force a layout, so row 0's view holder exists for the tap.
        rowName(list(R.id.rv_item), 0);
        tap(list(R.id.rv_item).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_details));
        waitFor("details", () -> current() instanceof StoreDetailsFragment && current().getView() != null);
        // no position yet: directions ask for one, and the maps app opens once the fix comes
        current().getView().findViewById(R.id.iv_direct).performClick();
        // With no position yet, the directions click must register a location request before a fix
        // is delivered.
        waitFor("location request", () -> !PlayServicesLocation.callbacks.isEmpty());
        PlayServicesLocation.deliver(3.1390, 101.6869);
        // The maps intent is peeked, not consumed; the app must then have removed its callback
        // after using the fix.
        waitFor("maps", () -> shadowOf(activity).peekNextStartedActivity() != null);
        assertTrue("the fix ends the location updates", PlayServicesLocation.callbacks.isEmpty());
    }
}
