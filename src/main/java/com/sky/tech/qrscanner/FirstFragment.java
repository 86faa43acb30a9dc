/*
 * Scanner screen. On each resume it starts the camera preview with a result handler that stores
 * the decoded text in a BarcodeResultFragment and shows it. On each pause it stops the camera and
 * dismisses that sheet if it is visible. Scanning starts only once CAMERA is granted; after a
 * grant, MainActivity's snackbar action calls startCamera again through NavRefreshLambda.
 * onViewCreated must run first, because it builds the sheet that both the result handler and
 * onPause read. It also wires the create button, which resolves the navigation action to
 * SecondFragment by hand.
 */
package com.sky.tech.qrscanner;

import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavAction;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavOptions;
import androidx.navigation.fragment.NavHostFragment;

import app.barcode.result.BarcodeResultFragment;
import app.barcode.result.Reloadable;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.zxing.Result;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import me.dm7.barcodescanner.core.BarcodeScannerView;
import me.dm7.barcodescanner.core.CameraHandlerThread;
import me.dm7.barcodescanner.core.CameraPreview;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

public final class FirstFragment extends Fragment implements Reloadable {
    /**
     * Set in onViewCreated and used only by onPause to stop the preview. startCamera looks the
     * scanner view up again from getView instead.
     */
    public ZXingScannerView scannerView;

