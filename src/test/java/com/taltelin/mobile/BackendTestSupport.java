package com.taltelin.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.JobIntentService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowView;

import com.taltelin.mobile.analyticsmanager.AnalyticsManager;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinBanner;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.authentication.ui.AuthenticationActivity;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.http.AbacusHeaderInterceptor;
import com.taltelin.mobile.http.CommonHeaderInterceptor;
import com.taltelin.mobile.http.ErrorHandlingCallAdapter;
import com.taltelin.mobile.http.ErrorReportingInterceptor;
import com.taltelin.mobile.http.LiveDataCallAdapterFactory;
import com.taltelin.mobile.http.ModalityMSLHeaderInterceptor;
import com.taltelin.mobile.http.NetworkModule;
import com.taltelin.mobile.http.TokenHeaderInterceptor;
import com.airbnb.lottie.LottieCompositionFactory;
import com.taltelin.mobile.bootstrap.BootstrapFeaturesIntentService;
import com.taltelin.mobile.cache.BootstrapFeatureCache;
import com.taltelin.mobile.modality.room.ModalityDatabase;
import com.taltelin.mobile.krogerabacus.AbacusModule;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.user.domain.UserScopeIds;
import com.taltelin.mobile.usageanalytics.android.TaltelinMobileAnalyticPublisher;
import com.taltelin.mobile.util.app.ApplicationEnvironmentComponent;
import com.taltelin.stubs.BackendServer;

import org.junit.After;
import org.junit.Before;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import retrofit2.Retrofit;

/**
 * Starts the backend stand-in for each test and points the app at it through its environment
 * setting, as the start command does.
 */
public abstract class BackendTestSupport {

