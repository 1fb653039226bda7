package com.syvotix.apps.activity;

/**
 * My packages (我的套餐), opened for VIP users and after a WeChat payment: the package details
 * screen under the name its callers use.
 */
public class OrderActivity extends OrdersMenuActivity {
}
