/*
 * Binds live-room chat messages into rows that show either a right-hand bubble for the current
 * user's own messages or a left-hand bubble for everyone else's, each with a name and a long-press
 * copy action. A message counts as the user's own only when its user id is non-empty and equals
 * the id read when the adapter was built. For messages from a tenant other than the current
 * user's, the isOnlyShowSelfMessage preference can hide everyone else's messages.
 */
package com.garrotec.lyjy.page.common.adapter;

import util.ActivityUtil;
import util.SpUtil;
import util.UserUtil;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.garrotec.lyjy.im.model.MsgBody;
import com.garrotec.lyjy.page.mybase.BaseAdapter;

import click.ClickUtil;

import databinding.ItemLiveInteractBinding;

import java.util.List;

public class LiveInteractAdapter extends BaseAdapter<ItemLiveInteractBinding, MsgBody> {
    /**
     * Read once in the constructor, so own-message detection uses the user id current at that
     * time.
     */
    String userId = "";

    public LiveInteractAdapter(Activity context, List<MsgBody> listData) {
        super(context, listData);
        userId = UserUtil.getUserId();
    }

    @Override
    public void createItemView() {
        // Inflated without a parent; the binding goes into the base class's vb field.
        vb = ItemLiveInteractBinding.inflate(LayoutInflater.from(mContext));
    }

    @Override
    public void convert(ItemLiveInteractBinding vb, MsgBody bean, int position) {
        // Read from preferences on every bind, so a change takes effect as rows are next bound.
        boolean isOnlyShowSelfMessage = SpUtil.getBoolean("isOnlyShowSelfMessage");
        // Same tenant: the preference is not applied, so all such messages show, the user's own on
        // the right and others on the left.
        if (TextUtils.equals(UserUtil.getTenantId(), bean.getTenantId())) {
            if (!TextUtils.isEmpty(bean.getUserId()) && bean.getUserId().equals(userId)) {//自己
                // A blank name falls back to the 匿名用户 label; every branch below uses the same
                // rule.
                if (TextUtils.isEmpty(bean.getUserName())) {
                    vb.tvRightName.setText("匿名用户");
                } else {
                    vb.tvRightName.setText(bean.getUserName());
                }
                vb.llLeft.setVisibility(View.GONE);
                vb.llRight.setVisibility(View.VISIBLE);
                handleText(vb.tvRightContent, bean.getContent());
            } else {                                                          //对方
                if (TextUtils.isEmpty(bean.getUserName())) {
                    vb.tvLeftName.setText("匿名用户");
                } else {
                    vb.tvLeftName.setText(bean.getUserName());
                }
                vb.llLeft.setVisibility(View.VISIBLE);
                vb.llRight.setVisibility(View.GONE);
                handleText(vb.tvLeftContent, bean.getContent());
            }
        } else {
            // Other tenant: the user's own messages still always show on the right.
            if (!TextUtils.isEmpty(bean.getUserId()) && bean.getUserId().equals(userId)) {//自己
                if (TextUtils.isEmpty(bean.getUserName())) {
                    vb.tvRightName.setText("匿名用户");
                } else {
                    vb.tvRightName.setText(bean.getUserName());
                }
                vb.llLeft.setVisibility(View.GONE);
                vb.llRight.setVisibility(View.VISIBLE);
                handleText(vb.tvRightContent, bean.getContent());
            } else {
                if (isOnlyShowSelfMessage) {
                    // Hidden: the row shows neither bubble, not even a reused row's old message.
                    vb.llLeft.setVisibility(View.GONE);
                    vb.llRight.setVisibility(View.GONE);
                    return;
                }
                //对方
                if (TextUtils.isEmpty(bean.getUserName())) {
                    vb.tvLeftName.setText("匿名用户");
                } else {
                    vb.tvLeftName.setText(bean.getUserName());
                }
                vb.llLeft.setVisibility(View.VISIBLE);
                vb.llRight.setVisibility(View.GONE);
                handleText(vb.tvLeftContent, bean.getContent());
            }
        }
    }


    /**
     * Sets the text and attaches the copy action to the text view that shows it.
     */
    private void handleText(TextView textView, String message) {
        textView.setText(message);
        // A long press opens a one-item 复制 dialog that copies the text view's current text;
        // returning true consumes the long press.
        ClickUtil.setOnLongClick(textView, v -> {
            new AlertDialog.Builder(getContext())
                    .setItems(new String[]{"复制"}, (dialog, which) -> {
                        ActivityUtil.copyText(getContext(), textView);
                    })
                    .show();
            return true;
        });
    }
}
