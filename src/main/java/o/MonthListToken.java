/*
 * Type token for the months list of RegisterOptionResult, so Gson reads and writes it with the
 * element type RegisterOptionResult.Month.
 */
package o;

import com.google.gson.reflect.TypeToken;
import com.jaldara.revamp.net.result.RegisterOptionResult;

import java.util.ArrayList;

public final class MonthListToken extends TypeToken<ArrayList<RegisterOptionResult.Month>> {
}
