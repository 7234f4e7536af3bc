/*
 * Shows the chat history of a live room. The fragment waits for a GET_CHATROOM_ID_SUCCESS event
 * carrying a LiveUrlBean, takes its room id and fetches that room's messages. It then replaces the
 * list contents and refreshes the adapter. The list is shared with the adapter by reference, so it
 * is changed in place and never reassigned. Unregistering and clearing the pending requests in
 * onDestroyView keep a late reply from reaching a view that is gone.
 */
package com.garrotec.lyjy.page.common.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrotec.lyjy.App;
import com.garrotec.lyjy.im.model.MsgBody;
import com.garrotec.lyjy.net.HttpResult;
import com.garrotec.lyjy.net.presenter.HttpResultObserver;
import com.garrotec.lyjy.page.common.adapter.LiveInteractAdapter;
import com.garrotec.lyjy.page.common.model.LiveUrlBean;
import com.garrotec.lyjy.page.mybase.event.EventMsg;
import com.garrotec.lyjy.page.mybase.event.MsgCode;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import api.ApiHelper;

public class LiveChatFragment extends Fragment {
    /**
     * Handed to the adapter by reference; replacing this object would leave the adapter showing
     * the old list.
     */
    private final List<MsgBody> messages = new ArrayList<>();
    /**
     * Cleared rather than disposed in onDestroyView, so it can still accept requests if the view
     * is created again.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private LiveInteractAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(requireContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new LiveInteractAdapter(requireActivity(), messages);
        recyclerView.setAdapter(adapter);
        App.getInstance().eventBus.register(this);
        return recyclerView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMsg(EventMsg eventMsg) {
        if (eventMsg.code != MsgCode.GET_CHATROOM_ID_SUCCESS) {
            return;
        }
        // The event's obj must be a LiveUrlBean for this cast.
        String roomId = ((LiveUrlBean) eventMsg.obj).getRoomId();
        ApiHelper.getInstance().request(api -> api.getChatMessages(roomId)).subscribe(new HttpResultObserver<HttpResult<List<MsgBody>>>(disposables) {
            @Override
            public void onSuccess(HttpResult<List<MsgBody>> result) {
                // Clearing before adding means a second room-id event replaces the history instead
                // of appending to it.
                messages.clear();
                messages.addAll(result.result);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        App.getInstance().eventBus.unregister(this);
        // Disposes any requests still in flight, so onSuccess cannot run against an adapter whose
        // view is gone.
        disposables.clear();
    }
}
