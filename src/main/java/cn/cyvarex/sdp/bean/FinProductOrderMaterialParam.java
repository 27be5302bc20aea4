/*
 * Holds three nullable values that pair a material type id and a material URL with a product order
 * id. There is no logic, so unset fields stay null. Being Serializable, the whole object can be
 * passed through Java serialization.
 */
package cn.cyvarex.sdp.bean;

import java.io.Serializable;

public class FinProductOrderMaterialParam implements Serializable {
    private Integer materialTypeId;
    private Integer productOrderId;
    private String materialUrl;

    public Integer getMaterialTypeId() {
        return materialTypeId;
    }

    public void setMaterialTypeId(Integer materialTypeId) {
        this.materialTypeId = materialTypeId;
    }

    public Integer getProductOrderId() {
        return productOrderId;
    }

    public void setProductOrderId(Integer productOrderId) {
        this.productOrderId = productOrderId;
    }

    public String getMaterialUrl() {
        return materialUrl;
    }

    public void setMaterialUrl(String materialUrl) {
        this.materialUrl = materialUrl;
    }
}
