/*
 * Feeds an ExpandableListView with recorded course chapters as groups and each chapter's
 * getAdminCourseVideo() list as children, recycling rows through view holders kept as view tags.
 * Group rows show the chapter name. Child rows show the video title, an audition label for free
 * videos and a play icon chosen by whether the course was bought. Group and child ids are plain
 * positions, and the purchase flag is fixed at construction.
 */
package com.garrotec.lyjy.page.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrotec.lyjy.R;
import com.garrotec.lyjy.page.main.home.model.CourseDetailsBean;
import com.garrotec.lyjy.view.AudioColumnView;

import java.util.List;

public class RecordCatalogAdapter extends BaseExpandableListAdapter {

    /**
     * Chapters shown as groups; positions from the list index straight into this list and into
     * each chapter's video list.
     */
    private List<CourseDetailsBean.CourseDetails.CourseChapter> gData;
    private Context mContext;
    /**
     * Set only in the constructor; it decides which play icon every child row shows.
     */
    private boolean isbuy;

    public RecordCatalogAdapter(List<CourseDetailsBean.CourseDetails.CourseChapter> gData, boolean isBuy, Context mContext) {
        this.gData = gData;
        this.mContext = mContext;
        isbuy = isBuy;
    }

    @Override
    public int getGroupCount() {
        return gData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // An empty chapter list yields 0 without indexing; otherwise the count is the size of that
        // chapter's video list, which must not be null.
        return gData.size() != 0 ? gData.get(groupPosition).getAdminCourseVideo().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return gData.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return gData.get(groupPosition).getAdminCourseVideo().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions, so the same id can name a different item after the data changes;
        // hence hasStableIds returns false.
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
            // Inflated against the parent without attaching, so the parent's layout params apply
            // and the list adds the row itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_exlist_group, parent, false);
            holderGroup = new ViewHolderGroup();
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
            // A new row caches its views in a holder kept as the tag; a recycled row reuses that
            // holder, so everything shown must be set again on each bind.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_exlist_item, parent, false);
            holderItem = new ViewHolderItem();
            holderItem.ll_itme = convertView.findViewById(R.id.ll_itme);
            holderItem.img_icon = convertView.findViewById(R.id.img_icon);
            holderItem.tv_name = convertView.findViewById(R.id.tv_section);
            holderItem.tv_audition = convertView.findViewById(R.id.tv_audition);
            holderItem.audioColumnView = convertView.findViewById(R.id.audioColumnView);
            convertView.setTag(holderItem);//绑定ViewHolder对象
        } else {
            holderItem = (ViewHolderItem) convertView.getTag();//取出ViewHolder对象
        }
        // Both branches set the icon, so a recycled row never keeps the other state's icon: not
        // bought shows icon_buy_play and bought shows icon_paly.
        if(!isbuy){
            holderItem.img_icon.setImageResource(R.mipmap.icon_buy_play);
        }else{
            holderItem.img_icon.setImageResource(R.mipmap.icon_paly);
        }

        // Free videos show the audition label; others hide it, also on a reused row.
        boolean isFree = gData.get(groupPosition).getAdminCourseVideo().get(childPosition).isFree();
        holderItem.tv_audition.setVisibility(isFree ? View.VISIBLE : View.GONE);

        //绑定数据
        holderItem.tv_name.setText(gData.get(groupPosition).getAdminCourseVideo().get(childPosition).getTitle());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child clicks reach the list's child click listener.
        return true;
    }

    /**
     * Caches the group row's chapter name view.
     */
    public static class ViewHolderGroup {
        TextView tv_group_name;

        private ViewHolderGroup() {}
    }

    /**
     * Caches the child row's views, looked up once when the row is inflated.
     */
    public static class ViewHolderItem {

        TextView tv_name,tv_audition ;
        LinearLayout ll_itme;
        ImageView img_icon;
        AudioColumnView audioColumnView;

        private ViewHolderItem() {}
    }

}
