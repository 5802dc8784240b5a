package com.fentetro.hotchefuser.Model;

import java.io.Serializable;

/**
 * 用户实体类
 */
public class User implements Serializable {
    private Integer id;
    /**
     * EvaluateUtils.isUsername limits this to 4-16 letters, digits or underscores.
     */
    private String username;
    /**
     * After registration the server holds MD5Util.md5 of the typed password here, not the plain
     * text.
     */
    private String password;
    private String name;
    /**
     * Chinese text, for example "女" for female.
     */
    private String gender;
    /**
     * A string as DatePickerView formats it, "yyyy-MM-dd" with zero-padded month and day, not a
     * Date.
     */
    private String birthday;
    private String tel;
    private String email;
    private String userpic;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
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

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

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

    public String getUserpic() {
        return userpic;
    }

    public void setUserpic(String userpic) {
        this.userpic = userpic;
    }
}
