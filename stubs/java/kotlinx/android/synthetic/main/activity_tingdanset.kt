// Stand-in for kotlin-android-extensions' synthetic views of layout activity_tingdanset (its compiler plugin no longer runs): finds each view by id.
package kotlinx.android.synthetic.main.activity_tingdanset

import lium.buz.zzdbusiness.R

/**
 * Each read here calls findViewById anew; the plugin keeps each view it found in a per-activity
 * cache.
 */
val android.app.Activity.box_czc: android.widget.CompoundButton get() = findViewById(R.id.box_czc)
val android.app.Activity.box_is_dj: android.widget.CompoundButton get() = findViewById(R.id.box_is_dj)
val android.app.Activity.box_is_pt: android.widget.CompoundButton get() = findViewById(R.id.box_is_pt)
val android.app.Activity.box_is_sfc: android.widget.CompoundButton get() = findViewById(R.id.box_is_sfc)
val android.app.Activity.linTingdan0: android.view.View get() = findViewById(R.id.linTingdan0)
val android.app.Activity.linTingdan1: android.view.View get() = findViewById(R.id.linTingdan1)
val android.app.Activity.linTingdan2: android.view.View get() = findViewById(R.id.linTingdan2)
val android.app.Activity.linTingdan3: android.view.View get() = findViewById(R.id.linTingdan3)
val android.app.Activity.linTingdan4: android.view.View get() = findViewById(R.id.linTingdan4)
val android.app.Activity.sb_quota: android.widget.SeekBar get() = findViewById(R.id.sb_quota)
val android.app.Activity.tv_quota: android.widget.TextView get() = findViewById(R.id.tv_quota)
