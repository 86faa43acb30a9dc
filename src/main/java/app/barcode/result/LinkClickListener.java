/*
 * Click listener that opens the model's url with an ACTION_VIEW intent, started from the
 * fragment's context.
 */
package app.barcode.result;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentHostCallback;

import app.ui.model.LinkModel;

import java.util.Objects;

public final class LinkClickListener implements View.OnClickListener {
    public final BarcodeResultFragment fragment;
    public final LinkModel model;

    public LinkClickListener(BarcodeResultFragment fragment, LinkModel model) {
        this.fragment = fragment;
        this.model = model;
    }

    @Override
    public final void onClick(View view) {
        Fragment fragment = this.fragment;
        String uri = model.url;
        // A null url becomes an empty string, so the prefix check below cannot throw.
        if (uri == null) uri = "";
        // A link that starts with "www." has no scheme, so it is opened as an http link.
        if (uri.startsWith("www.")) uri = "http://" + uri;
        Objects.requireNonNull(fragment);
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(uri));
        // No host means the fragment is detached and has no usable context, so the click fails
        // with IllegalStateException and nothing is started.
        Object host = fragment.getHost();
        if (host == null) {
            throw new IllegalStateException("Fragment " + fragment + " not attached to Activity");
        } else {
            Context context = fragment.getContext();
            // If no app can handle the uri, the platform throws ActivityNotFoundException, which
            // is not caught here.
            ContextCompat.startActivity(context, intent, null);
        }
    }
}
