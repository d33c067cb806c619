/*
 * The same write-id-to-name lookup as FieldNameWriter, under the method name the menu, drink, food
 * and e-receipt results use.
 */
package o;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class MenuFieldNameWriter extends FieldNameWriter {

    public void writeFieldName(JsonWriter out, int id) throws IOException {
        writeName(out, id);
    }
}
