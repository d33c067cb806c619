/*
 * Type token for the earnStarList list of CustomerInfoResult, so Gson reads and writes it with the
 * element type HomeFeedCardResult.EarnStar.
 */
package o;

import com.google.gson.reflect.TypeToken;
import com.jaldara.revamp.net.result.HomeFeedCardResult;

import java.util.ArrayList;

public final class EarnStarListToken extends TypeToken<ArrayList<HomeFeedCardResult.EarnStar>> {
}
