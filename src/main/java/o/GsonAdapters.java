/*
 * Finds the Gson TypeAdapter a result uses to write one of its list or object fields. The declared
 * type comes as a TypeToken or a Class, together with the value about to be written: when that
 * value is an instance of a subclass of a plain declared class, the subclass's adapter is used, so
 * its extra fields are written too, as Gson does for fields of its reflective types. Otherwise the
 * declared type decides, which keeps a list token's element type.
 */
package o;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

public final class GsonAdapters {

    private GsonAdapters() {
    }

    @SuppressWarnings("unchecked")
    public static TypeAdapter<Object> adapterFor(Gson gson, TypeToken<?> type, Object value) {
        if (value != null && type.getType() instanceof Class
                && value.getClass() != type.getRawType()
                && type.getRawType().isAssignableFrom(value.getClass())) {
            return (TypeAdapter<Object>) gson.getAdapter(value.getClass());
        }
        return (TypeAdapter<Object>) gson.getAdapter(type);
    }

    public static TypeAdapter<Object> adapterFor(Gson gson, Class<?> type, Object value) {
        return adapterFor(gson, TypeToken.get(type), value);
    }

    public static TypeAdapter<Object> typeAdapterFor(Gson gson, TypeToken<?> type, Object value) {
        return adapterFor(gson, type, value);
    }

    public static TypeAdapter<Object> typeAdapterFor(Gson gson, Class<?> type, Object value) {
        return adapterFor(gson, TypeToken.get(type), value);
    }

    public static TypeAdapter<Object> MediaBrowserCompatCustomActionResultReceiver(Gson gson,
            TypeToken<?> type, Object value) {
        return adapterFor(gson, type, value);
    }

    public static TypeAdapter<Object> MediaBrowserCompatCustomActionResultReceiver(Gson gson,
            Class<?> type, Object value) {
        return adapterFor(gson, TypeToken.get(type), value);
    }
}
