/*
 * Type token for the data list of GiftCardListResult, so Gson reads and writes it with the element
 * type GiftCardListResult.GiftCardCategoryObject.
 */
package o;

import com.google.gson.reflect.TypeToken;
import com.jaldara.revamp.net.result.GiftCardListResult;

import java.util.List;

public final class GiftCardCategoryListToken
        extends TypeToken<List<GiftCardListResult.GiftCardCategoryObject>> {
}
