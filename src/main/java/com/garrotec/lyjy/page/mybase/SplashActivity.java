/*
 * Shows a splash screen that, after a one-second delay, checks whether the user has already
 * accepted the user agreement and privacy policy. If not, it shows a consent dialog whose two
 * policy titles are red and clickable. Rejecting it opens a second dialog that either exits or
 * accepts. Accepting, now or on any earlier launch, routes the user to the login, subject-choice
 * or main screen and then finishes the splash. The only state shared across launches is the
 * consent flag and the routing values in `SpUtil`. `mHandler` carries the delayed message into the
 * dialog logic, and `onDestroy` clears it.
 */
package com.garrotec.lyjy.page.mybase;

import util.SpUtil;
import util.StatusBarUtil;
import util.UserUtil;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garrotec.lyjy.R;
import com.garrotec.lyjy.page.common.AgreementClickable;
import com.garrotec.lyjy.page.common.activity.SubjectActivity;
import com.garrotec.lyjy.page.login.LoginActivity;
import com.garrotec.lyjy.page.main.MainActivity;

import init.AppInitializer;

import databinding.ActivitySplashBinding;

/**
 * 开屏页面
 */
public class SplashActivity extends BaseActivity<ActivitySplashBinding> {

    /**
     * Message codes for `mHandler`. Both take the same branch, and only `ENTER_HOME` is sent in
     * this class.
     */
    private static final int PermissionGo = 1;
    private static final int ENTER_HOME = 2;

    /**
     * `mUseGrandtedDialog` is the first consent dialog and `mHitDialog` the follow-up shown after
     * a rejection. They are fields so that the button lambdas, which run only after `create()` has
     * assigned them, can dismiss them.
     */
    AlertDialog mHitDialog, mUseGrandtedDialog;
    /**
     * Bound to the main looper, so the dialogs and activity starts below run on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case ENTER_HOME:
                case PermissionGo:
                    // Either "同意" button stores 1 here. A fresh install reads the default 0 and
                    // gets the dialog.
                    if(SpUtil.getInt("SP_KEY_USE_GRANTED",0) == 1){
                        // 已经同意
                        requestPermission();
                    }else {
                        SpannableStringBuilder builder = new SpannableStringBuilder();
                        // Replaces every literal "app_name" placeholder in the resource text with
                        // the real app name.
                        String text = getString(R.string.user_granted2).replaceAll("app_name",getString(R.string.app_name));
                        // The optional refund description goes on a new line. When it is empty or
                        // absent, the text is left as it is.
                        String refund = SpUtil.getString("appRefundDesc");
                        if(!TextUtils.isEmpty(refund)){
                            text += "\n"+refund;
                        }

                        builder.append(text);

                        // Spans are placed at the first match found by `indexOf`, so after
                        // substitution the text must contain these exact bracketed titles.
                        String agreement = String.format("《%s用户协议》",getString(R.string.app_name));
                        AgreementClickable clickableSpan_Agreement = new AgreementClickable(mContext,2);
                        String privacy = String.format("《%s隐私政策》",getString(R.string.app_name));
                        AgreementClickable clickableSpan_Privacy = new AgreementClickable(mContext,3);
                        int agreementPosition = text.indexOf(agreement);
                        int privacyPosition = text.indexOf(privacy);
                        //设置点击的相应的内容
                        builder.setSpan(clickableSpan_Agreement, agreementPosition, agreementPosition + agreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.setSpan(clickableSpan_Privacy, privacyPosition, privacyPosition + privacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ForegroundColorSpan colorSpan_Agreement = new ForegroundColorSpan(Color.RED);
                        //设置颜色
                        ForegroundColorSpan colorSpan_Privacy = new ForegroundColorSpan(Color.RED);
                        //设置颜色
                        builder.setSpan(colorSpan_Agreement, agreementPosition, agreementPosition + agreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.setSpan(colorSpan_Privacy, privacyPosition, privacyPosition + privacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        AlertDialog.Builder builder1 = new AlertDialog.Builder(mContext);

                        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_user_granted,null);
                        TextView tvTitle = view.findViewById(R.id.tvTitle);
                        tvTitle.setText("用户协议及隐私政策");
                        TextView tvContent = view.findViewById(R.id.tvContent);
                        tvContent.setText(builder);
                        //加这个要不然无法响应里面的点击事件
                        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                        tvContent.requestLayout();
                        Button btnCancel = view.findViewById(R.id.btnCancel);
                        btnCancel.setText("拒绝");
                        // Rejecting does not exit straight away. It swaps in a second dialog,
                        // built from the same layout, that restates the policy.
                        btnCancel.setOnClickListener(view1 -> {
                            mUseGrandtedDialog.dismiss();

                            AlertDialog.Builder builder2 = new AlertDialog.Builder(mContext);

                            View view2 = LayoutInflater.from(mContext).inflate(R.layout.dialog_user_granted,null);
                            TextView tvTitle2 = view2.findViewById(R.id.tvTitle);
                            tvTitle2.setText(String.format("%s隐私政策",getString(R.string.app_name)));
                            TextView tvContent2 = view2.findViewById(R.id.tvContent);
                            tvContent2.setText(getString(R.string.user_granted_hit).replaceAll("app_name",getString(R.string.app_name)));

                            Button btnCancel2 = view2.findViewById(R.id.btnCancel);
                            btnCancel2.setText("拒绝并退出");
                            // This exit does not store the flag, so the next launch asks again.
                            btnCancel2.setOnClickListener(view3 -> {
                                mHitDialog.dismiss();
                                finish();
                            });
                            Button btnCommit2 = view2.findViewById(R.id.btnCommit);
                            btnCommit2.setText("同意");
                            // Same effect as accepting in the first dialog: store the flag, then
                            // route onward.
                            btnCommit2.setOnClickListener(view3 -> {
                                mHitDialog.dismiss();
                                SpUtil.putInt("SP_KEY_USE_GRANTED",1);
                                requestPermission();
                            });
                            // The dialog can't be cancelled or closed by an outside touch, so one
                            // of its buttons must be pressed.
                            builder2.setCancelable(false);
                            builder2.setView(view2);
                            mHitDialog = builder2.create();
                            mHitDialog.setCanceledOnTouchOutside(false);
                            mHitDialog.show();
                        });
                        Button btnCommit = view.findViewById(R.id.btnCommit);
                        btnCommit.setText("同意");
                        btnCommit.setOnClickListener(view1 -> {
                            mUseGrandtedDialog.dismiss();
                            SpUtil.putInt("SP_KEY_USE_GRANTED",1);
                            requestPermission();
                        });

                        // The consent dialog can't be cancelled or closed from outside either, and
                        // `onKeyDown` also swallows Back.
                        builder1.setCancelable(false);
                        builder1.setView(view);
                        mUseGrandtedDialog = builder1.create();
                        mUseGrandtedDialog.setCanceledOnTouchOutside(false);
                        mUseGrandtedDialog.show();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * `mill` is the delay in milliseconds before `handleMessage` receives `ENTER_HOME`.
     */
    private void GoNext(int mill){
        mHandler.sendEmptyMessageDelayed(ENTER_HOME,mill);
    }

