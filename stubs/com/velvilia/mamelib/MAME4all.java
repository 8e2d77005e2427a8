// Stand-in for the MAME emulator activity, which is not rebuilt here: it shows the emulator and
// game it was started with.
package com.velvilia.mamelib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class MAME4all extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setText("MAME " + getIntent().getStringExtra("playemu") + " " + getIntent().getStringExtra("playgame"));
        setContentView(view);
    }
}
