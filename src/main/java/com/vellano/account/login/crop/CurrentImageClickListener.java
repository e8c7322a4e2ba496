package com.vellano.account.login.crop;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

final class CurrentImageClickListener implements View.OnClickListener {

    final HeadPickerDialog dialog;

    CurrentImageClickListener(HeadPickerDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Lets the user pick an image from the gallery; UserInfoActivity crops it on result 1002.
     */
    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // The pick is started from the dialog's owner activity, so the result goes there. The
        // dialog is dismissed after it is started.
        dialog.ownerActivity.startActivityForResult(intent, 1002);
        dialog.dismiss();
    }
}
