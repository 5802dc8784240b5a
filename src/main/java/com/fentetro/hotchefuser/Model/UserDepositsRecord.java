/*
 * Holds one deposit record as a Serializable bean of money, state, gift chances, times and a
 * record number. Only setDepositDesc alters its input, trimming it and passing null through; every
 * other setter stores its argument as given.
 */
package com.fentetro.hotchefuser.Model;

import java.io.Serializable;

public class UserDepositsRecord implements Serializable{
    private Integer id;

    private Integer userId;

    private Double depositMoney;

    private String depositRecordSubmitTime;

    /**
     * Boxed state with no meanings defined in this class; it is null until set, so compare it with
     * equals or check for null before unboxing.
     */
    private Integer depositRecordState;

    private Integer giftChances;

    private String payTime;

    private String depositDesc;

    private String depositRecordNo;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Double getDepositMoney() {
        return depositMoney;
    }

    public void setDepositMoney(Double depositMoney) {
        this.depositMoney = depositMoney;
    }

    public String getDepositRecordSubmitTime() {
        return depositRecordSubmitTime;
    }

    public void setDepositRecordSubmitTime(String depositRecordSubmitTime) {
        this.depositRecordSubmitTime = depositRecordSubmitTime;
    }

    public Integer getDepositRecordState() {
        return depositRecordState;
    }

    public void setDepositRecordState(Integer depositRecordState) {
        this.depositRecordState = depositRecordState;
    }

    public Integer getGiftChances() {
        return giftChances;
    }

    public void setGiftChances(Integer giftChances) {
        this.giftChances = giftChances;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getDepositDesc() {
        return depositDesc;
    }

    public void setDepositDesc(String depositDesc) {
        this.depositDesc = depositDesc == null ? null : depositDesc.trim();
    }

    public String getDepositRecordNo() {
        return depositRecordNo;
    }

    /**
     * The record number is stored untrimmed, so a value with trailing spaces differs from its
     * trimmed form under equals.
     */
    public void setDepositRecordNo(String depositRecordNo) {
        this.depositRecordNo = depositRecordNo;
    }
}
