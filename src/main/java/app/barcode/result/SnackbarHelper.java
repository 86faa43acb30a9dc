/*
 * Builds a Material snackbar on parent and shows it at once. It adds one action only when
 * actionText is given, and routes that click through a ViewClickAdapter made from view and action.
 */
package app.barcode.result;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The app's snackbar helper.
 */
public final class SnackbarHelper {
    /**
     * Shows message on a snackbar found from parent. When actionText is not null the snackbar
     * offers it as an action that hands view to action.
     */
    public static void show(View view, View parent, CharSequence message, int length, CharSequence actionText,
            Function1<? super View, Unit> action) {
        // Snackbar.make searches upward from parent for a container to attach to, so parent must
        // already sit in a view hierarchy.
        Snackbar snackbar = Snackbar.make(parent, message, length);
        if (actionText != null) {
            // With a null actionText the snackbar has no button, and action is never used.
            snackbar.setAction(actionText, new ViewClickAdapter(view, action));
        }
        snackbar.show();
    }
}
