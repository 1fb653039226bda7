package com.syvotix.apps.bean;

import java.util.List;
import java.util.Map;

/**
 * Reply of GetMyCollection: code 0 with the collected items in data, -2 when there are none,
 * otherwise an error message in msg. Each item is kept as the server's key/value object.
 */
public class CentreCollectResult {
    public int code;
    public String msg;
    public List<Map<String, Object>> data;
}
