/*
 * Shows a summary card of the reward chosen for sharing along with the recipient email, and sends
 * the transfer request when the main button is pressed. config decodes the reward JSON, the email
 * and the member level from the arguments, fills the card and puts the email into the confirm
 * field. The main button listener logs analytics events and calls shareReward. shareReward checks
 * the network and its inputs, shows a loading dialog and posts a TransferRewardRequestItem through
 * WebServiceModel. The asynchronous response closes the dialog and either opens
 * RewardsTransferCompleteFragment with the email or shows the message from the response.
 */
package com.jaldara.revamp.ui.rewards;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.R;
import com.jaldara.revamp.StarbucksApplication;
import com.jaldara.revamp.activity.BaseActivity;
import com.jaldara.revamp.activity.MainActivity;
import com.jaldara.revamp.firebaseAnalytics.FAEvent;
import com.jaldara.revamp.firebaseAnalytics.FAManager;
import com.jaldara.revamp.ga.GAEvent;
import com.jaldara.revamp.ga.GAManager;
import com.jaldara.revamp.item.TransferRewardRequestItem;
import com.jaldara.revamp.listener.MainButtonListener;
import com.jaldara.revamp.net.ResponseListener;
import com.jaldara.revamp.net.WebServiceModel;
import com.jaldara.revamp.net.event.BaseEvent;
import com.jaldara.revamp.net.event.TransferRewardEvent;
import com.jaldara.revamp.net.result.MyRewardsResult;
import com.jaldara.revamp.ui.BaseFragment;
import com.jaldara.revamp.util.NetUtil;
import com.jaldara.revamp.view.CustomEditText;
import com.jaldara.revamp.view.CustomTextView;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

public class RewardsTransferShareConfirmFragment extends BaseFragment  {

    private CollapsingToolbarLayout collapsingToolbarLayout;
    private View topToolbar;

    LinearLayout llConfirmedInput;
    CustomEditText etConfirmedEmail;

    /**
     * Starts as an empty string but is overwritten by bundle.getString, which can leave it null;
     * TextUtils.isEmpty in shareReward treats both as missing.
     */
    private String inputEmail = "";
    private MyRewardsResult.MyRewardsObject rewardsObject;
    private GlobalClass.MemberLevel customerLevel;

    View vCard;
    RelativeLayout rlCardImageBg;
    ImageView ivCardImage;
    CustomTextView tvCardTitle, tvCardDesc, tvCardExpireDate;

    @Override
    protected String setButtonText() {
        // Reads the label through getActivity(), so the fragment must be attached when the button
        // text is requested.
        return getActivity().getString(R.string.rewards_transfer_share);
    }

    @Override
    protected MainButtonListener setButtonListener() {
        // The listener is kept in the inherited mainButtonListener field as well as returned; each
        // tap logs the share event to both analytics managers before the transfer is attempted.
        mainButtonListener = new MainButtonListener() {
            @Override
            public void onButtonClick() {
                GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_SHARE_REWARD_DETAILS, GAEvent.ACTION_BUTTON, GAEvent.LABEL_SAHRE_REWARD);
                FAManager.sendEventItemName(FAEvent.EVENT_SHARE_REWARD_DETAILS, FAEvent.LABEL_SAHRE_REWARD);
                shareReward();
            }
        };

