/*
 * Runs the payment step of sending a gift card as a dialog that fills the screen from the bottom.
 * config() first selects a default payment method. For logged-in users it then loads saved credit
 * cards and member cards asynchronously, and each response may replace the selection. Member cards
 * are kept only if their currency matches the gift and their balance exceeds the gift amount. The
 * pay button may first verify a passcode, then calls an init endpoint for a transaction id, then
 * makes a second request whose endpoint and follow-up depend on selectPaymentType. Gift details
 * come from the shared GiftUtil.currentGift and GiftUtil.giftSend, which the whole flow
 * dereferences.
 */
package com.jaldara.revamp.ui.gift;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.GlobalClass.PaymentType;
import com.jaldara.revamp.R;
import com.jaldara.revamp.StarbucksApplication;
import com.jaldara.revamp.activity.BaseActivity;
import com.jaldara.revamp.activity.MainActivity;
import com.jaldara.revamp.firebaseAnalytics.FAManager;
import com.jaldara.revamp.ga.GAManager;
import com.jaldara.revamp.item.ReloadResultItem;
import com.jaldara.revamp.item.RequestGiftInit;
import com.jaldara.revamp.item.RequestGiftPayment;
import com.jaldara.revamp.listener.AllCardListener;
import com.jaldara.revamp.listener.MsgDialogBtnListener;
import com.jaldara.revamp.listener.ReloadWebPageListener;
import com.jaldara.revamp.net.ResponseListener;
import com.jaldara.revamp.net.WebServiceModel;
import com.jaldara.revamp.net.event.BaseEvent;
import com.jaldara.revamp.net.event.CardListEvent;
import com.jaldara.revamp.net.event.CardPaymentEvent;
import com.jaldara.revamp.net.event.CardPaymentInitEvent;
import com.jaldara.revamp.net.event.CreditCardListEvent;
import com.jaldara.revamp.net.event.GiftPaymentCardEvent;
import com.jaldara.revamp.net.result.CardListResult;
import com.jaldara.revamp.net.result.CreditCardListResult;
import com.jaldara.revamp.ui.BaseDialogFragment;
import com.jaldara.revamp.ui.dialog.blurDialog.CustomPasscodeBlurDialogFragment;
import com.jaldara.revamp.util.CardUtil;
import com.jaldara.revamp.util.DialogUtil;
import com.jaldara.revamp.util.GeneralUtils;
import com.jaldara.revamp.util.GiftUtil;
import com.jaldara.revamp.util.LogUtil;
import com.jaldara.revamp.util.MessageDialogUtil;
import com.jaldara.revamp.util.NetUtil;
import com.jaldara.revamp.util.SharedPreferencesUtils;
import com.jaldara.revamp.view.CustomEditText;
import com.jaldara.revamp.view.CustomTextView;

import java.util.ArrayList;

/**
 * Holds the picker state shared by the list dialog, the asynchronous card-list callbacks and the
 * payment requests; each network response callback returns early when getActivity() is null, so
 * late responses are dropped.
 */
public class GiftPaymentBottomSheetFragment extends BaseDialogFragment {

    /**
     * Log tag for the payment logging below; it is the runtime class's simple name, so a subclass
     * would log under its own name.
     */
    public String TAG = this.getClass().getSimpleName();

    /**
     * Captured in onCreateView before config() runs, because config() sizes viewBg from it.
     */
    private int screenWidth;
    /**
     * Holds 80% of the display height, e.g. a 2000 px tall display gives 1600.
     */
    private int screenHeight;

    private View viewBg, leftBtn, llDesc, viewOutSide;
    private CustomTextView tvTitle, tvDesc;

    private TextInputLayout tilAmount, tilGiftCardAmount;

    //Image
    private ImageView ivImage, ivPaymentMethod, ivPaymentMethodStarbucksCard;

    private CustomEditText etGiftCardAmount, etPaymentMethod;

    private CustomTextView tvButton;

    /**
     * Currency code of the gift, filled in config() from GiftUtil.giftSend; member cards are
     * compared against it case-insensitively when filtering.
     */
    private String currencyStr = "";

    private boolean isButtonClicked = false;

    private CustomPasscodeBlurDialogFragment.PassCodePageListener passCodePageListener;

    /**
     * Replaced as a whole by the credit card list response; only its first entry is offered in the
     * picker or selected.
     */
    private ArrayList<CreditCardListResult.CreditCard> creditCardList = new ArrayList<>();
    /**
     * Set for the saved-credit-card type and cleared for the other-card type; its id becomes the
     * binding id of the payment request.
     */
    private CreditCardListResult.CreditCard selectCreditCard = null;

