package sound.clean.master.audio;

import java.io.File;
import java.io.IOException;

import sound.clean.master.App;

public class AudioFileHelper {

    /**
     * A file of the given name in the app's cache, or null if it can't be made.
     */
    public static File create(String name) {
        File file = new File(App.getContext().getCacheDir(), name);
        try {
            file.createNewFile();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
