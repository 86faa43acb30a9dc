/*
 * Adapts a Function1 to a click listener. It always passes the view given at construction, not the
 * view the click reports.
 */
package app.barcode.result;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class ViewClickAdapter implements View.OnClickListener {
    public final View view;
    public final Function1 listener;

    public ViewClickAdapter(View view, Function1 listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public final void onClick(View clicked) {
        this.listener.invoke(view);
    }
}
