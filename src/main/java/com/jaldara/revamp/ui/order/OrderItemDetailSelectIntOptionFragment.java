/*
 * Edits one integer-valued free customization of an order item, chosen by the "catIndex" argument.
 * The value is changed through minus and plus steppers and a reset button. A stored value of -1
 * means no explicit choice, and the display then falls back to OrderUtil's default for the size
 * given in "sizeTypeStr". config reads the arguments, resolves the item and its current result,
 * and wires reset. onResume, which runs after config, rebuilds the row on every call; on the first
 * call only, it also records a JSON snapshot of the free customizations and the starting value.
 */
package com.jaldara.revamp.ui.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.R;
import com.jaldara.revamp.activity.BaseActivity;
import com.jaldara.revamp.item.OrderItem;
import com.jaldara.revamp.listener.MainButtonListener;
import com.jaldara.revamp.net.result.OrderItemResult;
import com.jaldara.revamp.ui.BaseFragment;
import com.jaldara.revamp.util.GeneralUtils;
import com.jaldara.revamp.util.LogUtil;
import com.jaldara.revamp.util.OrderUtil;
import com.jaldara.revamp.view.CustomTextView;

import java.util.ArrayList;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

public class OrderItemDetailSelectIntOptionFragment extends BaseFragment {
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private View topToolbar;

    private View btnReset;
    private CustomTextView tvReset;

    private LinearLayout llOption;
    private View btnNone;
    private CustomTextView tvRemark;
    private CustomTextView tvResetBtn;

    private String optionName;
    private OrderUtil.OptionType optionType;

    /**
     * The three indexes come from the arguments and default to -1 when a key is missing.
     */
    private int index;
    private int payListIndex;
    private int catIndex;
    private String sizeTypeStr;

    private OrderItem orderItem;
    private OrderItemResult orderItemResult;
    private String previewClassString;

    /**
     * Starting stored value, recorded on the first resume and only for items taken from the order
     * list.
     */
    private int initCurrentRange;

    private View viewPadding;

