/*
 * Plays the videos of one live course resource and hosts its tab pages around the player. Startup
 * reads the resource id and live id from the intent and asks the presenter for course details; on
 * success the title, whole-course price and purchase flag are stored and the tabs are built.
 * Choosing a video arrives as an ENTER_LIVE_RECORD event: the previous video's progress is saved
 * into the details tree, access is checked, and the presenter is asked for a play URL, whose
 * success callback configures and starts the player. The video handler reads liveDetailsBean
 * without a null check, so it relies on the details having loaded first.
 */
package com.garrotec.lyjy.page.common.activity.live;

import util.ActivityUtil;
import util.LogUtil;
import util.MainThreadUtil;
import util.SpUtil;
import util.ToastUtil;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.garrotec.lyjy.App;
import com.garrotec.lyjy.page.common.activity.BaseVideoPlayActivity;
import com.garrotec.lyjy.page.common.fragment.HandoutWarpperFragment;
import com.garrotec.lyjy.page.common.fragment.LiveCatalogFragment;
import com.garrotec.lyjy.page.common.fragment.LiveChatFragment;
import com.garrotec.lyjy.page.common.fragment.LiveDetailsFragment;
import com.garrotec.lyjy.page.common.model.LiveDetailsBean;
import com.garrotec.lyjy.page.common.model.LiveUrlBean;
import com.garrotec.lyjy.page.common.model.ThirdOrganization;
import com.garrotec.lyjy.page.common.mvpview.LiveDetailsView;
import com.garrotec.lyjy.page.common.prestener.LiveDetailsPrestener;
import com.garrotec.lyjy.page.main.curriculum.adapter.LiveViewPagerAdapter;
import com.garrotec.lyjy.page.main.home.model.VideoBean;
import com.garrotec.lyjy.page.mybase.InjectPresenter;
import com.garrotec.lyjy.page.mybase.event.EventMsg;
import com.garrotec.lyjy.page.mybase.event.MsgCode;
import com.garrotec.lyjy.page.order.ConfirmOrderActivity;

import click.ClickUtil;

import databinding.LivePlayBinding;

import db.VideoRecordDb;

import dialog.BuyDialog;

import watermark.WaterMarkUtil;

import java.util.ArrayList;
import java.util.List;

public class LivePlayActivity extends BaseVideoPlayActivity<LivePlayBinding> implements LiveDetailsView {
    private String adminBaseResourceId;
    /**
     * Static, so the value is shared by every instance and is reachable through the class from
     * other code; initView overwrites videoId from the intent's "liveId" extra.
     */
    public static String videoId = "";
    public static String activityId = "";
    @InjectPresenter
    LiveDetailsPrestener prestener;
    private PagerAdapter adapter;
    public BuyDialog buyDialog;
    /**
     * Null until liveDrtailsSuccess runs; after that it holds the chapter and video tree whose
     * progress and selection flags the event handler updates in place.
     */
    public LiveDetailsBean liveDetailsBean;
    /**
     * isBuy and cPrice are copied from the details, and together with each video's free flag they
     * decide whether a clicked video may play.
     */
    private boolean isBuy;
    private double cPrice;
    /**
     * The video now playing, or null before the first playable video is chosen; its id lets a
     * repeated click on the same video be ignored.
     */
    private VideoBean videoBean;

