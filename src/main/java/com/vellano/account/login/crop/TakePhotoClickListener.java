/*
 * Handles the head picker's camera choice: it creates the temporary directory, asks a camera app
 * to write its photo to a fixed file there, and dismisses the dialog.
 */
package com.vellano.account.login.crop;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.vellano.account.login.UserInfoActivity;

import java.io.File;

final class TakePhotoClickListener implements View.OnClickListener {

    final HeadPickerDialog dialog;

    TakePhotoClickListener(HeadPickerDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Asks the camera for a photo written to the file that UserInfoActivity crops on result 1001.
     */
    @Override
    public final void onClick(View v) {
        File dir = new File(UserInfoActivity.userTmpDir);
        // The camera writes into this directory, so it is created first; a directory that already
        // exists is left as it is.
        dir.mkdirs();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(new File(dir, "personal_head_img_capture.png")));
        dialog.ownerActivity.startActivityForResult(intent, 1001);
        dialog.dismiss();
    }
}
