/*
 * Shows one past payment as a receipt screen. onCreate reports a screen view to both analytics
 * managers, using the "Title" argument in the name. onCreateView inflates the layout, then
 * findView binds the widgets of the two included sections, then config sets up the toolbar. config
 * also parses the receipt passed as JSON under "Object" and fills the purchase section with rows
 * built by the add* helpers, formatting amounts with createDollarString. The toolbar back action
 * copies fromWhere into a static field of PayTransactionHistoryFragment before going back.
 */
package com.jaldara.revamp.ui.pay;

import android.content.Context;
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
import com.jaldara.revamp.activity.MainActivity;
import com.jaldara.revamp.firebaseAnalytics.FAManager;
import com.jaldara.revamp.ga.GAManager;
import com.jaldara.revamp.listener.MainButtonListener;
import com.jaldara.revamp.listener.TopBarListener;
import com.jaldara.revamp.net.result.EReceiptListResult;
import com.jaldara.revamp.ui.BaseFragment;
import com.jaldara.revamp.util.GeneralUtils;
import com.jaldara.revamp.util.LogUtil;
import com.jaldara.revamp.view.CustomTextView;
import com.jaldara.revamp.view.CustomViewPager;

import me.relex.circleindicator.CircleIndicator;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

public class PayTransactionHistoryDetailsFragment extends BaseFragment {
    /**
     * Read from the "fromWhere" argument in config, defaulting to "", and handed to
     * PayTransactionHistoryFragment.FROMWHERE when the user taps back.
     */
    private String fromWhere;
    /**
     * Set in config from the context's system service. The add* helpers return silently while it
     * is null, so they only produce rows after config has run.
     */
    private LayoutInflater inflater;
    /**
     * Stays null when there are no arguments. Gson also returns null when the "Object" string is
     * absent. In either case no receipt content is displayed.
     */
    private EReceiptListResult.EReceiptListItem eReceiptListItem;

    private CollapsingToolbarLayout collapsingToolbarLayout;
    private View topToolbar;

    // Reload Card & Redeem Rewards
    private View vReloadRedeem;
    /**
     * Each of these is looked up inside vReloadRedeem rather than the whole layout, because both
     * sections reuse ids such as tv_date_time, tv_code, vp_rewards_details and ci_indicator.
     */
    private LinearLayout llReward, llDetails, llWifi, llActCode, llReload;
    private ImageView ivReloadCard;
    private CustomViewPager vpReward;
    private CircleIndicator ciIndicator;
    private CustomTextView tvDetailsTitle, tvCardTitle, tvCardAmount, tvDateTime, tvStore, tvSsid , tvCode, tvWifi;
    private View vSeparator1, vSeparator2;

