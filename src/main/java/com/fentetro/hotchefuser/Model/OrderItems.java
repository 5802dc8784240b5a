/*
 * Holds one item line of an order, linked both by numeric orderId and by orderNo. It also carries
 * a type id, an item id, a price, a count, a name and an untyped attached object, and it is
 * serializable.
 */
package com.fentetro.hotchefuser.Model;

import java.io.Serializable;

public class OrderItems implements Serializable {
    private Integer id;

    /**
     * orderId and orderNo are set independently, so nothing keeps them pointing at the same order.
     */
    private Integer orderId;

    private String orderNo;

    private Integer orderItemsTypeId;

    private Integer orderItemsId;

    private Double orderItemsPrice;

    private Integer orderItemsCount;

    /**
     * Typed as Object, so any value can be stored and callers must cast it on read. Nothing here
     * records which class it holds.
     */
    private Object orderItemsObject;

    private String orderItemsName;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getOrderId() {
        return orderId;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        // Trims like the other child classes, so a value with stray spaces still equals a parent
        // orderNo that was stored without them.
        this.orderNo = orderNo == null ? null : orderNo.trim();
    }

    public Integer getOrderItemsTypeId() {
        return orderItemsTypeId;
    }

    public void setOrderItemsTypeId(Integer orderItemsTypeId) {
        this.orderItemsTypeId = orderItemsTypeId;
    }

    public Integer getOrderItemsId() {
        return orderItemsId;
    }

    public void setOrderItemsId(Integer orderItemsId) {
        this.orderItemsId = orderItemsId;
    }

    public Double getOrderItemsPrice() {
        return orderItemsPrice;
    }

    public void setOrderItemsPrice(Double orderItemsPrice) {
        this.orderItemsPrice = orderItemsPrice;
    }

    public Integer getOrderItemsCount() {
        return orderItemsCount;
    }

    public void setOrderItemsCount(Integer orderItemsCount) {
        this.orderItemsCount = orderItemsCount;
    }

    public Object getOrderItemsObject() {
        return orderItemsObject;
    }

    public void setOrderItemsObject(Object orderItemsObject) {
        this.orderItemsObject = orderItemsObject;
    }

    public String getOrderItemsName() {
        return orderItemsName;
    }

    public void setOrderItemsName(String orderItemsName) {
        // Unlike orderNo, the name is stored untrimmed, so any leading or trailing spaces are
        // kept.
        this.orderItemsName = orderItemsName;
    }
}
