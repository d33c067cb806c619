/*
 * Shows a fixed benefits title and a tappable HTML description, then adds one text row for each
 * reward passed in the fragment arguments as JSON. onCreateView binds the views, then config
 * decodes the "BenefitsList" argument with Gson and setupList fills the item container. Tapping
 * the description replaces the current screen with a WebFragment through the hosting MainActivity.
 */
package com.jaldara.revamp.ui.rewards;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaldara.revamp.R;
import com.jaldara.revamp.activity.MainActivity;
import com.jaldara.revamp.listener.MainButtonListener;
import com.jaldara.revamp.net.result.RewardAllResult;
import com.jaldara.revamp.ui.BaseFragment;
import com.jaldara.revamp.ui.WebFragment;
import com.jaldara.revamp.view.CustomTextView;

import java.util.ArrayList;

public class BenefitsDetailsFragment extends BaseFragment {

    private CustomTextView tvTitle;
    private CustomTextView tvDetails;
    private CustomTextView tvStores;
    private LinearLayout linearLayoutItem;

    private String level = "";
    /**
     * Stays null when there are no arguments or the JSON cannot be parsed; setupList then adds no
     * rows.
     */
    private ArrayList<RewardAllResult.RewardAll>  benefitsList = null;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_benefits_details, container, false);
        // findView has to run before config, because setupList writes straight into the views
        // found here.
        findView(view);
        config();

        return view;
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
        tvTitle = view.findViewById(R.id.tv_benefits_details_title);
        tvDetails = view.findViewById(R.id.tv_benefits_details_details);
        tvStores = view.findViewById(R.id.tv_benefits_details_stores);
        linearLayoutItem = view.findViewById(R.id.ll_benefits_details_item);
    }

    private void config() {
        if (getArguments() != null) {
            try {
                Gson gson = new Gson();
                // The TypeToken tells Gson the generic element type, so the list is built from
                // RewardAll objects. Any parse exception is swallowed, which leaves benefitsList
                // null.
                benefitsList = gson.fromJson(getArguments().getString("BenefitsList"), new TypeToken<ArrayList<RewardAllResult.RewardAll>>() {
                }.getType());
            } catch (Exception ignored) {
            }
        }
        setupList();
    }

    private void setupList() {
        tvTitle.setText(getString(R.string.benefits_title));
        // Html.fromHtml turns the markup in the string resource into styled text.
        tvDetails.setText(Html.fromHtml(getString(R.string.benefits_details)));
        tvDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toWebView(getString(R.string.benefits_reward), "https://card.example/", false);
            }
        });
        // The stores line is hidden every time this screen is built.
        tvStores.setVisibility(View.GONE);
        // Clearing the container first keeps rows from piling up if setupList runs again on the
        // same view.
        linearLayoutItem.removeAllViews();
        if(null != benefitsList) {
            for (int i = 0; i < benefitsList.size(); i++) {
                // With a null parent, the layout_ attributes on the item's root are ignored, so
                // addView gives each row default LinearLayout params.
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_benefits, null);
                CustomTextView tvItem = view.findViewById(R.id.tv_item_benefits);
                tvItem.setText(benefitsList.get(i).getTitle());
                linearLayoutItem.addView(view);
            }
        }
    }

    /**
     * Passes the title, URL and back-navigation flag under the keys title, urlLink and
     * isWebViewGoBack. If the fragment is detached, the arguments are built but nothing is shown.
     */
    private void toWebView(String title, String url, Boolean isWebViewGoBack) {
        WebFragment fragment = new WebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("urlLink", url);
        bundle.putBoolean("isWebViewGoBack", isWebViewGoBack);
        fragment.setArguments(bundle);
        if (getActivity() != null)
            ((MainActivity) getActivity()).replaceFragment(fragment);
    }

    /**
     * This screen supplies no main button listener and no button text.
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
