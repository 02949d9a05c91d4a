/*
 * Fills a report list with one row per knowledge-point entry, showing its name, total count,
 * correct count, correct rate and a status badge. For each row it turns the counts into a
 * percentage string, colours the row for the day or night skin reported by SpUtil, and picks the
 * badge drawable and text by whether the rate reaches 80. Rows are recycled through a ViewHolder
 * kept in the view's tag, so every coloured view and the badge are set again on each call. This
 * overwrites whatever the previous row left behind.
 */
package com.draremex.zhiyao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.draremex.zhiyao.R;
import com.draremex.zhiyao.bean.exam.ExamReportInfo;
import com.draremex.zhiyao.utils.SpUtil;
import com.draremex.zhiyao.utils.StringUtils;

import java.util.List;

public class ExamKnowAdapter extends BaseAdapter {
    /**
     * May be null, in which case getCount reports 0 and getItem returns null.
     */
    private List<ExamReportInfo.DataEntity> list;
    private Context mContext;

    public ExamKnowAdapter(Context context, List<ExamReportInfo.DataEntity> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list == null ? null : list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (view == null) {
            // With a null parent, the layout params declared on the root of item_report are not
            // applied to the inflated row.
            view = View.inflate(mContext, R.layout.item_report, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // The cast to double comes before the multiplication so the division is not done in
        // integers. For example, 17 right out of 20 gives 85.0 before formatting to two decimals.
        // A totalnum of 0 gives NaN (when rightnum is also 0) or Infinity rather than an
        // exception.
        String rightRate = StringUtils.formatDecimal(((double)list.get(i).rightnum * 100 / list.get(i).totalnum), 2);

        viewHolder.tvName.setText(list.get(i).name);
        viewHolder.tvTotalnum.setText(mContext.getString(R.string.total_num, list.get(i).totalnum));
        viewHolder.tvRightnum.setText(mContext.getString(R.string.right_num, list.get(i).rightnum));
        viewHolder.tvRightave.setText(mContext.getString(R.string.right_rate, rightRate));

        // Both skin branches set the same set of views, so a recycled row never keeps colours from
        // the other skin.
        if(SpUtil.getInstance(mContext).isDefaultSkin()){
            view.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            viewHolder.tvName.setTextColor(mContext.getResources().getColor(R.color.c666666));
            viewHolder.tvTotalnum.setTextColor(mContext.getResources().getColor(R.color.b0b0b0));
            viewHolder.tvRightnum.setTextColor(mContext.getResources().getColor(R.color.b0b0b0));
            viewHolder.tvRightave.setTextColor(mContext.getResources().getColor(R.color.b0b0b0));
            viewHolder.llDivedeRoot.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            viewHolder.viewLine.setBackgroundColor(mContext.getResources().getColor(R.color.efefef));
        }else{
            view.setBackgroundColor(mContext.getResources().getColor(R.color.c_262f37));
            viewHolder.tvName.setTextColor(mContext.getResources().getColor(R.color.c_5effffff));
            viewHolder.tvTotalnum.setTextColor(mContext.getResources().getColor(R.color.c_5effffff));
            viewHolder.tvRightnum.setTextColor(mContext.getResources().getColor(R.color.c_5effffff));
            viewHolder.tvRightave.setTextColor(mContext.getResources().getColor(R.color.c_5effffff));
            viewHolder.llDivedeRoot.setBackgroundColor(mContext.getResources().getColor(R.color.c_262f37));
            viewHolder.viewLine.setBackgroundColor(mContext.getResources().getColor(R.color.e6000000));
        }

        // The formatted rate is parsed back into a number. A rate of exactly 80 counts as reached,
        // 85.0 passes and 79.99 does not. Each of the four combinations of result and skin sets
        // its own badge background and text colour.
        if(Float.parseFloat(rightRate) >= 80){
            if(SpUtil.getInstance(mContext).isDefaultSkin()){
                viewHolder.tvShow.setBackgroundResource(R.drawable.know_reported);
                viewHolder.tvShow.setTextColor(mContext.getResources().getColor(R.color.white));
            }else{
                viewHolder.tvShow.setBackgroundResource(R.drawable.know_reported_night);
                viewHolder.tvShow.setTextColor(mContext.getResources().getColor(R.color.c_87ffffff));
            }

            viewHolder.tvShow.setText(R.string.export_do);
        }else{
            if(SpUtil.getInstance(mContext).isDefaultSkin()){
                viewHolder.tvShow.setBackgroundResource(R.drawable.know_report);
                viewHolder.tvShow.setTextColor(mContext.getResources().getColor(R.color.b0b0b0));
            }else{
                viewHolder.tvShow.setBackgroundResource(R.drawable.know_report_night);
                viewHolder.tvShow.setTextColor(mContext.getResources().getColor(R.color.c_5effffff));
            }

            viewHolder.tvShow.setText(R.string.export_undo);
        }

        return view;
    }

    /**
     * Its fields are filled by the generated ExamKnowAdapter$ViewHolder$$ViewBinder when
     * ButterKnife.bind runs in the constructor.
     */
    static class ViewHolder {
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_show)
        TextView tvShow;
        @Bind(R.id.tv_totalnum)
        TextView tvTotalnum;
        @Bind(R.id.tv_rightnum)
        TextView tvRightnum;
        @Bind(R.id.tv_rightave)
        TextView tvRightave;
        @Bind(R.id.ll_divide_root)
        LinearLayout llDivedeRoot;
        @Bind(R.id.view_line)
        View viewLine;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
