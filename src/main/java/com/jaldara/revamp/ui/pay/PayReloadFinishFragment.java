/*
 * Shows the outcome of a card reload from a ReloadResultItem passed as JSON in the arguments, then
 * refreshes the member's card list to show the card's final balance. config fills the toolbar,
 * status, amounts, method, reference and date from the item, then starts the card-list request.
 * handleCardListEvent stores the fresh list, computes finalBalance from the item and redraws the
 * matching card with it. The close button adds the home screen and then replaces the current
 * fragment with PayFragment.
 */
package com.jaldara.revamp.ui.pay;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.R;
import com.jaldara.revamp.StarbucksApplication;
import com.jaldara.revamp.activity.BaseActivity;
import com.jaldara.revamp.activity.MainActivity;
import com.jaldara.revamp.firebaseAnalytics.FAManager;
import com.jaldara.revamp.ga.GAManager;
import com.jaldara.revamp.item.ReloadResultItem;
import com.jaldara.revamp.listener.MainButtonListener;
import com.jaldara.revamp.listener.TopBarListener;
import com.jaldara.revamp.net.ResponseListener;
import com.jaldara.revamp.net.WebServiceModel;
import com.jaldara.revamp.net.event.BaseEvent;
import com.jaldara.revamp.net.event.CardListEvent;
import com.jaldara.revamp.net.result.CardListResult;
import com.jaldara.revamp.ui.BaseFragment;
import com.jaldara.revamp.ui.home.HomeFragment;
import com.jaldara.revamp.util.CardUtil;
import com.jaldara.revamp.util.GeneralUtils;
import com.jaldara.revamp.util.SharedPreferencesUtils;
import com.jaldara.revamp.view.CustomTextView;

import java.util.ArrayList;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

