/*
 * Shows the chapter catalog of the host LivePlayActivity's live course in an expandable list and
 * rebuilds it whenever a REFRESH_LIVE_ADAPTER event arrives. The fragment registers with the app
 * EventBus when its view is created and unregisters when the view is destroyed, so events are
 * handled only while the list exists. The host must already hold liveDetailsBean.
 */
package com.garrotec.lyjy.page.common.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;

import com.garrotec.lyjy.App;
import com.garrotec.lyjy.page.common.activity.live.LivePlayActivity;
import com.garrotec.lyjy.page.common.adapter.LiveCatalogAdapter2;
import com.garrotec.lyjy.page.common.model.LiveDetailsBean;
import com.garrotec.lyjy.page.mybase.event.EventMsg;
import com.garrotec.lyjy.page.mybase.event.MsgCode;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveCatalogFragment extends Fragment {
    private ExpandableListView listView;

    public static LiveCatalogFragment getInstance(String adminBaseResourceId) {
        return new LiveCatalogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ExpandableListView(getContext());
        showCatalog();
        App.getInstance().eventBus.register(this);
        return listView;
    }

    private void showCatalog() {
        LiveDetailsBean details = ((LivePlayActivity) requireActivity()).liveDetailsBean;
        // A new adapter is built from the host's current details each time, so changes made to
        // those beans show on refresh.
        listView.setAdapter(new LiveCatalogAdapter2(details.getAdminLiveDetailOutPutDto().getLiveChapters(), details.isBuy(), requireActivity()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMsg(EventMsg eventMsg) {
        if (eventMsg.code == MsgCode.REFRESH_LIVE_ADAPTER) {
            showCatalog();
            // The event's obj must be an Integer chapter index. After the adapter is replaced,
            // that group is expanded again; for example, 2 opens the third chapter.
            listView.expandGroup((int) eventMsg.obj);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView, so that a recreated view does not register
        // twice.
        App.getInstance().eventBus.unregister(this);
    }
}
