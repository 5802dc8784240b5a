/*
 * Holds one chef's profile as a plain mutable bean. Each private field has a getter that returns
 * it as stored and a setter that replaces it, with no validation, trimming or cross-field updates.
 * It implements Serializable but declares no serialVersionUID, so the JVM derives that identifier
 * from the class shape. Adding, removing or retyping a field therefore makes earlier serialized
 * instances fail to deserialize. Serializing an instance also serializes the Cheftype object held
 * in cheftype, which must then be serializable too, or writing fails with
 * NotSerializableException.
 */
package com.fentetro.hotchefuser.Model;

import java.io.Serializable;

/**
 * 厨师实体类
 */
public class Originator implements Serializable{

    /**
     * Boxed Integer, so it stays null until set, and unboxing it into an int before then throws
     * NullPointerException.
     */
    private Integer id;

    private String originatorname;

    /**
     * Kept exactly as passed to setPassword, and getPassword hands back that same string, since
     * nothing here transforms it.
     */
    private String password;

    private String name;
    
    private String originatorPic;
    
    private String gender;
    /**
     * idCard
     */
    
    private String idcard;
    /**
     * birthday
     */
    private String birthday;
    
    /**
     * 联系电话
     */
    private String tel;
    /**
     * 邮箱
     */
    private String email;
    
    /**
     * The type is held three ways: as this object, as chefTypeId and as chefType. Each setter
     * writes only its own field, so a caller that changes one must update the others itself if
     * they are to agree.
     */
    private Cheftype cheftype;
    
    private String chefTypeId;
    
    private String chefType;
    
    /**
     * The province, city and area parts are stored apart from serviceRegion below. No method here
     * builds serviceRegion from them or splits it back, so both forms must be set by the caller.
     */
    private String serviceRegionProvince;
    private String serviceRegionCity;
    private String serviceRegionArea;
    /**
     * 服务区域
     */
    private String serviceRegion;
    /**
     * 个人情况简介
     */
    private String originatorIntro;
    /**
     * 个人荣耀
     */
    private String originatorHonor;
    /**
     * 厨师级别
     */
    private String originatorLevel;
    /**
     * 团队名称
     */
    private String originatorTeamName;
    /**
     * 团队图片url
     */
    private String originatorTeamPic;
    /**
     * 团队介绍简述
     */
    private String originatorTeamIntro;
    
    /**
     * 团队描述
     */
    private String originatorTeamDesc;
    
    /**
     * 已完成单子数量
     */
    private Integer originatorOrderCount;
    
    /**
     * 接单价格底线
     */
    private Double originatorOrderPriceLimit;
    
    
    
    public String getServiceRegionProvince() {
        return serviceRegionProvince;
    }

    public void setServiceRegionProvince(String serviceRegionProvince) {
        this.serviceRegionProvince = serviceRegionProvince;
    }

    public String getServiceRegionCity() {
        return serviceRegionCity;
    }

    public void setServiceRegionCity(String serviceRegionCity) {
        this.serviceRegionCity = serviceRegionCity;
    }

    public String getServiceRegionArea() {
        return serviceRegionArea;
    }

    public void setServiceRegionArea(String serviceRegionArea) {
        this.serviceRegionArea = serviceRegionArea;
    }

    

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	
	public String getOriginatorname() {
        return originatorname;
    }

    public void setOriginatorname(String originatorname) {
        this.originatorname = originatorname;
    }

    public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}

    public String getOriginatorPic() {
        return originatorPic;
    }

    public void setOriginatorPic(String originatorPic) {
        this.originatorPic = originatorPic;
    }

    public String getGender() {
        return gender;
    }
    
    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getIdcard() {
        return idcard;
    }

    /**
     * Like every setter in this class, it stores the argument untouched, with no trimming or
     * format check, so surrounding spaces in an idcard string come back out of getIdcard.
     */
    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

	public String getBirthday() {
        return birthday;
    }

    /**
     * Birthday is kept as free text; no date parsing happens here, so any string is accepted and
     * returned as is.
     */
    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

    public Cheftype getCheftype() {
        return cheftype;
    }

    public void setCheftype(Cheftype cheftype) {
        this.cheftype = cheftype;
    }

    public String getChefTypeId() {
        return chefTypeId;
    }

    public void setChefTypeId(String chefTypeId) {
        this.chefTypeId = chefTypeId;
    }

    public String getChefType() {
        return chefType;
    }

    public void setChefType(String chefType) {
        this.chefType = chefType;
    }

    public String getServiceRegion() {
        return serviceRegion;
    }

    public void setServiceRegion(String serviceRegion) {
        this.serviceRegion = serviceRegion;
    }

    public String getOriginatorIntro() {
        return originatorIntro;
    }

    public void setOriginatorIntro(String originatorIntro) {
        this.originatorIntro = originatorIntro;
    }

    public String getOriginatorHonor() {
        return originatorHonor;
    }

    public void setOriginatorHonor(String originatorHonor) {
        this.originatorHonor = originatorHonor;
    }

    public String getOriginatorLevel() {
        return originatorLevel;
    }

    public void setOriginatorLevel(String originatorLevel) {
        this.originatorLevel = originatorLevel;
    }

    public String getOriginatorTeamName() {
        return originatorTeamName;
    }

    public void setOriginatorTeamName(String originatorTeamName) {
        this.originatorTeamName = originatorTeamName;
    }

    public String getOriginatorTeamPic() {
        return originatorTeamPic;
    }

    public void setOriginatorTeamPic(String originatorTeamPic) {
        this.originatorTeamPic = originatorTeamPic;
    }

    public String getOriginatorTeamIntro() {
        return originatorTeamIntro;
    }

    public void setOriginatorTeamIntro(String originatorTeamIntro) {
        this.originatorTeamIntro = originatorTeamIntro;
    }

    public String getOriginatorTeamDesc() {
        return originatorTeamDesc;
    }

    public void setOriginatorTeamDesc(String originatorTeamDesc) {
        this.originatorTeamDesc = originatorTeamDesc;
    }

    public Integer getOriginatorOrderCount() {
        return originatorOrderCount;
    }

    /**
     * Stores whatever count is passed, including null; the bean itself never increments it.
     */
    public void setOriginatorOrderCount(Integer originatorOrderCount) {
        this.originatorOrderCount = originatorOrderCount;
    }

    public Double getOriginatorOrderPriceLimit() {
        return originatorOrderPriceLimit;
    }

    /**
     * The Double is stored as given and may be null, so a caller comparing a price against it must
     * check for null before unboxing, or a NullPointerException follows.
     */
    public void setOriginatorOrderPriceLimit(Double originatorOrderPriceLimit) {
        this.originatorOrderPriceLimit = originatorOrderPriceLimit;
    }

    

}