    /**
     * Ensures the snapshot is taken once per fragment instance; later resumes, such as returning
     * from another screen, only rebuild.
     */
    private boolean isFirstCreate = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_item_detail_option, container, false);
        findView(view);
        config();

        return view;
    }

    private void findView(View view){
        collapsingToolbarLayout = (CollapsingToolbarLayout) view.findViewById(R.id.ctb_sign_in);
        topToolbar = view.findViewById(R.id.tb_top);
        btnReset = view.findViewById(R.id.btn_reset);
        tvReset = (CustomTextView) view.findViewById(R.id.tv_reset);

        llOption = (LinearLayout) view.findViewById(R.id.ll_option);
        btnNone = view.findViewById(R.id.btn_none);
        tvRemark = (CustomTextView) view.findViewById(R.id.tv_remark);

        tvResetBtn = (CustomTextView) view.findViewById(R.id.tv_reset);
        viewPadding = view.findViewById(R.id.view_padding);
    }

    private void config(){
        if (getArguments() != null) {
            index = getArguments().getInt("position", -1);
            payListIndex = getArguments().getInt("payListIndex", -1);
            catIndex = getArguments().getInt("catIndex", -1);
            optionType = (OrderUtil.OptionType) getArguments().getSerializable("optionTypeEnum");
            // The option name defaults to an empty string before upper-casing, so a missing key
            // yields an empty title instead of failing.
            optionName = getArguments().getString("optionName", "").toUpperCase();
            sizeTypeStr = getArguments().getString("sizeTypeStr", "");

            String titleStr = optionName;
            GlobalClass.setTopToolBarLayout(topToolbar, (BaseActivity) getActivity(), null, 0, null, null, 0, null);
            GlobalClass.setCollapsingToolbarLayout(collapsingToolbarLayout, titleStr);
            viewPadding.setVisibility(View.GONE);

            // Only -1 selects the temporary item; any other value indexes the shared order list
            // directly.
            if (index == -1){
                orderItem = OrderUtil.tempOrderItem;
            }
            else{
                orderItem = OrderUtil.orderItemList.get(index);
            }

            llOption.removeAllViews();

            orderItemResult = orderItem.getCurrentOrderItemResult();

            // The reset label is a string resource whose "%s" token is replaced with the
            // upper-cased option name.
            tvReset.setText(getString(R.string.order_item_detail_option_reset).replace("%s", optionName));
            btnReset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Writing -1 clears the explicit choice, so the next rebuild shows the
                    // size-based default.
                    orderItem.getCurrentOrderItemResult().getData().getFreeCustomizations().get(catIndex).getOptions().get(0).setCurrentDataRnageFree(-1);
                    updateLayout();
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (isFirstCreate){
            isFirstCreate = false;
            if (getArguments() != null) {
                int position = getArguments().getInt("position", -1);
                // The snapshot needs a position inside the shared list, so edits to the temporary
                // item never record one.
                if (position >= 0 && OrderUtil.orderItemList.size()>position) {
                    ArrayList<OrderItemResult.FreeCustomizations> freeCustomizationsPreview = orderItem.getCurrentOrderItemResult().getData().getFreeCustomizations();
                    previewClassString = new Gson().toJson(freeCustomizationsPreview);
                    initCurrentRange = orderItemResult.getData().getFreeCustomizations().get(catIndex).getOptions().get(0).getCurrentDataRnageFree();
                    LogUtil.info("OrderItemDetailSelectIntOptionFragment", "AddIn previewSaveOrderItems: "+previewClassString);

                }

            }
        }
        else{
            LogUtil.info("OrderItemDetailSelectIntOptionFragment", "second on Resume");
        }

        // Rebuilding on every resume keeps the row in step with the model even when it changed
        // while this screen was hidden.
        updateLayout();
    }

    private void updateLayout(){
        // Clearing first keeps a single row, since each stepper click or reset rebuilds the whole
        // view.
        llOption.removeAllViews();

        ArrayList<OrderItemResult.Option> options = orderItemResult.getData().getFreeCustomizations().get(catIndex).getOptions();

        orderItemResult.getData().getFreeCustomizations().get(catIndex).getOptions();

        View optionView = LayoutInflater.from(getContext()).inflate(R.layout.item_order_item_detail_add_in_int, null);
        TextView tvSelectItem = (TextView)optionView.findViewById(R.id.tv_select_item);
        TextView tvSelectOption = (TextView)optionView.findViewById(R.id.tv_select_option);

        View btnMinus = optionView.findViewById(R.id.btn_minus);
        View btnAdd = optionView.findViewById(R.id.btn_add);
        ImageView ivMinus = (ImageView) optionView.findViewById(R.id.iv_minus);
        ImageView ivAdd = (ImageView) optionView.findViewById(R.id.iv_add);

        tvSelectItem.setText(orderItemResult.getData().getFreeCustomizations().get(catIndex).getName());

        OrderItemResult.Option option = options.get(0);
        String hintsStr = "";
        int currentRange = 0;
        // Example: with a stored -1 and a size default of 2, the row shows "2" plus the unit name,
        // and the steppers work from 2; a stored 3 shows and works from 3.
        if (option.getCurrentDataRnageFree() == -1){
            hintsStr = OrderUtil.getDefaultOptionIntValue(option, sizeTypeStr)+" "+option.getUnitName();
            currentRange = OrderUtil.getDefaultOptionIntValue(option, sizeTypeStr);
        }
        else{
            // An explicit value is labelled with the unit name, like the default case above.
            hintsStr = option.getCurrentDataRnageFree()+" "+option.getUnitName();
            currentRange = option.getCurrentDataRnageFree();
        }

        if (!TextUtils.isEmpty(hintsStr)){
            tvSelectOption.setVisibility(View.VISIBLE);
            tvSelectOption.setText(hintsStr);
        }

        // This compares the effective value, so the minus button is hidden whenever the shown
        // value, including the default, equals the lower bound. A lower bound that
        // does not parse throws here, outside the try block.
        if (currentRange == Integer.parseInt(option.getDataRagneFrom())){
            btnMinus.setVisibility(View.INVISIBLE);

        }

        try{
            // If the upper bound does not parse, neither listener is attached and the row is added
            // with inactive steppers.
            final int maxCount = Integer.parseInt(option.getDataRagneTo());
            // Dimming compares the stored value, not the effective one, so while the value is -1
            // the add icon stays at full opacity.
            if (option.getCurrentDataRnageFree() == maxCount){
                GeneralUtils.setLayoutAlpha(ivAdd, OrderUtil.alphaDimLevel);
            }
            else{
                GeneralUtils.setLayoutAlpha(ivAdd, 1);
            }

            // Both listeners step from the effective value. Pressing minus while showing a default
            // of 2 stores an explicit 1.
            final int finalCurrentRange = currentRange;
            btnMinus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int updateCurrentList = finalCurrentRange - 1;
                    orderItem.getCurrentOrderItemResult().getData().getFreeCustomizations().get(catIndex).getOptions().get(0).setCurrentDataRnageFree(updateCurrentList);
                    updateLayout();
                }
            });

            btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int updateCurrentList = finalCurrentRange;
                    // For a maximum of 4, a shown value of 4 leaves the model unchanged and skips
                    // the rebuild.
                    if (updateCurrentList < maxCount){
                        updateCurrentList++;
                        orderItem.getCurrentOrderItemResult().getData().getFreeCustomizations().get(catIndex).getOptions().get(0).setCurrentDataRnageFree(updateCurrentList);
                        updateLayout();
                    }

                }
            });
        }
        catch (Exception e){
            e.printStackTrace();
        }

        // The freshly built row replaces the previous one that was cleared at the start of this
        // method.
        llOption.addView(optionView);

    }

    @Nullable
    @Override
    protected MainButtonListener setButtonListener() {
        // No main button listener or text is supplied to the base fragment for this screen.
        return null;
    }

    @Nullable
    @Override
    protected String setButtonText() {
        return null;
    }
}
