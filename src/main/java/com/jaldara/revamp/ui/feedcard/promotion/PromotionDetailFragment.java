/*
 * Shows the details of a promotion opened from a home feed card. On each resume it reads the
 * promotion id and a JSON feed card from the arguments. It draws the header from the card at once,
 * then, for signed-in users, requests the promotion detail. The reply fills promotionDetail and
 * displayStyle and redraws the lower part without reloading the image. That part is either a grid
 * of stamps, four per row, or an arc that animates up to the purchase percentage. Signed-out users
 * get sign-in and join buttons plus a notice in place of the progress.
 */
package com.jaldara.revamp.ui.feedcard.promotion;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.R;
import com.jaldara.revamp.StarbucksApplication;
import com.jaldara.revamp.activity.BaseActivity;
import com.jaldara.revamp.activity.MainActivity;
import com.jaldara.revamp.listener.MainButton2Listener;
import com.jaldara.revamp.listener.MainButtonListener;
import com.jaldara.revamp.net.ResponseListener;
import com.jaldara.revamp.net.WebServiceModel;
import com.jaldara.revamp.net.event.BaseEvent;
import com.jaldara.revamp.net.event.PromotionDetailEvent;
import com.jaldara.revamp.net.result.HomeFeedCardResult;
import com.jaldara.revamp.net.result.PromotionDetailResult;
import com.jaldara.revamp.ui.BaseFragment;
import com.jaldara.revamp.ui.WebFragment;
import com.jaldara.revamp.ui.account.SignInFragment;
import com.jaldara.revamp.ui.account.SignUpFragment;
import com.jaldara.revamp.util.FeedCardUtil;
import com.jaldara.revamp.util.GeneralUtils;
import com.jaldara.revamp.util.LogUtil;
import com.jaldara.revamp.util.NetUtil;
import com.jaldara.revamp.util.PromotionUtil;
import com.jaldara.revamp.view.ArcProgress;
import com.jaldara.revamp.view.CustomTextView;

import java.util.ArrayList;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

public class PromotionDetailFragment extends BaseFragment {
    /**
     * Stays null until a reply sets it, and is left unchanged by style codes other than 1 or 2.
     * With no style, updateLayout draws neither stamps nor an arc; it shows only the terms row and
     * the more button.
     */
    private DisplayStyle displayStyle = null;
    private String promotionId;
    private HomeFeedCardResult.FeedCardDetailItem feedCardDetail;
    private String imagePath;
    /**
     * Null until a successful reply, and while null the empty view is shown instead of the terms
     * and progress.
     */
    private PromotionDetailResult.PromotionDetail promotionDetail;
    private ArcProgress apProgress;
    /**
     * Target for the arc animation, as a whole percentage truncated from current over destination
     * purchases.
     */
    private int currentStar;

    private CollapsingToolbarLayout collapsingToolbarLayout;
    private View viewTnc;
    private LinearLayout llDisplayStyleLayout;
    private ImageView ivImage, ivTncArrow;
    private CustomTextView tvContent, tvDesc, tvName, tvMore;
    private View topToolbar, emptyView, tvNonLoginDesc;

    @Override
    protected String setButtonText() {
        // Only signed-out users get a label; signed-in users get null.
        String buttonText = null;
        if (!StarbucksApplication.IS_LOGIN) {
            buttonText = getString(R.string.sign_in_join_now);
        }
        return buttonText;
    }

