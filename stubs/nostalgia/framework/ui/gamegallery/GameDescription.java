// Stand-in for the NES emulator's game entry, which is not rebuilt here: it keeps the game file.
package nostalgia.framework.ui.gamegallery;

import java.io.File;
import java.io.Serializable;

public class GameDescription implements Serializable {
    public final File file;

    public GameDescription(File file){
        this.file = file;
    }
}
