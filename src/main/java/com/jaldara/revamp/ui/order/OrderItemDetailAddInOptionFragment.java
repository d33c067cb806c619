/*
 * Builds an editable list of an order item's paid add-in customizations and writes each change
 * straight back into that item's current result. The item is resolved from the shared OrderUtil
 * state, either the list entry at the "position" argument or the temporary item when the position
 * is negative. Each call to updateLayout clears the list and rebuilds it from the model. Each
 * paid-customization group becomes a section holding one row per visible category: "bool" rows
 * open OrderItemDetailSelectOptionFragment, and "int" rows carry minus and plus steppers that save
 * the new count and rebuild. Reset copies the default paid customizations back over the current
 * ones.
 */
package com.jaldara.revamp.ui.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.R;
import com.jaldara.revamp.StarbucksApplication;
import com.jaldara.revamp.activity.BaseActivity;
import com.jaldara.revamp.activity.MainActivity;
import com.jaldara.revamp.firebaseAnalytics.FAEvent;
import com.jaldara.revamp.firebaseAnalytics.FAManager;
import com.jaldara.revamp.ga.GAEvent;
import com.jaldara.revamp.ga.GAManager;
import com.jaldara.revamp.item.OrderItem;
import com.jaldara.revamp.listener.MainButtonListener;
import com.jaldara.revamp.net.result.OrderItemResult;
import com.jaldara.revamp.ui.BaseFragment;
import com.jaldara.revamp.util.GeneralUtils;
import com.jaldara.revamp.util.LogUtil;
import com.jaldara.revamp.util.OrderUtil;
import com.jaldara.revamp.view.CustomTextView;

import java.lang.reflect.Type;
import java.util.ArrayList;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

public class OrderItemDetailAddInOptionFragment extends BaseFragment {
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private View topToolbar;
    private LinearLayout llOptionRoot;

    private View btnReset;
    private AppBarLayout ablTop;
    private CoordinatorLayout cdlContent;
    private NestedScrollView nsvTop;

    private OrderItem orderItem;

