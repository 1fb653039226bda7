package com.syvotix.roomlib.model;

/**
 * Reply of StudyInfo; its content is not read.
 */
public class StudyInfoBean {
}
