/*
 * Rounds a float's exact binary value to one decimal using half-down rounding. 2.25f gives "2.2",
 * while 2.35f, stored as 2.3499999…, gives "2.3".
 */
package app.util.format;

import java.math.BigDecimal;

public class FloatFormatter {

    /**
     * 保留1位小数
     */
    public static String format(float number) {
        BigDecimal decimal = new BigDecimal(number);
        decimal = decimal.setScale(1, BigDecimal.ROUND_HALF_DOWN);
        return decimal.toString();
    }
}
