/*
 * Holds one waiter requirement of an order, linked by orderNo, with a required level, gender text,
 * orderDemandWaiterCount and orderDemandRemianCount.
 */
package com.fentetro.hotchefuser.Model;

public class OrderRecruitmentWaiter {
    private Integer id;

    private String orderNo;

    private Integer orderDemandWaiterLevel;

    private String orderDemandWaiterGender;

    private Integer orderDemandWaiterCount;

    /**
     * This count is set on its own. Nothing keeps it at or below orderDemandWaiterCount or stops
     * it from going negative, so code that updates one count must adjust the other itself.
     */
    private Integer orderDemandRemianCount;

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
        this.orderNo = orderNo == null ? null : orderNo.trim();
    }

    public Integer getOrderDemandWaiterLevel() {
        return orderDemandWaiterLevel;
    }

    public void setOrderDemandWaiterLevel(Integer orderDemandWaiterLevel) {
        this.orderDemandWaiterLevel = orderDemandWaiterLevel;
    }

    public String getOrderDemandWaiterGender() {
        return orderDemandWaiterGender;
    }

    public void setOrderDemandWaiterGender(String orderDemandWaiterGender) {
        // Gender is free text, trimmed with null kept as null, so ' F ' is stored as 'F'. Level
        // and counts are plain Integers with no range check.
        this.orderDemandWaiterGender = orderDemandWaiterGender == null ? null : orderDemandWaiterGender.trim();
    }

    public Integer getOrderDemandWaiterCount() {
        return orderDemandWaiterCount;
    }

    public void setOrderDemandWaiterCount(Integer orderDemandWaiterCount) {
        this.orderDemandWaiterCount = orderDemandWaiterCount;
    }

    public Integer getOrderDemandRemianCount() {
        return orderDemandRemianCount;
    }

    public void setOrderDemandRemianCount(Integer orderDemandRemianCount) {
        this.orderDemandRemianCount = orderDemandRemianCount;
    }
}
