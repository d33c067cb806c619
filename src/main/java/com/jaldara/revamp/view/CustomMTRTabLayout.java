/*
 * Tab strip whose tabs each carry an inflated custom view with a title and a star icon, restyled
 * as the selection changes. Every constructor runs init, which sets up an empty title list and a
 * listener that swaps text color and background between selected and unselected tabs. setTitleList
 * then builds one tab per title.
 */
package com.jaldara.revamp.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldara.my.R;

import java.util.ArrayList;
import java.util.List;

import com.google.android.material.tabs.TabLayout;

public class CustomMTRTabLayout extends TabLayout {
    /**
     * Holds the list last given to setTitleList by reference, so getTitles returns that same list
     * object; it is empty until then.
     */
    private List<String> titles;

    public CustomMTRTabLayout(Context context) {
        super(context);
        init();
    }

    public CustomMTRTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomMTRTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        titles = new ArrayList<>();
        this.addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                // Tabs without a custom view are skipped; tabs built by setTitleList get black
                // text on the filled background when selected.
                if (tab != null && tab.getCustomView() != null) {
                    LinearLayout llMTRBtnLayout = (LinearLayout) tab.getCustomView().findViewById(R.id.ll_mtr_btn_layout);
                    CustomTextView tvTitle = (CustomTextView) tab.getCustomView().findViewById(R.id.tv_title);
                    tvTitle.setTextColor(Color.BLACK);
                    llMTRBtnLayout.setBackgroundResource(R.drawable.btn_mtr_white_bg);

                }
            }

            @Override
            public void onTabUnselected(Tab tab) {
                // Reverses the selected look with white text on the outlined background; tabs
                // never selected keep the inflated layout's own styling.
                if (tab != null && tab.getCustomView() != null) {
                    LinearLayout llMTRBtnLayout = (LinearLayout) tab.getCustomView().findViewById(R.id.ll_mtr_btn_layout);
                    CustomTextView tvTitle = (CustomTextView) tab.getCustomView().findViewById(R.id.tv_title);
                    tvTitle.setTextColor(Color.WHITE);
                    llMTRBtnLayout.setBackgroundResource(R.drawable.btn_mtr_white_stroke_bg);
                }
            }

            @Override
            public void onTabReselected(Tab tab) {

            }
        });
    }

    public List<String> getTitles() {
        return titles;
    }

    public void setTitleList(List<String> titles, boolean isNeedCheckIfOnlyOne){
        this.titles = titles;
        Tab tab;
        // Existing tabs are not removed, so calling this again appends a fresh tab per title after
        // the old ones.
        for(int i = 0; i < this.titles.size(); i++){
            tab = newTab();
            tab.setCustomView(LayoutInflater.from(tab.view.getContext())
                    .inflate(R.layout.item_mtr_tab, tab.view, false));
            if (tab.getCustomView() != null) {
                TextView tvTitle = (TextView) tab.getCustomView().findViewById(R.id.tv_title);
                tvTitle.setText(this.titles.get(i));
                // The star stays visible only when the flag is true and the tab is not the first:
                // with three titles and true, tabs 1 and 2 show it; with false, none do.
                if(i == 0 || !isNeedCheckIfOnlyOne){
                    tab.getCustomView().findViewById(R.id.iv_star).setVisibility(View.GONE);
                }
            }
            this.addTab(tab);
        }
    }
}
