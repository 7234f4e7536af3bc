/*
 * Robolectric checks for two adapters. The first builds five question banks from JSON and expects
 * the count to drop from five to three under setShowOnlyThree. It then binds and clicks row 0 and
 * expects id 7 to reach this test's onEventMsg. The second builds one chapter with a free video
 * and a plain video. It checks the audition label and the play icon for an unpurchased adapter and
 * a purchased one.
 */
package com.garrotec.lyjy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.*;
import androidx.recyclerview.widget.RecyclerView;
import com.garrotec.lyjy.page.common.adapter.*;
import com.garrotec.lyjy.page.main.home.model.CourseDetailsBean.CourseDetails.CourseChapter;
import com.garrotec.lyjy.page.common.model.SystemBean.Classifica;
import com.garrotec.lyjy.page.mybase.BaseAdapter;
import com.garrotec.lyjy.page.mybase.event.EventMsg;
import com.google.gson.Gson;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import java.util.Arrays;
import databinding.ItemQuestionBankBinding;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Set by onEventMsg from the event's obj; stays null if nothing is posted.
     */
    private Object posted;

    @Subscribe
    public void onEventMsg(EventMsg eventMsg) {
        posted = eventMsg.obj;
    }

    @Test
    public void questionBanksCapAtThreeAndPostTheClickedId() {
        Classifica[] banks = new Gson().fromJson("[{id:'7',name:'题库'},{},{},{},{}]", Classifica[].class);
        QuestionBankAdapter adapter = new QuestionBankAdapter(activity, Arrays.asList(banks));
        assertEquals(5, adapter.getItemCount());
        adapter.setShowOnlyThree(true);
        assertEquals(3, adapter.getItemCount());
        BaseAdapter.Holder<ItemQuestionBankBinding> row = adapter.onCreateViewHolder(new RecyclerView(activity), 0);
        adapter.onBindViewHolder(row, 0);
        // Registering just before the click means posted can only come from that click.
        App.getInstance().eventBus.register(this);
        row.itemView.performClick();
        assertEquals("7", posted);
    }

    @Test
    public void recordCatalogIconFollowsPurchaseAndAuditionOnlyOnFreeVideos() {
        CourseChapter[] chapters = new Gson().fromJson("[{adminCourseVideo:[{free:true},{}]}]", CourseChapter[].class);
        ExpandableListView list = new ExpandableListView(activity);
        // Child 0 is the free video in an unpurchased adapter: the audition label is shown with
        // the buy-play icon.
        View row = new RecordCatalogAdapter(Arrays.asList(chapters), false, activity).getChildView(0, 0, false, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_audition).getVisibility());
        assertEquals(R.mipmap.icon_buy_play, shadowOf(((ImageView) row.findViewById(R.id.img_icon)).getDrawable()).getCreatedFromResId());
        // Reuses the previous row as convertView for child 1, the non-free video, in a purchased
        // adapter.
        row = new RecordCatalogAdapter(Arrays.asList(chapters), true, activity).getChildView(0, 1, false, row, list);
        assertEquals(View.GONE, row.findViewById(R.id.tv_audition).getVisibility());
        assertEquals(R.mipmap.icon_paly, shadowOf(((ImageView) row.findViewById(R.id.img_icon)).getDrawable()).getCreatedFromResId());
    }
}
