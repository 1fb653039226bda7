package com.syvotix.apps.member.bean;

import java.util.List;
import java.util.Map;

/**
 * Reply of GetOrderLessonList: code 0 with the page of orders in data.OtherList, otherwise an
 * error message in msg. Each order is kept as the server's key/value object.
 */
public class OrdersALLResult {
    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public List<Map<String, Object>> OtherList;
    }
}
