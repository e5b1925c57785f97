/*
 * Robolectric tests of ggHandle's static Google sign-in calls, run against the GoogleSignIn stub
 * with a fresh MainActivity for each test. signIn asks for a token and checks that the sign-in
 * screen was started with tooken_flag. It then feeds that screen the given result. lua drains the
 * main looper and returns the latest bridge log line: {"token":…,"result":0} on success and
 * {"result":1} otherwise.
 */
package Obnevan.google;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import Obnevan.MainActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ggHandleTest {
    private ShadowActivity app;

    @Before
    public void start() {
        app = shadowOf(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    /** Lua asks for a token with handle 7, and the sign-in screen answers with the given result. */
    private void signIn(int resultCode, Intent result) {
        ggHandle.getIdToken(7);
        ShadowActivity.IntentForResult screen = app.getNextStartedActivityForResult();
        assertEquals(ggHandle.tooken_flag, screen.requestCode);
        app.receiveResult(screen.intent, resultCode, result);
    }

    private static String lua() {
        shadowOf(Looper.getMainLooper()).idle();
        java.util.List<ShadowLog.LogItem> calls = ShadowLog.getLogsForTag("Cocos2dxLuaJavaBridge");
        // Throws IndexOutOfBoundsException if nothing has been logged yet.
        return calls.get(calls.size() - 1).msg;
    }

    @Test
    public void signInTokenReachesLuaAndRefreshKeepsTheHandle() {
        signIn(Activity.RESULT_OK, new Intent().putExtra(GoogleSignIn.EXTRA_ID_TOKEN, "tok-1"));
        assertEquals("7: {\"token\":\"tok-1\",\"result\":0}", lua());
        // refreshIdToken takes no handle; it answers on handle 7 from the earlier getIdToken.
        ggHandle.refreshIdToken();
        assertEquals("7: {\"token\":\"tok-1\",\"result\":0}", lua());
        // After sign-out, a refresh reports failure on the same handle.
        ggHandle.signOut();
        ggHandle.refreshIdToken();
        assertEquals("7: {\"result\":1}", lua());
    }

    @Test
    public void cancelledSignInReportsFailure() {
        // A cancelled screen with no data counts as failure.
        signIn(Activity.RESULT_CANCELED, null);
        assertEquals("7: {\"result\":1}", lua());
    }

    @Test
    public void revokeAccessSignsOut() {
        signIn(Activity.RESULT_OK, new Intent().putExtra(GoogleSignIn.EXTRA_ID_TOKEN, "tok-2"));
        // revokeAccess leaves no signed-in account, so the following refresh fails.
        ggHandle.revokeAccess();
        ggHandle.refreshIdToken();
        assertEquals("7: {\"result\":1}", lua());
    }
}
