/*
 * Type token for the feedCards list of HomeFeedCardResult, so Gson reads and writes it with the
 * element type HomeFeedCardResult.FeedCard.
 */
package o;

import com.google.gson.reflect.TypeToken;
import com.jaldara.revamp.net.result.HomeFeedCardResult;

import java.util.ArrayList;

public final class FeedCardListToken extends TypeToken<ArrayList<HomeFeedCardResult.FeedCard>> {
}
