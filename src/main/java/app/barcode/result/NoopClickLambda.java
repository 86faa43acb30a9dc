/*
 * Shared one-argument callback that only null-checks the view and returns Unit, for places that
 * need a Function1 with no action. INSTANCE is built once in the static initializer.
 */
package app.barcode.result;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NoopClickLambda extends Lambda<Unit> implements Function1<View, Unit> {
    public static final NoopClickLambda INSTANCE;

    public NoopClickLambda() {
        super(1);
    }

    @Override
    public Unit invoke(View it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return Unit.INSTANCE;
    }

    static {
        INSTANCE = new NoopClickLambda();
    }
}
