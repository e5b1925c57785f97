// Stand-in for the cocos2d-x engine's Lua-Java bridge, which is not served: there are no Lua scripts
// here, so what Java hands to a Lua function is logged (tag "Cocos2dxLuaJavaBridge") as "handle: value".
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
    /**
     * Returns nothing in this stub; the engine's version is native and returns an int.
     */
    public static void callLuaFunctionWithString(int luaFunctionId, String value) {
        Log.i("Cocos2dxLuaJavaBridge", luaFunctionId + ": " + value);
    }
}
