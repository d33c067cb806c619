/*
 * Shows the pay screen to a signed-out user and sends them on to sign-in or registration.
 * onCreateView inflates the layout and sets up both toolbars, while onResume reads the "showPage"
 * argument into showPage and, for a pay origin, swaps in pay-specific content before registering
 * the second main button. Both button handlers read showPage when clicked, send analytics events
 * for the pay case, and open the next fragment through MainActivity with showPage forwarded as
 * "fromWhere".
 */
package com.jaldara.revamp.ui.unauthenticated;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.R;
import com.jaldara.revamp.StarbucksApplication;
import com.jaldara.revamp.activity.BaseActivity;
import com.jaldara.revamp.activity.MainActivity;
import com.jaldara.revamp.firebaseAnalytics.FAEvent;
import com.jaldara.revamp.firebaseAnalytics.FAManager;
import com.jaldara.revamp.ga.GAEvent;
import com.jaldara.revamp.ga.GAManager;
import com.jaldara.revamp.listener.MainButton2Listener;
import com.jaldara.revamp.listener.MainButtonListener;
import com.jaldara.revamp.ui.BaseFragment;
import com.jaldara.revamp.ui.account.PreRegFragment;
import com.jaldara.revamp.ui.account.SignInFragment;
import com.jaldara.revamp.view.CustomTextView;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

public class UnauthenticatedMainFragment extends BaseFragment {


    private ImageView ivImage;
    private CustomTextView tvTitle;
    private CustomTextView tvDesc;

    private View topToolbar;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    /**
     * Origin tag taken from the "showPage" argument; it stays empty until onResume reads the
     * arguments, and both click handlers forward it unchanged.
     */
    private String showPage = "";

    /**
     * Kept public and argument-free because the framework re-creates fragments through this
     * constructor; data arrives through setArguments instead.
     */
    public UnauthenticatedMainFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View baseView = inflater.inflate(R.layout.fragment_unauthenticated, container, false);

        // Views must be looked up before config runs, since config hands topToolbar and
        // collapsingToolbarLayout to the shared GlobalClass setup helpers.
        findView(baseView);

        config();

        return baseView;
    }

    private void findView(View view){

        collapsingToolbarLayout = (CollapsingToolbarLayout) view.findViewById(R.id.ctb_sign_in);

        topToolbar = view.findViewById(R.id.tb_top);

        ivImage = (ImageView) view.findViewById(R.id.iv_image);
        tvTitle = (CustomTextView) view.findViewById(R.id.tv_text_title);
        tvDesc = (CustomTextView) view.findViewById(R.id.tv_desc);

    }

    private void config(){
        // The pay_card string becomes the title of the collapsing toolbar below.
        String collapsingToolbarText = getString(R.string.pay_card);

        GlobalClass.setTopToolBarLayoutNoLeftIcon(topToolbar, (BaseActivity) getActivity(), null, 0,
                null, null, 0, null);

        GlobalClass.setCollapsingToolbarLayout(collapsingToolbarLayout, collapsingToolbarText);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs once per fragment instance, so each creation reports one screen view to both
        // analytics back ends under the same name.
        GAManager.sendScreenView(StarbucksApplication.getInstance(), "Pay_Home_Unauthenticated");
        FAManager.sendScreenView(getActivity(), "Pay_Home_Unauthenticated");

    }

    /**
     * Label and handler for the main button that BaseFragment manages come from this override and
     * setButtonListener below.
     */
    @Override
    protected String setButtonText() {
        return getString(R.string.sign_in_join_now);
    }

    @Override
    protected MainButtonListener setButtonListener() {
        return new MainButtonListener() {
            @Override
            public void onButtonClick() {
                // Click join now button
                if (showPage.startsWith(GlobalClass.SignSignupFromWhereType.PAY.toString())){

                    // GA report
                    GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_PAY,
                            GAEvent.ACTION_BUTTON, GAEvent.LABEL_JOIN_NOW);
                    FAManager.sendEventItemName(FAEvent.EVENT_PAY, FAEvent.LABEL_JOIN_NOW);
                }

                // The analytics event above is sent only for a pay origin, but the hand-off always
                // happens: showPage goes to PreRegFragment as "fromWhere", and it replaces this
                // screen without the bottom bar.
                Bundle bundle = new Bundle();
                bundle.putString("fromWhere", showPage);
                PreRegFragment fragment = new PreRegFragment();
                fragment.setArguments(bundle);
                ((MainActivity) getActivity()).replaceFragmentNoBottomBar(fragment);
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        // Arguments are read on every resume rather than once in onCreate; with no arguments
        // showPage keeps whatever value it already had.
        if (getArguments() != null){
            showPage = getArguments().getString("showPage", "");
        }
        // Only an origin beginning with the PAY type's text swaps in the pay title, description
        // and no-card image; otherwise the layout's own content stays.
        if (showPage.startsWith(GlobalClass.SignSignupFromWhereType.PAY.toString())){
            tvTitle.setText(getString(R.string.unauthenticated_pay_title));
            tvDesc.setText(getString(R.string.unauthenticated_pay_desc));
            ivImage.setImageDrawable(getResources().getDrawable(R.drawable.pay_no_card));
        }

        ((MainActivity) getActivity()).setButton2ListenerAndTitle(getString(R.string.home_sign_in), new MainButton2Listener() {
            // Registered again on each resume with the sign-in title; this handler mirrors the
            // join button but sends the sign-in event and opens SignInFragment.
            @Override
            public void onButtonClick() {

                if (showPage.startsWith(GlobalClass.SignSignupFromWhereType.PAY.toString())){
                    // GA report
                    GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_PAY,
                            GAEvent.ACTION_BUTTON,
                            GAEvent.LABEL_SIGN_IN);
                    FAManager.sendEventItemName(FAEvent.EVENT_PAY,FAEvent.LABEL_SIGN_IN);
                }

                // Same "fromWhere" hand-off as the join button, so SignInFragment receives the
                // identical origin tag.
                Bundle bundle = new Bundle();
                bundle.putString("fromWhere", showPage);
                SignInFragment fragment = new SignInFragment();
                fragment.setArguments(bundle);
                ((MainActivity) getActivity()).replaceFragmentNoBottomBar(fragment);

            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
