package com.yuyh.library.imgsel;

import android.content.Context;

/** Stand-in for the image selector's settings: only the members this app calls. */
public class ImgSelConfig {
    public boolean multiSelect;
    public int maxNum;
    public int statusBarColor;

    private ImgSelConfig(Builder builder) {
        multiSelect = builder.multiSelect;
        maxNum = builder.maxNum;
        statusBarColor = builder.statusBarColor;
    }

    /** The loader, crop, camera and remembered selection are not kept: the system picker offers none of them. */
    public static class Builder {
        private boolean multiSelect = true;
        private int maxNum = 9;
        private int statusBarColor;

        public Builder(Context context, ImageLoader loader) {
        }

        public Builder needCrop(boolean needCrop) {
            return this;
        }

        public Builder multiSelect(boolean multiSelect) {
            this.multiSelect = multiSelect;
            return this;
        }

        public Builder rememberSelected(boolean rememberSelected) {
            return this;
        }

        public Builder maxNum(int maxNum) {
            this.maxNum = maxNum;
            return this;
        }

        public Builder needCamera(boolean needCamera) {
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
