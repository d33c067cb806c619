/*
 * Type token for the rewards list of RewardAllResult, so Gson reads and writes it with the element
 * type RewardAllResult.RewardAll.
 */
package o;

import com.google.gson.reflect.TypeToken;
import com.jaldara.revamp.net.result.RewardAllResult;

import java.util.ArrayList;

public final class RewardAllListToken extends TypeToken<ArrayList<RewardAllResult.RewardAll>> {
}
