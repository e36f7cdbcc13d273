/*
 * Tests that a whole string is 7 to 12 digits, so "12345678" passes and "+12345678" fails.
 */
package app.common;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneValidator {
    public static String digitsPattern = "\\d{7,12}$";
    public static boolean isPhoneNumber(String number) {
        Pattern p = Pattern.compile(digitsPattern);
        Matcher m = p.matcher(number);
        return m.matches();
    }
}
