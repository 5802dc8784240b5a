package com.fentetro.hotchefuser.Utils;

/**
 * 输入格式校验
 */
public class EvaluateUtils {

    // 4-16 letters, digits or underscores (the name goes into URLs unencoded)
    public static boolean isUsername(String username) {
        return username.matches("[A-Za-z0-9_]{4,16}");
    }

    // 6-16 characters without whitespace
    public static boolean isPassword(String password) {
        // \S excludes spaces, tabs and newlines; 5 or 17 characters fail.
        return password.matches("\\S{6,16}");
    }

    // Mainland mobile number: 11 digits starting with 13-19
    public static boolean isMobileNO(String mobile) {
        return mobile.matches("1[3-9]\\d{9}");
    }

    public static boolean isEmail(String email) {
        return email.matches("[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)+");
    }
}
