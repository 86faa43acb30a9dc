/*
 * Static helpers shared by the Robolectric tests. They flush the paused main looper, locate the
 * scanner fragment, read and click the current snackbar, register cameras with ShadowCamera, and
 * feed the scanner a synthetic preview frame. The camera helpers read the scanner's private camera
 * field by reflection, so waitForCamera and scan depend on that field's name in the library. A
 * camera must be added before the scanner starts, and tests wait for it to open before calling
 * scan.
 */
package com.sky.tech.qrscanner;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.lang.reflect.Field;
import java.util.Arrays;

import me.dm7.barcodescanner.core.BarcodeScannerView;
import me.dm7.barcodescanner.core.CameraWrapper;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.robolectric.shadows.ShadowCamera;

/**
 * Drives the app under Robolectric as the tests need it: the main looper, the snackbar, and
 * Robolectric's camera standing in for the device.
 */
final class App {
    static final String CAMERA = "android.permission.CAMERA";

    static void idle() {
        // Runs every task queued on the paused main looper, including tasks those tasks post, so
        // posted UI work is done before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static FirstFragment first(MainActivity activity) {
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // The nav host's primary navigation fragment is the destination on screen. The cast fails
        // if that destination is not FirstFragment.
        return (FirstFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The text of the snackbar showing in activity, or null. */
    static String snackbarText(Activity activity) {
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        // Null means the activity has no snackbar text view at the moment.
        return text == null ? null : text.getText().toString();
    }

    static void clickSnackbarAction(Activity activity) {
        // Throws NullPointerException, failing the test, when no snackbar action is present. idle
        // then runs the work the click posted.
        activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        idle();
    }

    static void addCamera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        // The id passed here is the mCameraId that tests later expect the scanner to open.
        info.orientation = 90;
        ShadowCamera.addCameraInfo(id, info);
    }

    /** The camera the scanner has open, or null. */
    static CameraWrapper camera(ZXingScannerView scanner) throws Exception {
        // mCameraWrapper is private in BarcodeScannerView, hence getDeclaredField with
        // setAccessible. A renamed field throws NoSuchFieldException.
        Field field = BarcodeScannerView.class.getDeclaredField("mCameraWrapper");
        field.setAccessible(true);
        return (CameraWrapper) field.get(scanner);
    }

    /** Waits for the scanner to set up a camera other than old: it opens on a camera thread. */
    static CameraWrapper waitForCamera(ZXingScannerView scanner, CameraWrapper old) throws Exception {
        // Up to 300 rounds of idle plus a 10 ms sleep give the camera thread about three seconds.
        // A null result means no new camera appeared.
        for (int i = 0; i < 300; i++) {
            idle();
            CameraWrapper camera = camera(scanner);
            // Comparing with old lets a caller wait for a reopened camera instead of getting back
            // the one already open.
            if (camera != null && camera != old) {
                return camera;
            }
            Thread.sleep(10);
        }
        return null;
    }

    /** Hands the scanner's open camera a 320x240 frame with a QR code of text in its centre. */
    static void scan(ZXingScannerView scanner, String text) throws Exception {
        CameraWrapper camera = camera(scanner);
        assertNotNull("no camera open", camera);
        Camera.Parameters params = camera.mCamera.getParameters();
        // Set to 320x240 so the camera parameters agree with the frame built below.
        params.setPreviewSize(320, 240);
        camera.mCamera.setParameters(params);
        int width = 320, height = 240, side = 120;
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // Holds a luminance plane of width*height bytes plus half as much again: 76800 + 38400 =
        // 115200 bytes. Only the first plane is drawn into.
        byte[] frame = new byte[width * height * 3 / 2];
        // Every byte starts at mid-grey 128, so the area around the code is neither dark nor
        // light.
        Arrays.fill(frame, (byte) 128);
        // Centres the code: x0 = (320-120)/2 = 100 and y0 = (240-120)/2 = 60.
        int x0 = (width - side) / 2, y0 = (height - side) / 2;
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                // Dark modules become 0 and light modules 255. The cast stores 255 as -1, which
                // reads back as full brightness when taken as an unsigned sample.
                frame[(y0 + y) * width + x0 + x] = (byte) (qr.get(x, y) ? 0 : 255);
            }
        }
        // Called directly on the test thread, handing the frame to the scanner without going
        // through a real camera callback.
        scanner.onPreviewFrame(frame, camera.mCamera);
    }
}
