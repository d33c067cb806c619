/*
 * Shows the profile menu: a title, an app-version label, four rows that open other pages, and a
 * sign-out link. Every tap first reports an event through GAManager and FAManager, then acts.
 * Navigation only happens while the fragment still has an activity, and it goes through
 * MainActivity's replace methods. Sign-out checks the network and sends a logout request whose
 * reply is ignored. It then requests a token; a successful token reply clears the user info and
 * stores guest data in its place. Finally a dismiss dialog returns to the home screen, and the
 * stored notification on/off preference is sent to the server.
 */
package com.jaldara.revamp.ui.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.R;
import com.jaldara.revamp.StarbucksApplication;
import com.jaldara.revamp.activity.BaseActivity;
import com.jaldara.revamp.activity.MainActivity;
import com.jaldara.revamp.firebaseAnalytics.FAEvent;
import com.jaldara.revamp.firebaseAnalytics.FAManager;
import com.jaldara.revamp.ga.GAEvent;
import com.jaldara.revamp.ga.GAManager;
import com.jaldara.revamp.listener.DialogDismissListener;
import com.jaldara.revamp.listener.MainButtonListener;
import com.jaldara.revamp.net.ResponseListener;
import com.jaldara.revamp.net.WebServiceModel;
import com.jaldara.revamp.net.api.APIUtil;
import com.jaldara.revamp.net.event.BaseEvent;
import com.jaldara.revamp.net.event.TokenEvent;
import com.jaldara.revamp.ui.BaseFragment;
import com.jaldara.revamp.ui.pay.PayTransactionHistoryFragment;
import com.jaldara.revamp.ui.rewards.RewardsDetailsFragment;
import com.jaldara.revamp.ui.setting.SettingFragment;
import com.jaldara.revamp.util.GeneralUtils;
import com.jaldara.revamp.util.MessageDialogUtil;
import com.jaldara.revamp.util.NetUtil;
import com.jaldara.revamp.util.SharedPreferencesUtils;
import com.jaldara.revamp.view.CustomTextView;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

public class ProfileFragment extends BaseFragment {


    private CollapsingToolbarLayout collapsingToolbarLayout;
    private View topToolbar;
    private LinearLayout llHistory, llReward, llPersonal, llSetting;
    private CustomTextView tvSignOut, tvAppVersion;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; findView must run before config, because config's listeners
        // use the found views.
        final View view = inflater.inflate(R.layout.fragment_profile, container, false);
        findView(view);
        config();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The screen views below are sent once per fragment creation, not on each return to the
        // page.
        super.onCreate(savedInstanceState);

        // GA
        GAManager.sendScreenView(StarbucksApplication.getInstance(), "Profile_Home");

