/*
 * Robolectric tests of the live course page against the backend. open gives every media source a
 * two-hour length with no preparation delay, stores a watermark, optionally logs in, and opens the
 * page for resource "1" once its tabs are ready. Tests switch videos by posting ENTER_LIVE_RECORD
 * events through App.post. They read catalog rows by rebinding one shared row view, and they check
 * the chat list, the buy dialog and the order screen that follows it.
 */
package com.garrotec.lyjy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.*;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.garrotec.lyjy.page.common.activity.live.LivePlayActivity;
import com.garrotec.lyjy.page.common.adapter.LiveInteractAdapter;
import com.garrotec.lyjy.page.common.model.LiveDetailsBean;
import com.garrotec.lyjy.page.mybase.BaseAdapter;
import com.garrotec.lyjy.page.mybase.event.*;
import com.garrotec.lyjy.page.order.ConfirmOrderActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import java.time.Duration;
import databinding.ItemLiveInteractBinding;
import db.VideoRecordDb;
import util.SpUtil;

@RunWith(RobolectricTestRunner.class)
public class LivePlayTest {
    private LivePlayActivity page;
    /**
     * Passed back as convertView, so each row call rebinds this one view. A label must be read
     * before the next row call changes it.
     */
    private View reused;

    private void open(boolean login) throws Exception {
        Backends.start();
        // MediaInfo(7_200_000, 0) means a 7,200,000 ms (two-hour) duration and no preparation
        // delay, so playback can start at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(7_200_000, 0));
        // The page reads the watermark text from this stored organization JSON, which the test
        // checks at tab 3 of the layout.
        SpUtil.putString("SP_ORGANIZATION_INFO", "{\"waterMark\":\"水印\"}");
        if (login) {
            Backends.login();
        }
        page = Robolectric.buildActivity(LivePlayActivity.class, new Intent().putExtra("AdminBaseResourceId", "1")).setup().get();
        // The view pager gets its adapter only after the course details arrive from the backend.
        Backends.await(() -> page.vb.viewPager.getAdapter() != null);
    }

    private void play(String videoId) {
        App.post(new EventMsg(MsgCode.ENTER_LIVE_RECORD, "1", videoId));
    }

    private TextView row(int group, int child, int id) {
        // The first fragment's view is the catalog list; the row's view id picks which label is
        // returned.
        ExpandableListView catalog = (ExpandableListView) page.getSupportFragmentManager().getFragments().get(0).getView();
        reused = catalog.getExpandableListAdapter().getChildView(group, child, false, reused, catalog);
        return reused.findViewById(id);
    }