    /**
     * All member cards after display conversion; filterCardList keeps those usable for this gift,
     * and they fill the first rows of the picker.
     */
    private ArrayList<CardListResult.CardObject> cardList = new ArrayList<>();
    private ArrayList<CardListResult.CardObject> filterCardList = new ArrayList<>();
    /**
     * Row highlighted in the picker, counted in the order the picker list is built: filtered
     * member cards, then the first saved credit card if any, then the other-card row.
     */
    private int paymentHighLightIndex = 0;

    /**
     * Decides whether the init request carries a card number and which endpoint the second payment
     * request goes to.
     */
    private PaymentType selectPaymentType;

    private boolean isSelectedItemDismissDialog = true;

    /**
     * Becomes true once the user chooses a row. After that the member-card load no longer
     * overrides the choice and only shifts the highlight index.
     */
    private boolean isPaymentPicked = false;

    /**
     * Member card used when the member-card type is chosen; its card name is sent as the card
     * number.
     */
    private CardListResult.CardObject selectedCard;

    public CardListResult.CardObject getSelectedCard() {
        return selectedCard;
    }

    public void setSelectedCard(CardListResult.CardObject selectedCard) {
        this.selectedCard = selectedCard;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen view is reported to both analytics services under the same screen name.
        GAManager.sendScreenView(StarbucksApplication.getInstance(), "Gift_Payment Selection Bottom Sheet");
        FAManager.sendScreenView(getActivity(),"Gift_Payment Selection Bottom Sheet");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The transparent window background lets the layout draw its own shape. The 0.7 dim plus
        // FLAG_DIM_BEHIND darkens what is behind, and bottom gravity with match-parent size makes
        // the window fill the screen from the bottom.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.dimAmount = 0.7f;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.FILL_HORIZONTAL | Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(params);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // The display size is read here, before config(), because config() depends on screenWidth.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        final int width = display.getWidth();
        final int height = display.getHeight();
        screenWidth = width;
        screenHeight = (int) (0.8 * height);

        // findView must run before config(), which dereferences the views it looks up.
        View view = inflater.inflate(R.layout.bottom_sheet_gift, null);
        findView(view);
        config();
        return view;
    }

    public void findView(View v) {
        viewBg = v.findViewById(R.id.rl_bg);
        tvTitle = v.findViewById(R.id.tv_title);
        leftBtn = v.findViewById(R.id.btn_left);
        tvDesc = v.findViewById(R.id.tv_desc);
        llDesc = v.findViewById(R.id.ll_desc);

        viewOutSide = v.findViewById(R.id.view_out_side);

        ivImage = v.findViewById(R.id.iv_image);

        etGiftCardAmount = v.findViewById(R.id.et_gift_card_amount);

        tilGiftCardAmount = v.findViewById(R.id.til_gift_card_amount);
        tvButton = v.findViewById(R.id.tv_button);

        etPaymentMethod = v.findViewById(R.id.et_payment_method);
        ivPaymentMethod = v.findViewById(R.id.iv_payment_method);
        ivPaymentMethodStarbucksCard = v.findViewById(R.id.iv_payment_method_starbucks_card);
    }

