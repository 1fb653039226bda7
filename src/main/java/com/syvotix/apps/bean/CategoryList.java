/*
 * Holds one video's id, titles, category names, images, description, difficulty and dubbing count
 * in public fields. Difficulty is a float, so fractional levels such as 2.5 are kept.
 */
package com.syvotix.apps.bean;

/**
 * One spoken-practice video in a category or filter list.
 */
public class CategoryList {
    public int VideoID;
    public String VideoTitle;
    public String VideoCategoryName;
    public String CategoryName;
    public String Name;
    public String VideoImg;
    public String VideoTitleEnglish;
    public String VideoDesc;
    public String VideoTVImg;
    public float Difficulty;
    public int DubbingCount;
    /**
     * The constructor does not set this field, so it stays 0 unless it is assigned afterwards.
     */
    public int IsNew;

    /**
     * Takes the fields in declaration order except IsNew and copies each one unchanged.
     */
    public CategoryList(int videoID, String videoTitle, String videoCategoryName, String categoryName, String name,
                        String videoImg, String videoTitleEnglish, String videoDesc, String videoTVImg,
                        float difficulty, int dubbingCount) {
        VideoID = videoID;
        VideoTitle = videoTitle;
        VideoCategoryName = videoCategoryName;
        CategoryName = categoryName;
        Name = name;
        VideoImg = videoImg;
        VideoTitleEnglish = videoTitleEnglish;
        VideoDesc = videoDesc;
        VideoTVImg = videoTVImg;
        Difficulty = difficulty;
        DubbingCount = dubbingCount;
    }
}
