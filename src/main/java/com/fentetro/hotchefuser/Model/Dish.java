/*
 * Serializable record for one dish: identity, name and text fields, two prices, an add time and
 * two flags, with no logic beyond the setters. All fields are boxed and start as null, so
 * getDishPrice or getIsDiscount can return null, and unboxing either without a check throws
 * NullPointerException. Nothing here ties the discount price to the isDiscount flag or compares it
 * with dishPrice.
 */
package com.fentetro.hotchefuser.Model;

import java.io.Serializable;

public class Dish implements Serializable {

    private Integer id;
    private Integer originatorId;
    private String dishName;
    private String dishType;
    private String dishMainPic;
    private Double dishPrice;
    private Double dishDiscountPrice;
    private String dishMaterial;
    private String dishNutrition;
    private String dishFunction;
    private String dishFit;
    private String dishDetail;
    private String dishAddtime;
    private Boolean isSpecialty;
    private Boolean isDiscount;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getOriginatorId() {
        return originatorId;
    }

    public void setOriginatorId(Integer originatorId) {
        this.originatorId = originatorId;
    }

    public String getDishName() {
        return dishName;
    }

    public void setDishName(String dishName) {
        // Null stays null; any other name is trimmed, so " Mapo tofu " becomes "Mapo tofu". Type,
        // main picture, material, nutrition, function, fit and detail follow the same rule.
        this.dishName = dishName == null ? null : dishName.trim();
    }

    public String getDishType() {
        return dishType;
    }

    public void setDishType(String dishType) {
        this.dishType = dishType == null ? null : dishType.trim();
    }

    public String getDishMainPic() {
        return dishMainPic;
    }

    public void setDishMainPic(String dishMainPic) {
        this.dishMainPic = dishMainPic == null ? null : dishMainPic.trim();
    }

    public Double getDishPrice() {
        return dishPrice;
    }

    /**
     * Both prices are stored as given, with no rounding, sign check or ordering between them.
     */
    public void setDishPrice(Double dishPrice) {
        this.dishPrice = dishPrice;
    }

    public Double getDishDiscountPrice() {
        return dishDiscountPrice;
    }

    public void setDishDiscountPrice(Double dishDiscountPrice) {
        this.dishDiscountPrice = dishDiscountPrice;
    }

    public String getDishMaterial() {
        return dishMaterial;
    }

    public void setDishMaterial(String dishMaterial) {
        this.dishMaterial = dishMaterial == null ? null : dishMaterial.trim();
    }

    public String getDishNutrition() {
        return dishNutrition;
    }

    public void setDishNutrition(String dishNutrition) {
        this.dishNutrition = dishNutrition == null ? null : dishNutrition.trim();
    }

    public String getDishFunction() {
        return dishFunction;
    }

    public void setDishFunction(String dishFunction) {
        this.dishFunction = dishFunction == null ? null : dishFunction.trim();
    }

    public String getDishFit() {
        return dishFit;
    }

    public void setDishFit(String dishFit) {
        this.dishFit = dishFit == null ? null : dishFit.trim();
    }

    public String getDishDetail() {
        return dishDetail;
    }

    public void setDishDetail(String dishDetail) {
        this.dishDetail = dishDetail == null ? null : dishDetail.trim();
    }

    public String getDishAddtime() {
        return dishAddtime;
    }

    /**
     * The add time is a String kept exactly as passed, not trimmed or parsed, unlike most other
     * text fields here.
     */
    public void setDishAddtime(String dishAddtime) {
        this.dishAddtime = dishAddtime;
    }

    /**
     * Returns the raw Boolean, so an unset flag reads as null rather than false;
     * Boolean.TRUE.equals(...) treats null as no.
     */
    public Boolean getIsSpecialty() {
        return isSpecialty;
    }

    public void setIsSpecialty(Boolean isSpecialty) {
        this.isSpecialty = isSpecialty;
    }

    public Boolean getIsDiscount() {
        return isDiscount;
    }

    public void setIsDiscount(Boolean isDiscount) {
        this.isDiscount = isDiscount;
    }

}
