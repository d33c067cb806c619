/*
 * Holds a card's transactions as a list of e-receipt items and converts it to and from JSON by
 * hand with Gson's streaming reader and writer. getTransactions, setTransactions and the
 * overridden getResult all share the one list field. writeTo opens an object, writes the list
 * under an id given to the field writer, then lets an inherited method add the parent's fields
 * before closing. readFrom walks the object's names, keeps the value for its own id and passes
 * every other id on.
 */
package com.jaldara.revamp.net.result;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;

import o.EReceiptListItemListTypeToken;
import o.FieldReader;
import o.FieldWriter;
import o.GsonAdapters;

public class CardTransactionResult extends EReceiptListResult {

    /**
     * Null until it is set or read, and a JSON null read for this field resets it to null.
     */
    private ArrayList<EReceiptListItem> transactions;

    public CardTransactionResult() {
    }

    public ArrayList<EReceiptListItem> getTransactions() {
        return transactions;
    }

    public void setTransactions(ArrayList<EReceiptListItem> transactions) {
        this.transactions = transactions;
    }

    /**
     * Returns the same list as getTransactions, so callers that go through the parent's result see
     * these transactions.
     */
    @Override
    public ArrayList<EReceiptListItem> getResult() {
        return transactions;
    }

    public final void writeTo(Gson gson, JsonWriter jsonWriter, FieldWriter fieldWriter)
        throws IOException {
        jsonWriter.beginObject();
        // Never equal, so the field is written even when null
        if (this != (Object) transactions) {
            fieldWriter.writeFieldName(jsonWriter, 187);
            GsonAdapters.adapterFor(
                    gson,
                    new EReceiptListItemListTypeToken(),
                    transactions)
                .write(jsonWriter, transactions);
        }
        // The same writer goes to the inherited writeFields method, so anything it emits lands
        // inside this object before endObject closes it.
        writeFields(gson, jsonWriter, fieldWriter);
        jsonWriter.endObject();
    }

    public final void readFrom(Gson gson, JsonReader jsonReader, FieldReader fieldReader)
        throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int field = fieldReader.readFieldId(jsonReader);
            // Peeked before the id check so that a JSON null for this field can be told apart and
            // consumed with nextNull instead of going to the adapter.
            boolean notNull = jsonReader.peek() != JsonToken.NULL;
            if (field != 344) {
                // Other ids go to the inherited handler along with the reader, and continue skips
                // the null handling that only applies to this field.
                readField(gson, jsonReader, field);
                continue;
            }
            if (notNull) {
                transactions = gson.getAdapter(new EReceiptListItemListTypeToken())
                    .read(jsonReader);
            } else {
                transactions = null;
                jsonReader.nextNull();
            }
        }
        jsonReader.endObject();
    }
}
