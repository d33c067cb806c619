/*
 * The adapter lookup of GsonAdapters.adapterFor, under the name the store, binding and e-mail
 * results use.
 */
package o;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

public final class AdapterHelper {

    private AdapterHelper() {
    }

    public static TypeAdapter<Object> getAdapter(Gson gson, TypeToken<?> type, Object value) {
        return GsonAdapters.adapterFor(gson, type, value);
    }

    public static TypeAdapter<Object> getAdapter(Gson gson, Class<?> type, Object value) {
        return GsonAdapters.adapterFor(gson, type, value);
    }
}
