/*
 * Tracks the app's most recent foreground activity and, each time the whole process comes to the
 * foreground, tries to show a preloaded app-open ad on it. Activity callbacks keep currentActivity
 * up to date, and the process-wide ON_START handler reads it. The shared controller's enabled
 * value and showing flag decide whether a turn runs. The constructor must run once, so that both
 * kinds of callbacks get registered.
 */
package org.brameza.defas;

import app.ads.AppOpenShowCallback;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;

import app.ads.AdMobAppOpenController;
import app.ads.AppOpenAdLoader;
import app.ads.AppOpenAds;

import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.concurrent.atomic.AtomicBoolean;

import app.ads.DroppedResult;

import app.ads.AppOpenTurnEnd;

import kotlin.jvm.internal.Intrinsics;

import app.ads.AppOpenResult;

public final class OpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    /**
     * Set by both onActivityStarted and onActivityResumed, and never cleared by the stop or
     * destroy callbacks. While it is null, onSTART does nothing.
     */
    public Activity currentActivity;

    /**
     * Registers for per-activity callbacks and process lifecycle events. A null myApp fails the
     * Kotlin null check before anything is registered.
     */
    public OpenManager(MyApplication myApp) {
        Intrinsics.checkNotNullParameter(myApp, "myApp");
        myApp.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        currentActivity = activity;
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        currentActivity = activity;
    }

    /**
     * Runs on the process-wide ON_START event, not once per activity.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void onSTART() {
        Activity activity = currentActivity;
        if (activity != null) {
            // The finish callback is invoked with FALSE when the turn is refused.
            DroppedResult onFinished = DroppedResult.INSTANCE;
            AdMobAppOpenController controller = AppOpenAds.controller();
            // Only show when the app-open ad is enabled and none is currently being shown
            if (!Intrinsics.areEqual(controller.enabled, Boolean.TRUE)) {
                onFinished.invoke(Boolean.FALSE);
            } else {
                AtomicBoolean showing = controller.showing;
                if (showing.get()) {
                    onFinished.invoke(Boolean.FALSE);
                } else {
                    // The flag is set before loading or showing, so another ON_START during this
                    // turn finds it true and returns FALSE.
                    showing.set(true);
                    AppOpenTurnEnd onResult = new AppOpenTurnEnd(13, controller, onFinished, activity);
                    AppOpenAdLoader adLoader = controller.adSource.loader;
                    AppOpenAd ad = adLoader.ad;
                    if (ad == null) {
                        // No ad ready yet: start loading one and skip this time
                        adLoader.load(activity);
                        onResult.invoke(AppOpenResult.SKIPPED);
                    } else {
                        // The callback is attached before show so the ad's full-screen events
                        // reach onResult.
                        ad.setFullScreenContentCallback(new AppOpenShowCallback(onResult, adLoader, activity, 1));
                        // Reads the ad from the loader again and null-checks it before showing.
                        AppOpenAd loadedAd = adLoader.ad;
                        if (loadedAd != null) {
                            loadedAd.show(activity);
                        }
                    }
                }
            }
        }
    }

    /**
     * The remaining callbacks only check their arguments for null, as the interface requires them
     * to be present.
     */
    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(outState, "outState");
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }
}
