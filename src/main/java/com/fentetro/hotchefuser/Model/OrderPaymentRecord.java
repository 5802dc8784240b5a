/*
 * Holds one payment record tied to an order through payOrderNo. It has its own record number and
 * four amounts: total money, points used, balance used and real money. It also carries type and
 * state codes, a submitter id, a submit time, a title and a description. Getters and setters only
 * move values in and out, and no method ties the four amounts together, so setting any one amount
 * leaves the other three unchanged.
 */
package com.fentetro.hotchefuser.Model;

public class OrderPaymentRecord {
    private Integer id;

    private String payRecordNo;

    private String payOrderNo;

    private Double payRecordMoney;

    private Double payRecordUsePoints;

    private Double payRecordUseBalance;

    private Double payRecordRealMoney;

    /**
     * Type and state are bare Integer codes with no range check, so null or any number is
     * accepted.
     */
    private Integer payRecordType;

    /**
     * These accessors sit above the field they use. Java resolves fields across the whole class,
     * so the order of declarations has no effect.
     */
    public Integer getPayRecordSubmitterId() {
        return payRecordSubmitterId;
    }

    public void setPayRecordSubmitterId(Integer payRecordSubmitterId) {
        this.payRecordSubmitterId = payRecordSubmitterId;
    }

    private Integer payRecordSubmitterId;

    private Integer payRecordState;

    private String payRecordSubmitTime;

    private String payRecordTitle;

    private String payRecordDesc;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getPayRecordNo() {
        return payRecordNo;
    }

    /**
     * payRecordNo, payOrderNo, title and description are trimmed with null kept as null.
     * payRecordSubmitTime is stored exactly as given.
     */
    public void setPayRecordNo(String payRecordNo) {
        this.payRecordNo = payRecordNo == null ? null : payRecordNo.trim();
    }

    public String getPayOrderNo() {
        return payOrderNo;
    }

    public void setPayOrderNo(String payOrderNo) {
        this.payOrderNo = payOrderNo == null ? null : payOrderNo.trim();
    }

    public Double getPayRecordMoney() {
        return payRecordMoney;
    }

    public void setPayRecordMoney(Double payRecordMoney) {
        this.payRecordMoney = payRecordMoney;
    }

    public Double getPayRecordUsePoints() {
        return payRecordUsePoints;
    }

    public void setPayRecordUsePoints(Double payRecordUsePoints) {
        this.payRecordUsePoints = payRecordUsePoints;
    }

    public Double getPayRecordUseBalance() {
        return payRecordUseBalance;
    }

    public void setPayRecordUseBalance(Double payRecordUseBalance) {
        this.payRecordUseBalance = payRecordUseBalance;
    }

    public Double getPayRecordRealMoney() {
        return payRecordRealMoney;
    }

    public void setPayRecordRealMoney(Double payRecordRealMoney) {
        this.payRecordRealMoney = payRecordRealMoney;
    }

    public Integer getPayRecordType() {
        return payRecordType;
    }

    public void setPayRecordType(Integer payRecordType) {
        this.payRecordType = payRecordType;
    }

    public Integer getPayRecordState() {
        return payRecordState;
    }

    public void setPayRecordState(Integer payRecordState) {
        this.payRecordState = payRecordState;
    }

    public String getPayRecordSubmitTime() {
        return payRecordSubmitTime;
    }

    public void setPayRecordSubmitTime(String payRecordSubmitTime) {
        this.payRecordSubmitTime = payRecordSubmitTime;
    }

    public String getPayRecordTitle() {
        return payRecordTitle;
    }

    public void setPayRecordTitle(String payRecordTitle) {
        this.payRecordTitle = payRecordTitle == null ? null : payRecordTitle.trim();
    }

    public String getPayRecordDesc() {
        return payRecordDesc;
    }

    public void setPayRecordDesc(String payRecordDesc) {
        this.payRecordDesc = payRecordDesc == null ? null : payRecordDesc.trim();
    }
}
