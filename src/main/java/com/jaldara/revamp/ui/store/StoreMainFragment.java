/*
 * Shows the store finder as a list with sticky section headers and a Google map of store markers,
 * both built from one store list fetched from the server. onAttach starts the location permission
 * flow, and onCreateView wires views, location callbacks and the adapter, then requests the store
 * list. Each server response, filter change or first location fix goes through applyFilter, which
 * rebuilds the filtered lists, the list rows and the markers. Selection, current coordinates,
 * filter count and the first-fix flag live in static StoreUtil fields shared with other screens,
 * and onDestroy resets them. Map and location work waits in onResume until the permission flow has
 * finished.
 */
package com.jaldara.revamp.ui.store;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.R;
import com.jaldara.revamp.StarbucksApplication;
import com.jaldara.revamp.activity.BaseActivity;
import com.jaldara.revamp.activity.MainActivity;
import com.jaldara.revamp.adapter.CustomStickyRecyclerHeadersDecoration;
import com.jaldara.revamp.adapter.ItemVisibilityAdapter;
import com.jaldara.revamp.adapter.StoreRecycleAdapter;
import com.jaldara.revamp.adapter.customStickyHeader.CustomStickyRecyclerHeadersTouchListener;
import com.jaldara.revamp.firebaseAnalytics.FAEvent;
import com.jaldara.revamp.firebaseAnalytics.FAManager;
import com.jaldara.revamp.ga.GAEvent;
import com.jaldara.revamp.ga.GAManager;
import com.jaldara.revamp.item.StoreDisplayItem;
import com.jaldara.revamp.listener.CheckGPSListener;
import com.jaldara.revamp.listener.MainButtonListener;
import com.jaldara.revamp.listener.MsgDialogBtnListener;
import com.jaldara.revamp.listener.PermissionListener;
import com.jaldara.revamp.net.ResponseListener;
import com.jaldara.revamp.net.WebServiceModel;
import com.jaldara.revamp.net.event.BaseEvent;
import com.jaldara.revamp.net.event.StoreInfoEvent;
import com.jaldara.revamp.net.result.StoreInfoResult.StoreInfoObject;
import com.jaldara.revamp.ui.BaseFragment;
import com.jaldara.revamp.ui.dialog.blurDialog.StoreFilterDialogFragment;
import com.jaldara.revamp.util.DialogUtil;
import com.jaldara.revamp.util.GeneralUtils;
import com.jaldara.revamp.util.LogUtil;
import com.jaldara.revamp.util.NetUtil;
import com.jaldara.revamp.util.StoreUtil;
import com.jaldara.revamp.view.CustomTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the marker click interface so that setupMap can register the fragment itself as the
 * map's marker listener.
 */
public class StoreMainFragment extends BaseFragment implements GoogleMap.OnMarkerClickListener {
    private RelativeLayout llContent, rlSearch, rlMap;

    private LinearLayout llEmpty, llSpecificStore;
    private RecyclerView rvList;
    private StoreRecycleAdapter storeRecycleAdapter;
    private StoreRecycleAdapter.StoreItemClickListener storeItemClickListener;
    private MapView mvMap;
    private GoogleMap mMap;
    private CustomTextView tvFilter, tvViewList, tvSelectTitle, tvSelectDistance;
    private ImageView ivPositioning, ivDirect, ivSelectInfo;
    private FusedLocationProviderClient fusedLocationClient;
    private StoreFilterDialogFragment.UpdateFilterListener updateFilterListener;
    private Marker currentPositionMarker;
    private LocationCallback locationListenerOnPositioning, locationListenerOnCreate;
    private CustomStickyRecyclerHeadersDecoration stickyRecyclerHeadersDecoration;
    private ItemVisibilityAdapter itemVisibilityAdapter;
    private LinearLayoutManager linearLayoutManager;
    private CustomStickyRecyclerHeadersTouchListener stickyRecyclerHeadersTouchListener;
    private Bundle savedInstanceState;

    //locationStoreList
    private StoreInfoObject lastOrderStore = null;
    /**
     * Holds the server's store list in server order; getStoreListApi replaces the whole reference
     * on each successful response.
     */
    private List<StoreInfoObject> allList = new ArrayList<>();
    /**
     * Distance-sorted copy of allList, built at most once by createNearByList after both the store
     * data and a location fix exist.
     */
    private List<StoreInfoObject> nearbyList = new ArrayList<>();

    //filter
    private StoreInfoObject filtedlastOrderStore = null;
    /**
     * The filtered lists are cleared and refilled in place by applyFilter, so the list objects
     * themselves are never replaced.
     */
    private List<StoreInfoObject> filtedallList = new ArrayList<>();
    private List<StoreInfoObject> filtednearbyList = new ArrayList<>();

    /**
     * Flattened rows handed to the adapter; CreateStoreDisplayList clears and refills this same
     * instance.
     */
    private List<StoreDisplayItem> displayList = new ArrayList<>();

