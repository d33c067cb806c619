/*
 * Shows one customization category of an order item as a single-choice list and writes the user's
 * pick back into the shared order state. The fragment arguments name the category: a non-negative
 * item index selects an entry in OrderUtil.orderItemList, a negative one selects the item being
 * built in OrderUtil.tempOrderItem, and the option type picks free customizations (addressed by
 * catIndex) or paid ones (payListIndex, then catIndex). config builds one row per option, marks
 * the selected row and wires the clicks. Each pick, reset or none tap updates the options'
 * custom-selected flags, stores the list and leaves the screen through onBackPressed.
 */
package com.jaldara.revamp.ui.order;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.R;
import com.jaldara.revamp.StarbucksApplication;
import com.jaldara.revamp.activity.BaseActivity;
import com.jaldara.revamp.ga.GAEvent;
import com.jaldara.revamp.ga.GAManager;
import com.jaldara.revamp.listener.MainButtonListener;
import com.jaldara.revamp.net.result.OrderItemResult;
import com.jaldara.revamp.ui.BaseFragment;
import com.jaldara.revamp.util.GeneralUtils;
import com.jaldara.revamp.util.LogUtil;
import com.jaldara.revamp.util.OrderUtil;
import com.jaldara.revamp.view.CustomTextView;

import java.util.ArrayList;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

