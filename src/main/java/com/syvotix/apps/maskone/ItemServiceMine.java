/*
 * Pairs an int value with a name, both set by the constructor.
 */
package com.syvotix.apps.maskone;

class ItemServiceMine {
    int resUp;
    String nameItem;

    public ItemServiceMine(int resUp, String nameItem) {
        this.resUp = resUp;
        this.nameItem = nameItem;
    }
}
