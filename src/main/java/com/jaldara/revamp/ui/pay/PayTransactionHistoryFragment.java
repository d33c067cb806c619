/*
 * Shows the account's payment transactions in a sticky-header list, or a message panel when there
 * is nothing to show or loading failed. onCreateView binds the views and then runs config, which
 * reads the arguments, wires the adapter and its decorations, and starts the first load.
 * getTransactionHistoryList chooses one of two WebServiceModel requests based on FROMWHERE, and
 * both responses go through setDataForEReceipt, which switches between the content, empty and
 * error views. When the adapter reports a click on certain receipt types, the item is passed as
 * JSON to a details fragment. The adapter's items are saved in onPause and put back in onResume.
 */
package com.jaldara.revamp.ui.pay;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.R;
import com.jaldara.revamp.StarbucksApplication;
import com.jaldara.revamp.activity.BaseActivity;
import com.jaldara.revamp.activity.MainActivity;
import com.jaldara.revamp.adapter.PayTransactionHistoryStickyHeaderRecycleAdapter;
import com.jaldara.revamp.firebaseAnalytics.FAEvent;
import com.jaldara.revamp.firebaseAnalytics.FAManager;
import com.jaldara.revamp.ga.GAEvent;
import com.jaldara.revamp.ga.GAManager;
import com.jaldara.revamp.item.PayTransactionHistoryDetailRequestItem;
import com.jaldara.revamp.listener.MainButtonListener;
import com.jaldara.revamp.net.ResponseListener;
import com.jaldara.revamp.net.WebServiceModel;
import com.jaldara.revamp.net.event.BaseEvent;
import com.jaldara.revamp.net.event.EReceiptListEvent;
import com.jaldara.revamp.net.result.EReceiptListResult;
import com.jaldara.revamp.ui.BaseFragment;
import com.jaldara.revamp.util.GeneralUtils;
import com.jaldara.revamp.util.NetUtil;
import com.jaldara.revamp.view.CustomTextView;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

public class PayTransactionHistoryFragment extends BaseFragment {

    private CollapsingToolbarLayout collapsingToolbarLayout;
    private View topToolbar;
    private LinearLayout llEmptyHistory;
    private CustomTextView tvEmptyHistoryTitle, tvEmptyHistoryContent, tvEmptyHistoryRetry;
    private RelativeLayout llContent;
    private RecyclerView rvHistory;
    /**
     * Static, so every instance shares it and it keeps its value after the fragment is gone.
     * config sets it from the "fromWhere" argument. The value "PAY_MANAGE" picks the card request,
     * and any non-empty value adds analytics to the empty view.
     */
    public static String FROMWHERE = "";
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Read from the "cardNo" argument and used only by the "PAY_MANAGE" card transaction request.
     */
    private String cardNo;

    private PayTransactionHistoryStickyHeaderRecycleAdapter payTransactionHistoryStickyHeaderRecycleAdapter;
    private PayTransactionHistoryStickyHeaderRecycleAdapter.PayTransactionHistoryItemListener payTransactionHistoryItemListener;

    /**
     * Set back to true when the network check fails and when either request responds, before the
     * detached-activity check.
     */
    private boolean canCallApi = true;

    /**
     * Copy of the adapter's items taken in onPause. It stays null until the first pause, and
     * onResume uses it to refill the adapter.
     */
    private ArrayList<EReceiptListResult.EReceiptListItem> itemList = null;


