// Stand-in for a video compression library (none is served): "compresses" by copying the file unchanged.
package video;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class VideoCompressor {
    public static VideoCompressor with(Context context) {
        return new VideoCompressor();
    }

    /** Copies inPath into outDir and returns the copy's path. */
    public String compress(String inPath, String outDir) throws URISyntaxException {
        File out = new File(outDir, "VID_" + System.currentTimeMillis() + ".mp4");
        try {
            Files.copy(new File(inPath).toPath(), out.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return out.getPath();
    }
}
