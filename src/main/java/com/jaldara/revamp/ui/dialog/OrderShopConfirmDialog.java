/*
 * Shows the store held in OrderUtil.currentStore as a dialog: its name and address, plus a small
 * map with a fixed marker at its position. onCreate sets the no-title style, sets
 * OrderUtil.IS_CLICKED_CHOOSE_STORE and sends screen views through GAManager and FAManager.
 * onCreateView then styles the window, inflates the layout and runs findView and then config. The
 * fragment lifecycle drives the embedded MapView: onCreate in config, onResume plus a new
 * getMapAsync on every resume, onPause on pause, and onDestroy when the view is destroyed. Confirm
 * only dismisses, change-store calls leftButtonListener first, and each dismissal reaches
 * dialogDismissListener.
 */
package com.jaldara.revamp.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.jaldara.revamp.R;
import com.jaldara.revamp.StarbucksApplication;
import com.jaldara.revamp.firebaseAnalytics.FAManager;
import com.jaldara.revamp.ga.GAManager;
import com.jaldara.revamp.listener.DialogDismissListener;
import com.jaldara.revamp.listener.MsgDialogBtnListener;
import com.jaldara.revamp.ui.BaseDialogFragment;
import com.jaldara.revamp.util.OrderUtil;
import com.jaldara.revamp.view.CustomTextView;

public class OrderShopConfirmDialog extends BaseDialogFragment {
    public String TAG = getClass().getSimpleName();

    private MapView mvMap;

    private CustomTextView tvName, tvAddress, tvConfirm, tvChangeStore;
    private View cvBg;

    private Bundle savedInstanceState;
    /**
     * Map returned by getMapAsync; it stays null until the first onMapReady, and the marker code
     * checks for that.
     */
    private GoogleMap mMap;
    private CameraPosition cp;



    private MsgDialogBtnListener leftButtonListener;

    private DialogDismissListener dialogDismissListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.Widget_MapDialog);

        // Static flag shared through OrderUtil, set as soon as this dialog is created.
        OrderUtil.IS_CLICKED_CHOOSE_STORE = true;
        GAManager.sendScreenView(StarbucksApplication.getInstance(), "Order_Store Confirmation Popup");
        FAManager.sendScreenView(getActivity(), "Order_Store Confirmation Popup");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // dimAmount 0.0 together with FLAG_DIM_BEHIND leaves the screen behind undarkened while
        // the window fills the whole screen.
        WindowManager.LayoutParams wnmlp = getDialog().getWindow().getAttributes();
        wnmlp.dimAmount = 0.0f;
        wnmlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wnmlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        wnmlp.gravity = Gravity.CENTER;
        getDialog().getWindow().setAttributes(wnmlp);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        View v = inflater.inflate(R.layout.dialog_order_shop_confirm, null);

        findView(v);
        config();
        return v;
    }

    public MsgDialogBtnListener getLeftButtonListener() {
        return leftButtonListener;
    }

    public void setLeftButtonListener(MsgDialogBtnListener leftButtonListener) {
        this.leftButtonListener = leftButtonListener;
    }

    public DialogDismissListener getDialogDismissListener() {
        return dialogDismissListener;
    }

    public void setDialogDismissListener(DialogDismissListener dialogDismissListener) {
        this.dialogDismissListener = dialogDismissListener;
    }

    public void findView(View v) {
        cvBg = v.findViewById(R.id.cv_bg);
        mvMap = (MapView) v.findViewById(R.id.view_map);

        tvName = (CustomTextView) v.findViewById(R.id.tv_name);
        tvAddress = (CustomTextView) v.findViewById(R.id.tv_address);
        tvConfirm = (CustomTextView) v.findViewById(R.id.tv_confrim);
        tvChangeStore = (CustomTextView) v.findViewById(R.id.tv_change_store);

    }

    @Override
    public void config() {
        // With no current store, the labels keep their layout text and the map later gets no
        // marker.
        if (OrderUtil.currentStore != null) {
            tvName.setText(OrderUtil.currentStore.getName());
            tvAddress.setText(OrderUtil.currentStore.getAddress());
        }

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();


            }
        });

        // leftButtonListener runs before dismiss, so the caller acts while the dialog is still
        // showing; dialogDismissListener follows in onDismiss.
        tvChangeStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftButtonListener != null) {
                    leftButtonListener.onClick();
                }

                getDialog().dismiss();
            }
        });

        // The MapView must receive onCreate before the onResume in initMap, and calling it here,
        // during onCreateView, keeps that order.
        mvMap.onCreate(savedInstanceState);



    }

    /**
     * Each resume resumes the MapView and requests the map again, so setupMap and the marker code
     * run again every time the screen comes back.
     */
    @Override
    public void onResume() {
        super.onResume();
        initMap();
    }

    @Override
    public void onPause() {
        super.onPause();
        mvMap.onPause();
    }

    /**
     * The map gets onDestroy before the base class does its own view teardown.
     */
    @Override
    public void onDestroyView() {
        mvMap.onDestroy();
        super.onDestroyView();
    }

    private void initMap() {

        mvMap.onResume();
        mvMap.getMapAsync(new OnMapReadyCallback() {

            @Override
            public void onMapReady(GoogleMap googleMap) {
                mMap = googleMap;
                setupMap();
            }
        });
    }

    /**
     * All map controls and the scroll and zoom gestures are switched off, which turns the map into
     * a fixed preview.
     */
    private void setupMap() {

        if (mvMap == null) {
            return;
        }


        mMap.getUiSettings().setMapToolbarEnabled(false);
        mMap.getUiSettings().setZoomControlsEnabled(false);

        mMap.getUiSettings().setMyLocationButtonEnabled(false);
        mMap.getUiSettings().setScrollGesturesEnabled(false);
        mMap.getUiSettings().setZoomGesturesEnabled(false);
        mMap.getUiSettings().setCompassEnabled(false);
        // Returning true consumes the tap, so the map's default marker behaviour does not run.
        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {

                return true;
            }
        });

        createMarkerAndZoomToMarker();
    }

    // 放置點
    private void createMarkerAndZoomToMarker() {


        if (mMap == null) {
            return;
        }

        // clear removes the marker left by an earlier resume, so only one remains.
        mMap.clear();
        if (OrderUtil.currentStore != null) {
            // Coordinates are stored as strings; text that is not a number makes
            // Double.parseDouble throw NumberFormatException.
            LatLng latLng = new LatLng(Double.parseDouble(OrderUtil.currentStore.getLatitude()), Double.parseDouble(OrderUtil.currentStore.getLongitude()));

            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_map_annotation));
            markerOptions.position(latLng);
            mMap.addMarker(markerOptions);

            // Zoom level 15 centres on the store, and animateCamera moves there rather than
            // jumping.
            CameraUpdate yourLocation = CameraUpdateFactory.newLatLngZoom(latLng, 15);
            mMap.animateCamera(yourLocation);


        }

    }

    /**
     * Runs on each dismissal, including confirm, change store and touches outside.
     */
    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dialogDismissListener != null) {
            dialogDismissListener.onDismiss();

        }
    }
}
