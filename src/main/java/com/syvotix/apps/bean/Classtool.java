package com.syvotix.apps.bean;

/**
 * A class tool (classroom software) a tutor offers: its id and display name.
 */
public class Classtool {
    public int ClassTools;
    public String ClassToolsName;
}
