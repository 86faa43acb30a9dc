/*
 * Click callback that passes the SaveHandler's fragment to SecondFragment.onSaveClicked and
 * returns Unit. The clicked view is only null-checked.
 */
package app.barcode.result;

import android.view.View;

import com.sky.tech.qrscanner.SecondFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SaveStorageLambda extends Lambda<Unit> implements Function1<View, Unit> {
    public final SecondFragment.SaveHandler handler;

    public SaveStorageLambda(SecondFragment.SaveHandler handler) {
        super(1);
        this.handler = handler;
    }

    @Override
    public Unit invoke(View it) {
        Intrinsics.checkNotNullParameter(it, "it");
        SecondFragment.onSaveClicked(handler.fragment);
        return Unit.INSTANCE;
    }
}
