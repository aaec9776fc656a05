// Stand-in for QuickSDK's OrderInfo: keeps each field that the game sets, by name, so a run can read it back.
package com.quicksdk.entity;

import java.util.LinkedHashMap;
import java.util.Map;

public class OrderInfo {
    private final Map<String, Object> fields = new LinkedHashMap<String, Object>();

    public Object get(String name) {
        return fields.get(name);
    }

    @Override
    public String toString() {
        return fields.toString();
    }

    public void setGoodsID(String value) {
        fields.put("goodsID", value);
    }

    public void setCount(int value) {
        fields.put("count", value);
    }

    public void setAmount(int value) {
        fields.put("amount", value);
    }

    public void setGoodsName(String value) {
        fields.put("goodsName", value);
    }

    public void setGoodsDesc(String value) {
        fields.put("goodsDesc", value);
    }

    public void setCpOrderID(String value) {
        fields.put("cpOrderID", value);
    }

    public void setCallbackUrl(String value) {
        fields.put("callbackUrl", value);
    }

    public void setExtrasParams(String value) {
        fields.put("extrasParams", value);
    }
}
