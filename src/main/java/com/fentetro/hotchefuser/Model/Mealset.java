/*
 * Serializable record for one meal set: originator id, name, price, discount, diner count,
 * description, intro, picture path and an extra text field. Only the name and description setters
 * trim; intro, picture path and msOther are kept exactly as passed. All fields are boxed, so each
 * reads as null until set.
 */
package com.fentetro.hotchefuser.Model;

import java.io.Serializable;

public class Mealset implements Serializable {

    private Integer id;
    private Integer msOriginatorId;
    private String msName;
    private Double msPrice;
    private Double msDiscount;
    private Integer msDiners;
    private String msDesc;
    private String msIntro;
    private String msPicPath;
    private String msOther;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getMsOriginatorId() {
        return msOriginatorId;
    }

    public void setMsOriginatorId(Integer msOriginatorId) {
        this.msOriginatorId = msOriginatorId;
    }

    public String getMsName() {
        return msName;
    }

    public void setMsName(String msName) {
        // Null stays null; otherwise " Family set " is stored as "Family set", the same rule
        // setMsDesc uses.
        this.msName = msName == null ? null : msName.trim();
    }

    public Double getMsPrice() {
        return msPrice;
    }

    /**
     * Price and discount are independent Doubles with no rounding or checks.
     */
    public void setMsPrice(Double msPrice) {
        this.msPrice = msPrice;
    }

    public Double getMsDiscount() {
        return msDiscount;
    }

    public void setMsDiscount(Double msDiscount) {
        this.msDiscount = msDiscount;
    }

    public Integer getMsDiners() {
        return msDiners;
    }

    /**
     * The diner count accepts any Integer, zero or negative included, and is null when unset.
     */
    public void setMsDiners(Integer msDiners) {
        this.msDiners = msDiners;
    }

    public String getMsDesc() {
        return msDesc;
    }

    public void setMsDesc(String msDesc) {
        this.msDesc = msDesc == null ? null : msDesc.trim();
    }

    public String getMsIntro() {
        return msIntro;
    }

    public void setMsIntro(String msIntro) {
        this.msIntro = msIntro;
    }

    public String getMsPicPath() {
        return msPicPath;
    }

    public void setMsPicPath(String msPicPath) {
        this.msPicPath = msPicPath;
    }

    public String getMsOther() {
        return msOther;
    }

    public void setMsOther(String msOther) {
        this.msOther = msOther;
    }

}
