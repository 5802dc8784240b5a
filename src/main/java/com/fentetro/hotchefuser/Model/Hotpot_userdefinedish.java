package com.fentetro.hotchefuser.Model;

import java.io.Serializable;

/**
 * 火锅自选菜品
 */
public class Hotpot_userdefinedish implements Serializable {
    /**
     * Serializable so it fits an Intent extra; with a boxed id, a missing id deserializes to null
     * rather than 0.
     */
    private Integer id;
    private String dishname;
    private String dishpic;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getDishname() {
        return dishname;
    }

    public void setDishname(String dishname) {
        this.dishname = dishname;
    }

    public String getDishpic() {
        return dishpic;
    }

    public void setDishpic(String dishpic) {
        this.dishpic = dishpic;
    }
}
