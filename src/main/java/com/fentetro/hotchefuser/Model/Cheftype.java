package com.fentetro.hotchefuser.Model;

import java.io.Serializable;

/**
 * 厨师类型
 */
public class Cheftype implements Serializable {
    /**
     * The boxed id is left null when the JSON lacks it, rather than reading as 0.
     */
    private Integer id;
    private String name;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
