/*
 * Holds the static ordering state shared across the order screens (the cart list orderItemList,
 * the chosen store, the region and the travel mode) and the helpers that read and change it.
 * Navigation helpers build argument Bundles, often as Gson JSON, and hand fragments to
 * MainActivity. Item details are fetched through WebServiceModel and passed to the detail screen
 * through tempOrderItem. Cart entries carry the server's OrderItemResult with selection flags set
 * on it, and calTotalSum, getMenuItemJsonArray, createRequestOrderPickupTimeObject and
 * convertToCustomizations read those flags to price the cart and build request data. Reordering
 * from history fetches each item's detail, replays the old selections onto it, appends one entry
 * per unit and counts responses before reporting back, while the replace*FromServer methods merge
 * fresh server data with items already held.
 */
package com.jaldara.revamp.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jaldara.revamp.R;
import com.jaldara.revamp.StarbucksApplication;
import com.jaldara.revamp.activity.MainActivity;
import com.jaldara.revamp.firebaseAnalytics.FAManager;
import com.jaldara.revamp.ga.GAManager;
import com.jaldara.revamp.item.DrinkFoodItem;
import com.jaldara.revamp.item.Menu;
import com.jaldara.revamp.item.OrderCustomizations;
import com.jaldara.revamp.item.OrderItem;
import com.jaldara.revamp.item.RequestOrderDrinkDetail;
import com.jaldara.revamp.item.RequestOrderFoodDetail;
import com.jaldara.revamp.item.RequestOrderPickupTime;
import com.jaldara.revamp.listener.AddOrderItemInterface;
import com.jaldara.revamp.listener.MsgDialogBtnListener;
import com.jaldara.revamp.listener.OrderHistoryAddItemListener;
import com.jaldara.revamp.locale.LocaleManager;
import com.jaldara.revamp.net.ResponseListener;
import com.jaldara.revamp.net.WebServiceModel;
import com.jaldara.revamp.net.event.BaseEvent;
import com.jaldara.revamp.net.event.OrderItemEvent;
import com.jaldara.revamp.net.result.DrinksCategoryResult;
import com.jaldara.revamp.net.result.DrinksResult;
import com.jaldara.revamp.net.result.FoodCategoryResult;
import com.jaldara.revamp.net.result.FoodResult;
import com.jaldara.revamp.net.result.OrderHistoryResult;
import com.jaldara.revamp.net.result.OrderItemResult;
import com.jaldara.revamp.net.result.OrderMenuCategoryResult;
import com.jaldara.revamp.net.result.OrderMenuResult;
import com.jaldara.revamp.net.result.OrderProgressResult;
import com.jaldara.revamp.net.result.StoreInfoResult;
import com.jaldara.revamp.ui.order.OrderFeaturedFragment;
import com.jaldara.revamp.ui.order.OrderItemDetailFragment;
import com.jaldara.revamp.ui.order.OrderItemListFragment;
import com.jaldara.revamp.ui.order.OrderKeywordSearchFragment;
import com.jaldara.revamp.ui.order.OrderMainFragment;
import com.jaldara.revamp.ui.order.OrderMenuFragment;
import com.jaldara.revamp.view.CustomTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class OrderUtil {
    public static String TAG = "OrderUtil";
    public static String featureDrinkCatId = "d_0";
    /**
     * Group ids of the featured drink and food groups; goOrderKeywordSearchFragment compares group
     * ids with these to skip those groups when flattening the menu for search.
     */
    public static String featureDrinkGroupCatId = "dg_0";
    public static String featureFoodCatId = "f_0";
    public static String featureFoodGroupCatId = "fg_0";
    /**
     * Cap on the number of cart entries, checked by checkIsCanAddToList against
     * orderItemList.size(); history reorders add one entry per unit, so on that path each unit
     * counts toward the cap.
     */
    public static int maxQty = 15;
    public static int orderOverTime = 25;
    /**
     * Opacity that setOrderItemIsAlpha applies to items that cannot be ordered; 1.0 is fully
     * opaque.
     */
    public static float alphaDimLevel = 0.25f;
    /**
     * The shared cart. clearOrderList empties it in place, while goOrderMainPageFragment with
     * isNewPage swaps in a new list, so code still holding the old reference keeps the old
     * contents. Pricing, request building and createSaveLeftMsg all walk it in list order.
     */
    public static ArrayList<OrderItem> orderItemList = new ArrayList<OrderItem>();
    /**
     * Store the order is placed with; its branch code goes into the detail and pickup-time
     * requests, and an empty branch code is sent while it is null.
     */
    public static StoreInfoResult.StoreInfoObject currentStore = null;
    public static StoreInfoResult.StoreInfoObject tempStore = null;
    public static StoreInfoResult.StoreInfoObject latestStore = null;
    /**
     * Region whose items filterRegionList keeps; clearOrderList resets it to HongKong.
     */
    public static OrderUtil.RegionType currentRegionType = OrderUtil.RegionType.HongKong;
    public static OrderUtil.DirectionType currentDirectionType = OrderUtil.DirectionType.walking;
    /**
     * Reset to false each time goOrderMainPageFragment opens the main order page.
     */
    public static boolean isClickedRegionDialog = false;
    public static boolean isGoReviewFragment = false;
    public static ArrayList<String> selectedRewardList = new ArrayList();
    /**
     * Hand-off slot: goItemDetailPage stores the freshly built item here before opening
     * OrderItemDetailFragment with an empty Bundle.
     */
    public static OrderItem tempOrderItem = null;
    /**
     * Origin used by toGoogleMapDirection; while unset both stay 0.0, so the route starts from
     * latitude 0, longitude 0.
     */
    public static double currentLongitude = 0.0D;
    public static double currentLatitude = 0.0D;
    public static boolean IS_CLICKED_CHOOSE_STORE = false;
    public static boolean IS_SHOWED_ORDER_POPUP_PAGE = false;
    public static boolean isPushedAddItem = false;
    public static boolean isChangedOrderItemListLanguage = false;
    /**
     * Failure message of a history reorder batch; callItemApi resets it to an empty string, and a
     * later failure overwrites an earlier one, so the last failure is reported.
     */
    private static String errorMsg;
    /**
     * Number of responses handled so far in a history batch, reset by callItemApi and advanced by
     * the history handleItemEvent.
     */
    private static int itemListCount;
    /**
     * With -1, callItemApi fetches every history item and completion waits for all responses; any
     * other value fetches only the item at that index and finishes on its single response.
     */
    private static int selectedIdex = -1;

    public OrderUtil() {
    }

    /**
     * Empties the cart in place, so every holder of the orderItemList reference sees it empty, and
     * returns the region to HongKong.
     */
    public static void clearOrderList() {
        orderItemList.clear();
        currentRegionType = OrderUtil.RegionType.HongKong;
    }

    /**
     * Records the store before refreshing the bottom bar, so the bar and the branch code used by
     * later requests come from the same store object.
     */
    public static void setOrderCurrentStoreAndUpdateBottomBar(MainActivity mainActivity, StoreInfoResult.StoreInfoObject store) {
        currentStore = store;
        mainActivity.showBottomBarStore(store);
    }

    /**
     * Checks in priority order. MOP disabled or MOP purchase disabled gives disable before opening
     * hours are looked at, so a disabled store that is open still reports disable; only with both
     * enabled does isOpen choose between open and close.
     */
    public static OrderUtil.StoreStatus getStoreStatus(StoreInfoResult.StoreInfoObject storeInfoObject) {
        return !storeInfoObject.isEnableMOP() ? StoreStatus.disable : (!storeInfoObject.isEnableMOPPurchase() ? StoreStatus.disable : (!storeInfoObject.isOpen() ? StoreStatus.close : StoreStatus.open));
    }

    /**
     * Scans the whole list without stopping, so if storeId appears more than once the last match
     * decides; an id not in the list gives false. Only StoreStatus.open counts as available.
     */
    public static boolean checkIsAvailableStore(String storeId, List<StoreInfoResult.StoreInfoObject> resultList, Context context) {
        boolean isAvailableStore = false;

        for(int i = 0; i < resultList.size(); ++i) {
            if(storeId.equals(resultList.get(i).getId())) {
                isAvailableStore = getStoreStatus(resultList.get(i)) == StoreStatus.open;
            }
        }

        return isAvailableStore;
    }

    /**
     * Returns true at the first open store, and false for an empty list or when no store is open.
     */
    public static boolean checkListHasAvailableStore(List<StoreInfoResult.StoreInfoObject> resultList) {
        boolean isAvailableStore = false;

        for(int i = 0; i < resultList.size(); ++i) {
            if(getStoreStatus(resultList.get(i)) == StoreStatus.open) {
                isAvailableStore = true;
                break;
            }
        }

        return isAvailableStore;
    }

    /**
     * Picks placeholder and error drawables by item type, compared case-insensitively with the
     * OrderItemType names; any other type loads with no placeholder and Glide's default animation.
     * A null ImageView makes the call a no-op.
     */
    public static void setDataTypeImageView(String dataType, ImageView imgLogo, Context context, String imagePath) {
        if(imgLogo != null) {
            if(dataType.equalsIgnoreCase(OrderItemType.drink.toString())) {
                Glide.with(context).load(imagePath).placeholder(R.drawable.image_default_icon_s_drink).error(R.drawable.image_default_icon_s_drink).dontAnimate().into(imgLogo);
            } else if(dataType.equalsIgnoreCase(OrderItemType.food.toString())) {
                Glide.with(context).load(imagePath).placeholder(R.drawable.image_default_icon_s_food).error(R.drawable.image_default_icon_s_food).dontAnimate().into(imgLogo);
            } else {
                Glide.with(context).load(imagePath).into(imgLogo);
            }

        }
    }

    /**
     * Loads the image twice: once into imgLogo through setDataTypeImageView, and once into a
     * SimpleTarget whose job is to read the drawable's intrinsic size and size viewMask to match.
     * The mask keeps its previous size and visibility until that second load succeeds.
     */
    public static void setDataTypeImageViewWithShadow(String dataType, final ImageView imgLogo, Context context, String imagePath, final View viewMask) {
        setDataTypeImageView(dataType, imgLogo, context, imagePath);
        Glide.with(context).load(imagePath).into(new SimpleTarget<GlideDrawable>() {
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                try {
                    int width = resource.getIntrinsicWidth();
                    int height = resource.getIntrinsicHeight();
                    LogUtil.info(OrderUtil.TAG, "setDataTypeImageViewWithShadow width1:" + imgLogo.getLayoutParams().height);
                    LogUtil.info(OrderUtil.TAG, "setDataTypeImageViewWithShadow height1:" + resource.getIntrinsicHeight());
                    LogUtil.info(OrderUtil.TAG, "setDataTypeImageViewWithShadow height2:" + resource.getMinimumHeight());
                    LogUtil.info(OrderUtil.TAG, "setDataTypeImageViewWithShadow height3:" + imgLogo.getLayoutParams().height);
                    // mask height follows the image's aspect ratio at full screen width
                    int newHeight = (int)((double)GeneralUtils.screenWidth * ((double)height / (double)width));
                    LogUtil.info(OrderUtil.TAG, "setDataTypeImageViewWithShadow height4:" + newHeight);
                    // The width -1 is MATCH_PARENT. Example: a screen width of 1080 and a 600x400
                    // image give a mask height of 1080 × 400 / 600 = 720.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, newHeight);
                    viewMask.setLayoutParams(params);
                    viewMask.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Builds a new list and leaves the input untouched. Example: items with regions [1, 2, 3, 4]
     * keep [1, 3] in HongKong and [2, 3] in Macau; any other region value is dropped in both.
     */
    public static ArrayList<OrderMenuResult.Item> filterRegionList(ArrayList<OrderMenuResult.Item> itemList) {
        ArrayList<OrderMenuResult.Item> filterList = new ArrayList();
        int i;
        int region;
        // region 1 = Hong Kong, 2 = Macau, 3 = both
        if(currentRegionType == RegionType.HongKong) {
            for(i = 0; i < itemList.size(); ++i) {
                region = itemList.get(i).getRegion();
                if(region == 1 || region == 3) {
                    filterList.add(itemList.get(i));
                }
            }
        } else if(currentRegionType == RegionType.Macau) {
            for(i = 0; i < itemList.size(); ++i) {
                region = itemList.get(i).getRegion();
                if(region == 2 || region == 3) {
                    filterList.add(itemList.get(i));
                }
            }
        }

        return filterList;
    }

    /**
     * Resets the region-dialog flag and both fragments' pause flags before opening
     * OrderMainFragment on top with the bottom bar. isNewPage starts a fresh cart list. orderNo
     * goes into the arguments only when non-empty, so the fragment finds it absent rather than
     * empty.
     */
    public static void goOrderMainPageFragment(MainActivity mainActivity, boolean isGoPreviousTap, boolean isNewPage, String orderNo, boolean isBottomBarOrderClickIn) {
        isClickedRegionDialog = false;
        OrderMenuFragment.isPaused = false;
        OrderFeaturedFragment.isPaused = false;
        if(isNewPage) {
            orderItemList = new ArrayList();
        }

        OrderMainFragment fragment = new OrderMainFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("IsGoPreviousTap", isGoPreviousTap);
        bundle.putBoolean("isBottomBarOrderClickIn", isBottomBarOrderClickIn);
        if(!TextUtils.isEmpty(orderNo)) {
            bundle.putString("orderNo", orderNo);
        }

        fragment.setArguments(bundle);
        mainActivity.addFragmentToTopShowBottomBar(fragment);
    }

    /**
     * Accepts two input shapes. With menuList, items from every group except the featured groups
     * are flattened and passed as a JSON string under orderItemList. Otherwise, when both category
     * lists are non-null, every drink and then every food is flattened and passed as a
     * Serializable under menuList, with no featured-group filter. If neither applies, the fragment
     * gets an empty Bundle.
     */
    public static void goOrderKeywordSearchFragment(MainActivity mainActivity, OrderMenuCategoryResult.OrderMenuCategory menuList, ArrayList<DrinksCategoryResult.DrinksCategory> drinkCategoryList, ArrayList<FoodCategoryResult.FoodCategory> foodCategoryList) {
        Bundle bundle = new Bundle();
        if(menuList != null) {
            ArrayList baseList = new ArrayList();
            ArrayList<OrderMenuCategoryResult.OrderMenuCategoryDrink> drinkGroupCategoryList = menuList.getDrinks();

            for(int i = 0; i < drinkGroupCategoryList.size(); ++i) {
                if(!drinkGroupCategoryList.get(i).getGroupId().equals(featureDrinkGroupCatId)) {
                    ArrayList<OrderMenuResult.Drink> catItemList = drinkGroupCategoryList.get(i).getCats();

                    for(int j = 0; j < catItemList.size(); ++j) {
                        baseList.addAll(catItemList.get(j).getItems());
                    }
                }
            }

            ArrayList<OrderMenuCategoryResult.OrderMenuCategoryFood> foodGroupCategoryList = menuList.getFoods();

            for(int i = 0; i < foodGroupCategoryList.size(); ++i) {
                if(!foodGroupCategoryList.get(i).getGroupId().equals(featureFoodGroupCatId)) {
                    ArrayList<OrderMenuResult.Food> catItemList = foodGroupCategoryList.get(i).getCats();

                    for(int j = 0; j < catItemList.size(); ++j) {
                        baseList.addAll(catItemList.get(j).getItems());
                    }
                }
            }

            // Gson serializes the raw mixed list of drink items followed by food items; the
            // fragment reads it back from the orderItemList key.
            bundle.putString("orderItemList", (new Gson()).toJson(baseList));
        } else if(foodCategoryList != null && drinkCategoryList != null) {
            ArrayList totalList = new ArrayList();

            for(int groupIndex = 0; groupIndex < drinkCategoryList.size(); ++groupIndex) {
                ArrayList<DrinksResult.DrinkData> drinkGroupCategoryList = drinkCategoryList.get(groupIndex).getDrinkCats();

                for(int i = 0; i < drinkGroupCategoryList.size(); ++i) {
                    totalList.addAll(drinkGroupCategoryList.get(i).getDrinks());
                }
            }

            for(int groupIndex = 0; groupIndex < foodCategoryList.size(); ++groupIndex) {
                ArrayList<FoodResult.FoodData> foodGroupCategoryList = foodCategoryList.get(groupIndex).getFoodCats();

                for(int i = 0; i < foodGroupCategoryList.size(); ++i) {
                    totalList.addAll(foodGroupCategoryList.get(i).getFood());
                }
            }

            bundle.putSerializable("menuList", totalList);
        }

        OrderKeywordSearchFragment fragment = new OrderKeywordSearchFragment();
        fragment.setArguments(bundle);

        // A failure in the fragment transaction is logged here and not thrown to the caller.
        try {
            mainActivity.replaceFragment(fragment);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Path used without login: each Menu is converted to a DrinkFoodItem for display and sent as
     * JSON, while the original Menu list goes along as a Serializable under menuList.
     */
    public static void goItemListFragmentForNoLogin(MainActivity mainActivity, String topbarName, ArrayList<Menu> menuList) {
        ArrayList menuItemList = new ArrayList();

        for(int i = 0; i < menuList.size(); ++i) {
            menuItemList.add(convertToDrinkFoodItem((menuList.get(i))));
        }

        OrderItemListFragment fragment = new OrderItemListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("TopBarName", topbarName);
        bundle.putString("DrinkFoodItemList", (new Gson()).toJson(menuItemList));
        bundle.putSerializable("menuList", menuList);
        fragment.setArguments(bundle);
        mainActivity.replaceFragment(fragment);
    }

    /**
     * Maps drink and food menu entries to the same display item; any other Menu subtype yields an
     * item whose fields are all empty strings. imagePath and thumbnailPath both take the
     * thumbnail.
     */
    public static DrinkFoodItem convertToDrinkFoodItem(Menu menu) {
        String imagePath = "";
        String drinkName = "";
        String type = "";
        String summary = "";
        String description = "";
        String thumbnail = "";
        if(menu instanceof DrinksResult.Drink) {
            DrinksResult.Drink drink = (DrinksResult.Drink)menu;
            imagePath = drink.getThumbnail();
            drinkName = drink.getName();
            type = OrderItemType.drink.toString();
            summary = drink.getSummary();
            description = drink.getDescription();
            thumbnail = drink.getThumbnail();
        } else if(menu instanceof FoodResult.Food) {
            FoodResult.Food food = (FoodResult.Food)menu;
            imagePath = food.getThumbnail();
            drinkName = food.getName();
            summary = food.getSummary();
            description = food.getDescription();
            type = OrderItemType.food.toString();
            thumbnail = food.getThumbnail();
        }

        DrinkFoodItem drinkFoodItem = new DrinkFoodItem();
        drinkFoodItem.setImagePath(imagePath);
        drinkFoodItem.setName(drinkName);
        drinkFoodItem.setType(type);
        drinkFoodItem.setSummary(summary);
        drinkFoodItem.setDescription(description);
        drinkFoodItem.setThumbnailPath(thumbnail);
        return drinkFoodItem;
    }

    /**
     * Passes the items as JSON together with the category id; unlike goItemListFragmentForNoLogin,
     * no DrinkFoodItem conversion happens here.
     */
    public static void goItemListFragment(MainActivity mainActivity, String topbarName, ArrayList<OrderMenuResult.Item> itemList, String catId) {
        OrderItemListFragment fragment = new OrderItemListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("TopBarName", topbarName);
        bundle.putString("ItemList", (new Gson()).toJson(itemList));
        bundle.putString("CatId", catId);
        fragment.setArguments(bundle);
        mainActivity.replaceFragment(fragment);
    }

    /**
     * Status 1 and any value other than 2 or 3 keep full opacity and hide the status row with
     * INVISIBLE, which still reserves its space in the layout, unlike GONE.
     */
    public static void setOrderItemIsAlpha(Context context, OrderMenuResult.Item item, View view, View imgItemLogoContentBG, CustomTextView tvStatus) {
        float alpha = 1.0F;
        String text = "";
        // status 2 = not available, 3 = out of stock
        if(item.getStatus() == 2) {
            alpha = alphaDimLevel;
            text = context.getString(R.string.order_select_item_not_avaliable);
        } else if(item.getStatus() == 3) {
            alpha = alphaDimLevel;
            text = context.getString(R.string.order_select_item_out_of_stock);
        }

        if(!TextUtils.isEmpty(text)) {
            view.setVisibility(View.VISIBLE);
            tvStatus.setText(text);
        } else {
            view.setVisibility(View.INVISIBLE);
        }

        GeneralUtils.setLayoutAlpha(imgItemLogoContentBG, alpha);
    }

    /**
     * Opens a map directions URL from the stored currentLatitude and currentLongitude to the given
     * point through an ACTION_VIEW intent, so whichever installed app handles the URL shows the
     * route.
     */
    public static void toGoogleMapDirection(Activity activity, double latitude, double longitude) {
        String googleMap = "http://maps.google.com/maps?f=d&hl=en&saddr=" + currentLatitude + "," + currentLongitude + "&daddr=" + latitude + "," + longitude;
        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(googleMap)));
    }

    /**
     * Only items with status 1 are fetched; others return without a dialog or request. The loading
     * dialog is shown before the request and closed in handleItemEvent. customId -1 marks a single
     * fetch, in contrast to the ids from 301 upward used for history reorders.
     */
    public static void callOrderItemDetailApi(final OrderMenuResult.Item item, final MainActivity mainActivity) {
        if(item.getStatus() == 1) {
            String branchCode = "";
            if(currentStore != null) {
                branchCode = currentStore.getBranchCode();
            }

            mainActivity.showLoadingDialog(mainActivity);
            // Drink requests also send the item's temperature; food requests carry none.
            if(item.getType().equalsIgnoreCase(OrderItemType.drink.toString())) {
                RequestOrderDrinkDetail requestOrderDrinkDetail = new RequestOrderDrinkDetail();
                requestOrderDrinkDetail.setBranchCode(branchCode);
                requestOrderDrinkDetail.setTemperature(item.getTemperature());
                requestOrderDrinkDetail.setCustomId(-1);
                requestOrderDrinkDetail.setDrinkId(item.getId());
                WebServiceModel.getInstance(mainActivity).requestOrderDrinkDetailResult(requestOrderDrinkDetail, new ResponseListener() {
                    public void response(BaseEvent baseEvent) {
                        handleItemEvent(item, mainActivity, baseEvent);
                    }
                });
            } else if(item.getType().equalsIgnoreCase(OrderItemType.food.toString())) {
                RequestOrderFoodDetail requestOrderFoodDetail = new RequestOrderFoodDetail();
                requestOrderFoodDetail.setBranchCode(branchCode);
                requestOrderFoodDetail.setCustomId(-1);
                requestOrderFoodDetail.setFoodId(item.getId());
                WebServiceModel.getInstance(mainActivity).requestOrderFoodDetailResult(requestOrderFoodDetail, new ResponseListener() {
                    public void response(BaseEvent baseEvent) {
                        handleItemEvent(item, mainActivity, baseEvent);
                    }
                });
            }
        }

    }

    /**
     * Handles the single-item response: closes the loading dialog, then opens the detail page on
     * success with a result, or shows the server message on failure. A null activity skips
     * everything, including closing the dialog; a null event closes the dialog and stops.
     */
    private static void handleItemEvent(final OrderMenuResult.Item item, MainActivity mainActivity, BaseEvent baseEvent) {
        if(mainActivity != null) {
            mainActivity.dismissLoadingDialog();
            OrderItemEvent event = (OrderItemEvent)baseEvent;
            if(event != null) {
                if(event.isSuccess()) {
                    if(event.getOrderItemResult() != null) {
                        goItemDetailPage(event.getOrderItemResult(), item, false, mainActivity);
                    }
                } else if(mainActivity != null) {
                    mainActivity.showMessage(event.getMessage());
                }
            }

        }
    }

    /**
     * Builds a new cart entry without adding it to orderItemList; quantity is left at OrderItem's
     * default. defaultOrderItemResultStr is a JSON snapshot taken now, so later edits to
     * currentOrderItemResult, which holds the live object, do not change it.
     */
    public static void goItemDetailPage(OrderItemResult orderItemResult, OrderMenuResult.Item item, boolean isNewItem, final MainActivity mainActivity) {
        final OrderItem orderitem = new OrderItem();
        orderitem.setName(orderItemResult.getData().getName());
        orderitem.setTemperature(item.getTemperature());
        orderitem.setCurrentOrderItemResult(orderItemResult);
        orderitem.setDefaultOrderItemResultStr((new Gson()).toJson(orderItemResult));
        orderitem.setType(item.getType());
        orderitem.setId(item.getId());
        // The detail fragment receives the item through this static slot, not through its
        // arguments.
        tempOrderItem = orderitem;
        OrderItemDetailFragment fragment = new OrderItemDetailFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        mainActivity.replaceFragmentNoBottomBar(fragment);
    }

    /**
     * Appends the size-specific default amount when the option has one. Example: option "Shot"
     * with unit "shots" and a default entry of value 2 whose size type matches gives "Shot (2
     * shots)". Size ids match case-insensitively and the last matching entry wins; with no match
     * the bare name is returned.
     */
    public static String getHasDefaultOptionName(OrderItemResult.Option option, String currentSelectedOptionId) {
        String optionName = option.getName();
        if(option.isHasDefault()) {
            ArrayList defaultList = option.getDefaultList();
            if(defaultList != null) {
                for(int i = 0; i < defaultList.size(); ++i) {
                    if(currentSelectedOptionId.equalsIgnoreCase(((OrderItemResult.DefaultList)defaultList.get(i)).getSizeType())) {
                        optionName = option.getName() + " (" + ((OrderItemResult.DefaultList)defaultList.get(i)).getValue() + " " + option.getUnitName() + ")";
                    }
                }
            }
        }

        return optionName;
    }

    /**
     * Same lookup as getHasDefaultOptionName but returns the number itself: 0 when the option has
     * no defaults, the list is null or no size matches, and the last match otherwise.
     */
    public static int getDefaultOptionIntValue(OrderItemResult.Option option, String currentSelectedOptionId) {
        int defaultValue = 0;
        if(option.isHasDefault()) {
            ArrayList defaultList = option.getDefaultList();
            if(defaultList != null) {
                for(int i = 0; i < defaultList.size(); ++i) {
                    if(currentSelectedOptionId.equalsIgnoreCase(((OrderItemResult.DefaultList)defaultList.get(i)).getSizeType())) {
                        defaultValue = ((OrderItemResult.DefaultList)defaultList.get(i)).getValue();
                    }
                }
            }
        }

        return defaultValue;
    }

    /**
     * Inflates one summary row and appends it to the layout. Category rows get black87 text and no
     * price row; other rows show the price row even when price is an empty string, which
     * addFreeCustomization passes.
     */
    public static void addCustomOptionTextToLayout(Context context, String customStr, LinearLayout linearLayout, boolean isCategory, String price) {
        LogUtil.info(TAG, "customStr" + customStr);
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_option_text_view, null);
        TextView tvStr = (TextView)view.findViewById(R.id.tv_str);
        View rlPrice = view.findViewById(R.id.rl_price);
        CustomTextView tvPrice = (CustomTextView)view.findViewById(R.id.tv_price);
        tvStr.setText(customStr);
        if(isCategory) {
            tvStr.setTextColor(context.getResources().getColor(R.color.black87));
            rlPrice.setVisibility(View.GONE);
        } else {
            tvPrice.setText(price);
            rlPrice.setVisibility(View.VISIBLE);
        }

        linearLayout.addView(view);
    }

    /**
     * Rejects when the cart already holds maxQty entries or when adding quantity would go past it;
     * both cases show the limit dialog. Example with maxQty 15: 12 entries plus 3 passes (15),
     * plus 4 fails (16). A quantity of 0 passes while fewer than 15 entries exist.
     */
    public static boolean checkIsCanAddToList(MainActivity mainActivity, int quantity) {
        boolean isCanAdd = true;
        if(orderItemList.size() >= maxQty) {
            showOverMaxMsg(mainActivity);
            isCanAdd = false;
        } else if(quantity + orderItemList.size() > maxQty) {
            showOverMaxMsg(mainActivity);
            isCanAdd = false;
        }

        return isCanAdd;
    }

    /**
     * Records the popup as a screen view through GAManager and FAManager, then shows a one-button
     * dialog with no click listener.
     */
    public static void showOverMaxMsg(MainActivity mainActivity) {
        GAManager.sendScreenView(StarbucksApplication.getInstance(), "Order_max item popup");
        FAManager.sendScreenView(mainActivity, "Order_max item popup");
        MessageDialogUtil.showMessageOneButtonDialog(mainActivity, mainActivity.getString(R.string.order_view_main_over_item_msg), mainActivity.getString(R.string.rewards_details_got_it), null);
    }

    /**
     * The parameters come max first, but the text prints min before max. Example: maxPrepTime 15
     * and minPrepTime 5 give the prep-time label, then "5-15", then the minutes label.
     */
    public static String createPrepTimeString(Context context, int maxPrepTime, int minPrepTime) {
        String prepTimeStr = context.getString(R.string.store_select_prep_time) + " " + minPrepTime + "-" + maxPrepTime + " " + context.getString(R.string.store_select_min);
        return prepTimeStr;
    }

    /**
     * Sets the white icon matching currentDirectionType; does nothing when context or view is
     * null.
     */
    public static void updateDirectionWhiteImageView(ImageView view, Context context) {
        if(context != null && view != null) {
            if(currentDirectionType == DirectionType.driving) {
                view.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_directions_car_white));
            } else if(currentDirectionType == DirectionType.transit) {
                view.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_directions_transit_white));
            } else if(currentDirectionType == DirectionType.walking) {
                view.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_directions_walk_white));
            }

        }
    }

    /**
     * Adds one summary row per free-customization group that has options. "int" groups read only
     * their first option; other groups list the selected option, or failing that the default,
     * named through getHasDefaultOptionName with sizeType. A group yielding no text adds no row.
     */
    public static void addFreeCustomization(Context context, LinearLayout linearLayout, OrderItemResult.OrderItemDetailResult currentOrderItem, String sizeType) {
        if(currentOrderItem.getFreeCustomizations() != null && currentOrderItem.getFreeCustomizations().size() > 0) {
            for(int i = 0; i < currentOrderItem.getFreeCustomizations().size(); ++i) {
                ArrayList optionList = ((OrderItemResult.FreeCustomizations)currentOrderItem.getFreeCustomizations().get(i)).getOptions();
                if(optionList.size() > 0) {
                    String customStr = "";
                    int j;
                    // Only the first option's dataType decides how the whole group is read.
                    if(((OrderItemResult.Option)optionList.get(0)).getDataType().equalsIgnoreCase("int")) {
                        OrderItemResult.Option option = (OrderItemResult.Option)optionList.get(0);
                        // -1 means the user has not changed the amount, so the size default applies
                        if(option.getCurrentDataRnageFree() == -1) {
                            customStr = getDefaultOptionIntValue(option, sizeType) + " " + option.getUnitName() + " " + ((OrderItemResult.FreeCustomizations)currentOrderItem.getFreeCustomizations().get(i)).getName();
                        } else {
                            // With an amount set, for example 2 with unit "pumps" in group
                            // "Syrup", the row reads "2 pumps Syrup".
                            customStr = option.getCurrentDataRnageFree() + " " + option.getUnitName() + " " + ((OrderItemResult.FreeCustomizations)currentOrderItem.getFreeCustomizations().get(i)).getName();
                        }

                        LogUtil.info(TAG, "addFreeCustomization customStr:" + customStr);
                    } else {
                        boolean isCustomed = false;

                        // customStr is overwritten on each match, so if several options are
                        // flagged the last one is shown.
                        for(j = 0; j < optionList.size(); ++j) {
                            if(((OrderItemResult.Option)optionList.get(j)).isCustomSelected()) {
                                customStr = ((OrderItemResult.FreeCustomizations)currentOrderItem.getFreeCustomizations().get(i)).getName() + ": " + getHasDefaultOptionName((OrderItemResult.Option)optionList.get(j), sizeType);
                                isCustomed = true;
                            }
                        }

                        // Defaults are consulted only when no option is user-selected, and again
                        // the last default wins.
                        if(!isCustomed) {
                            for(j = 0; j < optionList.size(); ++j) {
                                if(((OrderItemResult.Option)optionList.get(j)).isDefault()) {
                                    customStr = ((OrderItemResult.FreeCustomizations)currentOrderItem.getFreeCustomizations().get(i)).getName() + ": " + getHasDefaultOptionName((OrderItemResult.Option)optionList.get(j), sizeType);
                                }
                            }
                        }
                    }

                    if(!TextUtils.isEmpty(customStr)) {
                        addCustomOptionTextToLayout(context, customStr, linearLayout, false, "");
                    }
                }
            }
        }

    }

    /**
     * Adds a summary row per paid option and returns their summed price. Nothing is listed unless
     * isPayEdited is true, and categories flagged isNotShowCategory are skipped. Only options with
     * isDisplayPrice add to the sum; others are listed without a price. tvPrice is made visible
     * with the sum only when it is above zero; otherwise its visibility is not touched.
     */
    public static double addPayCustomization(Context context, LinearLayout linearLayout, OrderItemResult.OrderItemDetailResult currentOrderItem, TextView tvPrice) {
        double payCustomizationSum = 0.0D;
        if(currentOrderItem.isPayEdited()) {
            LogUtil.info(TAG, "addPayCustomization 1:");
            if(currentOrderItem.getPaidCustomizations().size() > 0) {
                LogUtil.info(TAG, "addPayCustomization 2");

                for(int i = 0; i < currentOrderItem.getPaidCustomizations().size(); ++i) {
                    ArrayList categoryList = ((OrderItemResult.PaidCustomizations)currentOrderItem.getPaidCustomizations().get(i)).getCategories();

                    for(int j = 0; j < categoryList.size(); ++j) {
                        if(!((OrderItemResult.Category)categoryList.get(j)).isNotShowCategory()) {
                            ArrayList optionList = ((OrderItemResult.Category)categoryList.get(j)).getOptions();

                            for(int k = 0; k < optionList.size(); ++k) {
                                String customStr = "";
                                double price;
                                String priceStr;
                                // Quantity-style option: fixed-price categories charge the unit
                                // price once, others charge unit price × quantity. Example: unit
                                // price 5.0 and quantity 3 give 15.0, or 5.0 if the category is
                                // fixed-price.
                                if(((OrderItemResult.Option)optionList.get(k)).getCurrentDataRnage() > 0) {
                                    price = ((OrderItemResult.Option)optionList.get(k)).getUnitPrice();
                                    if(((OrderItemResult.Option)optionList.get(k)).isDisplayPrice()) {
                                        if(((OrderItemResult.Category)categoryList.get(j)).isFixedPrice()) {
                                            priceStr = CardUtil.formatBalance(price, context);
                                            payCustomizationSum += price;
                                        } else {
                                            priceStr = CardUtil.formatBalance(price * (double)((OrderItemResult.Option)optionList.get(k)).getCurrentDataRnage(), context);
                                            payCustomizationSum += (double)((OrderItemResult.Option)optionList.get(k)).getCurrentDataRnage() * price;
                                        }

                                        customStr = ((OrderItemResult.Option)optionList.get(k)).getCurrentDataRnage() + " " + ((OrderItemResult.Option)optionList.get(k)).getUnitName() + " " + ((OrderItemResult.Category)categoryList.get(j)).getName();
                                    } else {
                                        priceStr = "";
                                        customStr = ((OrderItemResult.Option)optionList.get(k)).getCurrentDataRnage() + " " + ((OrderItemResult.Option)optionList.get(k)).getUnitName() + " " + ((OrderItemResult.Category)categoryList.get(j)).getName();
                                    }

                                    addCustomOptionTextToLayout(context, customStr, linearLayout, false, priceStr);
                                } else {
                                    price = ((OrderItemResult.Option)optionList.get(k)).getUnitPrice();
                                    boolean isCustomSelected = ((OrderItemResult.Option)optionList.get(k)).isCustomSelected();
                                    if(isCustomSelected) {
                                        priceStr = "";
                                        if(((OrderItemResult.Option)optionList.get(k)).isDisplayPrice()) {
                                            payCustomizationSum += price;
                                            priceStr = CardUtil.formatBalance(price, context);
                                            customStr = ((OrderItemResult.Category)categoryList.get(j)).getName() + ": " + ((OrderItemResult.Option)optionList.get(k)).getName();
                                        } else {
                                            customStr = ((OrderItemResult.Category)categoryList.get(j)).getName() + ": " + ((OrderItemResult.Option)optionList.get(k)).getName();
                                        }

                                        addCustomOptionTextToLayout(context, customStr, linearLayout, false, priceStr);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        if(payCustomizationSum > 0.0D) {
            tvPrice.setVisibility(View.VISIBLE);
            tvPrice.setText(CardUtil.formatBalance(payCustomizationSum, context));
        }

        return payCustomizationSum;
    }

    /**
     * Sums the whole cart. A drink costs its size price (the user-chosen size when isSizeEdited,
     * else the default; every flagged size adds in) plus paid options when isPayEdited, all times
     * quantity. Food costs quantity × unit price plus each selected paid condiment added once, not
     * per unit. Unlike addPayCustomization, isDisplayPrice and isNotShowCategory are not consulted
     * here.
     */
    public static double calTotalSum() {
        double totalPrice = 0.0D;

        for(int i = 0; i < orderItemList.size(); ++i) {
            double singleTotalPrice = 0.0D;
            OrderItemResult.OrderItemDetailResult currentOrderItem = orderItemList.get(i).getCurrentOrderItemResult().getData();
            // Entries whose type is neither drink nor food add 0.
            if(orderItemList.get(i).getType().equalsIgnoreCase(OrderItemType.drink.toString())) {
                ArrayList sizeList = currentOrderItem.getSizeList();

                double sizeOptionPrice;
                for(int j = 0; j < sizeList.size(); ++j) {
                    sizeOptionPrice = 0.0D;
                    if(currentOrderItem.isSizeEdited()) {
                        if(((OrderItemResult.Size)sizeList.get(j)).isCustomSelected()) {
                            sizeOptionPrice = ((OrderItemResult.Size)sizeList.get(j)).getUnitPrice();
                        }
                    } else if(((OrderItemResult.Size)sizeList.get(j)).isDefault()) {
                        sizeOptionPrice = ((OrderItemResult.Size)sizeList.get(j)).getUnitPrice();
                    }

                    singleTotalPrice += sizeOptionPrice;
                }

                if(currentOrderItem.isPayEdited() && currentOrderItem.getPaidCustomizations().size() > 0) {
                    for(int j = 0; j < currentOrderItem.getPaidCustomizations().size(); ++j) {
                        ArrayList paidCustomizationsCategoryList = ((OrderItemResult.PaidCustomizations)currentOrderItem.getPaidCustomizations().get(j)).getCategories();

                        for(int k = 0; k < paidCustomizationsCategoryList.size(); ++k) {
                            ArrayList paidCustomizationsOptionList = ((OrderItemResult.Category)paidCustomizationsCategoryList.get(k)).getOptions();

                            for(int l = 0; l < paidCustomizationsOptionList.size(); ++l) {
                                sizeOptionPrice = 0.0D;
                                if(((OrderItemResult.Option)paidCustomizationsOptionList.get(l)).getCurrentDataRnage() > 0) {
                                    sizeOptionPrice = ((OrderItemResult.Option)paidCustomizationsOptionList.get(l)).getUnitPrice();
                                    if(((OrderItemResult.Category)paidCustomizationsCategoryList.get(k)).isFixedPrice()) {
                                        singleTotalPrice += sizeOptionPrice;
                                    } else {
                                        singleTotalPrice += (double)((OrderItemResult.Option)paidCustomizationsOptionList.get(l)).getCurrentDataRnage() * sizeOptionPrice;
                                    }
                                } else {
                                    sizeOptionPrice = ((OrderItemResult.Option)paidCustomizationsOptionList.get(l)).getUnitPrice();
                                    if(((OrderItemResult.Option)paidCustomizationsOptionList.get(l)).isCustomSelected()) {
                                        singleTotalPrice += sizeOptionPrice;
                                    }
                                }
                            }
                        }
                    }
                }

                // Example: a default size at 30.0 plus a non-fixed option at 5.0 with quantity 2
                // gives 40.0, and an item quantity of 2 makes it 80.0.
                singleTotalPrice *= (double)orderItemList.get(i).getQuantity();
            } else if(orderItemList.get(i).getType().equalsIgnoreCase(OrderItemType.food.toString())) {
                // Example: quantity 2, unit price 20.0 and one selected paid condiment at 3.0 give
                // 2 × 20.0 + 3.0 = 43.0.
                singleTotalPrice += (double)orderItemList.get(i).getQuantity() * currentOrderItem.getUnitPrice();
                int k;
                if(currentOrderItem.getPaidCondiments().size() > 0) {
                    for(k = 0; k < currentOrderItem.getPaidCondiments().size(); ++k) {
                        if((currentOrderItem.getPaidCondiments().get(k)).isSelected()) {
                            singleTotalPrice += (currentOrderItem.getPaidCondiments().get(k)).getUnitPrice();
                        }
                    }
                }
            }

            totalPrice += singleTotalPrice;
        }

        return totalPrice;
    }

    /**
     * Turns each cart entry into one request JSON object, in cart order. Drinks get type, id,
     * quantity, isBottle, sizeType, an optional temperature and a customizations array; food gets
     * type, id, isHeat, quantity and a condiments array when any is selected. An entry of any
     * other type adds an empty object.
     */
    public static JsonArray getMenuItemJsonArray(ArrayList<OrderItem> orderItemList) {
        JsonArray menuItemJsonArray = new JsonArray();

        for(int k = 0; k < orderItemList.size(); ++k) {
            JsonObject menuItemJsonObject = new JsonObject();
            int quantity;
            String sizeType;
            int i;
            int j;
            if(orderItemList.get(k).getType().equalsIgnoreCase(OrderItemType.drink.toString())) {
                OrderItemResult.OrderItemDetailResult currentOrderItem = orderItemList.get(k).getCurrentOrderItemResult().getData();
                // temperature is omitted entirely when empty rather than sent as an empty string.
                if(!TextUtils.isEmpty((orderItemList.get(k)).getTemperature())) {
                    menuItemJsonObject.addProperty("temperature", orderItemList.get(k).getTemperature());
                }

                menuItemJsonObject.addProperty("type", orderItemList.get(k).getType());
                menuItemJsonObject.addProperty("id", orderItemList.get(k).getId());
                quantity = orderItemList.get(k).getQuantity();
                menuItemJsonObject.addProperty("quantity", quantity);
                menuItemJsonObject.addProperty("isBottle", currentOrderItem.isBottle());
                sizeType = "";
                int customSizeJsonArray;
                // sizeType must be resolved before the free customizations below, because their
                // default amounts are looked up by it. With several sizes the edited or default
                // one is taken, the last match winning; a single size is used as is; no sizes
                // gives an empty string.
                if(currentOrderItem.sizeList.size() > 1) {
                    for(customSizeJsonArray = 0; customSizeJsonArray < currentOrderItem.sizeList.size(); ++customSizeJsonArray) {
                        if(currentOrderItem.isSizeEdited()) {
                            if((currentOrderItem.sizeList.get(customSizeJsonArray)).isCustomSelected()) {
                                sizeType = (currentOrderItem.sizeList.get(customSizeJsonArray)).getSizeType();
                            }
                        } else if((currentOrderItem.sizeList.get(customSizeJsonArray)).isDefault()) {
                            sizeType = (currentOrderItem.sizeList.get(customSizeJsonArray)).getSizeType();
                        }
                    }
                } else if(currentOrderItem.sizeList.size() == 1) {
                    sizeType = (currentOrderItem.sizeList.get(0)).getSizeType();
                }

                menuItemJsonObject.addProperty("sizeType", sizeType);
                JsonArray customSizeJsonArray1 = new JsonArray();
                int p;
                ArrayList<OrderItemResult.Category> groupCategoryList;
                ArrayList<OrderItemResult.Option> optionList;
                if(currentOrderItem.getFreeCustomizations() != null && currentOrderItem.getFreeCustomizations().size() > 0) {
                    for(j = 0; j < currentOrderItem.getFreeCustomizations().size(); ++j) {
                        ArrayList<OrderItemResult.Option> customizationsJsonObject = ((OrderItemResult.FreeCustomizations)currentOrderItem.getFreeCustomizations().get(j)).getOptions();
                        if(customizationsJsonObject.size() > 0) {
                            // The first option's dataType decides the group's form; an "int" group
                            // sends one entry for that option with its amount, or the size default
                            // when the amount is -1.
                            if(customizationsJsonObject.get(0).getDataType().equalsIgnoreCase("int")) {
                                if(customizationsJsonObject.get(0).getCurrentDataRnageFree() == -1) {
                                    p = getDefaultOptionIntValue(customizationsJsonObject.get(0), sizeType);
                                } else {
                                    p = customizationsJsonObject.get(0).getCurrentDataRnageFree();
                                }

                                // display-only options are always sent with quantity 1
                                if(customizationsJsonObject.get(0).isDisplayOnly()) {
                                    p = 1;
                                }

                                // Free entries use the customization group's id; the paid entries
                                // below use the category id instead.
                                JsonObject customizationsJsonObject1 = new JsonObject();
                                customizationsJsonObject1.addProperty("id", ((OrderItemResult.FreeCustomizations)currentOrderItem.getFreeCustomizations().get(j)).getId());
                                customizationsJsonObject1.addProperty("optionId", (customizationsJsonObject.get(0)).getId());
                                customizationsJsonObject1.addProperty("quantity", p);
                                customSizeJsonArray1.add(customizationsJsonObject1);
                            } else {
                                boolean isCustomSelected = false;

                                for(p = 0; p < customizationsJsonObject.size(); ++p) {
                                    if(customizationsJsonObject.get(p).isCustomSelected()) {
                                        JsonObject option1 = new JsonObject();
                                        option1.addProperty("id", ((OrderItemResult.FreeCustomizations)currentOrderItem.getFreeCustomizations().get(j)).getId());
                                        option1.addProperty("optionId", (customizationsJsonObject.get(p)).getId());
                                        option1.addProperty("quantity", 1);
                                        customSizeJsonArray1.add(option1);
                                        isCustomSelected = true;
                                    }
                                }

                                // nothing chosen by the user: send the default options
                                if(!isCustomSelected) {
                                    for(p = 0; p < customizationsJsonObject.size(); ++p) {
                                        if(customizationsJsonObject.get(p).isDefault()) {
                                            JsonObject option = new JsonObject();
                                            option.addProperty("id", ((OrderItemResult.FreeCustomizations)currentOrderItem.getFreeCustomizations().get(j)).getId());
                                            option.addProperty("optionId", (customizationsJsonObject.get(p)).getId());
                                            option.addProperty("quantity", 1);
                                            customSizeJsonArray1.add(option);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // Paid options are sent only when isPayEdited. A single-option category sends its
                // quantity when above 0, and sends quantity 1 for a selected "bool" option;
                // multi-option categories send each selected option with quantity 1.
                if(currentOrderItem.isPayEdited() && currentOrderItem.getPaidCustomizations().size() > 0) {
                    for(j = 0; j < currentOrderItem.getPaidCustomizations().size(); ++j) {
                        groupCategoryList = ((OrderItemResult.PaidCustomizations)currentOrderItem.getPaidCustomizations().get(j)).getCategories();

                        for(i = 0; i < groupCategoryList.size(); ++i) {
                            optionList = groupCategoryList.get(i).getOptions();
                            if(optionList.size() == 1) {
                                if(optionList.get(0).getCurrentDataRnage() > 0) {
                                    JsonObject option2 = new JsonObject();
                                    option2.addProperty("id", (groupCategoryList.get(i)).getId());
                                    option2.addProperty("optionId", (optionList.get(0)).getId());
                                    option2.addProperty("quantity", (optionList.get(0)).getCurrentDataRnage());
                                    customSizeJsonArray1.add(option2);
                                }

                                if(optionList.get(0).getDataType().equals("bool") && optionList.get(0).isCustomSelected()) {
                                    JsonObject option3 = new JsonObject();
                                    option3.addProperty("id", (groupCategoryList.get(i)).getId());
                                    option3.addProperty("optionId", (optionList.get(0)).getId());
                                    option3.addProperty("quantity", 1);
                                    customSizeJsonArray1.add(option3);
                                }
                            }

                            if(optionList.size() > 1) {
                                for(p = 0; p < optionList.size(); ++p) {
                                    if(optionList.get(p).isCustomSelected()) {
                                        JsonObject option4 = new JsonObject();
                                        option4.addProperty("id", (groupCategoryList.get(i)).getId());
                                        option4.addProperty("optionId", (optionList.get(p)).getId());
                                        option4.addProperty("quantity", 1);
                                        customSizeJsonArray1.add(option4);
                                    }
                                }
                            }
                        }
                    }
                }

                menuItemJsonObject.add("customizations", customSizeJsonArray1);
            } else if(orderItemList.get(k).getType().equalsIgnoreCase(OrderItemType.food.toString())) {
                menuItemJsonObject.addProperty("type", orderItemList.get(k).getType());
                menuItemJsonObject.addProperty("id", orderItemList.get(k).getId());
                menuItemJsonObject.addProperty("isHeat", orderItemList.get(k).getCurrentOrderItemResult().getData().isWarmUp());
                quantity = orderItemList.get(k).getQuantity();
                menuItemJsonObject.addProperty("quantity", quantity);
                // Free and paid condiments share one array that holds only their ids; the
                // condiments key is left out when nothing is selected.
                JsonArray condimentJsonArray = new JsonArray();
                ArrayList<OrderItemResult.Condiment> condimentList = orderItemList.get(k).getCurrentOrderItemResult().getData().getCondiments();

                for(j = 0; j < condimentList.size(); ++j) {
                    if(condimentList.get(j).isSelected()) {
                        JsonObject condimentJsonObject = new JsonObject();
                        condimentJsonObject.addProperty("id", condimentList.get(j).getId());
                        condimentJsonArray.add(condimentJsonObject);
                    }
                }

                ArrayList<OrderItemResult.Condiment> paidCondimentList = orderItemList.get(k).getCurrentOrderItemResult().getData().getPaidCondiments();

                for(j = 0; j < paidCondimentList.size(); ++j) {
                    if(paidCondimentList.get(j).isSelected()) {
                        JsonObject paidCondimentJsonObject = new JsonObject();
                        paidCondimentJsonObject.addProperty("id", paidCondimentList.get(j).getId());
                        condimentJsonArray.add(paidCondimentJsonObject);
                    }
                }

                if(condimentJsonArray.size() > 0) {
                    menuItemJsonObject.add("condiments", condimentJsonArray);
                }
            }

            menuItemJsonArray.add(menuItemJsonObject);
        }

        return menuItemJsonArray;
    }

    /**
     * With no current store or an empty cart, the request comes back with no fields set. Otherwise
     * quantities are split into four counts sent as strings. Example: 2 bottled drinks, 3 other
     * drinks, 1 packaged food and 4 other food give noOfBottle "2", noOfItem "3", noOfPackage "1"
     * and noOfFood "4".
     */
    public static RequestOrderPickupTime createRequestOrderPickupTimeObject() {
        RequestOrderPickupTime request = new RequestOrderPickupTime();
        if(currentStore != null && orderItemList != null && !orderItemList.isEmpty()) {
            request.setBranchCode(currentStore.getBranchCode());
            int bottleCount = 0;
            int foodCount = 0;
            int itemCount = 0;
            int packageCount = 0;

            for(int i = 0; i < orderItemList.size(); ++i) {
                if(orderItemList.get(i).getType().equalsIgnoreCase(OrderItemType.drink.toString())) {
                    if(orderItemList.get(i).getCurrentOrderItemResult().getData().isBottle()) {
                        bottleCount += orderItemList.get(i).getQuantity();
                    } else {
                        itemCount += orderItemList.get(i).getQuantity();
                    }
                } else if(orderItemList.get(i).getType().equalsIgnoreCase(OrderItemType.food.toString())) {
                    if(orderItemList.get(i).getCurrentOrderItemResult().getData().isPackaged()) {
                        packageCount += orderItemList.get(i).getQuantity();
                    } else {
                        foodCount += orderItemList.get(i).getQuantity();
                    }
                }
            }

            request.setNoOfBottle(Integer.toString(bottleCount));
            request.setNoOfFood(Integer.toString(foodCount));
            request.setNoOfItem(Integer.toString(itemCount));
            request.setNoOfPackage(Integer.toString(packageCount));
        }

        return request;
    }

    /**
     * Replays one history line onto a freshly fetched detail result and appends the result to the
     * cart; the result object is changed in place. defaultOrderItemResultStr is captured before
     * the history selections are applied, so it keeps the server's state. A null history item adds
     * nothing.
     */
    public static void historyConvertToOrderItemList(OrderItemResult orderItemResult, OrderHistoryResult.Item orderHistoryDetailItem) {
        if(orderHistoryDetailItem != null) {
            int id = -1;
            String temperature = "";
            boolean isHeat = false;
            String type = "";
            int quantity = 0;
            ArrayList<OrderHistoryResult.FreeCustomization> freeCustomizationsList = new ArrayList<>();
            ArrayList<OrderHistoryResult.PaidCustomization> paidCustomizationsList = new ArrayList<>();
            ArrayList<OrderHistoryResult.Size> orderSizeList = new ArrayList<>();
            ArrayList<OrderHistoryResult.Condiment> condimentList = new ArrayList<>();
            ArrayList<OrderHistoryResult.Condiment> paidCondimentList = new ArrayList<>();
            if(orderHistoryDetailItem != null) {
                temperature = orderHistoryDetailItem.getTemperature();
                type = orderHistoryDetailItem.getType();
                id = orderHistoryDetailItem.getId();
                quantity = orderHistoryDetailItem.getQuantity();
                freeCustomizationsList = orderHistoryDetailItem.getFreeCustomizations();
                paidCustomizationsList = orderHistoryDetailItem.getPaidCustomizations();
                orderSizeList = orderHistoryDetailItem.getSizeList();
                isHeat = orderHistoryDetailItem.isHeat();
                condimentList = orderHistoryDetailItem.getCondiments();
                paidCondimentList = orderHistoryDetailItem.getPaidCondiments();
            }

            OrderItem orderitem = new OrderItem();
            orderitem.setName(orderItemResult.getData().getName());
            orderitem.setTemperature(temperature);
            orderitem.setDefaultOrderItemResultStr((new Gson()).toJson(orderItemResult));
            orderitem.setType(type);
            orderitem.setId(id);
            // The template is one unit; the loop at the end adds one copy per ordered unit.
            orderitem.setQuantity(1);
            if(type.equalsIgnoreCase(OrderItemType.drink.toString())) {
                OrderItemResult.OrderItemDetailResult currentOrderItem = orderItemResult.getData();
                // all options picked in the history order, free and paid
                ArrayList historyOptionList = new ArrayList();
                if(freeCustomizationsList != null) {
                    for(int i = 0; i < freeCustomizationsList.size(); ++i) {
                        historyOptionList.add(freeCustomizationsList.get(i).getOption());
                    }
                }

                if(paidCustomizationsList != null) {
                    for(int i = 0; i < paidCustomizationsList.size(); ++i) {
                        ArrayList<OrderHistoryResult.Category> historyCategoryList = paidCustomizationsList.get(i).getCategories();
                        // Any history paid customization that has categories marks the item as
                        // pay-edited, so pricing and request building include its paid options.
                        if(historyCategoryList.size() > 0) {
                            currentOrderItem.setPayEdited(true);

                            for(int k = 0; k < historyCategoryList.size(); ++k) {
                                historyOptionList.add(historyCategoryList.get(k).getOption());
                            }
                        }
                    }
                }

                // Only the first history size is read. A matching non-default size is marked
                // selected together with isSizeEdited; a matching default size leaves both flags
                // alone, and pricing then falls back to the default anyway.
                if(orderSizeList != null && orderSizeList.size() > 0) {
                    String historySizeType = orderSizeList.get(0).getSizeType();
                    ArrayList<OrderItemResult.Size> sizeList = currentOrderItem.getSizeList();

                    for(int i = 0; i < sizeList.size(); ++i) {
                        if(sizeList.get(i).getSizeType().equals(historySizeType) && !sizeList.get(i).isDefault()) {
                            sizeList.get(i).setCustomSelected(true);
                            currentOrderItem.setSizeEdited(true);
                        }
                    }
                }

                ArrayList<OrderItemResult.FreeCustomizations> freeCustomizations = currentOrderItem.getFreeCustomizations();
                if(freeCustomizations != null) {
                    for(int i = 0; i < freeCustomizations.size(); ++i) {
                        ArrayList<OrderItemResult.Option> optionList = freeCustomizations.get(i).getOptions();
                        if(optionList.size() > 0) {
                            // For "int" groups the history quantity becomes the current amount
                            // unless the option is display-only, which keeps its current amount.
                            if(optionList.get(0).getDataType().equalsIgnoreCase("int")) {
                                String optionId = optionList.get(0).getId();

                                for(int j = 0; j < historyOptionList.size(); ++j) {
                                    if(optionId.equals(((OrderHistoryResult.Option)historyOptionList.get(j)).getId()) && !optionList.get(0).isDisplayOnly()) {
                                        int optionQuantity = ((OrderHistoryResult.Option)historyOptionList.get(j)).getQuantity();
                                        optionList.get(0).setCurrentDataRnageFree(optionQuantity);
                                    }
                                }
                            } else {
                                // Choice groups: options found in the history are marked selected
                                // unless they are the default, which is used implicitly when
                                // nothing is selected.
                                for(int j = 0; j < optionList.size(); ++j) {
                                    String optionId = optionList.get(j).getId();
                                    boolean isFound = false;

                                    for(int o = 0; o < historyOptionList.size(); ++o) {
                                        if(optionId.equals(((OrderHistoryResult.Option)historyOptionList.get(o)).getId())) {
                                            isFound = true;
                                        }
                                    }

                                    if(isFound && !optionList.get(j).isDefault()) {
                                        optionList.get(j).setCustomSelected(true);
                                    }
                                }
                            }
                        }
                    }
                }

                ArrayList<OrderItemResult.PaidCustomizations> paidCustomizations = currentOrderItem.getPaidCustomizations();
                if(paidCustomizations != null) {
                    for(int i = 0; i < paidCustomizations.size(); ++i) {
                        ArrayList<OrderItemResult.Category> categoryList = paidCustomizations.get(i).getCategories();

                        for(int c = 0; c < categoryList.size(); ++c) {
                            ArrayList<OrderItemResult.Option> catOptionList = categoryList.get(c).getOptions();
                            // Single-option paid categories: a "bool" option is selected if its id
                            // appears in the history, any other type takes the history quantity.
                            // Multi-option categories mark every option whose id appears.
                            if(catOptionList.size() == 1) {
                                String optionId = catOptionList.get(0).getId();
                                if(catOptionList.get(0).getDataType().equals("bool")) {
                                    for(int o = 0; o < catOptionList.size(); ++o) {
                                        boolean isFound = false;

                                        for(int h = 0; h < historyOptionList.size(); ++h) {
                                            if(optionId.equals(((OrderHistoryResult.Option)historyOptionList.get(h)).getId())) {
                                                isFound = true;
                                            }
                                        }

                                        if(isFound) {
                                            catOptionList.get(o).setCustomSelected(true);
                                        }
                                    }
                                } else {
                                    for(int o = 0; o < historyOptionList.size(); ++o) {
                                        if(optionId.equals(((OrderHistoryResult.Option)historyOptionList.get(o)).getId())) {
                                            int optionQuantity = ((OrderHistoryResult.Option)historyOptionList.get(o)).getQuantity();
                                            catOptionList.get(0).setCurrentDataRnage(optionQuantity);
                                        }
                                    }
                                }
                            } else {
                                for(int o = 0; o < catOptionList.size(); ++o) {
                                    String optionId = catOptionList.get(o).getId();
                                    boolean isFound = false;

                                    for(int h = 0; h < historyOptionList.size(); ++h) {
                                        if(optionId.equals(((OrderHistoryResult.Option)historyOptionList.get(h)).getId())) {
                                            isFound = true;
                                        }
                                    }

                                    if(isFound) {
                                        catOptionList.get(o).setCustomSelected(true);
                                    }
                                }
                            }
                        }
                    }
                }

                orderitem.setCurrentOrderItemResult(orderItemResult);
            } else if(type.equalsIgnoreCase(OrderItemType.food.toString())) {
                // Food: warm-up mirrors the history isHeat, and each condiment is selected exactly
                // when its id appears in the history list, compared case-insensitively, which
                // clears any selection the server returned.
                if(isHeat) {
                    orderItemResult.getData().setWarmUp(true);
                } else {
                    orderItemResult.getData().setWarmUp(false);
                }

                ArrayList<OrderItemResult.Condiment> resultCondimentList = orderItemResult.getData().getCondiments();
                if(resultCondimentList != null) {
                    for(int i = 0; i < resultCondimentList.size(); ++i) {
                        boolean isFound = false;

                        for(int j = 0; j < condimentList.size(); ++j) {
                            if(resultCondimentList.get(i).getId().equalsIgnoreCase(condimentList.get(j).getId())) {
                                isFound = true;
                            }
                        }

                        if(isFound) {
                            resultCondimentList.get(i).setSelected(true);
                        } else {
                            resultCondimentList.get(i).setSelected(false);
                        }
                    }

                    orderItemResult.getData().setCondiments(resultCondimentList);
                }

                ArrayList<OrderItemResult.Condiment> resultPaidCondimentList = orderItemResult.getData().getPaidCondiments();
                if(resultPaidCondimentList != null) {
                    for(int i = 0; i < resultPaidCondimentList.size(); ++i) {
                        boolean isFound = false;

                        for(int j = 0; j < paidCondimentList.size(); ++j) {
                            if(resultPaidCondimentList.get(i).getId().equalsIgnoreCase(paidCondimentList.get(j).getId())) {
                                isFound = true;
                            }
                        }

                        if(isFound) {
                            resultPaidCondimentList.get(i).setSelected(true);
                        } else {
                            resultPaidCondimentList.get(i).setSelected(false);
                        }
                    }

                    orderItemResult.getData().setPaidCondiments(resultPaidCondimentList);
                }

                orderitem.setCurrentOrderItemResult(orderItemResult);
            } else {
                // Entries of any other type are added with the result unchanged.
                orderitem.setCurrentOrderItemResult(orderItemResult);
            }

            // one separate copy per unit, each with quantity 1
            for(int j = 0; j < quantity; ++j) {
                // A Gson round trip builds independent copies, so editing one unit's options later
                // does not change the others. Example: quantity 3 appends three entries; quantity
                // 0 appends none.
                String orderItemJson = (new Gson()).toJson(orderitem);
                OrderItem copiedOrderItem = (new Gson()).fromJson(orderItemJson, OrderItem.class);
                orderItemList.add(copiedOrderItem);
            }
        }

    }

    /**
     * Checks the total history quantity against the cart cap first, so the reorder either starts
     * as a whole or shows the limit dialog. Example: three lines of quantity 2 need room for 6
     * entries. An empty list passes the check but fetches nothing.
     */
    public static void addHistoryItemToShoppingCard(ArrayList<OrderHistoryResult.Item> orderHistoryDetailItemList, MainActivity mainActivity, OrderHistoryAddItemListener listener) {
        if(orderHistoryDetailItemList != null) {
            int quantity = 0;

            for(int i = 0; i < orderHistoryDetailItemList.size(); ++i) {
                quantity += orderHistoryDetailItemList.get(i).getQuantity();
            }

            if(checkIsCanAddToList(mainActivity, quantity)) {
                if(orderHistoryDetailItemList.size() > 0) {
                    selectedIdex = -1;

                    // custom ids let each detail response be matched back to its history item
                    for(int i = 0; i < orderHistoryDetailItemList.size(); ++i) {
                        // Example: three history lines get custom ids 301, 302 and 303.
                        orderHistoryDetailItemList.get(i).setCustomId(i + 301);
                    }

                    callItemApi(orderHistoryDetailItemList, mainActivity, listener);
                }
            }
        }

    }

    /**
     * Resets the batch counter and message, shows one loading dialog for the whole batch, then
     * issues a detail request per item without waiting for earlier responses.
     */
    private static void callItemApi(final ArrayList<OrderHistoryResult.Item> itemList, final MainActivity mainActivity, final OrderHistoryAddItemListener orderHistoryAddItemListener) {
        itemListCount = 0;
        String branchCode = "";
        errorMsg = "";
        if(currentStore != null) {
            branchCode = currentStore.getBranchCode();
        }

        mainActivity.showLoadingDialog(mainActivity);
        if(selectedIdex == -1) {
            for(int i = 0; i < itemList.size(); ++i) {
                callMenuApi(itemList.get(i), branchCode, itemList, mainActivity, orderHistoryAddItemListener);
            }
        } else {
            callMenuApi(itemList.get(selectedIdex), branchCode, itemList, mainActivity, orderHistoryAddItemListener);
        }

    }

    /**
     * Sends the item's customId with the request; the response event carries it back and
     * handleItemEvent matches on it. Drink requests also send the temperature.
     */
    private static void callMenuApi(OrderHistoryResult.Item fetchItem, String branchCode, final ArrayList<OrderHistoryResult.Item> itemList, final MainActivity mainActivity, final OrderHistoryAddItemListener orderHistoryAddItemListener) {
        String type = fetchItem.getType();
        if(type.equalsIgnoreCase(OrderItemType.drink.toString())) {
            RequestOrderDrinkDetail requestOrderDrinkDetail = new RequestOrderDrinkDetail();
            requestOrderDrinkDetail.setBranchCode(branchCode);
            requestOrderDrinkDetail.setTemperature(fetchItem.getTemperature());
            requestOrderDrinkDetail.setCustomId(fetchItem.getCustomId());
            requestOrderDrinkDetail.setDrinkId(fetchItem.getId());
            WebServiceModel.getInstance(mainActivity).requestOrderDrinkDetailResult(requestOrderDrinkDetail, new ResponseListener() {
                public void response(BaseEvent baseEvent) {
                    handleItemEvent(itemList, baseEvent, mainActivity, orderHistoryAddItemListener);
                }
            });
        } else if(type.equalsIgnoreCase(OrderItemType.food.toString())) {
            RequestOrderFoodDetail requestOrderFoodDetail = new RequestOrderFoodDetail();
            requestOrderFoodDetail.setBranchCode(branchCode);
            requestOrderFoodDetail.setCustomId(fetchItem.getCustomId());
            requestOrderFoodDetail.setFoodId(fetchItem.getId());
            WebServiceModel.getInstance(mainActivity).requestOrderFoodDetailResult(requestOrderFoodDetail, new ResponseListener() {
                public void response(BaseEvent baseEvent) {
                    handleItemEvent(itemList, baseEvent, mainActivity, orderHistoryAddItemListener);
                }
            });
        }

    }

    /**
     * Each successful response converts every history line whose customId matches and appends it
     * to the cart, so cart order follows the order in which responses arrive, not the history
     * order. A failure stores its message; a null event is counted without anything else.
     */
    private static void handleItemEvent(ArrayList<OrderHistoryResult.Item> itemList, BaseEvent baseEvent, MainActivity mainActivity, OrderHistoryAddItemListener orderHistoryAddItemListener) {
        OrderItemEvent event = (OrderItemEvent)baseEvent;
        if(event != null) {
            if(event.isSuccess()) {
                for(int i = 0; i < itemList.size(); ++i) {
                    if(event.getCustomId() == itemList.get(i).getCustomId()) {
                        historyConvertToOrderItemList(event.getOrderItemResult(), itemList.get(i));
                    }
                }
            } else {
                errorMsg = event.getMessage();
            }
        }

        if(selectedIdex == -1) {
            // finish only once every item's response has arrived
            if(itemListCount < itemList.size() - 1) {
                // Example with 3 items: the first two responses move the count 0 to 1 and 1 to 2,
                // and the third finds 2 not below 2, closes the dialog and reports errorMsg, empty
                // if all succeeded. With one item the first response finishes at once.
                ++itemListCount;
            } else {
                LogUtil.info(TAG, "OrderHistoryDetailFragment: done");
                mainActivity.dismissLoadingDialog();
                if(orderHistoryAddItemListener != null) {
                    orderHistoryAddItemListener.addItemDone(errorMsg);
                }
            }
        } else {
            // Single-item mode finishes on its only response.
            mainActivity.dismissLoadingDialog();
            if(orderHistoryAddItemListener != null) {
                orderHistoryAddItemListener.addItemDone(errorMsg);
            }
        }

    }

    /**
     * Shows a snackbar with successText in place of %s plus the added-item view; the view's
     * itemAdded callback hides the snackbar, logging any exception.
     */
    public static void addOneItemShowView(final MainActivity mainActivity, String orderItemImgPath, String orderItemName, String successText) {
        mainActivity.showSnackBarMessage(mainActivity.getString(R.string.order_item_detail_one_item_added).replace("%s", successText));
        mainActivity.showAddOneItem(orderItemImgPath, null, orderItemName, new AddOrderItemInterface() {
            public void itemAdded() {
                try {
                    mainActivity.goneSnackBar();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Same as addOneItemShowView for several items, with itemSize filling %s and null passed for
     * the unnamed view arguments.
     */
    public static void addTwoItemShowView(final MainActivity mainActivity, String image, String calories, String caffeine, String drinkName, int itemSize) {
        mainActivity.showSnackBarMessage(mainActivity.getString(R.string.order_item_detail_more_item_added).replace("%s", itemSize + ""));
        mainActivity.showAddTwoItem(image, null, calories, caffeine, null, drinkName, new AddOrderItemInterface() {
            public void itemAdded() {
                try {
                    mainActivity.goneSnackBar();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Returns null for food. The drink list holds free options (selected, or else the defaults)
     * and, only when paid edits were made, the paid options, in the same shape as the request JSON.
     */
    public static ArrayList<OrderCustomizations> convertToCustomizations(OrderItem item) {
        ArrayList<OrderCustomizations> customList = new ArrayList<>();
        if(item.getType().equalsIgnoreCase(OrderItemType.drink.toString())) {
            OrderItemResult.OrderItemDetailResult currentOrderDetail = item.getCurrentOrderItemResult().getData();
            if(currentOrderDetail.getFreeCustomizations() != null && currentOrderDetail.getFreeCustomizations().size() > 0) {
                for(int i = 0; i < currentOrderDetail.getFreeCustomizations().size(); ++i) {
                    ArrayList<OrderItemResult.Option> optionArray = ((OrderItemResult.FreeCustomizations)currentOrderDetail.getFreeCustomizations().get(i)).getOptions();
                    boolean isSelected = false;

                    // Free "int" groups take the same path here: only the isCustomSelected and
                    // isDefault flags are read, not the amount.
                    for(int j = 0; j < optionArray.size(); ++j) {
                        if((optionArray.get(j)).isCustomSelected()) {
                            OrderCustomizations frre = new OrderCustomizations();
                            frre.setId(((OrderItemResult.FreeCustomizations)currentOrderDetail.getFreeCustomizations().get(i)).getId());
                            frre.setOptionId((optionArray.get(j)).getId());
                            frre.setQuantity(1);
                            customList.add(frre);
                            isSelected = true;
                        }
                    }

                    if(!isSelected) {
                        for(int j = 0; j < optionArray.size(); ++j) {
                            if((optionArray.get(j)).isDefault()) {
                                OrderCustomizations frre2 = new OrderCustomizations();
                                frre2.setId(((OrderItemResult.FreeCustomizations)currentOrderDetail.getFreeCustomizations().get(i)).getId());
                                frre2.setOptionId((optionArray.get(j)).getId());
                                frre2.setQuantity(1);
                                customList.add(frre2);
                            }
                        }
                    }
                }
            }

            if(currentOrderDetail.isPayEdited()) {
                if(currentOrderDetail.getPaidCustomizations().size() > 0) {
                    for(int i = 0; i < currentOrderDetail.getPaidCustomizations().size(); ++i) {
                        ArrayList<OrderItemResult.Category> categoryList = ((OrderItemResult.PaidCustomizations)currentOrderDetail.getPaidCustomizations().get(i)).getCategories();

                        for(int j = 0; j < categoryList.size(); ++j) {
                            ArrayList<OrderItemResult.Option> optionList = (categoryList.get(j)).getOptions();
                            // Paid single-option categories are listed by quantity alone; a
                            // selected "bool" option with zero quantity, which
                            // getMenuItemJsonArray does send, is not listed here.
                            if(optionList.size() == 1) {
                                if((optionList.get(0)).getCurrentDataRnage() > 0) {
                                    OrderCustomizations paid = new OrderCustomizations();
                                    paid.setId((categoryList.get(j)).getId());
                                    paid.setOptionId((optionList.get(0)).getId());
                                    paid.setQuantity((optionList.get(0)).getCurrentDataRnage());
                                    customList.add(paid);
                                }
                            }

                            if(optionList.size() > 1) {
                                for(int k = 0; k < optionList.size(); ++k) {
                                    if((optionList.get(k)).isCustomSelected()) {
                                        OrderCustomizations paid2 = new OrderCustomizations();
                                        paid2.setId((categoryList.get(j)).getId());
                                        paid2.setOptionId((optionList.get(k)).getId());
                                        paid2.setQuantity(1);
                                        customList.add(paid2);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            customList = null;
        }

        return customList;
    }

    /**
     * Builds the stock warning for error 905 by matching each cart entry against the invalid
     * items. The local errorMsg hides the static field of the same name. Each line reads the item
     * name, a colon and the available-stock text; a name already in the message is not repeated,
     * so several units of one item yield one line. A null list gives an empty string.
     */
    public static String createSaveLeftMsg(ArrayList<OrderProgressResult.InvalidMenuItem> invalidMenuItemList, MainActivity mainActivity) {
        String errorMsg = "";
        if(invalidMenuItemList != null) {
            String currency;
            String currentOrderTemperature;
            String currentOrderTempString;
            for(int i = 0; i < orderItemList.size(); ++i) {
                int id = (orderItemList.get(i)).getId();
                currentOrderTemperature = (orderItemList.get(i)).getTemperature();
                currentOrderTempString = "";
                if((orderItemList.get(i)).getType().equalsIgnoreCase(OrderItemType.drink.toString())) {
                    // Customizations are compared as Gson JSON strings, so both sides must
                    // serialize to the same text, entry order included.
                    if(convertToCustomizations(orderItemList.get(i)) != null) {
                        currentOrderTempString = (new Gson()).toJson(convertToCustomizations(orderItemList.get(i)));
                    }
                }

                int j;
                String errorMsgString;
                String currentCustomizationsString;
                if((orderItemList.get(i)).getType().equalsIgnoreCase(OrderItemType.drink.toString())) {
                    for(j = 0; j < invalidMenuItemList.size(); ++j) {
                        errorMsgString = "";
                        if(invalidMenuItemList.get(j).getCustomizations() != null) {
                            errorMsgString = (new Gson()).toJson(invalidMenuItemList.get(j).getCustomizations());
                        }

                        // a drink matches only when temperature, id and customizations are all equal
                        if(currentOrderTemperature.equals(invalidMenuItemList.get(j).getTemperature()) && id == invalidMenuItemList.get(j).getId() && currentOrderTempString.equals(errorMsgString) && (invalidMenuItemList.get(j)).getType().equalsIgnoreCase(OrderItemType.drink.toString())) {
                            int availableStock = invalidMenuItemList.get(j).getAvailableStock();
                            currency = (orderItemList.get(i)).getCurrentOrderItemResult().getData().getUnit();
                            currentCustomizationsString = (orderItemList.get(i)).getName();
                            String availableStockString = "";
                            // For the Taiwan locale the number and unit are joined directly; other
                            // languages put a space between them. Example: stock 2 and unit "cups"
                            // fill the placeholder with "2 cups".
                            if(LocaleManager.getCurrentLanguage(mainActivity) == Locale.TAIWAN) {
                                availableStockString = mainActivity.getString(R.string.order_item_detail_available_stock).replace("%s", availableStock + currency);
                            } else {
                                availableStockString = mainActivity.getString(R.string.order_item_detail_available_stock).replace("%s", availableStock + " " + currency);
                            }

                            String stockName = currentCustomizationsString + ":" + availableStockString;
                            // Example: when "A:" is already in the message, a second unit of A
                            // adds nothing, while an item B appends a newline and "B:" with its
                            // stock text.
                            if(TextUtils.isEmpty(errorMsg)) {
                                errorMsg = errorMsg + stockName;
                            } else if(!errorMsg.contains(currentCustomizationsString)) {
                                errorMsg = errorMsg + "\n" + stockName;
                            }
                        }
                    }
                } else if((orderItemList.get(i)).getType().equalsIgnoreCase(OrderItemType.food.toString())) {
                    for(j = 0; j < invalidMenuItemList.size(); ++j) {
                        // Food matches on id and type alone; temperature and customizations are
                        // not compared.
                        if(id == invalidMenuItemList.get(j).getId() && (invalidMenuItemList.get(j)).getType().equalsIgnoreCase(OrderItemType.food.toString())) {
                            int availableStock = invalidMenuItemList.get(j).getAvailableStock();
                            currency = (orderItemList.get(i)).getCurrentOrderItemResult().getData().getUnit();
                            currentCustomizationsString = (orderItemList.get(i)).getName();
                            errorMsgString = "";
                            if(LocaleManager.getCurrentLanguage(mainActivity) == Locale.TAIWAN) {
                                errorMsgString = mainActivity.getString(R.string.order_item_detail_available_stock).replace("%s", availableStock + currency);
                            } else {
                                errorMsgString = mainActivity.getString(R.string.order_item_detail_available_stock).replace("%s", availableStock + " " + currency);
                            }

                            currentOrderTempString = currentCustomizationsString + ":" + errorMsgString;
                            if(TextUtils.isEmpty(errorMsg)) {
                                errorMsg = errorMsg + currentOrderTempString;
                            } else if(!errorMsg.contains(currentCustomizationsString)) {
                                errorMsg = errorMsg + "\n" + currentOrderTempString;
                            }
                        }
                    }
                }
            }
        }

        return errorMsg;
    }

    /**
     * Refreshes each current paid customization from the server entry at the same index: name and
     * free shot first, then every current category found by id in the server list takes its name
     * and, option by option in position order, unit price, name and unit name. resultList needs an
     * entry at every index of the current list, and matched option lists must line up by position.
     */
    public static void replacePaidCustomizationsFromServer(ArrayList<OrderItemResult.PaidCustomizations> currentPaidCustomizations, ArrayList<OrderItemResult.PaidCustomizations> resultList) {
        if(currentPaidCustomizations != null) {
            for(int i = 0; i < currentPaidCustomizations.size(); ++i) {
                OrderItemResult.PaidCustomizations apiPaidCustomizations = resultList.get(i);
                currentPaidCustomizations.get(i).setName(apiPaidCustomizations.getName());
                currentPaidCustomizations.get(i).setFreeShot(apiPaidCustomizations.getFreeShot());
                // apiPaidCategoryList is read from the current item and categoryList from the
                // server result.
                ArrayList<OrderItemResult.Category> apiPaidCategoryList = currentPaidCustomizations.get(i).getCategories();
                ArrayList<OrderItemResult.Category> categoryList = apiPaidCustomizations.getCategories();

                int j;
                int k;
                for(j = 0; j < apiPaidCategoryList.size(); ++j) {
                    // categories missing from the server response are hidden
                    boolean isNotShowCategory = true;

                    for(k = 0; k < categoryList.size(); ++k) {
                        if((apiPaidCategoryList.get(j)).getId().equals((categoryList.get(k)).getId())) {
                            (apiPaidCategoryList.get(j)).setName((categoryList.get(k)).getName());
                            ArrayList<OrderItemResult.Option> optionList = (apiPaidCategoryList.get(j)).getOptions();
                            ArrayList<OrderItemResult.Option> option = (categoryList.get(k)).getOptions();

                            for(int l = 0; l < optionList.size(); ++l) {
                                (optionList.get(l)).setUnitPrice((option.get(l)).getUnitPrice());
                                (optionList.get(l)).setName((option.get(l)).getName());
                                (optionList.get(l)).setUnitName((option.get(l)).getUnitName());
                            }

                            isNotShowCategory = false;
                        }
                    }

                    // A category found on the server is shown again, so one hidden by an earlier
                    // refresh reappears once the server lists it.
                    if(isNotShowCategory) {
                        (apiPaidCategoryList.get(j)).setNotShowCategory(true);
                    } else {
                        (apiPaidCategoryList.get(j)).setNotShowCategory(false);
                    }
                }

                // When the server has more categories, its list replaces the current one: each
                // server category matching a current id takes the current options, keeping the
                // user's quantities and selections, and every category is shown. Example: current
                // [A, B] and server [A, B, C] give [A, B, C], with A and B carrying the current
                // options.
                if(apiPaidCategoryList.size() < categoryList.size()) {
                    for(j = 0; j < categoryList.size(); ++j) {
                        for(k = 0; k < apiPaidCategoryList.size(); ++k) {
                            if((categoryList.get(j)).getId().equals((apiPaidCategoryList.get(k)).getId())) {
                                (categoryList.get(j)).setOptions((apiPaidCategoryList.get(k)).getOptions());
                            }
                        }

                        (categoryList.get(j)).setNotShowCategory(false);
                    }

                    currentPaidCustomizations.get(i).setCategories(categoryList);
                }
            }
        }

    }

    /**
     * Copies the name, the remark and each option's name and unit name by position; selections and
     * amounts stay as they were. resultList must cover every index, and the option lists must line
     * up by position.
     */
    public static void replaceFreeCustomizationsFromServer(ArrayList<OrderItemResult.FreeCustomizations> currentFreeCustomizationsList, ArrayList<OrderItemResult.FreeCustomizations> resultList) {
        if(currentFreeCustomizationsList != null) {
            for(int i = 0; i < currentFreeCustomizationsList.size(); ++i) {
                OrderItemResult.FreeCustomizations apiFreeCustomizations = resultList.get(i);
                currentFreeCustomizationsList.get(i).setName(apiFreeCustomizations.getName());
                currentFreeCustomizationsList.get(i).setRemark(apiFreeCustomizations.getRemark());
                ArrayList<OrderItemResult.Option> optionList = currentFreeCustomizationsList.get(i).getOptions();
                ArrayList<OrderItemResult.Option> optionListFromServer = apiFreeCustomizations.getOptions();

                for(int j = 0; j < optionList.size(); ++j) {
                    (optionList.get(j)).setName((optionListFromServer.get(j)).getName());
                    (optionList.get(j)).setUnitName((optionListFromServer.get(j)).getUnitName());
                }
            }
        }

    }

    /**
     * Runs the other way from the two methods above: entries in resultList take the selected flag
     * and the name of the current condiment with the same id. Result entries with no match keep
     * their own values, and a null current list changes nothing.
     */
    public static void replaceCondimentFromServer(ArrayList<OrderItemResult.Condiment> currentCondimentList, ArrayList<OrderItemResult.Condiment> resultList) {
        if(currentCondimentList != null) {
            for(int i = 0; i < resultList.size(); ++i) {
                for(int j = 0; j < currentCondimentList.size(); ++j) {
                    if((resultList.get(i)).getId().equals((currentCondimentList.get(j)).getId())) {
                        (resultList.get(i)).setSelected((currentCondimentList.get(j)).isSelected());
                        (resultList.get(i)).setName((currentCondimentList.get(j)).getName());
                    }
                }
            }
        }

    }

    /**
     * 904 shows a two-button dialog with the server message, where cancel has no listener and
     * confirm goes to msgDialogBtnListener; 905 shows a one-button dialog listing the stock left
     * per item; any other code shows the raw message.
     */
    public static void checkStoreErrorCode(final MainActivity mainActivity, int errorCode, String message, ArrayList<OrderProgressResult.InvalidMenuItem> invalidMenuItem, boolean isShowStopQtySoldMessage, MsgDialogBtnListener msgDialogBtnListener) {
        // 904 = order overtime, 905 = not enough stock left
        if(errorCode == 904) {
            GAManager.sendScreenView(StarbucksApplication.getInstance(), "Order_Overtime popup");
            FAManager.sendScreenView(mainActivity, "Order_Overtime popup");
            MessageDialogUtil.showTitleMessageTwoButtonDialog(mainActivity, mainActivity.getString(R.string.order_item_confirm_alert_item_disable_title), message, mainActivity.getString(R.string.btn_cancel), null, mainActivity.getString(R.string.btn_confirm), msgDialogBtnListener);
        } else if(errorCode == 905) {
            mainActivity.showTitleMessageOneButtonDialog(mainActivity.getString(R.string.order_item_confirm_alert_item_disable_title), createSaveLeftMsg(invalidMenuItem, mainActivity), null);
        } else {
            mainActivity.showMessage(message);
        }

    }

    /**
     * Closes every dialog, empties the cart and resets the region, then opens a fresh main order
     * page; isNewPage also swaps in a new cart list.
     */
    public static void goOrderMainFragmentFromProcessApiDone(MainActivity mainActivity) {
        DialogUtil.clearAllDialog();
        DialogUtil.clearAllMopDialog();
        clearOrderList();
        goOrderMainPageFragment(mainActivity, true, true, (String)null, false);
    }

    public static enum DrinkSizeType {
        Short,
        Tall,
        Grande,
        Venti,
        Other;

        private DrinkSizeType() {
        }
    }

    public static enum OptionType {
        size,
        freeCustomizations,
        paidCustomizations;

        private OptionType() {
        }
    }

    /**
     * Chooses the icon in updateDirectionWhiteImageView; walking is the starting value of
     * currentDirectionType.
     */
    public static enum DirectionType {
        driving,
        transit,
        walking;

        private DirectionType() {
        }
    }

    /**
     * Decides which region codes filterRegionList keeps.
     */
    public static enum RegionType {
        HongKong,
        Macau;

        private RegionType() {
        }
    }

    /**
     * toString() gives "drink" or "food", which the code compares case-insensitively with the
     * server's type strings.
     */
    public static enum OrderItemType {
        drink,
        food;

        private OrderItemType() {
        }
    }

    public static enum OrderPaymentStatus {
        OrderOk,
        Reload,
        ReloadAndSubmit;

        private OrderPaymentStatus() {
        }
    }

    public static enum OrderStatus {
        ordered,
        soon,
        ready;

        private OrderStatus() {
        }
    }

    /**
     * Result of getStoreStatus; only open counts as an available store.
     */
    public static enum StoreStatus {
        open,
        close,
        disable;

        private StoreStatus() {
        }
    }
}
