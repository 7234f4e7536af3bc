package com.garrotec.lyjy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.garrotec.lyjy.page.common.activity.live.LivePlayActivity;
import com.garrotec.lyjy.page.common.adapter.LiveInteractAdapter;
import com.garrotec.lyjy.page.common.model.LiveDetailsBean;
import com.garrotec.lyjy.page.login.LoginActivity;
import com.garrotec.lyjy.page.mybase.BaseAdapter;
import com.garrotec.lyjy.page.mybase.event.EventMsg;
import com.garrotec.lyjy.page.mybase.event.MsgCode;
import com.garrotec.lyjy.page.order.ConfirmOrderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import databinding.ItemLiveInteractBinding;
import db.VideoRecordDb;
import util.SpUtil;

@RunWith(RobolectricTestRunner.class)
public class LivePlayTest {
    private LivePlayActivity page;

    @Before
    public void open() throws Exception {
        Backends.start();
        for (String id : new String[]{"11", "12", "13"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://localhost:8090/video/" + id + ".mp4"), new ShadowMediaPlayer.MediaInfo(7_200_000, 0));
        }
        SpUtil.putString("SP_ORGANIZATION_INFO", "{\"waterMark\":\"示例学院\"}");
    }

    private void openPage() throws Exception {
        page = Robolectric.buildActivity(LivePlayActivity.class, new Intent().putExtra("AdminBaseResourceId", "1")).setup().get();
        Backends.await(() -> page.vb.viewPager.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View row(int group, int child) {
        ExpandableListView catalog = (ExpandableListView) page.getSupportFragmentManager().getFragments().get(0).getView();
        return catalog.getExpandableListAdapter().getChildView(group, child, false, null, catalog);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void playPageShowsCourseSwitchesVideosAndResumes() throws Exception {
        Backends.login("student", "123456");
        openPage();
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < page.vb.tabLayout.getTabCount(); i++) {
            tabs.add(page.vb.tabLayout.getTabAt(i).getText().toString());
        }
        assertEquals(List.of("目录", "详情", "互动", "讲义"), tabs);
        assertEquals("示例学院", ((TextView) page.vb.waterMarkLayout.getChildAt(2)).getText().toString());

        App.post(new EventMsg(MsgCode.ENTER_LIVE_RECORD, "1", "11"));
        Backends.await(() -> page.vb.videoView.isPlaying());
        assertEquals(View.GONE, page.vb.cover.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));

        App.post(new EventMsg(MsgCode.ENTER_LIVE_RECORD, "1", "12"));
        assertEquals(30, VideoRecordDb.getInstance().findVideo("1", "11").getProgressTime());
        Backends.await(() -> page.vb.videoView.getCurrentPosition() < 1000 && page.vb.videoView.isPlaying());
        App.post(new EventMsg(MsgCode.ENTER_LIVE_RECORD, "1", "11"));
        Backends.await(() -> page.vb.videoView.getCurrentPosition() >= 29_000);

        App.post(new EventMsg(MsgCode.ENTER_LIVE_RECORD, "1", "13"));
        assertTrue(page.buyDialog.isShowing());
        page.buyDialog.dismiss();
        SpUtil.putBoolean("disableSaleSingleCourse", true);
        App.post(new EventMsg(MsgCode.ENTER_LIVE_RECORD, "1", "13"));
        assertFalse(page.buyDialog.isShowing());
        assertEquals("您还未购买课程", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void catalogLabelsPlayBookAndAskForLogin() throws Exception {
        openPage();
        row(0, 0).findViewById(R.id.btn_state).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        Backends.login("student", "123456");
        assertEquals("回放", text(row(0, 0), R.id.btn_state));
        assertEquals("进度:0%", text(row(0, 0), R.id.tvProgress));
        assertEquals("进入直播", text(row(1, 0), R.id.btn_state));
        assertEquals("上传中", text(row(1, 2), R.id.btn_state));
        assertEquals("直播已结束", text(row(1, 2), R.id.tv_time));
        Button book = row(1, 1).findViewById(R.id.btn_state);
        assertEquals("预约", book.getText().toString());
        book.performClick();
        Backends.await(() -> text(row(1, 1), R.id.btn_state).equals("已预约"));

        row(0, 1).findViewById(R.id.btn_state).performClick();
        Backends.await(() -> page.vb.videoView.getVisibility() == View.VISIBLE);
        assertTrue(page.liveDetailsBean.getAdminLiveDetailOutPutDto().getLiveChapters().get(0).getLiveVideos().get(1).isSelected());
    }

    @Test
    public void chatTabShowsTheRoomOwnMessagesRight() throws Exception {
        Backends.login("student", "123456");
        openPage();
        App.post(new EventMsg(MsgCode.ENTER_LIVE_RECORD, "1", "11"));
        RecyclerView chat = (RecyclerView) page.getSupportFragmentManager().getFragments().get(2).getView();
        Backends.await(() -> chat.getAdapter().getItemCount() == 3);
        LiveInteractAdapter adapter = (LiveInteractAdapter) chat.getAdapter();
        BaseAdapter.Holder<ItemLiveInteractBinding> row = adapter.onCreateViewHolder(chat, 0);
        adapter.onBindViewHolder(row, 0);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.llRight).getVisibility());
        assertEquals("小明", text(row.itemView, R.id.tvRightName));
        adapter.onBindViewHolder(row, 1);
        assertEquals(View.GONE, row.itemView.findViewById(R.id.llRight).getVisibility());
        assertEquals("匿名用户", text(row.itemView, R.id.tvLeftName));
        adapter.onBindViewHolder(row, 2);
        assertEquals("小红", text(row.itemView, R.id.tvLeftName));
        row.itemView.findViewById(R.id.tvLeftContent).performLongClick();
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("听懂了", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        SpUtil.putBoolean("isOnlyShowSelfMessage", true);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 2);
        assertEquals(View.GONE, row.itemView.findViewById(R.id.llLeft).getVisibility());
        assertEquals(View.GONE, row.itemView.findViewById(R.id.llRight).getVisibility());
        adapter.onBindViewHolder(row, 1);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.llLeft).getVisibility());
    }

    @Test
    public void buyingOpensTheOrderPaysUnpaidAndReloads() throws Exception {
        Backends.login("student", "123456");
        openPage();
        LiveDetailsBean before = page.liveDetailsBean;
        App.post(new EventMsg(MsgCode.ENTER_LIVE_RECORD, "1", "13"));
        page.buyDialog.findViewById(R.id.btnBuy).performClick();
        Intent order = shadowOf(page).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), order.getComponent().getClassName());
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, order).setup().get();
        Backends.await(() -> confirm.vb.btnPay.isEnabled());
        assertEquals("数学直播课", confirm.vb.tvName.getText().toString());
        assertEquals("¥99.0", confirm.vb.tvPrice.getText().toString());
        confirm.vb.btnPay.performClick();
        Backends.await(confirm::isFinishing);
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        Backends.await(() -> page.liveDetailsBean != before);
        assertFalse(page.liveDetailsBean.isBuy());
    }
}
