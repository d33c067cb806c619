/*
 * Shows the detail screen for one order item and lets the user change its options before it is
 * added to the order or while it sits in the order. The item comes from OrderUtil.orderItemList
 * when a "position" argument is given, or from OrderUtil.tempOrderItem otherwise. updateLayout
 * rebuilds every section from the item's current result each time: the food switches, the drink
 * size row, the free and paid customization rows, and the upgrade reminder. Listeners write
 * choices straight into that shared result object and then rebuild or open option screens. The
 * isAdding flag blocks reset, navigation and option edits while the add-to-order animation runs.
 */
package com.jaldara.revamp.ui.order;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.R;
import com.jaldara.revamp.StarbucksApplication;
import com.jaldara.revamp.activity.BaseActivity;
import com.jaldara.revamp.activity.MainActivity;
import com.jaldara.revamp.adapter.DrinkSizeHorizontalAdapter;
import com.jaldara.revamp.firebaseAnalytics.FAEvent;
import com.jaldara.revamp.firebaseAnalytics.FAManager;
import com.jaldara.revamp.ga.GAEvent;
import com.jaldara.revamp.ga.GAManager;
import com.jaldara.revamp.item.OrderItem;
import com.jaldara.revamp.listener.AddOrderItemInterface;
import com.jaldara.revamp.listener.MainButtonListener;
import com.jaldara.revamp.net.result.OrderItemResult;
import com.jaldara.revamp.ui.BaseFragment;
import com.jaldara.revamp.util.GeneralUtils;
import com.jaldara.revamp.util.LogUtil;
import com.jaldara.revamp.util.OrderUtil;
import com.jaldara.revamp.view.CustomLayoutManager;
import com.jaldara.revamp.view.CustomTextView;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import java.util.ArrayList;

/**
 * Layout is built in onCreateView through findView then config, but content is filled only by
 * updateLayout, which onResume calls with a freshly nulled size adapter.
 */
public class OrderItemDetailFragment extends BaseFragment {
    private ImageView ivLeft, ivImage;
    private CoordinatorLayout cdlContent;
    private NestedScrollView nsvTop;
    private AppBarLayout ablTop;
    private CollapsingToolbarLayout ctlBar;
    private LinearLayout llCustomOption, llFootOption, llAddIn, llDrinkSize, llFoodPaidOption;

    private CustomTextView tvTitle, tvTopTitle, tvDesc, tvResetBtn, tvDrinkCustomization, tvSizeRemind, tvSizeRemindDate;
    private View btnAddIn, removeBtn;
    /**
     * Position of the edited item in OrderUtil.orderItemList, or -1 when no position was passed
     * and the screen edits OrderUtil.tempOrderItem.
     */
    private int index;
    /**
     * Item currently shown, looked up again on every updateLayout call so it follows whichever
     * object the list or temp slot now holds.
     */
    private OrderItem orderItem;
    private View viewMask, drinkRootView, foodRootView, llSizeRemind, addInRootView, llResetView;
    private RecyclerView rvDrinkSize;

    private DrinkSizeHorizontalAdapter drinkSizeHorizontalAdapter;
    private DrinkSizeHorizontalAdapter.ItemClickListener drinkSizeItemClickListener;
    private CustomLayoutManager customLayoutManager;
    /**
     * Thumbnail loaded by Glide in updateLayout and handed to the add-to-order animation; it stays
     * null until the load finishes.
     */
    private Bitmap bitmap;
    private View topToolbar;
    private String title;
    /**
     * Built once and reused so the same decoration instance can be removed before being added
     * again when the size list is rebuilt.
     */
    private VerticalDividerItemDecoration itemDecoration;
    private LinearLayout foodPayRootView;

    /**
     * Result object of the shown item, refreshed by updateLayout; the size click listener reads
     * and writes its data.
     */
    private OrderItemResult currentOrderItem = null;

