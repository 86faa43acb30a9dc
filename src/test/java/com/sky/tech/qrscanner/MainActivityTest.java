/*
 * Robolectric tests of MainActivity start-up. They cover the toolbar and scanner fragment, a
 * status line logged under the tag "test", the camera permission request or its rationale
 * snackbar, a permission result that leads to opening the camera, and navigation to the create
 * screen and back. Each test builds its own activity. The @Before method leaves exactly one
 * back-facing camera registered, so the scanner has one to open.
 */
package com.sky.tech.qrscanner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;

import androidx.appcompat.widget.Toolbar;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import c.b.b.a.e.a.st;

import java.lang.reflect.Field;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void backCamera() {
        // Cleared first so that cameras added by earlier tests do not remain.
        ShadowCamera.clearCameraInfo();
        App.addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    @Test
    public void startShowsTheToolbarOverTheScanner() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(activity.getString(R.string.app_name), toolbar.getTitle().toString());
        // App.first casts the primary navigation fragment, so a non-null result also shows that
        // the start destination is FirstFragment.
        assertNotNull(App.first(activity));
    }

    private static long adsStatusLogged() {
        // Counts only the entries under the tag "test" whose message equals this exact text; other
        // messages under that tag are ignored.
        return ShadowLog.getLogsForTag("test").stream()
                .filter(item -> item.msg.equals("init add InitializationStatus{version=stand-in-1, started=true}"))
                .count();
    }

    @Test
    public void startLogsTheAdsStatusOnce() throws Exception {
        // the SDK's settings outlive a test: start as in a new process, where the SDK never started
        Field settings = st.class.getDeclaredField("instance");
        settings.setAccessible(true);
        // A static field is written with a null target object, and here null is stored in the
        // field named instance.
        settings.set(null, null);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(1, adsStatusLogged());
        // started already: the next start gets the status at once
        Robolectric.buildActivity(MainActivity.class).setup();
        // The count covers both activities, so 2 means the second start logged once more.
        assertEquals(2, adsStatusLogged());
    }

    @Test
    public void cameraIsRequestedOrExplainedFirst() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without a rationale, the activity requests CAMERA straight away and shows no snackbar.
        assertArrayEquals(new String[] {App.CAMERA}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertNull(App.snackbarText(activity));

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        // The rationale flag goes on the controller's package manager before setup, so it is
        // already in place when the activity starts.
        shadowOf(controller.get().getPackageManager()).setShouldShowRequestPermissionRationale(App.CAMERA, true);
        MainActivity explained = controller.setup().get();
        App.idle();
        // With a rationale, no request is made until the snackbar's action is clicked.
        assertNull(shadowOf(explained).getLastRequestedPermission());
        assertEquals(explained.getString(R.string.permission_required), App.snackbarText(explained));
        App.clickSnackbarAction(explained);
        assertArrayEquals(new String[] {App.CAMERA}, shadowOf(explained).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void permissionResultOffersToStartTheScanner() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();

        // -1 is PackageManager.PERMISSION_DENIED. A denial shows no snackbar and logs Denied.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {-1});
        App.idle();
        assertNull(App.snackbarText(activity));
        assertTrue(ShadowLog.getLogsForTag("Permission: ").stream().anyMatch(item -> item.msg.equals("Denied")));

        // The application is granted the permission as well, because the result array alone does
        // not change what checkSelfPermission reports.
        shadowOf(activity.getApplication()).grantPermissions(App.CAMERA);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {0});
        App.idle();
        assertEquals(activity.getString(R.string.permission_granted), App.snackbarText(activity));
        ZXingScannerView scanner = activity.findViewById(R.id.zxscan);
        // No camera is open until the snackbar action is clicked, so the grant alone does not
        // start the scanner.
        assertNull(App.camera(scanner));
        App.clickSnackbarAction(activity);
        // The camera opens on another thread, and waitForCamera polls until it appears.
        assertNotNull(App.waitForCamera(scanner, null));
    }

    @Test
    public void createButtonOpensTheCreateScreenAndBackReturns() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavController nav = Navigation.findNavController(activity, R.id.nav_host_fragment);
        // idle lets the navigation started by the click finish before the destination is read.
        activity.findViewById(R.id.fab_create).performClick();
        App.idle();
        assertEquals(R.id.SecondFragment, nav.getCurrentDestination().getId());

        // Back through the dispatcher pops SecondFragment. The title must read app_name again
        // after the create screen had set it to create_code.
        activity.getOnBackPressedDispatcher().onBackPressed();
        App.idle();
        assertEquals(R.id.FirstFragment, nav.getCurrentDestination().getId());
        assertEquals(activity.getString(R.string.app_name), activity.toolbar.getTitle().toString());
    }
}
