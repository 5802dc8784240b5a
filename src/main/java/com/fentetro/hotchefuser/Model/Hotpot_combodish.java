/*
 * Serializable record of one combo: brand id, name, price, discount, user count, detail text,
 * picture, a combounique string, a grade and a book count. Unlike Dish or Mealset, none of its
 * setters trims, so strings are stored exactly as given, whitespace included. All fields are boxed
 * and start as null.
 */
package com.fentetro.hotchefuser.Model;

import java.io.Serializable;

public class Hotpot_combodish implements Serializable{
    private Integer id;
    private Integer brandid;
    private String comboname;
    private Double comboprice;
    private Double combodiscount;
    private Integer combousers;
    private String combodetail;
    private String combopic;
    private String combounique;
    private Integer combograde;
    private Integer combobooknumber;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getBrandid() {
        return brandid;
    }

    public void setBrandid(Integer brandid) {
        this.brandid = brandid;
    }

    public String getComboname() {
        return comboname;
    }

    public void setComboname(String comboname) {
        this.comboname = comboname;
    }

    public Double getComboprice() {
        return comboprice;
    }

    public void setComboprice(Double comboprice) {
        this.comboprice = comboprice;
    }

    public Double getCombodiscount() {
        return combodiscount;
    }

    /**
     * The discount is a bare Double; nothing here bounds it or relates it to comboprice, so any
     * value, null included, reaches callers unchanged.
     */
    public void setCombodiscount(Double combodiscount) {
        this.combodiscount = combodiscount;
    }

    public Integer getCombousers() {
        return combousers;
    }

    public void setCombousers(Integer combousers) {
        this.combousers = combousers;
    }

    public String getCombodetail() {
        return combodetail;
    }

    public void setCombodetail(String combodetail) {
        this.combodetail = combodetail;
    }

    public String getCombopic() {
        return combopic;
    }

    public void setCombopic(String combopic) {
        this.combopic = combopic;
    }

    public String getCombounique() {
        return combounique;
    }

    public void setCombounique(String combounique) {
        this.combounique = combounique;
    }

    public Integer getCombograde() {
        return combograde;
    }

    public void setCombograde(Integer combograde) {
        // Grade and book count are plain Integers with no bounds check; an unset one reads as
        // null, not zero.
        this.combograde = combograde;
    }

    public Integer getCombobooknumber() {
        return combobooknumber;
    }

    public void setCombobooknumber(Integer combobooknumber) {
        this.combobooknumber = combobooknumber;
    }
}