        return mainButtonListener;
    }

    public RewardsTransferShareConfirmFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logged once per fragment creation, not on each resume.
        GAManager.sendScreenView(StarbucksApplication.getInstance(), "Rewards_Share Rewards Summary");
        FAManager.sendScreenView(getActivity(), "Rewards_Share Rewards Summary");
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rewards_transfer_share_confirm, container, false);

        findView(view);
        config();

        return view;
    }

    private void findView(View view) {
        collapsingToolbarLayout = (CollapsingToolbarLayout) view.findViewById(R.id.ctb_sign_in);
        topToolbar = view.findViewById(R.id.tb_top);

        vCard = view.findViewById(R.id.include_rewards_transfer_share_confirm);
        rlCardImageBg = (RelativeLayout) vCard.findViewById(R.id.rl_item_rewards_image_bg);
        ivCardImage = (ImageView) vCard.findViewById(R.id.iv_item_rewards);
        tvCardTitle = (CustomTextView) vCard.findViewById(R.id.tv_item_rewards_title);
        tvCardDesc = (CustomTextView) vCard.findViewById(R.id.tv_item_rewards_desc);
        tvCardExpireDate = (CustomTextView) vCard.findViewById(R.id.tv_item_rewards_expire);

        llConfirmedInput = view.findViewById(R.id.ll_rewards_transfer_share_confirm);
        etConfirmedEmail = view.findViewById(R.id.et_rewards_transfer_share_confirmed_email);
    }

    private void config() {

        GlobalClass.setCollapsingToolbarLayoutWithColor(collapsingToolbarLayout, getString(R.string.page_rewards_share_share), getResources().getColor(R.color.black100));
        GlobalClass.setTopToolBarLayout(topToolbar, (BaseActivity) getActivity(), null, R.drawable.icon_close_brown, null, null, 0, null);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Gson returns null for a null JSON string, which leaves rewardsObject null and the
            // card unfilled.
            rewardsObject = new Gson().fromJson(bundle.getString("MyRewardsObject"), MyRewardsResult.MyRewardsObject.class);
            inputEmail = bundle.getString("Email");
            // This valueOf is not inside a try, so the MemberLevel argument must hold an enum
            // constant name whenever arguments are present.
            customerLevel = GlobalClass.MemberLevel.valueOf(getArguments().getString("MemberLevel"));
        }

        if (rewardsObject != null) {

            // The card background is replaced only when the layout already gives one and the level
            // is known; GREEN gets the green shape, GOLD and LIFE_GOLD get the gold one, and any
            // other level keeps the layout's background.
            if (rlCardImageBg.getBackground() != null && customerLevel != null) {
                if (customerLevel == GlobalClass.MemberLevel.GREEN) {
                    rlCardImageBg.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_rectangle_left_round_green));
                } else if (customerLevel == GlobalClass.MemberLevel.GOLD || customerLevel == GlobalClass.MemberLevel.LIFE_GOLD) {
                    rlCardImageBg.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_rectangle_left_round_gold));
                }
            }

            // Glide loads the thumbnail asynchronously and ties the load to the activity's
            // lifecycle.
            Glide.with(getActivity()).load(rewardsObject.getThumbnail()).into(ivCardImage);
            tvCardTitle.setText(rewardsObject.getTitle());

            // TextUtils.isEmpty is true for both null and "", so neither reaches setText; in both
            // cases the description becomes a single space.
            if (TextUtils.isEmpty(rewardsObject.getDescription())) {
                tvCardDesc.setText(" ");
            } else {
                tvCardDesc.setText(rewardsObject.getDescription());
            }

            // The expiry value is inserted into the localised format string exactly as the reward
            // holds it; no date parsing happens here.
            tvCardExpireDate.setText(String.format(getActivity().getString(R.string.rewards_details_reward_expore_date), rewardsObject.getExpiryDate()));
        }


        // Runs even without arguments, and in that case the field gets the initial empty string.
        etConfirmedEmail.setText(inputEmail);
    }

    private void shareReward() {

        // The network is checked first so the user sees a message; a missing reward or email
        // returns silently. In both cases no dialog is shown and no request is made.
        if (!NetUtil.checkNet(getActivity())) {
            showMessage(getString(R.string.no_network_msg));
            return;
        } else if (rewardsObject == null || TextUtils.isEmpty(inputEmail)){
            return;
        }

        // The dialog is dismissed only in the response callback, and only while the fragment still
        // has an activity.
        showLoadingDialog();

        TransferRewardRequestItem transferRewardRequestItem = new TransferRewardRequestItem();
        // The request carries the reward's benefit, campaign and customer benefit ids plus
        // inputEmail; that email comes from the arguments, not from the confirm field's current
        // text.
        transferRewardRequestItem.setBenefitId(rewardsObject.getBenefitId());
        transferRewardRequestItem.setCampaignId(rewardsObject.getCampaignId());
        transferRewardRequestItem.setCustomerBenefitID(rewardsObject.getCustomerBenefitId());
        transferRewardRequestItem.setRecipientEmail(inputEmail);
        WebServiceModel.getInstance(getActivity()).requestTransferRewardResult(transferRewardRequestItem, new ResponseListener() {
            @Override
            public void response(BaseEvent event) {

                // A response that arrives after the fragment has detached is dropped, so no UI
                // call runs without an activity.
                if(getActivity() == null){
                    return;
                }

                dismissLoadingDialog();
                // The cast expects requestTransferRewardResult to deliver a TransferRewardEvent.
                TransferRewardEvent transferRewardEvent = (TransferRewardEvent) event;
                if (transferRewardEvent.isSuccess()) {
                    toCompleteFragment();
                } else {
                    // On failure the message from the response is shown and the user stays on this
                    // screen and can press the button again.
                    showMessage(transferRewardEvent.getMessage());
                }
            }
        });


    }

    private void toCompleteFragment() {

        Bundle bundle = new Bundle();
        // Only the email is forwarded; the completion screen receives no reward data.
        bundle.putString("Email", inputEmail);

        RewardsTransferCompleteFragment rewardsTransferCompleteFragment = new RewardsTransferCompleteFragment();
        rewardsTransferCompleteFragment.setArguments(bundle);

        // Checked before the MainActivity cast so a detached fragment does not try to navigate.
        if(getActivity() != null) {
            ((MainActivity) getActivity()).replaceFragmentNoBottomBar(rewardsTransferCompleteFragment);
        }

    }


}
