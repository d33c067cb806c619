/*
 * Type token for the data list of GiftHistoryResult, so Gson reads and writes it with the element
 * type GiftHistoryResult.GiftHistory.
 */
package o;

import com.google.gson.reflect.TypeToken;
import com.jaldara.revamp.net.result.GiftHistoryResult;

import java.util.List;

public final class GiftHistoryListToken extends TypeToken<List<GiftHistoryResult.GiftHistory>> {
}
