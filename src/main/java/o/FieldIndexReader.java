/*
 * The same name-to-read-id lookup as FieldIdReader, under the method name the order results use.
 */
package o;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

public class FieldIndexReader extends FieldIdReader {

    public int readFieldIndex(JsonReader in) throws IOException {
        return nextFieldId(in);
    }
}
