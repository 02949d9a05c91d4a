/*
 * Backs a two-level expandable list of outline nodes: groups are the top-level nodes and children
 * are each group's getChildren list. setDatas replaces the groups, refreshes the list, and
 * flattens every child id and name into mIdList and mTitleList, in group order and then child
 * order. Row holders render their counts according to mTreeType. A child click passes the node to
 * the registered listener along with two flags, both looked up in that flattened order: whether it
 * is the last chapter, and whether the next chapter has zero exams. setDatas must run before any
 * click so the flattened lists are filled.
 */
package com.draremex.zhiyao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draremex.zhiyao.R;
import com.draremex.zhiyao.bean.exam.OutLineTreeNode;
import com.litesuits.orm.LiteOrm;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 练习/错题/收藏的两级大纲树
 */
public class TwoLevelOutLineTreeAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private LiteOrm mOrm;
    private List<OutLineTreeNode> mTreeNodes = new ArrayList<>();
    private OnNodeClickListener onNodeClickListener;
    /**
     * Child ids flattened across all groups in display order; a node's position in this list
     * defines which chapter counts as its next one.
     */
    private LinkedList<Long> mIdList = new LinkedList<>();
    /**
     * Child names kept parallel to mIdList, so the same index gives the title of the same chapter.
     */
    private LinkedList<String> mTitleList = new LinkedList<>();
    /**
     * Selects row text: 1 shows done/total and the right rate, 2 shows a wrong count, 3 shows a
     * saved count; any other value leaves the count texts as inflated.
     */
    private int mTreeType;

    public TwoLevelOutLineTreeAdapter(Context context, LiteOrm orm, int treeType){
        this.mContext = context;
        this.mOrm = orm;
        this.mTreeType = treeType;
    }

    @Override
    public int getGroupCount() {
        return mTreeNodes.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mTreeNodes.get(groupPosition).getChildren().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mTreeNodes.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mTreeNodes.get(groupPosition).getChildren().get(childPosition);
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder = null;
        if (convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_exam_group,null);
            holder = new GroupHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder)convertView.getTag();
        }
        // The holder is reused across positions, so every bind rewrites all texts and icons from
        // the node at this position.
        holder.update(isExpanded,mTreeNodes.get(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder = null;
        if (convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_exam_child,null);
            holder = new ChildHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder)convertView.getTag();
        }
        // The holder also needs the positions, because it draws connector lines from the child's
        // place within its group.
        holder.update(groupPosition,childPosition,(OutLineTreeNode)getChild(groupPosition,childPosition));
        // A fresh listener is attached on every bind so it captures this row's current positions;
        // the node is re-read from mTreeNodes at click time.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onNodeClickListener != null) {
                    OutLineTreeNode outLineTreeNode = mTreeNodes.get(groupPosition).getChildren().get(childPosition);
                    // Both flags are computed from the node id against the flattened mIdList, so
                    // they cross group boundaries: the last child of one group has the first child
                    // of the next group as its next chapter.
                    onNodeClickListener.onNodeClick(outLineTreeNode,getIsLastChapter(outLineTreeNode.getId()),getIsNextChapterEmpty(outLineTreeNode.getId()));
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void setDatas(List<OutLineTreeNode> treeNodes) {
        // The nodes are copied into the adapter's own list, so later adds or removes on the
        // caller's list do not change the rows.
        this.mTreeNodes.clear();
        this.mTreeNodes.addAll(treeNodes);
        this.notifyDataSetChanged();
        // The flattened lists are cleared and rebuilt after the notify call; they are only read
        // when a child is clicked, so this order does not affect drawing.
        mIdList.clear();
        mTitleList.clear();
        //把大纲按顺序添加到idList和titleList中
        for(int i=0; i<treeNodes.size(); i++) {
            List<OutLineTreeNode> nodeList = treeNodes.get(i).getChildren();
            for(int j=0; j<nodeList.size(); j++) {
                // Example: groups A with children 1 and 2 and B with child 3 give ids [1, 2, 3],
                // and titles in the same order.
                mIdList.add(nodeList.get(j).getId());
                mTitleList.add(nodeList.get(j).getName());
            }
        }
    }

    public void setOnNodeClickListener(OnNodeClickListener onNodeClickListener) {
        this.onNodeClickListener = onNodeClickListener;
    }

    /**
     * 获得大纲id的集合
     * @return LinkedList<Long>
     */
    public LinkedList<Long> getIdList() {
        // Returns the live list rather than a copy, so callers see the next setDatas rebuild, and
        // any edits they make reach the adapter.
        return mIdList;
    }

    /**
     * 获得大纲title的集合
     * @return LinkedList<String>
     */
    public LinkedList<String> getTitleList() {
        return mTitleList;
    }

    /**
     * 判断当前章节是否为最后一章
     * @param scoutId 当前章节id
     * @return 当前章节是否为最后一章
     */
    public boolean getIsLastChapter(long scoutId) {
        // Compares against the last flattened id, with the Long unboxed against the primitive
        // parameter, so values are compared. At least one child must exist in the data, since
        // get(size - 1) on an empty list throws.
        if (scoutId == mIdList.get(mIdList.size() - 1)) {
            return true;
        }
        return false;
    }

    /**
     * 判断下一章是否为空（0道题目）
     * @param scoutId 当前章节id
     * @return 下一章是否为空
     */
    public boolean getIsNextChapterEmpty(long scoutId) {
        if (!getIsLastChapter(scoutId)) {
            // indexOf gives -1 for an id that is not in the list, which makes index 0, the first
            // chapter. Example: ids [1, 2, 3] and scoutId 2 give index 2, so the next id is 3.
            int index = mIdList.indexOf(scoutId) + 1;
            // Scans every group for the child whose id equals the next id and answers from that
            // node's exam count; the first match decides.
            for(int i=0; i<mTreeNodes.size(); i++) {
                List<OutLineTreeNode> outLineTreeNodeList = mTreeNodes.get(i).getChildren();
                for (int j=0; j<outLineTreeNodeList.size(); j++) {
                    if (outLineTreeNodeList.get(j).getId() == mIdList.get(index)) {
                        if (0 == outLineTreeNodeList.get(j).getExamCount()) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                }
            }
        } else {
            // The last chapter has no next chapter, and that case is reported as empty.
            return true;
        }
        // Reached only when no child node carries the next id.
        return false;
    }


    /**
     * Receives the clicked child plus the two flags computed from the flattened order at click
     * time.
     */
    public interface OnNodeClickListener {
        void onNodeClick(OutLineTreeNode treeNode, boolean isLastChapter, boolean isNextChapterEmpty);
    }

    class GroupHolder {
        TextView tv_group_name;
        TextView tv_group_exam_count;
        TextView tv_group_exam_right_rate;
        ImageView iv_group_icon;
        ImageView iv_group_arrows;

        public GroupHolder(View view) {
            tv_group_name = (TextView)view.findViewById(R.id.tv_group_name);
            tv_group_exam_count = (TextView)view.findViewById(R.id.tv_group_exam_count);
            tv_group_exam_right_rate = (TextView)view.findViewById(R.id.tv_group_exam_right_rate);
            iv_group_icon = (ImageView)view.findViewById(R.id.iv_group_icon);
            iv_group_arrows = (ImageView)view.findViewById(R.id.iv_group_arrows);
        }

        public void update(boolean isExpanded, OutLineTreeNode bean) {
            tv_group_name.setText(bean.getName());
            // Types 2 and 3 hide the right-rate text, while type 1 fills it; the type is fixed per
            // adapter, so a reused row keeps the correct visibility.
            if (mTreeType == 1) {
                tv_group_exam_count.setText(bean.getDoneExamCount() + "/" + bean.getExamCount() + "道");
                tv_group_exam_right_rate.setText("正确率" + bean.getRightRate());
            } else if (mTreeType == 2) {
                tv_group_exam_count.setText("共错误" + bean.getExamCount() + "道");
                tv_group_exam_right_rate.setVisibility(View.GONE);
            } else if (mTreeType == 3) {
                tv_group_exam_count.setText("共收藏" + bean.getExamCount() + "道");
                tv_group_exam_right_rate.setVisibility(View.GONE);
            }
            // Expanded groups get the open icon and a down arrow; collapsed ones get the closed
            // icon and a right arrow.
            if (isExpanded) {
                iv_group_icon.setBackgroundResource(R.drawable.exam_group_icon_open);
                iv_group_arrows.setBackgroundResource(R.drawable.exam_group_arrows_down);
            } else {
                iv_group_icon.setBackgroundResource(R.drawable.exam_group_icon);
                iv_group_arrows.setBackgroundResource(R.drawable.exam_group_arrows_right);
            }
        }
    }

    public class ChildHolder {
        private TextView tv_child_name;
        private TextView tv_child_exam_count;
        private TextView tv_child_exam_right_rate;
        private View view_line_item_top;
        private View view_line_item_bottom;
        private View view_bottom_line;

        public ChildHolder(View view) {
            tv_child_name = (TextView)view.findViewById(R.id.tv_child_name);
            tv_child_exam_count = (TextView)view.findViewById(R.id.tv_child_exam_count);
            tv_child_exam_right_rate = (TextView)view.findViewById(R.id.tv_child_exam_right_rate);
            view_line_item_top = (View)view.findViewById(R.id.view_line_item_top);
            view_line_item_bottom = (View)view.findViewById(R.id.view_line_item_bottom);
            view_bottom_line = (View)view.findViewById(R.id.view_bottom_line);
        }

        public void update(int groupPosition, int childPosition, OutLineTreeNode treeNode) {
            tv_child_name.setText(treeNode.getName());
            if (mTreeType == 1) {
                tv_child_exam_count.setText(treeNode.getDoneExamCount() + "/" + treeNode.getExamCount() + "道");
                tv_child_exam_right_rate.setText("正确率" + treeNode.getRightRate());
            } else if (mTreeType == 2) {
                tv_child_exam_count.setText("共错误" + treeNode.getExamCount() + "道");
                tv_child_exam_right_rate.setVisibility(View.GONE);
            } else if (mTreeType == 3) {
                tv_child_exam_count.setText("共收藏" + treeNode.getExamCount() + "道");
                tv_child_exam_right_rate.setVisibility(View.GONE);
            }
            // The first child hides its upper connector line, and the last child hides its lower
            // line and bottom divider, so a group with a single child hides all three.
            if (childPosition == 0) {
                view_line_item_top.setVisibility(View.INVISIBLE);
            } else {
                view_line_item_top.setVisibility(View.VISIBLE);
            }
            // The last child is found by comparing childPosition + 1 with the group's child count.
            // Example: 3 children means position 2 is the last one.
            if (mTreeNodes.get(groupPosition).getChildren().size() == childPosition + 1) {
                view_line_item_bottom.setVisibility(View.INVISIBLE);
                view_bottom_line.setVisibility(View.INVISIBLE);
            } else {
                view_line_item_bottom.setVisibility(View.VISIBLE);
                view_bottom_line.setVisibility(View.VISIBLE);
            }
        }
    }
}
