/*
 * Holds one group of choices for the category dimension: FilterView shows type as the group's
 * header when there are several groups, and lists the choices in list below it.
 */
package com.syvotix.apps.view.filter;

import java.util.List;

/**
 * A named group of choices of the two-level category dimension.
 */
public class FilterTwoEntity {
    private String type;
    private List<FilterEntity> list;

    public FilterTwoEntity() {
    }

    public FilterTwoEntity(String type, List<FilterEntity> list) {
        this.type = type;
        this.list = list;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<FilterEntity> getList() {
        return list;
    }

    public void setList(List<FilterEntity> list) {
        this.list = list;
    }
}
