/*
 * Holds one points record for an order, identified by pointsRecordOrderNo, that splits a points
 * total among the submitter and two higher-up levels. Each party has its own id, name and points
 * amount. The record also carries a deal state, create and deal timestamps, and a description.
 * Every accessor only stores or returns a field, and no method sums the three shares or compares
 * them with pointsRecordTotal.
 */
package com.fentetro.hotchefuser.Model;

import java.util.Date;

public class OrderPointsRecords {
    private Integer id;

    /**
     * The order number, the submitter and higher-up names, and the description are trimmed with
     * null passed through. Numeric and Date fields are stored unchanged.
     */
    private String pointsRecordOrderNo;

    private Double pointsRecordTotal;

    private Integer pointsRecordSubmitterId;

    private String pointsRecordSubmitter;

    private Double pointsRecordSubmitterPoints;

    /**
     * Each level's id and name are separate fields, so a caller can set one without the other.
     * Nothing keeps them in step.
     */
    private Integer firstHigherUpId;

    private String firstHigherUp;

    private Double firstHigherUpPoints;

    private Integer secondHigherUpId;

    private String secondHigherUp;

    private Double secondHigherUpPoints;

    /**
     * Times here are java.util.Date objects, while Order keeps its times as strings. Moving values
     * between the two therefore needs an explicit conversion.
     */
    private Date pointsRecordCreateTime;

    /**
     * The deal state is an Integer code, and changing it neither sets nor clears
     * pointsRecordDealTime.
     */
    private Integer pointsRecordDealState;

    private Date pointsRecordDealTime;

    private String pointsRecordDesc;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getPointsRecordOrderNo() {
        return pointsRecordOrderNo;
    }

    public void setPointsRecordOrderNo(String pointsRecordOrderNo) {
        this.pointsRecordOrderNo = pointsRecordOrderNo == null ? null : pointsRecordOrderNo.trim();
    }

    public Double getPointsRecordTotal() {
        return pointsRecordTotal;
    }

    public void setPointsRecordTotal(Double pointsRecordTotal) {
        this.pointsRecordTotal = pointsRecordTotal;
    }

    public Integer getPointsRecordSubmitterId() {
        return pointsRecordSubmitterId;
    }

    public void setPointsRecordSubmitterId(Integer pointsRecordSubmitterId) {
        this.pointsRecordSubmitterId = pointsRecordSubmitterId;
    }

    public String getPointsRecordSubmitter() {
        return pointsRecordSubmitter;
    }

    public void setPointsRecordSubmitter(String pointsRecordSubmitter) {
        this.pointsRecordSubmitter = pointsRecordSubmitter == null ? null : pointsRecordSubmitter.trim();
    }

    public Double getPointsRecordSubmitterPoints() {
        return pointsRecordSubmitterPoints;
    }

    public void setPointsRecordSubmitterPoints(Double pointsRecordSubmitterPoints) {
        this.pointsRecordSubmitterPoints = pointsRecordSubmitterPoints;
    }

    public Integer getFirstHigherUpId() {
        return firstHigherUpId;
    }

    public void setFirstHigherUpId(Integer firstHigherUpId) {
        this.firstHigherUpId = firstHigherUpId;
    }

    public String getFirstHigherUp() {
        return firstHigherUp;
    }

    public void setFirstHigherUp(String firstHigherUp) {
        this.firstHigherUp = firstHigherUp == null ? null : firstHigherUp.trim();
    }

    public Double getFirstHigherUpPoints() {
        return firstHigherUpPoints;
    }

    public void setFirstHigherUpPoints(Double firstHigherUpPoints) {
        this.firstHigherUpPoints = firstHigherUpPoints;
    }

    public Integer getSecondHigherUpId() {
        return secondHigherUpId;
    }

    public void setSecondHigherUpId(Integer secondHigherUpId) {
        this.secondHigherUpId = secondHigherUpId;
    }

    public String getSecondHigherUp() {
        return secondHigherUp;
    }

    public void setSecondHigherUp(String secondHigherUp) {
        this.secondHigherUp = secondHigherUp == null ? null : secondHigherUp.trim();
    }

    public Double getSecondHigherUpPoints() {
        return secondHigherUpPoints;
    }

    public void setSecondHigherUpPoints(Double secondHigherUpPoints) {
        this.secondHigherUpPoints = secondHigherUpPoints;
    }

    public Date getPointsRecordCreateTime() {
        // Returns the stored Date instance itself, so calling setTime on the result changes this
        // record. The setter likewise keeps the caller's instance.
        return pointsRecordCreateTime;
    }

    public void setPointsRecordCreateTime(Date pointsRecordCreateTime) {
        this.pointsRecordCreateTime = pointsRecordCreateTime;
    }

    public Integer getPointsRecordDealState() {
        return pointsRecordDealState;
    }

    public void setPointsRecordDealState(Integer pointsRecordDealState) {
        this.pointsRecordDealState = pointsRecordDealState;
    }

    public Date getPointsRecordDealTime() {
        return pointsRecordDealTime;
    }

    public void setPointsRecordDealTime(Date pointsRecordDealTime) {
        this.pointsRecordDealTime = pointsRecordDealTime;
    }

    public String getPointsRecordDesc() {
        return pointsRecordDesc;
    }

    public void setPointsRecordDesc(String pointsRecordDesc) {
        this.pointsRecordDesc = pointsRecordDesc == null ? null : pointsRecordDesc.trim();
    }
}
