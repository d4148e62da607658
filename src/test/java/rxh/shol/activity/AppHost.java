package rxh.shol.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** The host's part in tests and in the start example: the server replacement, the proxy setting, activities and what they show. */
public final class AppHost {
    private static BackendServer server;

    private AppHost() {
    }

    /**
     * Starts the server replacement once and points the app's fixed addresses at it through the JVM proxy setting;
     * each later call gives a fresh backend (state forgotten, seed reloaded).
     */
    public static synchronized BackendServer server() throws java.io.IOException {
        if (server != null) {
            server.reset();
        } else {
            server = BackendServer.start(0);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
            System.setProperty("http.nonProxyHosts", "");
        }
        return server;
    }

    /**
     * Lets the main looper run for the given time, in steps; after each step waits until the app's HTTP client
     * has no request in flight, so that answers are posted in order.
     */
    public static void idle(long millis) {
        for (long done = 0; done < millis; done += 100) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            awaitRequests();
        }
        ShadowLooper.idleMainLooper();
    }

    private static void awaitRequests() {
        try {
            java.lang.reflect.Field field = com.dlhoyi.jyhlibrary.http.HttpXmlRequest.class.getDeclaredField("executor");
            field.setAccessible(true);
            java.util.concurrent.ThreadPoolExecutor pool = (java.util.concurrent.ThreadPoolExecutor) field.get(null);
            long end = System.currentTimeMillis() + 10000;
            do {
                Thread.sleep(5);
            } while (pool.getActiveCount() > 0 && System.currentTimeMillis() < end);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // on a device, making a WebView lets CookieSyncManager.getInstance() answer; Robolectric's shadow wants this
        android.webkit.CookieSyncManager.createInstance(org.robolectric.RuntimeEnvironment.getApplication());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(1500);
        return activity;
    }

    /** Puts an app on the device, as Robolectric's package manager does. */
    public static void install(String packageName) {
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = packageName;
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Logs in through the app's own login screen with the seed's demo user (13800138000 / 123456). */
    public static void login() {
        rxh.shol.activity.mall.activity1.login.LoginActivity login = launch(rxh.shol.activity.mall.activity1.login.LoginActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), rxh.shol.activity.mall.activity1.login.LoginActivity.class));
        ((TextView) login.findViewById(R.id.editTextUser)).setText("13800138000");
        ((TextView) login.findViewById(R.id.editTextPwd)).setText("123456");
        android.widget.CheckBox agree = (android.widget.CheckBox) login.findViewById(R.id.login_checkBox);
        if (!agree.isChecked()) {
            agree.performClick();
        }
        login.findViewById(R.id.buttonLogIn).performClick();
        idle(2000);
    }

    /**
     * Scrolls the list to its end and pulls its pull-to-refresh frame up, as a user does; again (three times at most)
     * when a late relayout, such as an image coming in, made the list forget that it stood at its end.
     */
    public static void pullUp(android.widget.AbsListView list, View frame) {
        int count = list.getAdapter().getCount();
        for (int attempt = 0; attempt < 3 && list.getAdapter().getCount() == count; attempt++) {
            list.setSelection(list.getAdapter().getCount() - 1);
            idle(300);
            drag(frame, frame.getHeight() * 0.8f, frame.getHeight() * 0.7f);
            drag(frame, frame.getHeight() * 0.8f, frame.getHeight() * 0.1f);
        }
    }

    /** A finger moving over the view from one height to another, released slowly (no fling). */
    public static void drag(View view, float fromY, float toY) {
        long t = android.os.SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 30, android.view.MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 2000, android.view.MotionEvent.ACTION_UP, x, toY, 0));
        idle(1500);
    }

    /** Starts the activity that the given one started last, as the host would. */
    @SuppressWarnings("unchecked")
    public static Activity follow(Activity from) throws ClassNotFoundException {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        return launch((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next);
    }

    /** The first view of the given type in the tree, or null. */
    public static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A tap, then time for what it starts (page scrolls run while the screen is drawn). */
    public static void click(View view) {
        view.performClick();
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 12; i++) {
            idle(50);
            view.getRootView().draw(new Canvas(bitmap));
        }
        idle(1200);
    }

    /** The texts a person sees on the screen in the view tree, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new android.graphics.Rect())) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Draws the view into a PNG file. */
    public static File screenshot(View view, File file) throws Exception {
        int width = Math.max(view.getWidth(), 1), height = Math.max(view.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
