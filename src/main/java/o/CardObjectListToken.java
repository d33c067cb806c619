/*
 * Type token for the cards list of CardListResult, so Gson reads and writes it with the element
 * type CardListResult.CardObject.
 */
package o;

import com.google.gson.reflect.TypeToken;
import com.jaldara.revamp.net.result.CardListResult;

import java.util.ArrayList;

public final class CardObjectListToken extends TypeToken<ArrayList<CardListResult.CardObject>> {
}