    @Override
    protected MainButtonListener setButtonListener() {

        return new MainButtonListener() {
            @Override
            public void onButtonClick() {
                // The fromWhere argument marks the sign-up screen as opened from promotion detail.
                Bundle bundle = new Bundle();
                bundle.putString("fromWhere", GlobalClass.SignSignupFromWhereType.PROMOTION_DETAIL.toString());
                SignUpFragment frag = new SignUpFragment();
                frag.setArguments(bundle);
                ((MainActivity) getActivity()).replaceFragmentNoBottomBar(frag);
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached here because the fragment returns it for the framework to
        // attach.
        View rootView = inflater.inflate(R.layout.fragment_promotion_detail, container, false);
        // findView must run before config, which uses the found views.
        findView(rootView);
        config();
        return rootView;
    }

    private void findView(View rootView) {

        collapsingToolbarLayout = (CollapsingToolbarLayout) rootView.findViewById(R.id.ctb_sign_in);
        topToolbar = rootView.findViewById(R.id.tb_top);
        tvDesc = (CustomTextView) rootView.findViewById(R.id.tv_desc);
        ivImage = (ImageView) rootView.findViewById(R.id.iv_image);
        viewTnc = rootView.findViewById(R.id.ll_tnc);
        llDisplayStyleLayout = (LinearLayout) rootView.findViewById(R.id.ll_display_style_layout);
        tvContent = (CustomTextView) rootView.findViewById(R.id.tv_content);
        ivTncArrow = (ImageView) rootView.findViewById(R.id.iv_tnc);
        tvName = (CustomTextView) rootView.findViewById(R.id.tv_name);
        tvMore = (CustomTextView) rootView.findViewById(R.id.tv_more);
        tvNonLoginDesc = rootView.findViewById(R.id.tv_non_login_desc);
        emptyView = rootView.findViewById(R.id.view_empty);
    }


    private void config() {
        GlobalClass.setTopToolBarLayout(topToolbar, (BaseActivity) getActivity(), null, R.drawable.icon_close_brown, null, null, 0, null);
        GlobalClass.setCollapsingToolbarLayout(collapsingToolbarLayout, getString(R.string.promotion_top_bar));
        viewTnc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until a detail has loaded that carries non-empty terms text.
                if (promotionDetail == null || TextUtils.isEmpty(promotionDetail.getTermsConditions()))
                    return;

                WebFragment webFrag = new WebFragment();
                Bundle args = new Bundle();
                args.putString("title", getString(R.string.promotion_tnc));
                args.putString("htmlText", promotionDetail.getTermsConditions());
                args.putBoolean("isWebViewGoBack", false);
                webFrag.setArguments(args);
                ((MainActivity) getActivity()).replaceFragment(webFrag);


            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The login flag is read on every resume, so the buttons and the notice follow the current
        // sign-in state when the user comes back from another screen.
        if (!StarbucksApplication.IS_LOGIN) {
            ((MainActivity) getActivity()).setButton2ListenerAndTitle(getString(R.string.home_sign_in), new MainButton2Listener() {
                @Override
                public void onButtonClick() {
                    Bundle bundle = new Bundle();
                    bundle.putString("fromWhere", GlobalClass.SignSignupFromWhereType.PROMOTION_DETAIL.toString());
                    SignInFragment frag = new SignInFragment();
                    frag.setArguments(bundle);
                    ((MainActivity) getActivity()).replaceFragmentNoBottomBar(frag);
                }
            });
            tvNonLoginDesc.setVisibility(View.VISIBLE);
        } else {
            tvNonLoginDesc.setVisibility(View.GONE);
        }
        // Arguments are re-read and the request re-sent on every resume, so returning from the
        // terms page reloads and redraws the detail.
        if (getArguments() != null) {
            promotionId = getArguments().getString("promotionId");
            // A missing feedCardDetail argument makes Gson return null, and the header is then
            // left as inflated.
            feedCardDetail = new Gson().fromJson(getArguments().getString("feedCardDetail"), HomeFeedCardResult.FeedCardDetailItem.class);
            callPromotionDetailApiAndSetData();
            // The id and card are kept in static fields of PromotionUtil after the request has
            // started.
            PromotionUtil.tempPromotionId = promotionId;
            PromotionUtil.tempFeedCardDetail = feedCardDetail;
        }
    }

    private void callPromotionDetailApiAndSetData() {
        // The header, including its image, is drawn from the card before any network call, so it
        // shows even when the request is skipped or fails.
        if (feedCardDetail != null) {
            updateLayout(true);
        }
        // Signed-out users and empty ids never trigger a request, so promotionDetail keeps its
        // previous value.
        if (!TextUtils.isEmpty(promotionId) && StarbucksApplication.IS_LOGIN) {
            if (!NetUtil.checkNet(getActivity())) {
                // Without a network there is only a message; no loading dialog is opened, so none
                // needs dismissing.
                showMessage(getString(R.string.no_network_msg));
                return;
            }
            showLoadingDialog();
            WebServiceModel.getInstance(getActivity()).requestGetPromotionDetailResultContributors(promotionId,
                    new ResponseListener() {
                        @Override
                        public void response(BaseEvent event) {
                            // The reply can arrive after the page has left its activity; it is
                            // dropped then.
                            if (getActivity() == null) {
                                return;
                            }
                            // Replies arriving while the fragment is still attached go to
                            // handlePromotionDetailEvent, which also closes the loading dialog.
                            PromotionDetailFragment.this.handlePromotionDetailEvent(event);
                        }
                    });
        }

    }


    /**
     * isUpdateImage is true on the first pass from the card and false on the redraw after a reply,
     * so the image loads only once per resume.
     */
    private void updateLayout(boolean isUpdateImage) {

        if (feedCardDetail != null) {
            if (isUpdateImage) {
                Glide.with(getActivity()).load(feedCardDetail.getImage()).asBitmap().into(ivImage);
            }
            tvName.setText(feedCardDetail.getTitle());
            // If date conversion throws, the error is printed and the description keeps its
            // previous text.
            try {
                String openDate = GeneralUtils.convertServerTimeToString(feedCardDetail.getStartDate(), GeneralUtils.DATE_FORMAT_FULL_DATE_2);
                String closeDate = GeneralUtils.convertServerTimeToString(feedCardDetail.getEndDate(), GeneralUtils.DATE_FORMAT_FULL_DATE_2);
                tvDesc.setText(String.format(getString(R.string.promotion_period), openDate, closeDate));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Details are rendered as HTML, and empty details leave the content text untouched.
            if (!TextUtils.isEmpty(feedCardDetail.getDetails())) {
                tvContent.setText(Html.fromHtml(feedCardDetail.getDetails()));
            }
        }

        // update promotion detail part
        if (promotionDetail != null) {

            viewTnc.setVisibility(View.VISIBLE);
            // Cleared before each redraw, so a reply arriving after every resume doesn't stack
            // duplicate stamps or arcs.
            llDisplayStyleLayout.removeAllViews();
            if (feedCardDetail != null) {
                // Redirect type 0 means no action button; any other type shows a button labelled
                // with the card's button name.
                if (feedCardDetail.getRedirectType() == 0) {
                    tvMore.setVisibility(View.GONE);
                } else {
                    tvMore.setText(feedCardDetail.getButtonName());
                    tvMore.setVisibility(View.VISIBLE);
                    tvMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The card is read at tap time, so the latest card parsed on resume is
                            // used.
                            if (feedCardDetail == null) return;
                            FeedCardUtil.feedCardDetailAction(feedCardDetail, (MainActivity) getActivity());
                        }
                    });
                }
            }
            if (displayStyle == DisplayStyle.stamp) {
                // With a 1080 px screen and an 80 px doubled padding, each stamp cell is 250 px
                // square. The star inside is 250 minus the 10 dp margin in pixels, for example 220
                // at 3x density.
                int marginSize = GeneralUtils.convertDipToPixels(10.0F);
                int padding = (int) getActivity().getResources().getDimension(R.dimen.button_padding_global_lr) * 2;
                int imageSize = (GeneralUtils.screenWidth - padding) / 4;
                int starsSize = imageSize - marginSize;

                // four stamps per row, rounded up
                int numberOfLayout = this.promotionDetail.getDestinationPurchases();
                // Ten destination purchases give 10 / 4 + 1 = 3 rows.
                if (numberOfLayout % 4 == 0) numberOfLayout = numberOfLayout / 4;
                else numberOfLayout = numberOfLayout / 4 + 1;

                for (int i = 0; i < numberOfLayout; i++) {
                    LinearLayout newLl = new LinearLayout(getContext());
                    newLl.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams parambodyContent = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, imageSize);
                    newLl.setLayoutParams(parambodyContent);
                    for (int j = 0; j < 4; j++) {
                        // Stamps are numbered from 1 across rows; row 1, column 2 is stamp 7. In
                        // the last row, numbers past the destination return null and are skipped,
                        // so 10 purchases leave two stamps there.
                        View stampViewTemp = getStampImage((i * 4 + j + 1), imageSize, starsSize);
                        if (stampViewTemp != null)
                            newLl.addView(stampViewTemp);
                    }
                    llDisplayStyleLayout.addView(newLl);
                }

            } else if (displayStyle == DisplayStyle.progress) {

                View progressView = getActivity().getLayoutInflater().inflate(R.layout.item_promotion_progress, null);
                apProgress = (ArcProgress) progressView.findViewById(R.id.ap_progress);
                ImageView ivReward = (ImageView) progressView.findViewById(R.id.iv_reward);
                TextView tvMoreToGo = (TextView) progressView.findViewById(R.id.tv_more_to_go);
                TextView tvRewardDesc = (TextView) progressView.findViewById(R.id.tv_reward_desc);

                apProgress.setUnfinishedStrokeColor(getResources().getColor(R.color.black12));
                apProgress.setFinishedStrokeColor(getResources().getColor(R.color.rewardsGold));
                int currentPurchases = promotionDetail.getCurrentPurchases();
                int sum = promotionDetail.getDestinationPurchases();
                // Three of eight purchases give 0.375, so currentStar is 37 and the bottom text
                // reads 3/8.
                double percent = (double) currentPurchases / sum;
                currentStar = (int) (percent * 100);

                LogUtil.info(TAG, "DisplayStyle.progress sum:" + sum);
                LogUtil.info(TAG, "DisplayStyle.progress currentPurchases:" + currentPurchases);
                LogUtil.info(TAG, "DisplayStyle.progress percent:" + percent);
                LogUtil.info(TAG, "DisplayStyle.progress currentStar:" + currentStar);

                apProgress.setBottomText(currentPurchases + "/" + sum, getResources().getColor(R.color.txtColorGrey));
                Glide.with(getActivity()).load(promotionDetail.getCupImage()).into(ivReward);

                apProgress.setStrokeWidth(20.0F);

                apProgress.setBottomTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_normal));
                // The placeholder is swapped by plain text replacement rather than by format.
                tvMoreToGo.setText(getString(R.string.promotion_more_to_go).replace("%s", promotionDetail.getPurchasesNeeded() + ""));
                tvRewardDesc.setText(getString(R.string.promotion_get_reward).replace("%s", sum + ""));
                llDisplayStyleLayout.addView(progressView);

