package com.jaldara.revamp.util;

import com.jaldara.revamp.net.result.HomeFeedCardResult;

/**
 * The promotion last opened, kept so the home screen can show it again after the user signs in
 * from its detail page.
 */
public class PromotionUtil {

    public static String tempPromotionId;
    public static HomeFeedCardResult.FeedCardDetailItem tempFeedCardDetail;
}
