/*
 * Feeds a one-page pager of rewards benefits. The single page is a BenefitsDetailsFragment whose
 * argument bundle holds the gold level's enum name and the gold rewards list flattened to a JSON
 * string with Gson. The tab title is the gold tab string resource.
 */
package com.jaldara.revamp.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.gson.Gson;
import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.R;
import com.jaldara.revamp.net.result.RewardAllResult;
import com.jaldara.revamp.ui.rewards.BenefitsDetailsFragment;

import java.util.ArrayList;

public class BenefitsLevelTabAdapter extends FragmentStatePagerAdapter {
    private final int PAGE_COUNT = 1;
    private ArrayList<RewardAllResult.RewardAll> greenList;
    private ArrayList<RewardAllResult.RewardAll> welcomeList;
    private ArrayList<RewardAllResult.RewardAll> goldList;
    private Context context;

    public BenefitsLevelTabAdapter(FragmentManager fm, Context context, ArrayList<RewardAllResult.RewardAll> goldList) {
        super(fm);
        this.context = context;
        this.goldList = goldList;
    }

    @Override
    public Fragment getItem(int position) {
        // getItem is called to instantiate the fragment for the given page.
        // Only the first page carries the gold benefits list.
        Bundle bundle = new Bundle();
        if (position == 0) {
            bundle.putString("Level", GlobalClass.BenefitsLevel.GOLD.name());
            // The list goes into the Bundle as one JSON string rather than as objects; a null
            // goldList becomes the JSON literal "null".
            bundle.putString("BenefitsList", new Gson().toJson(goldList));
        }
        Fragment fragment = new BenefitsDetailsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The position is ignored, so any tab asked for reads as the gold tab.
        return context.getResources().getString(R.string.benefits_tab_gold);
    }

    @Override
    public int getCount() {
        // Fixed at one page, the gold list, whatever the list holds.
        return PAGE_COUNT;
    }
}
