/*
 * Builds a dropdown menu popup from a fixed layout and toggles it under an anchor view. The
 * constructor does all setup once: it inflates the layout, sizes the popup from the screen width,
 * makes it focusable and dismissable by outside touches, and sets a transparent background and an
 * animation. showPopupWindow then only chooses between showing and dismissing.
 */
package lium.buz.zzdbusiness.utils

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import lium.buz.zzdbusiness.R

class ContactsMenuPopWindow(context: Activity) : PopupWindow() {
    private val conentView: View

    init {
        /** 导入布局  */
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        conentView = inflater.inflate(R.layout.pop_contacts_popwindow, null)
        // Width is half the screen minus 130 px; for example, a 1080 px screen gives 540 - 130 =
        // 410 px.
        val w = context.windowManager.defaultDisplay.width
        // 设置弹出窗体的View
        this.contentView = conentView
        // 设置弹出窗体的宽
        this.width = w / 2 - 130
        // 设置弹出窗体的高
        this.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // 设置弹出窗体可点击
        this.isFocusable = true
        isOutsideTouchable = true
        update()

        // 实例化一个ColorDrawable颜色为透明
        val dw = ColorDrawable(0)
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw)

        // 设置弹出窗体动画效果
        this.animationStyle = R.style.AnimationPreview
    }

    fun showPopupWindow(anchor: View) {
        // The x offset is the negated layout width. If that width is MATCH_PARENT (-1) or
        // WRAP_CONTENT (-2), the popup shifts 1 or 2 px right.
        if (!this.isShowing) {
            // 以下拉方式显示popupwindow
            this.showAsDropDown(anchor, -anchor.layoutParams.width, 10)
        } else {
            // A call while the popup is showing closes it, so repeated taps toggle the popup.
            this.dismiss()
        }
    }

}
