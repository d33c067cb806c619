/*
 * Type token for the salutation list of RegisterOptionResult, so Gson reads and writes it with the
 * element type RegisterOptionResult.Salutation.
 */
package o;

import com.google.gson.reflect.TypeToken;
import com.jaldara.revamp.net.result.RegisterOptionResult;

import java.util.ArrayList;

public final class SalutationListToken
        extends TypeToken<ArrayList<RegisterOptionResult.Salutation>> {
}
