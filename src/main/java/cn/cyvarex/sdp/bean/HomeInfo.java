/*
 * Groups the lists for one home screen payload: three banner lists, a special-sale list and a
 * hot-brand list. No field is initialised, so each getter returns null until its setter runs, and
 * callers must handle both null and empty lists. Lists are stored and returned by reference, so a
 * caller's changes to a returned list show in this object.
 */
package cn.cyvarex.sdp.bean;

import java.util.List;

public class HomeInfo {

    /**
     * Three separate fields of one element type, told apart only by the digit in their names, so
     * each banner group is read through its own getter.
     */
    private List<BannerInfo> bannerInfo0List;
    private List<BannerInfo> bannerInfo1List;
    private List<BannerInfo> bannerInfo2List;
    private List<SpecialSaleInfo> specialSaleInfoList;
    private List<HotCarBrandInfo> hotCarBrandInfoList;

    public List<BannerInfo> getBannerInfo0List() {
        return bannerInfo0List;
    }

    public void setBannerInfo0List(List<BannerInfo> bannerInfo0List) {
        this.bannerInfo0List = bannerInfo0List;
    }

    public List<BannerInfo> getBannerInfo1List() {
        return bannerInfo1List;
    }

    public void setBannerInfo1List(List<BannerInfo> bannerInfo1List) {
        this.bannerInfo1List = bannerInfo1List;
    }

    public List<BannerInfo> getBannerInfo2List() {
        return bannerInfo2List;
    }

    public void setBannerInfo2List(List<BannerInfo> bannerInfo2List) {
        this.bannerInfo2List = bannerInfo2List;
    }

    public List<SpecialSaleInfo> getSpecialSaleInfoList() {
        return specialSaleInfoList;
    }

    public void setSpecialSaleInfoList(List<SpecialSaleInfo> specialSaleInfoList) {
        this.specialSaleInfoList = specialSaleInfoList;
    }

    public List<HotCarBrandInfo> getHotCarBrandInfoList() {
        return hotCarBrandInfoList;
    }

    public void setHotCarBrandInfoList(List<HotCarBrandInfo> hotCarBrandInfoList) {
        this.hotCarBrandInfoList = hotCarBrandInfoList;
    }
}
