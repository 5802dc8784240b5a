/*
 * Fetches the chef details linked to one originator id and maps the JSON array into ChefDetail
 * objects, with a TypeReference keeping the element type.
 */
package com.fentetro.hotchefuser.GetData;

import com.fentetro.hotchefuser.Model.ChefDetail;
import com.fentetro.hotchefuser.Utils.HttpUtil;
import com.fentetro.hotchefuser.Utils.JsonUtils;

import java.util.List;

import org.codehaus.jackson.type.TypeReference;

/**
 * 获取厨师的信息
 */

public class GetChef {

    //与该配菜合作的厨师
    public static List<ChefDetail> getChef(int originatorId) throws Exception{
        String url = "http://203.0.113.10:8080/HBChef/chefController/getSameOriginatorChefDetails.do?originatorId="+originatorId;
        String JsonStr = HttpUtil.getRequest(url);
        List<ChefDetail> chefs = JsonUtils.readList(JsonStr, new TypeReference<List<ChefDetail>>() {});
        return chefs;
    }
}