public class PayReloadFinishFragment extends BaseFragment {
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private View topToolbar;
    private ImageView ivImage;
    private CustomTextView tvBalance, tvNickName, tvStatus, tvReloadAmount, tvCurrentBalance, tvPaymentMethod, tvRefCode, tvDate,tvFinalBalance;
    private ReloadResultItem reloadResultItem;
    /**
     * Built in handleCardListEvent and shown only when setCardToLayout is called with UpdateImage
     * false, so it is set before that call.
     */
    private String finalBalance;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_pay_reload_finish, container, false);
        findView(v);
        config();
        return v;
    }

    private void findView(View view) {
        collapsingToolbarLayout = (CollapsingToolbarLayout) view.findViewById(R.id.ctb_sign_in);
        topToolbar = view.findViewById(R.id.tb_top);
        ivImage = (ImageView) view.findViewById(R.id.iv_image);
        tvBalance = (CustomTextView) view.findViewById(R.id.tv_balance);
        tvNickName = (CustomTextView) view.findViewById(R.id.tv_nick_name);
        tvStatus = (CustomTextView) view.findViewById(R.id.tv_status);
        tvReloadAmount = (CustomTextView) view.findViewById(R.id.tv_reload_amount);
        tvCurrentBalance = (CustomTextView) view.findViewById(R.id.tv_current_balance);
        tvFinalBalance = (CustomTextView) view.findViewById(R.id.tv_final_balance);
        tvPaymentMethod = (CustomTextView) view.findViewById(R.id.tv_payment_method);
        tvRefCode = (CustomTextView) view.findViewById(R.id.tv_ref_code);
        tvDate = (CustomTextView) view.findViewById(R.id.tv_date);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GAManager.sendScreenView(StarbucksApplication.getInstance(), "Pay_Online Reload Summary");
        FAManager.sendScreenView(getActivity(), "Pay_Online Reload Summary");
    }

    @Override

    protected MainButtonListener setButtonListener() {
        return null;
    }

    @Override
    protected String setButtonText() {
        return null;
    }

    private void config() {

        String fragmentTitle = getString(R.string.pay_reload_finish_title);
        GlobalClass.setTopToolBarLayout(topToolbar, (BaseActivity) getActivity(), null, R.drawable.icon_close_brown, new TopBarListener() {
            @Override
            public void onClick() {

                ((MainActivity) getActivity()).addFragmentToTopShowBottomBar(new HomeFragment());
                ((MainActivity) getActivity()).replaceFragment(new PayFragment());


            }
        },null,0, null);
        GlobalClass.setCollapsingToolbarLayout(collapsingToolbarLayout, fragmentTitle);


        // Without arguments no field is filled and no card-list request is made.
        if (getArguments() != null) {
            Gson gson = new Gson();
            reloadResultItem = gson.fromJson(getArguments().getString("reloadResultItem"), ReloadResultItem.class);

            if (reloadResultItem != null){
                setCardToLayout(reloadResultItem.getCardObject(),true);
            }

            String currency = reloadResultItem.getCardObject().getCurrency();


            // SUCCESS shows the success text, any other non-null status the failure text, and a
            // null status leaves tvStatus as inflated.
            if (reloadResultItem.getPaymentStatus() != null) {
                if (reloadResultItem.getPaymentStatus() == GlobalClass.PaymentStatus.SUCCESS) {
                    tvStatus.setText(getString(R.string.pay_reload_status_successful));

                } else {
                    tvStatus.setText(getString(R.string.pay_reload_status_fail));
                }
            }


            // The current balance is the pre-reload balance carried in the result item's card
            // object.
            tvReloadAmount.setText(currency + CardUtil.formatBalance(reloadResultItem.getReloadAmount(),getContext()));
            tvCurrentBalance.setText(CardUtil.getCardBalance(reloadResultItem.getCardObject(),getContext()));


            if (!TextUtils.isEmpty(reloadResultItem.getPaymentMethod())) {
                tvPaymentMethod.setText(reloadResultItem.getPaymentMethod());

            }
            // An empty reference code shows "-", while an empty date leaves tvDate unchanged.
            if (!TextUtils.isEmpty(reloadResultItem.getRefCode())) {
                tvRefCode.setText(reloadResultItem.getRefCode());
            } else {
                tvRefCode.setText("-");
            }

            if (!TextUtils.isEmpty(reloadResultItem.getDate())) {
                tvDate.setText(GeneralUtils.convertServerTimeToString(reloadResultItem.getDate(), GlobalClass.payDateFormat));
            }



            // The request starts only after reloadResultItem is set, because handleCardListEvent
            // reads it.
            callCardListApi();

        }

    }


    /**
     * With UpdateImage true the image and both balance texts come from cardObject; with false both
     * balance texts show finalBalance and the image stays; the nickname is set either way.
     */
    public void setCardToLayout(CardListResult.CardObject cardObject,boolean UpdateImage){
        if (UpdateImage) {
            CardUtil.setCardImage(cardObject,ivImage);
            tvBalance.setText(CardUtil.getCardBalance(cardObject,getContext()));
            tvFinalBalance.setText(CardUtil.getCardBalance(cardObject,getContext()));
        } else {
            tvBalance.setText(finalBalance);
            tvFinalBalance.setText(finalBalance);
        }
        tvNickName.setText(CardUtil.getNickNameAnd4Digit(cardObject));
    }


    /**
     * The loading dialog is dismissed only in handleCardListEvent, and a response arriving after
     * the fragment detaches returns before reaching it.
     */
    private void callCardListApi() {
        ((MainActivity) getActivity()).showLoadingDialog(getContext());
        WebServiceModel.getInstance(getActivity()).requestMemberCardList(null,new ResponseListener() {
            @Override
            public void response(BaseEvent baseEvent) {
                if (getActivity() == null) {
                    return;
                }
                handleCardListEvent(baseEvent);
            }
        });
    }

    private void handleCardListEvent(BaseEvent event) {
        CardListEvent cardListEvent = (CardListEvent) event;
        if (cardListEvent != null && cardListEvent.isSuccess()) {
            String serverTime = cardListEvent.getServerTime();
            // The stored card list is replaced with the converted display list before any balance
            // is computed.
            GlobalClass.updateMolValue(cardListEvent.getCardListResult());
            ArrayList<CardListResult.CardObject> billCardList = CardUtil.convertToDisplayCardList(cardListEvent.getCardListResult().getCards(),serverTime);

            SharedPreferencesUtils.setCardList(getActivity(), new Gson().toJson(billCardList));

            // Example: a SUCCESS reload of 50 on a stored balance of 12.5 gives the dollar sign
            // plus 62.5 formatted, while a failure keeps 12.5; both use the balance in the result
            // item, not the refreshed list.
            if (this.reloadResultItem.getPaymentStatus() == GlobalClass.PaymentStatus.SUCCESS) {
                finalBalance = getContext().getString(R.string.my_dollar_sign)+ CardUtil.formatBalance(this.reloadResultItem.getReloadAmount() + this.reloadResultItem.getCardObject().getBalance(),getContext());
            } else {
                finalBalance = getContext().getString(R.string.my_dollar_sign)+ CardUtil.formatBalance(this.reloadResultItem.getCardObject().getBalance(),getContext());
            }


            // Each refreshed card whose name equals the reloaded card's name is redrawn with
            // finalBalance and the refreshed card's nickname.
            for (int i = 0; i < billCardList.size(); i++) {
                if (billCardList.get(i).getCardName().equals(this.reloadResultItem.getCardObject().getCardName())) {
                    setCardToLayout(billCardList.get(i),false);
                }
            }

        }
        ((MainActivity) getActivity()).dismissLoadingDialog();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
