package com.ralrivel.smartstudy;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralrivel.smartstudy.common.TeacherContext;
import com.ralrivel.smartstudy.common.http.RetrofitFactory;
import com.ralrivel.smartstudy.common.http.UploadRetrofitFactory;
import com.ralrivel.smartstudy.common.utils.Check;
import com.ralrivel.smartstudy.modules.webview.utils.CheckUtil;

import butterknife.internal.DebouncingOnClickListener;

import net.ralrivel.aedu.content.SharedPreference;
import net.ralrivel.aedu.manager.ActivityManager;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import org.greenrobot.eventbus.EventBus;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, as a device does it: starts the backend stand-in and points the app at it
 * (system property smartstudy.apiHost), lets Retrofit deliver callbacks on the main thread,
 * keeps System.exit from ending the JVM, launches the manifest's launcher activity, runs the main
 * looper, starts the activities the app asks for and shows the screen.
 */
public class AppHost {

    public static StubServer server;
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** Each started activity's caller and the intent it was started with, to hand back its result. */
    private final java.util.Map<Activity, Object[]> callers = new java.util.HashMap<>();

    /** Call from @BeforeClass: before the Application is created. */
    public static void prepare() throws IOException {
        if (server == null) {
            server = StubServer.start();
        }
        server.reset();
        System.setProperty("smartstudy.apiHost", server.url());
        // Retrofit picks its Android platform (main-thread callbacks) only on a Dalvik VM.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, AppHost.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        ExitGuard.install();
    }

