/*
 * The adapter lookup of GsonAdapters.adapterFor, under the name the order history and intro
 * results use.
 */
package o;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

public final class AdapterProvider {

    private AdapterProvider() {
    }

    public static TypeAdapter<Object> getAdapter(Gson gson, Class<?> type, Object value) {
        return GsonAdapters.adapterFor(gson, type, value);
    }
}
