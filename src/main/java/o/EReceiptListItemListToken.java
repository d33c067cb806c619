/*
 * Type token for the result list of EReceiptListResult, so Gson reads and writes it with the
 * element type EReceiptListResult.EReceiptListItem.
 */
package o;

import com.google.gson.reflect.TypeToken;
import com.jaldara.revamp.net.result.EReceiptListResult;

import java.util.ArrayList;

public final class EReceiptListItemListToken
        extends TypeToken<ArrayList<EReceiptListResult.EReceiptListItem>> {
}
