package com.syvotix.apps.activity.Mainline;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

/**
 * Activity whose onCreate runs three steps: set up the screen, start loading its data, then
 * anything that follows the request.
 */
public abstract class BBaseNetAty extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        beforeLoadNetData();
        loadNetData();
        afterLoadNetData();
    }

    protected abstract void beforeLoadNetData();

    protected abstract void loadNetData();

    protected abstract void afterLoadNetData();

    protected void toast(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
