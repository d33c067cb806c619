/*
 * Lists the signed-in user's saved credit cards and lets them add a new one. Each time the
 * fragment resumes, it fetches the card list and shows either the list or an add-card prompt,
 * warning about over-limit or foreign cards. Adding a card is a chain of three steps. A nickname
 * dialog stores the name in newCreditCardName, a request fetches a payment-gateway URL that opens
 * in a web dialog, and the receipt from that dialog is sent with the nickname to link the card,
 * after which the list is fetched again. Every network callback returns early once the fragment
 * has no activity.
 */
package com.jaldara.revamp.ui.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.R;
import com.jaldara.revamp.StarbucksApplication;
import com.jaldara.revamp.activity.BaseActivity;
import com.jaldara.revamp.activity.MainActivity;
import com.jaldara.revamp.adapter.ProfileCreditCardAdapter;
import com.jaldara.revamp.firebaseAnalytics.FAEvent;
import com.jaldara.revamp.firebaseAnalytics.FAManager;
import com.jaldara.revamp.ga.GAEvent;
import com.jaldara.revamp.ga.GAManager;
import com.jaldara.revamp.item.CreditCardToAccount;
import com.jaldara.revamp.listener.AutoReloadWebPageListener;
import com.jaldara.revamp.listener.MainButtonListener;
import com.jaldara.revamp.listener.NickNameDialogBtnListener;
import com.jaldara.revamp.net.ResponseListener;
import com.jaldara.revamp.net.WebServiceModel;
import com.jaldara.revamp.net.event.BaseEvent;
import com.jaldara.revamp.net.event.CreditCardListEvent;
import com.jaldara.revamp.net.event.CreditCardToAccountEvent;
import com.jaldara.revamp.net.event.CreditCardUrlEvent;
import com.jaldara.revamp.net.result.CreditCardListResult;
import com.jaldara.revamp.ui.BaseFragment;
import com.jaldara.revamp.ui.dialog.NickNameDialog;
import com.jaldara.revamp.ui.pay.PayAutoReloadWebViewDialogFragment;
import com.jaldara.revamp.util.DialogUtil;
import com.jaldara.revamp.util.NetUtil;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

public class ProfilePaymentFragment extends BaseFragment {

    private CollapsingToolbarLayout collapsingToolbarLayout;
    private View topToolbar;

    private LinearLayout llAddCard;
    private RecyclerView rvList;

