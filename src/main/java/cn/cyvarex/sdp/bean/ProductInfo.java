/*
 * Holds one finance product offered for a car. It keeps ids for the product, car series and
 * category, display data (name, logo, pictures, labels, description URL), pricing (guide price,
 * average quote, rate), and terms (period bounds and list, down-payment ratio bounds and list,
 * bond ratio). It also carries a salesperson's contact details and an order count. Members are
 * plain properties, so nothing checks that the min and max bounds agree with each other or with
 * the matching lists. Boxed fields read null until set, and double fields read 0.0. Unlike the two
 * param classes, it is not Serializable.
 */
package cn.cyvarex.sdp.bean;

import java.util.List;

public class ProductInfo {

    private String name;
    private Integer guidePrice;
    private Integer avgQuote;
    private String producetName;
    private Integer type;
    /**
     * A double here but a BigDecimal in ProductParam and ProductOrderParam.
     * BigDecimal.valueOf(rate) keeps the double's short decimal form, whereas new BigDecimal(0.1)
     * gives 0.1000000000000000055511151231257827021181583404541015625.
     */
    private double rate;
    private Integer paymentMethod;
    private Integer minPeriod;
    private Integer maxPeriod;
    private Integer productId;
    private Integer carSeriesId;
    private String seriesPicUrl;
    private String descUrl;
    private List<String> productLabel;
    private String salesmanName;
    private String salesmanPicUrl;
    private String salesmanPhone;
    /**
     * A primitive, unlike most counts and ids here, so an order count never set reads 0.
     */
    private int orderCount;
    private Integer categoryId;
    private String logo;
    /**
     * Package-private rather than private, so code in this package can read or replace these lists
     * directly without the getters.
     */
    List<Double> downPaymentRatioList;
    List<Integer> periodList;

    /**
     * Doubles here, while ProductParam stores a down-payment ratio as Integer and
     * ProductOrderParam as BigDecimal, so moving a value between them needs an explicit
     * conversion.
     */
    private double minDownPaymentRatio;//最低首付比例
    private double maxDownPaymentRatio;//最高首付比例
    private double bondRatio;//保证金比例

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public List<Double> getDownPaymentRatioList() {
        return downPaymentRatioList;
    }

    public void setDownPaymentRatioList(List<Double> downPaymentRatioList) {
        this.downPaymentRatioList = downPaymentRatioList;
    }

    public List<Integer> getPeriodList() {
        return periodList;
    }

    public void setPeriodList(List<Integer> periodList) {
        this.periodList = periodList;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public String getSeriesPicUrl() {
        return seriesPicUrl;
    }

    public void setSeriesPicUrl(String seriesPicUrl) {
        this.seriesPicUrl = seriesPicUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Null when the server sent no guide price.
     */
    public Integer getGuidePrice() {
        return guidePrice;
    }

    /**
     * Takes a primitive int that is boxed into the field, so a value set here is never null.
     * Passing a null Integer from a caller throws NullPointerException on unboxing.
     */
    public void setGuidePrice(int guidePrice) {
        this.guidePrice = guidePrice;
    }

    public Integer getAvgQuote() {
        return avgQuote;
    }

    public void setAvgQuote(Integer avgQuote) {
        this.avgQuote = avgQuote;
    }

    public String getProducetName() {
        return producetName;
    }

    public void setProducetName(String producetName) {
        this.producetName = producetName;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public Integer getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(Integer paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public Integer getMinPeriod() {
        return minPeriod;
    }

    public void setMinPeriod(Integer minPeriod) {
        this.minPeriod = minPeriod;
    }

    public Integer getMaxPeriod() {
        return maxPeriod;
    }

    public void setMaxPeriod(Integer maxPeriod) {
        this.maxPeriod = maxPeriod;
    }

    public List<String> getProductLabel() {
        return productLabel;
    }

    public void setProductLabel(List<String> productLabel) {
        this.productLabel = productLabel;
    }

    public String getSalesmanName() {
        return salesmanName;
    }

    public void setSalesmanName(String salesmanName) {
        this.salesmanName = salesmanName;
    }

    public String getSalesmanPicUrl() {
        return salesmanPicUrl;
    }

    public void setSalesmanPicUrl(String salesmanPicUrl) {
        this.salesmanPicUrl = salesmanPicUrl;
    }

    public String getSalesmanPhone() {
        return salesmanPhone;
    }

    public void setSalesmanPhone(String salesmanPhone) {
        this.salesmanPhone = salesmanPhone;
    }

    public String getDescUrl() {
        return descUrl;
    }

    public void setDescUrl(String descUrl) {
        this.descUrl = descUrl;
    }

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public Integer getCarSeriesId() {
        return carSeriesId;
    }

    public void setCarSeriesId(Integer carSeriesId) {
        this.carSeriesId = carSeriesId;
    }


    public double getMinDownPaymentRatio() {
        return minDownPaymentRatio;
    }

    public void setMinDownPaymentRatio(double minDownPaymentRatio) {
        this.minDownPaymentRatio = minDownPaymentRatio;
    }

    public double getMaxDownPaymentRatio() {
        return maxDownPaymentRatio;
    }

    public void setMaxDownPaymentRatio(double maxDownPaymentRatio) {
        this.maxDownPaymentRatio = maxDownPaymentRatio;
    }

    public double getBondRatio() {
        return bondRatio;
    }

    public void setBondRatio(double bondRatio) {
        this.bondRatio = bondRatio;
    }
}
