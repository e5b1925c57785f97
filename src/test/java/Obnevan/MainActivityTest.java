/*
 * Robolectric tests of MainActivity's static helpers that Lua calls. Each test runs against a
 * fresh activity built from the package's launch intent. They check that the activity records
 * itself in myApp, clipboard copy and read, orientation requests, the hidden folder on external
 * storage and its files' times, opening a link in a browser, the device and version strings, and
 * the vibration length.
 */
package Obnevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Vibrator;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity app;

    @Before
    public void start() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.funpatti.indiadva");
        app = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    @Test
    public void startsAsLauncherWithAnEmptyClipboard() {
        assertEquals(app, MainActivity.myApp);
        // An empty clipboard reads as "", not null.
        assertEquals("", MainActivity.getPasteboardString());
    }

    @Test
    public void changesOrientation() {
        MainActivity.changeOrientationToLandscape();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, app.getRequestedOrientation());
        MainActivity.changeOrientationToPortrait();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, app.getRequestedOrientation());
    }

    @Test
    public void copiesAndReadsTheClipboard() {
        assertTrue(MainActivity.copyToPasteboard("invite 42"));
        assertEquals("invite 42", MainActivity.getPasteboardString());
    }

    @Test
    public void findsTheHiddenFolderAndItsFileTimes() {
        // Before the folder exists, the path is "" and any file's time is "0".
        assertEquals("", MainActivity.getHidePath());
        assertEquals("0", MainActivity.getHidePathLastTime("puid"));
        // The folder must have exactly this name directly under external storage for getHidePath
        // to find it.
        File folder = new File(Environment.getExternalStorageDirectory(), ".Y29tLmZ1bnBhdHRpLmluZGlhZHZh");
        assertTrue(folder.mkdirs());
        assertEquals(folder.getAbsolutePath(), MainActivity.getHidePath());
        File file = new File(folder, "puid");
        // The time is reported in whole seconds: 1700000123000 ms divided by 1000 gives
        // "1700000123".
        assertTrue(file.mkdir() && file.setLastModified(1700000123000L));
        assertEquals("1700000123", MainActivity.getHidePathLastTime("puid"));
    }

    @Test
    public void opensALinkInTheBrowser() {
        MainActivity.jdsfvoua34dfoijrvtre("https://example.org/news");
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("https://example.org/news"), browser.getData());
    }

    @Test
    public void reportsDeviceAndAppInfo() {
        assertEquals(Build.MODEL, MainActivity.gjv2155t4oiadfjovrt());
        assertEquals(Build.BRAND, MainActivity.getBrand());
        // The version string is the release followed by the literal suffix "&35".
        assertEquals(Build.VERSION.RELEASE + "&35", MainActivity.getSystemVersion());
        // The system info joins brand, model and that version string with colons.
        assertEquals(Build.BRAND + ":" + Build.MODEL + ":" + Build.VERSION.RELEASE + "&35", MainActivity.getSystemInfo());
        assertFalse(MainActivity.getIsDebug());
        assertEquals("1.0", MainActivity.getAppVersionName());
    }

    @Test
    public void vibratesFor200Milliseconds() {
        MainActivity.shock();
        // The vibrator shadow records the requested duration.
        assertEquals(200, shadowOf((Vibrator) app.getSystemService(Vibrator.class)).getMilliseconds());
    }
}