    //Permission
    private boolean isGrantedGpsPermission = false, firstTimeGetPermission = true,
            isPermissionProcessing = false, triggerLocatingFunction = false;

    /**
     * isLocationInit tells updateMapLayout to centre on the user once after the first fix, and
     * every navigation action clears it so a later redraw does not jump back. skipEmptyScreen
     * hides the empty screen the first time the filtered result is empty, which can happen before
     * any store data has arrived.
     */
    private boolean isLocationInit, skipEmptyScreen = false;

    @Override
    protected String setButtonText() {
        return null;
    }

    @Override
    protected MainButtonListener setButtonListener() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // findView must run before config, because config attaches listeners to those views and
        // calls setMapLayout, which touches them.
        View view = inflater.inflate(R.layout.fragment_store_main, container, false);
        findView(view);
        // config also requests the store list, so each new view hierarchy fetches the data again.
        config();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        // isPermissionProcessing is set before getPermission so that onResume skips map and
        // location work until the permission flow clears the flag.
        super.onAttach(context);
        isPermissionProcessing = true;
        getPermission();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These screen-view events fire once per fragment creation, not on every resume.
        GAManager.sendScreenView(StarbucksApplication.getInstance(), "Store_Home");
        FAManager.sendScreenView(getActivity(), "Store_Lists_Main");
    }

    /**
     * Map and location work waits until the permission request started in onAttach has finished.
     * StoreUtil.allowInitLocationChecking makes the first-fix request repeat on each resume until
     * a fix arrives or the user declines to turn on location, and onDestroy sets it back.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mvMap != null) {
            // The filter dialog leaves the map INVISIBLE, so returning here makes sure it shows
            // again.
            mvMap.setVisibility(View.VISIBLE);
        }
        // While the permission result is pending, map and location work is skipped entirely and
        // waits for a later onResume.
        if (!isPermissionProcessing) {
            intMap();
            if (StoreUtil.allowInitLocationChecking) {
                LogUtil.info(TAG, "on resume");
                checkGPSEnable(locationListenerOnCreate);
            }

            // Returning from another screen keeps the old rows, then filters them again against
            // the current StoreUtil filter and goes back to list mode.
            if (storeRecycleAdapter != null) {
                storeRecycleAdapter.setList(displayList);
                applyFilter();
                setMapLayout(false);
                updateFilterText();
            }
        }
    }

    private void removeLocationCallBack() {
        // Both callbacks are removed even though each one also removes itself after its first
        // result, so that none is left active if no fix has arrived.
        if (fusedLocationClient != null) {
            fusedLocationClient.removeLocationUpdates(locationListenerOnCreate);
            fusedLocationClient.removeLocationUpdates(locationListenerOnPositioning);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mvMap.onPause();
        // Stops location updates while the fragment is paused; onResume requests them again if the
        // first fix is still outstanding.
        removeLocationCallBack();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mvMap != null) {
            // Ends the MapView lifecycle begun by mvMap.onCreate in config.
            mvMap.onDestroy();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        removeLocationCallBack();
        setActivityFixSystemWidnows(true);
        // Resets the shared StoreUtil state so the next instance starts with no selection, no
        // filter, no coordinates and a fresh first-fix request.
        StoreUtil.allowInitLocationChecking = true;
        StoreUtil.selectedStore = null;
        StoreUtil.clearFilterCount();
        StoreUtil.currentLatitude = 0;
        StoreUtil.currentLongitude = 0;
    }

    private void findView(View view) {
        tvFilter = view.findViewById(R.id.tv_filter);
        llEmpty = view.findViewById(R.id.ll_empty);
        llContent = view.findViewById(R.id.ll_content);
        rvList = view.findViewById(R.id.rv_item);

        llSpecificStore = view.findViewById(R.id.ll_specific_store);
        tvViewList = view.findViewById(R.id.tv_view_list);
        tvSelectTitle = view.findViewById(R.id.tv_select_name);
        tvSelectDistance = view.findViewById(R.id.tv_select_distance);
        ivSelectInfo = view.findViewById(R.id.iv_select_info);

        rlSearch = view.findViewById(R.id.rl_search);
        rlMap = view.findViewById(R.id.rl_map);
        mvMap = view.findViewById(R.id.view_map);
        ivPositioning = view.findViewById(R.id.iv_positioning);
        ivDirect = view.findViewById(R.id.iv_direct);
    }

    private void config() {
        // At this point the adapter does not exist yet, so this call only sets panel and list
        // visibility and skips the scroll.
        setMapLayout(false);

        rlSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_STORE, GAEvent.ACTION_TOP_BAR_BUTTON, GAEvent.LABEL_SEARCH);
                FAManager.sendEventItemName(FAEvent.EVENT_STORE, FAEvent.LABEL_SEARCH);
                // Leaving for the search page; clearing isLocationInit stops the map from
                // re-centring on the user after returning.
                isLocationInit = false;
                toKeywordSearchPage();
            }
        });

        // The filter dialog calls shouldUpdate after the filter changes, so the button label and
        // the lists are rebuilt; onDialogDismiss undoes the hiding done when the dialog opened.
        updateFilterListener = new StoreFilterDialogFragment.UpdateFilterListener() {
            @Override
            public void shouldUpdate() {
                updateFilterText();
                applyFilter();
            }

            @Override
            public void onDialogDismiss() {
                if (mvMap != null) {
                    mvMap.setVisibility(View.VISIBLE);
                }
            }
        };

        tvFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAdded()) {
                    GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_STORE, GAEvent.ACTION_TOP_BAR_BUTTON, GAEvent.LABEL_FILTER);
                    FAManager.sendEventItemName(FAEvent.EVENT_STORE, FAEvent.LABEL_FILTER);
                    isLocationInit = false;
                    // The map is hidden while the blur dialog is open and shown again by
                    // onDialogDismiss or onResume.
                    mvMap.setVisibility(View.INVISIBLE);
                    DialogUtil.showStoreFilterBlurDialog(((BaseActivity) getActivity()), updateFilterListener);
                }
            }
        });

        tvViewList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_STORE, GAEvent.ACTION_BUTTON, GAEvent.LABEL_VIEW_STORE_LIST);
                FAManager.sendEventItemName(FAEvent.EVENT_STORE, FAEvent.LABEL_VIEW_STORE_LIST);

                setMapLayout(false);
            }
        });

        ivPositioning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_STORE, GAEvent.ACTION_BUTTON, GAEvent.LABEL_CURRENT_LOCATION);
                FAManager.sendEventItemName(FAEvent.EVENT_STORE, FAEvent.LABEL_CURRENT_LOCATION);
                checkForPremissionForPositioning();
            }
        });

        ivDirect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_STORE, GAEvent.ACTION_BUTTON, GAEvent.LABEL_DIRECTION);
                FAManager.sendEventItemName(FAEvent.EVENT_STORE, FAEvent.LABEL_DIRECTION);
                // With a selected store, its string coordinates are handed to
                // StoreUtil.toGoogleMapDirection.
                if (StoreUtil.selectedStore != null) {
                    if (isAdded()) {
                        isLocationInit = false;
                        StoreUtil.toGoogleMapDirection(getActivity(), StoreUtil.selectedStore.getLatitude(), StoreUtil.selectedStore.getLongitude());
                    }
                } else {
                    if (isAdded()) {
                        isLocationInit = false;
                        StoreUtil.toGoogleMapDirection(getActivity(), "0,00000", "0,00000");
                    }
                }
            }
        });

        ivSelectInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The info button only works when a store is selected; otherwise the tap is
                // ignored.
                if (StoreUtil.selectedStore != null) {
                    isLocationInit = false;
                    toStoreDetailPage(StoreUtil.selectedStore);
                }
            }
        });

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());

        // One-shot fix for the positioning button: it stores the coordinates, redraws the user
        // marker with a camera animation and then unregisters itself, without rebuilding the
        // nearby list.
        locationListenerOnPositioning = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult result) {
                super.onLocationResult(result);
                StoreUtil.currentLatitude = result.getLastLocation().getLatitude();
                StoreUtil.currentLongitude = result.getLastLocation().getLongitude();
                createCurrentPositionMarker(true);
                LogUtil.info(TAG, "onLocationChanged locationListenerOnPositioning");
                fusedLocationClient.removeLocationUpdates(locationListenerOnPositioning);
            }
        };

        // One-shot first fix: it builds the nearby list, which does nothing if the store data has
        // not arrived yet, and sets isLocationInit for updateMapLayout. It also clears
        // allowInitLocationChecking so later resumes stop requesting a fix.
        locationListenerOnCreate = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult result) {
                super.onLocationResult(result);
                StoreUtil.currentLatitude = result.getLastLocation().getLatitude();
                StoreUtil.currentLongitude = result.getLastLocation().getLongitude();
                createNearByList();
                createCurrentPositionMarker(true);
                LogUtil.info(TAG, "onLocationChanged locationListenerOnCreate");
                isLocationInit = true;
                StoreUtil.allowInitLocationChecking = false;
                fusedLocationClient.removeLocationUpdates(locationListenerOnCreate);
            }
        };

        // mvMap.onCreate must run before intMap calls onResume and getMapAsync on the view.
        mvMap.onCreate(savedInstanceState);

        linearLayoutManager = new LinearLayoutManager(getActivity());

        // A row tap looks up the id in filtedallList, selects the store and switches to the
        // single-store panel. If the id occurs more than once, the loop keeps going and the last
        // match is selected. notifyDataSetChanged lets the adapter redraw the highlight.
        storeItemClickListener = new StoreRecycleAdapter.StoreItemClickListener() {
            @Override
            public void onStoreItemClick(String storeId) {
                GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_STORE, GAEvent.ACTION_ITEM, GAEvent.LABEL_SELECTED_STORE);
                FAManager.sendEventItemName(FAEvent.EVENT_STORE, FAEvent.LABEL_SELECTED_STORE);
                for (int i = 0; i < filtedallList.size(); i++) {
                    if (filtedallList.get(i).getId().equals(storeId)) {
                        if (filtedallList.get(i).getId().equals(storeId)) {
                            StoreUtil.selectedStore = filtedallList.get(i);
                            updateSelectedLocationlayout(true);
                        }
                    }
                }

                if (storeRecycleAdapter != null) {
                    storeRecycleAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onInfoClick(StoreInfoObject object) {
                GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_STORE, GAEvent.ACTION_BUTTON, GAEvent.LABEL_STORE_INFO);
                FAManager.sendEventItemName(FAEvent.EVENT_STORE, FAEvent.LABEL_STORE_INFO);
                toStoreDetailPage(object);
            }
        };

        storeRecycleAdapter = new StoreRecycleAdapter(getActivity(), storeItemClickListener);
        rvList.setAdapter(storeRecycleAdapter);
        rvList.setLayoutManager(linearLayoutManager);

        // The sticky header decoration asks this whether a row is visible. Only the first visible
        // position is compared, so any row at or below it counts. For example, with the first
        // visible row at 3, position 5 gives true and position 2 gives false.
        itemVisibilityAdapter = new ItemVisibilityAdapter() {
            @Override
            public boolean isPositionVisible(int position) {
                if (linearLayoutManager == null) {
                    return false;
                }

                LogUtil.info(TAG, "filtednearbyList:" + filtednearbyList.size());
                LogUtil.info(TAG, "position selected position is " + position);
                LogUtil.info(TAG, "position findFirstVisibleItemPosition " + linearLayoutManager.findFirstVisibleItemPosition());
                LogUtil.info(TAG, "position findLastVisibleItemPosition " + linearLayoutManager.findLastVisibleItemPosition());
                LogUtil.info(TAG, "position findFirstCompletelyVisibleItemPosition " + linearLayoutManager.findFirstCompletelyVisibleItemPosition());
                LogUtil.info(TAG, "position findLastCompletelyVisibleItemPosition " + linearLayoutManager.findLastCompletelyVisibleItemPosition());

                return linearLayoutManager.findFirstVisibleItemPosition() <= position;
            }
        };

        //add header
        stickyRecyclerHeadersDecoration = new CustomStickyRecyclerHeadersDecoration(storeRecycleAdapter, itemVisibilityAdapter);
        rvList.addItemDecoration(stickyRecyclerHeadersDecoration);
        // The list gets a fixed height from a dimension resource, which leaves room for the map in
        // the layout.
        rvList.getLayoutParams().height = (int) getContext().getResources().getDimension(R.dimen.store_map_list_height);
        setListHeaderListener();
        isLocationInit = false;
        // The store request runs once per config call, and its response drives the first
        // applyFilter with real data.
        getStoreListApi();
    }

    /**
     * Tapping the sticky Nearby header scrolls to the start of the nearby section. If nearby rows
     * come first, position 0 is offset by the header height so the row sits below the sticky
     * header. Otherwise a previous-order row is at 0 and nearby starts at position 1.
     */
    private void setListHeaderListener() {
        stickyRecyclerHeadersTouchListener = new CustomStickyRecyclerHeadersTouchListener(rvList, stickyRecyclerHeadersDecoration);
        stickyRecyclerHeadersTouchListener.setOnHeaderClickListener(new CustomStickyRecyclerHeadersTouchListener.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(View header, int position, long headerId) {
                LogUtil.info(TAG, "header id is " + headerId + " " + position);
                // Headers of other sections ignore taps.
                if (headerId == StoreUtil.STORE_LIST_HEADER_NEARBY) {
                    try {
                        if (storeRecycleAdapter != null) {
                            if (storeRecycleAdapter.getFirstItemHeaderType() == StoreUtil.STORE_LIST_HEADER_NEARBY) {
                                if (linearLayoutManager != null) {
                                    linearLayoutManager.scrollToPositionWithOffset(0, (int) getResources().getDimension(R.dimen.store_map_header_height));
                                }
                            } else {
                                if (linearLayoutManager != null) {
                                    linearLayoutManager.scrollToPositionWithOffset(1, 0);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        rvList.addOnItemTouchListener(stickyRecyclerHeadersTouchListener);
    }

    /**
     * Runs on every resume once permission handling has finished; getMapAsync calls back with the
     * map, which is then set up and has its markers drawn.
     */
    private void intMap() {
        mvMap.onResume();
        mvMap.getMapAsync(new OnMapReadyCallback() {
            @SuppressLint("MissingPermission")
            @Override
            public void onMapReady(GoogleMap googleMap) {
                mMap = googleMap;
                setupMap();
                // A positioning permission granted while away is acted on here once, because the
                // map must exist before the user marker can be placed.
                if (triggerLocatingFunction) {
                    triggerLocatingFunction = false;
                    checkGPSEnable(locationListenerOnPositioning);
                }
            }
        });
    }

    /**
     * Turns off the map's built-in toolbar, zoom, my-location and compass controls, routes marker
     * taps to onMarkerClick, then draws the markers.
     */
    private void setupMap() {
        if (mvMap == null) {
            return;
        }
        mMap.getUiSettings().setMapToolbarEnabled(false);
        mMap.getUiSettings().setZoomControlsEnabled(false);
        mMap.getUiSettings().setMyLocationButtonEnabled(false);
        mMap.getUiSettings().setCompassEnabled(false);
        mMap.setOnMarkerClickListener(this);

        updateMapLayout();
    }

    /**
     * true shows the single-store panel in place of the list; false shows the list and scrolls it
     * to the selected store, or to the top when nothing is selected.
     */
    private void setMapLayout(boolean specificStore) {
        if (!isAdded()) {
            return;
        }
        if (specificStore) {
            llSpecificStore.setVisibility(View.VISIBLE);
            rvList.setVisibility(View.GONE);

            if (StoreUtil.selectedStore != null) {
                tvSelectTitle.setText(StoreUtil.selectedStore.getName());
                // Either coordinate being 0 counts as no fix, so the distance line is hidden;
                // otherwise GlobalClass.getDistance's string is placed into the
                // store_away_from_you text.
                if (StoreUtil.currentLatitude == 0 || StoreUtil.currentLongitude == 0) {
                    tvSelectDistance.setVisibility(View.GONE);
                } else {
                    tvSelectDistance.setVisibility(View.VISIBLE);
                    String d = GlobalClass.getDistance(StoreUtil.currentLatitude, StoreUtil.currentLongitude,
                            Double.parseDouble(StoreUtil.selectedStore.getLatitude()), Double.parseDouble(StoreUtil.selectedStore.getLongitude()));
                    tvSelectDistance.setText(String.format(getString(R.string.store_away_from_you), d));
                }
            }
        } else {
            llSpecificStore.setVisibility(View.GONE);
            rvList.setVisibility(View.VISIBLE);

            if (storeRecycleAdapter != null) {
                if (StoreUtil.selectedStore != null) {
                    scrollToSelectedPosition();
                } else {
                    linearLayoutManager.scrollToPositionWithOffset(0, 0);
                }
            }
        }
    }

    /**
     * Highlights the selected store's row, then scrolls after a 500 ms delay so the scroll runs
     * after the relayout from notifyDataSetChanged. The isAdded check covers the fragment going
     * away during the delay, and the header-height offset keeps the row below the sticky header.
     */
    private void scrollToSelectedPosition() {
        if (storeRecycleAdapter != null && linearLayoutManager != null) {
            final int pos = storeRecycleAdapter.getItemPosition(StoreUtil.selectedStore.getId());
            storeRecycleAdapter.setSelectedItemPosition(pos);
            storeRecycleAdapter.notifyDataSetChanged();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (linearLayoutManager != null && isAdded()) {
                        linearLayoutManager.scrollToPositionWithOffset(pos, (int) getResources().getDimension(R.dimen.store_map_header_height));
                    }
                }
            }, 500);
        }
    }

    /**
     * Without fine location permission it returns silently. Otherwise it asks the application
     * class whether location is on. If it is, updates are requested with the shared location
     * request on the looper of the thread that runs isGPS. If it is off, a dialog offers the
     * system location settings.
     */
    @SuppressLint("MissingPermission")
    private void checkGPSEnable(final LocationCallback callback) {
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
        ) {
            return;
        }

        StarbucksApplication.getInstance().isGPSStatus(new CheckGPSListener() {
            @Override
            public void isGPS(boolean isGPS) {
                if (isGPS) {
                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    fusedLocationClient.requestLocationUpdates(StarbucksApplication.mLocationRequest, callback, Looper.myLooper());
                } else {
                    DialogUtil.showStoreLocationDialog(((BaseActivity) getActivity()), new MsgDialogBtnListener() {
                        @Override
                        public void onClick() {
                           // Declining clears allowInitLocationChecking, so onResume stops asking
                           // for the first fix during this fragment's life.
                           StoreUtil.allowInitLocationChecking = false;
                           GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_SHARE_LOCATION_PERMISSION, GAEvent.ACTION_BUTTON, GAEvent.LABEL_NO);
                           FAManager.sendEventItemName(FAEvent.EVENT_SHARE_LOCATION_PERMISSION, FAEvent.LABEL_NO);
                        }
                    }, new MsgDialogBtnListener() {
                        @Override
                        public void onClick() {
                            GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_SHARE_LOCATION_PERMISSION, GAEvent.ACTION_BUTTON, GAEvent.LABEL_YES);
                            FAManager.sendEventItemName(FAEvent.EVENT_SHARE_LOCATION_PERMISSION, FAEvent.LABEL_YES);
                            // After the user returns from the settings screen, onResume tries
                            // again because allowInitLocationChecking is still true.
                            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                        }
                    });
                }
            }
        });
    }

    /**
     * Without a network it only shows a message, so the lists stay as they were. On success
     * allList is replaced. With no fix yet (either coordinate 0) the unsorted list is filtered
     * directly; otherwise createNearByList sorts it by distance and then filters.
     */
    private void getStoreListApi() {
        if (!NetUtil.checkNet(getActivity())) {
            showMessage(getString(R.string.no_network_msg));
            return;
        }

        showLoadingDialog();
        WebServiceModel.getInstance(getActivity()).requestStoreResult(new ResponseListener() {
            @Override
            public void response(BaseEvent event) {
                // A response arriving after the fragment has been detached is dropped.
                if (getActivity() == null) {
                    return;
                }

                dismissLoadingDialog();
                StoreInfoEvent storeInfoEvent = (StoreInfoEvent) event;
                if (storeInfoEvent.isSuccess()) {

                    allList = storeInfoEvent.getStoreResult().getData();
                    if (StoreUtil.currentLongitude == 0 || StoreUtil.currentLatitude == 0) {
                        applyFilter();
                    } else {
                        createNearByList();
                    }
                } else {
                    showMessage(storeInfoEvent.getMessage());
                }
            }
        });
    }

    /**
     * Whichever of the store data or the first fix arrives second builds the nearby list. The
     * early returns keep it built only once and skip it while allList is still empty. The copy
     * keeps allList in server order.
     */
    private void createNearByList() {
        if (!nearbyList.isEmpty()) {
            return;
        }

        if (allList.isEmpty()) {
            return;
        }

        nearbyList = new ArrayList<>(allList);
        // The list returned by GlobalClass.sortDistinctStoreList replaces the copy, using the
        // current StoreUtil coordinates.
        nearbyList = GlobalClass.sortDistinctStoreList(nearbyList, StoreUtil.currentLatitude, StoreUtil.currentLongitude);

        applyFilter();
    }

    /**
     * For example, with a selected filter count of 3, the label becomes the store_filter_on text
     * formatted with "3"; a count of 0 restores the plain label.
     */
    private void updateFilterText() {
        if (StoreUtil.getSelectedFilterCount() == 0) {
            tvFilter.setText(getString(R.string.store_filter));
        } else {
            String total = String.valueOf(StoreUtil.getSelectedFilterCount());
            tvFilter.setText(String.format(getString(R.string.store_filter_on), total));
        }
    }

    /**
     * Rebuilds the previous-order, nearby and all-store views by running each source item through
     * StoreUtil.filterStore. The null checks cover allList being replaced by the server response.
     */
    private void applyFilter() {
        filtedlastOrderStore = null;
        filtedallList.clear();
        filtednearbyList.clear();

        if (lastOrderStore != null) {
            if (StoreUtil.filterStore(lastOrderStore)) {
                filtedlastOrderStore = lastOrderStore;
            }
        }

        if (nearbyList != null) {
            for (int i = 0; i < nearbyList.size(); i++) {
                if (StoreUtil.filterStore(nearbyList.get(i))) {
                    filtednearbyList.add(nearbyList.get(i));
                }
            }
        }

        if (allList != null) {
            for (int i = 0; i < allList.size(); i++) {
                if (StoreUtil.filterStore(allList.get(i))) {
                    filtedallList.add(allList.get(i));
                }
            }
        }

        // When all three filtered views are empty, the content is hidden. The first time it
        // happens the empty screen is skipped, and every later time it is shown along with a
        // screen-view event.
        if (filtedlastOrderStore == null && filtednearbyList.isEmpty() && filtedallList.isEmpty()) {
            llContent.setVisibility(View.GONE);
            if(skipEmptyScreen){
                GAManager.sendScreenView(StarbucksApplication.getInstance(), "Store_No Store");
                FAManager.sendScreenView(getActivity(), "Store_No Store");
                llEmpty.setVisibility(View.VISIBLE);
            }else{
                skipEmptyScreen = true;
            }
        } else {
            llContent.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);

            // Any non-empty result goes back to list mode before the rows and markers are rebuilt.
            setMapLayout(false);
            CreateStoreDisplayList();
            if (mMap != null) {
                updateMapLayout();
            }
        }
    }

    /**
     * Flattens the filtered data into rows in the order previous order, nearby, all stores; a
     * store can appear in both nearby and all. Only the first row of each section sets
     * shouldDisplayHeader. For example, 2 nearby and 3 all stores give 5 rows with headers at rows
     * 0 and 2. The isAdded checks guard getString, which needs an attached context.
     */
    private void CreateStoreDisplayList() {
        displayList.clear();
        if (filtedlastOrderStore != null) {
            StoreDisplayItem item = new StoreDisplayItem();
            if (isAdded()) {
                item.setHeaderName(getString(R.string.store_previous));
                item.setHeaderType(StoreUtil.STORE_LIST_HEADER_PERVIOUS);
                item.setShouldDisplayHeader(true);
                item.setStoreInfoObject(filtedlastOrderStore);
                displayList.add(item);
            }
        }

        for (int i = 0; i < filtednearbyList.size(); i++) {
            if (isAdded()) {
                StoreDisplayItem item = new StoreDisplayItem();
                item.setHeaderName(getString(R.string.store_near_by));
                item.setHeaderType(StoreUtil.STORE_LIST_HEADER_NEARBY);
                if (i == 0) {
                    item.setShouldDisplayHeader(true);
                } else {
                    item.setShouldDisplayHeader(false);
                }
                item.setStoreInfoObject(filtednearbyList.get(i));
                displayList.add(item);
            }
        }

        for (int i = 0; i < filtedallList.size(); i++) {
            if (isAdded()) {
                StoreDisplayItem item = new StoreDisplayItem();
                item.setHeaderName(getString(R.string.store_all));
                item.setHeaderType(StoreUtil.STORE_LIST_HEADER_ALL);
                if (i == 0) {
                    item.setShouldDisplayHeader(true);
                } else {
                    item.setShouldDisplayHeader(false);
                }
                item.setStoreInfoObject(filtedallList.get(i));
                displayList.add(item);
            }
        }

        if (storeRecycleAdapter != null) {
            storeRecycleAdapter.setList(displayList);
            // With a selection the current scroll is kept so that setMapLayout and
            // scrollToSelectedPosition can place the selected row.
            if (StoreUtil.selectedStore == null) {
                linearLayoutManager.scrollToPosition(0);
            }
            try {
                // Posting lets the sticky headers be recalculated after the RecyclerView has laid
                // out the new rows.
                rvList.post(new Runnable() {
                    @Override
                    public void run() {
                        rvList.invalidateItemDecorations();
                        stickyRecyclerHeadersDecoration.invalidateHeaders();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Redraws every marker from filtedallList, because mMap.clear() also removes
     * currentPositionMarker, which is added again at the end. The selected store gets the cup icon
     * and the camera zooms to it. Without a selection, a pending first location fix
     * (isLocationInit) centres on the user once. Otherwise the camera fits all store markers.
     * Nothing is drawn before the map is ready.
     */
    private void updateMapLayout() {
        if (mMap == null) {
            return;
        }
        mMap.clear();
        // The builder is created only inside the loop, so it stays null when filtedallList is
        // empty and the fit-to-markers step is skipped.
        LatLngBounds.Builder bounds = null;
        for (int i = 0; i < filtedallList.size(); i++) {
            MarkerOptions options = new MarkerOptions();
            if (bounds == null) {
                bounds = new LatLngBounds.Builder();
            }

            if (StoreUtil.selectedStore != null) {
                if (filtedallList.get(i).getId().equals(StoreUtil.selectedStore.getId())) {
                    options.icon(BitmapDescriptorFactory.fromResource(R.drawable.stores_cup_locator));
                } else {
                    options.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_map_pin_location));
                }
            } else {
                options.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_map_pin_location));
            }

            options.position(StoreUtil.latLngConvertor(filtedallList.get(i).getLatitude(), filtedallList.get(i).getLongitude()));
            bounds.include(options.getPosition());
            mMap.addMarker(options);
        }

        if (StoreUtil.selectedStore != null) {
            // Zoom level 15 is used both for the selected store here and for centring on the user
            // in createCurrentPositionMarker.
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(
                    StoreUtil.latLngConvertor(StoreUtil.selectedStore.getLatitude(), StoreUtil.selectedStore.getLongitude()),
                    15.0f);
            mMap.animateCamera(cameraUpdate);
        } else {
            if (isLocationInit) {
                LogUtil.info(TAG, "map on create - true");
                isLocationInit = false;
                createCurrentPositionMarker(true);
            } else {
                LogUtil.info(TAG, "map on create - false");
                if (bounds != null) {
                    try {
                        // The padding is 20% of the screen width; for example, a width of 1080 px
                        // gives 216 px on each side. The box uses the screen width and the maximum
                        // map height.
                        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds.build(), GeneralUtils.screenWidth,
                                (int) getResources().getDimension(R.dimen.store_map_max_height), (int) ((double) (GeneralUtils.screenWidth) * 0.2));
                        mMap.animateCamera(cu);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // mMap.clear() removed the user marker, so it is added back here without moving the
        // camera.
        createCurrentPositionMarker(false);
    }

    /**
     * Replaces the single user-position marker. It is skipped when the map is not ready yet or
     * when both coordinates are 0.
     * Note that setMapLayout and getStoreListApi treat either coordinate being 0 as no fix.
     */
    private void createCurrentPositionMarker(boolean doAnimate) {
        if (mMap == null) {
            return;
        }
        if (StoreUtil.currentLatitude == 0 && StoreUtil.currentLongitude == 0) {
            return;
        }

        // Removing the old marker first keeps only one user marker on the map.
        if (currentPositionMarker != null) {
            currentPositionMarker.remove();
        }

        currentPositionMarker = null;
        LatLng l = new LatLng(StoreUtil.currentLatitude, StoreUtil.currentLongitude);
        MarkerOptions options = new MarkerOptions();
        options.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_map_pin_self));
        options.position(l);
        currentPositionMarker = mMap.addMarker(options);

        if (doAnimate) {
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(l, 15.0f);
            mMap.animateCamera(cameraUpdate);
        }
    }

    /**
     * Markers are redrawn first so the selected store gets the cup icon and the camera zooms to
     * it, then the panel or list is updated.
     */
    private void updateSelectedLocationlayout(boolean shouldShowSpecificStore) {
        updateMapLayout();
        setMapLayout(shouldShowSpecificStore);
    }

    /**
     * Stores are found by comparing their coordinate strings with String.valueOf of the marker's
     * doubles, so a store matches only when its string has the same form. For example, "25.033"
     * matches 25.033 but "25.0330" does not. A tap on the selected store opens its details; a tap
     * on another store selects the first match. Returning true consumes every tap, so the map's
     * default marker behaviour never runs.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (StoreUtil.selectedStore != null) {
            if (StoreUtil.selectedStore.getLatitude().equals(String.valueOf(marker.getPosition().latitude))
                    && StoreUtil.selectedStore.getLongitude().equals(String.valueOf(marker.getPosition().longitude))) {
                toStoreDetailPage(StoreUtil.selectedStore);
                return true;
            }
        }

        for (int i = 0; i < filtedallList.size(); i++) {
            if (filtedallList.get(i).getLatitude().equals(String.valueOf(marker.getPosition().latitude))
                    && filtedallList.get(i).getLongitude().equals(String.valueOf(marker.getPosition().longitude))) {
                StoreUtil.selectedStore = filtedallList.get(i);
                updateSelectedLocationlayout(true);
                break;
            }
        }

        return true;
    }


    /**
     * The store is passed as Gson JSON under the "Object" key, and any exception from the cast or
     * the fragment replacement is ignored.
     */
    private void toStoreDetailPage(StoreInfoObject object) {
        Bundle b = new Bundle();
        b.putString("Object", new Gson().toJson(object));
        StoreDetailsFragment fragment = new StoreDetailsFragment();
        fragment.setArguments(b);
        try {
            ((MainActivity) getActivity()).replaceFragmentNoBottomBar(fragment);
        } catch (Exception e) {
        }
    }

    /**
     * The search page gets the whole unfiltered allList as JSON under the "List" key.
     */
    private void toKeywordSearchPage() {
        if (allList == null) {
            return;
        }

        Bundle b = new Bundle();
        b.putString("List", new Gson().toJson(allList));
        StoreKeywordSearchFragment fragment = new StoreKeywordSearchFragment();
        fragment.setArguments(b);
        if (getActivity() != null) {
            ((MainActivity) getActivity()).replaceFragmentNoBottomBar(fragment);
        }
    }

    /**
     * If fine location is already granted, processing ends at once. Otherwise only the first call
     * per instance asks BaseActivity. A REQUEST status means a request is pending, and the
     * listener records the result and clears isPermissionProcessing. Any other status is treated
     * as granted.
     */
    private void getPermission() {
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            isPermissionProcessing = false;
            return;
        }

        if (firstTimeGetPermission) {
            String[] permission = {Manifest.permission.ACCESS_FINE_LOCATION};
            GlobalClass.PermissionStatus permissionStatus = ((BaseActivity) getActivity()).getPermission(permission);
            if (permissionStatus == GlobalClass.PermissionStatus.REQUEST) {
                ((BaseActivity) getActivity()).setPermissionListener(new PermissionListener() {
                    @Override
                    public void granted(String permissionName) {
                        isGrantedGpsPermission = true;
                        isPermissionProcessing = false;
                        LogUtil.info(TAG, "permissionName permission granted : " + permissionName);
                    }

                    @Override
                    public void denied(String permissionName) {
                        isGrantedGpsPermission = false;
                        isPermissionProcessing = false;
                        LogUtil.info(TAG, "permissionName permission denied : " + permissionName);
                    }
                });
            } else {
                isPermissionProcessing = false;
                isGrantedGpsPermission = true;
            }
            // Cleared after the first attempt so that attaching again does not prompt again.
            firstTimeGetPermission = false;
        }
    }

    /**
     * With permission granted, the one-shot positioning fix is requested at once. Otherwise
     * permission is requested, and a grant sets triggerLocatingFunction, which onMapReady handles
     * after the next intMap. A denial changes nothing.
     */
    private void checkForPremissionForPositioning() {
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            checkGPSEnable(locationListenerOnPositioning);
        } else {
            String[] permission = {Manifest.permission.ACCESS_FINE_LOCATION};
            GlobalClass.PermissionStatus permissionStatus = ((BaseActivity) getActivity()).getPermission(permission);
            if (permissionStatus == GlobalClass.PermissionStatus.REQUEST) {
                ((BaseActivity) getActivity()).setPermissionListener(new PermissionListener() {
                    @Override
                    public void granted(String permissionName) {
                        triggerLocatingFunction = true;
                    }

                    @Override
                    public void denied(String permissionName) {
                    }
                });
            }
        }
    }
}
