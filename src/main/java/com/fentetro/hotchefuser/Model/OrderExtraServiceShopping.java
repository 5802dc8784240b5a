/*
 * Holds one shopping entry linked to an order by orderNo, with a goods id, goods name, count and
 * description behind plain getters and setters.
 */
package com.fentetro.hotchefuser.Model;

public class OrderExtraServiceShopping {
    private Integer id;

    private String orderNo;

    /**
     * The goods id and goods name are stored side by side, with no check that they refer to the
     * same goods.
     */
    private Integer orderShoppingGoodsId;

    private String orderShoppingGoodsName;

    private Integer orderShoppingGoodsCount;

    private String orderShoppingDesc;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        // The orderNo, goods name and description setters trim whitespace and pass null through,
        // so '  rice ' is stored as 'rice'. The id and count setters store their values unchanged.
        this.orderNo = orderNo == null ? null : orderNo.trim();
    }

    public Integer getOrderShoppingGoodsId() {
        return orderShoppingGoodsId;
    }

    public void setOrderShoppingGoodsId(Integer orderShoppingGoodsId) {
        this.orderShoppingGoodsId = orderShoppingGoodsId;
    }

    public String getOrderShoppingGoodsName() {
        return orderShoppingGoodsName;
    }

    public void setOrderShoppingGoodsName(String orderShoppingGoodsName) {
        this.orderShoppingGoodsName = orderShoppingGoodsName == null ? null : orderShoppingGoodsName.trim();
    }

    public Integer getOrderShoppingGoodsCount() {
        return orderShoppingGoodsCount;
    }

    public void setOrderShoppingGoodsCount(Integer orderShoppingGoodsCount) {
        this.orderShoppingGoodsCount = orderShoppingGoodsCount;
    }

    public String getOrderShoppingDesc() {
        return orderShoppingDesc;
    }

    public void setOrderShoppingDesc(String orderShoppingDesc) {
        this.orderShoppingDesc = orderShoppingDesc == null ? null : orderShoppingDesc.trim();
    }
}
