/*
 * Stateless listener, shared as INSTANCE, that logs the ads initialization status at debug level
 * under tag "test". MainActivity hands it to the ads setup in onCreate.
 */
package app.barcode.result;

import android.util.Log;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class InitLogger implements OnInitializationCompleteListener {
    @Override
    public final void onInitializationComplete(InitializationStatus status) {
        Log.d("test", "init add ".concat(status.toString()));
    }

    public static final InitLogger INSTANCE = new InitLogger();
}
