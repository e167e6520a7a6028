package com.dalvario.start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric the way Android would: an activity is launched from an intent, the main looper runs
 * for a given time, and each activity that the current one starts is launched in turn. Used by the start command
 * ({@link AppStart}) and by the tests.
 */
public class AppRunner {

    /** Lets the main looper (and its delayed messages) run for the given time, waiting for background work too. */
    public static void run(long millis) {
        long step = 100;
        for (long t = 0; t < millis; t += step) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits, in real time, for background work (network answers, timers) until the condition holds, running what it posts
     * to the main looper without moving the clock. Returns whether the condition came true within the time.
     */
    public static boolean waitFor(java.util.function.BooleanSupplier condition, long realMillis) {
        long end = System.currentTimeMillis() + realMillis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    public static <T extends Activity> ActivityController<T> launch(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        controller.setup();
        return controller;
    }

    /** The next activity that the app asked to start, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Launches the activity that an intent names. */
    @SuppressWarnings("unchecked")
    public static Activity follow(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return launch(cls, intent).get();
    }

    /** The texts that a screen shows (visible text views, in layout order). */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence s = ((TextView) v).getText();
            if (s != null && s.toString().trim().length() > 0) {
                out.add(s.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** The addresses that the shown web views loaded (a page's own texts don't show under the host). */
    private static void webPages(View v, List<String> out) {
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof android.webkit.WebView && shadowOf((android.webkit.WebView) v).getLastLoadedUrl() != null) {
            out.add(shadowOf((android.webkit.WebView) v).getLastLoadedUrl());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                webPages(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The services that the run started, by class: a service already running is handed the next start intent only. */
    private static final java.util.Map<String, org.robolectric.android.controller.ServiceController<?>> services =
            new java.util.HashMap<>();

    /** Runs the services that the app started, as Android would: each created once, then handed each start intent. */
    @SuppressWarnings("unchecked")
    private static void runStartedServices() {
        for (int n = 0; n < 20; n++) {
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (started == null) {
                return;
            }
            if (started.getComponent() == null) {
                continue;
            }
            String name = started.getComponent().getClassName();
            try {
                org.robolectric.android.controller.ServiceController<?> running = services.get(name);
                if (running == null) {
                    running = Robolectric.buildService((Class<? extends android.app.Service>) Class.forName(name), started).create();
                    services.put(name, running);
                    System.out.println("  [service] " + name);
                }
                running.withIntent(started).startCommand(0, n + 1);
            } catch (ClassNotFoundException e) {
                System.out.println("  [service] not in the build: " + name);
            }
        }
    }

    /** One line for a screen: its class, its visible fragments and the texts it shows. */
    public static String describe(Activity activity) {
        StringBuilder sb = new StringBuilder("[screen] ").append(activity.getClass().getName());
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (f != null && f.isVisible()) {
                    sb.append("\n  [fragment] ").append(f.getClass().getName());
                }
            }
        }
        sb.append("\n  [texts] ").append(texts(activity.getWindow().getDecorView()));
        List<String> pages = new ArrayList<>();
        webPages(activity.getWindow().getDecorView(), pages);
        if (!pages.isEmpty()) {
            sb.append("\n  [web] ").append(pages);
        }
        return sb.toString();
    }

    // ------------------------------------------------------------------ the user's steps (start command, -Dsteps)

    /** The screens that the run opened, the front one first; each with the intent that started it and whether for a result. */
    private static final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    private static final Deque<Intent> startIntents = new ArrayDeque<>();
    private static final Deque<Boolean> forResult = new ArrayDeque<>();

    /** Opens a screen in front of the current one (which is paused, then stopped), as Android does. */
    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent, boolean startedForResult) throws ClassNotFoundException {
        ActivityController<? extends Activity> below = screens.peekFirst();
        if (below != null) {
            below.pause();
        }
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = launch(cls, intent);
        if (below != null) {
            shadowOf(controller.get()).setIsTaskRoot(false);
            below.stop();
        }
        screens.addFirst(controller);
        startIntents.addFirst(intent);
        forResult.addFirst(startedForResult);
        return controller.get();
    }

    public static Activity front() {
        return screens.isEmpty() ? null : screens.peekFirst().get();
    }

    /** Opens each screen that the app asked to start, printing each; closes the front screens that finished. */
    public static boolean followStarted() throws ClassNotFoundException {
        boolean opened = false;
        for (int hop = 0; hop < 5; hop++) {
            runStartedServices();
            closeFinished();
            Intent next = nextStarted();
            if (next == null || next.getComponent() == null) {
                return opened;
            }
            boolean result = false;
            Activity from = front();
            if (from != null) {
                ShadowActivity.IntentForResult pending = shadowOf(from).peekNextStartedActivityForResult();
                if (pending != null && pending.intent.filterEquals(next)) {
                    shadowOf(from).getNextStartedActivityForResult();
                    result = true;
                }
            }
            try {
                open(next, result);
            } catch (ClassNotFoundException e) {
                // Android refuses to start a screen the app doesn't hold (ActivityNotFoundException); the run says so and goes on
                System.out.println("  [not in the build] " + next.getComponent().getClassName());
                continue;
            }
            opened = true;
            run(1000);
            waitFor(() -> false, 500);
            System.out.println(describe(front()));
        }
        return opened;
    }

    /** Closes the front screens that finished, handing a result back to the one below when it asked for one. */
    private static void closeFinished() {
        while (screens.size() > 1 && front().isFinishing()) {
            ActivityController<? extends Activity> top = screens.removeFirst();
            Intent started = startIntents.removeFirst();
            boolean result = forResult.removeFirst();
            top.pause().stop().destroy();
            ActivityController<? extends Activity> below = screens.peekFirst();
            below.restart();
            if (result) {
                ShadowActivity shadowTop = shadowOf(top.get());
                shadowOf(below.get()).receiveResult(started, shadowTop.getResultCode(), shadowTop.getResultIntent());
            }
            below.resume();
            // the screen that comes back to front is laid out and drawn (what it changed on resume, e.g. a list
            // refreshed with notifyDataSetChanged, shows) before the user reads it, as on a display
            drawFrames(20);
            System.out.println("  [closed] " + top.get().getClass().getName());
        }
    }

    private static Dialog shownDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && ownerOf(shown.get(i).getContext()) == front()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The screen a dialog belongs to (a dialog of a screen below the front one stays hidden under it). */
    private static Activity ownerOf(Context context) {
        while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : front();
    }

    private static PopupWindow shownPopup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup : null;
    }

    /** What is in front: the shown dialog or popup window, else the front screen. */
    private static View frontView() {
        Dialog dialog = shownDialog();
        if (dialog != null) {
            return dialog.getWindow().getDecorView();
        }
        PopupWindow popup = shownPopup();
        if (popup != null) {
            return popup.getContentView();
        }
        return front().getWindow().getDecorView();
    }

    /** Whether the app's HTTP client (the retrofit layer) has no request running. */
    private static boolean noRequestRunning() {
        Object client = com.dalvario.retrofit.ApiClient.retrofit().callFactory();
        return !(client instanceof okhttp3.OkHttpClient) || ((okhttp3.OkHttpClient) client).dispatcher().runningCallsCount() == 0;
    }

    /**
     * Runs one step (tap:TEXT, tap:@id/NAME, type:@id/NAME=TEXT, draw:@id/NAME=CELLS, screen_off, back, wait:MS, link:URI,
     * start:CLASS)
     * and prints what is in front after it.
     */
    public static void step(String step) throws ClassNotFoundException {
        System.out.println("[step] " + step);
        int toasts = ShadowToast.shownToastCount();
        android.app.NotificationManager nm = (android.app.NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<android.app.Notification> notes = new ArrayList<>(shadowOf(nm).getAllNotifications());
        String missed = null;
        if (step.equals("back")) {
            back();
        } else if (step.startsWith("tap:")) {
            missed = tap(step.substring(4));
        } else if (step.startsWith("type:") && step.indexOf('=') > 0) {
            missed = type(step.substring(5, step.indexOf('=')), step.substring(step.indexOf('=') + 1));
        } else if (step.startsWith("draw:") && step.indexOf('=') > 0) {
            missed = draw(step.substring(5, step.indexOf('=')), step.substring(step.indexOf('=') + 1));
        } else if (step.equals("screen_off")) {
            // the screen goes off (the system's broadcast to the app's receivers, the front screen paused and stopped) and the
            // user turns it on again: the same screen comes back to front
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
            ActivityController<? extends Activity> top = screens.peekFirst();
            top.pause().stop();
            run(100);
            top.restart().resume();
        } else if (step.startsWith("start:")) {
            missed = start(step.substring(6).trim());
        } else if (step.startsWith("link:")) {
            // a link the user opens while the app runs (from a notification or a web page), handed over as the splash does
            com.dalvario.app.frontCover.FrontCoverNavigator.handleUri(front(), android.net.Uri.parse(step.substring(5).trim()), 0);
        } else if (step.startsWith("wait:")) {
            // the app's clock and real time pass together (timers of their own threads run in real time)
            long millis = Long.parseLong(step.substring(5).trim());
            for (long t = 0; t < millis; t += 100) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                waitFor(() -> false, 100);
            }
            fireDueAlarms();
        } else {
            missed = "not a step";
        }
        if (missed != null) {
            System.out.println("  [not found] " + missed);
        }
        runStartedServices();
        drawFrames(20);
        run(300);
        waitFor(() -> false, 600);
        // requests still on their way (a slow answer) are awaited too, up to 3 s, and what they post is run
        waitFor(AppRunner::noRequestRunning, 3000);
        if (ShadowToast.shownToastCount() > toasts) {
            String text = ShadowToast.getTextOfLatestToast();
            View custom = ShadowToast.getLatestToast().getView();
            System.out.println("  [toast] " + (text == null && custom != null ? texts(custom) : text));
        }
        for (android.app.Notification n : shadowOf(nm).getAllNotifications()) {
            if (notes.contains(n)) {
                continue;
            }
            CharSequence title = n.extras.getCharSequence(android.app.Notification.EXTRA_TITLE);
            CharSequence text = n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT);
            if (title == null && n.contentView != null) {
                // a notification with its own layout: the texts it shows
                System.out.println("  [notification] " + texts(n.contentView.apply(RuntimeEnvironment.getApplication(), null)));
            } else {
                System.out.println("  [notification] " + title + " / "
                        + (text != null ? text : n.extras.getCharSequence(android.app.Notification.EXTRA_INFO_TEXT)));
            }
        }
        boolean opened = followStarted();
        if (!printDialog() && !opened) {
            System.out.println(describe(front()));
        }
    }

    /**
     * Delivers the alarms that have come due by the app's clock, as the alarm service would: each once, a repeating one set
     * again for its next time.
     */
    private static void fireDueAlarms() {
        android.app.AlarmManager am = (android.app.AlarmManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        long now = System.currentTimeMillis();
        for (org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm a : shadowOf(am).getScheduledAlarms()) {
            if (a.operation == null || a.triggerAtTime > now) {
                continue;
            }
            am.cancel(a.operation);
            if (a.interval > 0) {
                am.setRepeating(a.type, a.triggerAtTime + ((now - a.triggerAtTime) / a.interval + 1) * a.interval, a.interval,
                        a.operation);
            }
            try {
                a.operation.send();
            } catch (android.app.PendingIntent.CanceledException e) {
                System.out.println("  [alarm] cancelled");
            }
        }
        run(100);
    }

    /**
     * Draws the front screen frame by frame, 16 ms of the app's time apart, as the display does: what moves during drawing
     * (a drawer sliding in, a scroller) moves on.
     */
    private static void drawFrames(int frames) {
        View decor = front().getWindow().getDecorView();
        if (decor.getWidth() <= 0 || decor.getHeight() <= 0) {
            return;
        }
        android.graphics.Canvas canvas = new android.graphics.Canvas(
                android.graphics.Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        for (int i = 0; i < frames; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            decor.draw(canvas);
        }
    }

    /** Prints the texts of the shown dialog or popup window, if one is shown. */
    public static boolean printDialog() {
        Dialog dialog = shownDialog();
        if (dialog == null && shownPopup() == null) {
            return false;
        }
        System.out.println("  [" + (dialog != null ? "dialog" : "popup") + "] " + texts(frontView()));
        return true;
    }

    private static void back() {
        Dialog dialog = shownDialog();
        PopupWindow popup = shownPopup();
        if (dialog != null) {
            dialog.onBackPressed();
        } else if (popup != null) {
            popup.dismiss();
        } else {
            front().onBackPressed();
        }
    }

    private static View viewById(String ref) {
        if (!ref.startsWith("@id/")) {
            return null;
        }
        Context context = RuntimeEnvironment.getApplication();
        int id = context.getResources().getIdentifier(ref.substring(4), "id", context.getPackageName());
        return id == 0 ? null : frontView().findViewById(id);
    }

    private static String type(String ref, String text) {
        View v = viewById(ref);
        if (!(v instanceof TextView)) {
            return "no field " + ref;
        }
        v.requestFocus(); // a user's typing goes to the field they touched
        shadowOf(front()).setCurrentFocus(v);
        ((TextView) v).setText(text);
        return null;
    }

    /**
     * Draws one stroke over a 3x3 lock view, as a finger does: down on the first of the cells (1 to 9, row by row, e.g.
     * "1,2,3,5"), moved through the others, lifted on the last; the cells are laid out as the lock view lays out its dots
     * (a square of three by three cells, centred in the view).
     */
    private static String draw(String ref, String cells) {
        View v = viewById(ref);
        if (v == null || v.getWidth() <= 0 || v.getHeight() <= 0) {
            return "no shown view " + ref;
        }
        float cell = Math.min(v.getWidth(), v.getHeight()) / 3f;
        String[] list = cells.split(",");
        long down = android.os.SystemClock.uptimeMillis();
        float x = 0, y = 0;
        for (int i = 0; i <= list.length; i++) {
            if (i < list.length) {
                int n = Integer.parseInt(list[i].trim()) - 1;
                x = (v.getWidth() - cell * 3) / 2f + cell * (n % 3 + 0.5f);
                y = (v.getHeight() - cell * 3) / 2f + cell * (n / 3 + 0.5f);
            }
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i < list.length ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            MotionEvent event = MotionEvent.obtain(down, down + 50 * i, action, x, y, 0);
            v.dispatchTouchEvent(event);
            event.recycle();
        }
        return null;
    }

    /**
     * Starts a declared activity or service by its class (under com.dalvario., or a full name), as the system does (a launcher
     * shortcut, am start -n): an explicit intent from the app's context, no extras. An undeclared class is reported.
     */
    private static String start(String name) {
        Context context = RuntimeEnvironment.getApplication();
        android.content.pm.PackageManager pm = context.getPackageManager();
        for (String full : new String[]{"com.dalvario." + name, name}) {
            android.content.ComponentName component = new android.content.ComponentName(context.getPackageName(), full);
            Intent intent = new Intent().setComponent(component).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                pm.getActivityInfo(component, 0);
                context.startActivity(intent);
                return null;
            } catch (android.content.pm.PackageManager.NameNotFoundException notAnActivity) {
                try {
                    pm.getServiceInfo(component, 0);
                    context.startService(intent);
                    return null;
                } catch (android.content.pm.PackageManager.NameNotFoundException notAService) {
                    // the next reading of the name
                }
            }
        }
        System.out.println("  [not in the build] " + name);
        return null;
    }

    private static String tap(String what) {
        View v = what.startsWith("@id/") ? viewById(what) : withText(frontView(), what.trim(), true);
        if (v == null && !what.startsWith("@id/")) {
            v = withText(frontView(), what.trim(), false);
        }
        if (v == null) {
            return "nothing shows " + what;
        }
        for (View c = v; c != null; ) {
            ViewParent parent = c.getParent();
            if (c.hasOnClickListeners() || c instanceof CompoundButton) {
                c.performClick();
                return null;
            }
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(c);
                list.performItemClick(c, position, list.getItemIdAtPosition(position));
                return null;
            }
            c = parent instanceof View ? (View) parent : null;
        }
        v.performClick();
        return null;
    }

    /** The first shown view whose text or content description is the given text (on screen first, else any shown one). */
    private static View withText(View v, String text, boolean onScreen) {
        if (v == null || !v.isShown() || (onScreen && !v.getGlobalVisibleRect(new Rect()))) {
            return null;
        }
        CharSequence shown = v instanceof TextView ? ((TextView) v).getText() : null;
        CharSequence description = v.getContentDescription();
        if ((shown != null && text.equals(shown.toString().trim())) || (description != null && text.equals(description.toString().trim()))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = withText(g.getChildAt(i), text, onScreen);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
