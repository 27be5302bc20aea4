/*
 * Holds the inputs for one product query: category, product, quote price, period, rate, payment
 * method and down-payment ratio. Every field is boxed or a reference and stays null until set.
 * Unlike ProductOrderParam, which repeats most of these fields, this class is not Serializable.
 */
package cn.cyvarex.sdp.bean;

import java.math.BigDecimal;

public class ProductParam {
    private Integer categoryId;
    private Integer productId;
    private BigDecimal rate;
    private Integer paymentMethod;
    /**
     * An Integer, so a fractional ratio such as 0.3 cannot be stored here unless it is scaled
     * first.
     */
    private Integer downPaymentRatio;

    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    private Integer quotePrice;
    private Integer period;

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

    public Integer getDownPaymentRatio() {
        return downPaymentRatio;
    }

    public void setDownPaymentRatio(Integer downPaymentRatio) {
        this.downPaymentRatio = downPaymentRatio;
    }
}
