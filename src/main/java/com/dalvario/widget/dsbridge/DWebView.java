/*
 * Bridges a WebView and page script in both directions through JSON strings. Page calls enter
 * through Bridge.call, which resolves a registered object and method by reflection and returns a
 * JSON result at once. Async results come back later as script built by PageCompletionHandler.
 * Calls from the app take increasing ids, and their handlers wait in handlerMap until the page
 * answers through returnValue. All script is evaluated on the main thread through runJavascript.
 */
package com.dalvario.widget.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * X5 web view with a two-way JavaScript bridge.
 * <p>
 * Page to app: the page calls {@code window._dsbridge.call("namespace.method", '{"data":..,"_dscbstub":"cb"}')}.
 * The method is looked up on the object added under that namespace with
 * {@link #addJavascriptObject}; it must carry {@link JavascriptInterface}. A method taking
 * (Object, CompletionHandler) answers later through the handler, which calls the page's function
 * named by "_dscbstub"; a method taking (Object) answers at once with {"code":0,"data":value}.
 * <p>
 * App to page: {@link #callHandler} runs {@code window._handleMessageFromNative({method, callbackId, data})};
 * the page answers through the built-in "_dsb.returnValue" method with {id, data, complete}.
 */
public class DWebView extends WebView {
    private static final String TAG = "DWebView";
    private static final String BRIDGE_NAME = "_dsbridge";
    private static final String INNER_NAMESPACE = "_dsb";

    /**
     * Maps each namespace to its object; "" is the namespace for method names with no prefix.
     */
    private final Map<String, Object> javaScriptNamespaceInterfaces = new HashMap<>();
    /**
     * Holds pending app-to-page calls by id. Entries are added on whatever thread calls
     * callHandler and read or removed on the main thread. An entry stays until an answer marked
     * complete arrives, so several progress answers can reach one handler.
     */
    private final Map<Integer, OnReturnValue> handlerMap = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * callHandler takes the next id from here once per call, even when no handler is given, so ids
     * stay unique for the life of the view.
     */
    private int callID = 0;

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        // Only Bridge is exposed to JavaScript directly; every other object is reached through its
        // call method and the namespace lookup.
        super.addJavascriptInterface(new Bridge(), BRIDGE_NAME);
        // Registers the built-in methods under _dsb so the page-side script can use
        // hasNativeMethod and returnValue.
        addJavascriptObject(new InnerJavascriptInterface(), INNER_NAMESPACE);
    }

    /**
     * Adds an object whose {@link JavascriptInterface} methods the page may call. A null or empty
     * namespace makes them callable without a prefix.
     */
    public void addJavascriptObject(Object object, String namespace) {
        if (namespace == null) {
            namespace = "";
        }
        // A null object is ignored, and a second object under the same namespace replaces the
        // first.
        if (object != null) {
            javaScriptNamespaceInterfaces.put(namespace, object);
        }
    }

    public void removeJavascriptObject(String namespace) {
        javaScriptNamespaceInterfaces.remove(namespace == null ? "" : namespace);
    }

    /**
     * Calls the page's JavaScript handler {@code method} with {@code args}; its answer, if any,
     * goes to {@code handler} on the main thread.
     */
    public synchronized <T> void callHandler(String method, Object[] args, OnReturnValue<T> handler) {
        JSONObject info = new JSONObject();
        try {
            // The id is taken while holding this method's lock, so concurrent callers never get
            // the same one.
            int id = callID++;
            info.put("method", method);
            info.put("callbackId", id);
            // Arguments go as a JSON array serialised to a string, so data is a string inside the
            // message: {1,"a"} gives "[1,\"a\"]", and null args give "[]".
            info.put("data", args == null ? new JSONArray().toString() : new JSONArray(java.util.Arrays.asList(args)).toString());
            if (handler != null) {
                // Without a handler nothing is stored, so returnValue drops any answer the page
                // sends for this id.
                handlerMap.put(id, handler);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // The guard turns the script into a no-op if the page has not defined
        // _handleMessageFromNative yet.
        runJavascript("window._handleMessageFromNative&&window._handleMessageFromNative(" + info.toString() + ")");
    }

    public <T> void callHandler(String method, OnReturnValue<T> handler) {
        callHandler(method, null, handler);
    }

    private void runJavascript(final String script) {
        // Script is evaluated on the main thread; calls from other threads are posted to it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    evaluateJavascript(script, null);
                }
            });
        }
    }

    private String[] parseNamespace(String method) {
        // Only the last dot splits the name: "a.b.c" gives namespace "a.b" and method "c", while
        // "ping" gives namespace "" and method "ping".
        int pos = method.lastIndexOf('.');
        String namespace = "";
        if (pos != -1) {
            namespace = method.substring(0, pos);
            method = method.substring(pos + 1);
        }
        return new String[]{namespace, method};
    }

    /**
     * The one object the page sees: it routes "namespace.method" calls to the added objects.
     */
    private class Bridge {
        @JavascriptInterface
        public String call(String methodName, String argStr) {
            String[] nameStr = parseNamespace(methodName.trim());
            JSONObject ret = new JSONObject();
            try {
                // The result starts at code -1, so every early return below reports failure.
                ret.put("code", -1);
            } catch (JSONException ignored) {
            }
            Object jsb = javaScriptNamespaceInterfaces.get(nameStr[0]);
            if (jsb == null) {
                Log.w(TAG, "no JavaScript object for namespace \"" + nameStr[0] + "\"");
                return ret.toString();
            }
            Object arg = null;
            String callback = null;
            try {
                // A null or empty argStr leaves both arg and callback null; the method is then
                // called with a null argument.
                if (argStr != null && argStr.length() > 0) {
                    JSONObject args = new JSONObject(argStr);
                    if (args.has("_dscbstub")) {
                        callback = args.getString("_dscbstub");
                    }
                    if (args.has("data")) {
                        arg = args.get("data");
                    }
                }
            } catch (JSONException e) {
                Log.w(TAG, "bad arguments for " + methodName + ": " + argStr);
                return ret.toString();
            }
            Class<?> cls = jsb.getClass();
            Method method = null;
            boolean async = false;
            try {
                // The async signature is tried first, so if an object has both forms under one
                // name, the handler version is used.
                method = cls.getMethod(nameStr[1], Object.class, CompletionHandler.class);
                async = true;
            } catch (NoSuchMethodException e) {
                try {
                    method = cls.getMethod(nameStr[1], Object.class);
                } catch (NoSuchMethodException e2) {
                    Log.w(TAG, "no method " + methodName);
                    return ret.toString();
                }
            }
            // A public method with a matching signature is still refused unless it carries
            // JavascriptInterface.
            if (method.getAnnotation(JavascriptInterface.class) == null) {
                Log.w(TAG, "method " + methodName + " is not a @JavascriptInterface");
                return ret.toString();
            }
            method.setAccessible(true);
            try {
                if (async) {
                    // Code 0 is returned once the method has been entered; its real value reaches
                    // the page later through the callback function.
                    method.invoke(jsb, arg, new PageCompletionHandler(callback));
                    ret.put("code", 0);
                } else {
                    Object value = method.invoke(jsb, arg);
                    ret.put("code", 0);
                    // The sync return value is placed under "data" next to code 0.
                    ret.put("data", value);
                }
            } catch (Exception e) {
                // invoke throws before code is set to 0, so a method that fails still returns code
                // -1.
                e.printStackTrace();
                Log.w(TAG, "call of " + methodName + " failed: " + e);
            }
            return ret.toString();
        }
    }

    /**
     * Answers one page call through the page's callback function.
     */
    private class PageCompletionHandler implements CompletionHandler<Object> {
        private final String callback;

        PageCompletionHandler(String callback) {
            this.callback = callback;
        }

        @Override
        public void complete(Object retValue) {
            answer(retValue, true);
        }

        @Override
        public void complete() {
            answer(null, true);
        }

        @Override
        public void setProgressData(Object value) {
            answer(value, false);
        }

        private void answer(Object value, boolean finished) {
            // With no "_dscbstub" in the arguments there is no function to call, so every answer
            // is dropped.
            if (callback == null) {
                return;
            }
            JSONObject ret = new JSONObject();
            try {
                ret.put("code", 0);
                ret.put("data", value == null ? JSONObject.NULL : value);
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
            // The value is wrapped as {"code":0,"data":v} and read back with .data, so it reaches
            // the callback as a JavaScript value. For callback cb1 and value 5 this runs
            // cb1({"code":0,"data":5}.data). Errors thrown by the page function are swallowed.
            String script = "try{" + callback + "(" + ret.toString() + ".data);}catch(e){}";
            if (finished) {
                // After a final answer the global callback function is deleted; progress answers
                // leave it in place for the next one.
                script += "delete window." + callback + ";";
            }
            runJavascript(script);
        }
    }

    /**
     * Built-in methods the page side of the bridge uses.
     */
    private class InnerJavascriptInterface {
        @JavascriptInterface
        public Object hasNativeMethod(Object args) {
            try {
                JSONObject jsonObject = (JSONObject) args;
                // Expects {"name":"namespace.method"} and splits the name the same way call()
                // does.
                String[] nameStr = parseNamespace(jsonObject.getString("name").trim());
                Object jsb = javaScriptNamespaceInterfaces.get(nameStr[0]);
                if (jsb == null) {
                    return false;
                }
                for (Method m : jsb.getClass().getMethods()) {
                    // Any annotated public method with this name counts, whatever its parameters,
                    // so true does not promise that call() will find a matching signature.
                    if (m.getName().equals(nameStr[1]) && m.getAnnotation(JavascriptInterface.class) != null) {
                        return true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @JavascriptInterface
        public Object dsinit(Object args) {
            return null;
        }

        @JavascriptInterface
        public Object returnValue(final Object args) {
            // The answer is handled on the main thread, so OnReturnValue.onValue always runs
            // there, while this bridge method returns at once.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject jsonObject = (JSONObject) args;
                        int id = jsonObject.getInt("id");
                        // A missing complete flag counts as true, so a plain answer frees the
                        // handler; complete:false keeps it for more values.
                        boolean complete = jsonObject.optBoolean("complete", true);
                        OnReturnValue handler = handlerMap.get(id);
                        // A missing data key passes null to the handler.
                        Object data = jsonObject.has("data") ? jsonObject.get("data") : null;
                        if (handler != null) {
                            handler.onValue(data);
                            if (complete) {
                                handlerMap.remove(id);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            return null;
        }
    }
}