    /**
     * The app's process ends with its test, as a closed app's does on a device, so that the next
     * test starts as a new process would (the tests share one JVM; HostTestRunner calls this after
     * each test, before the host drops what is queued on the main looper): its requests still under
     * way end unanswered, and the statics a new process starts without are reset: the tap guards
     * have seen no tap, the activity list is empty, the event bus has no subscribers, the user
     * context and the HTTP services are built anew.
     */
    public static void endProcess() throws Exception {
        Field upload = field(UploadRetrofitFactory.class, "client");
        java.util.Map<?, ?> services = (java.util.Map<?, ?>) field(RetrofitFactory.class, "services").get(null);
        List<Object> clients = new ArrayList<>();
        clients.add(field(RetrofitFactory.class, "client").get(null));
        clients.add(upload.get(null));
        // the services kept since their first use call through the client of the Retrofit that made them
        for (Object service : services.values()) {
            Object handler = java.lang.reflect.Proxy.getInvocationHandler(service);
            for (Field retrofit : handler.getClass().getDeclaredFields()) {
                if (retrofit.getType() == Retrofit.class) {
                    retrofit.setAccessible(true);
                    clients.add(((Retrofit) retrofit.get(handler)).callFactory());
                }
            }
        }
        for (Object client : clients) {
            if (client != null) {
                Dispatcher dispatcher = ((OkHttpClient) client).dispatcher();
                dispatcher.cancelAll();
                // each call has handed its outcome to the main looper when it leaves the dispatcher
                long end = System.currentTimeMillis() + 5000;
                while (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0 && System.currentTimeMillis() < end) {
                    Thread.sleep(10);
                }
            }
        }
        upload.set(null, null);
        services.clear();
        field(TeacherContext.class, "sInstance").set(null, null);
        field(Check.class, "sLastClickTime").setLong(null, 0L);
        field(CheckUtil.class, "lastClickTime").setLong(null, 0L);
        field(DebouncingOnClickListener.class, "enabled").setBoolean(null, true);
        field(EventBus.class, "defaultInstance").set(null, null);
        ActivityManager activities = ActivityManager.getInstance();
        ((List<?>) field(ActivityManager.class, "mCreatedActivities").get(activities)).clear();
        ((List<?>) field(ActivityManager.class, "mStartedActivities").get(activities)).clear();
        field(ActivityManager.class, "mCurrentActivityRef").set(null, null);
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    public Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The session a login stores (the app's login stops at the school's validity check, which the
     * server always refuses): the server's token for the account and its context, with the school
     * chosen and the agreement accepted. Returns the context's JSON.
     */
    public String signIn(String userName, String password, String schoolCode) throws Exception {
        JsonObject token = JsonParser.parseString(http("open/login", null, "application/x-www-form-urlencoded",
                "grant_type=password&username=" + userName + "&password=" + password + "&tenantcode=" + schoolCode))
                .getAsJsonObject().getAsJsonObject("data");
        String accessToken = token.get("access_token").getAsString();
        String cxtReply = http("common/system/getcxt", accessToken, null, null);
        JsonObject data = JsonParser.parseString(cxtReply).getAsJsonObject().getAsJsonObject("data");
        String cxt = data.get("{page.cxt}").getAsString();
        TeacherContext.fromJson(cxt);
        SharedPreference.get().putBoolean("isAgreedWithAgreement", true);
        SharedPreference.get().putString("schoolCode", schoolCode);
        SharedPreference.get().putString("tenantcode", schoolCode);
        SharedPreference.get().putBoolean("ifFirstUse", true);
        SharedPreference.get().putBoolean("is_start", true);
        TeacherContext.getInstance().setAcceccToken(accessToken);
        TeacherContext.getInstance().setExpiresIn(token.get("expires_in").getAsLong());
        TeacherContext.getInstance().setLogin(true);
        TeacherContext.getInstance().setLoggedCxt(data.toString());
        TeacherContext.getInstance().setApiHost(app(), server.url());
        TeacherContext.getInstance().setFshost(server.url());
        TeacherContext.getInstance().setAefsUploadPath(JsonParser.parseString(cxt).getAsJsonObject().get("aefsUploadPath").getAsString());
        SharedPreference.get().putString("cxt", cxt);
        SharedPreference.get().putString("staticWebHost", server.url());
        SharedPreference.get().putInt("accountType", data.get("accountType").getAsInt());
        return cxt;
    }

    /** A request to the server as the app sends it; returns the reply's body. */
    public static String http(String path, String token, String contentType, String body) throws IOException {
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(server.url() + "/" + path).openConnection();
        if (token != null) {
            connection.setRequestProperty("access_token", token);
        }
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", contentType);
            connection.getOutputStream().write(body.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        try (java.io.InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** Launches the manifest's launcher activity. */
    public Activity launch() {
        // The app's crash handler re-enters the main looper, which would hang the host: here a
        // crash is printed, as the device's log would show it, and the thread ends.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            System.err.println("crash in " + thread.getName());
            error.printStackTrace();
        });
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    public Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            stack.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper for the given time, starting what the app starts. */
    public Activity run(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            ShadowLooper looper = shadowOf(Looper.getMainLooper());
            looper.idleFor(Duration.ofMillis(50));
            Intent next;
            while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null) {
                    Activity caller = current();
                    callers.put(start(delivered(next)), new Object[]{caller, next});
                }
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().isFinishing()) {
                    Activity done = stack.remove(i).pause().stop().destroy().get();
                    deliverResult(done);
                }
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
        return current();
    }

    /** As a device does: the started screen gets its own copy of the intent (extras are parcelled). */
    private static Intent delivered(Intent intent) {
        android.os.Parcel parcel = android.os.Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    /** As a device does: the result of an activity started for one goes back to its caller. */
    private void deliverResult(Activity done) {
        Object[] caller = callers.remove(done);
        if (caller == null || caller[0] == null || ((Activity) caller[0]).isFinishing()) {
            return;
        }
        try {
            shadowOf((Activity) caller[0]).receiveResult((Intent) caller[1], shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        } catch (RuntimeException notForResult) {
            // started with startActivity: no result to hand back
        }
    }

    /** Runs until an activity of the type is in front, or the time is up. */
    public <T extends Activity> T runUntil(Class<T> type, long millis) {
        // a busy machine answers slower: the wait is never shorter than 20 s of real time
        long end = System.currentTimeMillis() + Math.max(millis, 20000);
        while (System.currentTimeMillis() < end) {
            Activity front = run(100);
            if (type.isInstance(front)) {
                return type.cast(front);
            }
        }
        throw new AssertionError("not in front: " + type.getSimpleName() + ", front is " + current());
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** The texts a user sees: the front activity's and those of the shown dialogs. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        if (current() != null) {
            collect(current().getWindow().getDecorView(), texts);
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                collect(dialog.getWindow().getDecorView(), texts);
            }
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Writes a PNG of the front activity with its shown dialogs over it. */
    public File screenshot(File file) throws IOException {
        View decor = current().getWindow().getDecorView();
        int width = Math.max(decor.getWidth(), 1);
        int height = Math.max(decor.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                View view = dialog.getWindow().getDecorView();
                canvas.save();
                canvas.translate((width - view.getWidth()) / 2f, (height - view.getHeight()) / 2f);
                view.draw(canvas);
                canvas.restore();
            }
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Taps the view with the given id name on the front activity or a shown dialog. */
    public void tap(String idName) {
        int id = app().getResources().getIdentifier(idName, "id", app().getPackageName());
        View view = find(id);
        if (view == null) {
            throw new AssertionError("no view " + idName + " on screen");
        }
        view.performClick();
    }

    /** Taps the shown text on the front activity: its nearest view that takes clicks. */
    public void tapText(String text) {
        View view = findText(current().getWindow().getDecorView(), text);
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view == null) {
            throw new AssertionError("no tappable text " + text + " on screen");
        }
        view.performClick();
    }

    private static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view of the type in the tree, depth first. */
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

    public View find(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog.findViewById(id);
            }
        }
        return current().findViewById(id);
    }
}
