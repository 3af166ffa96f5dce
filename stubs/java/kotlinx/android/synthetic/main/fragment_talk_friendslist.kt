// Stand-in for kotlin-android-extensions' synthetic views of layout fragment_talk_friendslist (its compiler plugin no longer runs): finds each view by id.
package kotlinx.android.synthetic.main.fragment_talk_friendslist

import android.support.v4.app.Fragment
import lium.buz.zzdbusiness.R

/**
 * Throws with no view; the plugin gives null.
 */
val Fragment.recyclerView: android.support.v7.widget.RecyclerView get() = view!!.findViewById(R.id.recyclerView)
val Fragment.refreshLayout: com.scwang.smartrefresh.layout.SmartRefreshLayout get() = view!!.findViewById(R.id.refreshLayout)
