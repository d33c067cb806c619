/*
 * Type token for the data list of FoodCategoryResult, so Gson reads and writes it with the element
 * type FoodCategoryResult.FoodCategory.
 */
package o;

import com.google.gson.reflect.TypeToken;
import com.jaldara.revamp.net.result.FoodCategoryResult;

import java.util.ArrayList;

public final class FoodCategoryListToken
        extends TypeToken<ArrayList<FoodCategoryResult.FoodCategory>> {
}