    @Override
    public void initViewBinding() {
        vb = LivePlayBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a back-key press on the down action is handled here; every other key goes straight
        // to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            //如果处于播放器全屏模式，先退出全屏
            if (vb.videoView.isFullScreen()) {
                // While the controller is locked, back is consumed, so a locked full-screen player
                // cannot be left with the back key.
                if (vb.videoView.getVideoController().isLocked()) {
                    return true;
                } else {
                    // The orientation is forced to portrait before leaving full screen, and
                    // returning true keeps the activity open.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    vb.videoView.stopFullScreen();
                    return true;
                }
            } else {
                // Outside full screen the activity finishes, and control still falls through to
                // super.onKeyDown.
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initView() {
        // The watermark text comes from organization info stored as JSON; nothing is added when
        // that stored string or its watermark is empty.
        String agencyInfo = SpUtil.getString("SP_ORGANIZATION_INFO");
        if (!TextUtils.isEmpty(agencyInfo)) {
            ThirdOrganization response = new Gson().fromJson(agencyInfo, ThirdOrganization.class);
            if (!TextUtils.isEmpty(response.getWaterMark()))
                WaterMarkUtil.addWaterMark(mContext, response.getWaterMark(), vb.waterMarkLayout);
        }
        // initClick registers its buy listener on this dialog, so the dialog has to exist before
        // initClick runs.
        buyDialog = new BuyDialog(mContext);
        adminBaseResourceId = getIntent().getStringExtra("AdminBaseResourceId");
        videoId = getIntent().getStringExtra("liveId");
        LogUtil.log("videoId>>" + videoId);
    }


    /**
     * Catalog and chat tabs are always added; details only when the detail text is non-empty,
     * handouts only when the courseware list has items. Example: empty detail and one courseware
     * item gives 目录, 互动, 讲义 as three pages.
     */
    private void initTabLayout() {
        List<String> mTitleList = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        mTitleList.add("目录");
        fragments.add(LiveCatalogFragment.getInstance(adminBaseResourceId));
        if (liveDetailsBean!=null && liveDetailsBean.getOrganizationBaseResourceOutPutDto()!=null && !TextUtils.isEmpty(liveDetailsBean.getOrganizationBaseResourceOutPutDto().getDetail())){
            mTitleList.add("详情");
            fragments.add(new LiveDetailsFragment());
        }
        mTitleList.add("互动");
        fragments.add(new LiveChatFragment());
        if (liveDetailsBean.getAdminLiveDetailOutPutDto().getAdminCourseware() != null && liveDetailsBean.getAdminLiveDetailOutPutDto().getAdminCourseware().size() > 0){
            mTitleList.add("讲义");
            fragments.add(new HandoutWarpperFragment());
        }
        adapter = new LiveViewPagerAdapter(getSupportFragmentManager(), mTitleList,fragments);
        // The off-screen limit equals the page count, so every page's fragment stays alive while
        // the user switches tabs.
        vb.viewPager.setOffscreenPageLimit(adapter.getCount());
        vb.viewPager.setAdapter(adapter);
        vb.tabLayout.setupWithViewPager(vb.viewPager);
    }


    @Override
    public void initClick() {
        ClickUtil.setOnClick(vb.titleBar.getIv_right1(), view -> {
            ActivityUtil.handleRightIconClick(mContext);
        });
        //监听手势处理软键盘
        vb.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The keyboard is hidden on each page change, but only when a view has focus,
                // because its window token is needed.
                if (getCurrentFocus() != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0); //强制隐藏键盘
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Buying opens order confirmation for this resource together with the static activityId.
        buyDialog.setOnBuyListener(() -> {
            ConfirmOrderActivity.startActivity(this, adminBaseResourceId, activityId);
        });
    }

    @Override
    public void initData() {
        // Also called after PAY_SUCCESS, so a completed payment reloads the details and refreshes
        // isBuy and the tabs.
        prestener.LiveDetail(adminBaseResourceId);
    }


    @Override
    public void liveDrtailsSuccess(LiveDetailsBean dto) {
        liveDetailsBean = dto;
        LiveDetailsBean.BaseResource detail = dto.getOrganizationBaseResourceOutPutDto();
        vb.titleBar.setTitle(detail.getName());
        cPrice = detail.getcPrice();
        isBuy = dto.isBuy();
        // Tabs are built last because initTabLayout reads the liveDetailsBean just stored.
        initTabLayout();
    }


    //直播相应事件处理
    @Override
    public void handleEventMsg(EventMsg eventMsg) {
        super.handleEventMsg(eventMsg);
        MsgCode msgCode = eventMsg.code;
        if (msgCode == MsgCode.ENTER_LIVE_RECORD) {//切换计时器
            LogUtil.log("点击的视频id>>" + eventMsg.obj2);
            // Stays empty when nothing has played yet; obj2 carries the clicked video's id, and a
            // match with the previous id returns without reloading.
            String preVideoId = "";
            if (videoBean!=null) {
                preVideoId = videoBean.getVideoId();
            }
            LogUtil.log("上一条视频id>>" + preVideoId);
            if (preVideoId.equals(String.valueOf(eventMsg.obj2)))
                return;
            boolean isSave=false;
            // First pass: find the previous video, save its record, and copy studyTime and
            // totalTime into its node so the catalog shows updated progress; isSave ends the outer
            // loop after the match.
            for (int i = 0; i < liveDetailsBean.getAdminLiveDetailOutPutDto().getLiveChapters().size()&&!isSave; i++) {
                for (int j = 0; j < liveDetailsBean.getAdminLiveDetailOutPutDto().getLiveChapters().get(i).getLiveVideos().size(); j++) {
                    LiveDetailsBean.LiveDetail.LiveChapters.LiveVideos liveVideos = liveDetailsBean.getAdminLiveDetailOutPutDto().getLiveChapters().get(i).getLiveVideos().get(j);
                    if (liveVideos.getId().equals(preVideoId)) {
                        savePlayRecord();
                        liveDetailsBean.getAdminLiveDetailOutPutDto().getLiveChapters().get(i).getLiveVideos().get(j).setProgressTime(studyTime);
                        liveDetailsBean.getAdminLiveDetailOutPutDto().getLiveChapters().get(i).getLiveVideos().get(j).setTotalTime(totalTime);
                        LogUtil.log("保存上一条视频进度>>id:"+preVideoId+",进度:"+studyTime+",总时长:"+totalTime);
                        isSave=true;
                        break;
                    }
                }
            }
            // Second pass over every video: the clicked one is marked selected when playable, and
            // all the others are deselected.
            for (int i = 0; i < liveDetailsBean.getAdminLiveDetailOutPutDto().getLiveChapters().size(); i++) {
                for (int j = 0; j < liveDetailsBean.getAdminLiveDetailOutPutDto().getLiveChapters().get(i).getLiveVideos().size(); j++) {
                    LiveDetailsBean.LiveDetail.LiveChapters.LiveVideos liveVideos = liveDetailsBean.getAdminLiveDetailOutPutDto().getLiveChapters().get(i).getLiveVideos().get(j);
                    if (liveVideos.getId().equals(String.valueOf(eventMsg.obj2))) {
                        // Example: a video that is not free, on a course not bought, still plays
                        // when the whole-course price cPrice is 0.
                        if (liveVideos.isFree() || isBuy || cPrice == 0){//免费视频或者已购买或者整课售价是0
                            // Timing of the previous video stops before the new one is set up.
                            stopTiming();
                            LogUtil.log("当前视频进度>>"+liveVideos.getId()+","+liveVideos.getProgressTime());
                            liveDetailsBean.getAdminLiveDetailOutPutDto().getLiveChapters().get(i).getLiveVideos().get(j).setSelected(true);
                            // The event carries the chapter index i, the chapter holding the
                            // clicked video.
                            App.post(new EventMsg(MsgCode.REFRESH_LIVE_ADAPTER, i));
                            videoBean = new VideoBean();
                            videoBean.setAdminBaseResourceId(adminBaseResourceId);
                            videoBean.setVideoId(String.valueOf(eventMsg.obj2));
                            videoBean.setProgressTime(liveVideos.getProgressTime());
                            // A server progress of 0 falls back to the locally stored record for
                            // this resource and video, if one exists.
                            if (videoBean.getProgressTime()==0) {
                                VideoBean localVideo = VideoRecordDb.getInstance().findVideo(adminBaseResourceId, videoBean.getVideoId());
                                if (localVideo != null) {
                                    LogUtil.log("LivePlayActivity-localVideo>>" + localVideo.getStudyTime() + "," + localVideo.getProgressTime());
                                    videoBean.setStudyTime(localVideo.getStudyTime());
                                    videoBean.setProgressTime(localVideo.getProgressTime());
                                }
                            }
                            // eventMsg.obj is passed through as the first argument and the video
                            // id as the second; liveUrlSuccess or liveUrlFail follows.
                            prestener.getLiveUrl(String.valueOf(eventMsg.obj), String.valueOf(eventMsg.obj2));
                        }else {
                            // A locked video shows the buy dialog unless the
                            // "disableSaleSingleCourse" flag is set, in which case only a toast
                            // appears.
                            if (!SpUtil.getBoolean("disableSaleSingleCourse")) {
                                buyDialog.show();
                            }else {
                                ToastUtil.show(mContext,"您还未购买课程");
                            }
                        }
                    } else {
                        liveDetailsBean.getAdminLiveDetailOutPutDto().getLiveChapters().get(i).getLiveVideos().get(j).setSelected(false);
                    }
                }
            }
        }else if (msgCode == MsgCode.PAY_SUCCESS){
            initData();
        }
    }

    @Override
    public void liveDrtailsFail(int error_code, String error_msg) {
        showNetError(error_msg);
    }

    @Override
    public void liveUrlSuccess(LiveUrlBean dto) {
        // The previous playback is paused and released before the mode is switched and a new URL
        // is set.
        vb.videoView.setVisibility(View.VISIBLE);
        vb.cover.setVisibility(View.GONE);
        vb.videoView.pause();
        vb.videoView.release();
        if (dto.getIsLive()) {
            vb.videoView.setLiveMode(mContext);
        } else {
            vb.videoView.setRecordMode(mContext);
        }
        // The live flag is kept on videoBean so later code can tell a live stream from a
        // recording.
        videoBean.setLiving(dto.getIsLive());
        // The URL result is broadcast so listeners elsewhere, such as the chat page, receive the
        // room data.
        App.post(new EventMsg(MsgCode.GET_CHATROOM_ID_SUCCESS,dto));
        vb.videoView.setUrl(dto.getUrl());
        MainThreadUtil.runOnUiThread(mContext, () -> {
            // Only recordings resume, and only when progress exceeds 1 second; playback starts one
            // second early in milliseconds, e.g. progress 120 seeks to 119000.
            if (!dto.getIsLive()&&videoBean.getProgressTime()>1)
                vb.videoView.seekTo((int) (videoBean.getProgressTime()-1)*1000);
            vb.videoView.start();
        });
    }

    @Override
    public void liveUrlFail(int error_code, String error_msg) {
        showNetError(error_msg);
    }

    @Override
    public VideoBean getCurrentVideoBean() {
        // Returns null until a playable video has been chosen.
        return videoBean;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released after super.onDestroy has run.
        vb.videoView.release();
    }
}
