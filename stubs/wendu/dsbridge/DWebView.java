/*
 * Stand-in for wendu DSBridge's DWebView (not served): a WebView with a small JavaScript bridge.
 *
 * Java -> page objects: addJavascriptObject(object, namespace) exposes the object's public
 * @JavascriptInterface methods of the form `void name(Object arg, CompletionHandler handler)`.
 * They run on the WebView's JavaBridge thread; `arg` is the page's argument parsed from JSON
 * (JSONObject, JSONArray, String, Integer/Long/Double, Boolean, or null), so `arg.toString()` of
 * an object argument is its JSON text. A null namespace means bare method names.
 *
 * Page side, defined by a script injected when each page finishes loading (the page must not
 * replace this view's WebViewClient). When ready it fires `window` event "dsbridgeready":
 *   dsBridge.call(name, arg, cb)  calls Java method `name` ("namespace.name" for a namespace) with
 *                                 arg (any JSON value); cb(value), if given, runs when Java calls
 *                                 handler.complete(value).
 *   dsBridge.register(name, fn)   registers a page handler; fn(...args) is called by Java's
 *                                 callHandler(name, args, onReturnValue) and its return value
 *                                 (JSON; the app's handlers expect an integer or nothing) goes to
 *                                 onReturnValue.onValue.
 * Under it, the page calls the injected Java object `window._dsbridge.call(name, json)` with
 * json = {"data": arg, "cb": id} (id 0 = no callback); Java answers through
 * `dsBridge._complete(id, [value])` and calls handlers through `dsBridge._handle(name, [args])`.
 */
package wendu.dsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class DWebView extends WebView {

    private static final String TAG = "DWebView";

    private static final String BRIDGE_SCRIPT = "(function(){if(window.dsBridge)return;"
            + "var cbs={},handlers={},n=0;"
            + "window.dsBridge={"
            + "call:function(name,arg,cb){var id=0;if(cb){id=++n;cbs[id]=cb;}"
            + "window._dsbridge.call(name,JSON.stringify({data:arg===undefined?null:arg,cb:id}));},"
            + "register:function(name,fn){handlers[name]=fn;},"
            + "_complete:function(id,a){var f=cbs[id];delete cbs[id];if(f)f(a[0]);},"
            + "_handle:function(name,a){var f=handlers[name];return f?f.apply(null,a):null;}};"
            + "window.dispatchEvent(new Event('dsbridgeready'));})();";

    private final Map<String, Object> javascriptObjects = new HashMap<>();

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        super.addJavascriptInterface(new Bridge(), "_dsbridge");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                evaluateJavascript(BRIDGE_SCRIPT, null);
            }
        });
    }

    public void addJavascriptObject(Object object, String namespace) {
        javascriptObjects.put(namespace == null ? "" : namespace, object);
    }

    public <T> void callHandler(String method, Object[] args, final OnReturnValue<T> handler) {
        final String script = "dsBridge._handle(" + JSONObject.quote(method) + ","
                + new JSONArray(Arrays.asList(args)) + ")";
        post(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(script, new ValueCallback<String>() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void onReceiveValue(String value) {
                        if (handler != null) {
                            handler.onValue((T) parse(value));
                        }
                    }
                });
            }
        });
    }

    /** Parses one JSON value; null, "null" or bad JSON give null. */
    private static Object parse(String json) {
        try {
            Object value = json == null ? null : new JSONArray("[" + json + "]").opt(0);
            return value == JSONObject.NULL ? null : value;
        } catch (JSONException e) {
            return null;
        }
    }

    private class Bridge {
        @JavascriptInterface
        public void call(String name, String json) {
            int dot = name.lastIndexOf('.');
            Object target = javascriptObjects.get(dot < 0 ? "" : name.substring(0, dot));
            try {
                Method method = target.getClass().getMethod(name.substring(dot + 1), Object.class, CompletionHandler.class);
                if (!method.isAnnotationPresent(JavascriptInterface.class)) {
                    throw new NoSuchMethodException(name);
                }
                JSONObject request = new JSONObject(json);
                Object arg = request.opt("data");
                final int callbackId = request.optInt("cb");
                method.invoke(target, arg == JSONObject.NULL ? null : arg, new CompletionHandler<Object>() {
                    @Override
                    public void complete(Object retValue) {
                        if (callbackId == 0) {
                            return;
                        }
                        final String script = "dsBridge._complete(" + callbackId + ","
                                + new JSONArray(Collections.singletonList(retValue)) + ")";
                        post(new Runnable() {
                            @Override
                            public void run() {
                                evaluateJavascript(script, null);
                            }
                        });
                    }
                });
            } catch (Exception e) {
                Log.w(TAG, "bridge call " + name + " failed", e);
            }
        }
    }
}
