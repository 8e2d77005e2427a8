// Stand-in for the NES emulator activity, which is not rebuilt here: it shows the game file it was
// started with.
package nostalgia.libnes;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import nostalgia.framework.ui.gamegallery.GameDescription;

public class NesEmulatorActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setText("NES " + ((GameDescription) getIntent().getSerializableExtra("game")).file);
        setContentView(view);
    }
}
