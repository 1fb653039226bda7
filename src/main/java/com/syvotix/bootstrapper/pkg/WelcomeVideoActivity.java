/*
 * Shows a welcome screen, then lets the registered ApiBootstrapper choose between login and the
 * main page. Without the video flag, navigation is posted on mHandler after 1800 ms. With it, a
 * bundled raw video plays, and its completion, the skip button or a start failure each lead to the
 * same navigation. In the video branch a receiver finishes the screen when Home or recent apps is
 * pressed, and onDestroy clears pending posts and unregisters that receiver.
 */
package com.syvotix.bootstrapper.pkg;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.syvotix.aoid.AoidUtils;
import com.syvotix.apps.activity.BaseActivity;
import com.syvotix.apps.utils.Constants;
import com.syvotix.bootstrapper.export.main.ApiBootstrapper;
import com.syvotix.extralib.utlis.permission.PermissionHelper;
import com.syvotix.learnmaskone.R;
import com.blankj.utilcode.util.ApiUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.CrashUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

 public class WelcomeVideoActivity extends BaseActivity {
     VideoView mVideoView;
     private boolean needVideo;
     private final Handler mHandler = new Handler();

     @Override
     protected boolean getIsTransparent() {
         return false;
     }

     @Override
     protected void initEvents() {
     }

     @Override
     protected void initViews() {
     }

     @Override
     protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         setContentView(R.layout.abc_activity_welcomevideo);
         if(!needVideo) {
             mHandler.postDelayed(this::navToLoginOrRegistOrHome,1800);
         } else {
             mVideoView = findViewById(R.id.videoView1);
             View tvJump = findViewById(R.id.button_jump);
             tvJump.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     navToLoginOrRegistOrHome();
                     SensorsDataAutoTrackHelper.trackViewOnClick(v);
                 }
             });
             // Keeps the skip button below the status bar: the top margin is the status bar height
             // plus 10 dp and the right margin is 20 dp. At density 3 with a 72 px status bar that
             // gives a top of 102 px and a right of 60 px.
             int dp20 = ConvertUtils.dp2px(20);
             setMargins(tvJump, 0, BarUtils.getStatusBarHeight() + ConvertUtils.dp2px(10), dp20, 0);
             mVideoView.setOnCompletionListener(mp -> navToLoginOrRegistOrHome());
             playVideo();

             registerReceiver();
         }
     }

     /**
      * Applies margins only when the view's layout params support them and otherwise leaves the
      * view untouched; requestLayout makes the change take effect.
      */
     static public void setMargins (View v, int l, int t, int r, int b) {
         if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
             ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
             p.setMargins(l, t, r, b);
             v.requestLayout();
         }
     }

     /**
      * Stops playback first so the video does not keep running under the next screen. The catch
      * also lets navigation go on if the video view was never looked up or its state cannot be
      * read.
      */
     private void navToLoginOrRegistOrHome() {
         try {
             if(mVideoView.isPlaying())
                 mVideoView.stopPlayback();
         } catch (Exception e) {
             e.printStackTrace();
         }

         {
             // Stores a device id only when none is saved yet and READ_PHONE_STATE is already
             // granted; no permission is requested here.
             AoidUtils idKeyApi = new AoidUtils();
             if (TextUtils.isEmpty(idKeyApi.getDeviceId()))
                 if (PermissionHelper.isGranted(Manifest.permission.READ_PHONE_STATE))
                     idKeyApi.saveDeviceId(getApplicationContext(), null);
         }

         if (Constants.test) {
             CrashUtils.init();
         }

         ApiUtils.getApi(ApiBootstrapper.class).afterWelcome(this);
     }

     private void playVideo(Object mds) {
         Uri uri = Uri.parse("http://www.hitow.net/cmp/player/419389.swf");
         mVideoView.setVideoURI(uri);
         mVideoView.start();
     }

    private void playVideo() {
        // Builds an android.resource URI from the package name and the raw resource id. If setting
        // or starting the video fails, the screen skips straight to navigation instead of staying
        // stuck.
        String uri = "android.resource://" + getPackageName() + "/" + R.raw.welcomevideo;
        try {
            mVideoView.setVideoURI(Uri.parse(uri));
            mVideoView.start();
        } catch (Exception e) {
            navToLoginOrRegistOrHome();
            e.printStackTrace();
        }
    }

   private HomeWatcherReceiver mHomeWatcherReceiver = null;

   private void registerReceiver() {
       mHomeWatcherReceiver = new HomeWatcherReceiver();
       // ACTION_CLOSE_SYSTEM_DIALOGS is broadcast with a reason extra when Home or recent apps is
       // pressed.
       final IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
       registerReceiver(mHomeWatcherReceiver, homeFilter);
   }

   @Override
   protected void onDestroy() {
       super.onDestroy();
       // A screen left before the delay does not navigate afterwards.
       mHandler.removeCallbacksAndMessages(null);
       // The receiver exists only if the video branch registered it, so the null check avoids
       // unregistering one that was never registered.
       if (mHomeWatcherReceiver != null)
           unregisterReceiver(mHomeWatcherReceiver);
   }

   public class HomeWatcherReceiver extends BroadcastReceiver {
       private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
       private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
       final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

       @Override
       public void onReceive(Context context, Intent intent) {
           final String action = intent.getAction();
           if (TextUtils.equals(action, Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
               String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
               // Finishes the welcome screen without navigating when the reason is the home key or
               // recent apps; any other reason, or a missing extra, is ignored.
               if (TextUtils.equals(SYSTEM_DIALOG_REASON_HOME_KEY, reason) || TextUtils.equals(reason, SYSTEM_DIALOG_REASON_RECENT_APPS))
                   finish();
           }
       }
   }
}