    @Override
    public void initViewBinding() {
        vb = ActivitySplashBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    public void initView() {
        // When the app's task already exists and the launcher starts the splash again, it closes
        // itself instead of running the consent and routing flow a second time.
        if (!isTaskRoot()) {//判断当前activity是不是所在任务栈的根
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
                //finish()结束当前activity
                finish();
                return;
            }
        }
        StatusBarUtil.initStatusBar(this);
        StatusBarUtil.setLightMode(this,true);

        // The one-second wait before the consent check. The pending message is removed in
        // `onDestroy`.
        GoNext(1000);
    }

    @Override
    public void initClick() {

    }

    @Override
    public void initData() {
		// 应用初始化
		AppInitializer.init(mContext);
    }

    private void initLogin(){
        // Type 1 routes on login state: an empty token opens `LoginActivity`, otherwise
        // `MainActivity`. Any other value routes on whether a subject id has been saved.
        if(SpUtil.getInt("appBottomNavBarType",0)==1){
            String loginToken = UserUtil.getToken();
            if(TextUtils.isEmpty(loginToken)){
                //需要登录
                startActivity(new Intent(this,LoginActivity.class));
            }else {
                startActivity(new Intent(this,MainActivity.class));
            }
        }else {
            String subjectId = SpUtil.getString("SP_SUBJECT_ID");
            if(TextUtils.isEmpty(subjectId)){
                //没有科目
                startActivity(new Intent(this,SubjectActivity.class));

            }else {
                startActivity(new Intent(this,MainActivity.class));
            }
        }
    }

    /**
     * Only routes through `initLogin` and then finishes, so the splash does not stay behind the
     * next screen.
     */
    private void requestPermission(){
        //进应用之前先检查登录状态
        initLogin();
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending `ENTER_HOME`. Without this, a splash destroyed within its one-second
        // delay could still build dialogs or start activities.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the user can't dismiss the splash or its dialogs with it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }
}