    /**
     * Position of the item in OrderUtil.orderItemList, or a negative value for the temporary item;
     * updateLayout refreshes it from the arguments, and the bool row listener passes the field
     * itself on as "position".
     */
    private int index=-1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // findView must run before config, because config reads the bound views and builds the
        // list through updateLayout.
        View view = inflater.inflate(R.layout.item_order_item_detail_add_in, container, false);
        findView(view);
        config();

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Screen views go to both analytics managers once per fragment creation, not on each
        // resume.
        GAManager.sendScreenView(StarbucksApplication.getInstance(), "Order_Add-ins");
        FAManager.sendScreenView(getActivity(), "Order_Add-ins");
    }

    private void findView(View view){
        collapsingToolbarLayout = (CollapsingToolbarLayout) view.findViewById(R.id.ctb_sign_in);
        topToolbar = view.findViewById(R.id.tb_top);
        llOptionRoot = (LinearLayout) view.findViewById(R.id.ll_add_in_option);
        btnReset = view.findViewById(R.id.btn_reset);
        ablTop = (AppBarLayout) view.findViewById(R.id.abl_top);
        cdlContent = (CoordinatorLayout) view.findViewById(R.id.cdl_content);
        nsvTop = (NestedScrollView) view.findViewById(R.id.nsv_top);
    }

    private void config(){
        String titleStr = getString(R.string.order_item_detail_add_in);
        GlobalClass.setTopToolBarLayout(topToolbar, (BaseActivity) getActivity(), null, 0, null, null, 0, null);
        GlobalClass.setCollapsingToolbarLayout(collapsingToolbarLayout, titleStr);
        updateLayout();
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_REWARD_DETAILS, GAEvent.ACTION_BUTTON, GAEvent.LABEL_OPTION_RESET);
                FAManager.sendEventItemName(FAEvent.EVENT_SHARE_REWARD_DETAILS, FAEvent.LABEL_OPTION_RESET);

                // Reset parses the stored default JSON and serialises its paid customizations to
                // JSON and back. The round trip gives the current result a new list of new
                // objects, so later stepper edits never touch the parsed default, and the stored
                // string stays as it was for the next reset.
                String orderItemResultStrDefault = orderItem.getDefaultOrderItemResultStr();
                OrderItemResult defaultOrderItemResult = new Gson().fromJson(orderItemResultStrDefault, OrderItemResult.class);
                String defaultPaidCustomizationStr = new Gson().toJson(defaultOrderItemResult.getData().getPaidCustomizations());
                // The TypeToken keeps the generic type that erasure would drop, so Gson builds
                // PaidCustomizations elements instead of generic maps.
                Type defaultPaidCustomizationsType = new TypeToken<ArrayList<OrderItemResult.PaidCustomizations>>(){}.getType();
                final ArrayList<OrderItemResult.PaidCustomizations> defaultPaidCustomizations = new Gson().fromJson(defaultPaidCustomizationStr, defaultPaidCustomizationsType);
                OrderItemResult orderItemResult = orderItem.getCurrentOrderItemResult();
                orderItemResult.getData().setPaidCustomizations(defaultPaidCustomizations);

                // Rebuild first so the rows show the default values, then scroll the nested scroll
                // view and app bar back to the top.
                updateLayout();
                GlobalClass.nestedScrollViewScrollToTop(nsvTop, cdlContent, ablTop);
            }
        });
    }

    private void updateLayout(){
        // The item is re-resolved on every rebuild, so stepper edits and resets always draw the
        // current list entry. With no arguments, the item resolved earlier is kept.
        if (getArguments() != null) {
            index = getArguments().getInt("position", -1);

            if (index >= 0){
                orderItem = OrderUtil.orderItemList.get(index);
            }
            else{
                orderItem = OrderUtil.tempOrderItem;
            }
        }

        // Clearing first matters because every click rebuilds; without it each rebuild would
        // append a second copy of all sections.
        llOptionRoot.removeAllViews();

        ArrayList<OrderItemResult.PaidCustomizations> paidCustomizations = orderItem.getCurrentOrderItemResult().getData().getPaidCustomizations();
        for (int payListIndex=0; payListIndex<paidCustomizations.size(); payListIndex++){

            String catNameStr = paidCustomizations.get(payListIndex).getName();
            // Each group gets its own section view, inflated with no parent and added to the root
            // at the end of the loop body.
            View catView = LayoutInflater.from(getContext()).inflate(R.layout.item_order_item_detail_add_in_cat, null);
            CustomTextView tvCatName = (CustomTextView) catView.findViewById(R.id.tv_cat_name);
            LinearLayout llOption = (LinearLayout) catView.findViewById(R.id.ll_option);
            LinearLayout llCatHints = (LinearLayout) catView.findViewById(R.id.ll_cat_hints);
            CustomTextView tvCatHints = (CustomTextView) catView.findViewById(R.id.tv_cat_hints);
            // The group hint appears only when the free-shot object exists and its description is
            // non-empty; otherwise the hint area is hidden.
            OrderItemResult.FreeShot freeShot = paidCustomizations.get(payListIndex).getFreeShot();
            String catHintsStr = "";
            if (freeShot != null){
                catHintsStr = freeShot.getDescription();
            }
            if (!TextUtils.isEmpty(catHintsStr)){
                llCatHints.setVisibility(View.VISIBLE);
                tvCatHints.setText(catHintsStr);
            }
            else{
                llCatHints.setVisibility(View.GONE);
            }
            View viewSeparator = catView.findViewById(R.id.view_separator);

            tvCatName.setText(catNameStr);
            llOption.removeAllViews();

            ArrayList<OrderItemResult.Category> categories = paidCustomizations.get(payListIndex).getCategories();
            for (int catIndex=0; catIndex<categories.size(); catIndex++){
                // Categories flagged isNotShowCategory are skipped entirely, so they get no row
                // and no click handling.
                if (!categories.get(catIndex).isNotShowCategory()){
                    ArrayList<OrderItemResult.Option> options = categories.get(catIndex).getOptions();
                    final String optionNameStr = categories.get(catIndex).getName();
                    OrderItemResult.FreeShot headerFreeShot = categories.get(catIndex).getFreeShot();
                    // A second free-shot description on the category itself is shown as the hint
                    // on int rows.
                    LogUtil.info(TAG, "freeShot:"+headerFreeShot);

                    View optionView = null;
                    // The first option's data type picks the row layout for the whole category. A
                    // category with no options, or with a type other than "bool" or "int", leaves
                    // optionView null and adds nothing.
                    if (options.size()>0){
                        String dataTypeStr = options.get(0).getDataType();
                        // The comparison ignores case, so "BOOL" and "bool" both select the
                        // toggle-style row.
                        if (dataTypeStr.equalsIgnoreCase("bool")){
                            optionView = LayoutInflater.from(getContext()).inflate(R.layout.item_order_item_detail_add_in_bool, null);
                            CustomTextView tvSelectItem = (CustomTextView)optionView.findViewById(R.id.tv_select_item);
                            CustomTextView tvSelectOption = (CustomTextView)optionView.findViewById(R.id.tv_select_option);
                            tvSelectItem.setText(optionNameStr);
                            String hintsStr = "";
                            // This loop variable hides the index field only inside the loop. When
                            // several options are selected, the last one's name is shown.
                            for (int index=0; index<options.size(); index++){
                                if (options.get(index).isCustomSelected()){
                                    hintsStr = options.get(index).getName();
                                }
                            }
                            if (!TextUtils.isEmpty(hintsStr)){
                                tvSelectOption.setVisibility(View.VISIBLE);
                                tvSelectOption.setText(hintsStr);
                            }

                            // Final copies of the loop counters let the click listener open the
                            // selection screen for this exact group and category.
                            final int finalPayListIndex = payListIndex;
                            final int finalCatIndex = catIndex;
                            optionView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    GAManager.sendScreenView(StarbucksApplication.getInstance(), "Order_Add-ins Options");
                                    FAManager.sendScreenView(getActivity(), "Order_Add-ins Options");
                                    OrderItemDetailSelectOptionFragment fragment = new OrderItemDetailSelectOptionFragment();
                                    Bundle bundle = new Bundle();
                                    // Outside the loop, index refers to the field, so the
                                    // selection screen resolves the same order item as this
                                    // fragment.
                                    bundle.putInt("position", index);
                                    bundle.putInt("payListIndex", finalPayListIndex);
                                    bundle.putInt("catIndex", finalCatIndex);
                                    // The option type tells the selection screen to edit paid
                                    // customizations rather than free ones.
                                    bundle.putSerializable("optionTypeEnum", OrderUtil.OptionType.paidCustomizations);
                                    bundle.putString("optionName", optionNameStr);
                                    fragment.setArguments(bundle);
                                    ((MainActivity)getActivity()).replaceFragmentNoBottomBar(fragment);
                                }
                            });

                        }
                        else if (dataTypeStr.equalsIgnoreCase("int")){
                            optionView = LayoutInflater.from(getContext()).inflate(R.layout.item_order_item_detail_add_in_int, null);
                            CustomTextView tvSelectItem = (CustomTextView)optionView.findViewById(R.id.tv_select_item);
                            CustomTextView tvSelectOption = (CustomTextView)optionView.findViewById(R.id.tv_select_option);
                            CustomTextView tvHints = (CustomTextView) optionView.findViewById(R.id.tv_hints);
                            View btnMinus = optionView.findViewById(R.id.btn_minus);
                            View btnAdd = optionView.findViewById(R.id.btn_add);
                            View llHints = optionView.findViewById(R.id.ll_hints);
                            ImageView ivMinus = (ImageView) optionView.findViewById(R.id.iv_minus);
                            ImageView ivAdd = (ImageView) optionView.findViewById(R.id.iv_add);

                            String hintsStr = "";
                            // The int row's hint comes from the category's own free shot, not the
                            // group's.
                            if (headerFreeShot != null){
                                hintsStr = headerFreeShot.getDescription();
                            }
                            if (!TextUtils.isEmpty(hintsStr)){
                                llHints.setVisibility(View.VISIBLE);
                                tvHints.setText(hintsStr);
                            }
                            else{
                                llHints.setVisibility(View.GONE);
                            }

                            tvSelectItem.setText(optionNameStr);
                            OrderItemResult.Option option = categories.get(catIndex).getOptions().get(0);
                            hintsStr = "";
                            // The count is shown only when positive; a current value of 2 renders
                            // as "2" followed by a space and the unit name, and 0 shows no count.
                            if (option.getCurrentDataRnage() > 0){
                                hintsStr = option.getCurrentDataRnage()+" "+option.getUnitName();
                            }

                            if (!TextUtils.isEmpty(hintsStr)){
                                tvSelectOption.setVisibility(View.VISIBLE);
                                tvSelectOption.setText(hintsStr);
                            }

                            // The value is captured when the row is built. Each click saves a new
                            // value and rebuilds, which creates fresh listeners holding the
                            // updated count.
                            final int currentRange = option.getCurrentDataRnage();
                            // Hiding minus at zero is what keeps a decrement from producing a
                            // negative count.
                            if (option.getCurrentDataRnage() == 0){
                                btnMinus.setVisibility(View.INVISIBLE);
                            }
                            try{
                                // The upper bound is stored as a string. If it does not parse, the
                                // exception skips both listeners, so the row is still added with
                                // no working steppers.
                                final int dataToInt = Integer.parseInt(option.getDataRagneTo());
                                // At the maximum the add icon is only dimmed and stays clickable;
                                // the check in the add listener is what blocks the increment.
                                if (option.getCurrentDataRnage() == dataToInt){
                                    GeneralUtils.setLayoutAlpha(ivAdd, OrderUtil.alphaDimLevel);
                                }
                                else{
                                    GeneralUtils.setLayoutAlpha(ivAdd, 1);
                                }

                                final int finalPayListIndex = payListIndex;
                                final int finalCatIndex = catIndex;
                                final int finalDataToInt = dataToInt;
                                btnMinus.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Minus writes one less than the captured value into the
                                        // category's first option, the same option that drives the
                                        // row's display.
                                        final int updateCurrentList = currentRange-1;
                                        orderItem.getCurrentOrderItemResult().getData().getPaidCustomizations().get(finalPayListIndex).getCategories().get(finalCatIndex).getOptions().get(0).setCurrentDataRnage(updateCurrentList);
                                        updateLayout();
                                    }
                                });

                                btnAdd.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        int updateCurrentList = currentRange;
                                        // For a maximum of 3, values 0, 1 and 2 step up by one,
                                        // and a value of 3 leaves the model and layout unchanged.
                                        if (updateCurrentList < finalDataToInt){
                                            updateCurrentList++;
                                            orderItem.getCurrentOrderItemResult().getData().getPaidCustomizations().get(finalPayListIndex).getCategories().get(finalCatIndex).getOptions().get(0).setCurrentDataRnage(updateCurrentList);
                                            updateLayout();
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    if (optionView != null){
                        llOption.addView(optionView);
                    }
                }
            }



            // Only the last group's section hides its separator, so separators appear between
            // sections and never below the final one.
            if (payListIndex == paidCustomizations.size() - 1){
                viewSeparator.setVisibility(View.GONE);
            }
            llOptionRoot.addView(catView);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Nullable
    @Override
    protected MainButtonListener setButtonListener() {
        return null;
    }

    @Nullable
    @Override
    protected String setButtonText() {
        return null;
    }
}
