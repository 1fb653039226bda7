package com.syvotix.apps.bean;

/**
 * Tutor's evaluation of a lesson: the tutor's sex (0 woman), the comment and the corrected
 * sentences.
 */
public class TutorEvaluation {
    public int sex;
    public String description;
    public String sentences;
}
