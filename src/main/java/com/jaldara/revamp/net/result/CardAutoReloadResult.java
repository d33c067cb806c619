/*
 * Response for a card's auto-reload setting: the base envelope plus a CardAutoReload payload
 * holding the binding id and name, whether a binding exists, the card number, the reload amount
 * and the trigger balance. write emits the payload first through an adapter from GsonAdapters and
 * then the base fields, in one object. read walks the object, parses the payload with Gson's own
 * adapter and hands every other id to readField.
 */
package com.jaldara.revamp.net.result;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import o.FieldIdReader;
import o.FieldNameWriter;
import o.GsonAdapters;

public class CardAutoReloadResult extends BaseResult {

    public class CardAutoReload{
        public String bindingId;
        public String bindingName;
        public boolean hasBinding;
        public int reloadAmount;
        public String cardNumber;

        public String getBindingName() {
            return bindingName;
        }

        public boolean isHasBinding() {
            return hasBinding;
        }

        public void setHasBinding(boolean hasBinding) {
            this.hasBinding = hasBinding;
        }

        public String getCardNumber() {
            return cardNumber;
        }

        public void setCardNumber(String cardNumber) {
            this.cardNumber = cardNumber;
        }


        public String getBindingId() {
            return bindingId;
        }

        public void setBindingId(String bindingId) {
            this.bindingId = bindingId;
        }

        public int getTriggerBalance() {
            return triggerBalance;
        }

        public void setTriggerBalance(int triggerBalance) {
            this.triggerBalance = triggerBalance;
        }


        public int getReloadAmount() {
            return reloadAmount;
        }

        public void setReloadAmount(int reloadAmount) {
            this.reloadAmount = reloadAmount;
        }

        public int triggerBalance;
    }


    public CardAutoReload data;

    public CardAutoReload getData() {
        return data;
    }

    public void setData(CardAutoReload data) {
        this.data = data;
    }


    /**
     * Must be called where the writer expects a value; it opens and closes the object itself. The
     * payload goes first under its own name id, then writeFields appends the base fields, so the
     * output is one flat object with data leading.
     */
    public final void write(final Gson gson, final JsonWriter out,
                            final FieldNameWriter fieldNames)
            throws java.io.IOException {
        out.beginObject();
        // A CardAutoReloadResult is never the same reference as its payload, so this always holds
        // and the payload is written even when null.
        if ((Object) this != data) {
            fieldNames.writeName(out, 105);
            GsonAdapters.typeAdapterFor(gson, CardAutoReload.class, data)
                    .write(out, data);
        }
        writeFields(out, fieldNames);
        out.endObject();
    }

    /**
     * Expects the reader at an object start. Only id 174 is handled here, as the payload; all
     * other ids, base and unknown alike, go to readField, which fills or skips them.
     */
    public final void read(final Gson gson, final JsonReader in,
                           final FieldIdReader fieldIds)
            throws java.io.IOException {
        in.beginObject();

        while (in.hasNext()) {
            final int fieldIndex = fieldIds.nextFieldId(in);
            // Peeked before the switch; only the payload branch uses it, because readField peeks
            // again itself.
            final boolean notNull = in.peek() != JsonToken.NULL;
            switch (fieldIndex) {
                case 174:
                    if (notNull) {
                        data =
                                gson.getAdapter(CardAutoReload.class).read(in);
                    } else {
                        data = null;
                        // nextNull consumes the null token, so the next hasNext sees the following
                        // name.
                        in.nextNull();
                    }
                    break;
                default:
                    readField(in, fieldIndex);
                    break;
            }
        }
        in.endObject();
    }
}
