/*
 * Shows the details of one sent gift. onCreateView inflates the layout, then findView binds the
 * views, then config sets up the toolbars and sizes the image. config then parses the JSON string
 * passed under the "GiftHistory" argument into a GiftHistory and fills each view from it. findView
 * must run before config, because config writes to every view field it binds.
 */
package com.jaldara.revamp.ui.gift;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.R;
import com.jaldara.revamp.StarbucksApplication;
import com.jaldara.revamp.activity.BaseActivity;
import com.jaldara.revamp.activity.MainActivity;
import com.jaldara.revamp.firebaseAnalytics.FAManager;
import com.jaldara.revamp.ga.GAManager;
import com.jaldara.revamp.listener.MainButtonListener;
import com.jaldara.revamp.net.result.GiftHistoryResult;
import com.jaldara.revamp.ui.BaseFragment;
import com.jaldara.revamp.util.CardUtil;
import com.jaldara.revamp.util.GeneralUtils;
import com.jaldara.revamp.util.GiftUtil;
import com.jaldara.revamp.view.CustomTextView;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

public class GiftHistoryDetailFragment extends BaseFragment {


    /**
     * Rebuilt from the arguments on each config call; it is null when the "GiftHistory" argument
     * is absent, because Gson returns null for a null string.
     */
    private GiftHistoryResult.GiftHistory giftHistory;
    private CustomTextView tvPaymenthodMethod;
    private CustomTextView tvAmount;
    private CustomTextView tvTo;
    private CustomTextView tvMsg;
    private CustomTextView tvOrderNo;
    private CustomTextView tvRecipientEmail;
    private CustomTextView tvDate;
    private ImageView ivImage;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private View topToolbar;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gift_history_detail, container, false);
        // This order matters: config dereferences the view fields, which stay null until findView
        // has run.
        findView(view);
        config();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sent from onCreate rather than onCreateView, so a view recreated on the same fragment
        // instance does not report the screen again.
        GAManager.sendScreenView(StarbucksApplication.getInstance(), "Gift_eGift History Details Page");
        FAManager.sendScreenView(getActivity(), "Gift_eGift History Details Page");
    }

    private void findView(View view) {
        collapsingToolbarLayout = view.findViewById(R.id.ctb_sign_in);
        topToolbar = view.findViewById(R.id.tb_top);
        tvDate = view.findViewById(R.id.tv_date);
        tvTo = view.findViewById(R.id.tv_to);
        tvAmount = view.findViewById(R.id.tv_amount);
        tvRecipientEmail = view.findViewById(R.id.tv_recipient_email);
        tvMsg = view.findViewById(R.id.tv_msg);
        tvPaymenthodMethod = view.findViewById(R.id.tv_payment_method);
        tvOrderNo = view.findViewById(R.id.tv_order_no);
        ivImage = view.findViewById(R.id.iv_image);
    }

    private void config() {
        String title = getString(R.string.gift_history_title);
        GlobalClass.setTopToolBarLayout(topToolbar, (BaseActivity) getActivity(), null, 0, null
                , null, 0, null);
        GlobalClass.setCollapsingToolbarLayout(collapsingToolbarLayout, title);

        // The image takes 45% of the screen width, with the height derived from that width, so a
        // 1080 px screen gives a width of (int) 486.0 = 486.
        int width = (int) (GeneralUtils.screenWidth * 0.45f);
        int height = GiftUtil.calGiftImageLayoutHeight(width);
        // The layout params are changed in place before the returned view is first laid out, so
        // the new size applies when it is measured.
        ivImage.getLayoutParams().width = width;
        ivImage.getLayoutParams().height = height;
        Gson gson = new Gson();

        giftHistory = gson.fromJson(getArguments().getString("GiftHistory"), GiftHistoryResult
                .GiftHistory.class);
        // If parsing yields null, every view keeps the content it was inflated with.
        if (giftHistory != null) {
            GiftUtil.setDataTypeImageView(ivImage, getActivity(), giftHistory.getCardImage());
            // The currency text is joined directly to the formatted amount, with no separator
            // added here.
            tvAmount.setText(giftHistory.getCurrency() + CardUtil.formatBalance(giftHistory
                    .getAmount(), getActivity()));
            tvOrderNo.setText(giftHistory.getOrderNo());
            tvRecipientEmail.setText(giftHistory.getRecipientEmail());
            String date = GeneralUtils.convertServerTimeToString(giftHistory.getSentDate(),
                    GeneralUtils.DATE_FORMAT_FULL_DATE_TIME);
            tvDate.setText(date);
            // TextUtils.isEmpty treats both null and "" as empty, so a gift without a message
            // hides the row entirely; VISIBLE is set explicitly in the other branch.
            if (TextUtils.isEmpty(giftHistory.getMessage())) {
                tvMsg.setVisibility(View.GONE);
            } else {
                tvMsg.setVisibility(View.VISIBLE);
                tvMsg.setText(giftHistory.getMessage());
            }
            tvPaymenthodMethod.setText(giftHistory.getPaymentmethod());
            tvTo.setText(giftHistory.getRecipientName());

        }

    }

    @Override
    protected MainButtonListener setButtonListener() {
        // The main button does nothing on this screen.
        return new MainButtonListener() {
            @Override
            public void onButtonClick() {
            }
        };
    }

    @Override
    public void onResume() {
        // The cast requires the host to be MainActivity. The bottom bar is shown again on every
        // resume.
        super.onResume();
        ((MainActivity) getActivity()).setBottomBarVisibility(View.VISIBLE);
    }

    @Override
    protected String setButtonText() {
        return null;
    }

}
