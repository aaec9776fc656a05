/*
 * Holds the product code and key as public static, non-final strings.
 */
package com.sdk;

public class SDK {
    // 正式或者测试获取渠道（产品编码）PRODUCE_CODE
    public static String PRODUCE_CODE = "YOUR_PRODUCT_CODE";
    // 正式或者测试获取渠道（产品密钥）PRODUCE_KEY
    public static String PRODUCE_KEY = "YOUR_PRODUCT_KEY";
}
