/*
 * Shows one store's details, which arrive as a JSON string under the "Object" argument. The name
 * goes in a collapsing toolbar, followed by the address, phone, distance, opening hours and a
 * special announcement. onCreate sends screen views and enables setActivityFixSystemWidnows, and
 * onDestroy turns that setting off again. onCreateView calls findView and then config; config
 * decodes the store, fills the views, wires the direction, call and share actions, and records the
 * store in search history through StoreUtil. The decoded storeInfoObject is the shared state that
 * every later helper reads.
 */
package com.jaldara.revamp.ui.store;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.R;
import com.jaldara.revamp.StarbucksApplication;
import com.jaldara.revamp.activity.BaseActivity;
import com.jaldara.revamp.firebaseAnalytics.FAEvent;
import com.jaldara.revamp.firebaseAnalytics.FAManager;
import com.jaldara.revamp.ga.GAEvent;
import com.jaldara.revamp.ga.GAManager;
import com.jaldara.revamp.listener.MainButtonListener;
import com.jaldara.revamp.listener.TopBarListener;
import com.jaldara.revamp.net.result.StoreInfoResult;
import com.jaldara.revamp.ui.BaseFragment;
import com.jaldara.revamp.util.StoreUtil;
import com.jaldara.revamp.view.CustomTextView;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

public class StoreDetailsFragment extends BaseFragment {
    private View topToolbar;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private CustomTextView tvAddress;
    private CustomTextView tvPhone;
    private CustomTextView tvDistance;
    private ImageView ivDirect;
    private ImageView ivPhone;
    private LinearLayout llHours;
    private CustomTextView tvStatus;
    private CustomTextView tvSpecTitle;
    private CustomTextView tvSpecDesc;