        // FA
        FAManager.sendScreenView(getActivity(), "Profile");
    }

    @Override
    protected String setButtonText() {
        // Both main-button hooks return null; this page defines no main-button text or action.
        return null;
    }

    @Override
    protected MainButtonListener setButtonListener() {
        return null;
    }

    private void findView(View view) {
        collapsingToolbarLayout = (CollapsingToolbarLayout) view.findViewById(R.id.ctb_top);
        topToolbar = view.findViewById(R.id.tb_top);

        llHistory = (LinearLayout)view.findViewById(R.id.ll_history);
        llReward = (LinearLayout)view.findViewById(R.id.ll_rewards);
        llPersonal = (LinearLayout)view.findViewById(R.id.ll_personal);
        llSetting = (LinearLayout)view.findViewById(R.id.ll_settings);
        tvSignOut = (CustomTextView)view.findViewById(R.id.tv_sign_out);
        tvAppVersion = (CustomTextView)view.findViewById(R.id.tv_version);

    }

    private void config() {

        GlobalClass.setCollapsingToolbarLayout(collapsingToolbarLayout, getString(R.string.profile_title));
        GlobalClass.setTopToolBarLayout(topToolbar, (BaseActivity) getActivity(), null, R.drawable.icon_close_brown, null, null, 0, null);

        // A null version hides the label entirely, so no format string is shown with an empty
        // value.
        String appVersion = GeneralUtils.getAppVersion();
        if(appVersion == null) {
            tvAppVersion.setVisibility(View.GONE);
        }
        else {
            tvAppVersion.setText(String.format(getString(R.string.profile_app_version), appVersion));
            tvAppVersion.setVisibility(View.VISIBLE);
        }

        llHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //GA
                GAManager.sendEvent(
                        StarbucksApplication.getInstance(),
                        GAEvent.CATEGORY_PROFILE,
                        GAEvent.ACTION_ITEM,
                        GAEvent.LABEL_ACCOUNT_TRANSCTION_HISTORY);

                //FA
                FAManager.sendEventItemName(FAEvent.EVENT_PROFILE, FAEvent.LABEL_STARBUCKS_TRANSCTION_HISTORY);
                // Only the history row also sends an FAManager screen view, and it sends it before
                // navigating.
                FAManager.sendScreenView(getActivity(), "Pay_Account Transaction History");

                // The click can arrive after the fragment has detached; in that case analytics are
                // still sent, but nothing is opened.
                if (getActivity() != null) {
                    Bundle bundle = new Bundle();
                    // The receiving fragment gets "profile" under the "fromWhere" key, so it can
                    // tell where it was opened from.
                    bundle.putString("fromWhere", "profile");

                    PayTransactionHistoryFragment fragment = new PayTransactionHistoryFragment();
                    fragment.setArguments(bundle);
                    ((MainActivity) getActivity()).replaceFragment(fragment);
                }
            }
        });

        llReward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //GA
                GAManager.sendEvent(
                        StarbucksApplication.getInstance(),
                        GAEvent.CATEGORY_PROFILE,
                        GAEvent.ACTION_ITEM,
                        GAEvent.LABEL_STARBUCKS_REWARDS);

                //FA
                FAManager.sendEventItemName(FAEvent.EVENT_PROFILE, FAEvent.LABEL_STARBUCKS_REWARDS);

                if (getActivity() != null) {
                    ((MainActivity) getActivity()).replaceFragmentNoBottomBar(new RewardsDetailsFragment());
                }
            }
        });

        llPersonal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //GA
                GAManager.sendEvent(
                        StarbucksApplication.getInstance(),
                        GAEvent.CATEGORY_PROFILE,
                        GAEvent.ACTION_ITEM,
                        GAEvent.LABEL_PERSONAL);

                //FA
                FAManager.sendEventItemName(FAEvent.EVENT_PROFILE, FAEvent.LABEL_PERSONAL);

                if (getActivity() != null) {
                    ((MainActivity) getActivity()).replaceFragmentNoBottomBar(new ManageAccountFragment());
                }
            }
        });

        llSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //GA
                GAManager.sendEvent(
                        StarbucksApplication.getInstance(),
                        GAEvent.CATEGORY_PROFILE,
                        GAEvent.ACTION_ITEM,
                        GAEvent.LABEL_SETTINGS);

                //FA
                FAManager.sendEventItemName(FAEvent.EVENT_PROFILE, FAEvent.LABEL_SETTINGS);

                if (getActivity() != null) {
                    ((MainActivity) getActivity()).replaceFragmentNoBottomBar(new SettingFragment());
                }
            }
        });

        tvSignOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //GA
                GAManager.sendEvent(
                        StarbucksApplication.getInstance(),
                        GAEvent.CATEGORY_PROFILE,
                        GAEvent.ACTION_BUTTON,
                        GAEvent.LABEL_SIGN_OUT);

                //FA
                FAManager.sendEventItemName(FAEvent.EVENT_PROFILE, FAEvent.LABEL_SIGN_OUT);
                // The analytics events are sent before signOut, so they are recorded even when
                // signOut stops early because there is no network.
                signOut();
            }
        });

    }

    private void signOut() {
        // Without a network, only a message appears: no loading dialog and no requests.
        if (!NetUtil.checkNet(getActivity())) {
            showMessage(getString(R.string.no_network_msg));
            return;
        }

        showLoadingDialog();

        // The logout request takes no listener, and the token request below is sent right away
        // without waiting for it.
        WebServiceModel.getInstance(getActivity()).requestLogoutContributors(null); // response is ignored

        WebServiceModel.getInstance(getActivity()).requestTokenContributors(12, "", "", false, new ResponseListener() {
            @Override
            public void response(BaseEvent event) {
                // If the fragment has left its activity by the time the reply arrives, the reply
                // is dropped before anything in the UI is touched.
                if (getActivity() == null) {
                    return;
                }

                // Dismissed before the reply is inspected, so a null, failed or successful reply
                // all clear the dialog.
                dismissLoadingDialog();

                TokenEvent tokenEvent = (TokenEvent) event;

                // A null event ends the flow silently; the user info stays as it was.
                if (tokenEvent != null) {
                    if (tokenEvent.isSuccess()) {
                        // The user info is cleared first, and then the guest data from this same
                        // token reply is stored.
                        GlobalClass.clearUserInfo();

                        // save guest data to device
                        APIUtil.saveGuestDataToDevice(tokenEvent);

                        // The user is sent home only when the dialog is dismissed, not when it
                        // first appears.
                        MessageDialogUtil.showTitleMessageDismiss(getActivity(), getString(R.string.sign_in_logout_confirmation), getString(R.string.sign_in_logout_confirmation_detail), new DialogDismissListener() {
                            @Override
                            public void onDismiss() {
                                ((MainActivity) getActivity()).homeButtonClick();
                            }
                        });
                        // This request is sent after the dialog opens, and with no listener. Any
                        // exception is caught and printed, so a failure here cannot undo the
                        // sign-out that has already happened.
                        try {
                            WebServiceModel.getInstance(getActivity()).requestGetUpdateCustomerNotificationContributors(SharedPreferencesUtils.getPushNotificationOnOff(getActivity()),null);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    } else {
                        // On a failed token reply, the user info is not cleared and the server's
                        // message is shown.
                        showMessage(tokenEvent.getMessage());
                    }
                }
            }
        });


    }

}
