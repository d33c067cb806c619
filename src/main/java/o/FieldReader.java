/*
 * The same name-to-read-id lookup as FieldIdReader, under the method names the gift, feed, order
 * history and credit-card results use.
 */
package o;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

public class FieldReader extends FieldIdReader {

    public int nextFieldIndex(JsonReader in) throws IOException {
        return nextFieldId(in);
    }

    public int readName(JsonReader in) throws IOException {
        return nextFieldId(in);
    }

    public int readFieldId(JsonReader in) throws IOException {
        return nextFieldId(in);
    }
}
