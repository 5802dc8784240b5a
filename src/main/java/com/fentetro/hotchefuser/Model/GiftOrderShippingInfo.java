package com.fentetro.hotchefuser.Model;

/**
 * 礼品订单的物流信息
 */
public class GiftOrderShippingInfo {
    /**
     * Unlike the other models this is not Serializable, so it cannot go into an Intent extra as it
     * is; fields absent from the JSON stay null.
     */
    private String expressCompany;
    private String expressNo;
    private String shipper;
    private String shipperTel;

    public String getExpressCompany() {
        return expressCompany;
    }

    public void setExpressCompany(String expressCompany) {
        this.expressCompany = expressCompany;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    public String getShipper() {
        return shipper;
    }

    public void setShipper(String shipper) {
        this.shipper = shipper;
    }

    public String getShipperTel() {
        return shipperTel;
    }

    public void setShipperTel(String shipperTel) {
        this.shipperTel = shipperTel;
    }
}
