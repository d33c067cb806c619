/*
 * The same write-id-to-name lookup as FieldNameWriter, under the method name the store, binding,
 * update and e-mail results use.
 */
package o;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class FieldIdWriter extends FieldNameWriter {

    public void writeFieldId(JsonWriter out, int id) throws IOException {
        writeName(out, id);
    }
}
