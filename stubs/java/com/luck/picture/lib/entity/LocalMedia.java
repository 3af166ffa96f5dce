// Stand-in for PictureSelector 2.x (not served): one picked file.
package com.luck.picture.lib.entity;

import java.io.Serializable;

/** No compressor runs here, so the "compressed" file is the picked file itself. */
public class LocalMedia implements Serializable {

    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getCompressPath() {
        return path;
    }
}
