// Stand-in for kotlin-android-extensions' synthetic views of layout activity_webview (its compiler plugin no longer runs): finds each view by id.
package kotlinx.android.synthetic.main.activity_webview

import lium.buz.zzdbusiness.R

/**
 * Each read calls findViewById; the plugin caches views.
 */
val android.app.Activity.progressBar: android.widget.ProgressBar get() = findViewById(R.id.progressBar)
val android.app.Activity.webViewContainnerFL: android.widget.FrameLayout get() = findViewById(R.id.webViewContainnerFL)
