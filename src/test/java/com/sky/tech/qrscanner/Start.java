/*
 * Runs MainActivity through its Robolectric lifecycle on a faked back camera with the camera
 * permission granted. It then pumps the main looper so that work posted from other threads gets
 * run, draws the decor view into a bitmap and writes that bitmap out as a PNG. The order matters:
 * the camera info and the permission must exist before setup() creates the activity, and the view
 * must be laid out before it can be drawn.
 */
package com.sky.tech.qrscanner;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;

/**
 * Starts the app under Robolectric, its host, as the platform does, and saves a picture of the
 * screen to target/start.png. Only the README's start command runs it (`mvn test` leaves it out).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {
    @Test
    public void start() throws Exception {
        // as on a device with a back camera, whose user has allowed the app to use it
        Camera.CameraInfo back = new Camera.CameraInfo();
        // Camera id 0 gets a default CameraInfo, whose facing field is 0, the value of
        // CAMERA_FACING_BACK.
        ShadowCamera.addCameraInfo(0, back);
        // Granting the permission on the shadow application makes the app's camera permission
        // checks report it as granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        // setup() drives create, start, resume and visible, so the activity's window is attached
        // when this returns.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the camera opens on the scanner's own thread
        for (int i = 0; i < 100; i++) {
            // This makes 100 rounds of 10 ms, about one second in all, and the loop never ends
            // early. Sleeping gives the other thread time to progress, and idle() runs whatever it
            // posted to the main looper meanwhile, such as the stub ads' callbacks.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = activity.getWindow().getDecorView();
        // createBitmap throws if the width or height is zero, that is, if the view was never laid
        // out. With w360dp-h640dp-xhdpi (density 2) the picture is 720 by 1280 pixels.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Under native graphics mode this draws real pixels of the whole view tree into the
        // bitmap.
        root.draw(new Canvas(picture));
        // The path is relative to the working directory, the project root under Maven. The target
        // folder must already exist, or the stream throws FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // The quality argument has no effect on PNG, which is lossless.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + activity.getTitle() + "; picture of the screen: target/start.png");
    }
}
