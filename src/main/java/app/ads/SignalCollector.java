/*
 * Gathers device, session and touch signals into an AdSignals builder for ad requests by running
 * batches of Callable tasks on the shared config's executor under a flag-controlled timeout. A
 * single AdConfig is created under a lock and, if ready, gets a set of reflective methods
 * registered by string-pair keys, some only when feature flags are on; the touch and stack helpers
 * later look these up by the same pairs and invoke them statically. initialize, guarded by a
 * static flag, creates the shared connectivity, scroll and frame-timing helpers, and each collect
 * method stamps those helpers before filling a fresh builder. fillSignals snapshots the touch
 * state inherited from SignalsBase under the instance monitor, then queues collector tasks, while
 * buildCollectors supplies the task list for the view-less path. Flags come from ClientSingletons,
 * and in several places an IllegalStateException from reading them counts as disabled.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.internal.ads.zzapx;

import adclient.ClientSingletons;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Per-slot state (slot id, refresh choice, click tracker, clicked views) lives in instances, while
 * the config, trackers and timers are static and shared by every instance, so initialize affects
 * all collectors at once.
 */
public class SignalCollector extends SignalsBase {
    /**
     * Created lazily by trackView from the shared config; fillSignals hands this reference to
     * ClickSignalTask, so it is null there if trackView never ran on this instance.
     */
    public ClickTracker clickTracker;
    /**
     * Start time in whole seconds, set by initialize and passed to SessionTimeTask in both task
     * lists; for example 12_345_678 ms becomes 12_345.
     */
    public static long startTimeSeconds;

    /**
     * Monitor for creating sharedConfig, separate from the class monitor held by the synchronized
     * initialize; since initialize calls getOrCreateConfig, that path takes the class monitor
     * first and this one second.
     */
    public static final Object lock = new Object();

    /**
     * Copied into each builder; collectSignals and collectSignalsNoView skip it when empty, while
     * collectClickSignals sets it unchecked.
     */
    public final String slotId;
    /**
     * Reaches AdConfig.create only on the call that actually creates the shared config; once
     * sharedConfig exists this value changes nothing there.
     */
    public boolean forceRefresh = false;

    /**
     * Raw map passed to ViewCacheSignalTask when fillSignals runs with addClickSignals false; this
     * class itself never adds entries.
     */
    public final HashMap clickedViews = new HashMap();
    /**
     * Created only when timing signals were on during initialize; the collect methods and
     * fillSignals dereference it whenever that flag is on at call time.
     */
    public static FrameTimer frameTimer;
    /**
     * Guard for initialize, read and written only inside that class-synchronized method.
     */
    public static boolean initialized;
    /**
     * Built by initialize when scroll tracking is on and the executor exists; collect methods
     * stamp lastRequestTime and buildCollectors derives durations from it.
     */
    public static ScrollTracker scrollTracker;
    /**
     * Wraps the system ConnectivityManager; stays null when network signals were off or initialize
     * got a null context, and is passed as it is to NetworkSignalTask.
     */
    public static ConnectivityMonitor connectivityMonitor;

    /**
     * Stores per-slot settings only; shared state comes from initialize and getOrCreateConfig.
     */
    public SignalCollector(Context context, String slotId, boolean forceRefresh) {
        super(context);

        this.slotId = slotId;
        this.forceRefresh = forceRefresh;
    }

