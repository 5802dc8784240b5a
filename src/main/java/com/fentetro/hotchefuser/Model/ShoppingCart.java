/*
 * Holds a name, a unionPrice and an int count in a plain bean; num starts at 0, while the boxed
 * unionPrice starts as null.
 */
package com.fentetro.hotchefuser.Model;

public class ShoppingCart {

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    private String name;

    public Double getUnionPrice() {
        return unionPrice;
    }

    public void setUnionPrice(Double unionPrice) {
        this.unionPrice = unionPrice;
    }

    private Double unionPrice;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    private int num;
}
