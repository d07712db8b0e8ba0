package com.taltelin.mobile.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.IntentService;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.stubs.BackendServer;
import net.sourceforge.zbar.ImageScanner;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.*;
import org.junit.Test;
import org.junit.runner.*;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start command: runs the app under Robolectric against the backend stand-in.
 * Arguments: [activity class name[?extra=value&...] | deep-link URI], then steps in order: tap:<id or text
 * or app bar menu item title>,
 * type:<id>=<text>, submit:<id> (the keyboard action key), scan:<code>[:<zbar type>] (a barcode held
 * to the camera), fingerprint (the enrolled finger on the reader), signout (sign out, then open
 * the app again),
 * endsession (the backend ends the signed-in customer's session),
 * open:<activity class>[?extra=value&...] (a screen nothing starts, over the current
 * ones), fragment:<fragment class>[?argument=value&...] (a fragment nothing hosts, alone in a plain
 * activity), back. Prints the screen (activity, texts, clickable ids, web pages shown) and writes a PNG
 * screenshot (system property start.screenshot, default target/start/screen.png).
 * Not a test: its name keeps it out of surefire's runs.
 */
public class StartApp {
  public static void main(String[] args) {
    // The session runs in Robolectric's class loader, so it gets the arguments as a property.
    System.setProperty("start.args", String.join("\u001f", args));
    Result result = new JUnitCore().run(Session.class);
    for (Failure failure : result.getFailures()) {
      System.out.println("ERROR: " + failure.getException());
      System.err.println(failure.getTrace());
    }
    System.exit(result.wasSuccessful() ? 0 : 1);
  }

  @RunWith(RobolectricTestRunner.class)
  @Config(sdk = 35)
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  @LooperMode(LooperMode.Mode.PAUSED)
  public static class Session {
    /** The open activities, top first, and the intent and request code (-1: none) that started each (a recreated one too). */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Map<ActivityController<? extends Activity>, IntentForResult> startedBy = new HashMap<>();
    private final Context app = RuntimeEnvironment.getApplication();
    private BackendServer server;

    @Test
    public void run() throws Throwable {
      String joined = System.getProperty("start.args", "");
      List<String> args = new ArrayList<>(joined.isEmpty() ? List.of() : Arrays.asList(joined.split("\u001f")));
      String first = args.isEmpty() || args.get(0).matches("tap:.*|type:.*|submit:.*|scan:.*|open:.*|fragment:.*|back|fingerprint|signout|endsession") ? null : args.remove(0);
      server = BackendServer.start();
      // The device has a back camera (what it shows comes from the scan: step).
      Camera.CameraInfo backCamera = new Camera.CameraInfo();
      backCamera.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
      org.robolectric.shadows.ShadowCamera.addCameraInfo(0, backCamera);
      // and its ringer is silent, so scanners vibrate without beeping (the host JVM cannot open
      // the beep's raw file descriptor).
      ((android.media.AudioManager) app.getSystemService(Context.AUDIO_SERVICE))
          .setRingerMode(android.media.AudioManager.RINGER_MODE_SILENT);
      // It has a web browser, which opens web pages outside the app.
      ComponentName browser = new ComponentName("com.android.chrome", "com.google.android.apps.chrome.Main");
      android.content.IntentFilter webPages = new android.content.IntentFilter(Intent.ACTION_VIEW);
      webPages.addDataScheme("http");
      webPages.addDataScheme("https");
      shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
      shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, webPages);
      // Where the run touches the fingerprint reader (a fingerprint step), it has one with a finger
      // enrolled (else the app offers fingerprint sign-in after each password sign-in); it keeps
      // keys in its key store (the stand-in: the JVM host has none).
      if (args.contains("fingerprint")) {
        shadowOf(app.getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_FINGERPRINT, true);
        fingerprintReader().setIsHardwareDetected(true);
        fingerprintReader().setDefaultFingerprints(1);
      }
      com.taltelin.stubs.AndroidKeyStoreStandIn.install();
      Throwable error = null;
      try {
        app.getSharedPreferences("environment", Context.MODE_PRIVATE).edit()
            .putString("base_url", server.baseUrl()).commit();
        // Developer feature toggles to turn on (the service selector's): -Dstart.toggles=key,key
        String toggles = System.getProperty("start.toggles", "");
        if (!toggles.isEmpty()) com.taltelin.mobile.ServiceSelectorToggles.install(toggles.split(","));
        // The device's setting for the app's notifications: -Dstart.notifications=off turns them off
        if ("off".equals(System.getProperty("start.notifications"))) {
          shadowOf((android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        }
        BackendTestSupport.createContentProviders();
        open(new IntentForResult(firstIntent(first), -1));
        settle();
        for (String step : args) {
          step(step);
          settle();
        }
      } catch (Throwable t) {
        error = t;
      }
      try {
        printScreen();
      } catch (Throwable t) {
        if (error == null) error = t;
      }
      server.stop();
      if (error != null) throw error;
    }

    /** CLASS:JSON: the parcelable class's object read from the JSON (Gson). */
    private static android.os.Parcelable parcelable(String classAndJson) {
      String[] parts = classAndJson.split(":", 2);
      try {
        return (android.os.Parcelable) new com.google.gson.Gson().fromJson(parts[1], Class.forName(parts[0]));
      } catch (ClassNotFoundException e) {
        throw new IllegalArgumentException("No class " + parts[0], e);
      }
    }

    /** The named activity, the activity a deep link resolves to, or the launcher activity. */
    private Intent firstIntent(String target) {
      if (target != null && !target.contains("://")) {
        // CLASS?key=value&key=value: string extras of the intent (URL-encoded); a value written
        // int:N or bool:true|false is an int or boolean extra, json:CLASS:{...} a parcelable one
        String[] parts = target.split("\\?", 2);
        Intent intent = new Intent().setClassName(app, parts[0]);
        if (parts.length > 1) {
          Uri extras = Uri.parse("extras://intent/?" + parts[1]);
          for (String key : extras.getQueryParameterNames()) {
            String value = extras.getQueryParameter(key);
            if (value.startsWith("json:")) intent.putExtra(key, parcelable(value.substring(5)));
            else if (value.startsWith("int:")) intent.putExtra(key, Integer.parseInt(value.substring(4)));
            else if (value.startsWith("bool:")) intent.putExtra(key, Boolean.parseBoolean(value.substring(5)));
            else intent.putExtra(key, value);
          }
        }
        return intent;
      }
      Intent intent = target == null
          ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
          : new Intent(Intent.ACTION_VIEW, Uri.parse(target));
      ResolveInfo info = app.getPackageManager().resolveActivity(intent.setPackage(app.getPackageName()), 0);
      if (info == null) throw new IllegalStateException("No activity in the manifest for " + intent);
      String name = info.activityInfo.targetActivity != null ? info.activityInfo.targetActivity : info.activityInfo.name;
      return intent.setClassName(info.activityInfo.packageName, name); // an alias opens its target
    }

    private void step(String step) throws Exception {
      if (step.equals("back")) {
        top().onBackPressed();
      } else if (step.startsWith("tap:")) {
        android.view.MenuItem item = menuItem(step.substring(4));
        if (item != null) { // an app bar menu item (in the overflow too), as a tap on it acts
          shadowOf(top()).getOptionsMenu().performIdentifierAction(item.getItemId(), 0);
          return;
        }
        View view = find(step.substring(4), true);
        View clickable = view;
        while (clickable != null && !clickable.isClickable()) {
          clickable = clickable.getParent() instanceof View ? (View) clickable.getParent() : null;
        }
        View target = clickable != null ? clickable : view;
        if (target.isEnabled()) target.performClick();
        else System.out.println("NOT ENABLED: " + step.substring(4) + " (the tap does nothing)");
      } else if (step.startsWith("type:") && step.contains("=")) {
        View view = find(step.substring(5, step.indexOf('=')), false);
        // An input component (e.g. a design-system field) types into the text field it holds.
        if (!(view instanceof EditText) && view instanceof ViewGroup) {
          List<View> inside = new ArrayList<>();
          collect(view, inside);
          view = inside.stream().filter(v -> v instanceof EditText).findFirst().orElse(view);
        }
        if (!(view instanceof EditText)) throw new IllegalStateException("Not an EditText: " + view);
        view.requestFocus();
        ((EditText) view).setText(step.substring(step.indexOf('=') + 1));
      } else if (step.startsWith("submit:")) {
        // The keyboard's action key (search, go, done) in a text field, or in the one an input holds
        View view = find(step.substring(7), false);
        if (!(view instanceof EditText) && view instanceof ViewGroup) {
          List<View> inside = new ArrayList<>();
          collect(view, inside);
          view = inside.stream().filter(v -> v instanceof EditText).findFirst().orElse(view);
        }
        if (!(view instanceof EditText)) throw new IllegalStateException("Not an EditText: " + view);
        // the field's own action (a zip field's done), search where the field names none
        int action = ((EditText) view).getImeOptions() & EditorInfo.IME_MASK_ACTION;
        ((EditText) view).onEditorAction(action > EditorInfo.IME_ACTION_NONE ? action : EditorInfo.IME_ACTION_SEARCH);
      } else if (step.startsWith("scan:")) {
        scan(step.substring(5));
      } else if (step.equals("fingerprint")) {
        // The enrolled finger on the reader, as the fingerprint dialog asks.
        fingerprintReader().authenticationSucceeds();
      } else if (step.equals("signout")) {
        // The customer signs out, closes the app and opens it again.
        com.taltelin.mobile.domain.UserPreferences.signout(
            ((com.taltelin.mobile.context.TaltelinContextProvider) app).getTaltelinContext());
        for (ActivityController<? extends Activity> c : stack) c.get().finish();
        while (closeFinished()) {
          // each screen closes in turn
        }
        open(new IntentForResult(firstIntent(null), -1));
      } else if (step.equals("endsession")) {
        // The backend ends the signed-in customer's session, as when it revokes their sign-in.
        server.endSession(((com.taltelin.mobile.context.TaltelinContextProvider) app).getTaltelinContext()
            .getComponent(com.taltelin.mobile.user.TaltelinUserManagerComponent.class).getAuthenticatedUser().getAccessToken());
      } else if (step.startsWith("open:")) {
        // A screen nothing in the app starts, opened over the current ones (e.g. once signed in)
        open(new IntentForResult(firstIntent(step.substring(5)), -1));
      } else if (step.startsWith("fragment:")) {
        // A fragment nothing in the app hosts, alone in the start command's plain activity
        Intent intent = firstIntent(FragmentHost.class.getName() + "?" + FragmentHost.FRAGMENT + "=" + step.substring(9).replaceFirst("\\?", "&"));
        open(new IntentForResult(intent, -1));
      } else {
        throw new IllegalArgumentException("Unknown step: " + step);
      }
    }

    /**
     * Runs the main looper for ~1 s of clock time (a self-repeating timer runs a bounded number of
     * times) while background work gets ~1 s of real time; then opens started activities, closes
     * finished ones, and settles again while that or the round changed anything (the app is still
     * busy: a dialog closing, a request's reply).
     */
    private void settle() throws Exception {
      ShadowLooper looper = shadowOf(Looper.getMainLooper());
      for (int round = 0; round < 10 && !stack.isEmpty(); round++) {
        String before = shown();
        for (int i = 0; i < 20; i++) {
          looper.idle();
          looper.idleFor(Duration.ofMillis(50));
          Thread.sleep(50);
          drawFrame();
        }
        looper.idle();
        boolean ranService = runStartedServices();
        List<IntentForResult> started = new ArrayList<>();
        IntentForResult next; // handed out newest first
        while ((next = shadowOf(top()).getNextStartedActivityForResult()) != null) started.add(0, next);
        for (IntentForResult s : started) open(s);
        if (!closeFinished() && started.isEmpty() && !ranService && shown().equals(before)) return;
      }
    }

    /** What the screen shows: the top activity and its visible views' ids and texts. */
    private String shown() {
      if (stack.isEmpty()) return "";
      StringBuilder shown = new StringBuilder(top().toString());
      for (View view : visibleViews()) shown.append('\n').append(idName(view)).append(' ').append(text(view));
      return shown.toString();
    }

    /**
     * Runs the services the app started, as the system would: an IntentService handles its intent,
     * any other service gets onStartCommand, and the work queued for job intent services runs.
     * Their replies reach the main looper on the next round.
     */
    private boolean runStartedServices() throws ClassNotFoundException {
      boolean any = false;
      Intent intent;
      while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
        any = true;
        Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
        if (IntentService.class.isAssignableFrom(cls)) {
          Robolectric.buildIntentService(cls.asSubclass(IntentService.class), intent).create().handleIntent().destroy();
        } else {
          Robolectric.buildService(cls, intent).create().startCommand(0, 1);
        }
      }
      return BackendTestSupport.runQueuedWork() | any;
    }

    private org.robolectric.shadows.ShadowFingerprintManager fingerprintReader() {
      return org.robolectric.shadow.api.Shadow.extract(
          app.getSystemService(android.hardware.fingerprint.FingerprintManager.class));
    }

    /** Opens an activity of this app on top (others' activities are only reported). */
    private void open(IntentForResult started) throws ClassNotFoundException {
      Intent intent = started.intent;
      String pkg = app.getPackageName();
      ComponentName component = intent.getComponent() != null ? intent.getComponent()
          : intent.getPackage() != null && !intent.getPackage().equals(pkg) ? null
          : new Intent(intent).setPackage(pkg).resolveActivity(app.getPackageManager());
      if (component == null || !component.getPackageName().equals(pkg)) {
        System.out.println("OUTSIDE THE APP: " + intent + (intent.getData() != null ? " " + intent.getDataString() : ""));
        return;
      }
      Class<? extends Activity> cls = Class.forName(component.getClassName()).asSubclass(Activity.class);
      boolean clearTask = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0;
      boolean clearing = clearTask || ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
          && stack.stream().anyMatch(c -> c.get().getClass() == cls));
      for (ActivityController<? extends Activity> c : stack) { // closeFinished() takes them off
        if (clearing) c.get().finish();
        clearing &= clearTask || c.get().getClass() != cls;
      }
      ActivityController<? extends Activity> previous = stack.peek();
      if (previous != null) previous.pause();
      stack.push(Robolectric.buildActivity(cls, intent).setup());
      startedBy.put(stack.peek(), started);
      if (previous != null) previous.stop();
    }

    /** Takes finished activities off the stack; the top one's result goes to the one below. */
    private boolean closeFinished() {
      boolean any = false;
      for (ActivityController<? extends Activity> screen : new ArrayList<>(stack)) {
        Activity activity = screen.get();
        if (!activity.isFinishing() && !activity.isDestroyed()) continue;
        any = true;
        boolean wasTop = stack.peek() == screen;
        stack.remove(screen);
        ActivityController<? extends Activity> caller = stack.peek();
        IntentForResult started = startedBy.remove(screen);
        if (wasTop) screen.pause();
        if (wasTop && caller != null) {
          caller.restart();
          if (started.requestCode >= 0) {
            shadowOf(caller.get()).receiveResult(
                started.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
          }
          caller.resume();
        }
        if (wasTop) screen.stop();
        screen.destroy();
        // The caller may have started or finished something on that result: settle first.
        if (wasTop) return true;
      }
      return any;
    }

    private Activity top() {
      if (stack.isEmpty()) throw new IllegalStateException("No activity is open (the app finished)");
      return stack.peek().get();
    }

    /** The top activity's windows: a showing dialog first, then its decor view. */
    private List<View> roots() {
      List<View> roots = new ArrayList<>();
      Dialog dialog = ShadowDialog.getLatestDialog();
      if (dialog != null && dialog.isShowing()) roots.add(dialog.getWindow().getDecorView());
      roots.add(top().getWindow().getDecorView());
      return roots;
    }

    /** Visible views, depth-first. */
    private List<View> visibleViews() {
      List<View> views = new ArrayList<>();
      for (View root : roots()) collect(root, views);
      return views;
    }

    private static void collect(View view, List<View> out) {
      if (view.getVisibility() != View.VISIBLE) return;
      out.add(view);
      for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
        collect(((ViewGroup) view).getChildAt(i), out);
      }
    }

    private static String idName(View view) {
      try {
        return view.getId() == View.NO_ID ? null : view.getResources().getResourceEntryName(view.getId());
      } catch (Resources.NotFoundException e) {
        return null; // a generated id
      }
    }

    private static String text(View view) {
      if (view instanceof android.webkit.WebView) { // the text of the page it was last given
        org.robolectric.shadows.ShadowWebView web = org.robolectric.Shadows.shadowOf((android.webkit.WebView) view);
        String html = web.getLastLoadDataWithBaseURL() != null ? web.getLastLoadDataWithBaseURL().data
            : web.getLastLoadData() != null ? web.getLastLoadData().data : "";
        return html.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim();
      }
      return view instanceof TextView ? ((TextView) view).getText().toString().trim() : "";
    }

    /** A visible view by id entry name, or else (if byText) by its text or content description, ignoring case. */
    /**
     * scan:CODE[:ZBAR-TYPE] holds a barcode (default type 12, UPC-A; 64 is a QR code) in front of
     * the camera: the camera permission is granted, and each camera preview on the screen gets
     * frames while it is shown; the app's scanner code reads them from there.
     */
    private void scan(String code) {
      int colon = code.lastIndexOf(':');
      int type = 12;
      if (colon > 0 && code.substring(colon + 1).matches("\\d+")) {
        type = Integer.parseInt(code.substring(colon + 1));
        code = code.substring(0, colon);
      }
      shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
      List<View> previews = new ArrayList<>();
      for (View root : roots()) collect(root, previews);
      previews.removeIf(v -> !(v instanceof Camera.PreviewCallback) || !v.isShown());
      if (previews.isEmpty()) throw new IllegalStateException("No camera preview on the screen");
      ImageScanner.show(code, type);
      try {
        Camera camera = Camera.open();
        for (int frame = 0; frame < 3; frame++) {
          for (View preview : previews) ((Camera.PreviewCallback) preview).onPreviewFrame(new byte[0], camera);
          shadowOf(Looper.getMainLooper()).idle();
        }
        camera.release();
      } finally {
        ImageScanner.clear();
      }
    }

    /** The top screen's shown, enabled options menu item titled target when no visible view matches it, else null. */
    private android.view.MenuItem menuItem(String target) {
      android.view.Menu menu = shadowOf(top()).getOptionsMenu();
      if (menu == null || visibleViews().stream().anyMatch(v -> target.equals(idName(v)) || text(v).equalsIgnoreCase(target))) return null;
      for (int i = 0; i < menu.size(); i++) {
        android.view.MenuItem item = menu.getItem(i);
        if (item.isVisible() && item.isEnabled() && String.valueOf(item.getTitle()).equalsIgnoreCase(target)) return item;
      }
      return null;
    }

    private View find(String target, boolean byText) {
      for (List<View> views = visibleViews(); ; views = visibleViews()) {
        for (View view : views) if (target.equals(idName(view))) return view;
        if (byText) for (View view : views) if (text(view).equalsIgnoreCase(target)) return view;
        // A button without text (e.g. a toolbar's menu button) by what it says to accessibility.
        if (byText) for (View view : views) if (target.equalsIgnoreCase(String.valueOf(view.getContentDescription()))) return view;
        if (!scrollOn(views)) break;
      }
      throw new IllegalStateException("No visible view with id " + (byText ? "or text " : "") + "'" + target + "'");
    }

    /**
     * Scrolls each list on the screen that can go further on by a screenful, as a user looking
     * for an item beyond its edge would (a list holds views of the items in sight only); false
     * when none can.
     */
    private boolean scrollOn(List<View> views) {
      boolean moved = false;
      for (View view : views) {
        if (view instanceof androidx.recyclerview.widget.RecyclerView && (view.canScrollHorizontally(1) || view.canScrollVertically(1))) {
          view.scrollBy(view.canScrollHorizontally(1) ? view.getWidth() : 0, view.canScrollVertically(1) ? view.getHeight() : 0);
          moved = true;
        }
      }
      shadowOf(Looper.getMainLooper()).idle();
      return moved;
    }

    /**
     * Draws the top screen as a device's frame would (the host draws only when asked): animations
     * that step as they are drawn, such as a motion layout's transitions, move on.
     */
    private void drawFrame() {
      if (stack.isEmpty()) return;
      View decor = top().getWindow().getDecorView();
      if (decor.getWidth() == 0 || decor.getHeight() == 0) return;
      if (frame == null || frame.getWidth() != decor.getWidth() || frame.getHeight() != decor.getHeight()) {
        frame = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
      }
      decor.draw(new Canvas(frame));
    }

    private Bitmap frame;

    private void printScreen() throws Exception {
      System.out.println("ACTIVITY: " + (stack.isEmpty() ? "none" : top().getClass().getName()));
      if (stack.isEmpty()) return;
      List<View> views = visibleViews();
      for (View view : views) if (!text(view).isEmpty()) System.out.println("TEXT: " + text(view).replace('\n', ' '));
      for (View view : views) if (view.isClickable() && view.isEnabled() && idName(view) != null) System.out.println("CLICKABLE: " + idName(view));
      for (View view : views) if (view instanceof android.webkit.WebView) System.out.println("WEB PAGE: " + org.robolectric.Shadows.shadowOf((android.webkit.WebView) view).getLastLoadedUrl());
      View decor = top().getWindow().getDecorView();
      int width = decor.getWidth(), height = decor.getHeight();
      if (width == 0 || height == 0) { // not laid out: lay out at 1080x1920
        width = 1080;
        height = 1920;
        decor.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        decor.layout(0, 0, width, height);
      }
      Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(bitmap);
      decor.draw(canvas);
      for (View root : roots()) { // a dialog over it, centred
        if (root == decor) continue;
        canvas.translate((width - root.getWidth()) / 2f, (height - root.getHeight()) / 2f);
        root.draw(canvas);
      }
      File file = new File(System.getProperty("start.screenshot", "target/start/screen.png")).getAbsoluteFile();
      file.getParentFile().mkdirs();
      try (FileOutputStream out = new FileOutputStream(file)) {
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
      }
      System.out.println("SCREENSHOT: " + file);
    }
  }
}
