package com.syvotix.roomlib.model;

/**
 * Reply of MachineInfo; its content is not read.
 */
public class MachineInfoBean {
}
