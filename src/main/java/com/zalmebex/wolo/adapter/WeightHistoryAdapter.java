/*
 * Feeds an ExpandableListView of weight records: groups is an ordered list of labels and
 * childrenByGroup maps each label to its records, so every group and child position is resolved
 * through both. Rows are reused through holder objects stored as view tags. Taps on a group header
 * and on a row's delete area are passed to the ActionListener, which must be set before those taps
 * happen; the adapter does not change the data itself. setEditable switches rows between the edit
 * layout, with checkboxes, and the read-only layout, and redraws them.
 */
package com.zalmebex.wolo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmebex.wolo.R;
import com.zalmebex.wolo.util.StringUtils;
import com.zalmebex.wolo.util.AppUtils;
import com.zalmebex.wolo.util.TimeUtils;
import com.zalmebex.wolo.model.WeightInformationModel;

import java.util.List;
import java.util.Map;

/**
 * 体重信息适配器
 */

public class WeightHistoryAdapter extends BaseExpandableListAdapter {

    private List<String> groups;
    private Context context;
    private boolean editable;
    /**
     * Each label in groups must be a key here with a non-null list, since counts and lookups call
     * size and get on it directly.
     */
    private Map<String, List<WeightInformationModel>> childrenByGroup;
    private ActionListener listener;
    public interface DataChangeListener {

    }

    public interface ActionListener {

        void onGroupToggle(int groupPosition, boolean isExpanded);

        void onChildDelete(int groupPosition, int childPosition);
    }

    public WeightHistoryAdapter(List<String> groups,  Map<String, List<WeightInformationModel>> childrenByGroup, Context context, boolean editable) {
        this.groups = groups;
        this.childrenByGroup = childrenByGroup;
        this.context = context;
        this.editable = editable;
    }


