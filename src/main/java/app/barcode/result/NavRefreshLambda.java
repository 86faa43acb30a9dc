/*
 * Click callback used after the camera permission is granted. It finds the nav host in the
 * holder's activity and calls startCamera on that host's first child fragment.
 */
package app.barcode.result;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.fragment.NavHostFragment;

import com.sky.tech.qrscanner.FirstFragment;
import com.sky.tech.qrscanner.MainActivity;
import com.sky.tech.qrscanner.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NavRefreshLambda extends Lambda<Unit> implements Function1<View, Unit> {
    public final MainActivity.ActivityHolder holder;

    public NavRefreshLambda(MainActivity.ActivityHolder holder) {
        super(1);
        this.holder = holder;
    }

    @Override
    public Unit invoke(View it) {
        Intrinsics.checkNotNullParameter(it, "it");
        FragmentActivity activity = holder.activity;
        // restart the camera of the scanner screen shown in the nav host
        Fragment navHost = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        if (navHost != null) {
            FragmentManager manager = navHost.getChildFragmentManager();
            Intrinsics.checkNotNullExpressionValue(manager, "navHost.childFragmentManager");
            // The nav host's first child must be a FirstFragment. An empty child list throws
            // IndexOutOfBoundsException, any other fragment type throws ClassCastException, and
            // the null check only covers a null entry.
            FirstFragment fragment = (FirstFragment) manager.getFragments().get(0);
            if (fragment != null) {
                fragment.startCamera();
            }
        }
        return Unit.INSTANCE;
    }
}
