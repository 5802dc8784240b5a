/*
 * Serializable holder for one chef's detail record, with plain fields, getters and setters and no
 * logic beyond trimming. Every field is a boxed type, so each starts as null and its getter
 * returns null until the setter runs; callers that unbox an Integer or Double must check first.
 * Four of the text setters strip leading and trailing whitespace, while setChefRealName keeps its
 * argument exactly.
 */
package com.fentetro.hotchefuser.Model;

import java.io.Serializable;

public class ChefDetail implements Serializable{
    private Integer id;
    private Integer chefaccountId;
    private String chefPicpath;
    private String chefIntro;
    private String chefHonor;
    private String chefLevel;
    private Double commentAverscore;
    private String chefRealName;
    private Integer chefOrderCount;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getChefaccountId() {
        return chefaccountId;
    }

    public void setChefaccountId(Integer chefaccountId) {
        this.chefaccountId = chefaccountId;
    }

    public String getChefPicpath() {
        return chefPicpath;
    }

    /**
     * Null passes through unchanged; otherwise the value is trimmed, so " a.jpg " is stored as
     * "a.jpg". Intro, honor and level follow the same rule.
     */
    public void setChefPicpath(String chefPicpath) {
        this.chefPicpath = chefPicpath == null ? null : chefPicpath.trim();
    }

    public String getChefIntro() {
        return chefIntro;
    }

    public void setChefIntro(String chefIntro) {
        this.chefIntro = chefIntro == null ? null : chefIntro.trim();
    }

    public String getChefHonor() {
        return chefHonor;
    }

    public void setChefHonor(String chefHonor) {
        this.chefHonor = chefHonor == null ? null : chefHonor.trim();
    }

    public String getChefLevel() {
        return chefLevel;
    }

    public void setChefLevel(String chefLevel) {
        this.chefLevel = chefLevel == null ? null : chefLevel.trim();
    }

    public Double getCommentAverscore() {
        return commentAverscore;
    }

    /**
     * Stored as given; no range is enforced on the average score.
     */
    public void setCommentAverscore(Double commentAverscore) {
        this.commentAverscore = commentAverscore;
    }

    public String getChefRealName() {
        return chefRealName;
    }

    public void setChefRealName(String chefRealName) {
        this.chefRealName = chefRealName;
    }

    public Integer getChefOrderCount() {
        return chefOrderCount;
    }

    public void setChefOrderCount(Integer chefOrderCount) {
        this.chefOrderCount = chefOrderCount;
    }
}
