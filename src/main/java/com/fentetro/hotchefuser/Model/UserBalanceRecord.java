/*
 * Holds one balance record for a user as a plain bean whose setters store each value as given,
 * except the account, title and description setters, which trim surrounding whitespace first. No
 * field is derived from another: balanceCurrentTotal is not computed from balanceAmount, and the
 * two user fields are set independently.
 */
package com.fentetro.hotchefuser.Model;

public class UserBalanceRecord {
    private Integer id;

    private Integer balanceUserId;

    private String balanceUserAccount;

    /**
     * Its values are not interpreted anywhere in this class, and it may be left null.
     */
    private Integer balanceIncomeExpense;

    private Double balanceAmount;

    private Double balanceCurrentTotal;

    private String balanceRecordTitle;

    private String balanceRecordDesc;

    private String balanceRecordCreateTime;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getBalanceUserId() {
        return balanceUserId;
    }

    public void setBalanceUserId(Integer balanceUserId) {
        this.balanceUserId = balanceUserId;
    }

    public String getBalanceUserAccount() {
        return balanceUserAccount;
    }

    public void setBalanceUserAccount(String balanceUserAccount) {
        // Null passes through as null instead of being trimmed, which avoids a
        // NullPointerException. For example, " acc01 " is stored as "acc01", and a string of only
        // spaces becomes empty.
        this.balanceUserAccount = balanceUserAccount == null ? null : balanceUserAccount.trim();
    }

    public Integer getBalanceIncomeExpense() {
        return balanceIncomeExpense;
    }

    public void setBalanceIncomeExpense(Integer balanceIncomeExpense) {
        this.balanceIncomeExpense = balanceIncomeExpense;
    }

    public Double getBalanceAmount() {
        return balanceAmount;
    }

    public void setBalanceAmount(Double balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    public Double getBalanceCurrentTotal() {
        return balanceCurrentTotal;
    }

    public void setBalanceCurrentTotal(Double balanceCurrentTotal) {
        this.balanceCurrentTotal = balanceCurrentTotal;
    }

    public String getBalanceRecordTitle() {
        return balanceRecordTitle;
    }

    public void setBalanceRecordTitle(String balanceRecordTitle) {
        this.balanceRecordTitle = balanceRecordTitle == null ? null : balanceRecordTitle.trim();
    }

    public String getBalanceRecordDesc() {
        return balanceRecordDesc;
    }

    public void setBalanceRecordDesc(String balanceRecordDesc) {
        this.balanceRecordDesc = balanceRecordDesc == null ? null : balanceRecordDesc.trim();
    }

    public String getBalanceRecordCreateTime() {
        return balanceRecordCreateTime;
    }

    /**
     * Unlike the text setters above, the timestamp is stored untrimmed and unparsed.
     */
    public void setBalanceRecordCreateTime(String balanceRecordCreateTime) {
        this.balanceRecordCreateTime = balanceRecordCreateTime;
    }
}
