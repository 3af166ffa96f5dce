/*
 * Shows a finished certification record as read-only text and images. When cbean has been filled
 * in before initView runs, initCView copies its text fields into TextViews and passes its image
 * fields to the inherited displayImage. Otherwise the layout stays unbound.
 */
package lium.buz.zzdbusiness.fragments

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ralrarel.base.BaseFragment

import lium.buz.zzdbusiness.R
import lium.buz.zzdbusiness.bean.CertificationDetailResultBean

class CertificationSuccessFragment : BaseFragment(), View.OnClickListener {

    companion object {
        /**
         * Returns a fragment whose cbean is still null, so the caller must assign it before the
         * view is initialised for any data to appear.
         */
        fun newInstance(): CertificationSuccessFragment {
            return CertificationSuccessFragment();
        }
    }

    /**
     * Read only by initView and initCView; while it is null, every field of the layout stays
     * unbound.
     */
    var cbean: CertificationDetailResultBean? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_certification_success
    }

    override fun initView(savedInstanceState: Bundle?) {
        if (cbean != null) {
            initCView();
        }
    }

    private fun initCView() {
        // Each lookup uses view!!, so this must run only while the fragment has a view, or it
        // throws.
        displayImage(cbean?.true_head, view!!.findViewById<ImageView>(R.id.true_head));
        view!!.findViewById<TextView>(R.id.true_name).text = cbean?.true_name;
        view!!.findViewById<TextView>(R.id.idcard).text = cbean?.idcard;
        view!!.findViewById<TextView>(R.id.ali_number).text = cbean?.ali_number;
        view!!.findViewById<TextView>(R.id.car_brand).text = cbean?.car_brand;
        view!!.findViewById<TextView>(R.id.car_number).text = cbean?.car_number;
        // toString turns the value into text; with Kotlin's nullable toString, a missing value
        // shows as the text null.
        view!!.findViewById<TextView>(R.id.car_persons).text = cbean?.car_persons.toString();
        view!!.findViewById<TextView>(R.id.p_name).text = cbean?.p_name;
        view!!.findViewById<TextView>(R.id.c_name).text = cbean?.c_name;
        view!!.findViewById<TextView>(R.id.a_name).text = cbean?.a_name;
        displayImage(cbean?.idcard_hand, view!!.findViewById<ImageView>(R.id.idcard_hand));
        displayImage(cbean?.idcard_front, view!!.findViewById<ImageView>(R.id.idcard_front));
        displayImage(cbean?.idcard_back, view!!.findViewById<ImageView>(R.id.idcard_back));
        displayImage(cbean?.jiacard_front, view!!.findViewById<ImageView>(R.id.jiacard_front));
        displayImage(cbean?.xingcard_front, view!!.findViewById<ImageView>(R.id.xingcard_front));
        displayImage(cbean?.car_front, view!!.findViewById<ImageView>(R.id.car_front));
        displayImage(cbean?.car_profile, view!!.findViewById<ImageView>(R.id.car_profile));
    }


}