    // Purchase
    private View vPurchase;
    private LinearLayout llRewardlayout, llItem, llTax, llPayment, llSsid, llCode;
    private CustomViewPager vpPruchaseReward;
    private CircleIndicator ciPurchaseIndicator;
    private CustomTextView tvStoreName, tvStoreAddress, tvOrderNo, tvPurchaseDateTime, tvPurchaseSsid, tvPurchaseCode,
            tvPurchaseWifi, tvQty, tvRounding, tvAmount, tvTax;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_pay_transaction_history_details, container, false);
        // findView must come before config, because config and everything it calls read the bound
        // fields.
        findView(v);
        config();
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() can be null, and the resulting exception is caught and only printed, so
        // analytics never stops the fragment being created. For example, Title "Purchase" gives
        // "Pay_Transaction Detail Page_Purchase".
        try {
            String screenName = "Pay_Transaction Detail Page_" + getArguments().getString("Title", "");
            GAManager.sendScreenView(StarbucksApplication.getInstance(), screenName);
            FAManager.sendScreenView(getActivity(), screenName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void findView(View v) {
        collapsingToolbarLayout = v.findViewById(R.id.ctb_sign_in);
        topToolbar = v.findViewById(R.id.tb_top);

        // Scoping each lookup to its included section keeps widgets that share an id bound to the
        // right section.
        vReloadRedeem = v.findViewById(R.id.view_reload_reward);
        llReward = vReloadRedeem.findViewById(R.id.ll_redeemed_rewards);
        vpReward = vReloadRedeem.findViewById(R.id.vp_rewards_details);
        ciIndicator = vReloadRedeem.findViewById(R.id.ci_indicator);
        llReload = vReloadRedeem.findViewById(R.id.ll_reload);
        ivReloadCard = vReloadRedeem.findViewById(R.id.iv_card_icon);
        tvDetailsTitle = vReloadRedeem.findViewById(R.id.tv_details_title);
        tvCardTitle = vReloadRedeem.findViewById(R.id.tv_card_title);
        tvCardAmount = vReloadRedeem.findViewById(R.id.tv_card_amount);
        tvDateTime  = vReloadRedeem.findViewById(R.id.tv_date_time);
        llDetails = vReloadRedeem.findViewById(R.id.ll_details_in_store);
        tvStore = vReloadRedeem.findViewById(R.id.tv_store);
        tvSsid = vReloadRedeem.findViewById(R.id.tv_ssd);
        tvCode = vReloadRedeem.findViewById(R.id.tv_code);
        tvWifi = vReloadRedeem.findViewById(R.id.tv_free_wifi);
        llWifi = vReloadRedeem.findViewById(R.id.ll_wifi);
        llActCode = vReloadRedeem.findViewById(R.id.ll_act_code);
        vSeparator1 = vReloadRedeem.findViewById(R.id.view_sep1);
        vSeparator2 = vReloadRedeem.findViewById(R.id.view_sep2);

        // vpPruchaseReward and ciPurchaseIndicator use the same ids as vpReward and ciIndicator,
        // and are told apart only by searching from vPurchase.
        vPurchase = v.findViewById(R.id.view_purchase);
        llRewardlayout = vPurchase.findViewById(R.id.ll_rewards);
        vpPruchaseReward = vPurchase.findViewById(R.id.vp_rewards_details);
        ciPurchaseIndicator = vPurchase.findViewById(R.id.ci_indicator);
        tvStoreName = vPurchase.findViewById(R.id.tv_store_name);
        tvStoreAddress = vPurchase.findViewById(R.id.tv_store_address);
        tvOrderNo = vPurchase.findViewById(R.id.tv_order_no);
        tvPurchaseDateTime = vPurchase.findViewById(R.id.tv_date_time);
        tvPurchaseSsid = vPurchase.findViewById(R.id.tv_wifi_ssid);
        tvPurchaseCode = vPurchase.findViewById(R.id.tv_code);
        tvPurchaseWifi = vPurchase.findViewById(R.id.tv_wifi);
        llItem = vPurchase.findViewById(R.id.ll_item_list);
        tvQty = vPurchase.findViewById(R.id.tv_total_qty);
        llTax = vPurchase.findViewById(R.id.ll_tax);
        tvTax = vPurchase.findViewById(R.id.tv_tax);
        tvRounding = vPurchase.findViewById(R.id.tv_rounding);
        tvAmount = vPurchase.findViewById(R.id.tv_total_amount);
        llPayment = vPurchase.findViewById(R.id.ll_payment);
        llSsid = vPurchase.findViewById(R.id.ll_ssid);
        llCode = vPurchase.findViewById(R.id.ll_code);
    }

    private void config() {
        // Starts with an empty title, which is replaced by the transaction type name once a
        // receipt has been parsed.
        GlobalClass.setCollapsingToolbarLayout(collapsingToolbarLayout, "");
        // The back handler assumes the host activity is MainActivity. It writes fromWhere into the
        // static field first, so the list fragment can read it after the back press returns to it.
        GlobalClass.setTopToolBarLayout(topToolbar, (BaseActivity) getActivity(), null, 0, new TopBarListener() {
            @Override
            public void onClick() {
                LogUtil.info(TAG,"fromWhere " + fromWhere);
                PayTransactionHistoryFragment.FROMWHERE = fromWhere;
                ((MainActivity) getActivity()).onBackPressed();
            }
        }, null, 0, null);

        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        Bundle bundle = getArguments();

        if (bundle != null) {
            Gson gson = new Gson();
            // Turns the JSON string from the caller back into the receipt object, which supplies
            // every value shown below.
            eReceiptListItem = gson.fromJson(bundle.getString("Object"), EReceiptListResult.EReceiptListItem.class);
            // Overwrites any value given earlier through setFromWhere whenever arguments exist,
            // even with the "" default.
            fromWhere = bundle.getString("fromWhere", "");
        }

        // Without a parsed receipt, the toolbar title stays empty and neither section is changed.
        if (eReceiptListItem != null) {
            collapsingToolbarLayout.setTitle(eReceiptListItem.getTxnTypeName());
            displayPurchaseLayout();
        }
    }

    /**
     * Adds one four-column row for a top-level order line. Rows are appended to llItem in call
     * order, so the sub-rows for a line must be added right after it.
     */
    private void addMainItem(String qty, String name, String unit, String amount) {
        if (inflater == null) {
            return;
        }

        View v = inflater.inflate(R.layout.item_transaction_main, null);
        CustomTextView tvQty = (CustomTextView)v.findViewById(R.id.tv_qty);
        CustomTextView tvName = (CustomTextView)v.findViewById(R.id.tv_name);
        CustomTextView tvUnit = (CustomTextView)v.findViewById(R.id.tv_unit_price);
        CustomTextView tvAmount = (CustomTextView)v.findViewById(R.id.tv_amount);

        tvQty.setText(qty);
        tvName.setText(name);
        tvUnit.setText(unit);
        tvAmount.setText(amount);

        llItem.addView(v);
    }

    /**
     * Adds a three-column row with no total. It is used for nested items, the add-on heading and
     * the discount line under a main row.
     */
    private void addSubItem(String qty, String name, String unit) {
        if (inflater == null) {
            return;
        }

        View v = inflater.inflate(R.layout.item_transaction_sub, null);
        CustomTextView tvQty = (CustomTextView)v.findViewById(R.id.tv_qty);
        CustomTextView tvName = (CustomTextView)v.findViewById(R.id.tv_name);
        CustomTextView tvUnit = (CustomTextView)v.findViewById(R.id.tv_unit_price);

        tvQty.setText(qty);
        tvName.setText(name);
        tvUnit.setText(unit);

        llItem.addView(v);
    }

    /**
     * Adds one payment row. An empty name or amount is shown as "-". Amounts from
     * createDollarString are never empty, so only the name can fall back.
     */
    private void addPaymentItem(String name, String amount) {
        if (inflater == null) {
            return;
        }

        View v = inflater.inflate(R.layout.item_transaction_payment, null);
        CustomTextView tvName = (CustomTextView)v.findViewById(R.id.tv_payment_name);
        CustomTextView tvAmount = (CustomTextView)v.findViewById(R.id.tv_payment_amount);

        tvName.setText(TextUtils.isEmpty(name) ? "-" : name);
        tvAmount.setText(TextUtils.isEmpty(amount) ? "-" : amount);

        llPayment.addView(v);
    }

    /**
     * Shows only the purchase section by hiding the reload/redeem one. It then fills the header
     * fields, the totals, the item rows and the payment rows, in that order.
     */
    private void displayPurchaseLayout() {
        vReloadRedeem.setVisibility(View.GONE);
        vPurchase.setVisibility(View.VISIBLE);

        // A missing store object and a blank store name both show "-".
        if (eReceiptListItem.getStore() == null) {
            tvStoreName.setText("-");
        } else {
            tvStoreName.setText(TextUtils.isEmpty(eReceiptListItem.getStore().getStoreName()) ? "-" : eReceiptListItem.getStore().getStoreName());
        }

        tvOrderNo.setText(eReceiptListItem.getOrderNumber());

        // The raw server time is converted to the full date-time display format before it is
        // shown.
        String txnDateRaw = GeneralUtils.convertServerTimeToString(eReceiptListItem.getTxnDateRaw(), GeneralUtils.DATE_FORMAT_FULL_DATE_TIME);
        tvPurchaseDateTime.setText(txnDateRaw);

        // Concatenating with "" turns the quantity into a String, so setText displays it as text.
        tvQty.setText(eReceiptListItem.getTotalQty() + "");
        // An empty currency gives plain numbers: a tax of 1.2 shows "1.20" and a rounding of -0.02
        // shows "-0.02".
        tvTax.setText(createDollarString("", eReceiptListItem.getTaxTotal()));
        tvRounding.setText(createDollarString("", eReceiptListItem.getRounding()));
        tvAmount.setText(createDollarString("", eReceiptListItem.getAmount()));

        // getItems() must be non-null here, because only the nested lists of each item are
        // null-checked.
        if (!eReceiptListItem.getItems().isEmpty()) {
            for (int i = 0; i < eReceiptListItem.getItems().size(); i++) {
                // Columns are quantity, item name, unit amount and line total. For example, qty 2,
                // amount 4.5 and total 9 give "2", name, "4.50", "9.00".
                addMainItem(eReceiptListItem.getItems().get(i).getQty() + "", eReceiptListItem.getItems().get(i).getItemName(), createDollarString("", eReceiptListItem.getItems().get(i).getAmount()), createDollarString("", eReceiptListItem.getItems().get(i).getTotalAmount()));
                if (eReceiptListItem.getItems().get(i).getItems() != null && !eReceiptListItem.getItems().get(i).getItems().isEmpty()) {
                    for (int j = 0; j < eReceiptListItem.getItems().get(i).getItems().size(); j++) {
                        EReceiptListResult.OrderItem orderItem = eReceiptListItem.getItems().get(i).getItems().get(j);
                        addSubItem(orderItem.getQty() + "", orderItem.getItemName(), createDollarString("", orderItem.getUnitPrice()));
                    }
                }
                // A non-empty add-on list gets a heading row with only the add-on label, followed
                // by one row per add-on.
                if (eReceiptListItem.getItems().get(i).getAddOns() != null && !eReceiptListItem.getItems().get(i).getAddOns().isEmpty()) {
                    addSubItem("", getString(R.string.pay_transaction_history_details_add_on), "");
                    for (int j = 0; j < eReceiptListItem.getItems().get(i).getAddOns().size(); j++) {
                        EReceiptListResult.OrderItem orderItem = eReceiptListItem.getItems().get(i).getAddOns().get(j);
                        addSubItem(orderItem.getQty() + "", orderItem.getItemName(), createDollarString("", orderItem.getUnitPrice()));
                    }
                }
                // A discount line is added only when the discounted amount is non-zero. A negative
                // value such as -1.5 is shown as "-1.50".
                if (eReceiptListItem.getItems().get(i).getDiscountedAmount() != 0) {
                    addSubItem("", eReceiptListItem.getItems().get(i).getDiscountedName(), createDollarString("", eReceiptListItem.getItems().get(i).getDiscountedAmount()));
                }
            }
        }

        // One row per payment entry. A null or empty list leaves llPayment with no added rows.
        if (eReceiptListItem.getPayment() != null && !eReceiptListItem.getPayment().isEmpty()) {
            for (int i = 0; i < eReceiptListItem.getPayment().size(); i++) {
                addPaymentItem(eReceiptListItem.getPayment().get(i).getName(), createDollarString("", eReceiptListItem.getPayment().get(i).getAmount()));
            }
        }
    }

    /**
     * Formats an amount to two decimals, with the sign placed ahead of the currency. For example,
     * "$" and -3.456 give "-$3.46", and "$" and 7 give "$7.00". A null currency or the literal
     * text "null" is treated as empty. String.format uses the default locale, so the decimal
     * separator can differ between devices.
     */
    private String createDollarString(String currency, float amount) {
        if (currency == null || currency.equalsIgnoreCase("null")) {
            currency = "";
        }

        String dollarString = "";
        if (amount < 0) {
            dollarString = "-";
            // The value is made positive before formatting, so the "-" already added is not
            // printed a second time after the currency.
            amount = Math.abs(amount);
            dollarString += currency;
            dollarString += String.format("%.2f", amount);
        } else {
            dollarString += currency;
            dollarString += String.format("%.2f", amount);
        }

        return dollarString;
    }

    @Override
    protected String setButtonText() {
        return null;
    }

    @Override
    protected MainButtonListener setButtonListener() {
        return null;
    }

    public String getFromWhere() {
        return fromWhere;
    }

    /**
     * Has no effect on the screen if config runs later with arguments present, since config
     * replaces the value.
     */
    public void setFromWhere(String fromWhere) {
        this.fromWhere = fromWhere;
    }
}
