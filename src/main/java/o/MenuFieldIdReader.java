/*
 * The same name-to-read-id lookup as FieldIdReader, under the method name the menu, drink, food
 * and e-receipt results use.
 */
package o;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

public class MenuFieldIdReader extends FieldIdReader {

    public int readFieldId(JsonReader in) throws IOException {
        return nextFieldId(in);
    }
}
