/*
 * Collects a new member's username, password, confirmation and email, checks them locally and
 * posts them to the register URL. onClick validates in order and stops at the first blank or
 * mismatched value with a toast. submit shows the progress dialog and queues the request, and each
 * listener dismisses the dialog. On a successful response the username and uid are saved to
 * preferences, the response is posted as a sticky EventBus event and the screen closes.
 */
package com.zalletec.buddhism.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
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

public class RegisterActivity extends BaseActivity {

    @InjectView(R.id.topbar_title) TextView mTopbarTitle;

    @InjectView(R.id.register_username) EditText mUsername;
    @InjectView(R.id.register_password) EditText mPassword;
    @InjectView(R.id.register_email) EditText mEmail;
    @InjectView(R.id.register_password_confirm) EditText mPasswordConfirm;

    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.inject(this);

        mTopbarTitle.setText("会员注册");

        initDialog();
    }

    @OnClick(R.id.register_submit)
    public void onClick(){
        // Checks run in this order, so with every field empty only the username toast appears;
        // passwords are compared before the email is even read.
        String username = mUsername.getText().toString();
        if(StringUtils.isBlank(username)){
            toast("用户名不能为空");
            return;
        }

        String password = mPassword.getText().toString();
        if(StringUtils.isBlank(password)){
            toast("密码不能为空");
            return;
        }

        String confirmPassword = mPasswordConfirm.getText().toString();
        if(StringUtils.isBlank(confirmPassword)){
            toast("确认密码不能为空");
            return;
        }

        if(!StringUtils.isEquals(password, confirmPassword)){
            toast("两次输入的密码不一致");
            return;
        }

        String email = mEmail.getText().toString();
        if(StringUtils.isBlank(email)){
            toast("邮箱不能为空");
            return;
        }

        submit(username, password, email);
    }

    private void initDialog(){
        // Built once in onCreate and reused by every submit.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mProgressDialog.setMessage("请稍候");
    }

    private void submit(String username, String password, String email){
        mProgressDialog.show();

        // Username and email go into the URL, while the password is sent as the request's params
        // built by URLUtils.
        addToRequestQueue(new GsonRequest<>(URLUtils.getRegisterURL(username, email), URLUtils.getPasswordParams(password), LoginRegister.class, responseListener(), errorListener()));
    }

    private Response.Listener<LoginRegister> responseListener(){
        return new Response.Listener<LoginRegister>() {
            @Override
            public void onResponse(LoginRegister response) {
                if(response == null){
                    mProgressDialog.dismiss();
                    toast(R.string.try_later);
                }else {
                    mProgressDialog.dismiss();
                    // The server status is shown whether or not registration worked; only an ok
                    // response saves the user and finishes.
                    toast(response.getStatus());
                    if(response.isOk()) {
                        PreferencesUtils.putString(RegisterActivity.this, "USER_NAME", response.getUsername());
                        PreferencesUtils.putString(RegisterActivity.this, "UID", response.getUid());
                        // Posted sticky so a subscriber that registers later still receives the
                        // new login.
                        EventBus.getDefault().postSticky(response);
                        finish();
                    }
                }
            }
        };
    }

    @Override
    public Response.ErrorListener errorListener(){
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mProgressDialog.dismiss();
                toastError();
            }
        };
    }
}
