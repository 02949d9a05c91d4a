/*
 * Shows an Exam's outline entries as tag cells, each built as a new TextView holding the entry's
 * name and styled for the day or night skin reported by SpUtil.
 */
package com.draremex.zhiyao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draremex.zhiyao.R;
import com.draremex.zhiyao.bean.exam.Exam;
import com.draremex.zhiyao.utils.SpUtil;

import java.util.List;

public class TwoColumnTagAdapter extends BaseAdapter {

    private List<Exam.OutlineVosEntity> outlineVos;
    private Context mContext;
	private SpUtil spUtils;

    // 构造注入数据源
    public TwoColumnTagAdapter(Context context, List<Exam.OutlineVosEntity> datas) {
        this.mContext = context;
        this.outlineVos = datas;
		spUtils = SpUtil.getInstance(mContext.getApplicationContext());
    }

    /**
     * Only replaces the list reference; the caller must call notifyDataSetChanged for the view to
     * show the new entries.
     */
    public void setData(List<Exam.OutlineVosEntity> datas) {
        this.outlineVos = datas;
    }

    @Override
    public int getCount() {
        return outlineVos == null ? 0 : outlineVos.size();
    }

    /**
     * A null list yields null here, and an index outside the list throws from get.
     */
    @Override
    public Object getItem(int position) {
        return outlineVos == null ? null : outlineVos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and convertView is ignored, so no state carries
        // over from one cell to another.
        View view = View.inflate(mContext, R.layout.item_tag_style_report, null);
        TextView textView = ((TextView) view.findViewById(R.id.tag));
        textView.setText(outlineVos.get(position).getName());
		// The day skin uses the selector drawable with white text. The night skin uses its own
		// selector with a lighter grey text colour.
		if(spUtils.isDefaultSkin()){
			textView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.background_reporter_tag_selector));
			textView.setTextColor(mContext.getResources().getColor(R.color.white));
		}else{
			textView.setBackgroundResource(R.drawable.background_reporter_tag_selector_night);
			textView.setTextColor(mContext.getResources().getColor(R.color.cbcbcb));
		}
        return view;
    }

}
