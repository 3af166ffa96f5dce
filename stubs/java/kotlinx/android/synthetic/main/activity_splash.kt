// Stand-in for kotlin-android-extensions' synthetic views of layout activity_splash (its compiler plugin no longer runs): finds each view by id.
package kotlinx.android.synthetic.main.activity_splash

import lium.buz.zzdbusiness.R

/**
 * Each read calls findViewById; the plugin caches views.
 */
val android.app.Activity.ad_image: android.widget.ImageView get() = findViewById(R.id.ad_image)
val android.app.Activity.ad_no_layout: android.view.View get() = findViewById(R.id.ad_no_layout)
val android.app.Activity.tvSplash: android.widget.TextView get() = findViewById(R.id.tvSplash)
