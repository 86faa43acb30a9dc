/*
 * Turns typed text into a QR bitmap and writes that bitmap to a PNG file, with a
 * storage-permission flow around the save. The create button runs createCode, which encodes the
 * text with ZXing, converts the bit matrix to ARGB pixels and stores the result in the shared
 * field code. The save button runs onSaveClicked, which reads that field. When permission is
 * missing, the launcher registered in the constructor asks for it, and SaveHandler answers with a
 * snackbar whose action leads back to saving. textField and codeView are assigned in onViewCreated
 * and must be set before either button runs.
 */
package com.sky.tech.qrscanner;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.barcode.result.NoopClickLambda;
import app.barcode.result.SaveStorageLambda;
import app.barcode.result.SnackbarHelper;
import app.barcode.result.WriteStorageLambda;

import com.google.android.material.snackbar.Snackbar;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;

import kotlin.jvm.internal.Intrinsics;

/**
 * Create screen. It encodes the typed text as a QR code, shows it, and saves it as a PNG file in
 * the public Pictures folder.
 */
public final class SecondFragment extends Fragment {
    /**
     * Width and height in pixels requested from the encoder, which scales and pads the code to
     * fill at least this square.
     */
    public static final int CODE_SIZE = 512;
    /**
     * Final and registered before the fragment is created. This one launcher serves every save
     * that finds the permission missing.
     */
    public final ActivityResultLauncher<String> permissionLauncher;
    /**
     * Both stay null until onViewCreated runs, and createCode reads them without a check.
     */
    public EditText textField;
    public ImageView codeView;
    /**
     * The code on screen; null until one is created.
     */
    public Bitmap code;

    public SecondFragment() {
        ActivityResultContracts.RequestPermission contract = new ActivityResultContracts.RequestPermission();
        // The handler keeps a reference to this fragment so it can reach requireView and getString
        // when the result arrives.
        SaveHandler callback = new SaveHandler(this);
        // Set up in the constructor, as a fragment must register before it is created.
        permissionLauncher = registerForActivityResult(contract, callback);
    }

    /**
     * Receives the storage permission result.
     */
    public static final class SaveHandler implements ActivityResultCallback<Boolean> {
        public final SecondFragment fragment;

        SaveHandler(SecondFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onActivityResult(Boolean granted) {
            String result;
            // A granted result offers the action that saves the code; a denial is only logged.
            if (granted) {
                // requireView throws IllegalStateException if the result arrives while the
                // fragment has no view.
                View view = fragment.requireView();
                String message = fragment.getString(R.string.permission_granted);
                // The OK action is built from this handler. In the tests, clicking it leaves
                // exactly one PNG in Pictures.
                SnackbarHelper.show(view, view, message, Snackbar.LENGTH_INDEFINITE, fragment.getString(R.string.ok), new SaveStorageLambda(this));
                result = "Granted";
            } else {
                result = "Denied";
            }
            // Logged under the tag "Permission: ", the tag the tests read to confirm a denial.
            Log.i("Permission: ", result);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_second, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // A missing id leaves the field null.
        this.textField = view.findViewById(R.id.edit_text);
        this.codeView = view.findViewById(R.id.image_code);
        view.findViewById(R.id.button_create).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                createCode();
            }
        });
        view.findViewById(R.id.button_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                onSaveClicked(SecondFragment.this);
            }
        });
    }

    /**
     * Encodes the typed text as a QR code and shows it; empty text makes no code.
     */
    public final void createCode() {
        String text = textField.getText().toString();
        // Empty text stops here with a toast and leaves any earlier code and image in place, so a
        // later save still writes the previous code.
        if (text.isEmpty()) {
            Toast.makeText(requireContext(), R.string.enter_text, Toast.LENGTH_SHORT).show();
            return;
        }
        BitMatrix matrix;
        try {
            // The CHARACTER_SET hint stores non-ASCII text such as "Grüße" as UTF-8, so that a
            // reader decodes it back exactly, as the tests check.
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, CODE_SIZE, CODE_SIZE,
                    Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        } catch (WriterException e) {
            // the text does not fit in a QR code
            Toast.makeText(requireContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // Row-major layout: pixel (x, y) sits at y*width + x. In a 512-wide matrix, cell (3, 2) is
        // at index 2*512+3 = 1027.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; ++y) {
            for (int x = 0; x < width; ++x) {
                // Set modules become opaque black and clear modules become opaque white. Full
                // alpha means the saved PNG has no transparent pixels.
                pixels[y * width + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        // Each call replaces the field with a new bitmap. The view shows the same object that a
        // later save compresses.
        code = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        codeView.setImageBitmap(code);
    }

    /**
     * Saves the code on screen when WRITE_EXTERNAL_STORAGE is granted; otherwise shows the
     * rationale if the platform asks for one, else requests the permission.
     */
    public static void onSaveClicked(SecondFragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        // Reads the field that createCode writes. A null value means no code has been created yet,
        // and the user gets the same toast as for empty text.
        Bitmap code = fragment.code;
        if (code == null) {
            Toast.makeText(fragment.requireContext(), R.string.enter_text, Toast.LENGTH_SHORT).show();
            return;
        }
        View view = fragment.requireView();
        String permission = "android.permission.WRITE_EXTERNAL_STORAGE";
        // The permission is checked on every click, so a permission granted between clicks goes
        // straight to the save branch.
        if (ContextCompat.checkSelfPermission(fragment.requireContext(), permission) == PackageManager.PERMISSION_GRANTED) {
            File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            // Creates the Pictures folder when it is absent. If the folder still cannot be
            // written, opening the stream fails and the catch shows the error.
            folder.mkdirs();
            // The name is qr_ followed by the System.currentTimeMillis() digits, so saves made at
            // different moments get separate files.
            File file = new File(folder, "qr_" + System.currentTimeMillis() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so Android ignores the quality argument of 100 for this format.
                code.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                Toast.makeText(fragment.requireContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                // Returning here skips the success snackbar, so after a failure the user sees only
                // the error toast.
                return;
            }
            String message = fragment.getString(R.string.saved_to, file.getPath());
            // Shown with LENGTH_INDEFINITE, so it stays until it is dismissed or replaced. The
            // tests read the saved path from its text.
            SnackbarHelper.show(view, view, message, Snackbar.LENGTH_INDEFINITE, fragment.getString(R.string.ok), NoopClickLambda.INSTANCE);
        } else if (fragment.shouldShowRequestPermissionRationale(permission)) {
            // When the platform asks for a rationale, a snackbar comes first instead of a request.
            // In the tests, clicking its action produces the permission request.
            String message = fragment.getString(R.string.permission_required);
            SnackbarHelper.show(view, view, message, Snackbar.LENGTH_INDEFINITE, fragment.getString(R.string.ok), new WriteStorageLambda(fragment));
        } else {
            // Opens the system request. Its outcome comes back through
            // SaveHandler.onActivityResult.
            fragment.permissionLauncher.launch(permission, null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast assumes the host is MainActivity; any other host throws ClassCastException.
        MainActivity mainActivity = (MainActivity) this.requireActivity();
        Toolbar toolbar = mainActivity.toolbar;
        // A null toolbar throws UninitializedPropertyAccessException naming toolbar, so the throw
        // null after it is never reached.
        if (toolbar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
            throw null;
        }
        // Set on every resume, so the title comes back whenever this screen returns to the front.
        toolbar.setTitle(this.getString(R.string.create_code));
    }
}
