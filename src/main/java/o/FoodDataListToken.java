/*
 * Type token for the data list of FoodResult, so Gson reads and writes it with the element type
 * FoodResult.FoodData.
 */
package o;

import com.google.gson.reflect.TypeToken;
import com.jaldara.revamp.net.result.FoodResult;

import java.util.ArrayList;

public final class FoodDataListToken extends TypeToken<ArrayList<FoodResult.FoodData>> {
}
