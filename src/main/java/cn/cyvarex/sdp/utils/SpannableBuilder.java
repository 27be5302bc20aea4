/*
 * Builds styled Android text in two ways. Each static helper copies a String into a new
 * SpannableString and attaches one kind of span over [startOfSpan, endOfSpan). For these helpers
 * an end of 0 means the whole text, and a range that fails the bounds check gives back the plain
 * text with no span. SpanBuilder instead collects style settings for one pending piece of text.
 * append() and build() both run applySpans, which adds that text to a shared
 * SpannableStringBuilder, attaches every style that was set to the newly added range and then
 * clears the settings, so styles never carry over from one segment to the next.
 */
package cn.cyvarex.sdp.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Browser;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.DrawableRes;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.BulletSpan;
import android.text.style.ClickableSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.QuoteSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.ScaleXSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;

/**
 * description：spannableString 构造器
 */

public class SpannableBuilder {
    /**
     * 背景色
     *
     * @param content         文本内容
     * @param startOfSpan     可变范围开始索引
     * @param endOfSpan       可变范围结束索引
     * @param backgroundColor 背景色值
     * @return
     */
    public static SpannableString backgroundColor(String content, int startOfSpan, int endOfSpan, int backgroundColor) {
        SpannableString spannableString;
        int length = content.length();
        // An end of 0 is taken as the text length, so for "hello" with start 1 and end 0 the span
        // covers "ello" (indices 1 to 5). content must not be null, because its length is read
        // before the emptiness check.
        if (0 == endOfSpan) {
            endOfSpan = length;
        }
        // The span is set only when the range is non-empty and lies inside the text. For example,
        // start 3 with end 2, or end 9 on a 5-character text, falls through to the unstyled copy.
        if (!TextUtils.isEmpty(content) && startOfSpan >= 0 && endOfSpan <= length && startOfSpan < endOfSpan) {
            spannableString = new SpannableString(content);
            // 富图文，文/图，加入背景以区别
            BackgroundColorSpan bcs = new BackgroundColorSpan(backgroundColor);
            spannableString.setSpan(bcs, startOfSpan, endOfSpan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannableString = new SpannableString(content);
        }
        return spannableString;
    }

    /**
     * 可点击的链接（将由浏览器打开）
     *
     * @param content
     * @param startOfSpan
     * @param endOfSpan
     * @param url         链接地址
     * @return
     */
    public static SpannableString clickableLink(String content, int startOfSpan, int endOfSpan, String url) {
        SpannableString spannableString;
        int length = content.length();
        if (0 == endOfSpan) {
            endOfSpan = length;
        }
        // Same range rules as backgroundColor. Clicks reach the span only if the TextView showing
        // it uses a movement method such as LinkMovementMethod.
        if (!TextUtils.isEmpty(content) && startOfSpan >= 0 && endOfSpan <= length && startOfSpan < endOfSpan) {
            spannableString = new SpannableString(content);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(ds.linkColor);
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    // The Uri is built from url on every click. The VIEW intent lets the system
                    // choose a handler, and the extra carries this app's package name as the
                    // browser application id.
                    Uri uri = Uri.parse(url);
                    Context context = widget.getContext();
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());
                    // If no installed app can handle the Uri, startActivity throws
                    // ActivityNotFoundException, and nothing here catches it.
                    context.startActivity(intent);
                    Log.i("span", url);
                }
            };
            spannableString.setSpan(clickableSpan, startOfSpan, endOfSpan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannableString = new SpannableString(content);
        }
        return spannableString;
    }

    /**
     * 可点击的文本
     *
     * @param content
     * @param startOfSpan
     * @param endOfSpan
     * @param clickSpan   可点击span（样式/功能）
     * @return
     */
    public static SpannableString clickable(String content, int startOfSpan, int endOfSpan, ClickableSpan clickSpan) {
        SpannableString spannableString;
        int length = content.length();
        if (0 == endOfSpan) {
            endOfSpan = length;
        }
        if (!TextUtils.isEmpty(content) && startOfSpan >= 0 && endOfSpan <= length && startOfSpan < endOfSpan) {
            spannableString = new SpannableString(content);
            // A null clickSpan is replaced by a ClickableSpan whose onClick does nothing. The
            // range is still drawn in link colour with an underline, ClickableSpan's default look,
            // but a click has no effect. A non-null span is attached as the caller's own object.
            if (clickSpan != null) {
                spannableString.setSpan(clickSpan, startOfSpan, endOfSpan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                    }
                }, startOfSpan, endOfSpan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else {
            spannableString = new SpannableString(content);
        }
        return spannableString;
    }


    /**
     * 字体前景颜色
     *
     * @param startOfSpan
     * @param endOfSpan
     * @param color       目标颜色
     * @return
     */
    public static SpannableString foregroundColor(String content, int startOfSpan, int endOfSpan, int color) {
        SpannableString spannableString;
        int length = content.length();
        if (0 == endOfSpan) {
            endOfSpan = length;
        }
        if (!TextUtils.isEmpty(content) && startOfSpan >= 0 && endOfSpan <= length && startOfSpan < endOfSpan) {
            spannableString = new SpannableString(content);
            // color must be an ARGB colour value; a colour resource id passed here would be read
            // as a colour.
            ForegroundColorSpan fcs = new ForegroundColorSpan(color);
            spannableString.setSpan(fcs, startOfSpan, endOfSpan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannableString = new SpannableString(content);
        }
        return spannableString;
    }

    /**
     *  动态drawable span,和ImageSpan 殊途同归 只是实现方式不一样罢了
     * @return
     */

    public static SpannableString dynamicDrawables(String content, int startOfSpan, int endOfSpan , final Drawable drawable){
        SpannableString spannableString;
        int length = content.length();
        if (0 == endOfSpan){
            endOfSpan = length;
        }

        if (!TextUtils.isEmpty(content) && startOfSpan >= 0 && endOfSpan <= length &&
                startOfSpan < endOfSpan){
            spannableString = new SpannableString(content);
            // endOfSpan only takes part in the range check, because the drawable replaces just the
            // character at startOfSpan. getDrawable resets the shared drawable's bounds to 50 by
            // 50 pixels every time the span asks for it.
            DynamicDrawableSpan drawableSpan = new DynamicDrawableSpan(
                    DynamicDrawableSpan.ALIGN_BASELINE) {
                @Override
                public Drawable getDrawable() {
                    drawable.setBounds(0, 0, 50, 50);
                    return drawable;
                }
            };
            spannableString.setSpan(drawableSpan, startOfSpan, startOfSpan + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The same drawable appears again on the next character, aligned to the bottom of the
            // line.
            DynamicDrawableSpan bottomDrawableSpan = new DynamicDrawableSpan(DynamicDrawableSpan.ALIGN_BOTTOM) {
                @Override
                public Drawable getDrawable() {
                    drawable.setBounds(0, 0, 50, 50);
                    return drawable;
                }
            };
            // Set only when the text has a character after startOfSpan.
            if (startOfSpan + 2 <= length) {
                // For "ab" with start 0, 0 + 2 <= 2, so "a" shows the baseline-aligned image and
                // "b" the bottom-aligned one. For "a" alone only the first span is set. Both spans
                // draw the same Drawable object.
                spannableString.setSpan(bottomDrawableSpan, startOfSpan + 1, startOfSpan + 2,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        }else {
            spannableString = new SpannableString(content);
        }
        return spannableString;
    }


    /**
     * 在指定位置插入图标
     * @param content
     * @param startOfSpan
     * @param endOfSpan
     * @param drawable
     * @return
     */
    public static SpannableString imageSpan(String content, int startOfSpan, int endOfSpan, final Drawable drawable){
        SpannableString spannableString;
        int length = content.length();
        if (0 == endOfSpan){
            endOfSpan = length;
        }

        if (!TextUtils.isEmpty(content) && startOfSpan >= 0 && endOfSpan <= length &&
                startOfSpan < endOfSpan){
            spannableString = new SpannableString(content);
            // The bounds are set on the caller's Drawable itself, and ImageSpan draws it in that
            // 50 by 50 pixel box whatever the drawable's own size.
            drawable.setBounds(0, 0, 50, 50);
            // Only the character at startOfSpan is replaced by the image. endOfSpan matters only
            // for the range check, so 0 or startOfSpan + 1 both work.
            spannableString.setSpan(new ImageSpan(drawable),startOfSpan,startOfSpan+1,
                   Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else {
            spannableString = new SpannableString(content);
        }

        return spannableString;
    }


    /**
     * 字体前景颜色
     *
     * @param content
     * @param startOfSpan
     * @param endOfSpan
     * @param textColor     字体颜色，格式为“#FFFFFF”
     * @return
     */
    public static SpannableString textColor(String content,String textColor ,int startOfSpan, int endOfSpan,Context mActivity) {
        SpannableString spannableString;
        int length = content.length();
        if (0 == endOfSpan) {
            endOfSpan = length;
        }
        if (!TextUtils.isEmpty(content) && startOfSpan >= 0 && endOfSpan <= length && startOfSpan < endOfSpan) {
            spannableString = new SpannableString(content);
            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB". It throws
            // IllegalArgumentException for a string it cannot parse, for example "FFFFFF" without
            // the '#'.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(textColor)), startOfSpan, endOfSpan, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            spannableString = new SpannableString(content);
        }
        return spannableString;
    }

    /**
     * 字体绝对值大小
     *
     * @param content
     * @param startOfSpan
     * @param endOfSpan
     * @param textSize      字体绝对值大小（dp）
     * @return
     */
    public static SpannableString absoluteSize(String content, int textSize, int startOfSpan, int endOfSpan,Context mActivity) {
        SpannableString spannableString;
        int length = content.length();
        if (0 == endOfSpan) {
            endOfSpan = length;
        }
        if (!TextUtils.isEmpty(content) && startOfSpan >= 0 && endOfSpan <= length && startOfSpan < endOfSpan) {
            spannableString = new SpannableString(content);
            // The true argument makes AbsoluteSizeSpan read textSize as density-independent
            // pixels, so 16 renders as 32 physical pixels on a screen with density 2.0.
            spannableString.setSpan(new AbsoluteSizeSpan(textSize, true), startOfSpan, endOfSpan, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            spannableString = new SpannableString(content);
        }
        return spannableString;
    }


    /**
     * URL跳转
     *
     * @param content
     * @param startOfSpan
     * @param endOfSpan
     * @param url         链接地址
     * @return
     */
    public static SpannableString urlSpan(String content, int startOfSpan, int endOfSpan, String url) {
        SpannableString spannableString;
        int length = content.length();
        if (0 == endOfSpan) {
            endOfSpan = length;
        }
        if (!TextUtils.isEmpty(content) && startOfSpan >= 0 && endOfSpan <= length && startOfSpan < endOfSpan) {
            spannableString = new SpannableString(content);
            // Unlike clickableLink, URLSpan keeps the standard link colour and underline and opens
            // url through its own onClick.
            URLSpan urlSpan = new URLSpan(url);
            spannableString.setSpan(urlSpan, startOfSpan, endOfSpan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannableString = new SpannableString(content);
        }
        return spannableString;
    }

    /**
     * 通用富图文效果链式链接
     *
     * @param text
     * @return
     */
    public static SpanBuilder createBuilder(@NonNull CharSequence text) {
        // The given text becomes the first pending segment. Nothing reaches the result until
        // append() or build() commits it.
        return new SpanBuilder(text);
    }

    /**
     * 支持划线、上下标、粗体、斜体、字体、链接、内容点击
     */

    public static class SpanBuilder {
        /**
         * 用于表明Span标记的字符标记范围，[start, end] 中的字符收到Span的影响
         * 所有Span默认为 Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
         */
        private int spanFlags;
        /**
         * Marks the foreground, background and quote colours as unset. A colour equal to this
         * value passed to any of those setters is also treated as unset, so no span is added for
         * it.
         */
        private int defaultColor = 0x12000000;
        @ColorInt
        private int foregroundColorValue;
        @ColorInt
        private int backgroundColorValue;
        @ColorInt
        private int quoteColor;
        private int bulletGapWidth;
        private int bulletColor;
        /**
         * -1 marks relativeSize and scaleX as unset, so passing exactly -1 to their setters adds
         * no span.
         */
        private float relativeSize;
        private float scaleX;
        /**
         * 划线
         */
        private boolean strikethrough;
        /**
         * 下划线
         */
        private boolean underline;
        /**
         * 上标
         */
        private boolean superscript;
        /**
         * 下标
         */
        private boolean subscript;
        /**
         * 粗体
         */
        private boolean bold;
        /**
         * 斜体
         */
        private boolean italic;
        /**
         * 粗斜体
         */
        private boolean boldItalic;
        private String fontFamily;
        /**
         * 段落左边距
         */
        private int leadingFirst;
        private int leadingRest;
        private boolean hasBitmap;
        private Bitmap bitmap;
        private boolean hasDrawable;
        private Drawable drawable;
        private boolean hasUri;
        private Uri uri;
        @DrawableRes
        private int resourceId;
        private boolean hasResourceId;
        private ClickableSpan clickSpan;
        private boolean extraFlag;
        private float extraFloat;
        /**
         * Holds the accumulated result. Every committed segment is appended here, and build()
         * returns this same instance.
         */
        private SpannableStringBuilder spannable;
        private boolean hasBullet;
        private boolean hasLeadingMargin;
        /**
         * The pending segment, which the next applySpans call appends and styles.
         */
        private CharSequence text;
        private String url;

        private SpanBuilder(@NonNull CharSequence text) {
            this.text = text;
            spanFlags = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;
            // All three colours start at the sentinel, so a colour never set adds no span.
            foregroundColorValue = defaultColor;
            backgroundColorValue = defaultColor;
            quoteColor = defaultColor;
            relativeSize = -1;
            scaleX = -1;
            spannable = new SpannableStringBuilder();
        }

        /**
         * 设置flags
         */
        public SpanBuilder setFlags(int flag) {
            // Affects only the pending segment. Quote and bullet spans ignore this value and
            // always use flags 0.
            this.spanFlags = flag;
            return this;
        }

        /**
         * 设置前景色
         */
        public SpanBuilder setForegroundColor(@ColorInt int color) {
            this.foregroundColorValue = color;
            return this;
        }

        /**
         * 设置背景色
         */
        public SpanBuilder setBackgroundColor(@ColorInt int color) {
            this.backgroundColorValue = color;
            return this;
        }

        /**
         * 设置引用样式颜色
         */
        public SpanBuilder setQuoteColor(@ColorInt int color) {
            this.quoteColor = color;
            return this;
        }

        /**
         * @param first 首行段落左边距
         * @param rest  其余行段落左边距
         */
        public SpanBuilder setLeadingMargin(int first, int rest) {
            // first indents the first line of each paragraph in the range and rest indents the
            // lines after it, both in pixels.
            this.leadingFirst = first;
            this.leadingRest = rest;
            this.hasLeadingMargin = true;
            return this;
        }

        public SpanBuilder setBullet(int gapWidth, int color) {
            // gapWidth is the space in pixels between the bullet and the text; color is an ARGB
            // value.
            this.bulletGapWidth = gapWidth;
            this.bulletColor = color;
            this.hasBullet = true;
            return this;
        }

        public SpanBuilder setRelativeSize(float proportion) {
            // Multiplies the text size for the segment; for example, 1.5f draws it at one and a
            // half times the TextView's size.
            this.relativeSize = proportion;
            return this;
        }

        public SpanBuilder setScaleX(float proportion) {
            // Stretches glyphs horizontally; 0.5f draws the segment at half its normal width.
            this.scaleX = proportion;
            return this;
        }

        public SpanBuilder setStrikethrough() {
            this.strikethrough = true;
            return this;
        }

        public SpanBuilder setUnderline() {
            this.underline = true;
            return this;
        }

        public SpanBuilder setSuperscript() {
            this.superscript = true;
            return this;
        }

        public SpanBuilder setSubscript() {
            this.subscript = true;
            return this;
        }

        public SpanBuilder setBold() {
            this.bold = true;
            return this;
        }

        public SpanBuilder setItalic() {
            this.italic = true;
            return this;
        }

        public SpanBuilder setBoldItalic() {
            // setBold and setItalic together add two StyleSpans that combine, while this setter
            // adds a single BOLD_ITALIC span.
            this.boldItalic = true;
            return this;
        }

        public SpanBuilder setFontFamily(@Nullable String fontFamily) {
            // Null leaves the family unset. A non-null name such as "monospace" or "serif" becomes
            // a TypefaceSpan.
            this.fontFamily = fontFamily;
            return this;
        }

        public SpanBuilder setBitmap(@NonNull Bitmap bitmap) {
            this.bitmap = bitmap;
            this.hasBitmap = true;
            return this;
        }

        public SpanBuilder setDrawable(@NonNull Drawable drawable) {
            this.drawable = drawable;
            this.hasDrawable = true;
            return this;
        }

        public SpanBuilder setUri(@NonNull Uri uri) {
            this.uri = uri;
            this.hasUri = true;
            return this;
        }

        public SpanBuilder setResourceId(@DrawableRes int resourceId) {
            this.resourceId = resourceId;
            this.hasResourceId = true;
            return this;
        }

        public SpanBuilder setClickSpan(@NonNull ClickableSpan clickSpan) {
            // The caller's span object is attached as it is, and it is cleared after one segment
            // so it covers only that range.
            this.clickSpan = clickSpan;
            return this;
        }

        public SpanBuilder setUrl(@NonNull String url) {
            // applySpans creates a new URLSpan from this string for the pending segment.
            this.url = url;
            return this;
        }

        public SpanBuilder append(@NonNull CharSequence text) {
            // Commits the current text with the styles set so far before replacing it. Setters
            // called before append() style the previous segment, and those called after it style
            // the new one. For example, createBuilder("Hi ").setBold().append("there").build()
            // makes only "Hi " bold.
            applySpans();
            this.text = text;
            return this;
        }

        public SpannableStringBuilder build() {
            // Commits the last pending segment; without this step the text from the most recent
            // append() would be missing from the result.
            applySpans();
            return spannable;
        }

        private void applySpans() {
            // start and end bracket the text just appended. With "Hi " already present and "there"
            // pending, start is 3 and end is 8.
            int start = spannable.length();
            spannable.append(text);
            // If text is empty, start equals end. SpannableStringBuilder rejects a zero-length
            // span with SPAN_EXCLUSIVE_EXCLUSIVE by throwing IllegalArgumentException, so any
            // style set on an empty segment fails here.
            int end = spannable.length();

            // Each style below is attached over [start, end) only when it was set, then reset to
            // its unset value so it cannot spread to the next segment.
            if (foregroundColorValue != defaultColor) {
                ForegroundColorSpan span = new ForegroundColorSpan(foregroundColorValue);
                spannable.setSpan(span, start, end, spanFlags);
                foregroundColorValue = defaultColor;
            }
            if (backgroundColorValue != defaultColor) {
                BackgroundColorSpan span = new BackgroundColorSpan(backgroundColorValue);
                spannable.setSpan(span, start, end, spanFlags);
                backgroundColorValue = defaultColor;
            }
            if (hasLeadingMargin) {
                LeadingMarginSpan span = new LeadingMarginSpan.Standard(leadingFirst, leadingRest);
                spannable.setSpan(span, start, end, spanFlags);
                hasLeadingMargin = false;
            }
            if (quoteColor != defaultColor) {
                QuoteSpan span = new QuoteSpan(quoteColor);
                // 引用样式固定使用 flags 0
                spannable.setSpan(span, start, end, 0);
                quoteColor = defaultColor;
            }
            if (hasBullet) {
                BulletSpan span = new BulletSpan(bulletGapWidth, bulletColor);
                // Like the quote span, the bullet uses flags 0 whatever spanFlags holds.
                spannable.setSpan(span, start, end, 0);
                hasBullet = false;
            }
            if (relativeSize != -1) {
                RelativeSizeSpan span = new RelativeSizeSpan(relativeSize);
                spannable.setSpan(span, start, end, spanFlags);
                relativeSize = -1;
            }
            if (scaleX != -1) {
                ScaleXSpan span = new ScaleXSpan(scaleX);
                spannable.setSpan(span, start, end, spanFlags);
                scaleX = -1;
            }
            if (strikethrough) {
                StrikethroughSpan span = new StrikethroughSpan();
                spannable.setSpan(span, start, end, spanFlags);
                strikethrough = false;
            }
            if (underline) {
                UnderlineSpan span = new UnderlineSpan();
                spannable.setSpan(span, start, end, spanFlags);
                underline = false;
            }
            if (superscript) {
                SuperscriptSpan span = new SuperscriptSpan();
                spannable.setSpan(span, start, end, spanFlags);
                superscript = false;
            }
            if (subscript) {
                SubscriptSpan span = new SubscriptSpan();
                spannable.setSpan(span, start, end, spanFlags);
                subscript = false;
            }
            if (bold) {
                StyleSpan span = new StyleSpan(Typeface.BOLD);
                spannable.setSpan(span, start, end, spanFlags);
                bold = false;
            }
            if (italic) {
                StyleSpan span = new StyleSpan(Typeface.ITALIC);
                spannable.setSpan(span, start, end, spanFlags);
                italic = false;
            }
            if (boldItalic) {
                StyleSpan span = new StyleSpan(Typeface.BOLD_ITALIC);
                spannable.setSpan(span, start, end, spanFlags);
                boldItalic = false;
            }
            if (fontFamily != null) {
                TypefaceSpan span = new TypefaceSpan(fontFamily);
                spannable.setSpan(span, start, end, spanFlags);
                fontFamily = null;
            }
            if (clickSpan != null) {
                // The caller's object is set directly. Attaching the same object again on a later
                // segment moves it instead of adding a second copy.
                spannable.setSpan(clickSpan, start, end, spanFlags);
                clickSpan = null;
            }
            if (url != null) {
                URLSpan span = new URLSpan(url);
                spannable.setSpan(span, start, end, spanFlags);
                url = null;
            }

            // Flags last for one segment only, so the next one starts from
            // SPAN_EXCLUSIVE_EXCLUSIVE unless setFlags is called again.
            spanFlags = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;
        }
    }
}
