/*
 * Click callback that asks for the CAMERA permission through MainActivity's permissionLauncher.
 * The answer goes to MainActivity.ActivityHolder, which that launcher was registered with. The
 * clicked view is only null-checked.
 */
package app.barcode.result;

import android.view.View;

import com.sky.tech.qrscanner.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CameraPermissionLambda extends Lambda<Unit> implements Function1<View, Unit> {
    public final MainActivity activity;

    public CameraPermissionLambda(MainActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Unit invoke(View it) {
        Intrinsics.checkNotNullParameter(it, "it");
        activity.permissionLauncher.launch("android.permission.CAMERA", null);
        return Unit.INSTANCE;
    }
}
