/*
 * Login screen. Tapping the button reads the account, trimmed, and the password as typed, then
 * posts them. On success it stores the returned user through UserUtil; ApiHelper's interceptor
 * adds the Authorization header whenever UserUtil reports a login. Failures fall back to the
 * HttpResultObserver toast.
 */
package com.garrotec.lyjy.page.login;

import android.content.Intent;
import android.view.LayoutInflater;

import com.garrotec.lyjy.net.HttpResult;
import com.garrotec.lyjy.net.presenter.HttpResultObserver;
import com.garrotec.lyjy.page.main.MainActivity;
import com.garrotec.lyjy.page.mybase.BaseActivity;
import com.google.gson.JsonObject;

import click.ClickUtil;
import databinding.ActivityLoginBinding;
import api.ApiHelper;
import util.UserUtil;

public class LoginActivity extends BaseActivity<ActivityLoginBinding> {

    @Override
    public void initViewBinding() {
        vb = ActivityLoginBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    public void initView() {
    }

    @Override
    public void initClick() {
        ClickUtil.setOnClick(vb.btnLogin, v -> {
            // Only the account is trimmed, so spaces in a password are kept.
            String account = vb.etAccount.getText().toString().trim();
            String password = vb.etPassword.getText().toString();
            // Each tap starts its own request, tracked in the activity's disposables.
            ApiHelper.getInstance().request(api -> api.login(account, password)).subscribe(new HttpResultObserver<HttpResult<JsonObject>>(disposables) {
                @Override
                public void onSuccess(HttpResult<JsonObject> result) {
                    UserUtil.saveUser(result.result);
                    // Opened at start-up, login leads on to the main screen; else back to the
                    // page that asked for it.
                    if (isTaskRoot()) {
                        startActivity(new Intent(mContext, MainActivity.class));
                    }
                    finish();
                }
            });
        });
    }

    @Override
    public void initData() {
    }
}