    @Test
    public void playPageShowsCourseSwitchesVideosAndResumes() throws Exception {
        open(true);
        assertEquals("讲义", page.vb.tabLayout.getTabAt(3).getText());
        assertEquals("水印", ((TextView) page.vb.waterMarkLayout.getChildAt(2)).getText());
        play("11");
        Backends.await(() -> page.vb.videoView.isPlaying());
        // Advancing the main looper clock by 30 s lets video 11 play that long.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        play("12");
        // Switching to video 12 saves 11's progress as 30, in seconds.
        assertEquals(30, VideoRecordDb.getInstance().findVideo("1", "11").getProgressTime());
        // Video 12 starts near the beginning, under 1000 ms.
        Backends.await(() -> page.vb.videoView.isPlaying() && page.vb.videoView.getCurrentPosition() < 1000);
        play("11");
        // Returning to 11 resumes from the saved 30 s, so the position reaches at least 29,000 ms.
        Backends.await(() -> page.vb.videoView.getCurrentPosition() >= 29_000);

        // Video 13 is not bought, so the buy dialog opens.
        play("13");
        assertTrue(page.buyDialog.isShowing());
        page.buyDialog.dismiss();
        // With disableSaleSingleCourse set, the page shows a "not purchased" toast instead of the
        // dialog.
        SpUtil.putBoolean("disableSaleSingleCourse", true);
        play("13");
        assertFalse(page.buyDialog.isShowing());
        assertEquals("您还未购买课程", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void catalogLabelsAskForLoginBookAndPlay() throws Exception {
        open(false);
        // Without a login, tapping a row's state label opens LoginActivity.
        row(0, 0, R.id.btn_state).performClick();
        assertTrue(shadowOf(page).getNextStartedActivity().getComponent().getClassName().endsWith("LoginActivity"));
        Backends.login();
        // Four labels joined by spaces: group 0 row 0 is a replay at 0% progress, group 1 row 0
        // can be entered live, and group 1 row 2 is still uploading.
        assertEquals("回放 进度:0% 进入直播 上传中", row(0, 0, R.id.btn_state).getText() + " " + row(0, 0, R.id.tvProgress).getText()
                + " " + row(1, 0, R.id.btn_state).getText() + " " + row(1, 2, R.id.btn_state).getText());
        row(1, 1, R.id.btn_state).performClick();
        // Booking changes the row's label to 已预约 once the backend answers.
        Backends.await(() -> row(1, 1, R.id.btn_state).getText().equals("已预约"));
        assertEquals(Color.WHITE, row(1, 0, R.id.btn_state).getCurrentTextColor());
        row(0, 1, R.id.btn_state).performClick();
        // Tapping a replay row's label starts it in the video view.
        Backends.await(() -> page.vb.videoView.getVisibility() == View.VISIBLE);
    }

    @Test
    public void chatTabShowsTheRoomOwnMessagesRight() throws Exception {
        open(true);
        play("11");
        // The third fragment holds the chat list, filled from the backend with three messages.
        RecyclerView chat = (RecyclerView) page.getSupportFragmentManager().getFragments().get(2).getView();
        Backends.await(() -> chat.getAdapter().getItemCount() == 3);
        LiveInteractAdapter adapter = (LiveInteractAdapter) chat.getAdapter();
        // One holder is bound to each position in turn, so only the last bind shows in its views.
        BaseAdapter.Holder<ItemLiveInteractBinding> row = adapter.onCreateViewHolder(chat, 0);
        View left = row.itemView.findViewById(R.id.llLeft), right = row.itemView.findViewById(R.id.llRight);
        TextView leftName = row.itemView.findViewById(R.id.tvLeftName);
        adapter.onBindViewHolder(row, 0);
        // Message 0 is drawn on the right side.
        assertEquals(View.VISIBLE, right.getVisibility());
        adapter.onBindViewHolder(row, 1);
        // A sender with no name is shown as 匿名用户.
        assertEquals("匿名用户", leftName.getText());
        adapter.onBindViewHolder(row, 2);
        assertEquals(View.GONE, right.getVisibility());
        row.itemView.findViewById(R.id.tvLeftContent).performLongClick();
        // Long-pressing a message opens a menu whose first item copies its text to the clipboard.
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);
        assertEquals("听懂了", page.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());

        SpUtil.putBoolean("isOnlyShowSelfMessage", true);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 2);
        // View.GONE is 8, so a sum of 16 means both sides of message 2 are hidden once
        // isOnlyShowSelfMessage is set.
        assertEquals(2 * View.GONE, left.getVisibility() + right.getVisibility());
        adapter.onBindViewHolder(row, 1);
        assertEquals(View.VISIBLE, left.getVisibility());
    }

    @Test
    public void buyingOpensTheOrderPaysUnpaidAndReloads() throws Exception {
        open(true);
        // The reference is kept so a reload can be detected by identity.
        LiveDetailsBean before = page.liveDetailsBean;
        play("13");
        // The buy button starts the order screen, and the test builds it from that intent.
        page.buyDialog.findViewById(R.id.btnBuy).performClick();
        Intent order = shadowOf(page).getNextStartedActivity();
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, order).setup().get();
        Backends.await(() -> confirm.vb.tvName.length() > 0);
        assertEquals("数学直播课 ¥99.0", confirm.vb.tvName.getText() + " " + confirm.vb.tvPrice.getText());
        confirm.vb.btnPay.performClick();
        // The PayTask stub always answers 6001, so the order screen finishes with 支付未完成.
        Backends.await(confirm::isFinishing);
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        // After that the page reloads the course details as a new object, still not bought.
        Backends.await(() -> page.liveDetailsBean != before);
        assertFalse(page.liveDetailsBean.isBuy());
    }
}
