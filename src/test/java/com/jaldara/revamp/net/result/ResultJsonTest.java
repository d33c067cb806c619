/*
 * Checks that each result class's own streaming write and read methods agree with Gson's
 * reflective JSON for the same class. A shared helper parses a sample reflectively and pushes that
 * object through the class's write method, then re-parses the output. It also feeds the reflective
 * JSON through the class's read method into an empty instance, and compares each outcome with the
 * reflective rendering. Each class names its methods differently, so every call passes lambdas
 * that pick the right pair along with a field writer and reader helper. Some tests then inspect
 * the raw streamed text for field order, number formatting and the runtime type of list elements.
 */
package com.jaldara.revamp.net.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.jaldara.revamp.item.Menu;
import com.jaldara.revamp.item.OrderCustomizations;

import org.junit.Test;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

import o.FieldIdReader;
import o.FieldIdWriter;
import o.FieldIndexReader;
import o.FieldNameWriter;
import o.FieldReader;
import o.FieldWriter;
import o.MenuFieldIdReader;
import o.MenuFieldNameWriter;

/**
 * The results' own streaming write and read code must use the same JSON names as Gson's reflective
 * parsing, which the app uses: a result parsed from a sample, written by its write method, parses
 * back to the same value, and its read method fills a fresh instance from the reflective JSON.
 */
public class ResultJsonTest {
    /**
     * One default Gson both produces the reference JSON and is handed to every streaming method,
     * so reference and streamed output share one configuration.
     */
    private final Gson gson = new Gson();

    /**
     * Lets the helper call each class's writer, whatever its name (write, toJson, writeJson,
     * writeTo), through one shape.
     */
    interface Write<T> {
        void write(T result, JsonWriter out) throws IOException;
    }

    /**
     * The matching shape for the reader, which fills an instance that already exists rather than
     * returning a new one.
     */
    interface Read<T> {
        void read(T result, JsonReader in) throws IOException;
    }

    /** Checks both directions and returns what the streaming writer produced. */
    private <T> String assertRoundTrip(Class<T> type, String sample, Write<T> write, Read<T> read)
            throws IOException {
        // The reflective parse defines the expected value; fields absent from the sample keep
        // their defaults, so the comparisons cover those fields too.
        T source = gson.fromJson(sample, type);
        // Default Gson leaves out null fields, so expected holds only the fields that have values.
        String expected = gson.toJson(source);

        StringWriter text = new StringWriter();
        write.write(source, new JsonWriter(text));
        String streamed = text.toString();
        // The streamed text is parsed back and re-rendered rather than compared as is, so its
        // field order and any written nulls may differ from Gson's. For example, a streamed
        // "serverTime":null parses back to a null field that the re-rendering leaves out.
        assertEquals("write", expected, gson.toJson(gson.fromJson(streamed, type)));

        // Parsing an empty object gives an instance with no field set from JSON, for read to fill.
        T copy = gson.fromJson("{}", type);
        // The reader gets the reflective text, so it must accept the same names Gson uses.
        read.read(copy, new JsonReader(new StringReader(expected)));
        assertEquals("read", expected, gson.toJson(copy));

        // Unknown names, nested values included, are skipped.
        T other = gson.fromJson("{}", type);
        // Splices an unknown name in front of the real fields by cutting the leading brace off
        // expected. The value holds an object, an array, a number and a null, so read must skip
        // the whole nested value and still fill everything after it.
        read.read(other, new JsonReader(new StringReader(
                "{\"unknownName\":{\"a\":[1,{\"b\":null}]}," + expected.substring(1))));
        assertEquals("skip", expected, gson.toJson(other));
        // Returns the raw streamed text so callers can check what re-parsing hides, such as field
        // order.
        return streamed;
    }

