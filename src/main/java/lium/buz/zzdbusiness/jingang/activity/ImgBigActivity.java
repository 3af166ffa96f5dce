/*
 * Shows a full-screen, swipeable set of images whose URLs come from the launching intent's "img"
 * list, opening at the "index" position, with an "n/total" counter kept in step with the page. The
 * inner adapter builds one BigImageView per page, loads its URL with Glide and keeps the view in a
 * position-keyed map until the pager destroys that page. Each time the pager marks a page primary,
 * the adapter passes that page's view to setCurrPhotoView, which makes a tap on it play a click
 * sound and close the screen. Opening and closing both use fade animations.
 */
package lium.buz.zzdbusiness.jingang.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.view.BigImageView;

public class ImgBigActivity extends AppCompatActivity {

    private TextView textView;
    private ViewPager viewPager;
    private Adapter mAdapter;
    private BigImageView mCurrentView;
    private List<String> list = new ArrayList<>();
    private int index;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called right after super.onCreate so that entering this screen fades in instead of using
        // the default transition.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        setContentView(R.layout.activity_img_big);

        textView = (TextView) findViewById(R.id.tvImgBig);
        viewPager = (ViewPager) findViewById(R.id.vpImgBig);

        list = getIntent().getStringArrayListExtra("img");
        // The index is a zero-based pager position and falls back to 1 when the extra is absent.
        index = getIntent().getIntExtra("index", 1);
        // Evaluation runs left to right, so index + 1 is integer addition before concatenation:
        // index 2 with five URLs shows "3/5", not "21/5".
        textView.setText(index + 1 + "/" + list.size());
        mAdapter = new Adapter(this, list);
        viewPager.setAdapter(mAdapter);
        // Runs after setAdapter because the pager needs the page count to accept the starting
        // position.
        viewPager.setCurrentItem(index);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based, so the first page shows "1/total".
                textView.setText(position + 1 + "/" + list.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the fade replaces the default exit animation.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Called by the adapter's setPrimaryItem whenever the pager settles on a page, so the view
     * being shown is the one given the close-on-tap listener.
     */
    public void setCurrPhotoView(BigImageView curr) {
        // 先将mCurrentView设置为null
        // 避免与之前的photoView重复
        mCurrentView = null;
        mCurrentView = curr;

        //添加点击事件
        mCurrentView.setOnClickListener(v -> {
            mCurrentView.playSoundEffect(SoundEffectConstants.CLICK); //点击后有按键声
            finish();
        });
    }

    /**
     * Pager adapter whose page objects are the BigImageViews themselves; views are reused from the
     * cache while their page is alive.
     */
    public class Adapter extends PagerAdapter {

        private Context mContext;
        private List<String> list;
        //用来缓存创建过的view,下次instantiateItem时优先在map里查找
        private HashMap<Integer, BigImageView> mViewCache;

        public Adapter(Context context, List<String> list) {
            mContext = context;
            this.list = list;
            mViewCache = new HashMap<Integer, BigImageView>();
        }

        @Override
        public int getCount() {
            // One page per image URL.
            return list.size();
        }

        //设置点击事件
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // The pager instantiates a position before making it primary, so the cache normally
            // holds this view.
            BigImageView view = mViewCache.get(position);
            setCurrPhotoView(view);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            BigImageView photoView = mViewCache.get(position);
            // On a cache miss a new view is built, its image is requested from Glide with
            // ic_defalut_aut shown on failure, and the view is cached under its position.
            if (photoView == null) {
                photoView = new BigImageView(mContext);
                photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                Glide.with(mContext).load(list.get(position)).apply(new RequestOptions().error(R.drawable.ic_defalut_aut)).into(photoView);
                mViewCache.put(position, photoView);
            }
            // The view is added to the container on every call, whether it was newly built or
            // taken from the cache.
            container.addView(photoView);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            // Removing the cache entry means a page revisited after destruction is rebuilt and its
            // image loaded again.
            BigImageView photoView = mViewCache.get(position);
            if (photoView != null) {
                mViewCache.remove(position);
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so identity comparison is
            // enough.
            return view == object;
        }

    }
}
