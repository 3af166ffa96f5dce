// Stand-in for OkGo 3 (not served): transfer progress; fraction runs from 0 to 1.
package com.lzy.okgo.model;

public class Progress {

    public long currentSize;
    /** -1 when the size is not known. */
    public long totalSize;
    public float fraction;

    public Progress(long currentSize, long totalSize) {
        this.currentSize = currentSize;
        this.totalSize = totalSize;
        this.fraction = totalSize > 0 ? (float) currentSize / totalSize : 0;
    }
}