    @Test
    public void objectsWithNestedListsRoundTrip() throws IOException {
        // The second card carries only a nickname, so the writer must cope with a list element
        // whose other fields are unset.
        String json = assertRoundTrip(CardListResult.class,
                "{\"cards\":[{\"cardName\":\"Gold\",\"balance\":12.5,\"isValid\":false},"
                        + "{\"nickName\":\"n\"}],\"molPassword\":\"p\",\"status\":3,"
                        + "\"message\":\"m\"}",
                (r, out) -> r.write(gson, out, new FieldNameWriter()),
                (r, in) -> r.read(gson, in, new FieldIdReader()));
        // Re-parsing cannot show order, so this checks that the streamed object opens with the
        // cards list and its first card opens with cardName.
        assertTrue(json, json.startsWith("{\"cards\":[{\"cardName\":\"Gold\""));

        // The second category has no cards list at all, beside one whose cards list holds partly
        // filled entries.
        assertRoundTrip(GiftCardListResult.class,
                "{\"data\":[{\"categoryID\":\"c1\",\"cards\":[{\"cardID\":\"g1\"},"
                        + "{\"cardName\":\"x\"}]},{\"categoryName\":\"empty\"}]}",
                (r, out) -> r.toJson(gson, out, new FieldWriter()),
                (r, in) -> r.fromJson(gson, in, new FieldReader()));

        // An empty months list and an explicit null area_codes; Gson drops the null, so both
        // halves must leave that field null.
        assertRoundTrip(RegisterOptionResult.class,
                "{\"gender\":[{\"id\":\"1\",\"name\":\"F\"}],\"months\":[],"
                        + "\"area_codes\":null,\"errorCode\":\"E1\"}",
                (r, out) -> r.writeJson(gson, out, new FieldIdWriter()),
                (r, in) -> r.readJson(gson, in, new FieldIdReader()));

        assertRoundTrip(CreditCardListResult.class,
                "{\"data\":[{\"id\":\"7\",\"nickname\":\"visa\",\"isForeign\":true}]}",
                (r, out) -> r.writeTo(gson, out, new FieldWriter()),
                (r, in) -> r.readFrom(gson, in, new FieldReader()));

        // Inherits the e-receipt list's fields and its write/read halves.
        assertRoundTrip(CardTransactionResult.class,
                "{\"transactions\":[{}],\"serverTime\":\"t\"}",
                (r, out) -> r.writeTo(gson, out, new FieldWriter()),
                (r, in) -> r.readFrom(gson, in, new FieldReader()));

        // A nested data object whose list elements hold their own customizations list; the reader
        // helper here is FieldIndexReader while the writer is FieldWriter.
        assertRoundTrip(OrderProgressResult.class,
                "{\"data\":{\"orderNo\":\"A1\",\"invalidList\":[{\"id\":4,\"customizations\":"
                        + "[{\"id\":\"9\",\"optionId\":\"2\",\"quantity\":1}]}]}}",
                (r, out) -> r.writeJson(gson, out, new FieldWriter()),
                (r, in) -> r.readJson(gson, in, new FieldIndexReader()));
    }

    @Test
    public void numberFieldsKeepTheirValues() throws IOException {
        // A negative returnCode and a three-digit status check that int fields keep their sign and
        // size.
        String json = assertRoundTrip(CardPaymentInitResult.class,
                "{\"data\":{\"transactionID\":\"T9\"},\"returnCode\":-2,\"status\":404}",
                (r, out) -> r.write(gson, out, new FieldNameWriter()),
                (r, in) -> r.read(gson, in, new FieldIdReader()));
        // Checks the streamed text writes ints as plain numbers: -2 and 404, not quoted and not as
        // -2.0.
        assertTrue(json, json.contains("\"returnCode\":-2") && json.contains("\"status\":404"));

        json = assertRoundTrip(HomeFeedCardResult.class,
                "{\"feedCards\":[],\"messageType\":2,\"unreadMsgCount\":15}",
                (r, out) -> r.toJson(gson, out, new FieldWriter()),
                (r, in) -> r.fromJson(gson, in, new FieldReader()));
        // The two int fields must be written next to each other and in this order.
        assertTrue(json, json.contains("\"messageType\":2,\"unreadMsgCount\":15"));

        // A quoted number is accepted for an int field; strings take numbers and booleans as text.
        CardPaymentInitResult result = new CardPaymentInitResult();
        // Calls read directly on a constructed instance with mistyped values, outside the helper.
        result.read(gson, new JsonReader(new StringReader(
                "{\"returnCode\":\"7\",\"message\":true,\"errorCode\":42}")), new FieldIdReader());
        // The quoted "7" becomes the int 7; the boolean true and the number 42 become the strings
        // "true" and "42".
        assertEquals(7, result.getReturnCode());
        assertEquals("true", result.getMessage());
        assertEquals("42", result.getErrorCode());
    }

