/*
 * Holds one points record for a user, laid out like UserBalanceRecord but with points fields, as a
 * bean that does not implement Serializable. The account, title and description setters trim their
 * input and pass null through; the id, amounts, flag and timestamp are stored as given.
 */
package com.fentetro.hotchefuser.Model;

public class UserPointsRecord {
    private Integer id;

    private Integer pointsUserId;

    private String pointsUserAccount;

    private Integer pointsIncomeExpense;

    /**
     * Points are Doubles, so fractional amounts are allowed, and sums built from them carry binary
     * floating-point rounding.
     */
    private Double pointsAmount;

    private Double pointsCurrentTotal;

    private String pointsRecordTitle;

    private String pointsRecordDesc;

    private String pointsRecordCreateTime;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getPointsUserId() {
        return pointsUserId;
    }

    public void setPointsUserId(Integer pointsUserId) {
        this.pointsUserId = pointsUserId;
    }

    public String getPointsUserAccount() {
        return pointsUserAccount;
    }

    public void setPointsUserAccount(String pointsUserAccount) {
        // Trimming means " p01 " is stored as "p01"; a null argument is kept as null rather than
        // dereferenced.
        this.pointsUserAccount = pointsUserAccount == null ? null : pointsUserAccount.trim();
    }

    public Integer getPointsIncomeExpense() {
        return pointsIncomeExpense;
    }

    public void setPointsIncomeExpense(Integer pointsIncomeExpense) {
        this.pointsIncomeExpense = pointsIncomeExpense;
    }

    public Double getPointsAmount() {
        return pointsAmount;
    }

    public void setPointsAmount(Double pointsAmount) {
        this.pointsAmount = pointsAmount;
    }

    public Double getPointsCurrentTotal() {
        return pointsCurrentTotal;
    }

    /**
     * The running total is stored as given; nothing here recomputes it from pointsAmount or checks
     * it against earlier records.
     */
    public void setPointsCurrentTotal(Double pointsCurrentTotal) {
        this.pointsCurrentTotal = pointsCurrentTotal;
    }

    public String getPointsRecordTitle() {
        return pointsRecordTitle;
    }

    public void setPointsRecordTitle(String pointsRecordTitle) {
        this.pointsRecordTitle = pointsRecordTitle == null ? null : pointsRecordTitle.trim();
    }

    public String getPointsRecordDesc() {
        return pointsRecordDesc;
    }

    public void setPointsRecordDesc(String pointsRecordDesc) {
        this.pointsRecordDesc = pointsRecordDesc == null ? null : pointsRecordDesc.trim();
    }

    public String getPointsRecordCreateTime() {
        return pointsRecordCreateTime;
    }

    public void setPointsRecordCreateTime(String pointsRecordCreateTime) {
        this.pointsRecordCreateTime = pointsRecordCreateTime;
    }
}
