/*
 * Screen for editing one saved credit card: it reads the card's display name and binding id from
 * the fragment arguments and prefills the nickname field from the name. The main button checks the
 * nickname and the optional expiry month and year, then sends an update request keyed by the
 * binding id. The top bar action asks for confirmation, then calls the remove-all-credit-card
 * service. Both requests show a loading dialog and skip the response once the fragment has no
 * activity. On success each one leaves the screen through the back action and shows a snackbar on
 * MainActivity.
 */
package com.jaldara.revamp.ui.account;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.textfield.TextInputLayout;
import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.R;
import com.jaldara.revamp.StarbucksApplication;
import com.jaldara.revamp.activity.BaseActivity;
import com.jaldara.revamp.activity.MainActivity;
import com.jaldara.revamp.firebaseAnalytics.FAEvent;
import com.jaldara.revamp.firebaseAnalytics.FAManager;
import com.jaldara.revamp.ga.GAEvent;
import com.jaldara.revamp.ga.GAManager;
import com.jaldara.revamp.item.RequestUpdateCreditCardInfo;
import com.jaldara.revamp.listener.MainButtonListener;
import com.jaldara.revamp.listener.MsgDialogBtnListener;
import com.jaldara.revamp.listener.TopBarListener;
import com.jaldara.revamp.net.ResponseListener;
import com.jaldara.revamp.net.WebServiceModel;
import com.jaldara.revamp.net.event.BaseEvent;
import com.jaldara.revamp.net.event.RemoveAllCreditCardEvent;
import com.jaldara.revamp.net.event.UpdateCreditCardInfoEvent;
import com.jaldara.revamp.ui.BaseFragment;
import com.jaldara.revamp.util.GeneralUtils;
import com.jaldara.revamp.util.LogUtil;
import com.jaldara.revamp.util.MessageDialogUtil;
import com.jaldara.revamp.util.NetUtil;
import com.jaldara.revamp.view.CustomEditText;
import com.jaldara.revamp.view.CustomTextView;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

/**
 * Expects to run inside a MainActivity, because both success paths cast the host activity to it.
 */
