package com.syvotix.apps.view.filter;

/**
 * One choice of a filter dimension: the text shown (key) and the value sent to the server.
 */
public class FilterEntity {
    private String key;
    private String value;

    public FilterEntity() {
    }

    public FilterEntity(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
