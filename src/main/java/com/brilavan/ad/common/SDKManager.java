/*
 * Holds process-wide state in one eagerly built instance. It keeps the Application passed to init
 * and, by listening to activity lifecycle callbacks, the most recently resumed activity.
 * ADContainer stores its activity in bannerActivity, and isBannerActivityChanged compares the two
 * by identity.
 */
package com.brilavan.ad.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * The process-wide entry point: the app's Application and the activity in front.
 */
public class SDKManager implements Application.ActivityLifecycleCallbacks {
    private static final SDKManager instance = new SDKManager();
    private Application application;
    private Activity currentActivity;
    // The activity of the last ADContainer the app made.
    Activity bannerActivity;

    public static SDKManager getInstance() {
        return instance;
    }

    public void init(Application app) {
        application = app;
        // Until init runs, getApplication and getCurrentActivity return null, since nothing else
        // sets these fields.
        app.registerActivityLifecycleCallbacks(this);
    }

    public Application getApplication() {
        return application;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /** True once the activity in front is no longer the one the banner was requested for. */
    public boolean isBannerActivityChanged() {
        // This is also true when one side is null and the other is not, for example after the
        // front activity is destroyed.
        return bannerActivity != currentActivity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the tracked activity clears the field; destroying an activity that was not in front
        // leaves it alone.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
