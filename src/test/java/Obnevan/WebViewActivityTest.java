/*
 * Robolectric tests of the web page screen opened by MainActivity.toOpenWebPage. open starts
 * MainActivity and asks it for a page from a JSON parameter string, using Lua handle 7. It then
 * builds WebViewActivity from the intent that was started and returns its web view. What the page
 * hands back to Lua is read from the bridge stub's log as "7: " followed by JSON.
 */
package Obnevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.funpatti.indiadva.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    private WebViewActivity page;

    /**
     * Also sets the page field, so each test must call open before it uses page.
     */
    private WebView open(String paramStr) {
        MainActivity app = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity.toOpenWebPage(paramStr, 7);
        // If toOpenWebPage started nothing, the intent here is null.
        page = Robolectric.buildActivity(WebViewActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        return page.findViewById(R.id.webview);
    }

    private static List<ShadowLog.LogItem> lua() {
        return ShadowLog.getLogsForTag("Cocos2dxLuaJavaBridge");
    }

    @Test
    public void opensThePageInTheGivenOrientation() {
        // An "orientation" of 0 gives landscape.
        ShadowWebView web = shadowOf(open("{\"url\":\"https://example.org/\",\"orientation\":0}"));
        assertEquals("https://example.org/", web.getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.<WebView>findViewById(R.id.webview).getSettings().getMixedContentMode());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.getRequestedOrientation());
        web.getWebChromeClient().onReceivedTitle(null, "Rewards");
        assertEquals("Rewards", ((TextView) page.findViewById(R.id.textView)).getText().toString());
        // A title that equals the page URL leaves the title text empty.
        web.getWebChromeClient().onReceivedTitle(null, "https://example.org/");
        assertEquals("", ((TextView) page.findViewById(R.id.textView)).getText().toString());
    }

    @Test
    public void linksStayOnTheSiteAndOtherSitesOpenInTheBrowser() {
        WebView view = open("{\"url\":\"https://example.org/\"}");
        ShadowWebView web = shadowOf(view);
        // A link on the same host is loaded in the web view itself.
        web.getWebViewClient().shouldOverrideUrlLoading(view, "https://example.org/shop");
        assertEquals("https://example.org/shop", web.getLastLoadedUrl());
        // A link to another host is not loaded in place, so the last URL stays the shop page; it
        // goes to the browser as a started activity instead.
        web.getWebViewClient().shouldOverrideUrlLoading(view, "https://other.example/");
        assertEquals("https://example.org/shop", web.getLastLoadedUrl());
        assertEquals(Uri.parse("https://other.example/"), shadowOf(page).getNextStartedActivity().getData());
    }

    @Test
    public void backButtonAndBackKeyGoBackThenBackKeyCloses() {
        ShadowWebView web = shadowOf(open("{\"url\":\"https://example.org/\"}"));
        // Without an "orientation" key the page opens in portrait.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, page.getRequestedOrientation());
        // While history exists, both the back button and the back key call goBack, which the two
        // counts show.
        web.setCanGoBack(true);
        page.findViewById(R.id.imageButton).performClick();
        assertEquals(1, web.getGoBackInvocations());
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(2, web.getGoBackInvocations());
        web.getWebChromeClient().onReceivedTitle(null, "Shop");
        web.setCanGoBack(false);
        // With no history, the back key finishes the page and reports the last received title to
        // Lua.
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(page.isFinishing());
        assertEquals("7: {\"leavePageTitle\":\"Shop\"}", lua().get(0).msg);
    }

    @Test
    public void closeButtonReturnsThePageTitleToLua() {
        shadowOf(open("{\"url\":\"https://example.org/\"}")).getWebChromeClient().onReceivedTitle(null, "Shop");
        page.findViewById(R.id.imageButton2).performClick();
        assertTrue(page.isFinishing());
        assertEquals("7: {\"leavePageTitle\":\"Shop\"}", lua().get(0).msg);
    }

    @Test
    public void closeTipsAskFirstAndNoKeepsThePage() {
        // A "closeTips" text makes the close button ask for confirmation before closing.
        open("{\"url\":\"https://example.org/\",\"closeTips\":\"Leave?\"}");
        page.findViewById(R.id.imageButton2).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the posted work of the dialog click before the page's state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.isFinishing());
        // Answering no keeps the page and sends nothing to Lua; answering yes sends exactly one
        // result.
        assertTrue(lua().isEmpty());
        page.findViewById(R.id.imageButton2).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        assertEquals(1, lua().size());
    }

    @Test
    public void pageScriptClosesThePageWithItsResult() {
        // The page's script object is registered on the web view under the name "JSInterface".
        WebView web = open("{\"url\":\"https://example.org/\"}");
        ((GatherSDK.JSInterface) shadowOf(web).getJavascriptInterface("JSInterface")).closeWebPage("{\"paid\":1}");
        // The string given to closeWebPage reaches Lua unchanged.
        assertTrue(page.isFinishing());
        assertEquals("7: {\"paid\":1}", lua().get(0).msg);
    }
}
