/*
 * One customization of an item the server reports as unavailable: the customization group id, the
 * chosen option id and the quantity. It has the fields, types and order of the request's
 * item.OrderCustomizations, so Gson writes both the same way and the cart check can compare their
 * JSON text.
 */
package o;

public class Customization {
    private String id;
    private String optionId;
    private int quantity;
}
