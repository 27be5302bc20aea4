/*
 * Holds one car quote listing as a flat bag of properties: the car's name, series, category and
 * colours, its prices and quote terms, the publishing company and user with their certification
 * states, two timestamps, view and comment counts, and several int flags. Every member is a plain
 * getter and setter with no logic or validation. Primitive fields read 0 or false until set. The
 * boxed browseCount, commentCount and isProxy read null, so a caller must check them before
 * unboxing. It is Serializable, so a whole listing can be passed as one object.
 */
package cn.cyvarex.sdp.bean;

import java.io.Serializable;

public class CSourceListInfo implements Serializable {
    private String categoryName;
    /**
     * guidePrice, nakedCarPrice and quoteMoney are int, so they hold whole units only and have no
     * null state; a price never set reads 0, the same as a real zero.
     */
    private int guidePrice;
    /**
     * Exposed through getIsInputCar and setIsInputCar, unlike showPublisPic, which uses the isX
     * getter form.
     */
    private boolean isInputCar;
    /**
     * createTime and updateTime are plain longs; this class neither converts them nor fixes their
     * unit.
     */
    private long updateTime;
    private String seriesName;
    private long createTime;
    private int nakedCarPrice;
    /**
     * A double, unlike the int money fields, so this is the only quote value here that can hold a
     * fraction.
     */
    private double quotePoint;
    private String outColor;
    private int quoteType;
    private boolean quoteIsDown;
    private String brandPicUrl;


    /**
     * The company is keyed by a long id, while the publishing user is keyed by the String uid.
     */
    private long companyId;
    private int companyCertStatus;
    private String companyName;
    private int carRegion;
    private String uid;
    private int quoteMoney;
    private String carName;
    private String innerColor;
    private int userCertStatus;
    /**
     * Boxed, unlike the other counts and flags, so a missing count stays null rather than 0, and
     * unboxing it while null throws NullPointerException.
     */
    private Integer browseCount;
    private Integer commentCount;
    /**
     * The explicit false matches the default for boolean. Its getter uses the isX form.
     */
    private boolean showPublisPic = false;
    /**
     * An int flag rather than a boolean, the same as CarCategory.isConfigCar. Any int is accepted.
     */
    private int isConfigCar;
    private int hasPic;
    /**
     * Boxed, so it has a null state apart from any int value that is set.
     */
    private Integer isProxy;//是否 内供
    private int vip;//vip 车商

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getOutColor() {
        return outColor;
    }

    public void setOutColor(String outColor) {
        this.outColor = outColor;
    }

    public String getInnerColor() {
        return innerColor;
    }

    public void setInnerColor(String innerColor) {
        this.innerColor = innerColor;
    }

    public String getBrandPicUrl() {
        return brandPicUrl;
    }

    public void setBrandPicUrl(String brandPicUrl) {
        this.brandPicUrl = brandPicUrl;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * Returns the primitive, so a listing whose flag is never set reads false.
     */
    public boolean getIsInputCar() {
        return isInputCar;
    }

    public void setIsInputCar(boolean isInputCar) {
        this.isInputCar = isInputCar;
    }

    public int getGuidePrice() {
        return guidePrice;
    }

    public void setGuidePrice(int guidePrice) {
        this.guidePrice = guidePrice;
    }

    public boolean getQuoteIsDown() {
        return quoteIsDown;
    }

    public void setQuoteIsDown(boolean quoteIsDown) {
        this.quoteIsDown = quoteIsDown;
    }

    public int getQuoteType() {
        return quoteType;
    }

    public void setQuoteType(int quoteType) {
        this.quoteType = quoteType;
    }

    public int getQuoteMoney() {
        return quoteMoney;
    }

    public void setQuoteMoney(int quoteMoney) {
        this.quoteMoney = quoteMoney;
    }

    public double getQuotePoint() {
        return quotePoint;
    }

    public void setQuotePoint(double quotePoint) {
        this.quotePoint = quotePoint;
    }

    public int getNakedCarPrice() {
        return nakedCarPrice;
    }

    public void setNakedCarPrice(int nakedCarPrice) {
        this.nakedCarPrice = nakedCarPrice;
    }

    public int getCarRegion() {
        return carRegion;
    }

    public void setCarRegion(int carRegion) {
        this.carRegion = carRegion;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getUserCertStatus() {
        return userCertStatus;
    }

    public void setUserCertStatus(int userCertStatus) {
        this.userCertStatus = userCertStatus;
    }

    public int getCompanyCertStatus() {
        return companyCertStatus;
    }

    public void setCompanyCertStatus(int companyCertStatus) {
        this.companyCertStatus = companyCertStatus;
    }

    public int getIsConfigCar() {
        return isConfigCar;
    }

    public void setIsConfigCar(int isConfigCar) {
        this.isConfigCar = isConfigCar;
    }

    public Integer getIsProxy() {
        return isProxy;
    }

    public void setIsProxy(Integer isProxy) {
        this.isProxy = isProxy;
    }

    public Integer getBrowseCount() {
        return browseCount;
    }

    public void setBrowseCount(Integer browseCount) {
        this.browseCount = browseCount;
    }

    public Integer getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }

    public int getHasPic() {
        return hasPic;
    }

    public void setHasPic(int hasPic) {
        this.hasPic = hasPic;
    }

    public boolean isShowPublisPic() {
        return showPublisPic;
    }

    public void setShowPublisPic(boolean showPublisPic) {
        this.showPublisPic = showPublisPic;
    }
}
