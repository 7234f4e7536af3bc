/*
 * Shows the HTML description of the host LivePlayActivity's live course in an HtmlView built in
 * code; the host's liveDetailsBean must be loaded before this view is created.
 */
package com.garrotec.lyjy.page.common.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.garrotec.lyjy.page.common.activity.live.LivePlayActivity;
import com.garrotec.lyjy.view.HtmlView;

public class LiveDetailsFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        HtmlView htmlView = new HtmlView(getContext(), null);
        htmlView.setHtml(((LivePlayActivity) requireActivity()).liveDetailsBean.getOrganizationBaseResourceOutPutDto().getDetail());
        return htmlView;
    }
}
