/*
 * Handles the user's meal orders against the server: paged listing, a first-order check,
 * submitting and deleting orders, paying from the stored balance, and reading an order's items and
 * extra services by order number. Outgoing objects are serialized to JSON bodies. List replies are
 * mapped into model lists, and status replies are returned as JSONObject. Balance payment uses two
 * calls: submitBalanceOrder posts the payment record and payBalanceSuccess reports success for an
 * order number.
 */
package com.fentetro.hotchefuser.GetData;

import com.fentetro.hotchefuser.Model.Order;
import com.fentetro.hotchefuser.Model.OrderExtraService;
import com.fentetro.hotchefuser.Model.OrderItems;
import com.fentetro.hotchefuser.Model.OrderPaymentRecord;
import com.fentetro.hotchefuser.Utils.HttpUtil;
import com.fentetro.hotchefuser.Utils.JsonUtils;

import java.util.List;

import org.codehaus.jackson.type.TypeReference;
import org.json.JSONObject;

/**
 * 获取订单信息的Controller类
 */

public class Orders {
    //获取用户的订单
    public static List<Order> getOrders(Integer userId,int page) throws Exception{
        // Each page holds four orders, filtered with operator=0.
        String url = "http://203.0.113.10:8080/HBChef/orderController/getOrdersByUserIdAndOrperatorState.do?rows=4&page="+page+"&userId="+userId
                +"&operator=0";
        String JsonStr = HttpUtil.getRequest(url);
        List<Order> orders = JsonUtils.readList(JsonStr, new TypeReference<List<Order>>() {});
        return orders;
    }

    //获取用户是否为新用户
    public static Boolean getFirst(Integer userId)throws Exception{
        String url = "http://203.0.113.10:8080/HBChef/orderController/isUserFirstOrder.do?userId="+userId;
        String JsonStr = HttpUtil.getRequest(url);
        JSONObject jsonObject = new JSONObject(JsonStr);
        // The answer is the reply's success flag itself; getBoolean throws JSONException if that
        // key is missing.
        return jsonObject.getBoolean("success");
    }

    //提交一个订单
    public static JSONObject submitOrder(Order o) throws Exception{
        String JsonStr = JsonUtils.writeObjToString(o);
        String url = "http://203.0.113.10:8080/HBChef/orderController/submitOrder.do";
        String string = HttpUtil.postRequest(url,JsonStr);
        JSONObject json = new JSONObject(string);
        return json;
    }

    //删除一个订单
    public static JSONObject deleteOrder(Integer orderId) throws Exception{
        // Deletion is a GET with operator=1, keyed by the numeric order id rather than the order
        // number.
        String url = "http://203.0.113.10:8080/HBChef/orderController/userOperatorOrder.do?operator=1&id="+orderId;
        String string = HttpUtil.getRequest(url);
        JSONObject json = new JSONObject(string);
        return json;
    }

    //通过预存款支付
    public static JSONObject submitBalanceOrder(OrderPaymentRecord orderPaymentRecord) throws Exception{
        // Posts the payment record as JSON and parses the reply into a JSONObject for the caller's
        // status check.
        String JsonStr = JsonUtils.writeObjToString(orderPaymentRecord);
        String url = "http://203.0.113.10:8080/HBChef/orderController/submitOrderPaymentRecord.do?";
        String string = HttpUtil.postRequest(url,JsonStr);
        JSONObject json = new JSONObject(string);
        return json;
    }

    //通过订单编号获取订单菜品
    public static List<OrderItems> getOrderItems(String orderNo) throws Exception{
        // Items and services are keyed by the string order number, unlike deleteOrder, which uses
        // the numeric id.
        String url = "http://203.0.113.10:8080/HBChef/orderController/getOrderItemsByOrderNo.do?orderNo="+orderNo;
        String JsonStr = HttpUtil.getRequest(url);
        List<OrderItems> orderItems = JsonUtils.readList(JsonStr, new TypeReference<List<OrderItems>>() {});
        return orderItems;
    }

    //通过订单编号获取订单的服务
    public static List<OrderExtraService> getService(String orderNo) throws Exception{
        String url = "http://203.0.113.10:8080/HBChef/orderController/getOrderExtraServicesByOrderNo.do?orderNo="+orderNo;
        String JsonStr = HttpUtil.getRequest(url);
        List<OrderExtraService> orderExtraServices = JsonUtils.readList(JsonStr, new TypeReference<List<OrderExtraService>>() {});
        return orderExtraServices;
    }

    //通知服务端该订单预存款支付成功
    public static JSONObject payBalanceSuccess(String orderNo) throws Exception{
        // Reports balance-payment success by order number and returns the parsed reply.
        String url = "http://203.0.113.10:8080/HBChef/orderController/payBalanceSuccess.do?orderNo="+orderNo;
        String JsonStr = HttpUtil.getRequest(url);
        return new JSONObject(JsonStr);
    }
}