    /**
     * Double-checked creation: the unlocked read returns at once when the config exists, and the
     * second check under lock keeps two threads from both creating and registering. A config that
     * is not ready is still stored, so registration is not retried on later calls while the field
     * stays set.
     */
    public static AdConfig getOrCreateConfig(Context context, boolean forceRefresh) {
        if (SignalsBase.sharedConfig != null)
            return SignalsBase.sharedConfig;

        synchronized (lock) {
            if (SignalsBase.sharedConfig == null) {
                AdConfig config = AdConfig.create(context, forceRefresh);
                // Registration happens only for a ready config; otherwise lookups such as the one
                // in parseTouchSignal find nothing registered by this method.
                if (config.ready) {
                    boolean extraSignalEnabled = false;
                    // An IllegalStateException while reading the flag is caught and leaves the
                    // feature off, so an unreadable flag store only drops optional methods instead
                    // of failing config creation.
                    try {
                        extraSignalEnabled = (Boolean) ClientSingletons.instance.flags.get(Flags.EXTRA_SIGNAL_ENABLED);
                    } catch (IllegalStateException e) {
                        // Treat as disabled.
                    }
                    if (extraSignalEnabled) {
                        // Each registerMethod call takes two opaque strings followed by the target
                        // method's parameter types; call sites pass the same two strings,
                        // verbatim, to getMethod to find it again.
                        config.registerMethod("ur1wWzm07KFp5aj44TDEIuUjbS9V6NavcHSiG0lHHU"
                                        + "/yG6yEidWR82DFCwTKHto2",
                                "aSmJl4c7CtVz9JkeIcDBZ/Kj6vqkLQFZbUZtU+ukuRE=");
                    }
                    config.registerMethod("efrQ0sGKVYMZW222BEFL753MyP31799kJQMPn+z3445g6t5BZAI"
                                    + "/4KPq2lgXOGx0",
                            "smhLPQPq7weYjJLs6xPWVlgiXzbAC98JrYvOQNZxzJw=",
                            Context.class);
                    config.registerMethod("ezKyjV3pOxcjnhuTjOa0zu2Qumx85QXNvimBfLEmLlZ1QK7OFsHn9wdgYUBC"
                                    + "+DkJ",
                            "9O91vB1Tx9irEYi74QELIN/uUM8eeAPrUe0OXG+Z3Dw=",
                            Context.class);
                    config.registerMethod("dX8O7KFxpFHvHTEglHpabAlxiF9wrSXFtXmKRiAAlQ6vwtxfJ9OzCN5Dm"
                                    + "XOjUTzj",
                            "+diyU/bpyHg6Xi3D3C1g9qFO8Ya8FfqAl++5pCurr0g=",
                            Context.class);
                    config.registerMethod("ZV9U0l8aL3rTBjn3du012qEmEskFPzzotaDLbJmmEQ"
                                    + "/UygzvinL1gumMP7vPjKMu",
                            "UB6izthNGkb9mDaaKtCvSHOLckOvnhducGpg9uutpdE=",
                            Context.class);
                    config.registerMethod("GyeRat2zLI9hScUPGMz8e7polUWzH42M3yBHu3HZQpwGal8"
                                    + "+50vO7eslb08SK/z6",
                            "7YtFY5QRVkLJZVhTNTBLAp+guD8cYvxZQy6BTY/NW80=",
                            Context.class);
                    config.registerMethod("X52sOr+z2dkRiqEfj0JCiv4khay5Ubecv8CORCgDudzKbgnEYauTP+ic"
                                    + "Q02q2Lyb",
                            "UEtCQmcBwh78/XlySMsHk7K32uWtJGoH8yaeXIT4xKk=",
                            Context.class, Boolean.TYPE);
                    config.registerMethod("wHXNuJsnEPeUIoPjzVbNaOIrgZaCPvLBa5jFMi"
                                    + "+xR+AHripU4UOYB4r4La1FMKf1",
                            "8g8I9/yJ4sMtBv7RWsXSe3kpg3ggblAtureMpDSND9c=", Context.class);
                    config.registerMethod("+PUe/Bo89sf2G34aqO00rRzaKsq7o0OpS4NDwAq"
                                    + "+eG8N0KPCavOqSF+z8gJXCwO2",
                            "Bd5IFk6kNrCkVEpdpKkEYWZDDQNV1mGphKAE6kcemAk=",
                            Context.class);
                    // Pair looked up by parseTouchSignal, which invokes with a MotionEvent and a
                    // DisplayMetrics, matching the parameter types listed here.
                    config.registerMethod("YOt2rPf15iaFmqHrSpksDlkdxkb9Z8ASlEC7aJeNpzmARbcud+8hDO+lF6aeg"
                                    + "7Jx",
                            "w2u7TuerK/cXHHPrEAqT7kMcga9z/bm6+Y1x2Wl49NE=",
                            MotionEvent.class, DisplayMetrics.class);
                    // Pair looked up by getTouchSignal, which invokes with the same MotionEvent
                    // and DisplayMetrics argument types.
                    config.registerMethod("8U29xB8vP7qtpy9wpOB9nqt0dCjM1KMzQCqlYFG2"
                                    + "+YApy1sXZlgQQuJ+BoLl6Zy2",
                            "vGSfq25ymobe+rC3z1hsfVZyyOP6KQkpXCDfz8C01Uk=",
                            MotionEvent.class, DisplayMetrics.class);
                    config.registerMethod("g0cc3VvJbYAR57k2qQYdGvr+10wWSMli"
                                    + "hs14ZSzWao6D72zqBuS6lCyY4eN0VncH",
                            "A/1/a6cIunjVKcfjTWaUhF/YC+ghW2/pRPm2wEgQDUY=");
                    config.registerMethod("W3cYR57HocoUayVoABE2BF3MJDmtK45XFvy8sWu4ahUv/YsEqLw65v"
                                    + "vRvEkdWRkq",
                            "3wisutPL8V5I7U+JRgu2Rx7Yt0udQY14uQUHIS7jZH4=");
                    config.registerMethod("JP5H9PPJmAWcf4FaXFdNakNRdvCELrTIQ6V0B0bc6z5sa29yXPGH8"
                                    + "G/SRqf6/0S5",
                            "JW+D/gWeuvzT6dYn+JvBYaCHrWIG87Ej+hI1xuigJj4=");
                    config.registerMethod("JFacTOyifZMgHmUMozEaYJZEslhrB+gkhyvja41WXT"
                                    + "/3Xd5HNxr7XgX+vM3U2jVQ",
                            "gmUQeTZ9jHJIBKzuN44Ocb+F6ukcbzrZbb+8U2D9Q9w=");
                    config.registerMethod("FE/AwvPuS2fVDyEQbSdeH3H7qMmNGiOFbKbz"
                                    + "/uglhL4C6tgzSeGZcKtsh8101K/2",
                            "40mOpolDwUSdywGWVsx9l/cXaPvX6x+o+DJlhE/I0ws=");
                    config.registerMethod("KuFXpBIAADlHPMjF5HivY4oJcHNfseRSNYALRPTYaAmSmzNTk7rKLZFE"
                                    + "LHesRCvn",
                            "UZGFkWtrNbG9tkZL3xtMvcN4I89GfWp9Jqm1wyxmfAk=");
                    config.registerMethod("J6HEHKlEEISOomS0uI84+pwD+TSU6YR14n8a7UQ8xGc7TIkdzfRNq0F8"
                                    + "NiTFMYqG",
                            "MWD6PKVs7wAtdUsgGqCu8K2pvOVLdW4SQRmN5rdNWB4=",
                            Context.class, Boolean.TYPE, String.class);
                    // Pair looked up by getStackSignal, which passes the stack trace array as its
                    // single argument.
                    config.registerMethod("6L2bIQR1BewY+P/NQil+VcuWc9NkgBa/lq9+B5Gx29KDlcEYwRUUSNFvl"
                                    + "iEp9pfx",
                            "xKSEepGlK8LZ26KBDey0tBOLXuc56JuSzqpQyDMOf0w=",
                            StackTraceElement[].class);
                    config.registerMethod("jHwhbFtZnbxXGll7f4Qz7IS7rpFvtO8LKs500U9PfgI2AYA9nrNA0JDQ"
                                    + "r1FOVsE9",
                            "c8hdMuFdaXtI4fFop186sCRd5/KOG4cdyZ+xNY3PsfI=",
                            View.class, DisplayMetrics.class, Boolean.TYPE, Boolean.TYPE);
                    config.registerMethod("vZBYw36LWU4tAHl10BlyIFROJ76C1WM/kBGhZqDCtMcGTJmyTV+Lx"
                                    + "g3Q3kwfCDaA",
                            "LHgtWvkS0fO4xwN9l9mE2rAscqCyIu6kq0lFWaqfbc0=",
                            Context.class, Boolean.TYPE);
                    config.registerMethod("EFZLS4uREaKFkVXz6d7qSxUiV4LbdbgCoLJZmMBl2bz+U8kZYxcstU"
                                    + "/iujm/c3Wr",
                            "BoRRGEGPsG6YJKVeeMVn7T7mQYz+rhafUZuy1yYDYXk=",
                            View.class, Activity.class, Boolean.TYPE);
                    config.registerMethod("VYg0dczIfAzS1Cd7CbiPsYIQnpshmkg1blOxouWQAoGj3FH"
                                    + "CVsSLsfvLggtJTdcO",
                            "a8oRpbLVfkLNvUbD17tXEpeGDRGssZCqsUMTWftFRpY=",
                            Long.TYPE);
                    config.registerMethod("O4OWFWPTCXIb/OuL2Ic6R7ixCxyHC7sSYDan4a9I7rDNiyyvhyS2rS"
                                    + "IwqkQ7iQHo",
                            "OtaoYhfdrMo/gWTZdtPBF9iGK0YYSc26zwUNAH7zXzs=");
                    // Same guarded read; buildCollectors also queues InstallSignalTask under this
                    // flag.
                    boolean contextSignalEnabled = false;
                    try {
                        contextSignalEnabled = (Boolean) ClientSingletons.instance.flags.get(Flags.CONTEXT_SIGNAL_ENABLED);
                    } catch (IllegalStateException e) {
                        // Treat as disabled.
                    }
                    if (contextSignalEnabled) {
                        config.registerMethod("Nk5qwHTVr7ONwI7KuwXDX+LZXf0z+2cvk1rL5NC2NR2eieW4cznZ5w15"
                                        + "N3PwtmPS",
                                "Oaiaupg00C2L4p2Fuhs9NquZDLTrPhq134EDjywyKio=",
                                Context.class);
                    }

                    config.registerMethod("ZEsXOnlpYhDBP1xkKzTakk0Wb9XBivYmxmhYb3m/18PiQqUjeujGBbujmpHosEJp",
                            "6sAfWErxAzpeNBoOVGhPVeduSI41+fJmQOIR3IUPyAQ=",
                            Context.class);

                    // The SDK check short-circuits, so on API levels below 26 the flag is not read
                    // at all.
                    boolean networkSignalsEnabled = false;
                    try {
                        networkSignalsEnabled = Build.VERSION.SDK_INT >= 26
                                && ((Boolean) ClientSingletons.instance.flags.get(Flags.NETWORK_SIGNALS_ENABLED));
                    } catch (IllegalStateException e) {
                        // Treat as disabled.
                    }
                    // NetworkSignalTask in buildCollectors is queued under the same flag with its
                    // own SDK check.
                    if (networkSignalsEnabled) {
                        config.registerMethod("vVogmLD98wXO8SDX0O3mUofRdc3agqOqtvjJar0Q4H3nZR+EGP0W3UT3"
                                        + "tXFRsUUo",
                                "l3X/SFa5REiUSb5IbqVbDbXbO9hf7sVRLLGxhFyYSmA=",
                                NetworkCapabilities.class, Long.TYPE, Long.TYPE);
                    }

                    boolean timingSignalsEnabled = false;
                    try {
                        timingSignalsEnabled = (Boolean) ClientSingletons.instance.flags.get(Flags.TIMING_SIGNALS_ENABLED);
                    } catch (IllegalStateException e) {
                        // Treat as disabled.
                    }
                    // Timing method takes four long values; fillSignals queues TimingSignalTask
                    // under the same flag on its click path.
                    if (timingSignalsEnabled) {
                        config.registerMethod("8szVV9OLAUXKTtF/GFMOBTTcSm1fwtCwbYM/rGkpLd4sdq98WrmGpNG1"
                                        + "eQ62Zbo2",
                                "8E0ratxEIarjkdsT8O8pezFhOnywQdco8RS4h9qrZxs=",
                                Long.TYPE, Long.TYPE, Long.TYPE, Long.TYPE);
                    } else {
                        // The view method is only registered while timing signals are off.
                        boolean viewSignalsEnabled = false;
                        try {
                            viewSignalsEnabled = (Boolean) ClientSingletons.instance.flags.get(Flags.VIEW_SIGNALS_ENABLED);
                        } catch (IllegalStateException e) {
                            // Treat as disabled.
                        }
                        if (viewSignalsEnabled) {
                            config.registerMethod("QjmBAj+w/QsWDLeiR/0A5sQyUjAG8/BPt0pqvO0qdB7wzH2WEWnSQr6wwuXj6lao",
                                    "PuAnmTwAnP6hItOaQwVSn7gxgN2FdviXzl1kBqR8dss=",
                                    long[].class, Context.class, View.class);
                        }
                    }
                }
                // Stored whether ready or not; this first result is what later calls return.
                SignalsBase.sharedConfig = config;
            }
        }

        return SignalsBase.sharedConfig;
    }

