/*
 * Type token for the data list of DrinksResult, so Gson reads and writes it with the element type
 * DrinksResult.DrinkData.
 */
package o;

import com.google.gson.reflect.TypeToken;
import com.jaldara.revamp.net.result.DrinksResult;

import java.util.ArrayList;

public final class DrinkDataListToken extends TypeToken<ArrayList<DrinksResult.DrinkData>> {
}
