/*
 * onCreate inflates the layout and binds phoneView and the two click handlers through ButterKnife.
 * onResume reads the phone number from the account SDK's current user each time the screen comes
 * back, so a number changed on another screen shows on return. onDestroy releases the binding. The
 * two rows hand off to the SDK's change-password and bind-phone screens.
 */
package com.dalneno.reader.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dalneno.reader.app.R;
import com.vellano.account.login.LoginStateManager;
import com.vellano.account.login.RegisterOrBindActivity;

/**
 * The account: its phone number, and the account SDK's screens that change the password and bind
 * another phone number.
 */
public class AccountManageActivity extends AppCompatActivity {

    /** RegisterOrBindActivity's type for binding a phone number. */
    static final int TYPE_BIND_PHONE = 4;

    /**
     * Filled by the generated AccountManageActivity_ViewBinding. It is package-private because the
     * binding assigns it directly.
     */
    @BindView(R.id.tv_phone)
    TextView phoneView;

    private Unbinder unbinder;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, AccountManageActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_manage);
        // Must come after setContentView, since the binding looks up tv_phone and both click rows
        // in the content view and throws when any of them is missing.
        unbinder = ButterKnife.bind(this);
        setTitle(R.string.setting_account);
    }

    @Override
    protected void onResume() {
        super.onResume();
        String phone = LoginStateManager.getInstance().getCurrentUser().phoneNumber;
        // A null phoneNumber becomes an empty string before it goes into the account_manage_phone
        // format.
        phoneView.setText(getString(R.string.account_manage_phone, phone == null ? "" : phone));
    }

    @OnClick(R.id.tv_change_password)
    void onClickChangePassword() {
        LoginStateManager.openChangePassword(this);
    }

    @OnClick(R.id.tv_change_phone)
    void onClickChangePhone() {
        // The "type" extra set to TYPE_BIND_PHONE opens RegisterOrBindActivity in its bind-phone
        // mode.
        startActivity(new Intent(this, RegisterOrBindActivity.class).putExtra("type", TYPE_BIND_PHONE));
    }

    @Override
    protected void onDestroy() {
        // Clears phoneView and both click listeners before the activity goes. The binding throws
        // on a second unbind, so this must run only once.
        unbinder.unbind();
        super.onDestroy();
    }
}
