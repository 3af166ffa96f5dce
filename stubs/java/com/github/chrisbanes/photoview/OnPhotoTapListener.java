// Stand-in for PhotoView 2.x (not served): called on a single tap on the photo, with the tap's place as fractions of the view's size.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}
