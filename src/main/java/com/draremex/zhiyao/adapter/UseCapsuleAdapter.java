/*
 * Drives an expandable checklist of groups and children taken from UseCapsuleActivity's temporary
 * beans, and edits the selection flags on those beans in place. Tapping a child toggles its flag
 * and recomputes its group's selectedAll. Tapping a group's select-all box selects every child, or
 * clears them all if every one was already selected. After either change the adapter refreshes
 * itself and calls the activity's refreshSelectedBtnStatus. Group rows also record their expanded
 * state in expandedList, and the following group's row reads it to size its top gap and height.
 */
package com.draremex.zhiyao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draremex.zhiyao.R;
import com.draremex.zhiyao.ui.activity.UseCapsuleActivity;
import com.draremex.zhiyao.utils.DensityUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class UseCapsuleAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private UseCapsuleActivity mActivity;
    /**
     * Set by setData and null until then; getGroupCount treats null as zero groups.
     */
    private ArrayList<UseCapsuleActivity.TempUseCapsuleGroupBean> mTempList;
    /**
     * Holds four entries, one per group position. Group rows write their own expanded state here
     * and read the previous group's entry, so positions from four up have no slot.
     */
    private ArrayList<ExpandedBean> expandedList = new ArrayList<>(Arrays.asList
            (new ExpandedBean(), new ExpandedBean(), new ExpandedBean(), new ExpandedBean()));

    public UseCapsuleAdapter(Context context, UseCapsuleActivity activity) {
        this.mContext = context;
        this.mActivity = activity;
    }

    @Override
    public int getGroupCount() {
        return mTempList == null ? 0 : mTempList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null childrenList counts as zero children here, but getChild, checkedAll and selectAll
        // read the list without that check.
        return mTempList.get(groupPosition).childrenList == null ? 0 : mTempList.get(groupPosition).childrenList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mTempList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mTempList.get(groupPosition).childrenList.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return groupPosition * childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Keeps the activity's list itself rather than a copy, so selection edits made here are
     * visible to the activity; this method does not refresh the list.
     */
    public void setData(ArrayList<UseCapsuleActivity.TempUseCapsuleGroupBean> groups) {
        mTempList = groups;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_use_capsule_group, parent, false);
            holder = new GroupHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        holder.update(isExpanded, groupPosition, mTempList.get(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_use_capsule_child, parent, false);
            holder = new ChildHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        holder.update(groupPosition, childPosition, (UseCapsuleActivity.TempUseCapsuleGroupBean.TempUseCapsuleChildBean) getChild(groupPosition, childPosition));
        return convertView;
    }

    /**
     * 判断是否全选
     */
    private boolean checkedAll(int groupPosition) {
        // Returns true only when the group has at least one child and every child is selected. The
        // loop breaks at the first unselected child, and an empty list leaves the flag false.
        // Example: flags [true, true, false] stop at index 2 and return false.
        ArrayList<UseCapsuleActivity.TempUseCapsuleGroupBean.TempUseCapsuleChildBean> childrenList =
                mTempList.get(groupPosition).childrenList;
        boolean flag = false;
        for (int i = 0; i < childrenList.size(); i++) {
            if (!childrenList.get(i).selected) {
                flag = false;
                break;
            } else if (i == childrenList.size() - 1) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * 点击全选框时
     */
    private void selectAll(boolean isAll, int groupPosition) {
        // isAll is the group's current all-selected state, so the call acts as a toggle: a fully
        // selected group is cleared, and any other group has every child selected, including
        // children that already were.
        if (isAll) {
            for (int i = 0; i < mTempList.get(groupPosition).childrenList.size(); i++) {
                mTempList.get(groupPosition).childrenList.get(i).selected = false;
            }
            mTempList.get(groupPosition).selectedAll = false;
        } else {
            for (int i = 0; i < mTempList.get(groupPosition).childrenList.size(); i++) {
                mTempList.get(groupPosition).childrenList.get(i).selected = true;
            }
            mTempList.get(groupPosition).selectedAll = true;
        }
        // The refresh rebinds the group row so its box follows the new child flags.
        notifyDataSetChanged();
    }

    private class GroupHolder {
        LinearLayout ll_group;
        RelativeLayout rl_group_select_all;
        ImageView iv_group_select_all;
        TextView tv_name_group;
        ImageView iv_arrow_group;
        ImageView iv_gray_top;
        ImageView iv_gray_bottom;

        GroupHolder(View view) {
            ll_group = (LinearLayout) view.findViewById(R.id.ll_group);
            rl_group_select_all = (RelativeLayout) view.findViewById(R.id.rl_group_select_all);
            iv_group_select_all = (ImageView) view.findViewById(R.id.iv_group_select_all);
            tv_name_group = (TextView) view.findViewById(R.id.tv_name_group);
            iv_arrow_group = (ImageView) view.findViewById(R.id.iv_arrow_group);
            iv_gray_top = (ImageView) view.findViewById(R.id.iv_gray_top);
            iv_gray_bottom = (ImageView) view.findViewById(R.id.iv_gray_bottom);
        }

        public void update(boolean isExpanded,
                           final int groupPosition,
                           final UseCapsuleActivity.TempUseCapsuleGroupBean bean) {

            // Records this group's state before the next group reads it. This relies on groups
            // being bound in ascending order, and the previous group's value is whatever its last
            // bind stored.
            if (isExpanded) {
                expandedList.get(groupPosition).isExpanded = true;
                ll_group.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.use_capsule_group_item_bg_shape_selected));
            } else {
                expandedList.get(groupPosition).isExpanded = false;
                ll_group.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.use_capsule_group_item_bg_shape_normal));
            }
            tv_name_group.setText(bean.name);

            // The box is drawn from the children's flags via checkedAll, not from the bean's
            // selectedAll field.
            if (checkedAll(groupPosition)) {
                iv_group_select_all.setImageResource(R.drawable.use_capsule_square_selected);
            } else {
                iv_group_select_all.setImageResource(R.drawable.use_capsule_square_normal);
            }
            if (isExpanded) {
                iv_arrow_group.setImageResource(R.drawable.exam_group_arrows_down);
                // A group just after an expanded group gets a 12dp top gap instead of 6dp, and its
                // row grows by the same 6dp. Expanded rows are 60dp plus the gap and collapsed
                // rows are 66dp plus the gap. Example: an expanded group after an expanded group
                // is 12 + 60 = 72dp.
                if (groupPosition > 0 && expandedList.get(groupPosition - 1).isExpanded) {
                    LinearLayout.LayoutParams grayTopParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(mContext, 12));
                    iv_gray_top.setLayoutParams(grayTopParams);
                    AbsListView.LayoutParams groupRowParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(mContext, 72));
                    ll_group.setLayoutParams(groupRowParams);
                } else {
                    LinearLayout.LayoutParams grayTopParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(mContext, 6));
                    iv_gray_top.setLayoutParams(grayTopParams);
                    AbsListView.LayoutParams groupRowParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(mContext, 66));
                    ll_group.setLayoutParams(groupRowParams);
                }
            } else {
                // Collapsed example: after an expanded group the row is 12 + 66 = 78dp, and
                // otherwise 6 + 66 = 72dp.
                iv_arrow_group.setImageResource(R.drawable.exam_group_arrows_right);
                if (groupPosition > 0 && expandedList.get(groupPosition - 1).isExpanded) {
                    LinearLayout.LayoutParams grayTopParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(mContext, 12));
                    iv_gray_top.setLayoutParams(grayTopParams);
                    AbsListView.LayoutParams groupRowParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(mContext, 78));
                    ll_group.setLayoutParams(groupRowParams);
                } else {
                    LinearLayout.LayoutParams grayTopParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(mContext, 6));
                    iv_gray_top.setLayoutParams(grayTopParams);
                    AbsListView.LayoutParams groupRowParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(mContext, 72));
                    ll_group.setLayoutParams(groupRowParams);
                }
            }

            // The listener is rebuilt on each bind to capture the current position. checkedAll is
            // evaluated at click time, so the toggle uses the current flags.
            rl_group_select_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectAll(checkedAll(groupPosition), groupPosition);
                    // Runs after the flags and the refresh are done, so the activity reads the
                    // updated selection.
                    mActivity.refreshSelectedBtnStatus();
                }
            });

        }
    }

    private class ChildHolder {
        RelativeLayout rl_child;
        ImageView iv_child_select;
        TextView tv_name_child;
        ImageView iv_divide;

        ChildHolder(View view) {
            rl_child = (RelativeLayout) view.findViewById(R.id.rl_child);
            iv_child_select = (ImageView) view.findViewById(R.id.iv_child_select);
            tv_name_child = (TextView) view.findViewById(R.id.tv_name_child);
            iv_divide = (ImageView) view.findViewById(R.id.iv_divide);
        }

        public void update(final int groupPosition, final int childPosition, final UseCapsuleActivity.TempUseCapsuleGroupBean.TempUseCapsuleChildBean childBean) {

            // Only the group's last child gets the bottom-edge background.
            if (childPosition == getChildrenCount(groupPosition) - 1) {
                rl_child.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.use_capsule_child_item_bg_shape_bottom));
            } else {
                rl_child.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.use_capsule_child_item_bg_shape_normal));
            }

            tv_name_child.setText(childBean.name);

            // The box reflects this child's own flag, which both click paths on the shared bean
            // can change.
            if (childBean.selected) {
                iv_child_select.setImageResource(R.drawable.use_capsule_square_selected);
            } else {
                iv_child_select.setImageResource(R.drawable.use_capsule_square_normal);
            }


            // Only the first child of each group shows iv_divide.
            if (childPosition == 0) {
                iv_divide.setVisibility(View.VISIBLE);
            } else {
                iv_divide.setVisibility(View.GONE);
            }

            rl_child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Mutates the bean shared with the activity, then recomputes the group's
                    // selectedAll from all its children so the flag matches what the group box
                    // will show.
                    childBean.selected = !childBean.selected;
                    mTempList.get(groupPosition).selectedAll = checkedAll(groupPosition);
                    // Refreshing rebinds every visible row, including the group row, whose box is
                    // redrawn from checkedAll.
                    notifyDataSetChanged();
                    mActivity.refreshSelectedBtnStatus();
                }
            });

        }

    }

    /**
     * Per-group expanded flag; it defaults to false, so before any bind no group counts as
     * expanded.
     */
    private class ExpandedBean {
        boolean isExpanded;
    }

}
