/*
 * Shows a swipeable full-screen preview of the image and video paths passed in the launching
 * Intent under "img", starting at the page given by "index", with a "current/total" counter kept
 * in step with the pager. The inner adapter builds one page per path: an inflated video player for
 * ".mp4" paths, or a zoomable image loaded with Glide for any other path. Each built page is
 * cached by position in mViewCache. The shared videoPlayer field holds the selected video page's
 * player. The adapter may set and start it when the current page is first built. The page listener
 * pauses it on swipe and starts the next video. destroyItem and onPause release players through
 * the library's global release call.
 */
package lium.buz.zzdbusiness.jingang.activity;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.base.BaseActivity;
import lium.buz.zzdbusiness.jingang.view.BigImageView;

public class PreviewImageAndVideoActivity extends BaseActivity {
    private TextView textView;
    private ViewPager viewPager;
    private Adapter mAdapter;
    private int index;
    private List<String> list = new ArrayList<>();
    /**
     * Position-to-page map shared by the adapter, which fills and trims it, and the page listener,
     * which reads the selected page's player from it.
     */
    private HashMap<Integer, View> mViewCache = new HashMap<>();//缓存已经加载过的图片

    @Override
    public int setCotentLayout() {
        return R.layout.activity_preview_image_video;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("预览");
        textView = findViewById(R.id.tvImgBig);
        viewPager = findViewById(R.id.vpImgBig);
        // The launcher must pass a string list under "img"; the same list reference is handed to
        // the adapter, so both count pages from it.
        list = getIntent().getStringArrayListExtra("img");

        // The counter adds one to this zero-based index, so index 0 shows "1/n"; when the extra is
        // absent the default 1 opens the second item and shows "2/n".
        index = getIntent().getIntExtra("index", 1);
        textView.setText(index + 1 + "/" + list.size());
        mAdapter = new Adapter(this, list);
        // The adapter is attached before setCurrentItem because the pager ignores a current-item
        // request while it has no adapter.
        viewPager.setAdapter(mAdapter);
        viewPager.setCurrentItem(index);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // Position is zero-based, e.g. selecting position 2 of 5 pages shows "3/5".
                textView.setText(position + 1 + "/" + list.size());
                // The previous player is paused only when it reports state 3, both through the
                // shared media manager and through the player's own UI state.
                if (videoPlayer != null && videoPlayer.currentState == 3) {
                    JZMediaManager.pause();
                    videoPlayer.onStatePause();
                }
                // For a video page the cached page view is searched for its player, which is
                // started and recorded as the shared videoPlayer.
                if (list.get(position).endsWith("mp4")) {
                    JZVideoPlayerStandard playerStandard = mViewCache.get(position).findViewById(R.id.jz_video);
                    if (playerStandard != null) {
                        playerStandard.startVideo();
                        videoPlayer = playerStandard;
                    }

                } else {
                    // An image page leaves no player recorded, which lets destroyItem release all
                    // videos when a video page is later removed.
                    videoPlayer = null;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    //视频播放
    private JZVideoPlayerStandard videoPlayer;

    @Override
    public void finish() {
        super.finish();
        // The fade pair replaces the default exit animation and has to follow super.finish() to
        // apply to this transition.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Page adapter over the path list; pages are built once, cached, and rebuilt only after
     * destroyItem drops them from the cache.
     */
    public class Adapter extends PagerAdapter {

        private Context mContext;
        private List<String> list;

        public Adapter(Context context, List<String> list) {
            this.mContext = context;
            this.list = list;
            // Building an adapter replaces the activity's cache with an empty map, so no page from
            // an earlier adapter can be returned.
            mViewCache = new HashMap<>();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // The pager calls this with the page it now shows; the cached view for that position
            // is recorded as the current view.
            View view = mViewCache.get(position);
            setCurrPhotoView(view);
        }

        //创建图片视图并缓存在map集合
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A cached view is returned as is and is not added to the container a second time.
            View photoView = mViewCache.get(position);

            if (photoView == null) {
                if (list.get(position).endsWith(".mp4")) {
                    photoView = LayoutInflater.from(PreviewImageAndVideoActivity.this).inflate(R.layout.layout_video, null);
                    photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    JZVideoPlayerStandard playerStandard = photoView.findViewById(R.id.jz_video);

                    if (playerStandard != null) {
                        // Gives the player the path with screen mode 0 and an empty title;
                        // playback starts later, here or from onPageSelected.
                        playerStandard.setUp(list.get(position), 0, "");
                        // Only a video page created as the current page autostarts; other video
                        // pages start from onPageSelected.
                        if (videoPlayer == null && position == viewPager.getCurrentItem()) {
                            videoPlayer = playerStandard;
                            videoPlayer.startVideo();
                        }
                    }
                } else {
                    // Image page: a BigImageView filled by Glide, showing the default drawable if
                    // loading fails.
                    photoView = new BigImageView(mContext);

                    photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    final BigImageView photoView1 = (BigImageView) photoView;

                    Glide.with(mContext)
                            .load(list.get(position))
                            .apply(new RequestOptions().error(R.drawable.ic_defalut_aut))
                            .into(photoView1);
                }
                // Only newly built pages are cached and added to the container.
                mViewCache.put(position, photoView);
                container.addView(photoView);
            }

            return photoView;
        }

        //销毁视图并从map移除
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // For a video page the cache entry is dropped, so returning to it builds a fresh
            // player and sets it up again.
            container.removeView((View) object);
            if (list.get(position).endsWith(".mp4")) {
                mViewCache.remove(position);
                // Players are released only when the selected page has no playing video of its own.
                JZVideoPlayerStandard destroyedPlayer = ((View) object).findViewById(R.id.jz_video);
                // Release happens when no player is recorded or the destroyed page holds the
                // recorded one; a video playing on another selected page keeps going.
                if (videoPlayer == null || destroyedPlayer == videoPlayer) {
                    JZVideoPlayer.releaseAllVideos();
                }
            } else {
                // Image pages are removed from the cache only when an entry exists for the
                // position.
                BigImageView photoView = (BigImageView) mViewCache.get(position);
                if (photoView != null) {
                    mViewCache.remove(position);
                }
            }

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is the view itself, since instantiateItem returns the view.
            return view == object;
        }
    }

    private View mCurrentView;

    /**
     * Stores the page reported by setPrimaryItem; only the latest value is kept.
     */
    public void setCurrPhotoView(View currentView) {
        mCurrentView = null;
        mCurrentView = currentView;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the foreground releases every player, so no video keeps playing in the
        // background.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // The player library handles back first, for example to leave its full-screen mode; the
        // screen closes only when the library declines.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }
}