public class ProfilePaymentDetailFragment extends BaseFragment {
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private View topToolbar;
    private TextInputLayout tilNickname;
    private CustomEditText etNickname;
    private TextInputLayout tilMonth;
    private CustomEditText etMonth;
    private TextInputLayout tilYear;
    private CustomEditText etYear;
    private CustomTextView tvError;
    /**
     * Holds the readable expiry errors gathered during one button press; it is cleared at the
     * start of each expiry check.
     */
    private String errorString = "";
    /**
     * Starts empty so the prefill and the removal snackbar still have a string when the fragment
     * has no arguments.
     */
    private String cardName = "";
    /**
     * Sent as the id of the update request; it stays null when no arguments were passed.
     */
    private String bindingId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_profile_payment_detail, container, false);

        // findView must run before config, because config writes text and listeners into the views
        // found here.
        findView(rootView);
        config();

        return rootView;
    }

    private void findView(View rootView) {
        collapsingToolbarLayout = rootView.findViewById(R.id.ctb_top);
        topToolbar = rootView.findViewById(R.id.tb_top);
        tilNickname = rootView.findViewById(R.id.til_nickname);
        etNickname = rootView.findViewById(R.id.et_nickname);
        tilMonth = rootView.findViewById(R.id.til_month);
        etMonth = rootView.findViewById(R.id.et_month);
        tilYear = rootView.findViewById(R.id.til_year);
        etYear = rootView.findViewById(R.id.et_year);
        tvError = rootView.findViewById(R.id.tv_error_hints);
    }

    private void config() {
        cardName = "";
        if (getArguments() != null){
            cardName = getArguments().getString("CardName");
            bindingId = getArguments().getString("BindingId");
        }
        // The collapsing title shows the full card name, including any bracketed suffix that the
        // nickname field drops.
        GlobalClass.setCollapsingToolbarLayout(collapsingToolbarLayout, cardName);
        // The top bar's remove label opens a confirmation dialog rather than removing at once.
        GlobalClass.setTopToolBarLayout(topToolbar, (BaseActivity) getActivity(), null, R.drawable.icon_close_brown, null, getString(R.string.profile_remove_credit_card), 0, new TopBarListener() {
            @Override
            public void onClick() {
                GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_PAYMENT_METHOD, GAEvent.ACTION_TOP_BAR_BUTTON, GAEvent.LABEL_REMOVE);
                FAManager.sendEventItemName(FAEvent.EVENT_PAYMENT_METHOD, FAEvent.LABEL_REMOVE);
                String title = getString(R.string.profile_remove_credit_card_popup_title);
                String msg = getString(R.string.profile_remove_credit_card_popup_content);
                String cancel = getString(R.string.btn_cancel);
                String confirm = getString(R.string.profile_remove_credit_card);

                // Only the confirm button has a listener; cancel passes null, so dismissing the
                // dialog sends nothing.
                MessageDialogUtil.showTitleMessageTwoButtonDialog(getActivity(), title, msg, cancel, null, confirm, new MsgDialogBtnListener() {
                    @Override
                    public void onClick() {
                        callRemoveCreditCardApi();
                    }
                });
            }
        });

        // Removes a trailing bracketed part from the nickname, e.g. "Visa (1234)" gives idx 5 and
        // the field shows "Visa". A name with no "(" (idx -1) or one that starts with "(" (idx 0)
        // is shown whole.
        int idx = cardName.lastIndexOf("(");
        if (idx > 0)
            etNickname.setText(cardName.substring(0, idx).trim());
        else
            etNickname.setText(cardName);

        // Each of the three watchers clears the error state of its own layout on any edit. A field
        // marked by a failed press therefore resets as soon as the user types in it.
        etNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                GlobalClass.textInputLayoutCancelError(etNickname, tilNickname);
            }
        });

        etMonth.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                GlobalClass.textInputLayoutCancelError(etMonth, tilMonth);
            }
        });

        etYear.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                GlobalClass.textInputLayoutCancelError(etYear, tilYear);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focuses the nickname field and opens the keyboard each time the screen resumes; onPause
        // closes it again.
        GeneralUtils.showKeyboardWithDelay(getActivity(), etNickname);
    }

    @Override
    public void onPause() {
        super.onPause();
        GeneralUtils.closeKeyboard(getActivity());
    }

    @Override
    protected String setButtonText() {
        return getString(R.string.profile_update_credit_card);
    }

    @Override
    protected MainButtonListener setButtonListener() {
        // Stored in the inherited mainButtonListener field as well as returned.
        mainButtonListener = new MainButtonListener() {
            @Override
            public void onButtonClick() {
                GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_PAYMENT_METHOD, GAEvent.ACTION_BUTTON, GAEvent.LABEL_UPDATE);
                FAManager.sendEventItemName(FAEvent.EVENT_PAYMENT_METHOD, FAEvent.LABEL_UPDATE);
                boolean isNicknameOk = true;
                boolean isMonthOk = true;
                boolean isYearOk = true;

                // The nickname is checked apart from the expiry fields, so several fields can be
                // marked in one press.
                if (TextUtils.isEmpty(etNickname.getText().toString())) {
                    GlobalClass.textInputLayoutSetError(etNickname, tilNickname, getString(R.string.profile_credit_card_nickname), null, getActivity());
                    isNicknameOk = false;
                }

                errorString = "";
                // Expiry is optional. When both month and year are empty all date checks are
                // skipped, and the update is sent with empty month and year.
                if (!TextUtils.isEmpty(etMonth.getText().toString()) || !TextUtils.isEmpty(etYear.getText().toString())) {

                    int mm = 0;

                    if (!TextUtils.isEmpty(etMonth.getText().toString())) {
                        // Single-digit months get a leading zero in the field itself, e.g. "7"
                        // becomes "07" and mm is 7. "13" stays as typed and gives mm 13.
                        int month = Integer.parseInt(etMonth.getText().toString());
                        if ((month >= 1) && (month <= 9))
                            etMonth.setText("0" + month);
                        mm = Integer.parseInt(etMonth.getText().toString());
                    }

                    // After padding, a one-character month can only be "0". That case and "00"
                    // both give mm 0, so both are rejected, as is any value above 12.
                    if (TextUtils.isEmpty(etMonth.getText().toString()) || etMonth.getText().toString().length() == 1 || mm > 12 || mm == 0) {
                        // The layout gets a blank message; the readable reason is added to
                        // errorString and shown in tvError instead.
                        GlobalClass.textInputLayoutSetError(etMonth, tilMonth, null, " ", getActivity());
                        isMonthOk = false;
                        if (TextUtils.isEmpty(etMonth.getText().toString())) {
                            errorString += getString(R.string.profile_credit_card_error_input_month) + "\n";
                        } else if (etMonth.getText().toString().length() == 1 || mm > 12 || mm == 0) {
                            errorString += getString(R.string.profile_credit_card_error_invalid_month) + "\n";
                        }
                    }

                    // The year is only checked for being empty or one character long; any other
                    // length passes and is sent as typed.
                    if (TextUtils.isEmpty(etYear.getText().toString()) || etYear.getText().toString().length() == 1) {
                        GlobalClass.textInputLayoutSetError(etYear, tilYear, null, " ", getActivity());
                        isYearOk = false;
                        if (TextUtils.isEmpty(etYear.getText().toString())) {
                            errorString += getString(R.string.profile_credit_card_error_input_year) + "\n";
                        } else if (etYear.getText().toString().length() == 1) {
                            errorString += getString(R.string.profile_credit_card_error_invalid_year) + "\n";
                        }
                    }
                }

                boolean isCanCallApi = false;

                if (isNicknameOk && isMonthOk && isYearOk)
                    isCanCallApi = true;


                // Each of the three checks must pass before any request is built.
                if (isCanCallApi) {
                    //Send API for save data
                    tvError.setVisibility(View.GONE);
                    // With no network the press ends here, before the loading dialog, so nothing
                    // needs dismissing.
                    if (!NetUtil.checkNet(getActivity())) {
                        showMessage(getString(R.string.no_network_msg));
                        return;
                    } else {
                        RequestUpdateCreditCardInfo requestUpdateCreditCardInfo = new RequestUpdateCreditCardInfo();
                        requestUpdateCreditCardInfo.setId(bindingId);
                        // Sends the month as it now stands in the field, i.e. already zero-padded
                        // by the check above.
                        requestUpdateCreditCardInfo.setMonth(etMonth.getText().toString());
                        requestUpdateCreditCardInfo.setYear(etYear.getText().toString());
                        requestUpdateCreditCardInfo.setNickname(etNickname.getText().toString());
                        showLoadingDialog();
                        WebServiceModel.getInstance(getActivity()).requestUpdateCreditCardInfoResult(requestUpdateCreditCardInfo, new ResponseListener() {
                            @Override
                            public void response(BaseEvent e) {
                                // The response can arrive after the fragment has left its
                                // activity; the screen is then skipped entirely, and the loading
                                // dialog is not dismissed here.
                                if (getActivity() == null)
                                    return;

                                dismissLoadingDialog();
                                UpdateCreditCardInfoEvent updateCreditCardEvent = (UpdateCreditCardInfoEvent) e;
                                // A null event shows nothing, and the screen stays open.
                                if (updateCreditCardEvent != null) {
                                    if (updateCreditCardEvent.isSuccess()) {
                                        // Goes back first and then posts the snackbar on
                                        // MainActivity, so the message appears on the screen the
                                        // user returns to.
                                        getActivity().onBackPressed();
                                        ((MainActivity) getActivity()).showSnackBarMessage(getString(R.string.setting_page_credit_card_update_success));
                                    } else {
                                        // A failed update keeps the user on the form and shows the
                                        // message from the service.
                                        showMessage(updateCreditCardEvent.getMessage());
                                    }
                                }
                            }
                        });
                    }
                    // Only reached when a request was sent, since the no-network branch returns
                    // early.
                    LogUtil.info(TAG, "ProfilePaymentDetailFragment isCanCallApi");
                } else {
                    // errorString stays empty when only the nickname failed. In that case only the
                    // nickname layout shows an error, and tvError keeps its previous visibility.
                    if (!TextUtils.isEmpty(errorString)) {
                        tvError.setText(errorString);
                        tvError.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
        return mainButtonListener;
    }

    private void callRemoveCreditCardApi() {
        // Same network check as the update path; the request is not tied to bindingId.
        if (!NetUtil.checkNet(getActivity())) {
            showMessage(getString(R.string.no_network_msg));
        } else {
            showLoadingDialog();
            WebServiceModel.getInstance(getActivity()).requestRemoveAllCreditCardContributors(new ResponseListener() {
                @Override
                public void response(BaseEvent e) {
                    // Skips all screen work once the fragment has no activity, as in the update
                    // response.
                    if (getActivity() == null)
                        return;

                    dismissLoadingDialog();
                    handleRemoveCreditCardEvent(e);
                }
            });
        }
    }

    /**
     * Dismisses the loading dialog a second time, after the response listener has already done so.
     */
    private void handleRemoveCreditCardEvent(BaseEvent e) {
        RemoveAllCreditCardEvent removeAllCreditCardEvent = (RemoveAllCreditCardEvent) e;
        if (removeAllCreditCardEvent != null) {
            dismissLoadingDialog();
            if (removeAllCreditCardEvent.isSuccess()) {
                // Closes the keyboard before going back so it does not stay open on the previous
                // screen.
                GeneralUtils.closeKeyboard(getActivity());
                getActivity().onBackPressed();
                ((MainActivity) getActivity()).showSnackBarMessage(getString(R.string.setting_remove_credit_card_success).replace("%s", cardName));
            } else {
                showMessage(removeAllCreditCardEvent.getMessage());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Logs the same screen name to both analytics managers once per fragment creation, not on
        // each resume.
        GAManager.sendScreenView(StarbucksApplication.getInstance(), "Profile_Payment Method_Edit Credit Card");
        FAManager.sendScreenView(getActivity(), "Profile_Payment Method_Edit Credit Card");
    }
}