    public BarcodeResultFragment bottomSheet;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // A new sheet is made for every view. The scan handler and onPause both throw if bottomSheet is
        // unset, so it has to exist before the camera starts.
        BarcodeResultFragment sheet = new BarcodeResultFragment(this);
        this.bottomSheet = sheet;
        this.scannerView = (ZXingScannerView) view.findViewById(R.id.zxscan);
        FloatingActionButton createFab = (FloatingActionButton) view.findViewById(R.id.fab_create);
        // Finds the current destination, looks the action up on it, then navigates to the action's
        // target with its options and a copy of its default arguments.
        createFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                NavController navController = NavHostFragment.findNavController(FirstFragment.this);
                Intrinsics.checkExpressionValueIsNotNull(navController, "NavHostFragment.findNavController(this)");
                // navigate along the action to SecondFragment
                NavDestination current;
                // The current destination is the top of the back stack, or the graph itself when
                // the stack is empty.
                if (navController.getBackStack().isEmpty()) {
                    current = navController.getGraph();
                } else {
                    current = navController.getBackStack().getLast().getDestination();
                }
                if (current == null) {
                    throw new IllegalStateException("no current navigation node");
                }
                NavAction action = current.getAction(R.id.action_FirstFragment_to_SecondFragment);
                NavOptions navOptions;
                int destinationId;
                Bundle args;
                if (action != null) {
                    navOptions = action.getNavOptions();
                    destinationId = action.getDestinationId();
                    Bundle defaultArgs = action.getDefaultArguments();
                    if (defaultArgs != null) {
                        // Defaults are copied into a fresh Bundle, so the bundle passed to
                        // navigate is not the action's own.
                        args = new Bundle();
                        args.putAll(defaultArgs);
                    } else {
                        args = null;
                    }
                } else {
                    // With no matching action, the action id itself is taken as a destination id.
                    // The lookup below then succeeds only if some graph node carries that id.
                    destinationId = R.id.action_FirstFragment_to_SecondFragment;
                    navOptions = null;
                    args = null;
                }
                // A destination id of 0 means pop instead of navigate. With popUpTo set in
                // navOptions, the back stack is popped to that destination, inclusive if the
                // options say so, and nothing is opened. A 0 without a usable popUpTo is rejected
                // just below.
                if (destinationId == 0 && navOptions != null) {
                    int popUpTo = navOptions.getPopUpTo();
                    if (popUpTo != -1) {
                        navController.popBackStack(popUpTo, navOptions.isPopUpToInclusive());
                        return;
                    }
                }
                if (destinationId == 0) {
                    throw new IllegalArgumentException("Destination id == 0 can only be used in conjunction with a valid navOptions.popUpTo");
                }
                // A node missing from the graph gives IllegalArgumentException naming the
                // destination resource, and also the action when one was found.
                NavDestination destination = navController.getGraph().findNode(destinationId);
                if (destination == null) {
                    String destinationName = getResources().getResourceName(destinationId);
                    if (action != null) {
                        throw new IllegalArgumentException("Navigation destination " + destinationName
                                + " referenced from action "
                                + getResources().getResourceName(R.id.action_FirstFragment_to_SecondFragment)
                                + " cannot be found from the current destination " + current);
                    }
                    throw new IllegalArgumentException("Navigation action/destination " + destinationName
                            + " cannot be found from the current destination " + current);
                }
                navController.navigate(destination.getId(), args, navOptions);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_first, container, false);
        return view;
    }

    /**
     * Does nothing until CAMERA is granted and the view exists. It is called from onResume, reload
     * and NavRefreshLambda, and each call installs a fresh result handler and picks the camera
     * again.
     */
    public final void startCamera() {
        if (ContextCompat.checkSelfPermission(this.requireContext(), "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
            View view = this.getView();
            // getView is null before onCreateView returns and after the view is destroyed, and
            // then both steps below are skipped.
            ZXingScannerView scannerView = view != null ? (ZXingScannerView) view.findViewById(R.id.zxscan) : null;
            if (scannerView != null) {
                scannerView.setResultHandler(new ZXingScannerView.ResultHandler() {
                    @Override
                    public final void handleResult(Result it) {
                        // The raw decoded text becomes the sheet's url, then the sheet is shown
                        // with tag "" on this fragment's child fragment manager. A null
                        // bottomSheet throws UninitializedPropertyAccessException instead.
                        BarcodeResultFragment bottomSheet = FirstFragment.this.bottomSheet;
                        if (bottomSheet != null) {
                            Intrinsics.checkNotNullExpressionValue(it, "it");
                            String text = it.getText();
                            Intrinsics.checkNotNullExpressionValue(text, "it.text");
                            bottomSheet.url = text;
                            FirstFragment fragment = FirstFragment.this;
                            DialogFragment dialog = fragment.bottomSheet;
                            if (dialog == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("bottomSheet");
                                throw null;
                            }
                            FragmentManager manager = fragment.getChildFragmentManager();
                            // show the result sheet
                            dialog.show(manager, "");
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("bottomSheet");
                            throw null;
                        }
                    }
                });
            }

            if (scannerView != null) {
                // first back-facing camera, else the last camera, else -1
                int cameraId = -1;
                // Worked example: camera 0 front and camera 1 back gives 1, since facing 0 is the
                // back-facing constant. Two front cameras give 1, the last index, because cameraId
                // is set on each pass before the facing test. No cameras leave -1.
                int numberOfCameras = Camera.getNumberOfCameras();
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                int i = 0;
                while (i < numberOfCameras) {
                    cameraId = i;
                    Camera.getCameraInfo(i, cameraInfo);
                    if (cameraInfo.facing == 0) {
                        break;
                    }
                    ++i;
                }

                // The camera thread is created on first use and then reused. onPause quits it and clears
                // the field, so the next start creates a new thread.
                // The runnable that receives cameraId runs on the camera thread's looper, not on
                // the caller's thread.
                scannerView.startCamera(cameraId);
            }
        }
    }

    @Override
    public void reload() {
        startCamera();
    }

    @Override
    public void onResume() {
        // The camera starts on every resume, pairing with stopCamera in onPause.
        super.onResume();
        this.startCamera();
        FragmentActivity activity = this.getActivity();
        if (activity != null) {
            // The host must be MainActivity, or the cast throws ClassCastException, and its
            // toolbar must already be set by onCreate. The title is reset to app_name on each
            // resume.
            MainActivity mainActivity = (MainActivity) activity;
            String title = this.getString(R.string.app_name);
            Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.app_name)");
            Toolbar toolbar = mainActivity.toolbar;
            if (toolbar == null) {
                Intrinsics.throwUninitializedPropertyAccessException("toolbar");
                throw null;
            }
            toolbar.setTitle(title);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        BarcodeScannerView scanner = scannerView;
        if (scanner != null) {
            // stop the preview and release the camera
            scanner.stopCamera();
        }
        // bottomSheet is read before the visibility check, so pausing before onViewCreated has run
        // throws UninitializedPropertyAccessException even with no sheet to close.
        BarcodeResultFragment bottomSheet = this.bottomSheet;
        if (bottomSheet == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bottomSheet");
            throw null;
        }
        View fragmentView;
        // The sheet counts as shown only when it is attached, added and not hidden, and its view
        // is in a window and VISIBLE; only then is dismiss called.
        boolean isBottomShown = bottomSheet.getHost() != null && bottomSheet.isAdded() && !bottomSheet.isHidden()
                && (fragmentView = bottomSheet.getView()) != null && fragmentView.getWindowToken() != null
                && bottomSheet.getView().getVisibility() == View.VISIBLE;
        if (isBottomShown) {
            bottomSheet = this.bottomSheet;
            if (bottomSheet == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bottomSheet");
                throw null;
            }
            bottomSheet.dismiss();
        }
    }
}
