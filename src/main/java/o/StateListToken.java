/*
 * Type token for the states list of RegisterOptionResult, so Gson reads and writes it with the
 * element type RegisterOptionResult.State.
 */
package o;

import com.google.gson.reflect.TypeToken;
import com.jaldara.revamp.net.result.RegisterOptionResult;

import java.util.ArrayList;

public final class StateListToken extends TypeToken<ArrayList<RegisterOptionResult.State>> {
}
