/*
 * Stand-in for wendu DSBridge's CompletionHandler (not served): lets a Java bridge method answer
 * a page's dsBridge.call(name, arg, cb); complete(value) calls cb(value) in the page. See DWebView.
 */
package wendu.dsbridge;

public interface CompletionHandler<T> {
    void complete(T retValue);
}
