/*
 * Tags one row of a multi-type list with an item type and a span size, and can carry a hot-brand,
 * banner or special-sale payload. It implements MultiItemEntity from
 * BaseRecyclerViewAdapterHelper, whose multi-type adapter reads getItemType to choose a layout for
 * each row. Type and span are fixed in a constructor. Payloads are set afterwards and are null
 * until then, and nothing ties a payload to the type.
 */
package cn.cyvarex.sdp.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MultipleItem implements MultiItemEntity {
    /**
     * Item type codes. Nothing in this class checks that itemType is one of them.
     */
    public static final int SECTION_BARGAIN = 1;
    public static final int BARGAIN_CAR = 2;
    public static final int PART_LINE = 3;
    public static final int HOT_CARBRAND = 4;
    public static final int BANNER = 5;
    public static final int SECTION_HOT_CARBRAND = 6;
    public static final int HOT_CARBRAND_MORE = 7;


    /**
     * Plain int constants kept beside the type codes. Nothing here requires spanSize to be one of
     * them.
     */
    public static final int SIZE_01 = 1;
    public static final int SIZE_015 = 15;
    public static final int SIZE_03 = 3;
    public static final int SIZE_05 = 5;
    private int itemType;
    private int spanSize;
    private HotCarBrandInfo hotCarBrandInfo;
    private BannerInfo bannerInfo;
    private SpecialSaleInfo specialSaleInfo;

    public HotCarBrandInfo getHotCarBrandInfo() {
        return hotCarBrandInfo;
    }

    public void setHotCarBrandInfo(HotCarBrandInfo hotCarBrandInfo) {
        this.hotCarBrandInfo = hotCarBrandInfo;
    }

    public BannerInfo getBannerInfo() {
        return bannerInfo;
    }

    public void setBannerInfo(BannerInfo bannerInfo) {
        this.bannerInfo = bannerInfo;
    }

    public SpecialSaleInfo getSpecialSaleInfo() {
        return specialSaleInfo;
    }

    public void setSpecialSaleInfo(SpecialSaleInfo specialSaleInfo) {
        this.specialSaleInfo = specialSaleInfo;
    }

    public MultipleItem(int itemType, int spanSize, String content) {
        this.itemType = itemType;
        this.spanSize = spanSize;
    }

    public MultipleItem(int itemType, int spanSize) {
        this.itemType = itemType;
        this.spanSize = spanSize;
    }


    public int getSpanSize() {
        return spanSize;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    /**
     * Required by MultiItemEntity. The value is fixed at construction because itemType has no
     * setter.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

}