public class OrderItemDetailSelectOptionFragment extends BaseFragment {
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private View topToolbar;
    /**
     * Position in OrderUtil.orderItemList of the item being edited; -1, the default when the
     * argument is absent, means the item held in OrderUtil.tempOrderItem.
     */
    private int index;
    /**
     * Paid-customization group index, read only for paid customizations.
     */
    private int payListIndex;
    /**
     * Category index inside the free list or inside the chosen paid group.
     */
    private int catIndex;
    private OrderUtil.OptionType optionType;
    private String optionName;
    private LinearLayout llOption;
    private OrderItemResult orderItem;
    /**
     * Size type compared, ignoring case, with each option's default list to show per-size default
     * amounts.
     */
    private String sizeTypeStr;
    private View btnReset, btnNone;
    private CustomTextView tvReset, tvRemark, tvResetBtn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_item_detail_option, container, false);
        // Views must be bound before config fills and wires them.
        findView(view);
        config();
        return view;
    }

    private void findView(View view) {
        collapsingToolbarLayout = (CollapsingToolbarLayout) view.findViewById(R.id.ctb_sign_in);
        topToolbar = view.findViewById(R.id.tb_top);
        btnReset = view.findViewById(R.id.btn_reset);
        tvReset = (CustomTextView) view.findViewById(R.id.tv_reset);
        llOption = (LinearLayout) view.findViewById(R.id.ll_option);
        btnNone = view.findViewById(R.id.btn_none);
        tvRemark = (CustomTextView) view.findViewById(R.id.tv_remark);
        tvResetBtn = (CustomTextView) view.findViewById(R.id.tv_reset);

    }

    private void config() {
        // Without arguments nothing is configured: the list stays empty and neither button gets a
        // listener.
        if (getArguments() != null) {
            index = getArguments().getInt("position", -1);
            payListIndex = getArguments().getInt("payListIndex", -1);
            catIndex = getArguments().getInt("catIndex", -1);
            optionType = (OrderUtil.OptionType) getArguments().getSerializable("optionTypeEnum");
            // getString with a default returns that default when the key is missing or mapped to
            // null, so toUpperCase cannot fail here; the upper-cased name serves as the toolbar
            // title and in the reset label.
            optionName = getArguments().getString("optionName", "").toUpperCase();
            sizeTypeStr = getArguments().getString("sizeTypeStr", "");
            String title = optionName;
            GlobalClass.setTopToolBarLayout(topToolbar, ((BaseActivity) getActivity()), null, 0, null, null, 0,null);
            GlobalClass.setCollapsingToolbarLayout(collapsingToolbarLayout, title);
            LogUtil.info(TAG,"optionType:"+optionType.toString());

            // Clearing first keeps each row's child index equal to its option index, which
            // setSelectedTextViewColor and the paid highlighting rely on through getChildAt.
            llOption.removeAllViews();
            if (index >= 0) {
                // Picks the same source that savePayList writes to, keyed on whether index is
                // non-negative.
                orderItem = OrderUtil.orderItemList.get(index).getCurrentOrderItemResult();
            } else {
                orderItem = OrderUtil.tempOrderItem.getCurrentOrderItemResult();
            }
            // Fills the %s placeholder of the reset label with the upper-cased option name, so a
            // name of milk puts MILK where %s was.
            tvReset.setText(getString(R.string.order_item_detail_option_reset).replace("%s",optionName));

            if (optionType == OrderUtil.OptionType.freeCustomizations) {
                // When the remark is empty the remark view keeps the visibility it has in the
                // layout.
                String remark = orderItem.getData().getFreeCustomizations().get(catIndex).getRemark();
                if (!TextUtils.isEmpty(remark)) {
                    tvRemark.setText(remark);
                    tvRemark.setVisibility(View.VISIBLE);
                }

                ArrayList<OrderItemResult.Option> optionList = orderItem.getData().getFreeCustomizations().get(catIndex).getOptions();
                // Fetched again through the same getter; the click handlers change flags on this
                // list and hand it to saveOptionList.
                final ArrayList<OrderItemResult.Option> editOptionList = orderItem.getData().getFreeCustomizations().get(catIndex).getOptions();
                int currentSelectedIndex = -1;
                int defaultSelectedIndex = -1;
                // Each pass inflates one row. When several options carry the same flag the loop
                // keeps the last, so defaults at 1 and 3 leave defaultSelectedIndex at 3.
                for (int i = 0; i < optionList.size(); i++) {
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.item_order_item_detail_option_select, null);
                    TextView tvOption = (TextView) view.findViewById(R.id.tv_option_item);
                    View viewBottom = view.findViewById(R.id.view_bottom);
                    tvOption.setText(Html.fromHtml(getHasDefaultOptionName(optionList.get(i), sizeTypeStr)), TextView.BufferType.SPANNABLE);
                    final boolean isDefaultSelected = optionList.get(i).isDefault();
                    //selected status
                    if (optionList.get(i).isCustomSelected()) {
                        currentSelectedIndex = i;
                    }

                    //default status
                    if (optionList.get(i).isDefault()) {
                        defaultSelectedIndex = i;
                    }

                    final int position = i;
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping the default row clears every custom flag, so the category
                            // falls back to its default instead of recording an explicit choice.
                            if (isDefaultSelected) {
                                for (int j = 0; j < editOptionList.size(); j++) {
                                    editOptionList.get(j).setCustomSelected(false);
                                }
                                saveOptionList(editOptionList);
                                LogUtil.info(TAG, "optionType position:" + position);
                            } else {
                                // Any other row becomes the only custom-selected option: a tap on
                                // row 2 of 4 sets the flags to false, false, true, false.
                                for (int j = 0; j < editOptionList.size(); j++) {
                                    if (position == j) {
                                        editOptionList.get(j).setCustomSelected(true);
                                    } else {
                                        editOptionList.get(j).setCustomSelected(false);
                                    }
                                }

                                LogUtil.info(TAG, "optionType position1:" + position);
                                saveOptionList(editOptionList);
                            }
                        }
                    });
                    // The last row hides its bottom divider.
                    if (i == optionList.size() - 1) {
                        viewBottom.setVisibility(View.GONE);
                    }
                    llOption.addView(view);
                }
                // Highlights the custom choice, or the default when nothing was chosen.
                setSelectedTextViewColor(currentSelectedIndex, defaultSelectedIndex, llOption);
            } else if (optionType == OrderUtil.OptionType.paidCustomizations) {
                ArrayList<OrderItemResult.Option> optionList = orderItem.getData().getPaidCustomizations().get(payListIndex).getCategories().get(catIndex).getOptions();
                final ArrayList<OrderItemResult.Option> editOptionList = orderItem.getData().getPaidCustomizations().get(payListIndex).getCategories().get(catIndex).getOptions();
                int currentSelectedIndex = -1;
                for (int i = 0; i < optionList.size(); i++) {
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.item_order_item_detail_option_select, null);
                    TextView tvOption = (TextView) view.findViewById(R.id.tv_option_item);
                    View viewBottom = view.findViewById(R.id.view_bottom);
                    // Paid rows show only the plain name; no per-size default text is built for
                    // them.
                    tvOption.setText(optionList.get(i).getName());
                    final boolean isDefaultSelected = optionList.get(i).isDefault();
                    //selected status
                    if (optionList.get(i).isCustomSelected()) {
                        currentSelectedIndex = i;
                    }

                    final int position = i;
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isDefaultSelected) {
                                for (int j = 0; j < editOptionList.size(); j++) {
                                    editOptionList.get(j).setCustomSelected(false);
                                }
                                savePayList(editOptionList);
                                LogUtil.info(TAG, "optionType position:" + position);
                            } else {
                                for (int j = 0; j < editOptionList.size(); j++) {
                                    if (position == j) {
                                        editOptionList.get(j).setCustomSelected(true);
                                    } else {
                                        editOptionList.get(j).setCustomSelected(false);
                                    }
                                }

                                LogUtil.info(TAG, "optionType position1:" + position);
                                savePayList(editOptionList);
                            }

                        }
                    });
                    if (i == optionList.size() - 1) {
                        viewBottom.setVisibility(View.GONE);
                    }
                    llOption.addView(view);
                }

                // Paid categories get a none button that is highlighted when no option is
                // custom-selected: with every flag false, currentSelectedIndex stays -1 and the
                // views inside btnNone are coloured instead of a row.
                btnNone.setVisibility(View.VISIBLE);
                TextView tvOption;
                ImageView imageView;
                if (currentSelectedIndex >= 0) {
                    View noneSelectedView = llOption.getChildAt(currentSelectedIndex);
                    tvOption = (TextView) noneSelectedView.findViewById(R.id.tv_option_item);
                    imageView = (ImageView) noneSelectedView.findViewById(R.id.iv_click);
                } else {
                    tvOption = (TextView) btnNone.findViewById(R.id.tv_option_item);
                    imageView = (ImageView) btnNone.findViewById(R.id.iv_click);
                }
                tvOption.setTextColor(getResources().getColor(R.color.black87));
                imageView.setVisibility(View.VISIBLE);
            }

            btnReset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the reset button sends an analytics event; the none button resets
                    // without one.
                    GAManager.sendEvent(StarbucksApplication.getInstance(),
                            GAEvent.CATEGORY_REWARD_DETAILS,
                            GAEvent.ACTION_BUTTON,
                            GAEvent.LABEL_OPTION_RESET);
                    resetOnClick();
                }
            });

            btnNone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resetOnClick();
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void setSelectedTextViewColor(int currentSelectedIndex, int defaultSelectedIndex, LinearLayout linearLayout) {
        TextView tvOption;
        ImageView imageView;
        // With both indexes at -1 no row is highlighted. The custom choice wins over the default,
        // so current 0 and default 2 highlight the first row.
        if (currentSelectedIndex >= 0 || defaultSelectedIndex >= 0) {
            View selectedView;
            if (currentSelectedIndex >= 0) {
                selectedView = linearLayout.getChildAt(currentSelectedIndex);
            } else {
                selectedView = linearLayout.getChildAt(defaultSelectedIndex);
            }
            tvOption = (CustomTextView) selectedView.findViewById(R.id.tv_option_item);
            imageView = (ImageView) selectedView.findViewById(R.id.iv_click);
            tvOption.setTextColor(getResources().getColor(R.color.black87));
            // Setting the text's string form drops any spans, so an HTML-coloured name and default
            // line is redrawn in the single black87 colour set just above.
            tvOption.setText(tvOption.getText().toString());
            imageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the plain name unless the option has a default list entry whose size type matches
     * sizeTypeStr, ignoring case; then it returns HTML with the name in black, a line break, and
     * the default value plus unit name in grey. If several entries match, the last one wins, and a
     * null default list leaves the plain name.
     */
    public String getHasDefaultOptionName(OrderItemResult.Option option, String sizeTypeStr) {
        String optionName = option.getName();
        if (option.isHasDefault()) {
            ArrayList<OrderItemResult.DefaultList> defaultList = option.getDefaultList();
            if (defaultList != null) {
                for (int j = 0; j < defaultList.size(); j++) {
                    if (sizeTypeStr.equalsIgnoreCase(defaultList.get(j).getSizeType())) {
                        // Colours are passed as the decimal string of the resolved colour int.
                        optionName = GeneralUtils.getColoredSpanned(option.getName(), "" + getResources().getColor(R.color.txtColorBlack)) + "<br></br>" + GeneralUtils.getColoredSpanned(defaultList.get(j).getValue() + " " + option.getUnitName(), getResources().getColor(R.color.txtColorGrey) + "");
                    }
                }
            }
        }
        return optionName;
    }

    /**
     * Stores the list into the free category of orderItem, the object config read, then closes
     * this screen with onBackPressed; callers set the flags before calling.
     */
    private void saveOptionList(ArrayList<OrderItemResult.Option> optionList) {
        orderItem.getData().getFreeCustomizations().get(catIndex).setOptions(optionList);
        getActivity().onBackPressed();
    }

    private void savePayList(ArrayList<OrderItemResult.Option> optionList) {
        // Resolves the target item again with the same index rule as config instead of going
        // through orderItem.
        if (index >= 0) {
            OrderUtil.orderItemList.get(index).getCurrentOrderItemResult().getData().getPaidCustomizations().get(payListIndex).getCategories().get(catIndex).setOptions(optionList);
        } else {
            OrderUtil.tempOrderItem.getCurrentOrderItemResult().getData().getPaidCustomizations().get(payListIndex).getCategories().get(catIndex).setOptions(optionList);
        }
        getActivity().onBackPressed();
    }

    /**
     * Clears every custom flag in the current category and saves it, which also closes the screen;
     * for free customizations the default row is then the one highlighted when config runs again.
     * Any other option type does nothing.
     */
    private void resetOnClick() {
        if (optionType == OrderUtil.OptionType.freeCustomizations) {
            ArrayList<OrderItemResult.Option> optionList = orderItem.getData().getFreeCustomizations().get(catIndex).getOptions();
            for (int i = 0; i < optionList.size(); i++) {
                optionList.get(i).setCustomSelected(false);
            }
            saveOptionList(optionList);
        } else if (optionType == OrderUtil.OptionType.paidCustomizations) {
            ArrayList<OrderItemResult.Option> optionList = orderItem.getData().getPaidCustomizations().get(payListIndex).getCategories().get(catIndex).getOptions();
            for (int i = 0; i < optionList.size(); i++) {
                optionList.get(i).setCustomSelected(false);
            }
            savePayList(optionList);
        }
    }

    @Override
    protected MainButtonListener setButtonListener() {
        // Returns null, so no main button listener is supplied to the base fragment.
        return null;
    }

    @Override
    protected String setButtonText() {
        // Returns null, so no main button text is supplied.
        return null;
    }
}
