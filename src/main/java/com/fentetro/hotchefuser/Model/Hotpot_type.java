/*
 * Serializable record of one hotpot entry: brand, detail text, picture, consumption and discount
 * amounts, intro, a combounique string, book count and grade. It is a pure field holder with no
 * trimming or validation, and every field is a boxed type that stays null until set. It carries a
 * combounique string, as Hotpot_combodish does, but nothing here links the two.
 */
package com.fentetro.hotchefuser.Model;

import java.io.Serializable;

public class Hotpot_type implements Serializable{
    private Integer id;
    private String hotpotbrand;
    private String hopotdetail;
    private String hotpotpic;
    private Double consumption;
    private Double discount;
    private String intro;
    private String combounique;
    private Integer booknumber;
    private Integer grade;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getHotpotbrand() {
        return hotpotbrand;
    }

    public void setHotpotbrand(String hotpotbrand) {
        this.hotpotbrand = hotpotbrand;
    }

    public String getHopotdetail() {
        return hopotdetail;
    }

    /**
     * The field and accessors are spelled hopotdetail, so code reading this value must call
     * getHopotdetail.
     */
    public void setHopotdetail(String hopotdetail) {
        this.hopotdetail = hopotdetail;
    }

    public String getHotpotpic() {
        return hotpotpic;
    }

    public void setHotpotpic(String hotpotpic) {
        this.hotpotpic = hotpotpic;
    }

    public Double getConsumption() {
        return consumption;
    }

    public void setConsumption(Double consumption) {
        this.consumption = consumption;
    }

    public Double getDiscount() {
        return discount;
    }

    /**
     * Stored as given; there is no check against consumption.
     */
    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getCombounique() {
        return combounique;
    }

    public void setCombounique(String combounique) {
        this.combounique = combounique;
    }

    public Integer getBooknumber() {
        return booknumber;
    }

    public void setBooknumber(Integer booknumber) {
        this.booknumber = booknumber;
    }

    public Integer getGrade() {
        return grade;
    }

    public void setGrade(Integer grade) {
        this.grade = grade;
    }
}
