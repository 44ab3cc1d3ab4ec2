/*
 * Multiplies two decimal strings exactly with BigDecimal and rounds the product to two places
 * half-even: 0.125 times 1 gives 0.12, and 0.135 times 1 gives 0.14.
 */
package com.welsabex.smartengines.sunzenpay.checkout;

import java.math.BigDecimal;

public class AmountUtils {

    // scale 保留两位小数点
    // 保留方式采用 ROUND_HALF_EVEN
    public static String multiplyToString(String price1, String price2) {
        return new BigDecimal(price1).multiply(
                new BigDecimal(price2)).setScale(
                       2, BigDecimal.ROUND_HALF_EVEN).toString();
    }

    public static BigDecimal multiply(String price1, String price2) {
        return new BigDecimal(price1).multiply(
                new BigDecimal(price2)).setScale(
                2, BigDecimal.ROUND_HALF_EVEN);
    }

}
