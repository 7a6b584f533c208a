/*
 * Grades a password against a user name with fixed regular expressions and returns -1, 0, 1 or 2.
 * getPasswordStrength first runs the rejection checks: empty, shorter than 8 characters, equal to
 * the user name or its reverse, or made only of digits, only of uppercase letters, only of
 * lowercase letters or only of listed symbols. It then tries the two-class patterns, and anything
 * left over scores highest. One shared instance is handed out through a holder class, and the
 * reverse helper writes into a static buffer shared by all callers.
 */
package com.hikvision.sdk.net.business;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 识别密码强度业务类
 */
public class PasswordLevelHelper {

    //正则表达式常量

    //纯数字正则
    private static final String ONLY_DIGIT_RE = "^[0-9]+$";

    //纯大写字母正则
    private static final String ALL_UPPER_CASE_RE = "^[A-Z]+$";

    //纯小写字母正则
    private static final String ALL_LOWER_CASE_RE = "^[a-z]+$";

    //纯特殊符号正则
    private static final String ALL_SPECIAL_CHARS_RE = "^[~`@#$%^&\\*\\(\\)\\-_\\+=\\{\\}\\[\\]\\|:;“'‘<,\\.>?/、]+$";

    //字母+数字正则
    private static final String LETTER_DIGIT_MIX_RE = "^(?![a-z]+$)(?![0-9]+$)[0-9a-z]+$|^(?![0-9]+$)(?![A-Z]+$)[0-9A-Z]+$";

    //两种元素混合正则
    private static final String DIGIT_SPECIAL_CHARS_MIX_RE = "^(?![0-9]+$)(?![~`@#$%^&\\*\\(\\)\\-_\\+=\\{\\}\\[\\]\\|:;“'‘<,\\.>?/、]+$)[~`@#$%^&\\*\\(\\)\\-_\\+=\\{\\}\\[\\]\\|:;“'‘<,\\.>?/、0-9]+$|^(?![A-Z]+$)(?![~`@#$%^&\\*\\(\\)\\-_\\+=\\{\\}\\[\\]\\|:;“'‘<,\\.>?/、]+$)[~`@#$%^&\\*\\(\\)\\-_\\+=\\{\\}\\[\\]\\|:;“'‘<,\\.>?/、A-Z]+$|^(?![a-z]+$)(?![~`@#$%^&\\*\\(\\)\\-_\\+=\\{\\}\\[\\]\\|:;“'‘<,\\.>?/、]+$)[~`@#$%^&\\*\\(\\)\\-_\\+=\\{\\}\\[\\]\\|:;“'‘<,\\.>?/、a-z]+$|^(?![A-Z]+$)(?![a-z]+$)[a-zA-Z]+$";

    //判断字符串是否只含数字
    private boolean isAllDigits(String password) {
        // matches() needs the whole string to fit, so together with the anchors any character
        // outside 0-9 makes this false.
        Pattern allDigitPattern = Pattern.compile(ONLY_DIGIT_RE);
        Matcher digitMatcher = allDigitPattern.matcher(password);
        return digitMatcher.matches();
    }

    //判断字符串是否只含大写字母
    private boolean isAllUppercase(String password) {
        Pattern upperPattern = Pattern.compile(ALL_UPPER_CASE_RE);
        Matcher upperMatcher = upperPattern.matcher(password);
        return upperMatcher.matches();
    }

    //判断字符串是否只含小写字母
    private boolean isAllLowercase(String password) {
        Pattern lowerPattern = Pattern.compile(ALL_LOWER_CASE_RE);
        Matcher lowerMatcher = lowerPattern.matcher(password);
        return lowerMatcher.matches();
    }

    //获取字符串逆序
    private static StringBuffer reversBuffer = new StringBuffer();
    private String reverse2(String password){
        // The shared buffer is cleared first; without the reset each result would be appended
        // after the previous one. Example: "admin" gives "nimda", and a null name is appended as
        // the text "null", giving "llun".
        reversBuffer.setLength(0);
        return reversBuffer.append(password).reverse().toString();
    }

    //判断字符串是否只含特殊符号
    private boolean isAllSymbols(String password) {
        Pattern digitPattern = Pattern.compile(ALL_SPECIAL_CHARS_RE);
        Matcher digitMatcher = digitPattern.matcher(password);
        return digitMatcher.matches();
    }

    //判断字符串是否为字母数字混合
    private boolean isLetterDigitMix(String password) {
        // Accepts lowercase letters mixed with digits, or uppercase letters mixed with digits; the
        // lookaheads drop all-letter and all-digit strings. "abc12345" matches, while "Abc12345"
        // does not, because no alternative allows both letter cases.
        Pattern letterPattern = Pattern.compile(LETTER_DIGIT_MIX_RE);
        Matcher matcher = letterPattern.matcher(password);
        return matcher.matches();
    }

    //判断字符串是否为两种元素混合
    private boolean isMixOfThreeKinds(String password) {
        // Accepts four pairings: digits with symbols, uppercase with symbols, lowercase with
        // symbols, and uppercase with lowercase. "abcd!@#$" and "Password" match, but a
        // three-class string such as "Abc123!@" does not.
        Pattern kindPattern = Pattern.compile(DIGIT_SPECIAL_CHARS_MIX_RE);
        Matcher matcher = kindPattern.matcher(password);
        return matcher.matches();
    }

    //获取静态类SingletonHolder引用
    public static PasswordLevelHelper getInstance() {
        // The holder class is initialised on first use, so the instance is created lazily and only
        // once by class loading.
        return PasswordLevelHelper.SingletonHolder.INSTANCE;
    }

    //SingletonHolder-私有静态类保持静态实例
    private static class SingletonHolder {
        private static final PasswordLevelHelper INSTANCE = new PasswordLevelHelper();
    }

    /**
     * 获取密码强度
     *
     * @return 密码强度等级
     */
    public int getPasswordStrength(String userName, String password) {
        //密码等级
        int level = 0;

        // The checks short-circuit left to right, so an empty or null password stops at isEmpty
        // before any equals or matching. Example: "12345678" passes the length test but is all
        // digits, giving -1.
        if(TextUtils.isEmpty(password) || 8 > password.length() || password.equals(userName) || password
                .equals(reverse2(userName)) || isAllDigits(password) || isAllUppercase(password) || isAllLowercase(
                password) || isAllSymbols(password)) {
            level = -1;
        } else if(8 <= password.length() && isLetterDigitMix(password)) {
            // Letters of one case mixed with digits only, e.g. "abc12345", give 0.
            level = 0;
        } else if(8 <= password.length() && isMixOfThreeKinds(password)) {
            // Any two-class mix from the second pattern, e.g. "abcd!@#$", gives 1.
            level = 1;
        } else {
            // Everything else of 8 or more characters gives 2, e.g. "Abc12345" with three classes,
            // or a string holding a character outside every listed set, such as a space.
            level = 2;
        }

        return level;
    }
}
