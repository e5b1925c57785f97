/*
 * Shows a web page inside the app, configured by a JSON string in the "paramStr" extra (url,
 * optional orientation and closeTips), and reports back to the game when it closes. The static
 * fields are shared so that the static exit can finish the open instance and fire the Lua callback
 * at most once. The close button, or the back key when there is no history left, calls exit with
 * {"leavePageTitle": current title}. Links whose host differs from the start URL's host go to an
 * external app, so only same-host pages run in the WebView with the JSInterface bridge attached.
 */
package Obnevan;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.funpatti.indiadva.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;

public class WebViewActivity extends AppCompatActivity {

    /**
     * Registered in onCreate and cleared by exit; a null value makes exit do nothing, so a second
     * close cannot finish or call back twice.
     */
    static WebViewActivity webActivityIns;

    private ImageButton mBackBtn;
    private ImageButton mCloseBtn;
    private WebView     webView;
    private String  mUrl;
    /**
     * A positive value means a callback is still pending; exit resets it to 0 after firing.
     */
    private static int     luacallback;
    private        TextView textView;
    /**
     * Updated by onReceivedTitle and sent as leavePageTitle on exit.
     */
    private static String curPageTitle = "";

    public static void exit( String jsnResult ) {
        if (webActivityIns == null) {
            return;
        }
        webActivityIns.finish();
        webActivityIns = null;
        // The Lua side gets jsnResult only when a positive callback id was passed in.
        if (luacallback > 0) {
            GatherSDK.callbackLuaFunc(luacallback, jsnResult);
            luacallback = 0;
        }
    }


    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        setContentView(R.layout.activity_webview);

        webActivityIns = this;

        mBackBtn  = this.findViewById(R.id.imageButton);
        mCloseBtn = this.findViewById(R.id.imageButton2);
        textView  = this.findViewById(R.id.textView);


        // The back button only moves through the WebView history; it never closes the page.
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                webView.goBack();
            }
        });

        // get paramters
        Bundle bd = this.getIntent().getExtras();
        // paramStr is the JSON built by the game; the keys read below are url, orientation and
        // closeTips.
        String paramStr = bd.getString("paramStr"   );
        JSONObject cfgs = null;
        try {
            cfgs = new JSONObject( paramStr );
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // If "url" is missing, mUrl stays null.
            mUrl = cfgs.getString("url");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        luacallback = bd.getInt("luaCallback");
        try {
            // A missing or null "orientation" falls back to portrait. Otherwise the integer is
            // used directly as an ActivityInfo orientation constant, e.g. 0 is landscape and 1 is
            // portrait.
            if( cfgs.isNull("orientation") ) {
                this.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
            } else {
                this.setRequestedOrientation( cfgs.getInt("orientation") );
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // is need tipes when close click
        String closeTips = null;
        try {
            // A missing "closeTips" throws, leaves closeTips null, and makes the close button exit
            // without asking.
            closeTips = cfgs.getString("closeTips");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // setting up the close button
        final String finalCloseTips = closeTips;
        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                // With tips set, only YES exits; NO just dismisses the dialog and keeps the page
                // open.
                if( finalCloseTips != null ) {
                    new AlertDialog.Builder(webActivityIns)
                        .setMessage(finalCloseTips)
                        .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick( DialogInterface dialogInterface, int i ) {
                                // The result looks like {"leavePageTitle":"<title>"}, the same
                                // shape the back key sends.
                                JSONObject cfgs = new JSONObject();
                                try {
                                    cfgs.put( "leavePageTitle", curPageTitle );
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                exit( cfgs.toString() );
                            }
                        })
                        .setNegativeButton("NO",  new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick( DialogInterface dialogInterface, int i ) {
                            }
                        })
                        .show();
                } else {
                    JSONObject cfgs = new JSONObject();
                    try {
                        cfgs.put( "leavePageTitle", curPageTitle );
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    exit( cfgs.toString() );
                }
            }
        });

        // new webview to fill it
        webView  = this.findViewById(R.id.webview);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // other sites open in the browser, away from the JSInterface bridge
                Uri link = Uri.parse(url);
                // The hosts of the clicked URL and the start URL are compared. TextUtils.equals
                // treats two null hosts as equal, and any other difference sends the link out
                // through ACTION_VIEW.
                if ( !TextUtils.equals( link.getHost(), Uri.parse(mUrl).getHost() ) ) {
                    try {
                        startActivity( new Intent( Intent.ACTION_VIEW, link ) );
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                // Same-host links are loaded in this WebView, and returning true stops the default
                // handling.
                view.loadUrl(url);
                return true;
            }
        });
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            this.initSetting( webView );
        }
        this.initWebView();

        // setting up the title when webview loaded
        WebChromeClient wvcc = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                curPageTitle = title;
                // A title starting with "http" is treated as not a real page title, so the bar is
                // left blank.
                if ( title.startsWith("http") ) {
                    textView.setText( "" );
                } else {
                    textView.setText( title );
                }
            }
        };

        webView.setWebChromeClient( wvcc );


    }

    // setting webview

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void initSetting(WebView webView) {
        WebSettings webSetting = webView.getSettings();
        //自适应屏幕
        webSetting.setLoadWithOverviewMode(false);
        webSetting.setSaveFormData( true );
        webSetting.setSupportZoom( true );
        webSetting.setBuiltInZoomControls( true );
        webSetting.setDisplayZoomControls( false );
        //缓存
        webSetting.setAppCacheEnabled( true );
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSetting.setUseWideViewPort(true);
        // 100 sets the initial zoom to 100 percent, so pages start unscaled.
        webView.setInitialScale(100);
        //JS交互
        webSetting.setJavaScriptEnabled( true );
        webSetting.setBlockNetworkImage(false);
        //DOM Storage
        webSetting.setDomStorageEnabled(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportMultipleWindows(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // An https page cannot load http resources in this mode.
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            webSetting.setTextZoom(100);
        }
    }

    /**
     * Loads mUrl and then exposes a GatherSDK.JSInterface to page scripts under the name
     * "JSInterface".
     */
    private void initWebView() {

        // initial open url
        webView.loadUrl(mUrl);

        // javascript interaction
        webView.addJavascriptInterface(new GatherSDK.JSInterface() , "JSInterface");
    }

    // life cycle call backs

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses and resumes the WebView together with the activity.
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history; only when nothing is left does it close the page.
        if ( keyCode == KeyEvent.KEYCODE_BACK  && webView.canGoBack() ) {
            webView.goBack();
            return true;
        }
        if ( keyCode == KeyEvent.KEYCODE_BACK ) {
            // singletonMap builds the same {"leavePageTitle": title} JSON that the close button
            // sends.
            exit( new JSONObject( Collections.singletonMap( "leavePageTitle", curPageTitle ) ).toString() );
            return true;
        }
        return super.onKeyDown( keyCode, event );
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Loads empty content and clears history before destroy; nulling the field afterwards
            // makes a repeated onDestroy skip this block.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