    public PayTransactionHistoryFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_pay_transaction_history, container, false);
        // findView must run first, because config uses every bound view right away.
        findView(v);
        config();


        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (payTransactionHistoryStickyHeaderRecycleAdapter != null) {
            // Keeps the items that are currently shown, so onResume can put them back without
            // waiting for a new request.
            itemList = payTransactionHistoryStickyHeaderRecycleAdapter.getItemList();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sent from onCreate, so it is logged once per fragment instance, not on every resume or
        // view recreation.
        GAManager.sendScreenView(StarbucksApplication.getInstance(), "Pay_Account Transaction History");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the list only after a pause has saved one. Before the first pause, the list
        // comes from the request that config starts.
        if (itemList != null && payTransactionHistoryStickyHeaderRecycleAdapter != null) {
            payTransactionHistoryStickyHeaderRecycleAdapter.setItemList(itemList);
        }
    }

    private void findView(View v) {
        collapsingToolbarLayout = (CollapsingToolbarLayout) v.findViewById(R.id.ctb_sign_in);
        topToolbar = v.findViewById(R.id.tb_top);
        llEmptyHistory = (LinearLayout) v.findViewById(R.id.ll_pay_transcation_history_empty);
        tvEmptyHistoryTitle = (CustomTextView) v.findViewById(R.id.tv_pay_transcation_history_empty_title);
        tvEmptyHistoryContent = (CustomTextView) v.findViewById(R.id.tv_pay_transcation_history_empty_content);
        tvEmptyHistoryRetry = (CustomTextView) v.findViewById(R.id.tv_pay_transcation_history_empty_retry);
        llContent = (RelativeLayout) v.findViewById(R.id.ll_pay_transcation_history_content);
        rvHistory = (RecyclerView) v.findViewById(R.id.rv_pay_transcation_history);
    }

    private void config() {

        GlobalClass.setCollapsingToolbarLayout(collapsingToolbarLayout, getString(R.string.pay_transaction_history));

        GlobalClass.setTopToolBarLayout(topToolbar, (BaseActivity) getActivity(), null, 0, null, null, 0, null);

        // When no arguments were set, getArguments returns null and the catch takes the exception.
        // FROMWHERE then keeps the value an earlier instance stored, and cardNo stays null.
        try {
            Bundle bundle = getArguments();
            FROMWHERE = bundle.getString("fromWhere", "");
            cardNo = bundle.getString("cardNo", "");

        } catch (Exception e) {
            e.printStackTrace();
        }

        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        // Retry runs the whole fetch again. The link is visible only in the error view, and
        // displayEmptyView hides it.
        tvEmptyHistoryRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getTransactionHistoryList();
            }
        });

        payTransactionHistoryItemListener = new PayTransactionHistoryStickyHeaderRecycleAdapter.PayTransactionHistoryItemListener() {
            @Override
            public void PayTransactionHIstoryItemClick(EReceiptListResult.EReceiptListItem item) {
                GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_ACCOUNT_TRANSCTION_HISTORY, GAEvent.ACTION_ITEM, item.getTxnTypeName());
                FAManager.sendEventItemName(FAEvent.EVENT_ACCOUNT_TRANSCTION_HISTORY, item.getTxnTypeName());

                // txnType is an int compared with enum ordinals, so the order of the EReceiptType
                // constants decides which items open details. Only these four purchase and refund
                // types navigate; every click is still logged to both analytics services.
                if (item.getTxnType() == GlobalClass.EReceiptType.IN_STORE_PURCHASE.ordinal() || item.getTxnType() == GlobalClass.EReceiptType.IN_STORE_PURCHASE_REFUND.ordinal()
                        || item.getTxnType() == GlobalClass.EReceiptType.MOP_PURCHASE.ordinal() || item.getTxnType() == GlobalClass.EReceiptType.MOP_REFUND.ordinal()) {
                    toTransactionDetailsFragment(item);
                }

            }
        };
        payTransactionHistoryStickyHeaderRecycleAdapter = new PayTransactionHistoryStickyHeaderRecycleAdapter(getActivity(), payTransactionHistoryItemListener);
        rvHistory.setAdapter(payTransactionHistoryStickyHeaderRecycleAdapter);

        rvHistory.setLayoutManager(mLinearLayoutManager);
        // The adapter also supplies the headers, so header positions follow whatever list the
        // adapter holds.
        final StickyRecyclerHeadersDecoration transactionHistoryHeader = new StickyRecyclerHeadersDecoration(payTransactionHistoryStickyHeaderRecycleAdapter);
        rvHistory.addItemDecoration(transactionHistoryHeader);

        rvHistory.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .color(getResources().getColor(R.color.black12)).build());


        // This must come after the argument read above, or the adapter would get the value left
        // from an earlier instance.
        payTransactionHistoryStickyHeaderRecycleAdapter.setFromWhere(FROMWHERE);

        // Fixes the list height to the screen height that GeneralUtils holds, instead of letting
        // the view measure its own size.
        int height = GeneralUtils.screenHeight;
        rvHistory.getLayoutParams().height = height;

        // The first load runs every time the view is created, for example when coming back from
        // the details fragment, even when onResume has also restored a saved list.
        getTransactionHistoryList();

    }

    /**
     * An empty list is not a failure, so the retry link is hidden. The extra screen views are sent
     * only when the screen was opened with a non-empty FROMWHERE.
     */
    private void displayEmptyView() {
        llContent.setVisibility(View.GONE);
        llEmptyHistory.setVisibility(View.VISIBLE);
        tvEmptyHistoryTitle.setText(getString(R.string.pay_transaction_history_empty));
        tvEmptyHistoryContent.setText(getString(R.string.pay_transaction_history_empty_content));
        tvEmptyHistoryRetry.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(FROMWHERE)) {
            GAManager.sendScreenView(StarbucksApplication.getInstance(), "Profile_No Transaction");
            FAManager.sendScreenView(getActivity(), "Profile_No Transaction");
        }
    }

    /**
     * Uses the same panel as the empty view but with error text, and shows the retry link that
     * calls getTransactionHistoryList again.
     */
    private void displayErrorView() {
        llContent.setVisibility(View.GONE);
        llEmptyHistory.setVisibility(View.VISIBLE);
        tvEmptyHistoryTitle.setText(getString(R.string.pay_transaction_history_error));
        tvEmptyHistoryContent.setText(getString(R.string.pay_transaction_history_error_content));
        tvEmptyHistoryRetry.setVisibility(View.VISIBLE);
    }

    private void displayContentView() {
        llContent.setVisibility(View.VISIBLE);
        llEmptyHistory.setVisibility(View.GONE);
    }

    private void getTransactionHistoryList() {

        // Without a network connection the error view is shown at once. No loading dialog is
        // opened and no request is made.
        if (!NetUtil.checkNet(getActivity())) {
            displayErrorView();
            canCallApi = true;
            return;
        } else {
            showLoadingDialog();

            // "PAY_MANAGE" asks for the transactions of cardNo, and any other value asks for the
            // e-receipt list. Both listeners cast the response to EReceiptListEvent and share
            // setDataForEReceipt.
            if (FROMWHERE.equals("PAY_MANAGE")) {
                WebServiceModel.getInstance(getActivity()).requestGetCardTransactionContributors(cardNo, new ResponseListener() {
                    @Override
                    public void response(BaseEvent event) {
                        canCallApi = true;
                        // If the fragment is no longer attached to an activity, the response is
                        // dropped, because the view and string lookups below need one.
                        if (getActivity() == null) return;

                        EReceiptListEvent cardTransactionEvent = (EReceiptListEvent) event;
                        setDataForEReceipt(cardTransactionEvent);
                    }
                });
            } else {
                WebServiceModel.getInstance(getActivity()).requestGetEReceiptListContributors(new ResponseListener() {
                    @Override
                    public void response(BaseEvent event) {
                        canCallApi = true;
                        if (getActivity() == null) return;

                        EReceiptListEvent eReceiptListEvent = (EReceiptListEvent) event;
                        setDataForEReceipt(eReceiptListEvent);
                    }
                });
            }
        }


    }

    /**
     * A successful response with an empty result shows the empty view, one with items shows the
     * content view, and a failed response shows the error view with retry. Each branch closes the
     * loading dialog that getTransactionHistoryList opened.
     */
    private void setDataForEReceipt(EReceiptListEvent event) {
        if (event.isSuccess()) {
            if (event.geteReceiptListResult().getResult().isEmpty()) {
                dismissLoadingDialog();
                displayEmptyView();
            } else {
                if (payTransactionHistoryStickyHeaderRecycleAdapter != null) {
                    // Clearing before adding makes a retry or a reload replace the list instead of
                    // adding the same transactions again.
                    payTransactionHistoryStickyHeaderRecycleAdapter.clearAllItem();
                    payTransactionHistoryStickyHeaderRecycleAdapter.addItem(event.geteReceiptListResult().getResult());
                    displayContentView();
                    dismissLoadingDialog();
                }
            }
        } else {
            dismissLoadingDialog();
            displayErrorView();
        }
    }

    private void getHistoryDetail(PayTransactionHistoryDetailRequestItem item) {
    }

    private void toTransactionDetailsFragment(EReceiptListResult.EReceiptListItem item) {
        Bundle bundle = new Bundle();
        // The whole list item goes to the details fragment as a Gson JSON string under the key
        // "Object", not as a separate detail request.
        bundle.putString("Object", new Gson().toJson(item));

        PayTransactionHistoryDetailsFragment detailsFragment = new PayTransactionHistoryDetailsFragment();
        detailsFragment.setArguments(bundle);
        // The cast expects the host to be MainActivity. With another host, the exception is caught
        // and no navigation happens.
        try {
            ((MainActivity) getActivity()).replaceFragment(detailsFragment);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returning null here and in setButtonText gives BaseFragment no main button or button text
     * for this screen.
     */
    @Override
    protected MainButtonListener setButtonListener() {
        return null;
    }

    @Override
    protected String setButtonText() {
        return null;
    }
}
