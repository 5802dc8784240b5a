/*
 * Holds one extra-service line attached to an order by its orderNo string, with a service id, a
 * price, a count and a description; like Order, it is serializable.
 */
package com.fentetro.hotchefuser.Model;

import java.io.Serializable;

public class OrderExtraService implements Serializable {
    private Integer id;

    private String orderNo;

    private Integer orderExtraServiceId;

    /**
     * Price and count are separate fields. No method multiplies them or rejects zero, negative or
     * null values.
     */
    private Double orderExtraServicePrice;

    private Integer orderExtraServiceCount;

    private String orderExtraServiceDesc;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        // Trims surrounding whitespace, so ' A12 ' is stored as 'A12', and keeps null as null
        // instead of throwing a NullPointerException. The description setter below follows the
        // same rule.
        this.orderNo = orderNo == null ? null : orderNo.trim();
    }

    public Integer getOrderExtraServiceId() {
        return orderExtraServiceId;
    }

    public void setOrderExtraServiceId(Integer orderExtraServiceId) {
        this.orderExtraServiceId = orderExtraServiceId;
    }

    public Double getOrderExtraServicePrice() {
        return orderExtraServicePrice;
    }

    public void setOrderExtraServicePrice(Double orderExtraServicePrice) {
        this.orderExtraServicePrice = orderExtraServicePrice;
    }

    public Integer getOrderExtraServiceCount() {
        return orderExtraServiceCount;
    }

    public void setOrderExtraServiceCount(Integer orderExtraServiceCount) {
        this.orderExtraServiceCount = orderExtraServiceCount;
    }

    public String getOrderExtraServiceDesc() {
        return orderExtraServiceDesc;
    }

    public void setOrderExtraServiceDesc(String orderExtraServiceDesc) {
        this.orderExtraServiceDesc = orderExtraServiceDesc == null ? null : orderExtraServiceDesc.trim();
    }
}
