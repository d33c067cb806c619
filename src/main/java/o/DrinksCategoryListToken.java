/*
 * Type token for the data list of DrinksCategoryResult, so Gson reads and writes it with the
 * element type DrinksCategoryResult.DrinksCategory.
 */
package o;

import com.google.gson.reflect.TypeToken;
import com.jaldara.revamp.net.result.DrinksCategoryResult;

import java.util.ArrayList;

public final class DrinksCategoryListToken
        extends TypeToken<ArrayList<DrinksCategoryResult.DrinksCategory>> {
}
