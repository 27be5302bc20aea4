/*
 * Builds an intent step by step and starts it. A factory keeps the context, and chained calls set
 * the target class, collect extras in one bundle and store an optional request code; start() then
 * turns all of this into an Intent. Many methods only forward to another, so the behaviour lives
 * in to, extras, putString, putInt, putObject, requestCode and start.
 */
package navigator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;

/**
 * Fluent activity starter: from/with a context, to/target a class, extras, then start/launch/go.
 * With a request code and an Activity context it starts for a result.
 */
public class ActivityNavigator {
    private final Context context;
    private Class<?> target;
    /**
     * Extras accumulate here across calls, and a later value under the same key replaces the
     * earlier one; start() can run again with the same extras.
     */
    private final Bundle bundle = new Bundle();
    /**
     * -1 means no request code, so requestCode(-1) is the same as never setting one.
     */
    private int requestCode = -1;

    private ActivityNavigator(Context context) {
        this.context = context;
    }

    public static ActivityNavigator from(Context context) {
        return new ActivityNavigator(context);
    }

    public static ActivityNavigator with(Context context) {
        return from(context);
    }

    public ActivityNavigator to(Class<?> target) {
        this.target = target;
        return this;
    }

    public ActivityNavigator target(Class<?> target) {
        return to(target);
    }

    /** Adds all entries of the given bundle to the extras. */
    public ActivityNavigator extras(Bundle extras) {
        if (extras != null) {
            // The entries are copied in, so keys added to the caller's bundle afterwards do not
            // reach this navigator.
            bundle.putAll(extras);
        }
        return this;
    }

    public ActivityNavigator withExtras(Bundle extras) {
        return extras(extras);
    }

    public ActivityNavigator withBundle(Bundle extras) {
        return extras(extras);
    }

    public ActivityNavigator putExtras(Bundle extras) {
        return extras(extras);
    }

    public ActivityNavigator setBundle(Bundle extras) {
        return extras(extras);
    }

    public ActivityNavigator putString(String key, String value) {
        bundle.putString(key, value);
        return this;
    }

    public ActivityNavigator putInt(String key, int value) {
        bundle.putInt(key, value);
        return this;
    }

    public ActivityNavigator putExtra(String key, int value) {
        return putInt(key, value);
    }

    public ActivityNavigator withExtra(String key, int value) {
        return putInt(key, value);
    }

    public ActivityNavigator putObject(String key, Serializable value) {
        bundle.putSerializable(key, value);
        return this;
    }

    public ActivityNavigator putExtra(String key, Serializable value) {
        return putObject(key, value);
    }

    public ActivityNavigator extra(String key, Serializable value) {
        return putObject(key, value);
    }

    public ActivityNavigator requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public void start() {
        Intent intent = new Intent(context, target);
        intent.putExtras(bundle);
        // A request code is honoured only with an Activity context; any other context falls
        // through to a plain start, and no result comes back.
        if (requestCode != -1 && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    public void launch() {
        start();
    }

    public void go() {
        start();
    }
}
