/*
 * Type token for the gender list of RegisterOptionResult, so Gson reads and writes it with the
 * element type RegisterOptionResult.Gender.
 */
package o;

import com.google.gson.reflect.TypeToken;
import com.jaldara.revamp.net.result.RegisterOptionResult;

import java.util.ArrayList;

public final class GenderListToken extends TypeToken<ArrayList<RegisterOptionResult.Gender>> {
}
