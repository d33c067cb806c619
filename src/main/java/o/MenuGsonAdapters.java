/*
 * The adapter lookup of GsonAdapters.adapterFor, under the name the menu, drink, food and
 * e-receipt results use.
 */
package o;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

public final class MenuGsonAdapters {

    private MenuGsonAdapters() {
    }

    public static TypeAdapter<Object> adapterFor(Gson gson,
            TypeToken<?> type, Object value) {
        return GsonAdapters.adapterFor(gson, type, value);
    }

    public static TypeAdapter<Object> adapterFor(Gson gson,
            Class<?> type, Object value) {
        return GsonAdapters.adapterFor(gson, type, value);
    }
}
