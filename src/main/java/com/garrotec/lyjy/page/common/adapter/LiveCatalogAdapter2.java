/*
 * Feeds an ExpandableListView with live chapters as groups and each chapter's live videos as
 * children, recycling rows through view holders kept as view tags. For each child row,
 * LiveStatusUtil turns the video's start and end times, replay URL and subscription flag into a
 * status label. That label picks the button background, the time text and an optional watch
 * progress. Tapping the button sends logged-out users to login, posts an EventMsg through App.post
 * to enter the live or its replay, or subscribes and redraws the list. The constructor stores the
 * given chapter list itself, so callers change it and then call notifyDataSetChanged.
 */
package com.garrotec.lyjy.page.common.adapter;

import util.LiveStatusUtil;
import util.LiveSubscribeUtil;
import util.LoginUtil;
import util.UserUtil;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrotec.lyjy.App;
import com.garrotec.lyjy.R;
import com.garrotec.lyjy.page.common.activity.live.LiveDetailsActivity;
import com.garrotec.lyjy.page.common.activity.live.LivePlayActivity;
import com.garrotec.lyjy.page.common.model.LiveDetailsBean;
import com.garrotec.lyjy.page.mybase.event.EventMsg;
import com.garrotec.lyjy.page.mybase.event.MsgCode;

import click.ClickUtil;

import java.util.List;

public class LiveCatalogAdapter2 extends BaseExpandableListAdapter {

    /**
     * Chapters shown as groups; each chapter's getLiveVideos() list supplies its children, and
     * group and child positions index straight into these lists.
     */
    private List<LiveDetailsBean.LiveDetail.LiveChapters> gData;
    private Context mContext;
    boolean isBuy;

    public LiveCatalogAdapter2(List<LiveDetailsBean.LiveDetail.LiveChapters> gData, boolean isBuy, Context mContext) {
        this.gData = gData;
        this.mContext = mContext;
        this.isBuy = isBuy;
    }

