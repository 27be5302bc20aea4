/*
 * Ignores clicks after one is handled until the posted runnable runs from the view's message
 * queue. The enabled flag is static, so one click blocks every instance, not just this one.
 */
package listener;

import android.view.View;

public abstract class DebouncingOnClickListener implements View.OnClickListener {
    static boolean enabled = true;
    private static final Runnable enableRunnable = new Runnable() {
        @Override
        public void run() {
            DebouncingOnClickListener.enabled = true;
        }
    };

    public DebouncingOnClickListener() {
    }

    @Override
    public final void onClick(View v) {
        if(enabled) {
            enabled = false;
            v.post(enableRunnable);
            this.doClick(v);
        }

    }

    public abstract void doClick(View v);
}
