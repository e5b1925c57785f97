// Stand-in for the cocos2d-x engine's activity, which is not served: a plain Activity. The real one
// hosts the engine's GL view and runs the game; none of that is here.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
    /** There is no GL thread here: the task runs on the UI thread. */
    public void runOnGLThread(Runnable task) {
        runOnUiThread(task);
    }
}
