/*
 * A keyword search screen for order items or menu entries: config() reads the lists from the
 * fragment arguments, and every edit of the search box runs the adapter's filter. The adapter
 * reports back through haveContentListener whether any results exist, and that switches between
 * the result list and the empty view. Keyboard visibility changes reported by MainActivity switch
 * the list between a one-column layout, with a clear icon in the search box, and a two-column
 * image grid. onResume registers the keyboard listener and onPause clears it again. A tapped
 * result sends analytics and then opens a details screen.
 */
package com.jaldara.revamp.ui.order;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.dgreenhalgh.android.simpleitemdecoration.grid.GridBottomOffsetItemDecoration;
import com.dgreenhalgh.android.simpleitemdecoration.grid.GridTopOffsetItemDecoration;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.R;
import com.jaldara.revamp.StarbucksApplication;
import com.jaldara.revamp.activity.MainActivity;
import com.jaldara.revamp.adapter.OrderSearchAdapter;
import com.jaldara.revamp.firebaseAnalytics.FAEvent;
import com.jaldara.revamp.firebaseAnalytics.FAManager;
import com.jaldara.revamp.ga.GAEvent;
import com.jaldara.revamp.ga.GAManager;
import com.jaldara.revamp.item.DrinkFoodItem;
import com.jaldara.revamp.item.Menu;
import com.jaldara.revamp.listener.KeyboardVisibilityListener;
import com.jaldara.revamp.listener.MainButtonListener;
import com.jaldara.revamp.listener.RightDrawableListener;
import com.jaldara.revamp.net.result.DrinksResult;
import com.jaldara.revamp.net.result.FoodResult;
import com.jaldara.revamp.net.result.OrderMenuResult;
import com.jaldara.revamp.tools.GridSpacingItemDecoration;
import com.jaldara.revamp.ui.BaseFragment;
import com.jaldara.revamp.util.GeneralUtils;
import com.jaldara.revamp.util.LogUtil;
import com.jaldara.revamp.util.OrderUtil;
import com.jaldara.revamp.view.CustomEditText;
import com.jaldara.revamp.view.CustomTextView;

import java.util.ArrayList;

public class OrderKeywordSearchFragment extends BaseFragment {
    private ImageView ivBack;
    private CustomEditText etWord;
    private RecyclerView rvList;
    private CustomTextView tvEmptyView;

    /**
     * Parsed from the "orderItemList" JSON argument; when it stays null, config() picks TYPE 1
     * instead of 0.
     */
    private ArrayList<OrderMenuResult.Item> orderItemList;
    private ArrayList<Menu> menuList;
    /**
     * The adapter reads this only once, in its constructor in config(), so changing it later has
     * no effect on the list.
     */
    private int TYPE = 0;
    private OrderSearchAdapter orderSearchAdapter;

    private RightDrawableListener etDrawableListener;
    private KeyboardVisibilityListener keyboardVisibilityListener;
    private OrderSearchAdapter.ItemClickListener itemClickListener;

    private GridSpacingItemDecoration gridSpacingItemDecoration;
    private GridTopOffsetItemDecoration gridTopOffsetItemDecoration;
    private int spacingInPixels;
    private GridBottomOffsetItemDecoration gridBottomOffsetItemDecoration;
    /**
     * Bottom padding for the grid's last row: the bottom bar height, plus the order bar height
     * when logged in, plus 5. For example, 56 and 48 while logged in give 109, and 56 alone while
     * logged out gives 61.
     */
    private int gridBottomOffset = 0;


    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Starts as true, so config() first lays the list out in one column with the clear icon,
     * before any keyboard callback arrives.
     */
    private boolean currentKeyboardStatus = true;


    @Override
    protected MainButtonListener setButtonListener() {
        return null;
    }

