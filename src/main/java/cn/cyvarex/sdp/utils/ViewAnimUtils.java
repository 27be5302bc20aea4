/*
 * Runs show, hide and slide animations on views and sets their visibility at the start or end of
 * each run. The ViewCompat-based methods animate scale, alpha or translation with the shared
 * interpolator, and their listeners switch visibility. slideInView and slideOutView instead drive
 * translationY through ObjectAnimator and keep the running animator in a static field. Because
 * that field is shared, starting either one cancels whatever animator the other left running, even
 * on another view. playAnimation plays a view-animation resource.
 */
package cn.cyvarex.sdp.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.cyvarex.sdp.base.AppConfig;

public class ViewAnimUtils {

    /**
     * A single interpolator instance is reused by every ViewCompat animation in this class instead
     * of being created per call.
     */
    public final static android.support.v4.view.animation.LinearOutSlowInInterpolator interpolator = new android.support.v4.view.animation.LinearOutSlowInInterpolator();

    /**
     * Holds the latest ObjectAnimator started by slideInView or slideOutView, so that the next
     * such call can cancel it first.
     */
    private static ObjectAnimator currentAnimator;

    /**
     * Animates back to full size and opacity over 500 ms but leaves visibility alone, so the
     * caller's listener has to make a hidden view VISIBLE.
     */
    public static void showWithListener(View view, ViewPropertyAnimatorListener viewPropertyAnimatorListener){
        ViewCompat.animate(view).scaleX(1.0f).scaleY(1.0f)
                .alpha(1.0f)
                .setDuration(500)
                .setListener(viewPropertyAnimatorListener)
                .setInterpolator(interpolator)
                .start();
    }


    /**
     * Shrinks to zero scale and alpha over 500 ms but never changes visibility, so the view keeps
     * its layout space unless the listener hides it.
     */
    public static void hideWithListener(View view, ViewPropertyAnimatorListener viewPropertyAnimatorListener){
        ViewCompat.animate(view)
                .scaleX(0.0f).scaleY(0.0f)
                .alpha(0.0f)
                .setDuration(500)
                .setInterpolator(interpolator)
                .setListener(viewPropertyAnimatorListener)
                .start();
    }

    /**
     * VISIBLE is set when the run starts, so a GONE view appears before it grows; calling this
     * after hide restores scale 1 and alpha 1.
     */
    public static void show(View view) {
        ViewCompat.animate(view).scaleX(1.0f).scaleY(1.0f)
                .alpha(1.0f)
                .setDuration(500)
                .setListener(new ViewPropertyAnimatorListener() {
                    @Override
                    public void onAnimationStart(View view) {
                        view.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(View view) {

                    }

                    @Override
                    public void onAnimationCancel(View view) {

                    }
                })
                .setInterpolator(interpolator)
                .start();
    }

    /**
     * GONE is set only in onAnimationEnd, after the 500 ms shrink, so the view keeps its layout
     * space until then.
     */
    public static void hide(View view) {
        ViewCompat.animate(view)
                .scaleX(0.0f).scaleY(0.0f)
                .alpha(0.0f)
                .setDuration(500)
                .setInterpolator(interpolator)
                .setListener(new ViewPropertyAnimatorListener() {
                    @Override
                    public void onAnimationStart(View view) {

                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        view.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(View view) {

                    }
                })
                .start();
    }


    /**
     * Returns the view to its laid-out horizontal position (translationX 0) over 500 ms and makes
     * it VISIBLE at the start, which reverses slideOutAndHide.
     */
    public static void fadeIn(View view){
        ViewCompat.animate(view)
                .translationX(0.0f)
                .setDuration(500)
                .setListener(new ViewPropertyAnimatorListener() {
                    @Override
                    public void onAnimationStart(View view) {
                        view.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(View view) {

                    }

                    @Override
                    public void onAnimationCancel(View view) {

                    }
                })
                .setInterpolator(interpolator)
                .start();
    }


    /**
     * Moves the view right by its measured width, then sets GONE at the end; before the first
     * measure pass that width is 0, so the view does not move.
     */
    public static void slideOutAndHide(View view){
        ViewCompat.animate(view)
                .translationX(view.getMeasuredWidth())
                .setDuration(500)
                .setInterpolator(interpolator)
                .setListener(new ViewPropertyAnimatorListener() {
                    @Override
                    public void onAnimationStart(View view) {

                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        view.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(View view) {

                    }
                })
                .start();
    }

    /**
     * Vertical counterpart of fadeIn: returns translationY to 0 in 250 ms and makes the view
     * VISIBLE when it starts.
     */
    public static void slideIn(View view){
        ViewCompat.animate(view)
                .translationY(0f)
                .setDuration(250)
                .setListener(new ViewPropertyAnimatorListener() {
                    @Override
                    public void onAnimationStart(View view) {
                        view.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(View view) {

                    }

                    @Override
                    public void onAnimationCancel(View view) {

                    }
                })
                .setInterpolator(interpolator)
                .start();
    }



    public static void slideInView(final View view) {
        Log.d("listview", "listview3");
        // Cancelling first stops a running slideOutView on any view before this call replaces the
        // shared field.
        if (null != currentAnimator) {
            currentAnimator.cancel();
        }

        currentAnimator = ObjectAnimator.ofFloat(view, "translationY", 0)
                .setDuration(250);
        currentAnimator.start();

        // Cancelling a running slideOutView fires its onAnimationEnd, which sets that view GONE,
        // so VISIBLE is set only after the cancel to keep this view shown.
        view.setVisibility(View.VISIBLE);


        currentAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }


    /**
     * Same as slideInView(View), but the duration is chosen by the caller in milliseconds instead
     * of fixed at 250.
     */
    public static void slideInView(final View view, long duration) {
        Log.d("listview", "listview3");
        if (null != currentAnimator) {
            currentAnimator.cancel();
        }

        currentAnimator = ObjectAnimator.ofFloat(view, "translationY", 0)
                .setDuration(duration);
        currentAnimator.start();

        view.setVisibility(View.VISIBLE);


        currentAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

    }

    public static void slideOutView(final View view) {
        if (null != currentAnimator) {
            currentAnimator.cancel();
        }

        Log.d("AnimUtils", view.getHeight()+"");
        // Moves the view up by its own height; for example, a 120 px bar ends at translationY
        // -120, just above its slot. A view with no height yet does not move.
        currentAnimator = ObjectAnimator.ofFloat(view, "translationY", 0-view.getHeight())
                .setDuration(250);
        currentAnimator.start();

        // onAnimationEnd still fires although the listener is attached after start, because the
        // run ends in a later frame; a cancel also reaches onAnimationEnd and hides the view.
        currentAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                view.setVisibility(View.GONE);

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });


    }


    /**
     * Loads the animation resource animId with the context from AppConfig.getContext() and starts
     * it on target; unlike the other methods, it changes no visibility.
     */
    public static void playAnimation(View target, int animId) {
        Animation animation = AnimationUtils.loadAnimation(AppConfig.getContext(), animId);
        target.startAnimation(animation);
    }





}
