/*
 * Reads dish and meal-set data from the server. Each method builds a GET URL, fetches JSON through
 * HttpUtil and maps the array into a model list. Dishes and meal sets are looked up by originator
 * id, a meal set's dishes by that meal set's own id, and the home list takes no parameter.
 */
package com.fentetro.hotchefuser.GetData;

import com.fentetro.hotchefuser.Model.Dish;
import com.fentetro.hotchefuser.Model.Mealset;
import com.fentetro.hotchefuser.Utils.HttpUtil;
import com.fentetro.hotchefuser.Utils.JsonUtils;

import java.util.List;

import org.codehaus.jackson.type.TypeReference;

/**
 * 获取菜品数据的Controller类
 */

public class GetDish {

    //按团队编号获取菜品信息
    public static List<Dish> getDish(int originatorId) throws Exception{
        String url = "http://203.0.113.10:8080/HBChef/dishController/showAllDishsByOriginatorId.do?originatorId="+originatorId;
        String JsonStr = HttpUtil.getRequest(url);
        List<Dish> dishes = JsonUtils.readList(JsonStr, new TypeReference<List<Dish>>() {});
        return dishes;
    }

    //按团队获取所有的套餐
    public static List<Mealset> getMealSet(int originatorId) throws Exception{
        String url = "http://203.0.113.10:8080/HBChef/mealsetController/getMealsetsByOriginatorId.do?originatorId="+originatorId;
        String JsonStr = HttpUtil.getRequest(url);
        List<Mealset> mealsets = JsonUtils.readList(JsonStr, new TypeReference<List<Mealset>>() {});
        return mealsets;
    }

    //查看某套餐中的菜品信息
    public static List<Dish> getMealDish(int mealsetId) throws Exception{
        String url = "http://203.0.113.10:8080/HBChef/mealsetController/getDishsFromMealsetDishByMId.do?mealsetId="+mealsetId;
        String JsonStr = HttpUtil.getRequest(url);
        List<Dish> dishes = JsonUtils.readList(JsonStr, new TypeReference<List<Dish>>() {});
        return dishes;
    }

    //套餐首页
    public static List<Mealset> getFindMealSet() throws Exception{
        // Requests only page 1 with 4 rows, and the method has no paging argument to reach later
        // pages.
        String url = "http://203.0.113.10:8080/HBChef/mealsetController/showMealsetList?page=1&rows=4";
        String JsonStr = HttpUtil.getRequest(url);
        List<Mealset> mealsets = JsonUtils.readList(JsonStr, new TypeReference<List<Mealset>>() {});
        return mealsets;
    }

}
