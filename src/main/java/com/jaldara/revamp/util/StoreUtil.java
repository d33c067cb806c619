/*
 * Holds shared store-finder state in static fields, with helpers built on that state. filterStore
 * checks each store against five filter flags. The direction methods open a maps directions URL
 * from a cached current position, fetching that position first if it is unset. A keyword search
 * history is kept in shared preferences with the newest entry first. All state is static, so every
 * caller shares the same selection, flags and coordinates.
 */
package com.jaldara.revamp.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.maps.model.LatLng;
import com.jaldara.revamp.StarbucksApplication;
import com.jaldara.revamp.listener.LocationResultListener;
import com.jaldara.revamp.net.result.StoreInfoResult;

import java.util.ArrayList;

public class StoreUtil {

    public static StoreInfoResult.StoreInfoObject selectedStore;
    /**
     * Latitude and longitude both at zero mean no position is cached yet; the direction methods
     * fetch one before building the URL.
     */
    public static double currentLatitude = 0D;
    public static double currentLongitude = 0D;
    /**
     * Flag i is read by filterStore as: 0 open, 1 open 24 hours, 2 free Wi-Fi, 3 reserve, 4
     * drive-thru.
     */
    public static boolean[] filterCount = new boolean[]{false, false, false, false, false};

    public static boolean allowInitLocationChecking = true;

    public static long STORE_LIST_HEADER_PERVIOUS = 10;
    public static long STORE_LIST_HEADER_NEARBY = 20;
    public static long STORE_LIST_HEADER_ALL = 30;

    public static void clearFilterCount() {

        for (int i = 0 ; i<filterCount.length ; i++) {

            filterCount[i] = false;
        }
    }

    /**
     * Counts the true flags, e.g. {true, false, true, false, false} gives 2.
     */
    public static int getSelectedFilterCount() {

        int selectCount = 0;

        for (int i = 0 ; i<filterCount.length ; i++) {

            if (filterCount[i]) {
                selectCount = selectCount + 1;
            }
        }

        return  selectCount;
    }

    /**
     * Stores the caller's array itself, so later changes to it change the filters. filterStore
     * reads indexes 0 to 4, so the array needs at least five entries.
     */
    public static void setFilterCount(boolean[] data) {

        filterCount = data;
    }

    /**
     * Returns false at the first checked flag the store fails, so a store passes only if it meets
     * every checked filter. With no flags set, every store passes.
     */
    public static boolean filterStore(StoreInfoResult.StoreInfoObject storeInfo) {

        if (filterCount[0] && !storeInfo.isOpen()) {

            return false;

        } else if (filterCount[1] && !storeInfo.is24Hours()) {

            return false;
        } else if (filterCount[2] && !storeInfo.isFreeWifi()) {

            return false;
        } else if (filterCount[3] && !storeInfo.isReserve()) {

            return false;
        } else if (filterCount[4] && !storeInfo.isDriveThru()) {

            return false;
        }

        return true;

    }

    /**
     * Unboxing throws NullPointerException if either argument is null.
     */
    public static LatLng latLngConvertor(Double lat, Double lon) {

        return new LatLng(lat.doubleValue(), lon.doubleValue());
    }

    /**
     * Double.parseDouble throws NumberFormatException for text that is not a number, and
     * NullPointerException for null.
     */
    public static LatLng latLngConvertor(String lat, String lon) {

        return new LatLng(Double.parseDouble(lat), Double.parseDouble(lon));
    }

    /**
     * Opens the maps directions page from the cached position to the given destination strings,
     * which are placed into the URL unchanged.
     */
    public static void toGoogleMapDirection(final Activity activity, String distanceLatitude, String distanceLongitude) {

        if (currentLatitude == 0D && currentLongitude == 0D) {

            // No position is cached, so the application's location client is asked for one. The
            // position is cached and the page is opened only when the callback runs.
            StarbucksApplication.getInstance().buildGoogleApiClient(null, new LocationResultListener() {
                @Override
                public void callBack(double lat, double lon) {

                    currentLatitude = lat;
                    currentLongitude = lon;

                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                            Uri.parse("http://maps.google.com/maps?f=d&hl=en&saddr=" + currentLatitude + "," + currentLongitude + "&daddr=" +
                                    distanceLatitude + "," + distanceLongitude));
                    activity.startActivity(intent);

                }
            });

        } else {

            Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                    Uri.parse("http://maps.google.com/maps?f=d&hl=en&saddr=" + currentLatitude + "," + currentLongitude + "&daddr=" +
                            distanceLatitude + "," + distanceLongitude));
            activity.startActivity(intent);

        }


    }

    /**
     * Moves the keyword to the front of the saved history, adding it if absent, e.g. [a, b, c]
     * plus b gives [b, a, c].
     */
    public static void addItemToHistoryList(String keyword, Context context) {

        ArrayList<String>  historyList = SharedPreferencesUtils.getStoreSearchHistory(context);

        if (historyList != null) {

            for (int i =0 ; i < historyList.size() ; i++) {


                if (historyList.get(i).equals(keyword)) {

                    historyList.remove(i);
                    // Only the first equal entry is removed before the keyword is put at the
                    // front.
                    break;
                }

            }

            historyList.add(0, keyword);

        } else {

            // Nothing saved yet, so the history starts with this keyword alone.
            historyList = new ArrayList<>();
            historyList.add(keyword);

        }

        SharedPreferencesUtils.setStoreSearchHistory(context, historyList);
    }

    /**
     * Never returns null: an empty list stands in when nothing is saved.
     */
    public static ArrayList<String> getHistoryList(Context context) {

        ArrayList<String>  historyList =  SharedPreferencesUtils.getStoreSearchHistory(context);

        if (historyList == null) {

            historyList = new ArrayList<>();
        }

        return historyList;
    }

    /**
     * Same flow as the String overload, but the destination doubles are turned into text by string
     * concatenation.
     */
    public static void toGoogleMapDirection(final Activity activity, final double distanceLatitude, final double distanceLongitude) {

        if (currentLatitude == 0D && currentLongitude == 0D) {

            StarbucksApplication.getInstance().buildGoogleApiClient(null, new LocationResultListener() {
                @Override
                public void callBack(double lat, double lon) {

                    currentLatitude = lat;
                    currentLongitude = lon;

                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                            Uri.parse("http://maps.google.com/maps?f=d&hl=en&saddr=" + currentLatitude + "," + currentLongitude + "&daddr=" +
                                    distanceLatitude + "," + distanceLongitude));
                    activity.startActivity(intent);

                }
            });

        } else {

            Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                    Uri.parse("http://maps.google.com/maps?f=d&hl=en&saddr=" + currentLatitude + "," + currentLongitude + "&daddr=" +
                            distanceLatitude + "," + distanceLongitude));
            activity.startActivity(intent);

        }


    }
}
