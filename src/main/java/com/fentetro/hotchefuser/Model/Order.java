/*
 * Holds one order as a mutable, serializable bean: scalar fields for amounts, times, states and
 * contact data, references to a related User and ChefAccount, and four lists of child records.
 * Every field is a boxed type that starts as null. Each getter returns its field, and each setter
 * overwrites it with no check or conversion. No method computes, validates or links one field to
 * another, so whatever fills an instance must keep the ids, nested objects, amounts and child
 * lists consistent itself.
 */
package com.fentetro.hotchefuser.Model;

import java.io.Serializable;
import java.util.List;

public class Order implements Serializable {
    /**
     * A numeric key kept separate from orderNo. OrderItems carries both keys, while the other
     * child classes refer to an order only through orderNo.
     */
    private Integer id;

    /**
     * Stored exactly as given, because setOrderNo below does not trim. The child classes' orderNo
     * setters do trim, so ' A1' stays ' A1' here while a child would store 'A1', and the two would
     * not be equal.
     */
    private String orderNo;

    /**
     * Times are held as plain strings with no parsing or format check, so any text, including an
     * empty string, is accepted as is.
     */
    private String orderSubmitTime;

    /**
     * orderPrice and orderRealPrice are separate fields. Nothing here derives one from the other
     * or from the item list, so the caller must set both.
     */
    private Double orderPrice;

    /**
     * A numeric code whose values this class neither defines nor restricts, so any Integer or null
     * can be stored.
     */
    private Integer orderState;

    private String orderAdvanceTime;

    private String orderConfirmTime;

    private String orderFinishTime;

    private String orderRefundTime;

    private Integer orderBalancePaymentWay;

    private Integer orderCommentState;

    /**
     * orderUserId and orderUser are set independently, and changing one never updates the other.
     * An order can therefore carry an id with a null User, or an id that does not match the
     * attached User.
     */
    private Integer orderUserId;

    private User orderUser;

    /**
     * The same rule applies to orderChefId and orderChefAccount: each setter touches only its own
     * field.
     */
    private Integer orderChefId;

    private ChefAccount orderChefAccount;

    private Integer orderOriginatorId;

    private String orderDiningTime;

    private String orderDiningAddress;

    private String orderContactName;

    private String orderContactTel;

    /**
     * Stored as an Integer rather than a boolean, so null is a possible value alongside whatever
     * numbers callers use.
     */
    private Integer orderNeedWaiter;

    private Integer orderItemsType;

    /**
     * The money fields from here to orderRealPrice are independent Doubles. No method checks that
     * they add up to the price, so any combination, null included, can be stored.
     */
    private Double orderAdvanceMoney;

    private Double orderBalanceMoney;

    private Double orderUseBalanceMoney;

    private Double orderUseUserPoints;

    private Double orderUserRealPayment;

    /**
     * The extra-service type and money are stored apart from the orderExtraServices list, and
     * neither is computed from that list.
     */
    private Integer orderExtraServiceType;

    private Double orderExtraServiceMoney;

    private Double orderRealPrice;

    private String orderDesc;

    /**
     * The four child lists are stored and returned by reference with no copy, so adding to a list
     * a getter returns changes this order's contents. Each list stays null until its setter is
     * called, so callers must check for null before iterating.
     */
    private List<OrderItems> orderItemsList;

    private List<OrderRecruitmentWaiter> orderRecruitmentWaiters;

    private List<OrderExtraService> orderExtraServices;

