/*
 * Collects the values for one product order: category, product, quote price, down payment and its
 * ratio, period, rate, payment method, city, card time, mileage and a type. Every field is boxed
 * or a reference, so unset fields stay null.
 */
package cn.cyvarex.sdp.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class ProductOrderParam implements Serializable {
    private Integer categoryId;
    private Integer downPayment;
    private Integer quotePrice;
    private Integer period;
    private Integer productId;
    /**
     * BigDecimal keeps decimal values exact, but equals also compares scale: 0.30 and 0.3 are not
     * equal, so compare with compareTo.
     */
    private BigDecimal rate;
    private Integer paymentMethod;
    /**
     * cardTime and mileage are Strings, so their format is whatever the caller supplies, and
     * nothing here parses them.
     */
    private String cardTime;
    private Integer cityId;
    private String mileage;
    private Integer type;
    /**
     * ProductParam types its downPaymentRatio as Integer, so copying this value there needs an
     * explicit choice of rounding or scaling.
     */
    private BigDecimal downPaymentRatio;

    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public Integer getDownPayment() {
        return downPayment;
    }

    public void setDownPayment(Integer downPayment) {
        this.downPayment = downPayment;
    }

    public Integer getQuotePrice() {
        return quotePrice;
    }

    public void setQuotePrice(Integer quotePrice) {
        this.quotePrice = quotePrice;
    }

    public Integer getPeriod() {
        return period;
    }

    public void setPeriod(Integer period) {
        this.period = period;
    }

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public BigDecimal getRate() {
        return rate;
    }

    public void setRate(BigDecimal rate) {
        this.rate = rate;
    }

    public Integer getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(Integer paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public String getCardTime() {
        return cardTime;
    }

    public void setCardTime(String cardTime) {
        this.cardTime = cardTime;
    }

    public Integer getCityId() {
        return cityId;
    }

    public void setCityId(Integer cityId) {
        this.cityId = cityId;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public BigDecimal getDownPaymentRatio() {
        return downPaymentRatio;
    }

    public void setDownPaymentRatio(BigDecimal downPaymentRatio) {
        this.downPaymentRatio = downPaymentRatio;
    }
}
