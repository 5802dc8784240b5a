/*
 * Serializable record of one gift order: its number, the ordering user, submit time, consignee
 * name, address and phone, the gift's id, name, worth, freight and count, two state codes and a
 * description. The class only stores values and computes nothing from worth, freight and count, so
 * any total has to be built by whoever reads them. Every field is boxed and stays null until its
 * setter runs, and only some text setters trim.
 */
package com.fentetro.hotchefuser.Model;

import java.io.Serializable;

public class GiftOrder implements Serializable {
    private Integer id;
    private String giftOrderNo;
    private Integer giftOrderUserId;
    private String giftOrderSubmitTime;
    private String giftOrderConsignee;
    private String giftOrderConsigneeAddr;
    private String giftOrderConsigneeTel;
    private Integer giftOrderGiftId;
    private String giftOrderGiftName;
    private Double giftOrderGiftWorth;
    private Double giftOrderGiftFreight;
    private Integer giftOrderGiftCount;
    private Integer giftOrderState;
    private Integer giftOrderOperatorState;
    private String giftOrderDesc;

    /**
     * Both state codes are plain Integers; no set of allowed values is checked here, and either
     * may be null.
     */
    public Integer getGiftOrderOperatorState() {
        return giftOrderOperatorState;
    }

    public void setGiftOrderOperatorState(Integer giftOrderOperatorState) {
        this.giftOrderOperatorState = giftOrderOperatorState;
    }

    public String getGiftOrderDesc() {
        return giftOrderDesc;
    }

    /**
     * The description, like the submit time, is stored as passed, without trimming.
     */
    public void setGiftOrderDesc(String giftOrderDesc) {
        this.giftOrderDesc = giftOrderDesc;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getGiftOrderNo() {
        return giftOrderNo;
    }

    /**
     * Null passes through; otherwise the order number is trimmed, as are the consignee address,
     * phone and gift name below.
     */
    public void setGiftOrderNo(String giftOrderNo) {
        this.giftOrderNo = giftOrderNo == null ? null : giftOrderNo.trim();
    }

    public Integer getGiftOrderUserId() {
        return giftOrderUserId;
    }

    public void setGiftOrderUserId(Integer giftOrderUserId) {
        this.giftOrderUserId = giftOrderUserId;
    }

    public String getGiftOrderSubmitTime() {
        return giftOrderSubmitTime;
    }

    public void setGiftOrderSubmitTime(String giftOrderSubmitTime) {
        this.giftOrderSubmitTime = giftOrderSubmitTime;
    }

    public String getGiftOrderConsigneeAddr() {
        return giftOrderConsigneeAddr;
    }

    public void setGiftOrderConsigneeAddr(String giftOrderConsigneeAddr) {
        this.giftOrderConsigneeAddr = giftOrderConsigneeAddr == null ? null : giftOrderConsigneeAddr.trim();
    }

    public String getGiftOrderConsigneeTel() {
        return giftOrderConsigneeTel;
    }

    public void setGiftOrderConsigneeTel(String giftOrderConsigneeTel) {
        // A phone such as " 123 " is stored as "123"; trim removes only outer whitespace, so inner
        // spaces or dashes stay.
        this.giftOrderConsigneeTel = giftOrderConsigneeTel == null ? null : giftOrderConsigneeTel.trim();
    }

    public Integer getGiftOrderGiftId() {
        return giftOrderGiftId;
    }

    public void setGiftOrderGiftId(Integer giftOrderGiftId) {
        this.giftOrderGiftId = giftOrderGiftId;
    }

    public String getGiftOrderGiftName() {
        return giftOrderGiftName;
    }

    public void setGiftOrderGiftName(String giftOrderGiftName) {
        this.giftOrderGiftName = giftOrderGiftName == null ? null : giftOrderGiftName.trim();
    }

    public Double getGiftOrderGiftFreight() {
        return giftOrderGiftFreight;
    }

    public void setGiftOrderGiftFreight(Double giftOrderGiftFreight) {
        this.giftOrderGiftFreight = giftOrderGiftFreight;
    }

    public Integer getGiftOrderState() {
        return giftOrderState;
    }

    public void setGiftOrderState(Integer giftOrderState) {
        this.giftOrderState = giftOrderState;
    }

    public String getGiftOrderConsignee() {
        return giftOrderConsignee;
    }

    /**
     * Unlike the address and phone, the consignee name is stored untrimmed.
     */
    public void setGiftOrderConsignee(String giftOrderConsignee) {
        this.giftOrderConsignee = giftOrderConsignee;
    }

    public Integer getGiftOrderGiftCount() {
        return giftOrderGiftCount;
    }

    /**
     * The count is not checked for zero, negative values or null.
     */
    public void setGiftOrderGiftCount(Integer giftOrderGiftCount) {
        this.giftOrderGiftCount = giftOrderGiftCount;
    }

    public Double getGiftOrderGiftWorth() {
        return giftOrderGiftWorth;
    }

    public void setGiftOrderGiftWorth(Double giftOrderGiftWorth) {
        this.giftOrderGiftWorth = giftOrderGiftWorth;
    }
}
