/*
 * Lets a driver view and change order-listening settings, which are four service checkboxes and a
 * pickup range of 0 to 10 km on a seekbar whose label slides with the thumb. initView builds the
 * header, save button and seekbar listener, and shows option rows by driver type. initData loads
 * the saved settings from /driver/listenOrderSetting into the widgets. Saving goes through a
 * confirm dialog to submitSaveNet, which posts to /driver/listenOrder. quota mirrors the seekbar
 * progress and is what setTextPostion reads to place the label.
 */
package lium.buz.zzdbusiness.activity

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar

import com.google.gson.Gson
import com.ralrarel.utils.ToastUtils
import com.lzy.okgo.model.Response

import kotlinx.android.synthetic.main.activity_tingdanset.*

import lium.buz.zzdbusiness.R
import lium.buz.zzdbusiness.bean.TingDanSetInfoBean
import lium.buz.zzdbusiness.jingang.base.BaseActivity
import lium.buz.zzdbusiness.jingang.callbck.SimpleResponse
import lium.buz.zzdbusiness.jingang.callbck.StringCallbackDialog
import lium.buz.zzdbusiness.utils.IAlertDialog

class TingDanSetActivity : BaseActivity() {


    /**
     * setTextPostion reads this, so it must be updated before that method is called.
     */
    var quota = 1

    @SuppressLint("SetTextI18n")
    override fun initView() {

        setIvBack()
        setTvTitle("听单设置")

        tvRight.text = "保存"
        // The label starts from the cached driver scope and is overwritten whenever the seekbar
        // progress changes.
        tv_quota.text = getDriverInfo().data.scope.toString() + "km"
        tvRight.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                submitSave()
            }
        })

        // With max 10 the progress, and so the saved scope, is a whole number from 0 to 10.
        sb_quota.max = 10
        sb_quota.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

            @SuppressLint("SetTextI18n")
            override fun onProgressChanged(seekBar: SeekBar, i: Int, b: Boolean) {
                tv_quota.text = "${i}km"
                quota = i
                setTextPostion()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}

        })



        // Type 1 shows rows 0 to 3, types 3 and 5 show only row 4, and type 4 shows only row 3;
        // each branch hides every row first, and any other type leaves the layout's own visibility
        // untouched.
        when (getDriverInfo().data.type) {
            1 -> {
                setClear()
                linTingdan0.visibility = View.VISIBLE
                linTingdan1.visibility = View.VISIBLE
                linTingdan2.visibility = View.VISIBLE
                linTingdan3.visibility = View.VISIBLE
            }
            3, 5 -> {
                setClear()
                linTingdan4.visibility = View.VISIBLE
            }
            4 -> {
                setClear()
                linTingdan3.visibility = View.VISIBLE
            }
        }


    }

    override fun initData() {


        postData("/driver/listenOrderSetting", HashMap(), object : StringCallbackDialog(this) {
            override fun onSuccess(response: Response<String>?) {
                // The body is parsed first only to read code and msg; the full settings bean is
                // parsed only when code is 100.
                var simpleResponse = Gson().fromJson(response!!.body(), SimpleResponse::class.java)
                if (simpleResponse.code == 100) {

                    var info = Gson().fromJson(response.body(), TingDanSetInfoBean::class.java)

                    // A flag counts as checked only when it equals 1; any other value unchecks the
                    // box.
                    box_czc.isChecked = info.data.is_czc == 1
                    box_is_sfc.isChecked = info.data.is_sfc == 1
                    box_is_dj.isChecked = info.data.is_dj == 1
                    box_is_pt.isChecked = info.data.is_pt == 1
                    sb_quota.progress = info.data.scope.toInt()
                    // quota and setTextPostion are set here explicitly because assigning the same
                    // progress does not fire onProgressChanged.
                    quota = info.data.scope.toInt()
                    setTextPostion()
                } else {
                    ToastUtils.showToast(simpleResponse.msg)
                }
            }
        })


    }

    override fun setCotentLayout(): Int {
        return R.layout.activity_tingdanset
    }




    fun setClear() {

        linTingdan0.visibility = View.GONE
        linTingdan1.visibility = View.GONE
        linTingdan2.visibility = View.GONE
        linTingdan3.visibility = View.GONE
        linTingdan4.visibility = View.GONE

    }

    /**
     * The left margin is (seekbarWidth − textWidth) × quota / max, so the label's right edge
     * reaches the seekbar's end at max; e.g. 500 px seekbar, 60 px text, quota 5 of 10 gives 250 −
     * 30 = 220 px.
     */
    fun setTextPostion(){
        val w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        // Measuring with UNSPECIFIED gives the text's natural width for its current string.
        tv_quota.measure(w, h) // 通知TextView测量自己的宽高
        val width = tv_quota.getMeasuredWidth() //获取已经测量过的宽高
        val w1 = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val h1 = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        tv_quota.measure(w1, h1) // 通知TextView测量自己的宽高
        // This is the seekbar's last measured width from layout.
        val seekbarWidth = sb_quota.getMeasuredWidth() //获取已经测量过的宽高
        val layoutParams = tv_quota.getLayoutParams() as LinearLayout.LayoutParams
        //让距离文字跟随滑块位置移动
        layoutParams.leftMargin = (seekbarWidth * (quota.toDouble() / sb_quota.getMax()) - width * (quota.toDouble() / sb_quota.getMax())).toInt()
        tv_quota.setLayoutParams(layoutParams)
    }


    /**
     * Built on the first save tap and reused afterwards.
     */
    internal var dialog: IAlertDialog? = null

    private fun submitSave() {
        if (dialog == null) {
            dialog = IAlertDialog(this, IAlertDialog.LayoutStyle.DEFAULT, Gravity.CENTER)
            dialog!!.setMessage("是否保存设置？")
            dialog!!.setPositiveMsg("确定")
            dialog!!.setPositiveOnClickListener(DialogInterface.OnClickListener { dialogInterface, i -> submitSaveNet() })
        }
        dialog!!.show()
    }


    fun submitSaveNet() {
        var map = HashMap<String, String>()
        // The seekbar progress is sent directly; each checkbox becomes "1" or "0".
        map["scope"] = sb_quota.progress.toString()
        map["is_czc"] = if (box_czc.isChecked) "1" else "0"
        map["is_sfc"] = if (box_is_sfc.isChecked) "1" else "0"
        map["is_dj"] = if (box_is_dj.isChecked) "1" else "0"
        map["is_pt"] = if (box_is_pt.isChecked) "1" else "0"

        postData("/driver/listenOrder", map, object : StringCallbackDialog(this) {
            override fun onSuccess(response: Response<String>?) {

                var simpleResponse = Gson().fromJson(response!!.body(), SimpleResponse::class.java)
                // The server message is shown in every case, but the screen closes only on code
                // 100.
                ToastUtils.showToast(simpleResponse.msg)
                if (simpleResponse.code == 100) {
                    finish()
                }

            }
        })
    }


}
