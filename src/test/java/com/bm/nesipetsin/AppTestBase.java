package com.bm.nesipetsin;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.nesipetsin.activity.HomeActivity;
import com.bm.nesipetsin.backend.Backend;
import com.bm.nesipetsin.backend.Reply;
import com.bm.nesipetsin.model.general.User;
import com.bm.nesipetsin.utils.PreferenceUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Shared harness of the job tests: a fresh Backend per test that the app reaches through its
 * backup-URL preference, and the app driven as a device would: activities that the app starts are
 * built and resumed (the caller paused), a finished one hands its result to its caller's
 * onActivityResult, and CLEAR_TASK starts replace the whole stack. The main looper runs on a
 * fake clock that waitUntil moves on in small steps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public abstract class AppTestBase {

    protected Backend backend;
    /** The app's activities, bottom first, with the request code each was started with (-1: none). */
    protected final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    /** Intents the app started that no activity of the app takes (share, chooser, browser, ...). */
    protected final List<Intent> external = new ArrayList<>();
    private MockWebServer front;

    @Before
    public void startBackend() throws Exception {
        java.util.logging.Logger.getLogger(okhttp3.mockwebserver.MockWebServer.class.getName())
                .setLevel(java.util.logging.Level.WARNING);
        backend = new Backend().start();
        prefs().setBackupUrl(backend.url());
        // What FirebaseInitProvider (manifest) does on a device, which Robolectric does not run.
        if (com.google.firebase.FirebaseApp.getApps(app()).isEmpty()) com.google.firebase.FirebaseApp.initializeApp(app());
    }

    @After
    public void stopBackend() throws Exception {
        for (int i = stack.size() - 1; i >= 0; i--) {
            try {
                stack.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already gone
            }
        }
        stack.clear();
        backend.shutdown();
        if (front != null) front.shutdown();
    }

    /** Puts a server before the backend that refuses the calls whose path (with its query) matches,
     *  as the server does ({success: false}), and hands the others on; prefs().setBackupUrl(backend.url())
     *  ends it. */
    protected void refuseCalls(Predicate<String> path) throws IOException {
        front = new MockWebServer();
        front.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return path.test(request.getPath()) ? Reply.fail("refused").toResponse() : backend.dispatch(request);
            }
        });
        front.start(InetAddress.getByName("127.0.0.1"), 0);
        prefs().setBackupUrl(front.url(Backend.CONTEXT).toString());
    }

    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected PreferenceUtil prefs() {
        return new PreferenceUtil(app());
    }

    /** Chooses a language before the start, so that the first run does not ask for it. */
    protected void skipLanguageChoice() {
        prefs().setLanguage("tk_TM");
        prefs().setMainLang(true);
    }

    /** Starts the app from its launcher (a language chosen already, if none is) and waits until
     *  Home shows its tabs, the sync done. */
    protected HomeActivity launchHome() {
        if (prefs().getLanguage().isEmpty()) skipLanguageChoice();
        startApp();
        return waitForHome();
    }

    protected HomeActivity waitForHome() {
        waitUntil("Home with its tabs", () -> top() instanceof HomeActivity && homeTabs().size() == 3);
        return (HomeActivity) top();
    }

    /** The tab texts of Home's tab bar when it shows ([] otherwise). */
    protected List<String> homeTabs() {
        List<String> tabs = new ArrayList<>();
        View bar = top() instanceof HomeActivity ? view(R.id.main_tablayout) : null;
        if (bar != null) collect(bar, v -> {
            if (v instanceof TextView && isVisible(v)) tabs.add(((TextView) v).getText().toString());
            return false;
        }, new ArrayList<>());
        return tabs;
    }

    /** Starts HomeActivity from the launcher as a device would, and follows what it starts. */
    protected HomeActivity startApp() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app(), HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return (HomeActivity) start(intent, -1);
    }

    /** Starts an app screen from an intent, as the manifest registers it. */
    protected <T extends Activity> T launch(Intent intent) {
        @SuppressWarnings("unchecked") T activity = (T) start(intent, -1);
        return activity;
    }

    /** Signs the user in as the app does after sign-in: token "Bearer x" and the profile in the preferences. */
    protected User signIn(String username) {
        JsonObject json = backend.accounts.users.get(username);
        assertNotNull("no such user " + username, json);
        User user = new Gson().fromJson(json, User.class);
        String token = "Bearer " + backend.accounts.issueToken(username);
        user.setAccess_token(token);
        PreferenceUtil p = prefs();
        p.setIsLoggedIn(true);
        p.setUsername(username);
        p.setAccessToken(token);
        p.setUserRoles(String.join(",", user.getRoles()));
        p.setUserData(user);
        return user;
    }

    /** The activity on top, or null. */
    protected Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    @SuppressWarnings("unchecked")
    protected <T extends Activity> T top(Class<T> type) {
        Activity a = top();
        if (!type.isInstance(a)) fail("on top: " + a + ", not " + type.getSimpleName() + "; texts " + visibleTexts());
        return (T) a;
    }

    private Activity start(Intent intent, int requestCode) {
        ResolveInfo info = app().getPackageManager().resolveActivity(intent, 0);
        if (info == null || !app().getPackageName().equals(info.activityInfo.packageName)) {
            external.add(intent);
            return null;
        }
        Class<? extends Activity> type;
        try {
            type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError("manifest names a missing activity " + info.activityInfo.name, e);
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) {
                ActivityController<? extends Activity> c = stack.remove(stack.size() - 1);
                requestCodes.remove(requestCodes.size() - 1);
                c.get().finish();
                c.pause().stop().destroy();
            }
        } else if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        stack.add(controller);
        requestCodes.add(requestCode);
        controller.setup();
        follow();
        return controller.get();
    }

    /** Starts the activities the app asked for and returns results of finished ones, until nothing changes. */
    protected void follow() {
        boolean changed = true;
        while (changed) {
            changed = false;
            if (stack.isEmpty()) return;
            ShadowActivity shadow = shadowOf(top());
            ShadowActivity.IntentForResult next = shadow.getNextStartedActivityForResult();
            if (next != null) {
                start(next.intent, next.requestCode);
                changed = true;
                continue;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                Activity a = stack.get(i).get();
                if (!a.isFinishing() && !a.isDestroyed()) continue;
                ActivityController<? extends Activity> done = stack.remove(i);
                int code = requestCodes.remove(i);
                boolean wasTop = i == stack.size();
                if (!a.isDestroyed()) done.pause().stop().destroy();
                if (wasTop && !stack.isEmpty()) {
                    ActivityController<? extends Activity> caller = stack.get(stack.size() - 1);
                    ShadowActivity s = shadowOf(a);
                    if (code >= 0) shadowOf(caller.get()).callOnActivityResult(code, s.getResultCode(), s.getResultIntent());
                    if (!caller.get().isFinishing()) caller.resume();
                }
                changed = true;
                break;
            }
        }
    }

    /** Runs the main looper for a while (fake clock), then follows started and finished activities. */
    protected void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        follow();
    }

    /** Idles in steps of 50 ms (letting the backend and the database threads work) until the condition holds. */
    protected void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            idle(50);
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what + "; on top " + top() + " showing " + visibleTexts());
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected void waitForText(String text) {
        waitUntil("text \"" + text + "\"", () -> !textViews(text).isEmpty());
    }

    /** The roots on screen: the top activity's window and the dialogs shown over it. */
    protected List<View> roots() {
        List<View> roots = new ArrayList<>();
        Activity a = top();
        if (a != null) roots.add(a.getWindow().getDecorView());
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.getWindow() != null && ownerOf(d) == a) roots.add(d.getWindow().getDecorView());
        }
        return roots;
    }

    private static Activity ownerOf(Dialog d) {
        android.content.Context c = d.getContext();
        while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) {
            c = ((android.content.ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity ? (Activity) c : null;
    }

    /** The texts of the shown text views, in layout order. */
    protected List<String> visibleTexts() {
        List<String> texts = new ArrayList<>();
        for (View root : roots()) collect(root, v -> {
            if (v instanceof TextView && isVisible(v)) {
                String t = ((TextView) v).getText().toString().trim();
                if (!t.isEmpty()) texts.add(t);
            }
            return false;
        }, new ArrayList<>());
        return texts;
    }

    /** Shown text views whose text equals (ignoring case) the given one. */
    protected List<TextView> textViews(String text) {
        List<View> found = new ArrayList<>();
        for (View root : roots()) collect(root, v -> v instanceof TextView && isVisible(v)
                && ((TextView) v).getText().toString().trim().equalsIgnoreCase(text), found);
        List<TextView> out = new ArrayList<>();
        for (View v : found) out.add((TextView) v);
        return out;
    }

    /** Clicks the shown view with this text (or its nearest clickable parent), then idles. */
    protected void click(String text) {
        List<TextView> views = textViews(text);
        if (views.isEmpty()) fail("no text \"" + text + "\" among " + visibleTexts());
        click(views.get(0));
    }

    protected void click(View view) {
        View v = view;
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        idle(50);
    }

    /** The first shown view with this id on screen, or null. */
    protected View view(int id) {
        for (View root : roots()) {
            View v = findView(root, x -> x.getId() == id && isVisible(x));
            if (v != null) return v;
        }
        return null;
    }

    protected static boolean isVisible(View v) {
        return v.isShown() && v.getGlobalVisibleRect(new Rect());
    }

    protected interface ViewTest {
        boolean test(View v);
    }

    protected static View findView(View root, ViewTest test) {
        List<View> found = new ArrayList<>();
        collect(root, test, found);
        return found.isEmpty() ? null : found.get(0);
    }

    private static void collect(View v, ViewTest test, List<View> found) {
        if (test.test(v)) found.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), test, found);
        }
    }
}
