// Stand-in for the Facebook SDK (not served here): a click asks for login with the read
// permissions set; the result, through the callback manager, reaches the registered callback.
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;

import java.util.ArrayList;
import java.util.Arrays;

public class LoginButton extends Button {
    public static final String ACTION_LOGIN = "com.facebook.LOGIN";
    public static final int REQUEST_LOGIN = 7001;
    private ArrayList<String> permissions = new ArrayList<>();

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(view -> ((Activity) getContext()).startActivityForResult(
                new Intent(ACTION_LOGIN).putStringArrayListExtra("permissions", permissions), REQUEST_LOGIN));
    }

    public void setReadPermissions(String... names) {
        permissions = new ArrayList<>(Arrays.asList(names));
    }

    public void registerCallback(CallbackManager manager, FacebookCallback<LoginResult> callback) {
        // Unlike the SDK, which can also call onError, this stub turns RESULT_OK into success with
        // an empty LoginResult and any other code into onCancel.
        manager.registerCallback(REQUEST_LOGIN, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK) {
                setText("Log out");
                callback.onSuccess(new LoginResult());
            } else {
                callback.onCancel();
            }
        });
    }
}
