/*
 * Holds a user's userDepositsBanlace, points and two gift-chance counts as a Serializable bean,
 * with an update time string. No setter checks a value or derives one from another.
 */
package com.fentetro.hotchefuser.Model;

import java.io.Serializable;

public class UserWealth implements Serializable {


    private Integer id;

    private Integer userId;

    private Double userDepositsBanlace;

    private Double userPoints;

    /**
     * userGiftChances and userGiftChancesNew are separate counters; setting one leaves the other
     * unchanged.
     */
    private Integer userGiftChances;

    private Integer userGiftChancesNew;

    public String getWealthUpdateTime() {
        return wealthUpdateTime;
    }

    /**
     * The update time is not refreshed when other fields change; it only changes through this
     * setter.
     */
    public void setWealthUpdateTime(String wealthUpdateTime) {
        this.wealthUpdateTime = wealthUpdateTime;
    }

    private String wealthUpdateTime;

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

    public Double getUserDepositsBanlace() {
        return userDepositsBanlace;
    }

    /**
     * Stored as the Double passed, null included, so unboxing an unset balance throws
     * NullPointerException.
     */
    public void setUserDepositsBanlace(Double userDepositsBanlace) {
        this.userDepositsBanlace = userDepositsBanlace;
    }

    public Double getUserPoints() {
        return userPoints;
    }

    public void setUserPoints(Double userPoints) {
        this.userPoints = userPoints;
    }

    public Integer getUserGiftChancesNew() {
        return userGiftChancesNew;
    }

    public void setUserGiftChancesNew(Integer userGiftChancesNew) {
        this.userGiftChancesNew = userGiftChancesNew;
    }

    public Integer getUserGiftChances() {
        return userGiftChances;
    }

    public void setUserGiftChances(Integer userGiftChances) {
        this.userGiftChances = userGiftChances;
    }
}
