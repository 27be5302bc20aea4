package cn.cyvarex.sdp.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * The app's dialogs: a custom view placed at a gravity, a bottom list of choices, and a message
 * with cancel and confirm buttons.
 */
public class ActionSheetDialog {

    /**
     * Receives the chosen label and its index in items.
     */
    public interface ActionSheetListener {
        void onItemClick(String item, int position);

        void onCancel();
    }

    /**
     * onConfirm and onCancel match the positive and negative buttons.
     */
    public interface DialogClickListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * Shows a dialog whose content is the given view, as wide as the window and placed at gravity.
     */
    public static Dialog show(Context context, View view, int gravity) {
        Dialog dialog = new Dialog(context);
        // requestWindowFeature must come before setContentView, or the platform throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(gravity);
        // Set after setContentView. MATCH_PARENT makes the dialog span the window width instead of
        // the theme's width.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
        return dialog;
    }

    /**
     * Same as show. The gravity is passed through as given.
     */
    public static Dialog showBottomDialog(Context context, View view, int gravity) {
        return show(context, view, gravity);
    }

    /**
     * Same as show. The gravity is passed through as given.
     */
    public static Dialog showCustomDialog(Context context, View view, int gravity) {
        return show(context, view, gravity);
    }

    /**
     * Shows the items as a list at the bottom with a 取消 button; an empty title shows none.
     */
    public static void show(Context context, String title, final String[] items, final ActionSheetListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index into items, so the label and position always agree.
                        listener.onItemClick(items[which], which);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the 取消 button calls onCancel. Closing by back or by an outside
                        // touch calls no listener method.
                        listener.onCancel();
                    }
                });
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        AlertDialog dialog = builder.create();
        // The window exists once create has run, so the gravity is set here before show.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    public static void show(Context context, String msg, String confirm, DialogClickListener listener) {
        // The cancel button is labelled 取消 and no icon is shown.
        showMessage(context, msg, "取消", confirm, 0, listener);
    }

    public static void show(Context context, String msg, String cancel, String confirm, DialogClickListener listener) {
        showMessage(context, msg, cancel, confirm, 0, listener);
    }

    /**
     * With an icon the caller names the confirm button first, then the cancel one.
     */
    public static void show(Context context, String msg, String confirm, String cancel, int iconRes, DialogClickListener listener) {
        // Puts the arguments back in cancel, confirm order.
        showMessage(context, msg, cancel, confirm, iconRes, listener);
    }

    /**
     * The icon only shows beside a title, so with an icon the message is shown as the title.
     */
    private static void showMessage(Context context, String msg, String cancel, String confirm, int iconRes, final DialogClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel();
                    }
                })
                .setPositiveButton(confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onConfirm();
                    }
                });
        // An iconRes of 0 means no icon.
        if (iconRes != 0) {
            // No message body is set in this case.
            builder.setIcon(iconRes).setTitle(msg);
        } else {
            builder.setMessage(msg);
        }
        // The dialog is not returned, so callers cannot dismiss it themselves.
        builder.show();
    }
}
