/*
 * Robolectric tests that drive FirstFragment's scanner from a synthetic preview frame through to
 * the BarcodeResultFragment sheet. Setup registers front camera 0 and back camera 1, grants
 * CAMERA, and waits for the scanner thread to open a camera. scan then feeds a frame, idles the
 * main looper and looks up the sheet under the empty tag in FirstFragment's child fragment
 * manager. The tests cover camera choice, pause and release, copying text, link titles fetched
 * from a local HTTP server, links without a scheme, recreation while the sheet is showing, and
 * rescanning after cancel.
 */
package com.sky.tech.qrscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;

import app.barcode.result.BarcodeResultFragment;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import me.dm7.barcodescanner.core.CameraWrapper;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

/**
 * The scanner screen and its result sheet, from a frame that the camera hands the scanner.
 */
@RunWith(RobolectricTestRunner.class)
public class ScannerTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private FirstFragment first;
    private ZXingScannerView scanner;

    @Before
    public void startWithCamera() throws Exception {
        ShadowCamera.clearCameraInfo();
        App.addCamera(0, Camera.CameraInfo.CAMERA_FACING_FRONT);
        App.addCamera(1, Camera.CameraInfo.CAMERA_FACING_BACK);
        // Granted before setup, so the activity starts the scanner without asking for the
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(App.CAMERA);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        first = App.first(activity);
        scanner = activity.findViewById(R.id.zxscan);
        // Every test needs an open camera, so setup waits for it once rather than each test doing
        // so.
        assertNotNull(App.waitForCamera(scanner, null));
    }

    private BarcodeResultFragment scan(String text) throws Exception {
        App.scan(scanner, text);
        App.idle();
        // Every test finds the sheet under the empty tag; null means no sheet was shown.
        return (BarcodeResultFragment) first.getChildFragmentManager().findFragmentByTag("");
    }

    @Test
    public void resumePicksTheCameraAndPauseStopsItAndTheSheet() throws Exception {
        CameraWrapper camera = App.camera(scanner);
        // Id 1 is the back camera added in setup, chosen over front camera 0.
        assertEquals(1, camera.mCameraId);
        BarcodeResultFragment sheet = scan("paused");
        assertTrue(sheet.isVisible());

        // Pausing must release the camera, clear the scanner's wrapper and remove the sheet.
        controller.pause();
        App.idle();
        assertNull(App.camera(scanner));
        assertTrue(shadowOf(camera.mCamera).isReleased());
        assertFalse(sheet.isAdded());
    }

    @Test
    public void startCameraTakesFirstBackElseLastElseNone() throws Exception {
        // Three setups are tried: back at id 0 then front, two fronts, and none. picked holds the
        // expected ids 0, 1 and -1, so two front cameras fall back to the last id, and an empty
        // list still yields a wrapper whose id is -1.
        int[][] cameras = {{Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT},
                {Camera.CameraInfo.CAMERA_FACING_FRONT, Camera.CameraInfo.CAMERA_FACING_FRONT}, {}};
        int[] picked = {0, 1, -1};
        for (int i = 0; i < cameras.length; i++) {
            // Stopping first clears the wrapper, so waitForCamera(scanner, null) sees only the
            // camera opened in this round.
            scanner.stopCamera();
            ShadowCamera.clearCameraInfo();
            for (int id = 0; id < cameras[i].length; id++) {
                App.addCamera(id, cameras[i][id]);
            }
            first.startCamera();
            assertEquals(picked[i], App.waitForCamera(scanner, null).mCameraId);
        }

        scanner.stopCamera();
        // With CAMERA denied, startCamera must open nothing. The sleep and idle give any camera
        // thread time to finish before the null check.
        shadowOf(activity.getApplication()).denyPermissions(App.CAMERA);
        first.startCamera();
        Thread.sleep(100);
        App.idle();
        assertNull(App.camera(scanner));
    }

    @Test
    public void scannedTextShowsInTheSheetAndCopies() throws Exception {
        BarcodeResultFragment sheet = scan("hello text");
        // Plain text appears both as url and in the description, and the button offers copy.
        assertEquals("hello text", sheet.url);
        assertEquals("hello text", sheet.descriptionView.getText().toString());
        assertEquals(activity.getString(R.string.copy), sheet.actionButton.getText().toString());

        // Clicking copy puts the text on the primary clip and shows the copied_text toast.
        sheet.actionButton.performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hello text", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.copied_text), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sheetWaitsForTheBannerOnlyWithInternet() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Gives the active network the INTERNET capability, which is the online case.
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), internet);
        // Online, the loading view is visible at the moment the sheet's view exists. After idle it
        // is gone and the action button shows.
        assertEquals(View.VISIBLE, showUntilViewCreated("online").loadingView.getVisibility());
        BarcodeResultFragment sheet = (BarcodeResultFragment) first.getChildFragmentManager().findFragmentByTag("");
        App.idle();
        assertEquals(View.GONE, sheet.loadingView.getVisibility());
        assertEquals(View.VISIBLE, sheet.actionButton.getVisibility());
        // Cancelling restarts scanning, which is why the offline half waits for a camera before it
        // scans again.
        sheet.requireDialog().cancel();
        App.idle();

        // With no networks, the sheet shows no loading state even at the moment its view is
        // created.
        shadowOf(manager).clearAllNetworks();
        CameraWrapper camera = App.waitForCamera(scanner, null);
        assertNotNull(camera);
        sheet = showUntilViewCreated("offline");
        assertEquals(View.GONE, sheet.loadingView.getVisibility());
        assertEquals(View.VISIBLE, sheet.actionButton.getVisibility());
    }

    /** Scans text and runs the main looper only until the sheet has made its view. */
    private BarcodeResultFragment showUntilViewCreated(String text) throws Exception {
        App.scan(scanner, text);
        // runOneTask steps the main looper one task at a time, so the sheet is caught right after
        // its view is made and before later posted work runs. 100 steps bound the search.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            BarcodeResultFragment sheet = (BarcodeResultFragment) first.getChildFragmentManager().findFragmentByTag("");
            if (sheet != null && sheet.getView() != null) {
                return sheet;
            }
        }
        throw new AssertionError("the sheet made no view");
    }

    @Test
    public void scannedLinkShowsThePageTitleAndOpens() throws Exception {
        // Expects two requests: the /page fetch for the scanned link, then the /bare fetch after
        // showResult.
        CountDownLatch served = new CountDownLatch(2);
        // Port 0 lets the system pick a free port, which is read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The title carries surrounding spaces and a newline, so the expected "My Page" shows
            // the sheet trims and collapses whitespace. Only /bare leaves out the description meta
            // tag.
            String page = "<html><head><title> My\n  Page </title>"
                    + (exchange.getRequestURI().getPath().equals("/bare") ? ""
                            : "<meta name=\"description\" content=\"About it\">") + "</head></html>";
            byte[] body = page.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
            served.countDown();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/page";
            BarcodeResultFragment sheet = scan(url);
            assertEquals(url, sheet.linkView.getText().toString());
            assertEquals(activity.getString(R.string.visit_link), sheet.actionButton.getText().toString());
            // The page is fetched off the main thread. The loop polls up to 500 times at 10 ms,
            // about five seconds, idling so posted updates are applied.
            for (int i = 0; i < 500 && sheet.titleView.getText().length() == 0; i++) {
                Thread.sleep(10);
                App.idle();
            }
            assertEquals("My Page", sheet.titleView.getText().toString());
            assertEquals("About it", sheet.descriptionView.getText().toString());

            // Visiting a link starts an ACTION_VIEW intent whose data is the scanned URL.
            sheet.actionButton.performClick();
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals(url, opened.getDataString());

            // a page without a description shows neither
            sheet.titleView.setText("");
            // The title was cleared first, so an empty title afterwards can only come from the
            // bare page, which has a title but no description.
            sheet.url = url.replace("/page", "/bare");
            sheet.showResult(sheet.url);
            // The latch confirms both fetches reached the server. The sleep and idle then let the
            // bare page's result be applied.
            assertTrue(served.await(5, TimeUnit.SECONDS));
            Thread.sleep(200);
            App.idle();
            assertEquals("", sheet.titleView.getText().toString());
        } finally {
            // Stopped in finally, so the server ends even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void prefixesPickLinkOrText() throws Exception {
        BarcodeResultFragment sheet = scan("plain");
        String[] raw = {"www.example.invalid", "BEGIN:VCARD\nURL:http://example.org", "geo:1.5,2.5"};
        int[] button = {R.string.visit_link, R.string.copy, R.string.copy};
        for (int i = 0; i < raw.length; i++) {
            sheet.showResult(raw[i]);
            assertEquals(activity.getString(button[i]), sheet.actionButton.getText().toString());
        }
        // Only the last call's description remains, showing that geo text is displayed as it was
        // scanned.
        assertEquals("geo:1.5,2.5", sheet.descriptionView.getText().toString());

        // a link without a scheme opens in a browser that takes http links
        sheet.showResult("www.example.invalid");
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, web);
        // checkActivities(true) makes startActivity fail unless some activity resolves the intent,
        // so a started activity proves the http filter matched.
        shadowOf(activity.getApplication()).checkActivities(true);
        sheet.actionButton.performClick();
        assertEquals("http://www.example.invalid", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void sheetShownAsTheScreenTurnsIsRecreated() throws Exception {
        App.scan(scanner, "turned");
        // the scan result shows the sheet, and the screen turns before the sheet is added
        shadowOf(Looper.getMainLooper()).runOneTask();
        // The sheet is looked up through controller.get(), the recreated activity, because
        // activity still points at the destroyed one.
        controller.recreate();
        App.idle();
        assertNotNull(App.first(controller.get()).getChildFragmentManager().findFragmentByTag(""));
    }

    @Test
    public void cancellingTheSheetScansAgain() throws Exception {
        // Kept to compare with the camera opened after cancelling; the scanner must set up a new
        // wrapper.
        CameraWrapper before = App.camera(scanner);
        BarcodeResultFragment sheet = scan("first");
        sheet.requireDialog().cancel();
        App.idle();
        // waitForCamera skips before, so it can only return a newly opened camera.
        assertNotSame(before, App.waitForCamera(scanner, before));
        // The second scan gives a sheet with the new text, showing that scanning works again.
        assertEquals("second", scan("second").url);
    }
}
