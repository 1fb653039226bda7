package com.syvotix.apps.view.filter;

import com.syvotix.apps.bean.DubHome;
import com.syvotix.apps.spokenpractice.DubHomeFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Choices of the spoken-practice video filters. A value of "0" means "all". The keys carry the
 * meaning the list screen reads: difficulty keys start with "L", sort keys say 最新 or 热门.
 */
public class ModelUtil {

    /**
     * "全部分类" and the spoken-practice categories the practice tab last loaded from the server
     * (value = category id).
     */
    public static List<FilterTwoEntity> getCategoryData() {
        List<FilterEntity> list = new ArrayList<>();
        list.add(new FilterEntity("全部分类", "0"));
        for (DubHome.CategoryListBean bean : DubHomeFragment.sorts) {
            if (bean.CatID != 0) {
                list.add(new FilterEntity(bean.CatName, String.valueOf(bean.CatID)));
            }
        }
        List<FilterTwoEntity> groups = new ArrayList<>();
        groups.add(new FilterTwoEntity("课程分类", list));
        return groups;
    }

    /** Sort orders (value = SortType of GetQuestionListByDifferentSort). */
    public static List<FilterEntity> getSortData() {
        List<FilterEntity> list = new ArrayList<>();
        list.add(new FilterEntity("默认排序", "0"));
        list.add(new FilterEntity("最新", "1"));
        list.add(new FilterEntity("热门", "2"));
        return list;
    }

    /** Difficulty levels L1 to L5 (value = level). */
    public static List<FilterEntity> getRagneData() {
        List<FilterEntity> list = new ArrayList<>();
        list.add(new FilterEntity("全部难度", "0"));
        for (int level = 1; level <= 5; level++) {
            list.add(new FilterEntity("L" + level, String.valueOf(level)));
        }
        return list;
    }
}
