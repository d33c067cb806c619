/*
 * The adapter lookup of GsonAdapters.adapterFor, under the name the customer-info result uses.
 */
package o;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

public final class AdapterFactory {

    private AdapterFactory() {
    }

    public static TypeAdapter<Object> adapterFor(Gson gson, TypeToken<?> type, Object value) {
        return GsonAdapters.adapterFor(gson, type, value);
    }

    public static TypeAdapter<Object> adapterFor(Gson gson, Class<?> type, Object value) {
        return GsonAdapters.adapterFor(gson, type, value);
    }
}
