/*
 * Wraps the server's contact-address endpoints for listing, adding, editing and deleting a user's
 * delivery addresses. It also has two helpers that take apart an address stored with '|' between
 * its parts. Each network method builds a URL and sends it through HttpUtil; only the list call
 * maps the JSON reply into UContactAddress objects.
 */
package com.fentetro.hotchefuser.GetData;

import com.fentetro.hotchefuser.Model.UContactAddress;
import com.fentetro.hotchefuser.Utils.HttpUtil;
import com.fentetro.hotchefuser.Utils.JsonUtils;

import java.util.List;
import java.util.StringTokenizer;

import org.codehaus.jackson.type.TypeReference;

/**
 * 处理联系地址的业务
 */

public class Address {

    //根据用户id去获取他的收货地址
    public static List<UContactAddress> getAddress(Integer userId) throws Exception {
        String url = "http://203.0.113.10:8080/HBChef/userController/getUcontactAddressListByUserId.do?userId="+userId;
        String JsonStr = HttpUtil.getRequest(url);
        // The anonymous TypeReference keeps the generic element type, so the JSON array maps to
        // UContactAddress items.
        List<UContactAddress> ucontactAddresses = JsonUtils.readList(JsonStr, new TypeReference<List<UContactAddress>>() {});
         return ucontactAddresses;
    }

    //添加地址
    public static String addAddress(UContactAddress uContactAddress) throws Exception {
        String url = "http://203.0.113.10:8080/HBChef/userController/addUcontactAddress.do";
        // The whole address object is serialized to JSON and posted as the request body, and the
        // raw reply string is returned without parsing.
        String JsonStr = JsonUtils.writeObjToString(uContactAddress);
        return HttpUtil.postRequest(url,JsonStr);
    }

    //修改地址
    public static String editAddress(UContactAddress uContactAddress) throws Exception {
        String url = "http://203.0.113.10:8080/HBChef/userController/editUcontactAddress.do";
        String JsonStr = JsonUtils.writeObjToString(uContactAddress);
        return HttpUtil.postRequest(url,JsonStr);
    }

    //删除地址
    public static String deleteAddress(Integer id) throws Exception {
        String url = "http://203.0.113.10:8080/HBChef/userController/delUcontactAddress.do?id="+id;
        return HttpUtil.getRequest(url);
    }

    /**
     * Joins the parts with nothing between them, so "A|B|C" gives "ABC". StringTokenizer skips
     * empty parts, and a string without '|' comes back unchanged.
     */
    public static String spiltAddress(String address){
        String split = "|";
        StringTokenizer token = new StringTokenizer(address,split);
        String string = "";
        while (token.hasMoreTokens()){
            string+=token.nextToken();
        }
        return string;
    }
    /**
     * Fills a four-slot array in token order and leaves unused slots as empty strings. Because
     * empty parts are skipped, "A||B" gives A, B, "", "", so positions shift. The input is
     * expected to hold at most four parts.
     */
    public static String[] spiltAddressToArry(String address){
        String split = "|";
        StringTokenizer token = new StringTokenizer(address,split);
        String[] string ={"","","",""};
        int i = 0;
        while (token.hasMoreTokens()){
            string[i++]=token.nextToken();
        }
        return string;
    }
}
