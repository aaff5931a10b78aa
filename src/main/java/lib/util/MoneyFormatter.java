package lib.util;

import java.math.BigDecimal;

/**
 * Amounts in cents as yuan text: 1234 gives "12.34", 100 gives "1".
 */
public class MoneyFormatter {
    public static String format(long cents) {
        // 1050 gives "10.5" and -5 gives "-0.05". toPlainString turns 10000 cents into "100"
        // rather than "1E+2" after stripTrailingZeros.
        return BigDecimal.valueOf(cents, 2).stripTrailingZeros().toPlainString();
    }
}
