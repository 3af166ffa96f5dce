// Stand-in for SiliCompressor (not served): no video codec here, so "compressing" a video copies it unchanged into the target folder.
package com.iceteck.silicompressorr;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URISyntaxException;

public class SiliCompressor {

    private SiliCompressor() {
    }

    public static SiliCompressor with(Context context) {
        // The context is ignored and every call makes a new object, where SiliCompressor keeps one
        // shared instance.
        return new SiliCompressor();
    }

    /**
     * Returns the path of the copy in destinationDir, or null when the copy fails. The URISyntaxException
     * is declared because callers catch it; a copy never throws it.
     */
    public String compressVideo(String videoFilePath, String destinationDir) throws URISyntaxException {
        File source = new File(videoFilePath);
        File dir = new File(destinationDir);
        dir.mkdirs();
        File target = new File(dir, "VIDEO_" + System.currentTimeMillis() + "_" + source.getName());
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            return null;
        }
        return target.getAbsolutePath();
    }
}
