/*
 * Robolectric tests of SecondFragment, reached by clicking fab_create and taking the nav host's
 * primary fragment. NATIVE graphics mode gives bitmaps real pixels, so getPixels and compress
 * return what createCode drew. The tests check empty input and decode the created bitmap back with
 * ZXing's QRCodeReader. They follow a save with WRITE_EXTERNAL_STORAGE already granted, and a save
 * through the rationale snackbar and the permission result. Saved files are counted by listing the
 * public Pictures folder.
 */
package com.sky.tech.qrscanner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The create screen, opened from the scanner's create button.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SecondFragmentTest {
    private static final String WRITE = "android.permission.WRITE_EXTERNAL_STORAGE";
    /**
     * Compared with the first four bytes of the saved file.
     */
    private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G'};
    private MainActivity activity;
    private SecondFragment second;
    private File pictures;

    @Before
    public void openCreateScreen() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.fab_create).performClick();
        App.idle();
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        second = (SecondFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        // The same folder that SecondFragment saves into.
        pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    }

    private void create(String text) {
        ((EditText) activity.findViewById(R.id.edit_text)).setText(text);
        activity.findViewById(R.id.button_create).performClick();
    }

    private File[] saved() {
        File[] files = pictures.listFiles();
        // listFiles returns null when the folder does not exist yet, which counts as no files.
        return files == null ? new File[0] : files;
    }

    @Test
    public void createdCodeDecodesToTheText() throws Exception {
        assertEquals(activity.getString(R.string.create_code), activity.toolbar.getTitle().toString());
        create("");
        // Empty text leaves code null and shows the enter_text toast.
        assertNull(second.code);
        assertEquals(activity.getString(R.string.enter_text), ShadowToast.getTextOfLatestToast());

        // Non-ASCII characters check that the UTF-8 hint round-trips.
        create("Grüße from the create screen");
        Bitmap code = second.code;
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        // Turns the bitmap's ARGB pixels back into luminance and decodes them with
        // HybridBinarizer, reversing createCode.
        RGBLuminanceSource source = new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels);
        String decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        assertEquals("Grüße from the create screen", decoded);
    }

    @Test
    public void saveWithThePermissionWritesAPng() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(WRITE);
        // Saving before any code exists writes nothing and asks for text.
        activity.findViewById(R.id.button_save).performClick();
        assertEquals(0, saved().length);
        assertEquals(activity.getString(R.string.enter_text), ShadowToast.getTextOfLatestToast());

        create("saved");
        activity.findViewById(R.id.button_save).performClick();
        // The file is written during the click itself; idle lets the snackbar appear.
        App.idle();
        File[] files = saved();
        assertEquals(1, files.length);
        assertArrayEquals(PNG, Arrays.copyOf(Files.readAllBytes(files[0].toPath()), 4));
        // The snackbar text embeds the full path of the file that was written.
        assertEquals(activity.getString(R.string.saved_to, files[0].getPath()), App.snackbarText(activity));
    }

    @Test
    public void saveWithoutThePermissionAsksAndTheGrantedActionSaves() {
        create("asked");
        // With no permission and a rationale requested, the first click shows the
        // permission_required snackbar instead of asking.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        activity.findViewById(R.id.button_save).performClick();
        App.idle();
        assertEquals(activity.getString(R.string.permission_required), App.snackbarText(activity));
        App.clickSnackbarAction(activity);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[] {WRITE}, request.requestedPermissions);
        // Nothing is saved while the request is pending.
        assertEquals(0, saved().length);

        // Granting on the application and delivering 0, PERMISSION_GRANTED, drives SaveHandler's
        // granted branch.
        shadowOf(activity.getApplication()).grantPermissions(WRITE);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {0});
        App.idle();
        assertEquals(activity.getString(R.string.permission_granted), App.snackbarText(activity));
        // Clicking the granted snackbar's action saves during the click, leaving one file.
        App.clickSnackbarAction(activity);
        assertEquals(1, saved().length);
    }
}
