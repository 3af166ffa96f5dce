// Stand-in for ShareSDK (not served): a sharing target; no sharing service is reachable here, so every share reports onError.
package cn.sharesdk.framework;

public class Platform {

    public static final int ACTION_SHARE = 9;
    public static final int SHARE_WEBPAGE = 4;

    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        if (listener != null) {
            // The error reaches the listener at once, on the caller's thread and before share
            // returns; ShareSDK reports a share's outcome later, from a thread of its own.
            listener.onError(this, ACTION_SHARE,
                    new UnsupportedOperationException("no sharing service for " + name + " here"));
        }
    }

    /** What a share carries; nothing is sent, so the values are only kept. */
    public static class ShareParams {
        private String title;
        private String text;
        private String url;
        private String imageUrl;
        private int shareType;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
