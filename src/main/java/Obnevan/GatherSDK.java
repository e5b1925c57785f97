/*
 * A lazily created singleton that links the activity, Google sign-in and Lua. init hands the
 * activity to ggHandle; onActivityResult passes the sign-in screen's answer back to ggHandle;
 * callbackLuaFunc delivers a string or JSON result to a Lua function handle through runOnGLThread.
 * JSInterface lets a web page's script close WebViewActivity with its result.
 */
package Obnevan;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import Obnevan.google.ggHandle;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class GatherSDK {
    private static GatherSDK instance;

    /**
     * Created on the first call; every later call returns that same object.
     */
    public static GatherSDK getInstance() {
        if (instance == null) {
            instance = new GatherSDK();
        }
        return instance;
    }

    // 初始化 google 登录, 要在任何登录调用之前
    public void init(MainActivity activity) {
        ggHandle.getInstance().init(activity);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) throws JSONException {
        // Results with any other request code are ignored here.
        if (requestCode == ggHandle.tooken_flag) {
            ggHandle.getInstance().onGetToken(data);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) throws JSONException {
    }

    // 结果回调给 lua (在 GL 线程)
    public static void callbackLuaFunc(final int luaFunc, final String result) {
        // The bridge call is handed to runOnGLThread rather than made directly, so it runs on the
        // engine's thread instead of the caller's.
        MainActivity.myApp.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunc, result);
            }
        });
    }

    public static void callbackLuaFunc(int luaFunc, JSONObject result) {
        // The JSON is sent as its toString text, so Lua always receives a string.
        callbackLuaFunc(luaFunc, result.toString());
    }

    // 网页 javascript 调用: 关闭网页并把结果给 lua
    public static class JSInterface {
        @JavascriptInterface
        public void closeWebPage(String jsnResult) {
            WebViewActivity.exit(jsnResult);
        }
    }
}
