/*
 * Type token for the messages list of InboxListResult, so Gson reads and writes it with the
 * element type InboxListResult.InboxListObject.
 */
package o;

import com.google.gson.reflect.TypeToken;
import com.jaldara.revamp.net.result.InboxListResult;

import java.util.ArrayList;

public final class InboxMessageListToken
        extends TypeToken<ArrayList<InboxListResult.InboxListObject>> {
}