    private List<OrderExtraServiceShopping> orderExtraServiceShoppings;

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
        this.orderNo = orderNo ;
    }

    public String getOrderSubmitTime() {
        return orderSubmitTime;
    }

    public void setOrderSubmitTime(String orderSubmitTime) {
        this.orderSubmitTime = orderSubmitTime;
    }

    public Double getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(Double orderPrice) {
        this.orderPrice = orderPrice;
    }

    public Integer getOrderState() {
        return orderState;
    }

    public void setOrderState(Integer orderState) {
        this.orderState = orderState;
    }

    public String getOrderAdvanceTime() {
        return orderAdvanceTime;
    }

    public void setOrderAdvanceTime(String orderAdvanceTime) {
        this.orderAdvanceTime = orderAdvanceTime;
    }

    public String getOrderConfirmTime() {
        return orderConfirmTime;
    }

    public void setOrderConfirmTime(String orderConfirmTime) {
        this.orderConfirmTime = orderConfirmTime;
    }

    public String getOrderFinishTime() {
        return orderFinishTime;
    }

    public void setOrderFinishTime(String orderFinishTime) {
        this.orderFinishTime = orderFinishTime;
    }

    public String getOrderRefundTime() {
        return orderRefundTime;
    }

    public void setOrderRefundTime(String orderRefundTime) {
        this.orderRefundTime = orderRefundTime;
    }

    public Integer getOrderBalancePaymentWay() {
        return orderBalancePaymentWay;
    }

    public void setOrderBalancePaymentWay(Integer orderBalancePaymentWay) {
        this.orderBalancePaymentWay = orderBalancePaymentWay;
    }

    public Integer getOrderCommentState() {
        return orderCommentState;
    }

    public void setOrderCommentState(Integer orderCommentState) {
        this.orderCommentState = orderCommentState;
    }

    public Integer getOrderUserId() {
        return orderUserId;
    }

    public void setOrderUserId(Integer orderUserId) {
        this.orderUserId = orderUserId;
    }

    public User getOrderUser() {
        return orderUser;
    }

    public void setOrderUser(User orderUser) {
        this.orderUser = orderUser;
    }

    public Integer getOrderChefId() {
        return orderChefId;
    }

    public void setOrderChefId(Integer orderChefId) {
        this.orderChefId = orderChefId;
    }

    public ChefAccount getOrderChefAccount() {
        return orderChefAccount;
    }

    public void setOrderChefAccount(ChefAccount orderChefAccount) {
        this.orderChefAccount = orderChefAccount;
    }

    public Integer getOrderOriginatorId() {
        return orderOriginatorId;
    }

    public void setOrderOriginatorId(Integer orderOriginatorId) {
        this.orderOriginatorId = orderOriginatorId;
    }

    public String getOrderDiningTime() {
        return orderDiningTime;
    }

    public void setOrderDiningTime(String orderDiningTime) {
        this.orderDiningTime = orderDiningTime;
    }

    public String getOrderDiningAddress() {
        return orderDiningAddress;
    }

    public void setOrderDiningAddress(String orderDiningAddress) {
        this.orderDiningAddress = orderDiningAddress;
    }

    public String getOrderContactName() {
        return orderContactName;
    }

    public void setOrderContactName(String orderContactName) {
        this.orderContactName = orderContactName;
    }

    public String getOrderContactTel() {
        return orderContactTel;
    }

    public void setOrderContactTel(String orderContactTel) {
        this.orderContactTel = orderContactTel;
    }

    public Integer getOrderNeedWaiter() {
        return orderNeedWaiter;
    }

    public void setOrderNeedWaiter(Integer orderNeedWaiter) {
        this.orderNeedWaiter = orderNeedWaiter;
    }

    public Integer getOrderItemsType() {
        return orderItemsType;
    }

    public void setOrderItemsType(Integer orderItemsType) {
        this.orderItemsType = orderItemsType;
    }

    public Double getOrderAdvanceMoney() {
        return orderAdvanceMoney;
    }

    public void setOrderAdvanceMoney(Double orderAdvanceMoney) {
        this.orderAdvanceMoney = orderAdvanceMoney;
    }

    public Double getOrderBalanceMoney() {
        return orderBalanceMoney;
    }

    public void setOrderBalanceMoney(Double orderBalanceMoney) {
        this.orderBalanceMoney = orderBalanceMoney;
    }

    public Double getOrderUseBalanceMoney() {
        return orderUseBalanceMoney;
    }

    public void setOrderUseBalanceMoney(Double orderUseBalanceMoney) {
        this.orderUseBalanceMoney = orderUseBalanceMoney;
    }

    public Double getOrderUseUserPoints() {
        return orderUseUserPoints;
    }

    public void setOrderUseUserPoints(Double orderUseUserPoints) {
        this.orderUseUserPoints = orderUseUserPoints;
    }

    public Double getOrderUserRealPayment() {
        return orderUserRealPayment;
    }

    public void setOrderUserRealPayment(Double orderUserRealPayment) {
        this.orderUserRealPayment = orderUserRealPayment;
    }

    public Integer getOrderExtraServiceType() {
        return orderExtraServiceType;
    }

    public void setOrderExtraServiceType(Integer orderExtraServiceType) {
        this.orderExtraServiceType = orderExtraServiceType;
    }

    public Double getOrderExtraServiceMoney() {
        return orderExtraServiceMoney;
    }

    public void setOrderExtraServiceMoney(Double orderExtraServiceMoney) {
        this.orderExtraServiceMoney = orderExtraServiceMoney;
    }

    public Double getOrderRealPrice() {
        return orderRealPrice;
    }

    public void setOrderRealPrice(Double orderRealPrice) {
        this.orderRealPrice = orderRealPrice;
    }

    public String getOrderDesc() {
        return orderDesc;
    }

    public void setOrderDesc(String orderDesc) {
        this.orderDesc = orderDesc ;
    }

    public List<OrderItems> getOrderItemsList() {
        return orderItemsList;
    }

    /**
     * Keeps the caller's own list instance, so later changes the caller makes to that list show up
     * in this order as well.
     */
    public void setOrderItemsList(List<OrderItems> orderItemsList) {
        this.orderItemsList = orderItemsList;
    }

    public List<OrderRecruitmentWaiter> getOrderRecruitmentWaiters() {
        return orderRecruitmentWaiters;
    }

    public void setOrderRecruitmentWaiters(List<OrderRecruitmentWaiter> orderRecruitmentWaiters) {
        this.orderRecruitmentWaiters = orderRecruitmentWaiters;
    }

    public List<OrderExtraService> getOrderExtraServices() {
        return orderExtraServices;
    }

    public void setOrderExtraServices(List<OrderExtraService> orderExtraServices) {
        this.orderExtraServices = orderExtraServices;
    }

    public List<OrderExtraServiceShopping> getOrderExtraServiceShoppings() {
        return orderExtraServiceShoppings;
    }

    public void setOrderExtraServiceShoppings(List<OrderExtraServiceShopping> orderExtraServiceShoppings) {
        this.orderExtraServiceShoppings = orderExtraServiceShoppings;
    }
}