    /**
     * Looks up the first touch method, invokes it with a null receiver (a static method) and wraps
     * the returned string in SignalResult. A missing method or a null event throws zzapx before
     * invoking, and reflection failures are rethrown as zzapx with the cause, so callers catch
     * only zzapx.
     */
    public static SignalResult parseTouchSignal(
            AdConfig config, MotionEvent motionEvent, DisplayMetrics displayMetrics)
            throws zzapx {
        Method cachedMethod = config.getMethod("YOt2rPf15iaFmqHrSpksDlkdxkb9Z8ASlEC7aJeNpzmARbcud"
                + "+8hDO+lF6aeg7Jx", "w2u7TuerK/cXHHPrEAqT7kMcga9z/bm6+Y1x2Wl49NE=");
        if (cachedMethod == null || motionEvent == null) {
            throw new zzapx();
        }
        try {
            return new SignalResult(
                    (String) cachedMethod.invoke(null, motionEvent, displayMetrics));
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new zzapx(e);
        }
    }

    /**
     * Flag reads here have no IllegalStateException guard, unlike getOrCreateConfig, so such an
     * exception propagates, initialized stays false and a later call repeats the setup.
     */
    public static synchronized void initialize(Context context, boolean forceRefresh) {
        if (!initialized) {
            startTimeSeconds = System.currentTimeMillis() / 1000;
            // May return a config that already exists, in which case forceRefresh is ignored.
            SignalsBase.sharedConfig = getOrCreateConfig(context, forceRefresh);
            // Only decides whether to create the monitor; buildCollectors passes whatever is here,
            // null or not, to NetworkSignalTask.
            if ((Boolean) ClientSingletons.instance.flags.get(Flags.NETWORK_SIGNALS_ENABLED)) {
                connectivityMonitor = (context == null)
                        ? null
                        : new ConnectivityMonitor(
                                (ConnectivityManager)
                                        context.getSystemService(Context.CONNECTIVITY_SERVICE));
            }
            // Needs the executor as well as the flag; without it scrollTracker stays null and the
            // collect methods skip the stamp.
            if (((Boolean) ClientSingletons.instance.flags.get(Flags.SCROLL_TRACKING_ENABLED))
                    && SignalsBase.sharedConfig.executor != null) {
                scrollTracker = new ScrollTracker(
                        context, SignalsBase.sharedConfig.executor, ScrollTracker.DEFAULT_NAMES);
            }
            // frameTimer is created only here; later code that checks the same flag uses it
            // directly.
            if (((Boolean) ClientSingletons.instance.flags.get(Flags.TIMING_SIGNALS_ENABLED))) {
                frameTimer = new FrameTimer();
            }
            // Set after all helpers, so an exception in any step above leaves the guard false.
            initialized = true;
        }
    }

