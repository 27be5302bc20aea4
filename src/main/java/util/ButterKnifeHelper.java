/*
 * Chooses the ButterKnife bind overload by the runtime type of the argument, so callers can pass
 * any object, and pairs this with an unbind that accepts the empty result.
 */
package util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 绑定Butterknife
 */

public class ButterKnifeHelper {

    /**
     * Only an Activity, Dialog or View is bound. Anything else returns Unbinder.EMPTY, which unbind
     * then skips.
     */
    public static Unbinder bind(Object object) {

        if (object instanceof Activity) return ButterKnife.bind((Activity) object);
        if (object instanceof Dialog) return ButterKnife.bind((Dialog) object);
        if (object instanceof View) return ButterKnife.bind((View) object);

        return Unbinder.EMPTY;
    }

    /**
     * Binds fields of object using views found in source; as with the one-argument bind, an
     * unsupported source yields the empty Unbinder.
     */
    public static Unbinder bind(Object object, Object source) {

        if (source instanceof Activity) return ButterKnife.bind(object, (Activity) source);
        if (source instanceof Dialog) return ButterKnife.bind(object, (Dialog) source);
        if (source instanceof View) return ButterKnife.bind(object, (View) source);

        return Unbinder.EMPTY;
    }

    public static void unbind(Unbinder unbinder) {
        if (unbinder != Unbinder.EMPTY)
            unbinder.unbind();
    }
}
