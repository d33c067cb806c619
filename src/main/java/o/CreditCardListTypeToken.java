/*
 * Type token for the data list of CreditCardListResult, so Gson reads and writes it with the
 * element type CreditCardListResult.CreditCard.
 */
package o;

import com.google.gson.reflect.TypeToken;
import com.jaldara.revamp.net.result.CreditCardListResult;

import java.util.ArrayList;

public final class CreditCardListTypeToken
        extends TypeToken<ArrayList<CreditCardListResult.CreditCard>> {
}