                // The arc starts 50 ms later and rises one percent every 50 ms, so 37 percent
                // takes about 1.85 seconds.
                StarbucksApplication.getInstance().mHandler.postDelayed(progressAnimationRunnable, 50);

            }
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private View getStampImage(int currentStampSum, int imageSize, int starsSize) {
        // Numbers above the destination produce no view, which lets the caller fill partial rows.
        if (currentStampSum > promotionDetail.getDestinationPurchases()) {
            return null;
        }
        // A stamp is lit only when current purchases exceed its number; with 3 purchases, stamps 1
        // and 2 are lit and stamp 3 is not.
        boolean isLightOn = promotionDetail.getCurrentPurchases() > currentStampSum;
        String imageUrl = null;
        boolean isImageExisted = false;
        View viewTemp = getActivity().getLayoutInflater().inflate(R.layout.item_promotion_stamp, null);
        RelativeLayout rlStampView = (RelativeLayout) viewTemp.findViewById(R.id.rl_stamp_view);
        CustomTextView tvIndex = (CustomTextView) viewTemp.findViewById(R.id.tv_index);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlStampView.getLayoutParams();
        layoutParams.width = imageSize;
        layoutParams.height = imageSize;
        ImageView ivLogo = (ImageView) rlStampView.findViewById(R.id.iv_logo);
        // Starts as an empty list so that a null goal list falls through to the default images.
        ArrayList<PromotionDetailResult.PromotionGoal> list = new ArrayList<PromotionDetailResult.PromotionGoal>();
        if (this.promotionDetail.getGoals() != null)
            list = this.promotionDetail.getGoals();
        if (list.size() > 0) {
            for (int indexInfo = 0; indexInfo < list.size(); indexInfo++) {
                // A goal whose purchase count equals this stamp's number supplies its own lit or
                // unlit image; when several goals match, the last one wins.
                if (list.get(indexInfo).getCurrentPurchases() == currentStampSum) {
                    imageUrl = isLightOn ? list.get(indexInfo).getLightOnStarImage() : list.get(indexInfo).getLightOffStarImage();
                    isImageExisted = true;
                }
            }

            // Stamps with no matching goal use the promotion-wide lit or unlit image.
            if (!isImageExisted) imageUrl = getDefaultImageUrl(isLightOn);

        } else {
            imageUrl = getDefaultImageUrl(isLightOn);
        }


        Glide.with(getActivity()).load(imageUrl).into(ivLogo);
        ivLogo.getLayoutParams().width = starsSize;
        ivLogo.getLayoutParams().height = starsSize;


        // Only unlit stamps show their number, and stamps with a goal image hide it while keeping
        // its space.
        if (!isLightOn) tvIndex.setText(currentStampSum + "");

        if (isImageExisted) {
            tvIndex.setVisibility(View.INVISIBLE);
        }
        return viewTemp;
    }

    private String getDefaultImageUrl(boolean isLightOn) {
        if (isLightOn) {

            return promotionDetail.getLightOnStarImage();
        } else {
            return promotionDetail.getLightOffStarImage();
        }
    }

    /**
     * Enumeration of the different display style
     */
    public enum DisplayStyle {
        stamp, progress
    }

    Runnable progressAnimationRunnable = new Runnable() {
        @Override
        public void run() {
            // Each run raises the arc by one until it reaches currentStar, then removes its own
            // callbacks instead of posting again.
            if (apProgress.getProgress() < currentStar) {
                apProgress.setProgress(apProgress.getProgress() + 1);
                StarbucksApplication.getInstance().mHandler.postDelayed(this, 50);
            } else StarbucksApplication.getInstance().mHandler.removeCallbacks(this);
        }
    };

    private void handlePromotionDetailEvent(BaseEvent baseEvent) {

        // A null event skips straight to closing the loading dialog.
        PromotionDetailEvent event = (PromotionDetailEvent) baseEvent;
        if (event != null) {
            if (event.isSuccess()) {
                this.promotionDetail = event.getPromotionDetailResult().getData();
                // Style code 1 selects the arc and code 2 the stamp grid.
                if (promotionDetail.getDisplayStyle() == 1)
                    displayStyle = DisplayStyle.progress;
                else if (promotionDetail.getDisplayStyle() == 2)
                    displayStyle = DisplayStyle.stamp;
                // The redraw passes false so the image already loaded from the card is not fetched
                // again.
                updateLayout(false);
            } else {
                showMessage(event.getMessage());
            }
        }
        // The loading dialog is closed on success, on failure and on a null event alike.
        dismissLoadingDialog();
    }
}
