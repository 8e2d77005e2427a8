// Stand-in for the cocos2d-x engine's activity, which is not rebuilt here: an empty Activity that
// hands itself out as the context and keeps the screen on through its window.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

public class Cocos2dxActivity extends Activity {
    private static Context sContext = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
    }

    public static Context getContext() {
        return sContext;
    }

    /**
     * Sets the window flag directly and at once here, whereas cocos2d-x posts to the UI thread and
     * sets it on its GL surface view.
     */
    public void setKeepScreenOn(boolean value) {
        if (value) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
