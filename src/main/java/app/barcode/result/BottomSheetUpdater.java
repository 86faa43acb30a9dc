/*
 * Two-argument callback that writes a title into the given BarcodeResultFragment's titleView and a
 * description into its descriptionView, then returns Unit. Its (title, desc) order matches what
 * PageTitleTask's posted runnable passes to its callback.
 */
package app.barcode.result;

import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BottomSheetUpdater extends Lambda<Unit> implements Function2<String, String, Unit> {

    public BottomSheetUpdater(final BarcodeResultFragment sheet) {
        super(2);
        this.sheet = sheet;
    }

    @Override
    public Unit invoke(String title, String desc) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(desc, "desc");
        // A null view means the sheet's views are not assigned yet, and the Kotlin helper then
        // throws UninitializedPropertyAccessException naming the field. If only descriptionView is
        // null, the title has already been written.
        TextView textView = sheet.titleView;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("titleView");
            throw null;
        } else {
            textView.setText(title);
            textView = sheet.descriptionView;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("descriptionView");
                throw null;
            } else {
                textView.setText(desc);
                return Unit.INSTANCE;
            }
        }
    }

    public final BarcodeResultFragment sheet;
}
