package com.fentetro.hotchefuser.Model;

import java.io.Serializable;

/**
 * 用户收货地址，address 为 "省|市|区|详细地址"
 */
public class UContactAddress implements Serializable {
    private Integer id;
    /**
     * The owning user's id, distinct from id, which names this address.
     */
    private Integer userId;
    /**
     * The four parts are joined with '|', so none of them may itself hold a '|', or the split no
     * longer yields four parts.
     */
    private String address;
    private String contactName;
    private String contactTel;
    /**
     * An Integer flag rather than a Boolean; it is null when the JSON omits it.
     */
    private Integer isDefault;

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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactTel() {
        return contactTel;
    }

    public void setContactTel(String contactTel) {
        this.contactTel = contactTel;
    }

    public Integer getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(Integer isDefault) {
        this.isDefault = isDefault;
    }
}
