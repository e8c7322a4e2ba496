/*
 * Shows a dialog without a title that holds three buttons: current image, take photo and cancel.
 * Each button gets its own white background with a thin border in the theme's content colour and
 * its own click listener, which receives this dialog. The context passed in must be an Activity,
 * because the constructor casts it and keeps it for those listeners.
 */
package com.vellano.account.login.crop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import com.dian91.account.R;

public final class HeadPickerDialog extends Dialog {

    Button currentImgButton;
    Button takePhotoButton;
    Button cancelButton;
    Activity ownerActivity;

    public HeadPickerDialog(Context context) {
        super(context);
        // A context that is not an Activity makes this cast throw.
        ownerActivity = (Activity) context;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this runs ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_personal_info_head);
        this.currentImgButton = (Button) findViewById(R.id.current_img);
        this.takePhotoButton = (Button) findViewById(R.id.take_photo);
        this.cancelButton = (Button) findViewById(R.id.cancel);
        this.currentImgButton.setBackgroundDrawable(createBorderDrawable());
        this.takePhotoButton.setBackgroundDrawable(createBorderDrawable());
        this.cancelButton.setBackgroundDrawable(createBorderDrawable());
        this.takePhotoButton.setOnClickListener(new TakePhotoClickListener(this));
        this.currentImgButton.setOnClickListener(new CurrentImageClickListener(this));
        this.cancelButton.setOnClickListener(new CancelClickListener(this));
    }

    /**
     * Builds a new drawable on each call, so every button has its own instance with its own bounds
     * and state.
     */
    private GradientDrawable createBorderDrawable() {
    	GradientDrawable gradientDrawable = new GradientDrawable();
    	gradientDrawable.setShape(GradientDrawable.RECTANGLE);
    	gradientDrawable.setStroke(1,
    			getContext().getResources().getColor(R.color.theme_shop_personal_content_color));
    	gradientDrawable.setColor(Color.WHITE);
        return gradientDrawable;
    }

}
