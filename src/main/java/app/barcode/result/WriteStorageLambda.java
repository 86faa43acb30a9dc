/*
 * Click callback that requests WRITE_EXTERNAL_STORAGE through the SecondFragment's
 * permissionLauncher. The result goes to whatever callback that launcher was registered with, and
 * the clicked view is only null-checked.
 */
package app.barcode.result;

import android.view.View;

import com.sky.tech.qrscanner.SecondFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class WriteStorageLambda extends Lambda<Unit> implements Function1<View, Unit> {
    public final SecondFragment fragment;

    public WriteStorageLambda(SecondFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(View it) {
        Intrinsics.checkNotNullParameter(it, "it");
        fragment.permissionLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE", null);
        return Unit.INSTANCE;
    }
}