    @Override
    public void config() {
        super.config();
        // The background panel spans the full display width captured in onCreateView.
        viewBg.getLayoutParams().width = screenWidth;

        // The other-credit-card row is the default, so payment is possible for guests or before
        // any list arrives; later responses may replace it.
        selectCardLayout(PaymentType.OtherCreditCard, null, null);

        // Only logged-in users fetch saved credit cards and member cards. The two requests run
        // independently, so either may answer first, and each may change the selection.
        boolean isLogin = StarbucksApplication.IS_LOGIN;
        if (isLogin) {
            callCreditCardListApi();
            WebServiceModel.getInstance(getActivity()).requestMemberCardList(null, new ResponseListener() {
                @Override
                public void response(BaseEvent event) {
                    if (getActivity() != null) {
                        handleCardListEvent(event);
                    }
                }
            });
        }

        if (GiftUtil.currentGift != null) {
            // The thumbnail is a quarter of the screen width, and GiftUtil derives the height from
            // that; a 1080 px wide screen gives a 270 px wide image.
            int imgWidth = (int) (GeneralUtils.screenWidth * 0.25f);
            int imgHeight = GiftUtil.calGiftImageLayoutHeight(imgWidth);
            ivImage.getLayoutParams().width = imgWidth;
            ivImage.getLayoutParams().height = imgHeight;

            GiftUtil.setDataTypeImageView(ivImage, getActivity(), GiftUtil.currentGift.getCardImage());
        }

        // The amount field shows the currency code followed by the formatted amount, with its
        // background removed.
        if (GiftUtil.giftSend != null) {
            currencyStr = GiftUtil.giftSend.getCurrencyType().toString();
            String amount = CardUtil.formatBalance(GiftUtil.giftSend.getAmount(), getActivity());
            etGiftCardAmount.setText(currencyStr + amount);
            etGiftCardAmount.setBackground(null);
        }

        etPaymentMethod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows must be built in this order because the click handler maps positions back
                // by counting from the end. With two filtered cards and a saved credit card there
                // are four rows: index 3 is the other-card row, index 2 the credit card, and 0 or
                // 1 a member card.
                final ArrayList<String> finalStringList = new ArrayList<>();
                for (int i = 0; i < filterCardList.size(); i++) {
                    finalStringList.add(CardUtil.getNickNameAnd4Digit(filterCardList.get(i)));
                }
                if (creditCardList.size() > 0) {
                    finalStringList.add(creditCardList.get(0).getNickname());
                }
                finalStringList.add(getString(R.string.pay_reload_payment_method_other_credit_card));

                DialogUtil.showListDialog((BaseActivity) GiftPaymentBottomSheetFragment.this.getActivity(), null, finalStringList, paymentHighLightIndex, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The clicked position arrives as the row view's tag.
                        int index = (int) v.getTag();
                        paymentHighLightIndex = index;
                        isPaymentPicked = true;
                        if (index == finalStringList.size() - 1) {
                            selectCardLayout(PaymentType.OtherCreditCard, null, null);
                        } else if (creditCardList.size() > 0 && index == finalStringList.size() - 2) {
                            selectCardLayout(PaymentType.CreditCard, creditCardList.get(0), null);
                        } else {
                            selectCardLayout(PaymentType.StarbucksCard, null, filterCardList.get(index));
                        }
                    }
                });
            }
        });

        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GiftPaymentBottomSheetFragment.this.getDialog().dismiss();
            }
        });

        viewOutSide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GiftPaymentBottomSheetFragment.this.getDialog().dismiss();
            }
        });

        tvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passcode verification is skipped when no passcode is stored or the user is not
                // logged in. Otherwise payment starts only from the passcode listener's success
                // callback.
                if (TextUtils.isEmpty(SharedPreferencesUtils.getPassCode(getActivity())) || !StarbucksApplication.IS_LOGIN) {
                    callEgiftCardInitApi();
                } else {
                    DialogUtil.showCustomPasscodeBlurDialog((BaseActivity) GiftPaymentBottomSheetFragment.this.getActivity(),
                            GlobalClass.PassCodeType.PASS_CODE_VERIFY, passCodePageListener);
                }
            }
        });
        tvButton.setText(getString(R.string.gift_payment_btn));

        // The listener is assigned after the click handler is set, but it is read only when the
        // button is clicked, so it exists by then.
        passCodePageListener = new CustomPasscodeBlurDialogFragment.PassCodePageListener() {
            @Override
            public void onPassCodeResult(boolean isSuccess) {
                if (isSuccess) {
                    callEgiftCardInitApi();
                }
            }

            @Override
            public void onShouldLogout() {
                // A logout signal closes every dialog instead of starting payment.
                DialogUtil.clearAllDialog();
            }
        };

    }

    /**
     * Runs 100 ms later on the application handler, then fetches balances for all member cards
     * without a loading dialog and filters them against the gift.
     */
    private void gotCardListProcess() {
        final android.os.Handler h = StarbucksApplication.getInstance().mHandler;
        h.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (getActivity() == null) return;
                CardUtil.getAllCardBalanceAndNoDialog(cardList, (BaseActivity) getActivity(), new AllCardListener() {
                    @Override
                    public void getAllCardListWithBalance(ArrayList<CardListResult.CardObject> cardList) {
                        if (cardList != null && getActivity() != null) {
                            // The refreshed list is saved only when it is non-null. The loop below
                            // reads it only when non-null and dereferences GiftUtil.giftSend.
                            SharedPreferencesUtils.setCardList(getActivity(), new Gson().toJson(cardList));
                        }
                        if (getActivity() != null && cardList != null) {
                            double balance = GiftUtil.giftSend.getAmount();
                            for (int i = 0; i < cardList.size() ; i++) {
                                // A card qualifies only when its currency matches the gift and its
                                // balance is strictly greater than the gift amount. With a gift of
                                // 500, balances of 500 and 520 keep only the 520 card.
                                if (currencyStr.equalsIgnoreCase(cardList.get(i).getCurrency()) && cardList.get(i).getBalance() > balance) {
                                    filterCardList.add(cardList.get(i));
                                    // Member cards take the first picker rows. If the user already
                                    // picked a credit or other-card row, each added card pushes
                                    // that row down by one, so the highlight must follow.
                                    if (isPaymentPicked && selectPaymentType != PaymentType.StarbucksCard) {
                                        paymentHighLightIndex++;
                                    }
                                }
                            }
                            if (filterCardList.size() > 0 && !isPaymentPicked) {
                                // Unless the user has already picked a method, the first
                                // qualifying Starbucks card becomes the selection.
                                selectCardLayout(PaymentType.StarbucksCard, null, filterCardList.get(0));
                            }
                        }
                    }
                });
            }
        }, 100);
    }

    /**
     * Reuses the amount field to show the card's balance and its hint to show the nickname and
     * last four digits. It optionally swaps the main image and records the card as selectedCard.
     */
    public void setCardToLayout(CardListResult.CardObject card, boolean isChangeImg) {
        etGiftCardAmount.setText(CardUtil.getCardBalance(card, getContext()));
        tilGiftCardAmount.setHint(CardUtil.getNickNameAnd4Digit(card));
        if (isChangeImg) {
            CardUtil.setCardImage(card, ivImage);
        }
        selectedCard = card;
    }

    /**
     * Runs 100 ms later on the shared application handler and shows the activity's loading dialog
     * until the response arrives.
     */
    private void callCreditCardListApi() {
        final android.os.Handler h = StarbucksApplication.getInstance().mHandler;
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) return;
                ((BaseActivity) getActivity()).showLoadingDialog(getActivity());
                WebServiceModel.getInstance(getActivity()).requestGetCreditCardListResultContributors(new ResponseListener() {
                    @Override
                    public void response(BaseEvent event) {
                        if (getActivity() == null) {
                            return;
                        }
                        ((BaseActivity) getActivity()).dismissLoadingDialog();
                        handleCreditCardListEvent(event);
                    }
                });
            }
        }, 100);
    }

    private void handleCreditCardListEvent(BaseEvent event) {
        CreditCardListEvent creditCardListEvent = (CreditCardListEvent) event;

        if (creditCardListEvent != null) {
            if ((creditCardListEvent).isSuccess()) {
                // A missing or empty list leaves creditCardList and the selection unchanged. A
                // non-empty list selects its first card whether or not the user already picked.
                if (creditCardListEvent.getCreditCardListResult() != null && creditCardListEvent.getCreditCardListResult().getData().size() > 0 ) {
                    creditCardList = creditCardListEvent.getCreditCardListResult().getData();
                    selectCardLayout(PaymentType.CreditCard, creditCardList.get(0), null);
                }
            } else {
                ((MainActivity) getActivity()).showMessage(creditCardListEvent.getMessage());
            }
        }
    }

    /**
     * Records the type and refreshes the payment field. The member-card type shows the card's own
     * image in a separate view, while both credit types share ivPaymentMethod with a fixed icon;
     * card arguments that do not fit the type are ignored.
     */
    private void selectCardLayout(PaymentType type, CreditCardListResult.CreditCard creditCard, CardListResult.CardObject card) {
        selectPaymentType = type;

        // Both icon views are reset first, so exactly one ends up visible for any type.
        ivPaymentMethodStarbucksCard.setVisibility(View.GONE);
        ivPaymentMethod.setVisibility(View.VISIBLE);
        if (type == PaymentType.StarbucksCard) {
            selectedCard = card;
            etPaymentMethod.setText(CardUtil.getNickNameAnd4Digit(card));
            CardUtil.setCardImage(selectedCard, ivPaymentMethodStarbucksCard);
            ivPaymentMethodStarbucksCard.setVisibility(View.VISIBLE);
            ivPaymentMethod.setVisibility(View.GONE);
        } else if (type == PaymentType.OtherCreditCard) {
            selectCreditCard = null;
            etPaymentMethod.setText(getString(R.string.pay_reload_payment_method_other_credit_card));
            ivPaymentMethod.setImageDrawable(getResources().getDrawable(R.drawable.pay_fill_3));
        } else {
            selectCreditCard = creditCard;
            etPaymentMethod.setText(creditCard.getNickname());
            ivPaymentMethod.setImageDrawable(getResources().getDrawable(R.drawable.pay_credit_card));
        }
    }

    private void handleCardListEvent(BaseEvent event) {
        CardListEvent cardListEvent = (CardListEvent) event;

        if (cardListEvent != null) {
            if ((cardListEvent).isSuccess()) {
                String serverDatetime = cardListEvent.getServerTime();
                // Cards are converted using the server's time rather than the device clock, and
                // balances are then fetched in gotCardListProcess.
                cardList = CardUtil.convertToDisplayCardList(cardListEvent.getCardListResult().getCards(), serverDatetime);
                gotCardListProcess();
            } else {
                ((MainActivity) getActivity()).showMessage(cardListEvent.getMessage());
            }
        }
        ((BaseActivity) getActivity()).dismissLoadingDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    //Gift
    private void callEgiftCardInitApi() {
        // Stops with a message when offline, and silently when gift details are missing, before
        // any loading dialog is shown.
        if (!NetUtil.checkNet(getActivity())) {
            ((MainActivity) getActivity()).showMessage(getString(R.string.no_network_msg));
            return;
        }

        if (GiftUtil.giftSend == null || GiftUtil.currentGift == null) {
            return;
        }

        ((MainActivity) getActivity()).showLoadingDialog(getActivity());

        // The card number is attached only for the member-card type; the credit types send only
        // the payment type.
        RequestGiftInit request = new RequestGiftInit();
        request.setAmount(GiftUtil.giftSend.getAmount());
        request.setSenderEmail(GiftUtil.giftSend.getYourEmail());
        request.setCardId(GiftUtil.currentGift.getCardID());
        request.setPaymentType(selectPaymentType);
        request.setCurrency(GiftUtil.giftSend.getCurrencyType().toString());
        if (selectPaymentType == PaymentType.StarbucksCard) {
            request.setCardNo(selectedCard.getCardName());
        }
        WebServiceModel.getInstance(getActivity()).requestGetGiftPaymentInitResult(request, new ResponseListener() {
            @Override
            public void response(BaseEvent event) {
                if (getActivity() == null) {
                    return;
                }
                handleEgiftPaymentInitEvent(event);
            }
        });
    }

    /**
     * Closes the init request's loading dialog. On success it passes the returned transaction id
     * to the second request; on failure it shows the server message and the flow ends.
     */
    private void handleEgiftPaymentInitEvent(BaseEvent event) {
        ((MainActivity) getActivity()).dismissLoadingDialog();
        CardPaymentInitEvent initEvent = (CardPaymentInitEvent) event;

        if (initEvent != null) {
            if ((initEvent).isSuccess()) {
                String transactionId = initEvent.getCardPaymentInitResult().getData().getTransactionID();
                LogUtil.info(TAG, "transactionId:" + transactionId);
                callGiftPaymentProcessApi(transactionId);

            } else {
                ((MainActivity) getActivity()).showMessage(initEvent.getMessage());
            }
        }
    }

    /**
     * After 100 ms, builds the payment request from the shared gift data and the init transaction
     * id, then branches on selectPaymentType. Saved credit cards and member cards use the same
     * result endpoint, carrying the binding id or the card number, while the other-card type asks
     * for a payment URL instead.
     */
    private void callGiftPaymentProcessApi(String transactionId) {
        final android.os.Handler h = StarbucksApplication.getInstance().mHandler;
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((MainActivity) getActivity()).showLoadingDialog(getActivity());
                RequestGiftPayment request = new RequestGiftPayment();
                request.setCardId(GiftUtil.currentGift.getCardID());
                request.setSenderEmail(GiftUtil.giftSend.getYourEmail());
                request.setSenderName(GiftUtil.giftSend.getYourName());
                request.setMessage(GiftUtil.giftSend.getMsg());
                request.setRecipientEmail(GiftUtil.giftSend.getRecipientEmail());
                request.setRecipientName(GiftUtil.giftSend.getRecipientName());
                request.setTransactionID(transactionId);
                request.setCatId(GiftUtil.currentGift.getSelectedCatId());

                if (selectPaymentType == PaymentType.CreditCard) {
                    request.setBindingId(selectCreditCard.getId());
                    WebServiceModel.getInstance(getActivity()).requestGetGiftCardResult(request, new ResponseListener() {
                        @Override
                        public void response(BaseEvent event) {
                            if (getActivity() == null) {
                                return;
                            }
                            handleCreditCardEvent(event);
                        }
                    });
                } else if (selectPaymentType == PaymentType.OtherCreditCard) {
                    WebServiceModel.getInstance(getActivity()).requestGetGiftPaymentUrlResult(request, new ResponseListener() {
                        @Override
                        public void response(BaseEvent event) {
                            if (getActivity() == null) {
                                return;
                            }
                            handleCardWebViewReloadEvent(event);

                        }
                    });
                } else if (selectPaymentType == PaymentType.StarbucksCard) {
                    // The card number is sent again here, matching the one given to the init
                    // request.
                    request.setCardNo(selectedCard.getCardName());
                    WebServiceModel.getInstance(getActivity()).requestGetGiftCardResult(request, new ResponseListener() {
                        @Override
                        public void response(BaseEvent event) {
                            if (getActivity() == null) {
                                return;
                            }
                            handleCreditCardEvent(event);
                        }
                    });
                }
            }
        }, 100);
    }

    /**
     * Handles the result endpoint shared by saved credit cards and member cards. If the server
     * asks for authentication, its HTML body is shown in a web view and the outcome is reported
     * through GiftUtil; otherwise the purchase counts as complete. The loading dialog is dismissed
     * at the end in every case.
     */
    private void handleCreditCardEvent(BaseEvent event) {
        LogUtil.info(TAG, "handleCreditCardEvent 1");
        GiftPaymentCardEvent giftPaymentEvent = (GiftPaymentCardEvent) event;

        if (giftPaymentEvent != null) {
            if ((giftPaymentEvent).isSuccess()) {
                if (giftPaymentEvent.getGiftPaymentCardResult().getData().isNeedAuth()) {
                    DialogUtil.showMPGSWebViewDialog((BaseActivity) getActivity(), null, giftPaymentEvent.getGiftPaymentCardResult().getData().getHtmlBodyContent(), new ReloadWebPageListener() {
                        @Override
                        public void getReloadResultItem(ReloadResultItem mItem, GlobalClass.PaymentStatus status, String transactionId) {
                            if (getActivity() != null) {
                                GiftUtil.showGiftFromWebViewMsg((MainActivity) getActivity(), mItem, status, transactionId);
                            }
                        }
                    });
                } else {
                    GiftUtil.buyGiftSuccess((MainActivity) getActivity());
                }
            } else {
                LogUtil.info(TAG, "handleCreditCardEvent 2");
                // On failure, the purchase-fail handling runs only after the user taps OK on the
                // server's message.
                MessageDialogUtil.showMessageOneButtonDialog(getActivity(), giftPaymentEvent.getMessage(), getString(R.string.btn_ok), new MsgDialogBtnListener() {
                    @Override
                    public void onClick() {
                        LogUtil.info(TAG, "handleCreditCardEvent 2");
                        GiftUtil.buyGiftFail((MainActivity) getActivity());
                    }
                });
            }
        }
        ((MainActivity) getActivity()).dismissLoadingDialog();
    }

    /**
     * Opens the returned payment URL in a page dialog and passes its result to GiftUtil. Any
     * exception from that handling is caught and only printed, and the loading dialog is dismissed
     * only when the event is non-null.
     */
    private void handleCardWebViewReloadEvent(BaseEvent event) {
        CardPaymentEvent cardPaymentEvent = (CardPaymentEvent) event;

        if (cardPaymentEvent != null) {
            if ((cardPaymentEvent).isSuccess()) {
                String paymentUrl = cardPaymentEvent.getCardPaymentResult().getData().getPaymentUrl();
                DialogUtil.showPayReloadPageDialog((BaseActivity) getActivity(), null,
                        paymentUrl, new ReloadWebPageListener() {
                            @Override
                            public void getReloadResultItem(ReloadResultItem mItem, GlobalClass.PaymentStatus status, String transactionId) {
                                try {
                                    if (getActivity() != null) {
                                        GiftUtil.showGiftFromWebViewMsg((MainActivity) getActivity(), mItem, status, transactionId);
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        });
            } else {
                ((MainActivity) getActivity()).showMessage(cardPaymentEvent.getMessage());
            }
            ((MainActivity) getActivity()).dismissLoadingDialog();
        }
    }
}
