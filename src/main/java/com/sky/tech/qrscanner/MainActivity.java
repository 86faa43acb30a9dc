/*
 * Host activity that sets up the toolbar and main layout, requests CAMERA if it is missing, and
 * starts the ads setup. The permission launcher is registered in the constructor with
 * ActivityHolder as its callback, so every request reports back there, whether made here or by
 * CameraPermissionLambda. On a grant, ActivityHolder shows a snackbar whose OK action restarts
 * scanning through NavRefreshLambda. The layout and toolbar fields are filled in onCreate and read
 * by those callbacks and by FirstFragment.
 */
package com.sky.tech.qrscanner;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.barcode.result.CameraPermissionLambda;
import app.barcode.result.InitLogger;
import app.barcode.result.NavRefreshLambda;
import app.barcode.result.SnackbarHelper;

import c.b.b.a.e.a.cr;
import c.b.b.a.e.a.cv;
import c.b.b.a.e.a.f50;
import c.b.b.a.e.a.j50;
import c.b.b.a.e.a.pt;
import c.b.b.a.e.a.qt;
import c.b.b.a.e.a.rt;
import c.b.b.a.e.a.st;
import c.b.b.a.e.a.ue0;
import c.b.b.a.e.a.uu;

import com.google.android.material.snackbar.Snackbar;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class MainActivity extends AppCompatActivity {
    public static final int REQUEST_CODE;
    /**
     * Snackbar anchor. ActivityHolder throws UninitializedPropertyAccessException if a grant
     * arrives before onCreate sets it.
     */
    public View layout;
    /**
     * Registered in the constructor because AndroidX allows registerForActivityResult only before
     * the activity reaches STARTED.
     */
    public final ActivityResultLauncher<String> permissionLauncher;
    public Toolbar toolbar;

    static {
        REQUEST_CODE = 0;
    }

    public MainActivity() {
        ActivityResultContracts.RequestPermission contract = new ActivityResultContracts.RequestPermission();
        ActivityHolder callback = new ActivityHolder(this);
        ActivityResultLauncher launcher = registerForActivityResult(contract, callback);
        permissionLauncher = launcher;
    }

    /**
     * Receives the camera permission result.
     */
    public static final class ActivityHolder implements ActivityResultCallback<Boolean> {
        public final MainActivity activity;

        ActivityHolder(MainActivity activity) {
            this.activity = activity;
        }

        /**
         * Logs Granted or Denied under tag "Permission: ". Only a grant shows the snackbar, whose
         * OK action gets a NavRefreshLambda built on this holder.
         */
        @Override
        public void onActivityResult(Boolean granted) {
            String result;
            if (granted) {
                MainActivity activity = this.activity;
                View layout = activity.layout;
                if (layout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("layout");
                    throw null;
                }
                String message = activity.getString(R.string.permission_granted);
                SnackbarHelper.show(layout, layout, message, Snackbar.LENGTH_INDEFINITE, activity.getString(R.string.ok), new NavRefreshLambda(this));
                result = "Granted";
            } else {
                result = "Denied";
            }
            Log.i("Permission: ", result);
        }
    }

    public final void setLayout(View layout) {
        Intrinsics.checkNotNullParameter(layout, "<set-?>");
        this.layout = layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar)this.findViewById(R.id.toolbar);
        AppCompatDelegate delegate = this.getDelegate();
        delegate.setSupportActionBar(toolbar);
        View mainLayout = this.findViewById(R.id.main_layout);
        Intrinsics.checkNotNullExpressionValue(mainLayout, "findViewById(R.id.main_layout)");
        // layout must be set here, before the permission branch below reads it.
        layout = mainLayout;
        this.toolbar = (Toolbar)this.findViewById(R.id.toolbar);
        // 0 is PackageManager.PERMISSION_GRANTED, so a granted permission skips both branches.
        // When a rationale should be shown, the request waits for the snackbar's OK through
        // CameraPermissionLambda; otherwise it is launched at once.
        int permissionCheck = ContextCompat.checkSelfPermission(this, "android.permission.CAMERA");
        if (permissionCheck != 0) {
            if (shouldShowRequestPermissionRationale("android.permission.CAMERA")) {
                View layout = this.layout;
                if (layout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("layout");
                    throw null;
                }
                String message = getString(R.string.permission_required);
                SnackbarHelper.show(layout, layout, message, Snackbar.LENGTH_INDEFINITE, getString(R.string.ok), new CameraPermissionLambda(this));
            } else {
                permissionLauncher.launch("android.permission.CAMERA", null);
            }
        }

        // initialize the mobile ads SDK, logging its status once ready
        InitLogger logger = InitLogger.INSTANCE;
        st settings = st.a();
        // Under the lock on settings.b_4, exactly one of three paths runs. If d is set, the logger
        // is only added to list a. If e is set, the logger is called at once with settings.c().
        // Otherwise d is set, the logger is added and the setup calls below run.
        synchronized (settings.b_4) {
            if (settings.d) {
                st.a().a.add(logger);
            } else if (settings.e) {
                logger.onInitializationComplete(settings.c());
            } else {
                settings.d = true;
                st.a().a.add(logger);
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    // f50.b is created on first use and reused afterwards.
                    if (f50.b == null) {
                        f50.b = new f50();
                    }
                    f50.b.a(this, null);
                    settings.d(this);
                    settings.c_4.c2(new rt(settings));
                    settings.c_4.o3(new j50());
                    settings.c_4.b();
                    settings.c_4.j0(null, new c.b.b.a.c.b_2<>(null));
                    Objects.requireNonNull(settings.f);
                    Objects.requireNonNull(settings.f);
                    cv.a(this);
                    uu<Boolean> flag = cv.i3;
                    // The message is logged and pt is posted with the logger only when the cv.i3
                    // value reads false and settings.b() does not end in "0".
                    if (!cr.d.c.a(flag).booleanValue() && !settings.b().endsWith("0")) {
                        c.b.b.a.b.l.a_2.l2("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                        settings.g = new qt(settings);
                        ue0.b.post(new pt(settings, logger));
                    }
                } catch (RemoteException e) {
                    // A RemoteException from the setup calls is logged, not rethrown, so onCreate
                    // still completes.
                    c.b.b.a.b.l.a_2.C2("MobileAdsSettingManager initialization failed", e);
                }
            }
        }
    }
}