    @Override
    protected String setButtonText() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_keyword_search,
                container, false);
        findView(view);
        config();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // When this flag is set, the bottom bar changes and the automatic keyboard pop-up are
        // skipped, but the keyboard listener below is still registered.
        if (!OrderUtil.isGoReviewFragment) {
            ((MainActivity) getActivity()).setKeyboardShowGoneForBottomBar(true);
            ((MainActivity) getActivity()).setBottomBarVisibility(View.VISIBLE);
            ((MainActivity) getActivity()).setMopBottomBarGone();
            GeneralUtils.showKeyboardWithDelay(getActivity(), etWord);
        }
        // The listener is registered again on every resume because onPause sets it to null.
        setActivityFixSystemWidnows(false);
        ((MainActivity) getActivity()).setKeyboardVisibilityListener(keyboardVisibilityListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        ((MainActivity) getActivity()).setKeyboardShowGoneForBottomBar(false);
        ((MainActivity) getActivity()).setKeyboardVisibilityListener(null);
        // onCreate and onResume pass false to setActivityFixSystemWidnows, and onPause and
        // onDestroy pass true.
        GeneralUtils.closeKeyboard(getActivity());
        setActivityFixSystemWidnows(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityFixSystemWidnows(false);
        GAManager.sendScreenView(StarbucksApplication.getInstance(), "Order_Search");
        FAManager.sendScreenView(getActivity(), "Order_Search");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        setActivityFixSystemWidnows(true);
    }

    private void findView(View view) {
        ivBack = (ImageView) view.findViewById(R.id.iv_back);
        etWord = (CustomEditText) view.findViewById(R.id.et_keyword);
        rvList = (RecyclerView) view.findViewById(R.id.rv_list);
        tvEmptyView = (CustomTextView) view.findViewById(R.id.tv_empty);
    }

    private void config() {
        // With no arguments both lists stay null, which selects TYPE 1.
        if (getArguments() != null) {
            // An exception keeps whatever was assigned before it. A bad JSON string leaves
            // orderItemList null (TYPE 1), while a failure on "menuList" keeps the parsed items
            // and leaves menuList null.
            try {
                Gson gson = new Gson();
                orderItemList = gson.fromJson(getArguments().getString("orderItemList"),
                        new TypeToken<ArrayList<OrderMenuResult.Item>>() {
                        }.getType());
                menuList = (ArrayList<Menu>) getArguments().getSerializable("menuList");
            } catch (Exception e) {

            }
        }
        
        if (orderItemList == null) {
            TYPE = 1;
        } else {
            TYPE = 0;
        }

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });

        etDrawableListener = new RightDrawableListener() {
            @Override
            public void onClick() {
                // The clear icon is attached only while the keyboard is visible, and this check
                // makes a tap do nothing at any other time.
                if (currentKeyboardStatus) {
                    etWord.setText("");
                }
            }
        };
        etWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the box hides the list without running the filter, so the empty view
                // keeps whatever visibility the last search gave it.
                if (TextUtils.isEmpty(s.toString())) {
                    rvList.setVisibility(View.GONE);
                } else {
                    // The filter runs on every edit; its result reaches the screen through
                    // haveContentListener, not through this method.
                    performSearch(s.toString());
                }
            }
        });
        etWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done only closes the keyboard and consumes the event; every other action returns
                // false and gets the default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    GeneralUtils.closeKeyboard(getActivity());
                    return true;
                } else {
                    return false;
                }
            }
        });

        keyboardVisibilityListener = new KeyboardVisibilityListener() {
            @Override
            public void onKeyboardVisibilityChange(boolean mKeyboardVisible) {
                // Acting only on a real change keeps the grid decorations from being added twice.
                // addItemDecoration stacks duplicates, which would double the spacing.
                if (currentKeyboardStatus != mKeyboardVisible) {
                    currentKeyboardStatus = mKeyboardVisible;
                    refreshListAfterKeyboardVisibilityChange(currentKeyboardStatus);
                }
            }
        };
        // This registers the listener at view creation; onResume registers it again.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).setKeyboardVisibilityListener(keyboardVisibilityListener);
        }

        itemClickListener = new OrderSearchAdapter.ItemClickListener() {
            @Override
            public void onItemClickListener(OrderMenuResult.Item item) {
                // replaceAll treats "%s" as a regex, which matches the literal text, so every "%s"
                // in the template becomes the item id. For example, id 42 turns "x_%s" into
                // "x_42".
                String label = FAEvent.LABEL_ITEM_SEARCH.replaceAll("%s", item.getId() + "");
                GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_ORDER, GAEvent.ACTION_ITEM,
                        label);
                FAManager.sendEventItemName(FAEvent.EVENT_ORDER, label);
                toItemDetailsPage(item);
            }

            @Override
            public void onMenuClickListener(Menu menu) {
                // The same label scheme as for items, but it uses the menu entry's custom id.
                String label = FAEvent.LABEL_ITEM_SEARCH.replaceAll("%s", menu.getCustomId() + "");
                GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_ORDER, GAEvent.ACTION_ITEM,
                        label);
                FAManager.sendEventItemName(FAEvent.EVENT_ORDER, label);
                toMenuDetailsPage(menu);
            }

            @Override
            public void haveContentListener(boolean mIsHaveContent) {
                // The adapter calls this after filtering, to show the list when results exist or
                // the empty message when there are none.
                if (mIsHaveContent) {
                    rvList.setVisibility(View.VISIBLE);
                    tvEmptyView.setVisibility(View.GONE);
                } else {
                    rvList.setVisibility(View.GONE);
                    tvEmptyView.setVisibility(View.VISIBLE);
                }
            }
        };

        // TYPE tells the adapter which data set to use; either list may be null, depending on the
        // arguments.
        orderSearchAdapter = new OrderSearchAdapter(getActivity(), TYPE, orderItemList, menuList, itemClickListener);

        spacingInPixels = getResources().getDimensionPixelSize(R.dimen.recycle_view_padding);
        int bottomBarHeight = (int) getContext().getResources().getDimension(R.dimen.bottom_bar_height);
        if (StarbucksApplication.IS_LOGIN) {
            gridBottomOffset = bottomBarHeight + (int) getContext().getResources().getDimension(R.dimen.order_bottom_bar_height);
        } else {
            gridBottomOffset = bottomBarHeight;
        }
        gridBottomOffset = gridBottomOffset + 5;
        // The grid decorations are built with 2 columns, to match the span count of
        // gridLayoutManager.
        gridSpacingItemDecoration = new GridSpacingItemDecoration(2, spacingInPixels, true);
        gridTopOffsetItemDecoration = new GridTopOffsetItemDecoration(10, 2);
        gridBottomOffsetItemDecoration = new GridBottomOffsetItemDecoration(gridBottomOffset, 2);

        linearLayoutManager = new LinearLayoutManager(getActivity());
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        // setHasFixedSize tells the RecyclerView that content changes do not alter its own size,
        // so filtering does not trigger a full relayout of the parent.
        rvList.setHasFixedSize(true);
        rvList.setLayoutManager(linearLayoutManager);
        // The cast fails if the animator is not a SimpleItemAnimator; the error is logged and the
        // default animations stay. Turning off change animations makes changed rows rebind in
        // place, without a cross-fade.
        try {
            ((SimpleItemAnimator) rvList.getItemAnimator()).setSupportsChangeAnimations(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        rvList.setAdapter(orderSearchAdapter);
        // Uses the starting status true, so the list begins in one column with no grid
        // decorations.
        refreshListAfterKeyboardVisibilityChange(currentKeyboardStatus);
        // Stays hidden until text is typed and the filter reports results.
        rvList.setVisibility(View.GONE);
    }

    private void refreshListAfterKeyboardVisibilityChange(boolean mKeyboardVisible) {
        // Keyboard shown: a single-column list. The grid decorations are removed, and a removal
        // that finds nothing does nothing, so this also works on the first call.
        if (mKeyboardVisible) {

            rvList.setLayoutManager(linearLayoutManager);
            rvList.removeItemDecoration(gridSpacingItemDecoration);
            rvList.removeItemDecoration(gridTopOffsetItemDecoration);
            rvList.removeItemDecoration(gridBottomOffsetItemDecoration);

            if (etWord != null) {
                GlobalClass.editTextDrawableRightCallBack(etWord, R.drawable.icon_cancel_dark, etDrawableListener);
            }
        } else {
            // Keyboard hidden: a two-column grid with spacing, a top offset and room for the
            // bottom bars. The clear icon is removed because its tap handler does nothing in this
            // state.
            rvList.setLayoutManager(gridLayoutManager);
            rvList.addItemDecoration(gridSpacingItemDecoration);
            rvList.addItemDecoration(gridTopOffsetItemDecoration);
            rvList.addItemDecoration(gridBottomOffsetItemDecoration);
            if (etWord != null) {
                etWord.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }

        // Images show only in grid mode, when the keyboard is hidden.
        orderSearchAdapter.setDisplayImageView(!mKeyboardVisible);
    }

    private void performSearch(String keywords) {
        // This guards against calls made before config() has built the adapter.
        if (orderSearchAdapter != null) {
            orderSearchAdapter.getFilter().filter(keywords);
        }
    }

    private void toItemDetailsPage(OrderMenuResult.Item item) {
        // Opening the item detail is left to OrderUtil, which receives the hosting MainActivity.
        OrderUtil.callOrderItemDetailApi(item, (MainActivity) getActivity());
    }

    private void toMenuDetailsPage(Menu menu) {
        // The casts only pick the name to log; navigation below treats drinks and food the same
        // way.
        if (menu instanceof DrinksResult.Drink) {
            DrinksResult.Drink drink = (DrinksResult.Drink) menu;
            LogUtil.info(TAG, "orderFeaturedListener drink" + drink.getName());
        } else if (menu instanceof FoodResult.Food) {
            FoodResult.Food food = (FoodResult.Food) menu;
            LogUtil.info(TAG, "orderFeaturedListener food" + food.getName());
        }
        Bundle mBundle = new Bundle();
        // The entry is converted to a DrinkFoodItem and passed as JSON under the "DrinkFoodItem"
        // key, so the detail fragment has to parse that key.
        DrinkFoodItem drinkFoodItem = OrderUtil.convertToDrinkFoodItem(menu);
        DrinkFoodDetailFragment drinkFoodDetailFragment = new DrinkFoodDetailFragment();
        Gson gson = new Gson();
        mBundle.putString("DrinkFoodItem", gson.toJson(drinkFoodItem));
        drinkFoodDetailFragment.setArguments(mBundle);
        ((MainActivity) getActivity()).replaceFragmentNoBottomBar(drinkFoodDetailFragment);
    }
}
