/*
 * Holds the videos of a category in VideoList, which is null until assigned.
 */
package com.syvotix.apps.bean;

import java.util.List;

public class CategoryInfo {
    public List<CategoryList> VideoList;
}
