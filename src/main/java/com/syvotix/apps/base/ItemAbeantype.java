package com.syvotix.apps.base;

/**
 * A reward gift priced in A-beans: its picture, price and name.
 */
public class ItemAbeantype {
    public int imgRes;
    public int unitValue;
    public String typeName;

    public ItemAbeantype(int imgRes, int unitValue, String typeName) {
        this.imgRes = imgRes;
        this.unitValue = unitValue;
        this.typeName = typeName;
    }
}
