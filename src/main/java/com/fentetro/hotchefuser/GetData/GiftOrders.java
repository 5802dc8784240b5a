/*
 * Sends and reads gift and recharge orders. It posts a gift order tagged with a type code, posts a
 * deposit record to start a recharge, lists a user's gift orders and fetches shipping details for
 * one order number. Outgoing objects are serialized to JSON bodies, and replies are either parsed
 * into JSONObject or mapped into model objects.
 */
package com.fentetro.hotchefuser.GetData;

import com.fentetro.hotchefuser.Model.GiftOrder;
import com.fentetro.hotchefuser.Model.GiftOrderShippingInfo;
import com.fentetro.hotchefuser.Model.UserDepositsRecord;
import com.fentetro.hotchefuser.Utils.HttpUtil;
import com.fentetro.hotchefuser.Utils.JsonUtils;

import java.util.List;

import org.codehaus.jackson.type.TypeReference;
import org.json.JSONObject;

/**
 * 注册金礼品订单没部分数据的控制器
 */
public class GiftOrders {

    //提交新注册礼品订单，兑换活动订单和充值订单
    public static JSONObject submitGiftOrder(GiftOrder giftOrder , Integer type) throws Exception{
        String JsonStr = JsonUtils.writeObjToString(giftOrder);
        // The type code travels in the query string while the order itself is the body, so one
        // endpoint serves the different kinds of gift order.
        String url = "http://203.0.113.10:8080/HBChef/giftController/submitGiftOrder.do?type="+type;
        JSONObject json = new JSONObject(HttpUtil.postRequest(url,JsonStr));
        return json;
    }

    //提交一个充值的订单
    public static JSONObject submitRechargeOrder(UserDepositsRecord userDepositsRecord) throws Exception{
        String JsonStr = JsonUtils.writeObjToString(userDepositsRecord);
        String url = "http://203.0.113.10:8080/HBChef/userController/addDeposit.do";
        String string = HttpUtil.postRequest(url,JsonStr);
        JSONObject json = new JSONObject(string);
        return json;
    }

    //获取用户的礼品订单
    public static List<GiftOrder> getGiftOrders(Integer userId) throws Exception{
        // Filters with operatorState=0, so only orders in that state are listed.
        String url = "http://203.0.113.10:8080/HBChef/giftController/getUserGiftOrdersByOperatorState.do?operatorState=0&userId="+userId;
        String JsonStr = HttpUtil.getRequest(url);
        List<GiftOrder> giftOrders = JsonUtils.readList(JsonStr, new TypeReference<List<GiftOrder>>() {});
        return giftOrders;
    }

    //获取礼品物流信息
    public static GiftOrderShippingInfo getGiftOrderInfo(String giftOrderNo) throws Exception{
        String url = "http://203.0.113.10:8080/HBChef/giftController/getGiftOrderShippingInfoByOrderNo.do?giftOrderNo="+giftOrderNo;
        String JsonStr = HttpUtil.getRequest(url);
        GiftOrderShippingInfo giftOrderShippingInfo = JsonUtils.readObject(JsonStr, GiftOrderShippingInfo.class);
        return giftOrderShippingInfo;
    }
}
