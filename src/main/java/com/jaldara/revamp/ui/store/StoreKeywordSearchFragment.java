/*
 * Lets the user search a store list that arrives as a JSON string argument, showing recently
 * viewed stores and stores that pass the current filter in one RecyclerView. config parses the
 * argument into orgionalList and builds historyList and filteredList from it. Both lists are
 * handed to StoreSearchAdapter, whose Filter runs on every text change. Applying new filters in
 * the dialog rebuilds filteredList and reruns the current query. Tapping a filtered result stores
 * it in StoreUtil.selectedStore and goes back, while tapping a history item opens a details page.
 * A keyboard listener registered with MainActivity toggles the clear icon in the search field and
 * is removed in onDestroyView.
 */
package com.jaldara.revamp.ui.store;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.R;
import com.jaldara.revamp.StarbucksApplication;
import com.jaldara.revamp.activity.BaseActivity;
import com.jaldara.revamp.activity.MainActivity;
import com.jaldara.revamp.adapter.StoreSearchAdapter;
import com.jaldara.revamp.firebaseAnalytics.FAEvent;
import com.jaldara.revamp.firebaseAnalytics.FAManager;
import com.jaldara.revamp.ga.GAEvent;
import com.jaldara.revamp.ga.GAManager;
import com.jaldara.revamp.listener.KeyboardVisibilityListener;
import com.jaldara.revamp.listener.MainButtonListener;
import com.jaldara.revamp.listener.RightDrawableListener;
import com.jaldara.revamp.net.result.StoreInfoResult;
import com.jaldara.revamp.ui.BaseFragment;
import com.jaldara.revamp.ui.dialog.blurDialog.StoreFilterDialogFragment;
import com.jaldara.revamp.util.DialogUtil;
import com.jaldara.revamp.util.GeneralUtils;
import com.jaldara.revamp.util.StoreUtil;
import com.jaldara.revamp.view.CustomEditText;
import com.jaldara.revamp.view.CustomTextView;

import java.util.ArrayList;
import java.util.List;

public class StoreKeywordSearchFragment extends BaseFragment {

    ImageView ivBack;
    CustomTextView tvFilter;
    CustomEditText etKeyword;
    RecyclerView rvList;
    CustomTextView tvEmptyView;