    @Test
    public void customerInfoWritesBaseFieldsInsideItsOwnObject() throws IOException {
        // The sample mixes customer fields with base fields (status, message) at one level, as the
        // app receives them.
        String json = assertRoundTrip(CustomerInfoResult.class,
                "{\"firstName\":\"Ann\",\"loyaltyPoints\":120.5,\"showReminder\":true,"
                        + "\"earnStarList\":[{\"title\":\"t\",\"loyaltyPoints\":3.0}],"
                        + "\"status\":1,\"message\":\"ok\"}",
                (r, out) -> r.write(gson, out, new FieldNameWriter()),
                (r, in) -> r.read(gson, in, new FieldIdReader()));
        // One object: the base fields follow the customer fields as siblings.
        assertTrue(json, json.contains("\"loyaltyPoints\":120.5"));
        // The streamed object ends with message, serverTime and status in that order. serverTime
        // is written as null though the sample has none, and the single closing brace shows the
        // base fields sit inside the customer object rather than in a second one.
        assertTrue(json, json.endsWith("\"message\":\"ok\",\"serverTime\":null,\"status\":1}"));
        // status written by the streamed path parses back as 1.
        assertEquals(1, gson.fromJson(json, CustomerInfoResult.class).getStatus());
    }

    @Test
    public void drinksAndFoodsAreMenus() throws IOException {
        String drinks = "{\"data\":[{\"id\":1,\"name\":\"Hot\",\"drinks\":[{\"id\":5,"
                + "\"name\":\"Latte\",\"sizeOptions\":[\"S\",\"L\"],\"customId\":31}]}]}";
        assertRoundTrip(DrinksResult.class, drinks,
                (r, out) -> r.write(gson, out, new MenuFieldNameWriter()),
                (r, in) -> r.read(gson, in, new MenuFieldIdReader()));
        // Gson's reflective parse must build the element declared as a Menu in the drinks list as
        // a DrinksResult.Drink.
        Menu drink = gson.fromJson(drinks, DrinksResult.class).getData().get(0).getDrinks().get(0);
        assertTrue(drink instanceof DrinksResult.Drink);
        // customId 31 from the sample is reachable through the Menu getter.
        assertEquals(31, drink.getCustomId());

        // The nested list is named "Items" with a capital I, and the food entry carries catId;
        // both names must match between the streamed and reflective paths.
        String menu = "{\"data\":{\"drinks\":[{\"id\":2,\"Items\":[{\"id\":8,\"isHK\":true}]}],"
                + "\"foods\":[{\"id\":3,\"catId\":\"c\"}]}}";
        assertRoundTrip(OrderMenuResult.class, menu,
                (r, out) -> r.write(gson, out, new MenuFieldNameWriter()),
                (r, in) -> r.read(gson, in, new MenuFieldIdReader()));
        // The element of the foods list must come back as OrderMenuResult.Food.
        Menu food = gson.fromJson(menu, OrderMenuResult.class).getData().getFoods().get(0);
        assertTrue(food instanceof OrderMenuResult.Food);
    }

    @Test
    public void invalidItemCustomizationsPrintLikeTheRequest() {
        // Builds the customization the way an order request would carry it.
        OrderCustomizations sent = new OrderCustomizations();
        sent.setId("9");
        sent.setOptionId("2");
        sent.setQuantity(1);
        OrderProgressResult.InvalidMenuItem invalid = gson.fromJson(
                "{\"customizations\":[{\"id\":\"9\",\"optionId\":\"2\",\"quantity\":1}]}",
                OrderProgressResult.InvalidMenuItem.class);
        // A one-element list holding the request object must serialise exactly like the parsed
        // customizations, so names and value types (string ids, number quantity) match the
        // request's.
        assertEquals(gson.toJson(java.util.Collections.singletonList(sent)),
                gson.toJson(invalid.getCustomizations()));
    }
}
