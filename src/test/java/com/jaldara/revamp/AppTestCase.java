package com.jaldara.revamp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

import com.jaldara.revamp.activity.MainActivity;
import com.jaldara.revamp.net.OKHttpClientBuilderHelper;
import com.jaldara.revamp.net.WebServiceModel;
import com.jaldara.revamp.net.api.APIUtil;
import com.jaldara.revamp.ui.home.HomeFragment;
import com.jaldara.revamp.util.DialogUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import stubserver.StubServer;

/**
 * The host's part for tests of the app's jobs: the local server from stubs/server with fresh state
 * for each test, the app's URL setting pointing at it, and a device-like main thread for replies.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestCase {

    protected static int port;

    protected MainActivity activity;
    protected ActivityController<MainActivity> controller;

    @Before
    public void startServer() throws Exception {
        if (port == 0) {
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
        }
        StubServer.stop();
        StubServer.start(port);
        System.setProperty(OKHttpClientBuilderHelper.SERVER_URL_PROPERTY, "http://127.0.0.1:" + port);
        deliverRepliesOnMainThread();
        setStatic(WebServiceModel.class, "webServiceModel", null);
        // a new process: no token renewal left pending by an earlier test
        setStatic(APIUtil.class, "isRenewingToken", false);
        Field pending = APIUtil.class.getDeclaredField("pendingCallBacks");
        pending.setAccessible(true);
        ((java.util.List<?>) pending.get(null)).clear();
        WebServiceModel.mainActivity = null;
        StarbucksApplication.IS_LOGIN = false;
        StarbucksApplication.ACCESS_TOKEN = null;
        StarbucksApplication.TOKEN_TYPE = null;
        DialogUtil.dialogFragmentList.clear();
        GlobalClass.CAN_BACK = true;
        GlobalClass.IS_CLICKED_PAY_IN_STORE = false;
        // a device always has an ANDROID_ID (the token request sends it); Robolectric's is unset
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5f1e2d3c4b5a6978");
    }

    @After
    public void stopServer() {
        StubServer.stop();
    }

    /**
     * On a device Retrofit hands replies to the main thread; it picks that platform by the VM name,
     * so it is read as the device's while Retrofit (and only Retrofit) picks its platform.
     */
    private static void deliverRepliesOnMainThread() {
        new OkHttpClient();
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            new Retrofit.Builder();
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Runs the main looper until the condition holds (replies come from the server on other threads). */
    protected static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(20);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Starts the app as the launcher does and waits for Home and its guest token. */
    protected MainActivity startAtHome() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        activity = controller.get();
        waitForPage(HomeFragment.class);
        // a user acts once Home has its guest token; a sign-in sent before that reply is overwritten by it
        waitFor("guest token", () -> StarbucksApplication.ACCESS_TOKEN != null);
        return activity;
    }

    /** The page on screen. */
    protected Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.rl_fragment_container);
    }

    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T waitForPage(final Class<T> type) {
        try {
            waitFor(type.getSimpleName(), () -> type.isInstance(current()) && current().isResumed());
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + " (showing " + current() + ")");
        }
        return (T) current();
    }

    protected void clickMainButton() {
        activity.findViewById(R.id.tv_main_button).performClick();
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
