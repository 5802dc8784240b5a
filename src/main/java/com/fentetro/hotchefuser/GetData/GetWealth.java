/*
 * Reads a user's money-related data from the server: the wealth summary, paged balance and points
 * histories, and the outcome of a deposit. Each method fetches JSON over GET. The summary and
 * history calls map the reply into model objects, while the deposit call hands back the raw
 * JSONObject.
 */
package com.fentetro.hotchefuser.GetData;

import com.fentetro.hotchefuser.Model.UserBalanceRecord;
import com.fentetro.hotchefuser.Model.UserPointsRecord;
import com.fentetro.hotchefuser.Model.UserWealth;
import com.fentetro.hotchefuser.Utils.HttpUtil;
import com.fentetro.hotchefuser.Utils.JsonUtils;

import java.util.List;

import org.codehaus.jackson.type.TypeReference;
import org.json.JSONObject;

/**
 * 调用网络获取用户金钱信息
 */

public class GetWealth {
    //获取用户的财富信息
    public static UserWealth getWealth(Integer userId) throws Exception{
        String url = "http://203.0.113.10:8080/HBChef/userController/getUserWealthInfo.do?userId="+userId;
        String JsonStr = HttpUtil.getRequest(url);
        // Maps the whole reply onto UserWealth; GiftUnReceiveFragment reads its gift-chance counts
        // to decide which gift rows to show.
        UserWealth userWealth = JsonUtils.readObject(JsonStr, UserWealth.class);
        return userWealth;
    }

    //获取预存款记录
    public static List<UserBalanceRecord> getDepositsRecord(Integer page,Integer userId) throws Exception{
        // Each page holds five records, and page selects which block of five is returned; the
        // points history below pages the same way.
        String url = "http://203.0.113.10:8080/HBChef/userWealthRecordController/showUserBalanceRecordsByUserId.do?rows=5&page="+page+"&userId="+userId;
        String JsonStr = HttpUtil.getRequest(url);
        List<UserBalanceRecord> userDepositsRecordList
                = JsonUtils.readList(JsonStr, new TypeReference<List<UserBalanceRecord>>() {});
        return userDepositsRecordList;
    }

    //获取积分记录
    public static List<UserPointsRecord> getPointsRecord(Integer page,Integer userId) throws Exception{
        String url = "http://203.0.113.10:8080/HBChef/userWealthRecordController/showUserPointsRecordsByUserId.do?rows=5&page="+page+"&userId="+userId;
        String JsonStr = HttpUtil.getRequest(url);
        List<UserPointsRecord> userPointsRecordList
                = JsonUtils.readList(JsonStr, new TypeReference<List<UserPointsRecord>>() {});
        return userPointsRecordList;
    }

    //获取临时的金钱信息
    public static JSONObject getTempWealth(String depositRecordNo) throws Exception{
        // Looks up a deposit by its record number and returns the parsed reply for the caller to
        // read.
        String url = "http://203.0.113.10:8080/HBChef/userController/dealPayForDepositResult.do?depositRecordNo="+depositRecordNo;
        String JsonStr = HttpUtil.getRequest(url);
        return new JSONObject(JsonStr);
    }
}
