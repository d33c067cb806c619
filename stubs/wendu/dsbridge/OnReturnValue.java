/*
 * Stand-in for wendu DSBridge's OnReturnValue (not served): receives the value a page handler
 * returned to DWebView.callHandler. See DWebView for the protocol.
 */
package wendu.dsbridge;

public interface OnReturnValue<T> {
    void onValue(T retValue);
}
