package com.yuyh.library.imgsel;

import android.content.Context;

/** Stand-in for the image selector's settings: only the members this app calls. */
public class ImgSelConfig {
    /** Kept, not used: the system picker draws its own thumbnails. */
    public ImageLoader loader;
    /** Kept as set: the system picker offers no crop, camera or remembered selection. */
    public boolean needCrop;
    public boolean multiSelect;
    public boolean rememberSelected;
    public int maxNum;
    public boolean needCamera;
    public int statusBarColor;

    private ImgSelConfig(Builder builder) {
        loader = builder.loader;
        needCrop = builder.needCrop;
        multiSelect = builder.multiSelect;
        rememberSelected = builder.rememberSelected;
        maxNum = builder.maxNum;
        needCamera = builder.needCamera;
        statusBarColor = builder.statusBarColor;
    }

    public static class Builder {
        private ImageLoader loader;
        private boolean needCrop;
        private boolean multiSelect = true;
        private boolean rememberSelected = true;
        private int maxNum = 9;
        private boolean needCamera = true;
        private int statusBarColor;

        public Builder(Context context, ImageLoader loader) {
            this.loader = loader;
        }

        public Builder needCrop(boolean needCrop) {
            this.needCrop = needCrop;
            return this;
        }

        public Builder multiSelect(boolean multiSelect) {
            this.multiSelect = multiSelect;
            return this;
        }

        public Builder rememberSelected(boolean rememberSelected) {
            this.rememberSelected = rememberSelected;
            return this;
        }

        public Builder maxNum(int maxNum) {
            this.maxNum = maxNum;
            return this;
        }

        public Builder needCamera(boolean needCamera) {
            this.needCamera = needCamera;
            return this;
        }

        public Builder statusBarColor(int statusBarColor) {
            this.statusBarColor = statusBarColor;
            return this;
        }

        public ImgSelConfig build() {
            return new ImgSelConfig(this);
        }
    }
}
