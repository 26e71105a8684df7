/*
 * Handles member login. onClick either switches to registration, or checks that username and
 * password are not blank and submits them. submit shows a progress dialog and queues a Volley
 * GsonRequest that parses the reply into LoginRegister; the success and error listeners both
 * dismiss the dialog. On an OK reply the user name and uid are saved to preferences, the response
 * is posted as a sticky EventBus event, and the activity closes.
 */
package com.zalletec.buddhism.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalletec.buddhism.R;
import com.zalletec.buddhism.models.LoginRegister;
import com.zalletec.buddhism.network.GsonRequest;
import com.zalletec.buddhism.utils.PreferencesUtils;
import com.zalletec.buddhism.utils.StringUtils;
import com.zalletec.buddhism.utils.URLUtils;

import de.greenrobot.event.EventBus;

public class LoginActivity extends BaseActivity {
    @InjectView(R.id.topbar_title)
    TextView mTopbarTitle;
    @InjectView(R.id.login_username)
    EditText mUsername;
    @InjectView(R.id.login_password)
    EditText mPassword;
    @InjectView(R.id.topbar_right_text)
    TextView mTopbarRightText;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.inject(this);

        mTopbarTitle.setText("会员登录");
        mTopbarRightText.setText("会员注册");
        mTopbarRightText.setVisibility(View.VISIBLE);

        initDialog();
    }

    private void initDialog() {
        mProgressDialog = new ProgressDialog(this);
        // The no-title feature has to be requested before the dialog is first shown, so the dialog
        // is set up once here rather than in submit.
        mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mProgressDialog.setMessage("请稍候");
    }

    @OnClick({R.id.login_submit, R.id.topbar_right_text})
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.topbar_right_text:
                startActivity(RegisterActivity.class);
                // Finishing here replaces login with registration instead of stacking the two
                // screens, so pressing back in registration does not return here.
                finish();
                break;
            case R.id.login_submit:
                String username = mUsername.getText().toString();
                // Each blank check breaks out of the switch early, so a blank username stops
                // before the password is read; only when both are filled does submit run.
                if (StringUtils.isBlank(username)) {
                    toast("用户名不能为空");
                    break;
                }
                String password = mPassword.getText().toString();
                if (StringUtils.isBlank(password)) {
                    toast("密码不能为空");
                    break;
                }
                submit(username, password);
                break;
        }
    }

    private void submit(String username, String password) {
        mProgressDialog.show();
        // The password is used twice: once with the username to build the login URL, and again as
        // the request parameters from URLUtils.getPasswordParams.
        addToRequestQueue(new GsonRequest<>(URLUtils.getLoginURL(username, password), URLUtils.getPasswordParams(password), LoginRegister.class, responseListener(), errorListener()));
    }

    private Response.Listener<LoginRegister> responseListener() {
        return new Response.Listener<LoginRegister>() {
            @Override
            public void onResponse(LoginRegister response) {
                if (response == null) {
                    mProgressDialog.dismiss();
                    toast(R.string.try_later);
                } else {
                    mProgressDialog.dismiss();
                    // The status text is shown for every non-null reply, whether or not isOk
                    // passes, so a failed login shows that status and leaves the form open.
                    toast(response.getStatus());
                    if (response.isOk()) {
                        PreferencesUtils.putString(LoginActivity.this, "USER_NAME",
                                response.getUsername());
                        PreferencesUtils.putString(LoginActivity.this, "UID",
                                response.getUid());
                        // A sticky post keeps this login result in EventBus, so a subscriber that
                        // registers after this activity finishes still receives it.
                        EventBus.getDefault().postSticky(response);
                        finish();
                    }
                }
            }
        };
    }

    @Override
    public Response.ErrorListener errorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mProgressDialog.dismiss();
                toastError();
            }
        };
    }
}
