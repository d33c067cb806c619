/*
 * Turns a home feed card tap into navigation in MainActivity, chosen by the card's redirect type.
 * Type 1 opens the reference in an in-app WebFragment, 3 switches to the order tab, 5 opens the
 * gift page for a category, 8 hands the reference to an external app, and 9 switches to the pay
 * tab. Types 1, 5 and 8 return without action when the reference is null, and type 0 or any other
 * value does nothing.
 */
package com.jaldara.revamp.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.activity.MainActivity;
import com.jaldara.revamp.net.result.HomeFeedCardResult;
import com.jaldara.revamp.ui.WebFragment;
import com.jaldara.revamp.ui.gift.GiftMainFragment;

public class FeedCardUtil {

    public static void feedCardDetailAction(HomeFeedCardResult.FeedCardDetailItem item, MainActivity act){
        if(item.getRedirectType() == 0){

        } else if(item.getRedirectType() == 1){
            if(item.getReference() == null){
                return;
            }
            FeedCardUtil.webViewAction(act, item.getTitle(), item.getReference());
        } else if(item.getRedirectType() == 3){
            FeedCardUtil.orderAction(act);
        } else if(item.getRedirectType() == 5){
            if(item.getReference() == null){
                return;
            }
            FeedCardUtil.giftAction(act, item.getReference());
        } else if(item.getRedirectType() == 8){
            if(item.getReference() == null){
                return;
            }
            FeedCardUtil.externalWebViewAction(act, item.getReference());
        } else if(item.getRedirectType() == 9){
            FeedCardUtil.autoReloadAction(act);
        }
    }

    public static void webViewAction(MainActivity act, String title, String link){
        WebFragment webFragment = new WebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("urlLink", link);
        webFragment.setArguments(bundle);
        act.replaceFragmentNoBottomBar(webFragment);
    }

    public static void externalWebViewAction(MainActivity act, String link){
        // ACTION_VIEW with the parsed link; if no installed app can handle it, startActivity
        // throws ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(link));
        act.startActivity(intent);
    }

    public static void orderAction(MainActivity act){
        act.bottomBarClicked(GlobalClass.MainBottomBarType.ORDER);
    }

    public static void giftAction(MainActivity act, String giftCatId){
        // Gift data is cleared and the GIFT tab selected before the gift page is added on top with
        // giftCatId in its arguments.
        GiftUtil.clearGiftData();
        act.bottomBarClicked(GlobalClass.MainBottomBarType.GIFT);

        GiftMainFragment giftPage = new GiftMainFragment();
        Bundle bundle = new Bundle();
        bundle.putString("giftCatId", String.valueOf(giftCatId));
        giftPage.setArguments(bundle);
        act.addFragmentToTopShowBottomBar(giftPage);
    }

    public static void autoReloadAction(MainActivity act){
        act.bottomBarClicked(GlobalClass.MainBottomBarType.PAY);
    }
}
