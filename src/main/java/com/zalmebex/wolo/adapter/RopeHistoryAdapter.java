package com.zalmebex.wolo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.zalmebex.wolo.R;
import com.zalmebex.wolo.util.TimeUtils;
import com.zalmebex.wolo.model.RopeHistoryModel;

import java.util.List;
import java.util.Map;

/**
 * 跳绳列表适配器
 */

public class RopeHistoryAdapter extends BaseExpandableListAdapter {

    private List<String> groups;
    private Context context;
    private Map<String, List<RopeHistoryModel>> childrenByGroup;

    public RopeHistoryAdapter(Context context, List<String> groups, Map<String, List<RopeHistoryModel>> childrenByGroup){
        this.context = context;
        this.groups = groups;
        this.childrenByGroup = childrenByGroup;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        String groupName = groups.get(groupPosition);
        return childrenByGroup.get(groupName).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childrenByGroup.get(groups.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder = null;
        if (null == convertView){
            groupViewHolder = new GroupViewHolder();
            convertView = View.inflate(context, R.layout.rope_skipping_history_group_item, null);
            groupViewHolder.groupName = (TextView) convertView.findViewById(R.id.tv_group_name);
            convertView.setTag(groupViewHolder);
        }else{
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        String groupName = groups.get(groupPosition);
        if (!TextUtils.isEmpty(groupName)){
            groupViewHolder.groupName.setText(groupName);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ChildViewHolder childViewHolder = null;
        if (null == convertView){

            convertView = View.inflate(context, R.layout.rope_skipping_history_child_item, null);
            childViewHolder = new ChildViewHolder();
            childViewHolder.date = (TextView) convertView.findViewById(R.id.tv_date);
            childViewHolder.times = (TextView) convertView.findViewById(R.id.tv_times);
            childViewHolder.number = (TextView) convertView.findViewById(R.id.tv_number);
            childViewHolder.duration = (TextView) convertView.findViewById(R.id.tv_duration);
            convertView.setTag(childViewHolder);
        }else{
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        RopeHistoryModel historyModel = childrenByGroup.get(groups.get(groupPosition)).get(childPosition);
        if (historyModel != null){
            if (!TextUtils.isEmpty(historyModel.getCurrentDate())){
                childViewHolder.date.setText(historyModel.getCurrentDate());
            }

            childViewHolder.times.setText(String.valueOf(historyModel.getTrainingTimes()));
            childViewHolder.number.setText(String.valueOf(historyModel.getCounts()));
            childViewHolder.duration.setText(TimeUtils.formatClock(historyModel.getExerciseTimeTotal().longValue()));

        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    static class GroupViewHolder{
        TextView groupName;
    }

    static class ChildViewHolder{
        TextView date;
        TextView times;
        TextView number; //次数
        TextView duration;  //时长

    }
}