    /**
     * Assigned only in config, from the fragment arguments. The helpers and click handlers all
     * read it after that.
     */
    private StoreInfoResult.StoreInfoObject storeInfoObject;
    /**
     * Used only by addOpeningHourLayout to inflate one row per opening-hours entry.
     */
    private LayoutInflater inflater;
    private LinearLayout llStatus;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_store_details, container, false);
        findView(view);
        config();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is paired with the false call in onDestroy, so the activity setting lasts only as
        // long as this fragment.
        setActivityFixSystemWidnows(true);
        GAManager.sendScreenView(StarbucksApplication.getInstance(), "Store_Detail Page");
        FAManager.sendScreenView(getActivity(), "Store_View_Store_Detail");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        setActivityFixSystemWidnows(false);
    }

    private void findView(View view){
        collapsingToolbarLayout = (CollapsingToolbarLayout) view.findViewById(R.id.ctb_sign_in);
        topToolbar = view.findViewById(R.id.tb_top);
        tvAddress = (CustomTextView) view.findViewById(R.id.tv_address);
        tvDistance = (CustomTextView) view.findViewById(R.id.tv_distance);
        ivDirect = (ImageView) view.findViewById(R.id.iv_direct);
        tvPhone = (CustomTextView) view.findViewById(R.id.tv_phone);
        ivPhone = (ImageView) view.findViewById(R.id.iv_phone);
        llHours = (LinearLayout) view.findViewById(R.id.ll_hour);
        tvSpecTitle = (CustomTextView) view.findViewById(R.id.tv_spec_ann_title);
        tvSpecDesc = (CustomTextView) view.findViewById(R.id.tv_spec_ann_desc);
        llStatus = (LinearLayout) view.findViewById(R.id.ll_status);
        tvStatus = (CustomTextView) view.findViewById(R.id.tv_status);
    }

    private void config(){
        Bundle bundle = this.getArguments();
        if(bundle != null){
            // Gson maps the JSON text stored under "Object" onto StoreInfoObject.
            String storeInfoObjectString = bundle.getString("Object");
            storeInfoObject =  new Gson().fromJson(storeInfoObjectString, StoreInfoResult.StoreInfoObject.class);
        }
        GlobalClass.setCollapsingToolbarLayout(collapsingToolbarLayout,storeInfoObject.getName());
        // The top bar gets only a share icon, and its listener opens showShareDialog. The other
        // arguments are passed as null or 0.
        GlobalClass.setTopToolBarLayout(topToolbar,(BaseActivity) getActivity(),
                null, 0, null, null,
                R.drawable.share_dark, new TopBarListener() {
                    @Override
                    public void onClick() {
                        showShareDialog();
                    }
                });
        // Fetched before addOpeningHourLayout runs, which returns early without adding rows if
        // this is null.
        inflater = (LayoutInflater)this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        tvAddress.setText(storeInfoObject.getAddress());
        tvPhone.setText(storeInfoObject.getPhone());

        ivDirect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_STORE_DETAILS, GAEvent.ACTION_BUTTON, GAEvent.LABEL_DIRECTION);
                FAManager.sendEventItemName(FAEvent.EVENT_STORE_DETAILS, FAEvent.LABEL_DIRECTION);
                getRouteDirection();
            }
        });
        ivPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_STORE_DETAILS, GAEvent.ACTION_BUTTON, GAEvent.LABEL_PHONE);
                FAManager.sendEventItemName(FAEvent.EVENT_STORE_DETAILS, FAEvent.LABEL_PHONE);
                callPhone();
            }
        });

        // When both stored coordinates are exactly 0.0, no location is known and the distance is
        // hidden. Otherwise the store's latitude and longitude strings are parsed with
        // Double.parseDouble, which throws NumberFormatException on non-numeric text, and
        // GlobalClass.getDistance formats the result.
        if(StoreUtil.currentLatitude == 0.0 && StoreUtil.currentLongitude == 0.0){
            tvDistance.setVisibility(View.GONE);
        }else{
            tvDistance.setVisibility(View.VISIBLE);
            String distance = GlobalClass.getDistance(StoreUtil.currentLatitude, StoreUtil.currentLongitude, Double.parseDouble(storeInfoObject.getLatitude()), Double.parseDouble(storeInfoObject.getLongitude()));
            tvDistance.setText(distance);
        }

        // The status row is always hidden, and tvStatus is never filled here.
        llStatus.setVisibility(View.GONE);

        addOpeningHourLayout();
        addSpecialData();
        addToSearchHistory();
    }

    private void addSpecialData(){
        // Each special-announcement view is made visible only when its text is non-empty.
        // Otherwise it keeps its visibility from the layout.
        if(!TextUtils.isEmpty(storeInfoObject.getSpecAnnTitle())) {
            tvSpecTitle.setVisibility(View.VISIBLE);
            tvSpecTitle.setText(storeInfoObject.getSpecAnnTitle());
        }
        if(!TextUtils.isEmpty(storeInfoObject.getSpecAnnDescription())){
            tvSpecDesc.setVisibility(View.VISIBLE);
            tvSpecDesc.setText(storeInfoObject.getSpecAnnDescription());
        }
    }

    private void addOpeningHourLayout(){
        if(inflater == null){
            return;
        }
        // Rows are appended in list order. For example, two entries add two rows, each with the
        // title in tv_date and the description in tv_time. llHours is never cleared, so each call
        // adds another set of rows.
        for(int i =0; i< storeInfoObject.getOpenHours().size(); i++){
            View opHourView = inflater.inflate(R.layout.item_store_opening_hour, null);
            CustomTextView tvDate = (CustomTextView) opHourView.findViewById(R.id.tv_date);
            CustomTextView tvTime = (CustomTextView) opHourView.findViewById(R.id.tv_time);
            tvDate.setText(storeInfoObject.getOpenHours().get(i).getTitle());
            tvTime.setText(storeInfoObject.getOpenHours().get(i).getDescription());
            llHours.addView(opHourView);
        }
    }

    private void callPhone(){
        // The DIAL action opens the dialer with the number pre-filled and does not place the call.
        // The phone string is appended to "tel:" without any encoding.
        Intent intent = new Intent("android.intent.action.DIAL");
        intent.setData(Uri.parse("tel:"+storeInfoObject.getPhone()));
        startActivity(intent);
    }

    private void getRouteDirection(){
        if(storeInfoObject!= null) {
            StoreUtil.toGoogleMapDirection(getActivity(), Double.parseDouble(storeInfoObject.getLatitude()), Double.parseDouble(storeInfoObject.getLongitude()));
        }
    }

    private void addToSearchHistory(){
        if(storeInfoObject!= null){
            // Passes only the store id, together with the activity, to
            // StoreUtil.addItemToHistoryList.
            StoreUtil.addItemToHistoryList(storeInfoObject.getId(), getActivity());
        }
    }

    private void showShareDialog() {
        GAManager.sendScreenView(StarbucksApplication.getInstance(), "Store_Share Popup");
        GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_STORE_DETAILS, GAEvent.ACTION_BUTTON, GAEvent.LABEL_SHARE);
        FAManager.sendEventItemName(FAEvent.EVENT_STORE_DETAILS, FAEvent.LABEL_SHARE);

        // For example, name "A", address "B" and phone "123" build "A\nB\n" followed by
        // store_share_tel formatted with "123". That whole text is then placed into
        // store_share_find_me.
        String storeInfo =
                storeInfoObject.getName() +"\n"+
                    storeInfoObject.getAddress() + "\n" +
                    String.format(getString(R.string.store_share_tel), storeInfoObject.getPhone());
        String shareContent = String.format(getString(R.string.store_share_find_me), storeInfo);
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareContent);
        // createChooser lets the user pick the receiving app and uses the given string as the
        // chooser title.
        startActivity(Intent.createChooser(sharingIntent, "Share Starbucks Store"));
    }

    @Override
    protected MainButtonListener setButtonListener() {
        return null;
    }

    @Override
    protected String setButtonText() {
        return null;
    }
}
