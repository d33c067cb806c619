/*
 * Type token for the area_codes list of RegisterOptionResult, so Gson reads and writes it with the
 * element type RegisterOptionResult.AreaCode.
 */
package o;

import com.google.gson.reflect.TypeToken;
import com.jaldara.revamp.net.result.RegisterOptionResult;

import java.util.ArrayList;

public final class AreaCodeListToken extends TypeToken<ArrayList<RegisterOptionResult.AreaCode>> {
}
