/*
 * Type token for the sources list of RegisterOptionResult, so Gson reads and writes it with the
 * element type RegisterOptionResult.Source.
 */
package o;

import com.google.gson.reflect.TypeToken;
import com.jaldara.revamp.net.result.RegisterOptionResult;

import java.util.ArrayList;

public final class SourceListToken extends TypeToken<ArrayList<RegisterOptionResult.Source>> {
}
