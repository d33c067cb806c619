/*
 * Type token for the data list of RewardCampaginResult, so Gson reads and writes it with the
 * element type RewardCampaginResult.RewardCampaignList.
 */
package o;

import com.google.gson.reflect.TypeToken;
import com.jaldara.revamp.net.result.RewardCampaginResult;

import java.util.ArrayList;

public final class RewardCampaignListToken
        extends TypeToken<ArrayList<RewardCampaginResult.RewardCampaignList>> {
}
