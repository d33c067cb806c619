/*
 * Shows one reward history entry that arrives as JSON in the fragment arguments. onCreateView
 * inflates the layout, findView binds the toolbar and two text views, and config decodes the
 * "MyRewardsObject" argument with Gson and fills them in. The toolbar title is the entry's name.
 * The status line joins the status, a localized word and the reformatted reference date. The
 * description is shown only when present. A screen view is reported to GAManager and FAManager
 * once, when the fragment is created.
 */
package com.jaldara.revamp.ui.rewards;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.R;
import com.jaldara.revamp.StarbucksApplication;
import com.jaldara.revamp.activity.BaseActivity;
import com.jaldara.revamp.firebaseAnalytics.FAManager;
import com.jaldara.revamp.ga.GAManager;
import com.jaldara.revamp.listener.MainButtonListener;
import com.jaldara.revamp.net.result.MyRewardsResult;
import com.jaldara.revamp.ui.BaseFragment;
import com.jaldara.revamp.util.GeneralUtils;
import com.jaldara.revamp.view.CustomTextView;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

public class RewardsHistoryDetailsFragment extends BaseFragment {
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private View topToolbar;
    /**
     * Filled only in config from the argument string; the same key is written by
     * RewardsHistoryFragment.toHistoryDetailsFragment.
     */
    private MyRewardsResult.MyRewardsObject myRewardsObject;
    private CustomTextView tvStatus, tvContent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rewards_history_details, container, false);
        // findView must run before config, because config writes into the views that findView
        // binds.
        findView(view);
        config();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        GAManager.sendScreenView(StarbucksApplication.getInstance(),
                "Rewards_Rewards History Details");

        FAManager.sendScreenView(getActivity(), "Rewards_Rewards History Details");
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

    private void findView(View view) {
        this.collapsingToolbarLayout = (CollapsingToolbarLayout) view.findViewById(R.id.ctb_sign_in);
        this.topToolbar = view.findViewById(R.id.tb_top);
        this.tvStatus = (CustomTextView) view.findViewById(R.id.tv_rewards_history_details_status);
        this.tvContent = (CustomTextView) view.findViewById(R.id.tv_rewards_history_details_content);
    }

    private void config() {
        Bundle arg = getArguments();
        if (arg != null) {
            // Gson rebuilds a fresh MyRewardsObject from the JSON string stored under
            // "MyRewardsObject".
            myRewardsObject = new Gson().fromJson(arg.getString("MyRewardsObject"), MyRewardsResult.MyRewardsObject.class);
        }
        GlobalClass.setCollapsingToolbarLayoutWithColor(collapsingToolbarLayout
                , myRewardsObject.getName(), getResources().getColor(R.color.white100));

        GlobalClass.setTopToolBarLayout(topToolbar, (BaseActivity) getActivity(), null, R.drawable.icon_arrow_left_white, null, null, 0, null);

        // The reference date is parsed with DATE_FORMAT_FULL_DATE_1, the same format the history
        // list sorts by, and shown in DATE_FORMAT_FULL_DATE_2.
        String dateString = GeneralUtils.dateFormatConverter(myRewardsObject.getReferenceDate(), GeneralUtils.DATE_FORMAT_FULL_DATE_1, GeneralUtils.DATE_FORMAT_FULL_DATE_2);
        // Pieces are joined with single spaces, as in "<status> <rewards_history_on text>
        // <formatted date>".
        this.tvStatus.setText(myRewardsObject.getStatus() + " " + getActivity().getString(R.string.rewards_history_on) + " " + dateString);

        // When the description is null, setText is skipped, so tvContent keeps the text from the
        // layout.
        if (myRewardsObject.getDescription() != null) {
            this.tvContent.setText(myRewardsObject.getDescription());
        }
    }

    @Override
    protected MainButtonListener setButtonListener() {
        // This screen has no main button, so both button overrides return null.
        return null;
    }

    @Override
    protected String setButtonText() {
        return null;
    }
}