    /**
     * Last non-empty list returned by the server; an empty response switches layouts but does not
     * clear it.
     */
    private ArrayList<CreditCardListResult.CreditCard> creditCardList;
    ProfileCreditCardAdapter.CreditCardItemListener creditCardItemListener;
    ProfileCreditCardAdapter profileCreditCardAdapter;
    /**
     * Written by the nickname dialog and read later, both when linking the card and in the success
     * message, so it must be set before the gateway step; it stays null until a nickname is
     * entered and is not reset after a card is added.
     */
    private String newCreditCardName = null;
    /**
     * Kept in a field so the dialog's own button listener can dismiss it.
     */
    private NickNameDialog editNickNameDialog;
    /**
     * Kept so the receipt callback can dismiss the web dialog; that callback does nothing while
     * this is null.
     */
    private PayAutoReloadWebViewDialogFragment autoReloadWebPageDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View v = inflater.inflate(R.layout.fragment_profile_payment, container, false);
        // findView must run before config, since config uses the view fields it fills.
        findView(v);
        config();
        return v;
    }

    private void findView(View v) {
        collapsingToolbarLayout = v.findViewById(R.id.ctb_top);
        topToolbar = v.findViewById(R.id.tb_top);
        llAddCard = v.findViewById(R.id.ll_add_card);
        rvList = v.findViewById(R.id.rv_list);
    }

    private void config() {
        GlobalClass.setCollapsingToolbarLayout(collapsingToolbarLayout, getString(R.string.profile_payment_method));
        GlobalClass.setTopToolBarLayout(topToolbar, (BaseActivity) getActivity(), null, 0, null, null, 0, null);

        // Tapping the add-card row logs analytics and opens the nickname dialog; the rest of the
        // add flow continues from that dialog's Continue button.
        llAddCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getActivity() is null when the fragment is detached, and the BaseActivity cast
                // and dialog both need it.
                if (getActivity() != null) {
                    GAManager.sendEvent(StarbucksApplication.getInstance(),
                            GAEvent.CATEGORY_PAYMENT_METHOD,
                            GAEvent.ACTION_BUTTON,
                            GAEvent.LABEL_ADD_CREDIT_CARD);
                    FAManager.sendEventItemName(FAEvent.EVENT_PAYMENT_METHOD,
                            FAEvent.LABEL_ADD_CREDIT_CARD);
                    GAManager.sendScreenView(StarbucksApplication.getInstance(), "Profile_Payment Method_Card Nickname popup");
                    FAManager.sendScreenView(getActivity(), "Profile_Payment Method_Card Nickname popup");
                    editNickNameDialog = DialogUtil.showNickNameDialog((BaseActivity) getActivity(),
                            getString(R.string.pay_auto_reload_card_nick_name_title),
                            getString(R.string.pay_auto_reload_card_nick_name_desc),
                            80,
                            getString(R.string.pay_auto_reload_card_nick_name),
                            null,
                            getString(R.string.btn_cancel),
                            null,
                            getString(R.string.btn_continue),
                            new NickNameDialogBtnListener() {

                                @Override
                                public void onClick(String nicknameInput) {
                                    // TextUtils.isEmpty treats null and "" alike, so an empty
                                    // nickname leaves the dialog open and starts nothing.
                                    if (!TextUtils.isEmpty(nicknameInput)) {
                                        GAManager.sendEvent(StarbucksApplication.getInstance(),
                                                GAEvent.CATEGORY_CREDIT_CARD_NICKNAME,
                                                GAEvent.ACTION_BUTTON,
                                                GAEvent.LABEL_CONTINUE);
                                        FAManager.sendEventItemName(FAEvent.EVENT_CREDIT_CARD_NICKNAME,
                                                FAEvent.LABEL_CONTINUE);
                                        // The name is stored before the URL request because
                                        // callCreditCardToAccountApi reads it only after the
                                        // gateway returns a receipt.
                                        newCreditCardName = nicknameInput;
                                        editNickNameDialog.dismiss();
                                        callConnectCreditCardUrlApi();
                                    }
                                }
                            });
                }
            }
        });

        // A card tap opens the detail screen, passing the nickname and id under the keys
        // "CardName" and "BindingId", which the detail fragment must read under the same names.
        creditCardItemListener = new ProfileCreditCardAdapter.CreditCardItemListener() {
            @Override
            public void onItemClick(CreditCardListResult.CreditCard creditCard) {
                GAManager.sendEvent(StarbucksApplication.getInstance(),
                        GAEvent.CATEGORY_PAYMENT_METHOD,
                        GAEvent.ACTION_BUTTON,
                        GAEvent.LABEL_EDIT);
                FAManager.sendEventItemName(FAEvent.EVENT_PAYMENT_METHOD,
                        FAEvent.LABEL_EDIT);
                ProfilePaymentDetailFragment profilePaymentDetailFragment = new ProfilePaymentDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putString("CardName", creditCard.getNickname());
                bundle.putString("BindingId", creditCard.getId());
                profilePaymentDetailFragment.setArguments(bundle);
                ((MainActivity) getActivity()).replaceFragmentNoBottomBar(profilePaymentDetailFragment);
            }
        };

        // The adapter starts empty; handleCreditCardListEvent gives it data and notifies it.
        profileCreditCardAdapter = new ProfileCreditCardAdapter(getActivity(), creditCardItemListener);

        rvList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .color(R.color.black12)
                .size((int) getContext().getResources().getDimension(R.dimen.list_divider_height))
                .build());

        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvList.setAdapter(profileCreditCardAdapter);

    }

    /**
     * The add-card row and the list are never visible together; these two methods switch between
     * them.
     */
    private void displayAddCardLayout() {
        llAddCard.setVisibility(View.VISIBLE);
        rvList.setVisibility(View.GONE);
    }

    private void displayListLayout() {
        llAddCard.setVisibility(View.GONE);
        rvList.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a network, only a message appears and the list keeps its previous contents.
        if (!NetUtil.checkNet(getActivity())) {
            showMessage(getString(R.string.no_network_msg));
            return;
        }
        // onResume runs on every return to this screen, including back from the detail screen, so
        // edits made there show up here.
        callCreditCardListApi();
    }

    private void callCreditCardListApi() {
        // The spinner is closed in handleCreditCardListEvent; if the activity is gone, the
        // callback returns before that point.
        showLoadingDialog();
        WebServiceModel.getInstance(getActivity()).requestGetCreditCardListResultContributors(new ResponseListener() {
            @Override
            public void response(BaseEvent event) {
                if (getActivity() == null)
                    return;
                handleCreditCardListEvent(event);
            }
        });
    }

    private void handleCreditCardListEvent(BaseEvent event) {
        // The dialog is dismissed first so that every branch below closes it.
        dismissLoadingDialog();
        // A null event skips all handling; a successful event with a null result leaves both
        // layouts as they were.
        CreditCardListEvent creditCardListEvent = (CreditCardListEvent) event;
        if (creditCardListEvent != null) {
            if (creditCardListEvent.isSuccess()) {
                if (creditCardListEvent.getCreditCardListResult() != null) {
                    // A non-empty list shows the list layout, and an empty one shows the add-card
                    // prompt instead.
                    if (creditCardListEvent.getCreditCardListResult().getData().size() > 0) {
                        creditCardList = creditCardListEvent.getCreditCardListResult().getData();
                        profileCreditCardAdapter.setCreditCardList(creditCardList);
                        profileCreditCardAdapter.notifyDataSetChanged();
                        boolean isForeign = false;
                        boolean isOverLimit = false;
                        // Because of the else-if, a foreign card is never checked for over-limit.
                        // For cards [foreign and over-limit, normal], isForeign ends true and
                        // isOverLimit false, so the foreign message is shown.
                        for (int i = 0; i < creditCardList.size(); i++) {
                            if (creditCardList.get(i).isForeign()) {
                                isForeign = true;
                            } else if (creditCardList.get(i).isOverLimit()) {
                                isOverLimit = true;
                            }
                        }
                        // Only one warning is shown, and over-limit wins when both flags are set;
                        // the list is shown either way.
                        if (isOverLimit) {
                            showMessage(getString(R.string.pay_auto_reload_overlimit_error));
                        } else if (isForeign) {
                            showMessage(getString(R.string.pay_auto_reload_foreign_error));
                        }
                        displayListLayout();
                    } else {
                        displayAddCardLayout();
                    }
                }
            } else {
                ((MainActivity) getActivity()).showMessage(creditCardListEvent.getMessage());
            }
        }
    }

    @Override
    protected MainButtonListener setButtonListener() {
        return null;
    }

    @Override
    protected String setButtonText() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logged once per fragment creation, unlike the list fetch, which repeats on every resume.
        GAManager.sendScreenView(StarbucksApplication.getInstance(), "Profile_Payment Method");
        FAManager.sendScreenView(getActivity(), "Profile_Payment Method");
    }

    /**
     * Uses the activity's loading dialog rather than the fragment's, and the callback dismisses it
     * only if the activity is still attached.
     */
    private void callConnectCreditCardUrlApi() {
        ((BaseActivity) (getActivity())).showLoadingDialog(getActivity());
        WebServiceModel.getInstance(getActivity()).requestCreditCardUrlContributors(new ResponseListener() {
            @Override
            public void response(BaseEvent event) {
                if (getActivity() == null)
                    return;
                ((BaseActivity) (getActivity())).dismissLoadingDialog();
                handleCreditCardUrlEvent(event);
            }
        });
    }

    /**
     * On success the payment URL opens in a web dialog whose listener hands back a receipt; on
     * failure the server's message is shown. A successful event with a null result does nothing.
     */
    private void handleCreditCardUrlEvent(BaseEvent event) {
        CreditCardUrlEvent creditCardUrlEvent = (CreditCardUrlEvent) event;
        if (creditCardUrlEvent != null) {
            if (creditCardUrlEvent.isSuccess()) {
                if (creditCardUrlEvent.getCreditCardUrlResult() != null) {
                    String url = creditCardUrlEvent.getCreditCardUrlResult().getData().getPaymentUrl();
                    GAManager.sendScreenView(StarbucksApplication.getInstance(), "Profile_Payment Gateway");
                    FAManager.sendScreenView(getActivity(), "Profile_Payment Gateway");
                    // The dialog reference is stored before the user can finish the gateway page,
                    // so the listener below can dismiss it.
                    autoReloadWebPageDialog = DialogUtil.showAutoPayReloadPageDialog((BaseActivity) getActivity(), url,
                            new AutoReloadWebPageListener() {
                        @Override
                        public void getReceipt(String receipt) {
                            if (autoReloadWebPageDialog != null) {
                                autoReloadWebPageDialog.dismiss();
                                // The web dialog is closed before linking, so the linking
                                // request's loading dialog is the only one on screen.
                                callCreditCardToAccountApi(receipt);
                            }
                        }
                    });

                }
            } else {
                ((MainActivity) getActivity()).showMessage(creditCardUrlEvent.getMessage());
            }
        }
    }

    private void callCreditCardToAccountApi(String receipt) {
        // This runs later from the web dialog's callback, by which time the fragment may be
        // detached.
        if (getActivity() != null) {
            ((BaseActivity) (getActivity())).showLoadingDialog(getActivity());
            CreditCardToAccount creditCardToAccount = new CreditCardToAccount();
            // The nickname from the first step and the gateway receipt, sent as the session, are
            // paired in one request.
            creditCardToAccount.setNickname(newCreditCardName);
            creditCardToAccount.setSession(receipt);
            WebServiceModel.getInstance(getActivity()).requestAddCreditCardToAccountContributors(creditCardToAccount, new ResponseListener() {
                @Override
                public void response(BaseEvent event) {
                    if (getActivity() == null)
                        return;
                    ((BaseActivity) (getActivity())).dismissLoadingDialog();
                    handleCreditToAccountEvent(event);

                }
            });
        }
    }

    /**
     * On success, a snackbar names the new card and the list is reloaded; on failure, the server's
     * message is shown.
     */
    private void handleCreditToAccountEvent(BaseEvent event) {
        CreditCardToAccountEvent creditCardToAccountEvent = (CreditCardToAccountEvent) event;
        if (creditCardToAccountEvent != null) {
            if (creditCardToAccountEvent.isSuccess()) {
                ((MainActivity) (getActivity())).showSnackBarMessage(
                        getString(R.string.setting_page_credit_card_add_success).replace("%s", newCreditCardName));
                // The reload shows its own spinner, and a first card switches the screen from the
                // add-card prompt to the list.
                callCreditCardListApi();
            } else {
                ((MainActivity) (getActivity())).showMessage(creditCardToAccountEvent.getMessage());
            }
        }
    }
}
