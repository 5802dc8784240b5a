/*
 * Calls the server's user endpoints for name checks, registration, login, settings, lookup by id
 * and password recovery. Most replies are parsed straight into JSONObject, so callers read the
 * status fields themselves. Registration and settings post the User serialized as JSON, while
 * login posts a form map. getUser(JSONObject) works the other way, rebuilding a User from a reply
 * and returning it as a JSON string.
 */
package com.fentetro.hotchefuser.GetData;

import com.fentetro.hotchefuser.Model.User;
import com.fentetro.hotchefuser.Utils.HttpUtil;
import com.fentetro.hotchefuser.Utils.JsonUtils;
import com.fentetro.hotchefuser.Utils.MD5Util;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取网络用户信息的数据的类
 */

public class GetUser {

    //检查用户名是否注册过
    public static JSONObject check(String username) throws Exception{
        // URL-encoding the name in UTF-8 keeps spaces, '&' and non-ASCII characters from breaking
        // the query.
        String url = "http://203.0.113.10:8080/HBChef/userController/checkUsername.do?username="+URLEncoder.encode(username,"UTF-8");
        JSONObject json = new JSONObject(HttpUtil.getRequest(url));
        return json;
    }

    //注册用户
    public static JSONObject register(User user) throws Exception{
        String JsonStr = JsonUtils.writeObjToString(user);
        String url = "http://203.0.113.10:8080/HBChef/userController/registerUser.do";
        JSONObject json = new JSONObject(HttpUtil.postRequest(url,JsonStr));
        return json;
    }
    
    //登录
    public static JSONObject login(String username,String pass) throws Exception{
        // Credentials go as a key-value map rather than a JSON body, unlike register and edit.
        Map<String,String> map = new HashMap<>();
        //把密码转成MD5的结果传送过去
        String password = MD5Util.md5(pass);
        map.put("username",username);
        map.put("password",password);
        String url = "http://203.0.113.10:8080/HBChef/loginController/userLoginMap.do";
        JSONObject json = new JSONObject(HttpUtil.postRequest(url,map));
        return json;
    }

    //修改用户设置
    public static JSONObject edit(User user) throws Exception{
        String JsonStr = JsonUtils.writeObjToString(user);
        String url = "http://203.0.113.10:8080/HBChef/userController/userSetting.do";
        JSONObject json = new JSONObject(HttpUtil.postRequest(url,JsonStr));
        return json;
    }

    /**
     * Copies only these eight fields, so any other keys in the reply are dropped. A missing key
     * makes org.json throw JSONException, and id must hold a number.
     */
    public static String getUser(JSONObject jsonObject) throws JSONException {
        User user = new User();
        user.setName(jsonObject.getString("name"));
        user.setGender(jsonObject.getString("gender"));
        user.setBirthday(jsonObject.getString("birthday"));
        user.setTel(jsonObject.getString("tel"));
        user.setId(jsonObject.getInt("id"));
        user.setEmail(jsonObject.getString("email"));
        user.setUsername(jsonObject.getString("username"));
        user.setUserpic(jsonObject.getString("userpic"));
        String string = JsonUtils.writeObjToString(user);
        return string;
    }

    //通过用户id查找用户信息
    public static User getUser(Integer userId) throws Exception{
        String url = "http://203.0.113.10:8080/HBChef/userController/getUserById.do?id="+userId;
        String JsonStr = HttpUtil.getRequest(url);
        User user = JsonUtils.readObject(JsonStr, User.class);
        return user;
    }

    public static JSONObject findPwd(String username) throws Exception{
        // Uses the same UTF-8 encoding of the name as check.
        String url = "http://203.0.113.10:8080/HBChef/mailController/findPassword.do?username="+URLEncoder.encode(username,"UTF-8");
        JSONObject json = new JSONObject(HttpUtil.getRequest(url));
        return  json;
    }
}