    /**
     * Blocks the caller until every task finishes or the timeout elapses;
     * ExecutorService.invokeAll cancels tasks still running at the timeout. Returns at once with
     * no config, no executor or an empty list. Tasks write into the builder themselves and the
     * futures are dropped, so task exceptions never surface here.
     */
    public static final void runTasks(List list) {
        AdConfig config = SignalsBase.sharedConfig;
        if (config == null) {
            return;
        }
        ExecutorService executorService = config.executor;
        if (executorService == null) {
            return;
        }
        if (!list.isEmpty()) {
            try {
                // TASK_TIMEOUT_MS is one budget for the whole batch, not per task: with 1000 and
                // twenty tasks, all of them share the same one second.
                executorService.invokeAll(list,
                        ((Long) ClientSingletons.instance.flags.get(Flags.TASK_TIMEOUT_MS)).longValue(), TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                // An interrupt during the wait is logged with its full stack trace under tag "ma"
                // and the method returns normally, keeping whatever the tasks already wrote.
                StringWriter writer = new StringWriter();
                e.printStackTrace(new PrintWriter(writer));
                String stackTrace = writer.toString();
                Log.d("ma", String.format("class methods got exception: %s", new Object[]{stackTrace}));
            }
        }
    }

    /**
     * Gives the view to the click tracker when click tracking is on; the tracker is built from
     * sharedConfig, so the shared config must already exist before the first call.
     */
    @Override
    public final void trackView(View view) {
        if (!((Boolean) ClientSingletons.instance.flags.get(Flags.CLICK_TRACKING_ENABLED))) {
            return;
        }
        // Built once per instance; later views go to the same tracker.
        if (clickTracker == null) {
            AdConfig config = SignalsBase.sharedConfig;
            clickTracker = new ClickTracker(config.appContext, config.trackingOption);
        }
        clickTracker.track(view);
    }

    /**
     * Invokes the stack method registered under the matching pair and returns the long that
     * StackSignal parses from its string result. Reads sharedConfig directly rather than creating
     * it; a missing method or null array throws zzapx.
     */
    @Override
    public final long getStackSignal(StackTraceElement[] stackTrace) throws zzapx {
        AdConfig config = SignalsBase.sharedConfig;

        Method cachedMethod = config.getMethod("6L2bIQR1BewY+P/NQil+VcuWc9NkgBa/lq9+B5Gx29KDl"
                + "cEYwRUUSNFvliEp9pfx", "xKSEepGlK8LZ26KBDey0tBOLXuc56JuSzqpQyDMOf0w=");
        if (cachedMethod == null || stackTrace == null) {
            throw new zzapx();
        }

        try {
            // The array is wrapped in an Object[] so reflection passes it as one argument; passed
            // bare, its elements would be spread as the varargs list.
            return new StackSignal((String) cachedMethod.invoke(null, new Object[]{stackTrace})).value;
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new zzapx(e);
        }
    }

    /**
     * View-based request: stamps the scroll and frame trackers, sets the slot id, then fills touch
     * data and runs collectors with addClickSignals true. The builder is returned after runTasks,
     * so fields from tasks that beat the timeout are already set.
     */
    @Override
    public final AdSignalsBuilder collectSignals(Context context, View activityView, Activity activity) {
        ScrollTracker mScrollTracker = scrollTracker;
        // buildCollectors reads lastRequestTime only when started is true, so an unstarted tracker
        // needs no stamp.
        if (mScrollTracker != null && mScrollTracker.started) {
            mScrollTracker.lastRequestTime = System.currentTimeMillis();
        }
        if (((Boolean) ClientSingletons.instance.flags.get(Flags.TIMING_SIGNALS_ENABLED))) {
            FrameTimer mFrameTimer = frameTimer;
            // Shifts the last view time down before taking a new uptime reading, keeping the two
            // latest view requests; readings 5000 then 7200 leave previousViewTime 5000 and
            // lastViewTime 7200.
            mFrameTimer.previousViewTime = mFrameTimer.lastViewTime;
            mFrameTimer.lastViewTime = SystemClock.uptimeMillis();
        }

        AdSignalsBuilder adSignals = AdSignals.newBuilder();
        if (!TextUtils.isEmpty(this.slotId)) {
            adSignals.setSlotId(this.slotId);
        }
        // Goes through getOrCreateConfig, so the config is created here if initialize has not done
        // so yet.
        fillSignals(getOrCreateConfig(context, this.forceRefresh), adSignals, activityView, activity, true);
        return adSignals;
    }

    /**
     * Context-only request: no touch data and no view tasks; the task list comes from
     * buildCollectors and runs only when the config has an executor, otherwise the builder returns
     * holding just the slot id.
     */
    @Override
    public final AdSignalsBuilder collectSignalsNoView(Context context) {
        ScrollTracker mScrollTracker = scrollTracker;
        if (mScrollTracker != null && mScrollTracker.started) {
            mScrollTracker.lastRequestTime = System.currentTimeMillis();
        }
        if (((Boolean) ClientSingletons.instance.flags.get(Flags.TIMING_SIGNALS_ENABLED))) {
            FrameTimer mFrameTimer = frameTimer;
            // Same two-slot shift as collectSignals but on the context timestamps, so view and
            // context requests are timed separately.
            mFrameTimer.previousContextTime = mFrameTimer.lastContextTime;
            mFrameTimer.lastContextTime = SystemClock.uptimeMillis();
        }

        AdSignalsBuilder adSignals = AdSignals.newBuilder();
        if (!TextUtils.isEmpty(this.slotId)) {
            adSignals.setSlotId(this.slotId);
        }
        AdConfig config = getOrCreateConfig(context, this.forceRefresh);
        if (config.executor != null) {
            runTasks(buildCollectors(
                    config, context, adSignals));
        }
        return adSignals;
    }

    /**
     * Click path: hands the click to frameTimer instead of shifting timestamps, and fills with
     * addClickSignals false so fillSignals adds the view-cache and timing tasks instead of
     * ClickSignalTask.
     */
    @Override
    public final AdSignalsBuilder collectClickSignals(
            Context context, View activityView, Activity activity) {
        ScrollTracker mScrollTracker = scrollTracker;
        if (mScrollTracker != null && mScrollTracker.started) {
            mScrollTracker.lastRequestTime = System.currentTimeMillis();
        }
        if (((Boolean) ClientSingletons.instance.flags.get(Flags.TIMING_SIGNALS_ENABLED))) {
            frameTimer.recordClick(context, activityView);
        }
        AdSignalsBuilder adSignals = AdSignals.newBuilder();
        // Unlike the other two collect methods, the slot id is set without an emptiness check.
        adSignals.setSlotId(this.slotId);
        fillSignals(getOrCreateConfig(context, this.forceRefresh), adSignals, activityView, activity, false);
        return adSignals;
    }

    /**
     * Same lookup-and-invoke pattern as parseTouchSignal but with the second touch method, the
     * shared config and the displayMetrics field from SignalsBase; fillSignals uses its result for
     * the TouchSignals summary rather than the top-level touch fields.
     */
    @Override
    public final SignalResult getTouchSignal(MotionEvent motionEvent)
            throws zzapx {
        AdConfig config = SignalsBase.sharedConfig;
        Method cachedMethod = config.getMethod("8U29xB8vP7qtpy9wpOB9nqt0dCjM1KMzQCqlYFG2"
                + "+YApy1sXZlgQQuJ+BoLl6Zy2", "vGSfq25ymobe+rC3z1hsfVZyyOP6KQkpXCDfz8C01Uk=");
        if (cachedMethod == null || motionEvent == null) {
            throw new zzapx();
        }
        try {
            return new SignalResult((String)
                    cachedMethod.invoke(null, motionEvent, displayMetrics));
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new zzapx(e);
        }
    }

    /**
     * Builds the task list for the view-less path; every task gets the same config, builder and
     * task id. When the config isn't ready it sets error flag 16384 and returns an empty list,
     * which makes runTasks a no-op.
     */
    public ArrayList
    buildCollectors(AdConfig config, Context context, AdSignalsBuilder adSignals) {
        // Read once and shared by every task in this batch.
        int cachedJf = config.getTaskId();
        ArrayList collectors = new ArrayList();
        if (!config.ready) {
            adSignals.setErrorFlags(16384);
            return collectors;
        }
        collectors.add(new ContextSignalTask(config, adSignals, cachedJf, context));
        collectors.add(new SessionTimeTask(config, adSignals, startTimeSeconds, cachedJf));
        collectors.add(new DeviceSignalTask(config, adSignals, cachedJf));
        collectors.add(new BatterySignalTask(config, adSignals, cachedJf));
        collectors.add(new ScreenSignalTask(config, adSignals, cachedJf));
        collectors.add(new PackageSignalTask(config, adSignals, cachedJf, context));
        collectors.add(new BuildSignalTask(config, adSignals, cachedJf));
        collectors.add(new CpuSignalTask(config, adSignals, cachedJf));
        collectors.add(new EmulatorSignalTask(config, adSignals, cachedJf));
        collectors.add(new TimeZoneSignalTask(config, adSignals, cachedJf));
        collectors.add(new MemorySignalTask(config, adSignals, cachedJf));
        collectors.add(new LocaleSignalTask(config, adSignals, cachedJf));
        collectors.add(new OrientationSignalTask(config, adSignals, cachedJf));
        collectors.add(new DebugSignalTask(config, adSignals, cachedJf));
        collectors.add(new AudioSignalTask(config, adSignals, cachedJf));
        // Both durations default to -1, which is what the task receives when no scroll tracker
        // exists.
        if (Build.VERSION.SDK_INT >= 24
                && ((Boolean) ClientSingletons.instance.flags.get(Flags.NETWORK_SIGNALS_ENABLED))) {
            long scrollDuration = -1;
            long connectionDuration = -1;
            ScrollTracker mScrollTracker = scrollTracker;
            if (mScrollTracker != null) {
                if (mScrollTracker.started) {
                    // Time from tracker start to the latest request stamp: startTime 1000 and
                    // lastRequestTime 4500 give 3500.
                    scrollDuration = mScrollTracker.lastRequestTime - mScrollTracker.startTime;
                }
                // Read, then reset to -1, so each recorded value goes into one batch only; a
                // second call before the tracker records again sends -1.
                connectionDuration = mScrollTracker.lastDuration;
                mScrollTracker.lastDuration = -1;
            }
            collectors.add(new NetworkSignalTask(
                    config, adSignals, cachedJf, connectivityMonitor, scrollDuration, connectionDuration));
        }
        if (((Boolean) ClientSingletons.instance.flags.get(Flags.CONTEXT_SIGNAL_ENABLED))) {
            collectors.add(new InstallSignalTask(config, adSignals, cachedJf));
        }
        collectors.add(new UptimeSignalTask(config, adSignals, cachedJf));
        if (((Boolean) ClientSingletons.instance.flags.get(Flags.ADDITIONAL_TASK_ENABLED))) {
            collectors.add(new AccessibilitySignalTask(config, adSignals, cachedJf));
        }

        return collectors;
    }

    /**
     * Works in two stages: under this instance's monitor it copies inherited touch state (last
     * event, counters, start and end points, recorded events) into top-level fields, a
     * TouchSignals summary and move entries, then it queues collector tasks and runs them. When
     * the config isn't ready only error flag 16384 and a single BaseSignalTask are used.
     * addClickSignals picks the click-tracker task or the view-cache and timing tasks.
     */
    public final void fillSignals(
            AdConfig config, AdSignalsBuilder adSignals, View activityView,
            Activity activity, boolean addClickSignals) {
        List futures = null;
        if (!config.ready) {
            adSignals.setErrorFlags(16384);
            // Even in this case the BaseSignalTask still runs, provided the config has an
            // executor.
            futures = Arrays.asList(new Callable[]{
                    new BaseSignalTask(config, adSignals)
            });
        } else {
            // The touch fields are read in sequence under this monitor, so updates made while
            // holding the same monitor cannot interleave with this snapshot.
            synchronized (this) {
                // Fill Click signals
                try {
                    SignalResult signals = parseTouchSignal(
                            config, this.lastMotionEvent, displayMetrics);
                    Long touchX = signals.x;
                    if (touchX != null) {
                        long v = touchX.longValue();
                        // Repeated before every setter, as in protobuf-lite builders: once build
                        // has been called, copyOnWrite copies the instance first, so a message
                        // already built is not changed by later sets.
                        if (adSignals.isBuilt) {
                            adSignals.copyOnWrite();
                            adSignals.isBuilt = false;
                        }
                        AdSignals.setTouchX((AdSignals) adSignals.instance, v);
                    }
                    Long touchY = signals.y;
                    if (touchY != null) {
                        long v = touchY.longValue();
                        if (adSignals.isBuilt) {
                            adSignals.copyOnWrite();
                            adSignals.isBuilt = false;
                        }
                        AdSignals.setTouchY((AdSignals) adSignals.instance, v);
                    }
                    Long touchTime = signals.eventTime;
                    if (touchTime != null) {
                        long v = touchTime.longValue();
                        if (adSignals.isBuilt) {
                            adSignals.copyOnWrite();
                            adSignals.isBuilt = false;
                        }
                        AdSignals.setTouchTime((AdSignals) adSignals.instance, v);
                    }
                    // extendedSignals adds pressure and size; without it only x, y and time are
                    // copied.
                    if (extendedSignals) {
                        Long touchPressure = signals.pressure;
                        if (touchPressure != null) {
                            long v = touchPressure.longValue();
                            if (adSignals.isBuilt) {
                                adSignals.copyOnWrite();
                                adSignals.isBuilt = false;
                            }
                            AdSignals.setTouchPressure((AdSignals) adSignals.instance, v);
                        }
                        Long touchSize = signals.size;
                        if (touchSize != null) {
                            long v = touchSize.longValue();
                            if (adSignals.isBuilt) {
                                adSignals.copyOnWrite();
                                adSignals.isBuilt = false;
                            }
                            AdSignals.setTouchSize((AdSignals) adSignals.instance, v);
                        }
                    }
                } catch (zzapx e) {
                    // Touch fields stay unset.
                }
                // The summary message is attached to adSignals below even when none of its fields
                // end up set.
                TouchSignalsBuilder latestClickSignals = TouchSignals.newBuilder();
                long displayWidth;
                // Geometry needs at least one down event and a nonzero density; otherwise all of
                // it is skipped rather than converted.
                if (this.downCount > 0
                        && displayMetrics != null
                        && displayMetrics.density != 0) {
                    displayWidth = DisplayUtils.toDp(distance, displayMetrics);
                    if (latestClickSignals.isBuilt) {
                        latestClickSignals.copyOnWrite();
                        latestClickSignals.isBuilt = false;
                    }
                    TouchSignals.setDistance((TouchSignals) latestClickSignals.instance, displayWidth);
                    // Deltas are end minus start in pixels before conversion to dp: startX 100 and
                    // endX 160 give 60.
                    displayWidth = DisplayUtils.toDp(
                            endX - startX, displayMetrics);
                    if (latestClickSignals.isBuilt) {
                        latestClickSignals.copyOnWrite();
                        latestClickSignals.isBuilt = false;
                    }
                    TouchSignals.setDeltaX((TouchSignals) latestClickSignals.instance, displayWidth);
                    displayWidth = DisplayUtils.toDp(
                            endY - startY, displayMetrics);
                    if (latestClickSignals.isBuilt) {
                        latestClickSignals.copyOnWrite();
                        latestClickSignals.isBuilt = false;
                    }
                    TouchSignals.setDeltaY((TouchSignals) latestClickSignals.instance, displayWidth);
                    displayWidth = DisplayUtils.toDp(startX, displayMetrics);
                    if (latestClickSignals.isBuilt) {
                        latestClickSignals.copyOnWrite();
                        latestClickSignals.isBuilt = false;
                    }
                    TouchSignals.setStartX((TouchSignals) latestClickSignals.instance, displayWidth);
                    displayWidth = DisplayUtils.toDp(startY, displayMetrics);
                    if (latestClickSignals.isBuilt) {
                        latestClickSignals.copyOnWrite();
                        latestClickSignals.isBuilt = false;
                    }
                    TouchSignals.setStartY((TouchSignals) latestClickSignals.instance, displayWidth);
                    // Start minus end plus the event's raw-minus-local offset: startX 100, endX
                    // 160, rawX 300 and getX 250 give -60 + 50 = -10 px before conversion; a
                    // converted zero is not written.
                    if (extendedSignals && this.lastMotionEvent != null) {
                        displayWidth = DisplayUtils.toDp(startX
                                - endX
                                + this.lastMotionEvent.getRawX()
                                - this.lastMotionEvent.getX(), displayMetrics);
                        if (displayWidth != 0L) {
                            if (latestClickSignals.isBuilt) {
                                latestClickSignals.copyOnWrite();
                                latestClickSignals.isBuilt = false;
                            }
                            TouchSignals.setRelativeX((TouchSignals) latestClickSignals.instance, displayWidth);
                        }
                        displayWidth = DisplayUtils.toDp(startY
                                - endY
                                + this.lastMotionEvent.getRawY()
                                - this.lastMotionEvent.getY(), displayMetrics);
                        if (displayWidth != 0L) {
                            if (latestClickSignals.isBuilt) {
                                latestClickSignals.copyOnWrite();
                                latestClickSignals.isBuilt = false;
                            }
                            TouchSignals.setRelativeY((TouchSignals) latestClickSignals.instance, displayWidth);
                        }
                    }
                }
                // A zzapx here leaves the summary's point, time and extended fields unset while
                // the geometry above is kept.
                try {
                    SignalResult touchSignal = getTouchSignal(this.lastMotionEvent);
                    Long eventX = touchSignal.x;
                    if (eventX != null) {
                        long v = eventX.longValue();
                        if (latestClickSignals.isBuilt) {
                            latestClickSignals.copyOnWrite();
                            latestClickSignals.isBuilt = false;
                        }
                        TouchSignals.setX((TouchSignals) latestClickSignals.instance, v);
                    }
                    Long eventY = touchSignal.y;
                    if (eventY != null) {
                        long v = eventY.longValue();
                        if (latestClickSignals.isBuilt) {
                            latestClickSignals.copyOnWrite();
                            latestClickSignals.isBuilt = false;
                        }
                        TouchSignals.setY((TouchSignals) latestClickSignals.instance, v);
                    }
                    Long eventTime = touchSignal.eventTime;
                    if (eventTime != null) {
                        long v = eventTime.longValue();
                        if (latestClickSignals.isBuilt) {
                            latestClickSignals.copyOnWrite();
                            latestClickSignals.isBuilt = false;
                        }
                        TouchSignals.setEventTime((TouchSignals) latestClickSignals.instance, v);
                    }
                    if (extendedSignals) {
                        Long eventSize = touchSignal.size;
                        if (eventSize != null) {
                            long v = eventSize.longValue();
                            if (latestClickSignals.isBuilt) {
                                latestClickSignals.copyOnWrite();
                                latestClickSignals.isBuilt = false;
                            }
                            TouchSignals.setSize((TouchSignals) latestClickSignals.instance, v);
                        }
                        Long eventPressure = touchSignal.pressure;
                        if (eventPressure != null) {
                            long v = eventPressure.longValue();
                            if (latestClickSignals.isBuilt) {
                                latestClickSignals.copyOnWrite();
                                latestClickSignals.isBuilt = false;
                            }
                            TouchSignals.setPressure((TouchSignals) latestClickSignals.instance, v);
                        }
                        Long toolFlag = touchSignal.toolFlag;
                        if (toolFlag != null) {
                            // Nonzero maps to state 2 and zero to state 1; a null flag writes
                            // nothing.
                            int toolState = (toolFlag.longValue() != 0L ? 2 : 1);
                            if (latestClickSignals.isBuilt) {
                                latestClickSignals.copyOnWrite();
                                latestClickSignals.isBuilt = false;
                            }
                            TouchSignals.setToolState((TouchSignals) latestClickSignals.instance, toolState);
                        }
                        // At least one move event is required, which also keeps both divisions
                        // below from dividing by zero.
                        if (this.moveCount > 0) {
                            Long velocity = null;
                            if (displayMetrics != null
                                    && displayMetrics.density != 0) {
                                // Mean speed rounded to nearest: speedSum 250 over moveCount 4 is
                                // 62.5, and Math.round gives 63. With a null or zero-density
                                // DisplayMetrics the field is cleared instead.
                                double velocityPixels = (double) this.speedSum / this.moveCount;
                                velocity = Math.round(
                                        velocityPixels);
                            }
                            if (velocity != null) {
                                long v = velocity.longValue();
                                if (latestClickSignals.isBuilt) {
                                    latestClickSignals.copyOnWrite();
                                    latestClickSignals.isBuilt = false;
                                }
                                TouchSignals.setAverageSpeed((TouchSignals) latestClickSignals.instance, v);
                            } else {
                                if (latestClickSignals.isBuilt) {
                                    latestClickSignals.copyOnWrite();
                                    latestClickSignals.isBuilt = false;
                                }
                                TouchSignals.clearAverageSpeed((TouchSignals) latestClickSignals.instance);
                            }
                            // Computed regardless of density: distanceSum 90 over moveCount 4 is
                            // 22.5, rounded to 23.
                            long averageDistance =
                                    Math.round((double) this.distanceSum / this.moveCount);
                            if (latestClickSignals.isBuilt) {
                                latestClickSignals.copyOnWrite();
                                latestClickSignals.isBuilt = false;
                            }
                            TouchSignals.setAverageDistance((TouchSignals) latestClickSignals.instance, averageDistance);
                        }
                        Long xPrecision = touchSignal.xPrecision;
                        if (xPrecision != null) {
                            long v = xPrecision.longValue();
                            if (latestClickSignals.isBuilt) {
                                latestClickSignals.copyOnWrite();
                                latestClickSignals.isBuilt = false;
                            }
                            TouchSignals.setXPrecision((TouchSignals) latestClickSignals.instance, v);
                        }
                        Long yPrecision = touchSignal.yPrecision;
                        if (yPrecision != null) {
                            long v = yPrecision.longValue();
                            if (latestClickSignals.isBuilt) {
                                latestClickSignals.copyOnWrite();
                                latestClickSignals.isBuilt = false;
                            }
                            TouchSignals.setYPrecision((TouchSignals) latestClickSignals.instance, v);
                        }
                        Long sourceFlag = touchSignal.sourceFlag;
                        if (sourceFlag != null) {
                            int sourceState = (sourceFlag.longValue() != 0L ? 2 : 1);
                            if (latestClickSignals.isBuilt) {
                                latestClickSignals.copyOnWrite();
                                latestClickSignals.isBuilt = false;
                            }
                            TouchSignals.setSourceState((TouchSignals) latestClickSignals.instance, sourceState);
                        }
                    }
                } catch (zzapx e) {
                    // Touch fields stay unset.
                }
                // Only a positive touchDuration is written; zero or negative leaves duration
                // unset.
                long pressureWeight = touchDuration;
                if (pressureWeight > 0) {
                    if (latestClickSignals.isBuilt) {
                        latestClickSignals.copyOnWrite();
                        latestClickSignals.isBuilt = false;
                    }
                    TouchSignals.setDuration((TouchSignals) latestClickSignals.instance, pressureWeight);
                }
                // Built once and attached; everything after this writes to adSignals, not to this
                // builder.
                TouchSignals latestClickSignalMessage =
                        (TouchSignals) latestClickSignals.build();

                if (adSignals.isBuilt) {
                    adSignals.copyOnWrite();
                    adSignals.isBuilt = false;
                }
                AdSignals.setTouchSignals((AdSignals) adSignals.instance, latestClickSignalMessage);
                // Each counter is written only when positive, so a zero count is left unset rather
                // than stored.
                long startTime = this.downCount;
                if (startTime > 0) {
                    if (adSignals.isBuilt) {
                        adSignals.copyOnWrite();
                        adSignals.isBuilt = false;
                    }
                    AdSignals.setDownCount((AdSignals) adSignals.instance, startTime);
                }
                long width = this.moveCount;
                if (width > 0) {
                    if (adSignals.isBuilt) {
                        adSignals.copyOnWrite();
                        adSignals.isBuilt = false;
                    }
                    AdSignals.setMoveCount((AdSignals) adSignals.instance, width);
                }

                long height = this.upCount;
                if (height > 0) {
                    if (adSignals.isBuilt) {
                        adSignals.copyOnWrite();
                        adSignals.isBuilt = false;
                    }
                    AdSignals.setUpCount((AdSignals) adSignals.instance, height);
                }

                long pressure = this.cancelCount;
                if (pressure > 0) {
                    if (adSignals.isBuilt) {
                        adSignals.copyOnWrite();
                        adSignals.isBuilt = false;
                    }
                    AdSignals.setCancelCount((AdSignals) adSignals.instance, pressure);
                }
                try {
                    // The last recorded event is excluded: with five events, indices 0 to 3 become
                    // move entries; one or no events add nothing and leave the existing list
                    // untouched.
                    int moveEventCount = motionEvents.size() - 1;
                    if (moveEventCount > 0) {
                        if (adSignals.isBuilt) {
                            adSignals.copyOnWrite();
                            adSignals.isBuilt = false;
                        }
                        // Cleared first so filling the same builder again replaces the list
                        // instead of appending.
                        AdSignals.clearMoveEvents((AdSignals) adSignals.instance);
                        for (int i = 0; i < moveEventCount; i++) {
                            // Uses sharedConfig rather than the config parameter for each event.
                            SignalResult envelopeResult = parseTouchSignal(
                                    SignalsBase.sharedConfig, (MotionEvent) motionEvents.get(i),
                                    displayMetrics);
                            TouchSignalsBuilder moveSignalBuilder = TouchSignals.newBuilder();
                            long point = envelopeResult.x;
                            if (moveSignalBuilder.isBuilt) {
                                moveSignalBuilder.copyOnWrite();
                                moveSignalBuilder.isBuilt = false;
                            }
                            TouchSignals.setX((TouchSignals) moveSignalBuilder.instance, point);
                            point = envelopeResult.y;
                            if (moveSignalBuilder.isBuilt) {
                                moveSignalBuilder.copyOnWrite();
                                moveSignalBuilder.isBuilt = false;
                            }
                            TouchSignals.setY((TouchSignals) moveSignalBuilder.instance, point);
                            TouchSignals moveEventEnvelope =
                                    (TouchSignals) moveSignalBuilder.build();

                            if (adSignals.isBuilt) {
                                adSignals.copyOnWrite();
                                adSignals.isBuilt = false;
                            }
                            AdSignals.addMoveEvent((AdSignals) adSignals.instance, moveEventEnvelope);
                        }
                    }
                } catch (zzapx e) {
                    // A failure on any event clears every move entry, including those added
                    // earlier in the loop, so the list is all or nothing.
                    if (adSignals.isBuilt) {
                        adSignals.copyOnWrite();
                        adSignals.isBuilt = false;
                    }
                    AdSignals.clearMoveEvents((AdSignals) adSignals.instance);
                }
            }

            // Fill Collectors
            ArrayList collectors = new ArrayList();
            // With no executor the list stays empty and runTasks returns at once, leaving only the
            // touch data above.
            if (config.executor != null) {
                // One task id for the whole batch, as in buildCollectors.
                int size = config.getTaskId();
                collectors.add(new BaseSignalTask(config, adSignals));
                collectors.add(new DeviceSignalTask(config, adSignals, size));
                collectors.add(new SessionTimeTask(config, adSignals, startTimeSeconds, size));
                collectors.add(new TimeZoneSignalTask(config, adSignals, size));
                collectors.add(new CpuSignalTask(config, adSignals, size));
                collectors.add(new EmulatorSignalTask(config, adSignals, size));
                collectors.add(new MemorySignalTask(config, adSignals, size));
                collectors.add(new BuildSignalTask(config, adSignals, size));
                collectors.add(new LocaleSignalTask(config, adSignals, size));
                collectors.add(new OrientationSignalTask(config, adSignals, size));
                collectors.add(new DebugSignalTask(config, adSignals, size));
                // Captured here on the calling thread, before the tasks move to the executor, so
                // it records the call path into fillSignals.
                collectors.add(new StackTraceSignalTask(config, adSignals, size,
                        new Throwable().getStackTrace()));
                collectors.add(new ViewSignalTask(config, adSignals, size, activityView));
                collectors.add(new AudioSignalTask(config, adSignals, size));
                if (((Boolean) ClientSingletons.instance.flags.get(Flags.ACTIVITY_SIGNALS_ENABLED))) {
                    collectors.add(new ActivitySignalTask(
                            config, adSignals, size, activityView, activity));
                }
                if (((Boolean) ClientSingletons.instance.flags.get(Flags.ADDITIONAL_TASK_ENABLED))) {
                    collectors.add(new AccessibilitySignalTask(config, adSignals, size));
                }
                // true from collectSignals adds the click-tracker task; false from
                // collectClickSignals adds the view-cache and timing tasks instead.
                if (addClickSignals) {
                    if (((Boolean) ClientSingletons.instance.flags.get(Flags.CLICK_TRACKING_ENABLED))) {
                        // Receives whatever trackView created on this instance, or null if it
                        // never ran.
                        collectors.add(new ClickSignalTask(
                                config, adSignals, size, clickTracker));
                    }
                } else {
                    // Same IllegalStateException handling as in getOrCreateConfig; an unreadable
                    // flag skips the task.
                    boolean viewSignalsEnabled = false;
                    try {
                        viewSignalsEnabled = (Boolean) ClientSingletons.instance.flags.get(Flags.VIEW_SIGNALS_ENABLED);
                    } catch (IllegalStateException e) {
                        // Treat as disabled.
                    }
                    if (viewSignalsEnabled) {
                        collectors.add(new ViewCacheSignalTask(
                                config, adSignals, size, clickedViews, activityView));
                    }
                    boolean timingSignalsEnabled = false;
                    try {
                        timingSignalsEnabled = (Boolean) ClientSingletons.instance.flags.get(Flags.TIMING_SIGNALS_ENABLED);
                    } catch (IllegalStateException e) {
                        // Treat as disabled.
                    }
                    if (timingSignalsEnabled) {
                        // Gets the shared frameTimer that initialize creates under the same flag.
                        collectors.add(new TimingSignalTask(
                                config, adSignals, size, frameTimer));
                    }
                }
            }
            futures = collectors;
        }
        // Runs outside the synchronized block, so this instance's monitor is not held during the
        // wait of up to TASK_TIMEOUT_MS.
        runTasks(futures);
    }
}
