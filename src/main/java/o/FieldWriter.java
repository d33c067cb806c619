/*
 * The write-id-to-name lookup for the gift, feed, order and credit-card results. They call it by
 * every name the other writers use and hand it to methods that take a MenuFieldNameWriter,
 * so it extends that class and adds nothing.
 */
package o;

public class FieldWriter extends MenuFieldNameWriter {
}