    /**
     * True from the moment an item is added until the add animation reports back; while true,
     * reset, add-in, option rows and the back button do nothing.
     */
    private boolean isAdding = false;
    /**
     * Size type currently highlighted, filled by getSizeItem and by size clicks; compared with the
     * clicked type to detect a repeat click.
     */
    private String selectedSize = "";
    /**
     * Set to true the first time a size other than the selected one is clicked, and never set back
     * to false anywhere in this class.
     */
    private boolean isSizeListContentChanged = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_item_detail, container, false);
        // Views must be bound before config wires listeners to them.
        findView(view);
        config();
        return view;
    }

    private void findView(View view) {
        ivLeft = (ImageView) view.findViewById(R.id.iv_left);
        topToolbar = view.findViewById(R.id.tb_top);
        ctlBar = (CollapsingToolbarLayout) view.findViewById(R.id.ctl_bar);
        ablTop = (AppBarLayout) view.findViewById(R.id.abl_top);
        cdlContent = (CoordinatorLayout) view.findViewById(R.id.cdl_content);
        nsvTop = (NestedScrollView) view.findViewById(R.id.nsv_view);

        tvTitle = (CustomTextView) view.findViewById(R.id.tv_title_text);
        tvTopTitle = (CustomTextView) view.findViewById(R.id.tv_top_title);
        tvDesc = (CustomTextView) view.findViewById(R.id.tv_desc);

        ivImage = (ImageView) view.findViewById(R.id.iv_image);
        viewMask = view.findViewById(R.id.view_mask);
        ablTop = (AppBarLayout) view.findViewById(R.id.abl_top);

        drinkRootView = view.findViewById(R.id.ll_customization_drink);
        foodRootView = view.findViewById(R.id.ll_customization_food);
        addInRootView = view.findViewById(R.id.ll_add_in_root);

        llFootOption = (LinearLayout) view.findViewById(R.id.ll_foot_option);
        llCustomOption = (LinearLayout) view.findViewById(R.id.ll_option);
        llAddIn = (LinearLayout) view.findViewById(R.id.ll_add_in);

        foodPayRootView = (LinearLayout) view.findViewById(R.id.ll_paid_customization_food);
        llFoodPaidOption = (LinearLayout) view.findViewById(R.id.ll_foot_pay_option);

        llResetView = view.findViewById(R.id.ll_reset_root);
        tvResetBtn = (CustomTextView) view.findViewById(R.id.tv_reset);

        tvDrinkCustomization = (CustomTextView) view.findViewById(R.id.tv_drink_customization);

        btnAddIn = view.findViewById(R.id.btn_add_in);
        removeBtn = view.findViewById(R.id.btn_remove);

        rvDrinkSize = (RecyclerView) view.findViewById(R.id.hsv_size);
        llDrinkSize = (LinearLayout) view.findViewById(R.id.ll_drink_size);
        llSizeRemind = view.findViewById(R.id.ll_size_remind);
        tvSizeRemind = (CustomTextView) view.findViewById(R.id.tv_size_remind);
        tvSizeRemindDate = (CustomTextView) view.findViewById(R.id.tv_size_remind_date);
    }

    /**
     * Sets up the toolbar with the light close icon, reads the position argument and wires the
     * reset and add-in buttons; those listeners are attached only when arguments exist.
     */
    private void config() {
        GlobalClass.setTopToolBarLayout(topToolbar, (BaseActivity) getActivity(), "", R.drawable.icon_close_light, null, null, 0, null);
        if (getArguments() != null) {
            // A missing "position" key gives -1, which every later branch treats as the new, not
            // yet added item.
            index = getArguments().getInt("position", -1);

            tvResetBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_PRODUCT_DETAILS, GAEvent.ACTION_BUTTON, GAEvent.LABEL_RESET_RECIPE);
                    FAManager.sendEventItemName(FAEvent.EVENT_PRODUCT_DETAILS, FAEvent.LABEL_RESET_RECIPE);
                    LogUtil.info("OrderItemDetailFragment", "tvResetBtn onclick: ");
                    if (!isAdding) {
                        if (index >= 0) {
                            // The stored default JSON is parsed into a new object, so the reset
                            // drops every edit made to the current result rather than changing it
                            // in place.
                            String resultStr = OrderUtil.orderItemList.get(index).getDefaultOrderItemResultStr();
                            OrderItemResult newItemResult = new Gson().fromJson(resultStr, OrderItemResult.class);
                            OrderUtil.orderItemList.get(index).setCurrentOrderItemResult(newItemResult);
                        } else {
                            String resultStr = OrderUtil.tempOrderItem.getDefaultOrderItemResultStr();
                            OrderItemResult newItemResult = new Gson().fromJson(resultStr, OrderItemResult.class);
                            OrderUtil.tempOrderItem.setCurrentOrderItemResult(newItemResult);
                        }

                        // Dropping the adapter makes updateLayout build a new one around the new
                        // result's size list; the old adapter would still hold the discarded list.
                        drinkSizeHorizontalAdapter = null;

                        // false keeps the hero image as it is, since only the options change on
                        // reset.
                        updateLayout(false);

                        // Brings the user back to the top so the restored recipe is seen from the
                        // start.
                        GlobalClass.nestedScrollViewScrollToTop(nsvTop, cdlContent, ablTop);
                    }
                }
            });

            btnAddIn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_PRODUCT_DETAILS, GAEvent.ACTION_BUTTON, GAEvent.LABEL_ADD_IN);
                    FAManager.sendEventItemName(FAEvent.EVENT_PRODUCT_DETAILS, FAEvent.LABEL_ADD_IN);
                    if (!isAdding) {
                        // The add-in screen gets the same position so it edits the same item, list
                        // entry or temp item.
                        OrderItemDetailAddInOptionFragment orderItemDetailAddInOptionFragment = new OrderItemDetailAddInOptionFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("position", index);
                        orderItemDetailAddInOptionFragment.setArguments(bundle);
                        ((MainActivity) getActivity()).replaceFragment(orderItemDetailAddInOptionFragment);
                    }
                }
            });
        }
        // Created once and reused each time the size adapter is rebuilt.
        customLayoutManager = new CustomLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
    }

    /**
     * Redraws the whole screen from the current item; needResetImage is true only from onResume,
     * so option changes do not reload the large image.
     */
    private void updateLayout(boolean needResetImage) {
        if (index >= 0) {
            orderItem = (OrderUtil.orderItemList.get(index));
        } else {
            orderItem = (OrderUtil.tempOrderItem);
        }

        // The image width follows the screen width.
        ivImage.getLayoutParams().width = GeneralUtils.screenWidth;

        if (orderItem != null) {
            currentOrderItem = orderItem.getCurrentOrderItemResult();

            OrderItemResult.OrderItemDetailResult orderItemDetailResult = currentOrderItem.getData();

            final String image = orderItemDetailResult.getImage();
            title = orderItemDetailResult.getName();
            String thumbnail = orderItemDetailResult.getThumbnail();
            String desc = orderItemDetailResult.getDescription();

            // The thumbnail is kept for the add animation; the white scrim color is then posted to
            // the UI thread, and nothing happens if the fragment has already left its activity.
            Glide.with(getActivity()).load(thumbnail).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    bitmap = resource;
                    new Thread() {
                        @Override
                        public void run() {
                            final Activity activity = getActivity();
                            // getActivity returns null once the fragment is detached, so the
                            // posting step is skipped in that case.
                            if (activity == null) {
                                return;
                            }
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (ctlBar != null) {
                                        ctlBar.setContentScrimColor(Color.WHITE);
                                    }
                                }
                            });
                        }
                    }.start();
                }
            });

            ablTop.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    // Title switch point: with an app bar height of 600 and appBarChangeValue of
                    // 150, max is 450, so an offset of -500 shows the small title and brown close
                    // icon, while -300 keeps the light icon.
                    int max = appBarLayout.getHeight() - GlobalClass.appBarChangeValue;
                    if (Math.abs(verticalOffset) > max) {
                        tvTopTitle.setVisibility(View.VISIBLE);
                        ivLeft.setImageDrawable(getResources().getDrawable(R.drawable.icon_close_brown));
                    } else {
                        tvTopTitle.setVisibility(View.GONE);
                        ivLeft.setImageDrawable(getResources().getDrawable(R.drawable.icon_close_light));
                    }
                }
            });

            String orderItemTitle = orderItem.getName();
            tvTopTitle.setText(orderItemTitle);
            tvTitle.setText(orderItemTitle);
            tvDesc.setText(desc);

            if (needResetImage) {
                OrderUtil.setDataTypeImageViewWithShadow(orderItem.getType(), ivImage, getContext(), image, viewMask);
            }

            // Item type is matched ignoring case against the enum names; a type that is neither
            // food nor drink leaves both sections as they were.
            if (orderItem.getType().equalsIgnoreCase(OrderUtil.OrderItemType.food.toString())) {
                //food
                drinkRootView.setVisibility(View.GONE);
                llDrinkSize.setVisibility(View.GONE);
                tvResetBtn.setText(getString(R.string.order_item_detail_reset_food));

                // Both option lists are cleared first because updateLayout runs again after resets
                // and returns, and would otherwise add duplicate switches.
                llFootOption.removeAllViews();
                llFoodPaidOption.removeAllViews();

                boolean isHeatable = orderItem.getCurrentOrderItemResult().getData().isHeatable();

                final ArrayList<OrderItemResult.Condiment> condiments = orderItem.getCurrentOrderItemResult().getData().getCondiments();
                final ArrayList<OrderItemResult.Condiment> paidCondiments = orderItem.getCurrentOrderItemResult().getData().getPaidCondiments();
                // The food section appears if the item can be warmed or has any free or paid
                // condiments; with none of these, only the reset row is hidden.
                if (isHeatable || condiments.size() != 0 || paidCondiments.size() != 0) {
                    foodRootView.setVisibility(View.VISIBLE);

                    if (isHeatable) {
                        //isHeatable
                        View switchView = LayoutInflater.from(getContext()).inflate(R.layout.item_order_item_detail_food, null);
                        SwitchCompat sw = (SwitchCompat) switchView.findViewById(R.id.sc_select);

                        // The warm-up switch starts from the stored flag and writes changes
                        // straight back into the current result, with no rebuild.
                        sw.setChecked(orderItem.getCurrentOrderItemResult().getData().isWarmUp());
                        sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {

                                orderItem.getCurrentOrderItemResult().getData().setWarmUp(isChecked);

                            }
                        });
                        //Add to linear layout
                        llFootOption.addView(switchView);
                    }

                    for (int i = 0; i < condiments.size(); i++) {
                        View switchView = LayoutInflater.from(getContext()).inflate(R.layout.item_order_item_detail_food, null);
                        SwitchCompat sw = (SwitchCompat) switchView.findViewById(R.id.sc_select);
                        CustomTextView tvItem = (CustomTextView) switchView.findViewById(R.id.tv_food_option);
                        tvItem.setText(condiments.get(i).getName());

                        sw.setChecked(condiments.get(i).isSelected());
                        // This local shadows the index field inside the loop, so each switch
                        // listener keeps its own condiment position.
                        final int index = i;
                        sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {

                                orderItem.getCurrentOrderItemResult().getData().getCondiments().get(index).setSelected(isChecked);

                            }
                        });

                        //Add to linear layout
                        llFootOption.addView(switchView);
                    }

                    // Paid condiments are built the same way as free ones but go to their own
                    // section, which is shown only when the list is non-empty.
                    if (paidCondiments.size() > 0) {
                        foodPayRootView.setVisibility(View.VISIBLE);
                        for (int i = 0; i < paidCondiments.size(); i++) {
                            View switchView = LayoutInflater.from(getContext()).inflate(R.layout.item_order_item_detail_food, null);
                            SwitchCompat sw = (SwitchCompat) switchView.findViewById(R.id.sc_select);
                            CustomTextView tvItem = (CustomTextView) switchView.findViewById(R.id.tv_food_option);
                            tvItem.setText(paidCondiments.get(i).getName());

                            sw.setChecked(paidCondiments.get(i).isSelected());
                            // Local copy of the loop counter, shadowing the field, so each
                            // listener updates its own paid condiment.
                            final int index = i;
                            sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {

                                    orderItem.getCurrentOrderItemResult().getData().getPaidCondiments().get(index).setSelected(isChecked);

                                }
                            });

                            //Add to linear layout
                            llFoodPaidOption.addView(switchView);
                        }
                    }
                } else {
                    // Nothing on this food item can be changed, so there is nothing to reset.
                    llResetView.setVisibility(View.GONE);
                }
            } else if (orderItem.getType().equalsIgnoreCase(OrderUtil.OrderItemType.drink.toString())) {
                //drink
                llCustomOption.removeAllViews();

                // Sets selectedSize before the listener and adapter below use it.
                getSizeItem();

                ArrayList<OrderItemResult.Size> sizeList = orderItemDetailResult.getSizeList();

                String defaultSize = "";

                // Size used to label options: with several sizes the loop does not stop, so the
                // last custom-selected entry wins once the size was edited, otherwise the last
                // default entry; a single size counts only if it is marked default.
                if (sizeList != null) {
                    if (sizeList.size() > 1) {
                        for (int i = 0; i < sizeList.size(); i++) {
                            if (orderItemDetailResult.isSizeEdited()) {
                                if (sizeList.get(i).isCustomSelected()) {
                                    defaultSize = sizeList.get(i).getSizeType();
                                }
                            } else {
                                if (sizeList.get(i).isDefault()) {
                                    defaultSize = sizeList.get(i).getSizeType();
                                }
                            }
                        }
                    } else if (sizeList.size() == 1 && sizeList.get(0).isDefault()) {
                        defaultSize = sizeList.get(0).getSizeType();
                    }
                }
                LogUtil.info(TAG, "drink sizeTypeStr: " + defaultSize);

                boolean isNeedAddOption = false;

                // Rebuilt on each updateLayout so it always sees the newest currentOrderItem.
                drinkSizeItemClickListener = new DrinkSizeHorizontalAdapter.ItemClickListener() {
                    @Override
                    public void onItemClickListener(String selectedType, int currentClickIndex) {
                        // Scroll the clicked size into view
                        rvDrinkSize.getLayoutManager().smoothScrollToPosition(rvDrinkSize, null, currentClickIndex);

                        // A click on the size already selected changes nothing on screen; if the
                        // size was never changed, it also clears every custom-selected flag so the
                        // default size stays in effect.
                        if (selectedType.equals(selectedSize)) {
                            if (!isSizeListContentChanged && !currentOrderItem.getData().isSizeEdited()) {
                                currentOrderItem.getData().setSizeEdited(false);
                                for (int i = 0; i < currentOrderItem.getData().getSizeList().size(); i++) {
                                    currentOrderItem.getData().getSizeList().get(i).setCustomSelected(false);
                                }
                            }
                            LogUtil.info(TAG, "setSizeEdited " + currentOrderItem.getData().isSizeEdited());
                            return;
                        } else {
                            // Any different size marks the list as changed, which also makes the
                            // repeat-click branch above skip its clearing from now on.
                            isSizeListContentChanged = true;
                        }

                        LogUtil.info(TAG, "isSizeListContentChanged " + isSizeListContentChanged);
                        ArrayList<OrderItemResult.FreeCustomizations> freeCustomizations = currentOrderItem.getData().getFreeCustomizations();
                        // Setting the current free value to -1 makes the int rows below fall back
                        // to the default for the new size, for example "2 shots" for one size
                        // becoming the default of another.
                        if (isSizeListContentChanged && freeCustomizations != null) {
                            for (int i = 0; i < freeCustomizations.size(); i++) {
                                ArrayList<OrderItemResult.Option> options = freeCustomizations.get(i).getOptions();
                                for (int j = 0; j < options.size(); j++) {
                                    //reset free data, means is null
                                    options.get(j).setCurrentDataRnageFree(-1);
                                }
                            }
                        }

                        // Once edited, the size and option lookups read custom-selected entries
                        // instead of default ones.
                        currentOrderItem.getData().setSizeEdited(true);

                        selectedSize = selectedType;
                        // Exactly the entries whose type equals the new size end up
                        // custom-selected; all others are cleared.
                        for (int i = 0; i < currentOrderItem.getData().getSizeList().size(); i++) {
                            if (currentOrderItem.getData().getSizeList().get(i).getSizeType().equals(selectedSize)) {
                                currentOrderItem.getData().getSizeList().get(i).setCustomSelected(true);
                                LogUtil.info("drinkSizeItemClickListener", "Selected type is " + currentOrderItem.getData().getSizeList().get(i).getSizeType());
                            } else {
                                currentOrderItem.getData().getSizeList().get(i).setCustomSelected(false);
                            }
                        }

                        if (drinkSizeHorizontalAdapter != null) {
                            drinkSizeHorizontalAdapter.setSelectedDrinkType(selectedType);
                        }

                        // The full rebuild refreshes option labels, which depend on the selected
                        // size.
                        updateLayout(false);
                        LogUtil.info("drinkSizeItemClickListener", "setSizeEdited " + currentOrderItem.getData().isSizeEdited());
                    }
                };

                // The size row is only offered when there is a choice of more than one size.
                if (currentOrderItem.getData().getSizeList().size() > 1) {
                    llDrinkSize.setVisibility(View.VISIBLE);
                } else {
                    llDrinkSize.setVisibility(View.GONE);
                }

                // A null adapter, after onResume or reset, gets a new one with the current list
                // and selection; otherwise the existing adapter is handed the list and refreshed
                // in place.
                if (drinkSizeHorizontalAdapter == null) {
                    drinkSizeHorizontalAdapter = new DrinkSizeHorizontalAdapter(getActivity(), orderItemDetailResult.getSizeList(), drinkSizeItemClickListener, selectedSize);
                    rvDrinkSize.setLayoutManager(customLayoutManager);
                    if(itemDecoration == null) {
                        itemDecoration = new VerticalDividerItemDecoration.Builder(getActivity())
                                .color(Color.TRANSPARENT)
                                .size((int) getContext().getResources().getDimension(R.dimen.button_padding_global))
                                .build();
                    }

                    // Avoid stacking the same divider again on each rebuild
                    rvDrinkSize.removeItemDecoration(itemDecoration);
                    rvDrinkSize.addItemDecoration(itemDecoration);
                    rvDrinkSize.setAdapter(drinkSizeHorizontalAdapter);
                } else {
                    drinkSizeHorizontalAdapter.setSizeList(orderItemDetailResult.getSizeList());
                    drinkSizeHorizontalAdapter.notifyDataSetChanged();
                }

                OrderItemResult.FreeUpgrade freeUpgrade = currentOrderItem.getData().getFreeUpgrade();
                String sizeUpReMind = "";
                String sizeUpReMindDate = "";
                // The reminder needs both a description and a formatted expiry date; a free
                // upgrade with an empty expiry date keeps the row hidden.
                if (freeUpgrade != null) {
                    sizeUpReMind = freeUpgrade.getDescription();
                    String expiryDate = freeUpgrade.getExpiryDate();
                    if (!TextUtils.isEmpty(expiryDate)) {
                        sizeUpReMindDate = GeneralUtils.convertServerTimeToString(freeUpgrade.getExpiryDate(), GeneralUtils.DATE_FORMAT_FULL_DATE_2);
                    }
                }
                if (!TextUtils.isEmpty(sizeUpReMind) && !TextUtils.isEmpty(sizeUpReMindDate)) {
                    //not empty
                    llSizeRemind.setVisibility(View.VISIBLE);
                    tvSizeRemind.setText(sizeUpReMind);

                    // The expiry label text and the formatted date are joined with a single space.
                    String tempString = getString(R.string.order_item_detail_expires) + " " + sizeUpReMindDate;
                    tvSizeRemindDate.setText(tempString);

                } else {
                    //empty
                    llSizeRemind.setVisibility(View.GONE);
                }
                ArrayList<OrderItemResult.FreeCustomizations> freeCustomizations = orderItemDetailResult.getFreeCustomizations();

                if (freeCustomizations != null) {

                    // One or more free customization rows is enough to show the customization
                    // heading later.
                    if (freeCustomizations.size() > 0) {
                        isNeedAddOption = true;
                    }

                    // One tappable row per free customization category, showing the category name
                    // and the option currently in effect.
                    for (int i = 0; i < freeCustomizations.size(); i++) {
                        View categoryView = LayoutInflater.from(getContext()).inflate(R.layout.item_order_item_detail_select, null);
                        final CustomTextView selectItem = (CustomTextView) categoryView.findViewById(R.id.tv_select_item);

                        final CustomTextView selectOption = (CustomTextView) categoryView.findViewById(R.id.tv_select_option);
                        final ImageView ivArrow = (ImageView) categoryView.findViewById(R.id.iv_arrow);

                        final String selectItemStr = freeCustomizations.get(i).getName();
                        selectItem.setText(selectItemStr);

                        boolean isAddOption = false;
                        String selectOptionStr = "";
                        ArrayList<OrderItemResult.Option> options = freeCustomizations.get(i).getOptions();
                        // Without a break, the last custom-selected option supplies the label; if
                        // none is custom-selected, the last default option is used instead.
                        for (int j = 0; j < options.size(); j++) {
                            if (options.get(j).isCustomSelected()) {
                                isAddOption = true;
                                selectOptionStr = OrderUtil.getHasDefaultOptionName(options.get(j), defaultSize);
                            }
                        }

                        if (!isAddOption) {
                            for (int j = 0; j < options.size(); j++) {
                                if (options.get(j).isDefault()) {
                                    selectOptionStr = OrderUtil.getHasDefaultOptionName(options.get(j), defaultSize);
                                }
                            }
                        }

                        final boolean isGoSelectOptionPage;

                        boolean isDisplay = false;

                        // Only the first option's data type is checked; an "int" first option
                        // makes the whole row a number row opened on the int picker, and anything
                        // else opens the list picker.
                        if (options.size() > 0 && options.get(0).getDataType().equalsIgnoreCase("int")) {
                            int currentDataRnageFree = options.get(0).getCurrentDataRnageFree();

                            LogUtil.info(TAG, "getCurrentDataRnageFree: " + currentDataRnageFree);
                            LogUtil.info(TAG, "getCurrentDataRnageFree size: " + options.get(0).toString());
                            LogUtil.info(TAG, "getCurrentDataRnageFree sizeTypeStr: " + defaultSize);

                            // -1 means no value was chosen since the last reset, so the default
                            // for the current size is shown with the unit name.
                            if (currentDataRnageFree == -1) {
                                selectOptionStr = OrderUtil.getDefaultOptionIntValue(options.get(0), defaultSize) + " " + options.get(0).getUnitName();
                            } else {
                                selectOptionStr = currentDataRnageFree + " " + options.get(0).getUnitName();
                            }

                            // Display-only number rows hide the arrow and ignore taps.
                            isDisplay = options.get(0).isDisplayOnly();
                            isGoSelectOptionPage = false;
                        } else {
                            isGoSelectOptionPage = true;
                        }

                        final boolean finalDisplay = isDisplay;

                        if (finalDisplay) {
                            ivArrow.setVisibility(View.INVISIBLE);
                        }

                        // Rows with no option text keep the option label in its layout default.
                        if (!TextUtils.isEmpty(selectOptionStr)) {
                            selectOption.setVisibility(View.VISIBLE);
                            selectOption.setText(selectOptionStr);
                        }

                        // Captured copies of the loop index and size so each row's listener opens
                        // its own category with the size in effect when the row was built.
                        final int catIndex = i;

                        final String finalSizeTypeStr = defaultSize;
                        categoryView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // While an add is in progress, or for display-only rows, a tap
                                // does nothing.
                                if (!isAdding) {

                                    if (finalDisplay) {
                                        return;
                                    }

                                    GAManager.sendScreenView(StarbucksApplication.getInstance(), "Order_Customization Options");
                                    FAManager.sendScreenView(getActivity(), "Order_Customization Options");

                                    OrderItemDetailSelectOptionFragment orderItemDetailSelectOptionFragment = new OrderItemDetailSelectOptionFragment();
                                    OrderItemDetailSelectIntOptionFragment orderItemDetailSelectIntOptionFragment = new OrderItemDetailSelectIntOptionFragment();
                                    Bundle bundle = new Bundle();
                                    // Here index is the field, since this loop has no local of
                                    // that name, so the option screen edits the same item as this
                                    // one.
                                    bundle.putInt("position", index);
                                    bundle.putInt("catIndex", catIndex);
                                    bundle.putSerializable("optionTypeEnum", OrderUtil.OptionType.freeCustomizations);

                                    bundle.putString("optionName", selectItemStr);
                                    bundle.putString("sizeTypeStr", finalSizeTypeStr);

                                    // Choice made when the row was built: list options go to the
                                    // select screen, number options to the int screen.
                                    if (isGoSelectOptionPage) {
                                        orderItemDetailSelectOptionFragment.setArguments(bundle);
                                        ((MainActivity) getActivity()).replaceFragmentNoBottomBar(orderItemDetailSelectOptionFragment);
                                    } else {
                                        orderItemDetailSelectIntOptionFragment.setArguments(bundle);
                                        ((MainActivity) getActivity()).replaceFragmentNoBottomBar(orderItemDetailSelectIntOptionFragment);
                                    }


                                }
                            }
                        });
                        //Add to linear layout
                        llCustomOption.addView(categoryView);
                    }
                }

                // Paid customizations are summarised as read-only lines; a null or empty list
                // hides the whole add-in section.
                ArrayList<OrderItemResult.PaidCustomizations> paidCustomizations = orderItemDetailResult.getPaidCustomizations();
                if (paidCustomizations == null) {
                    addInRootView.setVisibility(View.GONE);
                } else if (paidCustomizations.size() == 0) {
                    addInRootView.setVisibility(View.GONE);
                } else {
                    // Cleared before refilling; checkIsPayOption later counts these children to
                    // decide whether paid options were used.
                    llAddIn.removeAllViews();
                    for (int i = 0; i < paidCustomizations.size(); i++) {
                        ArrayList<OrderItemResult.Category> categories = paidCustomizations.get(i).getCategories();

                        for (int j = 0; j < categories.size(); j++) {
                            String name = "";
                            String msgLabel = "";
                            boolean isHideClick = true;

                            OrderItemResult.Category category = categories.get(j);
                            // Categories flagged as not shown are skipped entirely.
                            if (category.isNotShowCategory()) {
                                continue;
                            }

                            ArrayList<OrderItemResult.Option> options = category.getOptions();
                            for (int k = 0; k < options.size(); k++) {
                                OrderItemResult.Option option = options.get(k);
                                // A positive range value is listed as count, unit and category,
                                // for example 2, "pumps" and "Syrup" give "2 pumps Syrup";
                                // otherwise only custom-selected options are listed, as "category:
                                // option".
                                if (option.getCurrentDataRnage() > 0) {
                                    //是data.dataRamge选项,取currentDataRnage值
                                    name = option.getCurrentDataRnage() + " " + option.getUnitName() + " " + category.getName();

                                    OrderUtil.addCustomOptionTextToLayout(getContext(), name, llAddIn, isHideClick, msgLabel);
                                } else {
                                    if (option.isCustomSelected()) {
                                        //dont add the item that has no changed. and not default
                                        String str = category.getName() + ": " + option.getName();
                                        //封装好的添加到LinearLayout的方法
                                        OrderUtil.addCustomOptionTextToLayout(getContext(), str, llAddIn, isHideClick, msgLabel);
                                    }
                                }
                            }
                        }
                    }
                    // The heading is shown whenever paid customizations exist, even if no line was
                    // added for them.
                    isNeedAddOption = true;
                }
                if (isNeedAddOption) {
                    tvDrinkCustomization.setVisibility(View.VISIBLE);
                } else {
                    tvDrinkCustomization.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected String setButtonText() {
        // An item already in the list gets an empty main button label; only a new item offers the
        // add-to-order text.
        return index >= 0 ? "" : getString(R.string.order_item_detail_add_order);
    }

    @Override
    protected MainButtonListener setButtonListener() {
        return new MainButtonListener() {
            @Override
            public void onButtonClick() {
                GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_PRODUCT_DETAILS, GAEvent.ACTION_BUTTON, GAEvent.LABEL_ADD_TO_ORDER);
                FAManager.sendEventItemName(FAEvent.EVENT_PRODUCT_DETAILS, FAEvent.LABEL_ADD_TO_ORDER);

                // Adding works only for the temp item and only once at a time; checkIsCanAddToList
                // is asked whether one more item fits and stops here if not.
                if (index < 0 && !isAdding) {
                    boolean canAdd = OrderUtil.checkIsCanAddToList((MainActivity) getActivity(), 1);
                    if (!canAdd) {
                        return;
                    }
                    // Set before the snack bar and animation so taps during them are ignored until
                    // itemAdded clears it.
                    isAdding = true;

                    String imageUrl = OrderUtil.tempOrderItem.getCurrentOrderItemResult().getData().getImage();
                    String type = OrderUtil.tempOrderItem.getType();

                    // The "%s" in the message text is replaced with the item name.
                    String message = getString(R.string.order_item_detail_one_item_added).replace("%s", OrderUtil.tempOrderItem.getName());
                    ((MainActivity) getActivity()).showSnackBarMessage(message);
                    // Back navigation stays blocked until the animation callback or onPause sets
                    // this back to true.
                    GlobalClass.CAN_BACK = false;

                    // Runs before the copy below so the paid-edited flag is part of the stored
                    // item; at this point orderItem is the temp item because index is negative.
                    checkIsPayOption();

                    // The Gson round trip produces a separate object graph, so later edits to the
                    // temp item do not change the entry added to the list.
                    String resultStr = new Gson().toJson(OrderUtil.tempOrderItem);
                    OrderItem orderItem = new Gson().fromJson(resultStr, OrderItem.class);
                    OrderUtil.orderItemList.add(orderItem);

                    ((MainActivity) getActivity()).showAddOneItem(imageUrl, bitmap, type, new AddOrderItemInterface() {
                        @Override
                        public void itemAdded() {
                            ((MainActivity) getActivity()).goneSnackBar();
                            // The animation has finished, so the screen and back navigation work
                            // again.
                            isAdding = false;
                            GlobalClass.CAN_BACK = true;
                        }
                    });
                }
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called with false here and with true in onPause and onDestroy, so the flag is restored
        // whenever the screen leaves.
        setActivityFixSystemWidnows(false);

        ((MainActivity) getActivity()).showBottomBarNoSelectStoreListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back is ignored while adding; for a new item it also sets isGoReviewFragment to
                // true before going back.
                if (!isAdding) {
                    if (index >= 0) {
                        getActivity().onBackPressed();
                    } else {
                        OrderUtil.isGoReviewFragment = true;
                        getActivity().onBackPressed();
                    }
                }
            }
        });
        ((MainActivity) getActivity()).setBottomBarVisibility(View.GONE);

        // Forces a fresh size adapter, and true reloads the image, so changes made on option
        // screens show up when returning here.
        drinkSizeHorizontalAdapter = null;
        updateLayout(true);
    }

    /**
     * Treats any summary line in the add-in list as proof that paid options were used; it only
     * ever sets the flag to true, never back to false.
     */
    private void checkIsPayOption() {
        if (llAddIn.getChildCount() > 0) {
            // Paid option is selected
            orderItem.getCurrentOrderItemResult().getData().setPayEdited(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Records paid use whenever the screen is left, not only when the item is added.
        checkIsPayOption();

        // Back navigation is re-enabled here in case the screen is left while an add animation is
        // still running.
        GlobalClass.CAN_BACK = true;
        setActivityFixSystemWidnows(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Also called in onResume; the matching reset to true happens in onPause and onDestroy.
        setActivityFixSystemWidnows(false);

        GAManager.sendScreenView(StarbucksApplication.getInstance(), "Order_Detail");
        FAManager.sendScreenView(getActivity(), "Order_Detail");
    }

    /**
     * Unlike the size loop in updateLayout, this takes the first matching entry: the default size
     * before any edit, the custom-selected size after; with no match selectedSize keeps its
     * previous value.
     */
    private void getSizeItem() {
        if (!currentOrderItem.getData().isSizeEdited()) {
            for (int i = 0; i < currentOrderItem.getData().getSizeList().size(); i++) {
                if (currentOrderItem.getData().getSizeList().get(i).isDefault()) {
                    selectedSize = currentOrderItem.getData().getSizeList().get(i).getSizeType();
                    return;
                }
            }
        } else {
            for (int i = 0; i < currentOrderItem.getData().getSizeList().size(); i++) {
                if (currentOrderItem.getData().getSizeList().get(i).isCustomSelected()) {
                    selectedSize = currentOrderItem.getData().getSizeList().get(i).getSizeType();
                    return;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        setActivityFixSystemWidnows(true);
    }
}