    @Override
    public boolean hasStableIds() {
        // Ids are not declared stable, so the list does not rely on them to keep rows across data
        // changes.
        return false;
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
        // Group ids are positions; child ids come from each record's own id.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return  childrenByGroup.get(groups.get(groupPosition)).get(childPosition).getId();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
    {
        ChildHolder childHolder;
        // A new row is inflated and its views looked up once; a recycled row reuses the holder
        // kept in its tag.
        if(convertView == null)
        {
            childHolder = new ChildHolder();
            convertView = View.inflate(context, R.layout.weight_info_child_item, null);
            LinearLayout ll_total = (LinearLayout) convertView.findViewById(R.id.ll_total);
            childHolder.checkBox = (CheckBox) convertView.findViewById(R.id.ck_is_choose);
            childHolder.repairView = (TextView) convertView.findViewById(R.id.tv_repair);
            childHolder.repairSecondView = (TextView) convertView.findViewById(R.id.tv_repair1);
            childHolder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            childHolder.weightView = (TextView) convertView.findViewById(R.id.tv_weight);
            childHolder.bmiView = (TextView) convertView.findViewById(R.id.tv_bmi);
            childHolder.bmiTypeView = (TextView) convertView.findViewById(R.id.tv_bmi_type);
            childHolder.deleteLayout = (LinearLayout) convertView.findViewById(R.id.ll_delete);
            convertView.setTag(childHolder);
        }else
        {
            childHolder = (ChildHolder)convertView.getTag();
        }

        WeightInformationModel model = (WeightInformationModel) getChild(groupPosition, childPosition);

        if (model != null) {

            // Edit mode shows the checkbox and uses tv_repair for records with a negative
            // supplement; view mode hides the checkbox and uses tv_repair1 instead, so at most one
            // of the two markers is visible.
            if (editable) {
                childHolder.checkBox.setVisibility(View.VISIBLE);
                if (model.getSupplement() < 0) {
                    childHolder.repairView.setVisibility(View.VISIBLE);
                } else {
                    childHolder.repairView.setVisibility(View.GONE);
                }
                childHolder.repairSecondView.setVisibility(View.GONE);
            } else {
                childHolder.checkBox.setVisibility(View.GONE);
                if (model.getSupplement() < 0) {
                    childHolder.repairSecondView.setVisibility(View.VISIBLE);
                } else {
                    childHolder.repairSecondView.setVisibility(View.GONE);
                }
                childHolder.repairView.setVisibility(View.GONE);
            }

            // A ready-made time string is preferred; otherwise the creation time is formatted.
            if (!TextUtils.isEmpty(model.getWeightTimeEasy())){
                childHolder.timeView.setText(model.getWeightTimeEasy());
            }else{
                childHolder.timeView.setText(TimeUtils.formatTime(model.getCreateDateTime()));
            }
            // The weight is rounded to one decimal, formatted by the StringUtils helpers and
            // followed by the current unit string.
            childHolder.weightView.setText(StringUtils.trimDecimal(String.valueOf(StringUtils.roundOneDecimal(model.getCurrentWeight()))) + StringUtils.getWeightUnit());

            // A BMI of 0 or less is treated as absent: a placeholder is shown and the category
            // label is hidden.
            if (model.getBmi() > 0.0d) {
                childHolder.bmiView.setText(StringUtils.trimDecimal(String.valueOf(model.getBmi())));
                childHolder.bmiTypeView.setVisibility(View.VISIBLE);
            } else {
                childHolder.bmiView.setText(AppUtils.getString(R.string.text_null));
                childHolder.bmiTypeView.setVisibility(View.GONE);
            }

            // Category bands: below 18.5 thin, 18.5 to under 24 standard, 24 to under 28
            // overweight, 28 and up obesity; e.g. 23.9 is standard and 24.0 is overweight. An
            // absent BMI of 0 also falls into the first band, but its label was hidden above. The
            // colour comes from getBmiState, not from these bands.
            if (model.getBmi() < 18.5) {
                childHolder.bmiTypeView.setText(AppUtils.getString(R.string.thin));
                StringUtils.applyStateColor(childHolder.bmiTypeView, model.getBmiState());
            }else if (model.getBmi() >= 18.5 && model.getBmi() < 24) {
                childHolder.bmiTypeView.setText(AppUtils.getString(R.string.standard));
                StringUtils.applyStateColor(childHolder.bmiTypeView, model.getBmiState());
            } else if (model.getBmi() >= 24 && model.getBmi() < 28) {
                childHolder.bmiTypeView.setText(AppUtils.getString(R.string.overweight));
                StringUtils.applyStateColor(childHolder.bmiTypeView, model.getBmiState());
            } else {
                childHolder.bmiTypeView.setText(AppUtils.getString(R.string.obesity));
                StringUtils.applyStateColor(childHolder.bmiTypeView, model.getBmiState());
            }


            // Set on every bind, so a recycled row does not keep the previous record's check
            // state.
            childHolder.checkBox.setChecked(model.isChoosed());

            // A new listener is set on each bind so it refers to this row's positions; it looks
            // the record up again at click time and passes the positions on.
            childHolder.deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WeightInformationModel model = childrenByGroup.get(groups.get(groupPosition)).get(childPosition);
                    deleteChild(model.getId() + "", groupPosition, childPosition);
                }
            });
        }

        return convertView;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {

        GroupHolder groupHolder;
        if(convertView == null)
        {
            groupHolder = new GroupHolder();
            convertView = View.inflate(context, R.layout.weight_info_group_item, null);
            groupHolder.groupLayout = (LinearLayout) convertView.findViewById(R.id.ll_group);
            groupHolder.dateView = (TextView) convertView.findViewById(R.id.tv_date);
            convertView.setTag(groupHolder);
        }else
        {
            groupHolder =(GroupHolder)convertView.getTag();
        }

        String date = (String) getGroup(groupPosition);
        if (!TextUtils.isEmpty(date)){
            groupHolder.dateView.setText(date);

            // The header click reports the expansion state captured at bind time, and the listener
            // decides whether to expand or collapse.
            groupHolder.groupLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onGroupToggle(groupPosition, isExpanded);
                }
            });
        }
        return convertView;

    }

    public void setListener(ActionListener listener){
        this.listener = listener;
    }

    private class ChildHolder{
        CheckBox checkBox;
        TextView repairView;
        TextView timeView;
        TextView weightView;
        TextView bmiView;
        TextView bmiTypeView;
        TextView repairSecondView;
        LinearLayout deleteLayout;
    }

    private class GroupHolder{
        LinearLayout groupLayout;
        TextView dateView;
    }

    /**
     * Passes the positions on to ActionListener.onChildDelete; the adapter's own lists are left as
     * they are.
     */
    public void deleteChild(String key, int groupPosition, int childPosition)
    {
        listener.onChildDelete(groupPosition, childPosition);
    }

    /**
     * notifyDataSetChanged rebinds the visible rows, so the checkbox and marker layout switch at
     * once.
     */
    public void setEditable(boolean editable){
        this.editable = editable;
        notifyDataSetChanged();
    }

    public void setChangeListener(DataChangeListener changeListener){

    }
}