    /**
     * Every store from the arguments. It is replaced by the parsed list rather than refilled, so
     * historyList and filteredList, which are derived from it, must be built after parsing.
     */
    private List<StoreInfoResult.StoreInfoObject> orgionalList = new ArrayList<>();
    /**
     * Stores whose IDs are in the saved history, kept in saved order. The adapter holds this same
     * list object.
     */
    private List<StoreInfoResult.StoreInfoObject> historyList = new ArrayList<>();
    /**
     * Stores accepted by StoreUtil.filterStore. getFilterList clears and refills this object in
     * place, so the adapter's reference sees each rebuild.
     */
    private List<StoreInfoResult.StoreInfoObject> filteredList = new ArrayList<>();
    private StoreSearchAdapter storeSearchAdapter;
    /**
     * Last known keyboard visibility. It starts true because onResume opens the keyboard. The
     * clear icon only empties the field while this is true, and the visibility listener ignores
     * reports equal to it.
     */
    private boolean currentKeyboardStatus = true;
    private KeyboardVisibilityListener keyboardVisibilityListener;
    private StoreFilterDialogFragment.UpdateFilterListener updateFilterListener;
    private StoreSearchAdapter.StoreSearchItemListener storeSearchItemListener;
    private RightDrawableListener etDrawableListener;
    /**
     * Set after the first filter change is applied. From then on an empty result shows llEmpty and
     * logs an empty-state screen instead of tvEmptyView.
     */
    private boolean isApplyFilter = false;
    private LinearLayout llEmpty;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_store_search, container, false);
        findView(v);
        config();

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reopens the keyboard on the search field.
        GeneralUtils.showKeyboardWithDelay(getActivity(), etKeyword);
    }

    @Override
    public void onDestroyView() {
        // Unregisters from the host so MainActivity stops calling this fragment once its views are
        // gone. The cast requires the host to be MainActivity.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).setKeyboardVisibilityListener(null);
        }
        keyboardVisibilityListener = null;
        super.onDestroyView();
    }

    private void findView(View v) {
        ivBack = (ImageView) v.findViewById(R.id.iv_back);
        tvFilter = (CustomTextView) v.findViewById(R.id.tv_filter);
        etKeyword = (CustomEditText) v.findViewById(R.id.et_keyword);
        rvList = (RecyclerView) v.findViewById(R.id.rv_list);
        tvEmptyView = (CustomTextView) v.findViewById(R.id.tv_empty);
        llEmpty = (LinearLayout) v.findViewById(R.id.ll_empty);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GAManager.sendScreenView(StarbucksApplication.getInstance(), "Store_Search");
        FAManager.sendScreenView(getActivity(), "Store_Search");
    }

    private void config() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            orgionalList.clear();
            final Gson gson = new Gson();
            // The TypeToken supplies the generic element type that Gson needs to build
            // StoreInfoObject instances instead of plain maps.
            orgionalList = gson.fromJson(bundle.getString("List"), new TypeToken<ArrayList<StoreInfoResult.StoreInfoObject>>(){}.getType());
        }
        // Order matters: orgionalList is set first because getHistoryList and getFilterList both
        // read it, and tvFilter is already bound because findView runs before config.
        setFilterWord();
        getHistoryList();
        getFilterList();

        // Runs after the filter dialog changes the selection. It refreshes the label, rebuilds
        // filteredList, passes it to the adapter and then reruns the typed query, so the results
        // reflect both the new filter and the current text.
        updateFilterListener = new StoreFilterDialogFragment.UpdateFilterListener() {
            @Override
            public void shouldUpdate() {
                setFilterWord();
                getFilterList();
                isApplyFilter = true;
                if (storeSearchAdapter != null) {
                    storeSearchAdapter.updateListAferFilterChange(filteredList);
                }
                if (etKeyword != null) {
                    performSearch(etKeyword.getText().toString());
                }
            }

            @Override
            public void onDialogDismiss() {

            }
        };

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });

        tvFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showStoreFilterBlurDialog((BaseActivity) getActivity(), updateFilterListener);
            }
        });

        // Clicking the right-hand icon empties the field, which fires afterTextChanged and
        // searches again with an empty query.
        etDrawableListener = new RightDrawableListener() {
            @Override
            public void onClick() {
                if (currentKeyboardStatus){
                    etKeyword.setText("");
                }
            }
        };


        etKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                performSearch(s.toString());
            }
        });

        etKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done closes the keyboard and consumes the action. Other actions return false so
                // the default handling still applies.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    GeneralUtils.closeKeyboard(getActivity());
                    return true;
                }
                return false;
            }
        });

        storeSearchItemListener = new StoreSearchAdapter.StoreSearchItemListener() {
            @Override
            public void onHistoryItemClick(StoreInfoResult.StoreInfoObject storeInfoObject) {
                if (isAdded()) {
                    GeneralUtils.closeKeyboard(getActivity());
                }
                toStoreDetailPage(storeInfoObject);
            }

            @Override
            public void onFilteredItemClick(StoreInfoResult.StoreInfoObject storeInfoObject) {
                if (isAdded()) {
                    GeneralUtils.closeKeyboard(getActivity());
                }
                // Each "%s" in the label template is replaced with the store ID. For an ID of 42,
                // "%s" becomes "42".
                String storeName = FAEvent.LABEL_STORE_SEARCH.replaceAll("%s", storeInfoObject.getId());
                GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_STORE, GAEvent.ACTION_ITEM, storeName);
                // The chosen store is passed back through this shared static field rather than a
                // return value, and is set before navigating back.
                StoreUtil.selectedStore = storeInfoObject;
                getActivity().onBackPressed();
            }

            // The adapter reports whether it has any rows to show. The list and the two empty
            // views are switched here.
            @Override
            public void haveContent(boolean isHaveContent) {
                if (isHaveContent) {
                    rvList.setVisibility(View.VISIBLE);
                    tvEmptyView.setVisibility(View.GONE);
                } else {
                    rvList.setVisibility(View.GONE);
                    // Before any filter change, an empty result shows the plain tvEmptyView. After
                    // one, it shows llEmpty and logs the empty-state screen each time this runs.
                    if(isApplyFilter) {
                        FAManager.sendScreenView(getActivity(), "Store_Search_Empty_State");
                        llEmpty.setVisibility(View.VISIBLE);
                        tvEmptyView.setVisibility(View.GONE);
                    } else {
                        llEmpty.setVisibility(View.GONE);
                        tvEmptyView.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
        storeSearchAdapter = new StoreSearchAdapter(getActivity(), historyList, filteredList, storeSearchItemListener);
        rvList.setHasFixedSize(true);
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // With no item animator, the row changes from each keystroke are redrawn without
        // animation.
        rvList.setItemAnimator(null);
        rvList.setAdapter(storeSearchAdapter);

        keyboardVisibilityListener = new KeyboardVisibilityListener() {
            @Override
            public void onKeyboardVisibilityChange(boolean keyboardStatus) {
                // Only a real change of visibility is acted on, so repeated reports of the same
                // state do nothing.
                if (currentKeyboardStatus != keyboardStatus) {
                    currentKeyboardStatus = keyboardStatus;
                    refreshListAfterKeyboardVisibilityChange(keyboardStatus);
                }
            }
        };
        if (getActivity() != null) {
            ((MainActivity) getActivity()).setKeyboardVisibilityListener(keyboardVisibilityListener);
        }
        // The listener fires only on changes, so the starting state is applied once here. With the
        // initial true value, this adds the clear icon.
        refreshListAfterKeyboardVisibilityChange(currentKeyboardStatus);
    }

    private void performSearch(String s) {
        if (storeSearchAdapter != null) {
            storeSearchAdapter.getFilter().filter(s);
        }
    }

    /**
     * Each saved ID is matched against orgionalList in saved order, taking the first store with
     * that ID and skipping IDs with no match. For example, saved IDs B,A against stores A,B,C give
     * B,A. An empty history returns early without clearing the list.
     */
    private void getHistoryList() {
        ArrayList<String> slist = StoreUtil.getHistoryList(getActivity());
        if (slist.isEmpty()) {
            return;
        }
        historyList.clear();
        for (int index = 0; index < slist.size(); index++) {
            for (int n = 0; n < orgionalList.size(); n++) {
                if (slist.get(index).equals(orgionalList.get(n).getId())) {
                    historyList.add(orgionalList.get(n));
                    break;
                }
            }
        }

    }

    /**
     * Rebuilds filteredList from scratch in orgionalList order, keeping only stores that
     * StoreUtil.filterStore accepts under the current filter selection.
     */
    private void getFilterList() {
        filteredList.clear();
        for(int i = 0; i < orgionalList.size(); i ++){
            if(StoreUtil.filterStore(orgionalList.get(i))){
                filteredList.add(orgionalList.get(i));
            }
        }
    }

    /**
     * Opens StoreDetailsFragment with the store serialised to JSON under "Object". Any exception
     * from the cast or the fragment replacement is caught and ignored, so the tap then has no
     * visible effect.
     */
    private void toStoreDetailPage(StoreInfoResult.StoreInfoObject storeInfoObject) {
        Bundle bundle = new Bundle();
        final Gson gson = new Gson();
        bundle.putString("Object", gson.toJson(storeInfoObject));
        StoreDetailsFragment storeDetailsFragment = new StoreDetailsFragment();
        storeDetailsFragment.setArguments(bundle);
        try {
            ((MainActivity) getActivity()).replaceFragmentNoBottomBar(storeDetailsFragment);
        }catch (Exception e){}
    }

    private void setFilterWord() {
        // With no filters selected, the plain label is shown. Otherwise the count is formatted
        // into store_filter_on, so two selected filters put "2" into that string.
        if (StoreUtil.getSelectedFilterCount() == 0) {
            tvFilter.setText(getString(R.string.store_filter));
        } else {
            String count = String.valueOf(StoreUtil.getSelectedFilterCount());
            tvFilter.setText(String.format(getString(R.string.store_filter_on), count));
        }
    }

    /**
     * A visible keyboard gets the close icon wired to etDrawableListener. A hidden keyboard clears
     * all four compound drawables, which also removes the icon's click target.
     */
    private void refreshListAfterKeyboardVisibilityChange(boolean keyboardStatus) {
        if (keyboardStatus) {
            if (etKeyword != null) {
                GlobalClass.editTextDrawableRightCallBack(etKeyword, R.drawable.stores_close_dark, etDrawableListener);
            }
        } else {

            if (etKeyword != null) {
                etKeyword.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }

    }

    @Override
    protected String setButtonText() {
        return null;
    }

    @Override
    protected MainButtonListener setButtonListener() {
        return null;
    }

}
