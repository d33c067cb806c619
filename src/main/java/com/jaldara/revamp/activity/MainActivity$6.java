/*
 * Once an asynchronous task completes, fetches the current Firebase Messaging token. Only on
 * success, it hands the token and the App instance to a static method resolved by reflection, then
 * calls TokenRegistrar.invoke with the registrar instance and the captured URL. The outer result
 * is ignored, so the token fetch runs whether or not that task succeeded. The reflective Method is
 * cached in ReflectionHelper.methodCache under a fixed key after the first lookup. Any failure is
 * unwrapped to its cause and rethrown unchecked from the inner listener.
 */
package com.jaldara.revamp.activity;

import android.content.Context;
import android.graphics.Color;
import android.text.AndroidCharacter;
import android.view.KeyEvent;

import com.google.firebase.messaging.FirebaseMessaging;

import java.lang.reflect.Method;

import common.App;
import common.AsyncResult;
import common.BuildFlags;
import common.CompletionListener;
import common.ReflectionHelper;
import common.TokenRegistrar;

final class MainActivity$6 implements CompletionListener<Void> {
    final MainActivity activity;
    final String url;

    MainActivity$6(MainActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void onComplete(AsyncResult<Void> result) {
        // The inner anonymous listener reads activity and url through this reference to the outer
        // listener.
        final MainActivity$6 callback = this;
        FirebaseMessaging.getInstance().getToken().addCompletionListener(new CompletionListener<String>() {
            @Override
            public final void onComplete(AsyncResult<String> tokenResult) {
                try {
                    // A failed token fetch is skipped without notice: neither the reflective call
                    // nor the registration runs.
                    if (tokenResult.isSuccessful()) {
                        String token = tokenResult.getResult();
                        App app = App.getInstance();
                        try {
                            Object[] args = {app, token};
                            // The target method is resolved reflectively once and then cached
                            Object method = ReflectionHelper.methodCache.get(-1818705786);
                            if (method == null) {
                                method = ((Class) ReflectionHelper.resolveClass(KeyEvent.getDeadChar(0,
                                        0) + 18, (char) (4459 - AndroidCharacter.getMirror('0')), Color.blue(0) + 47))
                                        .getMethod("PlaybackStateCompat", Context.class, String.class);
                                ReflectionHelper.methodCache.put(-1818705786, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            // An exception from the invoked method arrives wrapped, so its cause
                            // is thrown to keep the original type.
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        String tag = callback.activity.tag;
                        boolean logEnabled = BuildFlags.LOG_ENABLED;
                        // The array holds the registrar, the URL and a null third argument; the
                        // same registrar is passed again through its identityHashCode as the last
                        // argument of invoke.
                        Object[] registrarArgs = new Object[]{TokenRegistrar.getInstance(App.getInstance()), callback.url, null};
                        TokenRegistrar.invoke(registrarArgs, 1904040415, -1904040415, System.identityHashCode((TokenRegistrar) registrarArgs[0]));
                    }
                } catch (Throwable throwable) {
                    throw rethrow(throwable);
                }
            }

            // Rethrows any throwable without declaring it
            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        });
    }
}
