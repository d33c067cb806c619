/*
 * Type token for the favourites list of RegisterOptionResult, so Gson reads and writes it with the
 * element type RegisterOptionResult.Favour.
 */
package o;

import com.google.gson.reflect.TypeToken;
import com.jaldara.revamp.net.result.RegisterOptionResult;

import java.util.ArrayList;

public final class FavourListToken extends TypeToken<ArrayList<RegisterOptionResult.Favour>> {
}