    @Override
    public int getGroupCount() {
        return gData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // An empty chapter list yields 0 without indexing; otherwise the count is the size of that
        // chapter's video list, which must not be null.
        return gData.size() != 0 ? gData.get(groupPosition).getLiveVideos().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return gData.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return gData.get(groupPosition).getLiveVideos().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds reports false: the same id can name a
        // different item once the data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolderGroup holderGroup;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_exlist_group, parent, false);
            holderGroup = new ViewHolderGroup();
            // The tv_chapter view of the group layout holds the chapter name.
            holderGroup.tv_group_name = convertView.findViewById(R.id.tv_chapter);
            convertView.setTag(holderGroup);//绑定ViewHolder对象
        } else {
            holderGroup = (ViewHolderGroup) convertView.getTag();//取出ViewHolder对象
        }
        holderGroup.tv_group_name.setText(gData.get(groupPosition).getName());//绑定数据
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolderItem holderItem;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_live_catalog2, parent, false);
            holderItem = new ViewHolderItem();
            holderItem.tv_section = convertView.findViewById(R.id.tv_section);
            holderItem.tv_time = convertView.findViewById(R.id.tv_time);

            holderItem.ll_state = convertView.findViewById(R.id.ll_state);
            holderItem.btn_state = convertView.findViewById(R.id.btn_state);
            holderItem.tvProgress = convertView.findViewById(R.id.tvProgress);
            convertView.setTag(holderItem);//绑定ViewHolder对象
        } else {
            holderItem = (ViewHolderItem) convertView.getTag();//取出ViewHolder对象
        }

        // Reset what only some branches change: progress shows only for replays inside
        // LivePlayActivity and only the subscribed branch changes the text color, so a recycled
        // row would otherwise keep them.
        holderItem.tvProgress.setVisibility(View.GONE);
        holderItem.btn_state.setTextColor(Color.WHITE);

        LiveDetailsBean.LiveDetail.LiveChapters.LiveVideos liveVideos = gData.get(groupPosition).getLiveVideos().get(childPosition);
        holderItem.tv_section.setText(liveVideos.getTitle());
        // The selected video's title gets a highlight color and all others grey, set on every bind
        // so recycled rows never keep an old highlight.
        holderItem.tv_section.setTextColor(Color.parseColor(liveVideos.isSelected() ? "#FF3E45" : "#666666"));

        String startTime = liveVideos.getStartTime();
        String endTime = liveVideos.getEndTime();

        // The returned label is the button text and also the key for the branches below and for
        // the click handler; it is compared against these exact labels, so any other label falls
        // into the final else branch.
        String state = LiveStatusUtil.getState(startTime, endTime, liveVideos.getReplayUrl(), liveVideos.isSubscribe());
        // Live now: the ll_state container is shown and the time range comes from
        // LiveStatusUtil.getTime.
        if ("进入直播".equalsIgnoreCase(state)) {
            holderItem.ll_state.setVisibility(View.VISIBLE);
            holderItem.btn_state.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btn_buy));
            holderItem.tv_time.setText(LiveStatusUtil.getTime(startTime, endTime));
        } else if ("上传中".equalsIgnoreCase(state)) {
            holderItem.ll_state.setVisibility(View.GONE);
            holderItem.btn_state.setBackground(mContext.getResources().getDrawable(R.drawable.live_btn_gay));
            holderItem.tv_time.setText("直播已结束");
        } else if ("回放".equalsIgnoreCase(state)) {
            holderItem.ll_state.setVisibility(View.GONE);
            holderItem.btn_state.setBackground(mContext.getResources().getDrawable(UserUtil.isMember() ? R.drawable.login_btn_bg2 : R.drawable.login_btn_bg));
            holderItem.tv_time.setText("直播已结束");
            if (mContext instanceof LivePlayActivity) {
                holderItem.tvProgress.setVisibility(View.VISIBLE);
                int progress = 0;
                // Progress is a whole percent of watched over total time; a total of 0 or 1 leaves
                // it at 0, which also avoids dividing by zero. Example: 45 watched of 180 total
                // gives 45*100/180 = 25, shown as 进度:25%.
                if (liveVideos.getTotalTime() > 1) {
                    progress = (int) (liveVideos.getProgressTime() * 100 / liveVideos.getTotalTime());
                }
                holderItem.tvProgress.setText("进度:" + progress + "%");
            }
        } else if ("已预约".equalsIgnoreCase(state)) {
            holderItem.ll_state.setVisibility(View.GONE);
            // Subscribed is the only state whose button text is not white; its color follows
            // membership.
            holderItem.btn_state.setTextColor(mContext.getResources().getColor(UserUtil.isMember() ? R.color.color_FF6900 : R.color.color_0384FC));
            holderItem.btn_state.setBackground(mContext.getResources().getDrawable(R.drawable.bg_live_state));
            holderItem.tv_time.setText(LiveStatusUtil.getTime(startTime, endTime));
        } else {
            // Every other label, including 预约, gets the member-dependent background and the time
            // range.
            holderItem.ll_state.setVisibility(View.GONE);
            holderItem.btn_state.setBackground(mContext.getResources().getDrawable(UserUtil.isMember() ? R.drawable.login_btn_bg2 : R.drawable.login_btn_bg));
            holderItem.tv_time.setText(LiveStatusUtil.getTime(startTime, endTime));
        }
        holderItem.btn_state.setText(state);

        // The handler captures this bind's state and liveVideos, so it acts on the label computed
        // here.
        ClickUtil.setOnClick(holderItem.btn_state, v -> {
            if (!UserUtil.isLogin()) {
                LoginUtil.goLogin(mContext);
                return;
            }
            if ("进入直播".equalsIgnoreCase(state) || "回放".equalsIgnoreCase(state)) {
                // From the details screen, ENTER_LIVE_PLAY carries the whole video object and the
                // label; from any other context, ENTER_LIVE_RECORD carries only the base resource
                // id and the video id.
                if (mContext instanceof LiveDetailsActivity) {
                    App.post(new EventMsg(MsgCode.ENTER_LIVE_PLAY, liveVideos, state));
                } else {
                    App.post(new EventMsg(MsgCode.ENTER_LIVE_RECORD, liveVideos.getBaseResourceId(), liveVideos.getId()));
                }
            } else if ("预约".equalsIgnoreCase(state)) {
                // On success the bean is marked subscribed and the list redrawn, so the next
                // getState call receives isSubscribe true and the button label is worked out
                // again.
                LiveSubscribeUtil.subscribe(mContext, liveVideos.getId(), o -> {
                    liveVideos.setSubscribe(true);
                    notifyDataSetChanged();
                });
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child clicks reach the list's child click listener.
        return true;
    }

    /**
     * Caches the group row's text view so findViewById runs once per inflated row.
     */
    public static class ViewHolderGroup {
        private TextView tv_group_name;

        private ViewHolderGroup() {}
    }

    /**
     * Caches the child row's views; the fields are set only in getChildView when a row is first
     * inflated.
     */
    public static class ViewHolderItem {
        private TextView tv_section;
        private TextView tv_time;
        private LinearLayout ll_state;
        private Button btn_state;
        private TextView tvProgress;

        private ViewHolderItem() {}
    }
}
