/*
 * Lets the user take or pick a new avatar and hands it back to the caller as a file at the shared
 * crop path. onCreate presets the cancel result and then shows the picker popup. Each popup choice
 * asks for its permissions and starts the camera or the album for a result. onActivityResult
 * copies the picture, sets RESULT_OK only when that succeeds, and always finishes.
 */
package com.syvotix.apps.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.syvotix.apps.utils.Constants;
import com.syvotix.apps.wedget.SetHeaderPop3;
import com.syvotix.extralib.utlis.permission.PermissionHelper;
import com.syvotix.learnmaskone.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Edit-profile screen (修改资料), opened from the personal center; the avatar opens it for a
 * result. It offers SetHeaderPop3: the camera's picture or one from the album is written to
 * Constants.mCropOutPutFilePath and the result is RESULT_OK; cancel or back leave
 * Constants.RESULT_CODE_CANCEL.
 */
public class ChangeActivity extends TargetScreenActivity {
    private static final int PHONE_CAMERA = 9527;
    private static final int SCAN_OPEN_PHONE = 7259;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preset so that every way out that does not save a picture, including finish from the
        // popup's cancel, reports cancel to the caller.
        setResult(Constants.RESULT_CODE_CANCEL);
        showTargetScreen(R.string.screen_change);
        View anchor = findViewById(R.id.title_target);
        // Posted so the popup is anchored only after the title view has been attached and laid
        // out.
        anchor.post(() -> new SetHeaderPop3(this, anchor, new SetHeaderPop3.UploadImageListener() {
            @Override
            public void itemCamera() {  //相机
                PermissionHelper.request(PermissionHelper.Permission.permissionReasonPicfromcamera,
                        () -> pick(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), PHONE_CAMERA), null, "CAMERA", "STORAGE");
            }

            @Override
            public void itemPhoto() {  //相册
                PermissionHelper.requestStorage(PermissionHelper.Permission.permissionReasonPicfromalbum, () -> pick(
                        new Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"), SCAN_OPEN_PHONE), null);
            }

            @Override
            public void itemCnacle() {
                finish();
            }
        }).show());
    }

    /**
     * If no app can handle the intent, startActivityForResult throws; the toast is shown instead
     * of a crash and the screen stays open.
     */
    private void pick(Intent intent, int requestCode) {
        try {
            startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            ToastUtils.showShort("打开失败,请重试");
        }
    }

    /** The camera hands back its picture as the "data" bitmap, the album the picture's uri. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            File picture = new File(Constants.mCropOutPutFilePath);
            // Creates the folder of the shared path first, because FileOutputStream fails when it
            // is missing; each pick overwrites the same file.
            picture.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(picture)) {
                // The camera branch compresses the returned bitmap to JPEG at quality 90. Any
                // other request code is treated as an album uri, and its bytes are copied
                // unchanged, 8192 at a time.
                if (requestCode == PHONE_CAMERA) {
                    ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
                } else {
                    try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                    }
                }
                setResult(RESULT_OK);
            } catch (Exception e) {
                // A failed read or write leaves the preset cancel result in place.
                ToastUtils.showShort("已找不到该图片");
            }
        }
        // Runs for every result, including a cancelled camera or album, so this screen never stays
        // open behind the caller.
        finish();
    }
}