    protected BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        // ButterKnife takes a click only while its static flag is set, and sets it again from a post
        // to the main looper; a test that ended before that post ran (Robolectric drops it) would
        // leave every later ButterKnife click of this process ignored.
        Field clicksEnabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicksEnabled.setAccessible(true);
        clicksEnabled.setBoolean(null, true);
        backend = BackendServer.start();
        QueuedWorkJobScheduler.clear();
        RuntimeEnvironment.getApplication()
                .getSharedPreferences("environment", Context.MODE_PRIVATE)
                .edit().putString("base_url", backend.baseUrl()).commit();
    }

    /**
     * Android creates the app's declared content providers as its process starts (among them the
     * process lifecycle's, which tells the app when it comes to the front); Robolectric creates
     * each only when it is first asked for. The start command does it; a test that needs it does,
     * and lets the process lifecycle see the app leave the front after it (the lifecycle is one per
     * process).
     */
    public static void createContentProviders() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        for (ProviderInfo provider : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            ShadowContentResolver.getProvider(Uri.parse("content://" + provider.authority));
        }
    }

    @After
    public void stopBackend() throws Exception {
        stopAnalyticsSends();
        backend.stop();
        // The modality database is one per process: the next test starts with no modality stored.
        Thread clear = new Thread(() ->
                ModalityDatabase.getInstance(RuntimeEnvironment.getApplication()).clearAllTables());
        clear.start();
        clear.join();
        // Lottie keeps its animation loads per process: a load still in flight when a test ends
        // would never finish for the next test that shows the same animation.
        LottieCompositionFactory.clearCache(RuntimeEnvironment.getApplication());
        // The features fetched last are kept in memory per process too: the next test fetches its own.
        BootstrapFeatureCache.getInstance().clearCache(
                ((TaltelinContextProvider) RuntimeEnvironment.getApplication()).getTaltelinContext());
    }

    /**
     * Each test's Application makes its own usage-analytics scheduler, whose pool threads live on
     * and whose pending sends (after 30 s, retried for up to an hour) would go to a stopped server:
     * the test's pending sends are dropped and its idle threads end.
     */
    private static void stopAnalyticsSends() throws ReflectiveOperationException {
        AnalyticsManager analyticsManager = ((TaltelinContextProvider) RuntimeEnvironment.getApplication())
                .getTaltelinContext().getComponent(AnalyticsManager.class);
        for (Object subscriber : (List<?>) field(field(analyticsManager, "analyticManager"), "subscribers")) {
            if (subscriber instanceof TaltelinMobileAnalyticPublisher) {
                // Not shut down: some of the app's objects outlive their test and still queue.
                ScheduledThreadPoolExecutor executor =
                        (ScheduledThreadPoolExecutor) field(field(subscriber, "scheduler"), "executorService");
                executor.getQueue().clear();
                executor.setCorePoolSize(0);
            }
        }
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** From now on the app's analytics manager hands its events to the returned list (and nowhere else). */
    public static List<com.taltelin.mobile.usageanalytics.AnalyticEvent> captureAnalytics() throws Exception {
        List<com.taltelin.mobile.usageanalytics.AnalyticEvent> sent = new java.util.concurrent.CopyOnWriteArrayList<>();
        AnalyticsManager analyticsManager = ((TaltelinContextProvider) RuntimeEnvironment.getApplication())
                .getTaltelinContext().getComponent(AnalyticsManager.class);
        Field analyticManager = AnalyticsManager.class.getDeclaredField("analyticManager");
        analyticManager.setAccessible(true);
        analyticManager.set(analyticsManager, new com.taltelin.mobile.usageanalytics.AnalyticManager(
                java.util.Collections.singletonList(new com.taltelin.mobile.usageanalytics.AnalyticSubscriber() {
                    @Override
                    public void initialize() {
                    }

                    @Override
                    public void onNewAnalyticEvent(com.taltelin.mobile.usageanalytics.AnalyticEvent event) {
                        sent.add(event);
                    }
                })));
        return sent;
    }

    /** The app's Retrofit as NetworkModule builds it, pointed at the stand-in by the environment setting. */
    public static Retrofit appRetrofit() {
        Context app = RuntimeEnvironment.getApplication();
        TaltelinContext taltelinContext = ((TaltelinContextProvider) app).getTaltelinContext();
        NetworkModule network = new NetworkModule();
        ApplicationEnvironmentComponent environment = new ApplicationEnvironmentComponent(app);
        TaltelinBanner banner = taltelinContext.getBanner();
        return network.provideRetrofit(
                network.provideBaseUrl(environment),
                network.provideOkHttpClient(new ErrorReportingInterceptor(taltelinContext),
                        new CommonHeaderInterceptor(
                                new UserScopeIds(taltelinContext.getComponent(TaltelinUserManagerComponent.class)),
                                app, taltelinContext.getVersion(), banner),
                        new AbacusHeaderInterceptor(
                                AbacusModule.Companion.provideAbacusHelper(app, banner,
                                        AbacusModule.Companion.provideEnvironment(environment)),
                                taltelinContext.getComponent(ConfigurationComponent.class)),
                        new TokenHeaderInterceptor(app, taltelinContext.getComponent(TaltelinUserManagerComponent.class))),
                new ErrorHandlingCallAdapter.Factory(),
                new LiveDataCallAdapterFactory(),
                new ModalityMSLHeaderInterceptor(taltelinContext));
    }

    /**
     * Runs the work the app queued for its job intent services (JobIntentService.enqueueWork), as
     * the system would: each work item's service is created, handles it on a background thread and
     * is destroyed; replies reach the main looper when it next runs. Returns whether any work ran.
     */
    public static boolean runQueuedWork() {
        boolean any = false;
        QueuedWorkJobScheduler.Work work;
        while ((work = QueuedWorkJobScheduler.take()) != null) {
            any = true;
            try {
                ServiceController<? extends JobIntentService> service = Robolectric.buildService(
                        Class.forName(work.service.getClassName()).asSubclass(JobIntentService.class)).create();
                Method handle = JobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
                handle.setAccessible(true);
                Intent intent = work.intent;
                FutureTask<Object> worker = new FutureTask<>(() -> handle.invoke(service.get(), intent));
                new Thread(worker).start();
                try {
                    worker.get();
                } finally {
                    service.destroy();
                }
            } catch (ExecutionException e) {
                Throwable cause = e.getCause() instanceof InvocationTargetException ? e.getCause().getCause() : e.getCause();
                if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                throw new IllegalStateException("The queued work failed", cause);
            } catch (ReflectiveOperationException | InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return any;
    }

    /**
     * Signs in through the app's sign-in screen, as a customer does, and waits for its answer;
     * returns the screen (finishing once signed in, else showing the error).
     */
    protected static AuthenticationActivity signInAs(String email, String password) throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        AuthenticationActivity signIn = Robolectric.buildActivity(AuthenticationActivity.class,
                AuthenticationActivity.buildIntent(app)).setup().get();
        // A password sign-in needs no features: the features fetch the screen starts is left
        // unrun (openSignIn runs it), so the started services a test looks at are its own.
        Intent fetch = shadowOf(signIn).peekNextStartedService();
        if (fetch != null && BootstrapFeaturesIntentService.class.getName().equals(fetch.getComponent().getClassName())) {
            shadowOf(signIn).getNextStartedService();
        }
        ((EditText) signIn.findViewById(R.id.email)).setText(email);
        ((EditText) signIn.findViewById(R.id.password)).setText(password);
        ShadowView.clickOn(signIn.findViewById(R.id.signInButton));
        TextView error = signIn.findViewById(R.id.authentication_error);
        waitUntil(() -> signIn.isFinishing() || error.getText().length() > 0);
        return signIn;
    }

    /** Opens home's side menu with its menu button and taps the item, as a customer does. */
    protected static void tapSideMenuItem(Activity home, int id) {
        ShadowView.clickOn(home.findViewById(R.id.side_menu_button));
        ShadowView.clickOn(home.findViewById(id));
    }

    /**
     * Opens the app's sign-in screen and runs, as the system would, the features fetch it starts
     * when none are cached: the form's ways of signing in (forgotten password, fingerprint) follow
     * the features.
     */
    protected static AuthenticationActivity openSignIn() throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        AuthenticationActivity signIn = Robolectric.buildActivity(AuthenticationActivity.class,
                AuthenticationActivity.buildIntent(app)).setup().get();
        Intent fetch = shadowOf(signIn).getNextStartedService();
        if (fetch != null) {
            Robolectric.buildIntentService(BootstrapFeaturesIntentService.class, fetch).create().handleIntent();
            TaltelinContext taltelinContext = ((TaltelinContextProvider) app).getTaltelinContext();
            waitUntil(() -> BootstrapFeatureCache.getInstance().getCachedData(taltelinContext) != null);
        }
        return signIn;
    }

    /** Runs the main looper until the condition holds: backend calls finish on other threads. */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        waitUntil(condition, null);
    }

    /**
     * Runs the main looper until the condition holds, moving its clock on by clockStep a turn
     * (none: only what is due runs). With a step, animation frames come with the clock (the
     * choreographer is paused meanwhile, and asks for frames at once afterwards), so an animation
     * plays near real speed.
     */
    protected static void waitUntil(BooleanSupplier condition, Duration clockStep) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        boolean paced = clockStep != null;
        if (paced) ShadowChoreographer.setPaused(true);
        try {
            while (!condition.getAsBoolean()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("Timed out waiting for the screen to update");
                }
                Thread.sleep(10);
                if (clockStep == null) {
                    shadowOf(Looper.getMainLooper()).idle();
                } else {
                    shadowOf(Looper.getMainLooper()).idleFor(clockStep);
                }
            }
        } finally {
            if (paced) ShadowChoreographer.setPaused(false);
        }
    }
}
