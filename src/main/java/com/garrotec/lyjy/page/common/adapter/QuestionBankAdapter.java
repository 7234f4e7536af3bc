/*
 * Lists question bank categories with cover, name, price and subject, and can cap how many rows it
 * reports so a screen shows only the first few. Tapping a row posts SYSTEM_QUESTION_IN_DETAILS
 * with the item's id.
 */
package com.garrotec.lyjy.page.common.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import image.ImageUtil;

import com.garrotec.lyjy.App;
import com.garrotec.lyjy.R;
import com.garrotec.lyjy.page.common.model.SystemBean;
import com.garrotec.lyjy.page.mybase.BaseAdapter;
import com.garrotec.lyjy.page.mybase.event.EventMsg;
import com.garrotec.lyjy.page.mybase.event.MsgCode;

import click.ClickUtil;

import databinding.ItemQuestionBankBinding;

import java.util.List;

public class QuestionBankAdapter extends BaseAdapter<ItemQuestionBankBinding, SystemBean.Classifica> {

    /**
     * Row limit; it applies only while mIsShowOnlyCount is true and is replaced by every
     * setShowOnlyCount call.
     */
    private int mCount = 4;
    private boolean mIsShowOnlyCount;

    public QuestionBankAdapter(Activity context, List<SystemBean.Classifica> listData) {
        super(context, listData);
    }

    @Override
    public void createItemView() {
        vb = ItemQuestionBankBinding.inflate(LayoutInflater.from(mContext));
    }

    @Override
    public int getItemCount() {
        // Caps only longer lists: with 10 items, setShowOnlyThree(true) makes this return 3, while
        // a list of 2 items stays at 2.
        if (mIsShowOnlyCount && super.getItemCount() > mCount) {
            return mCount;
        }
        return super.getItemCount();
    }

    public void setShowOnlyCount(boolean showOnlyCount, int count) {
        mIsShowOnlyCount = showOnlyCount;
        mCount = count;
        // Redraws so the new limit applies at once.
        notifyDataSetChanged();
    }

    public void setShowOnlyThree(boolean showOnlyThree) {
        setShowOnlyCount(showOnlyThree, 3);
    }

    @Override
    public void convert(ItemQuestionBankBinding vb, SystemBean.Classifica bean, int position) {
        // The cover is loaded through ImageUtil.loadRound with icon_tiku_error and 10 as its extra
        // arguments.
        ImageUtil.loadRound(bean.getCoverPic(), R.mipmap.icon_tiku_error,
                10, vb.ivCover);
        // The audition label is hidden on every row of this list.
        vb.tvAudition.setVisibility(View.GONE);
        vb.tvName.setText(bean.getName());
        vb.tvPrice.setText(bean.getcPrice());
        vb.tvSubject.setText(bean.getSubject());

        ClickUtil.setOnClick(vb.llItem, v -> App.post(new EventMsg(MsgCode.SYSTEM_QUESTION_IN_DETAILS, bean.getId())));
    }
}
