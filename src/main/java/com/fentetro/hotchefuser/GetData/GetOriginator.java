/*
 * Loads originator team data in two forms: one team by id, mapped to a single Originator, and a
 * paged list of teams filtered by type and city code, mapped to a list.
 */
package com.fentetro.hotchefuser.GetData;

import com.fentetro.hotchefuser.Model.Originator;
import com.fentetro.hotchefuser.Utils.HttpUtil;
import com.fentetro.hotchefuser.Utils.JsonUtils;

import java.util.List;

import org.codehaus.jackson.type.TypeReference;

/**
 * 获取原始的团队信息
 */

public class GetOriginator {

    //获取团队详细的信息
    public static Originator getTeam(int originatorId) throws Exception{
        String url = "http://203.0.113.10:8080/HBChef/originatorController/getOriginatorById.do?id="+originatorId;
        String JsonStr = HttpUtil.getRequest(url);
        Originator originator = JsonUtils.readObject(JsonStr, Originator.class);
        return originator;
    }
  //获取所有团队
    public static List<Originator> getOriginator(Integer page,int typeId,int cityCode) throws Exception{
        // The page size is fixed at 5 rows, so callers move through the results by raising page.
        String url = "http://203.0.113.10:8080/HBChef/originatorController/getOriginatorTeamsInfoByTypeAndCityCode.do?rows=5&page="+page+"&typeId="+typeId+"&cityCode="+cityCode;
        String JsonStr = HttpUtil.getRequest(url);
        List<Originator> originators = JsonUtils.readList(JsonStr, new TypeReference<List<Originator>>() {});
        return originators;
    }
}
