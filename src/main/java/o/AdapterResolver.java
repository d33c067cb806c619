/*
 * The adapter lookup of GsonAdapters.adapterFor, under the name the gift, feed and inbox results
 * use.
 */
package o;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

public final class AdapterResolver {

    private AdapterResolver() {
    }

    public static TypeAdapter<Object> resolve(Gson gson, TypeToken<?> type, Object value) {
        return GsonAdapters.adapterFor(gson, type, value);
    }

    public static TypeAdapter<Object> resolve(Gson gson, Class<?> type, Object value) {
        return GsonAdapters.adapterFor(gson, type, value);
    }
}
