/*
 * Lists the past papers of one subject, one row per entry, recycling row views through a
 * ViewHolder kept in the tag. getView hands each entry to ViewHolder.setData, which shows the
 * year, the subject name and the attempt count. For a finished paper it then shows the score and
 * the average correct rate. For an unfinished paper it shows a completion percentage counted from
 * ExamRecord rows in the app database that match the subject, the paper and the current user. The
 * holder is an inner class so it can read the adapter's subject name and call its record query.
 */
package com.draremex.zhiyao.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.draremex.zhiyao.R;
import com.draremex.zhiyao.ZhiYaoApplication;
import com.draremex.zhiyao.bean.exam.ExamRecord;
import com.draremex.zhiyao.bean.exam.TrueSubjectInfo;
import com.draremex.zhiyao.utils.FontUtil;
import com.draremex.zhiyao.utils.SpUtil;
import com.draremex.zhiyao.utils.StringUtils;
import com.litesuits.orm.db.assit.QueryBuilder;

import java.util.List;

public class TrueExamAdapter extends BaseAdapter {
    private Context mContext;
    private List<TrueSubjectInfo.DataEntity> mDataList;
    /**
     * The same name is shown on every row, because entries carry no subject name of their own.
     */
    private String mSubjectName;
    public TrueExamAdapter(Context context, List<TrueSubjectInfo.DataEntity> data , String subjectName){
        mContext = context;
        mDataList = data;
        mSubjectName = subjectName;
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public TrueSubjectInfo.DataEntity getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_true, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.setData(mContext, mDataList.get(position));
        return convertView;
    }

    /**
     * Filters by subjectId, paperId and the uid currently stored in SpUtil, so one user's records
     * never count toward another's completion. The query runs every time an unfinished row is
     * bound.
     */
    private List<ExamRecord> queryPaperRecord(TrueSubjectInfo.DataEntity dataEntity) {
        QueryBuilder qb = new QueryBuilder(ExamRecord.class);
        qb.where("subjectId=? and paperId=? and uid=?", new Object[]{
                dataEntity.getSubjectId(),dataEntity.getPaperId(), SpUtil.getInstance(mContext).getUid()});
        return ZhiYaoApplication.getDb().query(qb);
    }


    class ViewHolder {
        @Bind(R.id.tv_score)
        TextView mTvScore;

        @Bind(R.id.iv_score_line)
        ImageView mIvScoreLine;

        @Bind(R.id.score_root)
        RelativeLayout mScoreRoot;

        @Bind(R.id.tv_year)
        TextView mTvYear;

        @Bind(R.id.tv_title)
        TextView mTvTitle;

        @Bind(R.id.tv_name)
        TextView mTvName;

        @Bind(R.id.iv_avg_score)
        ImageView mIvAvgScore;

        @Bind(R.id.tv_avg_score)
        TextView mTvAvgScore;

        @Bind(R.id.avg_score_root)
        RelativeLayout mAvgScoreRoot;

        @Bind(R.id.iv_done_count)
        ImageView mIvDoneCount;

        @Bind(R.id.tv_done_count)
        TextView mTvDoneCount;

        @Bind(R.id.done_count_root)
        RelativeLayout mDoneCountRoot;

        @Bind(R.id.rl_pastpaper_root)
        RelativeLayout mRlPastpaperRoot;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
        public void setData(Context context,TrueSubjectInfo.DataEntity dataEntity)
        {
            // Concatenating with an empty string turns the year into text before it is passed to
            // setText.
            mTvYear.setText(""+dataEntity.getYear());
            mTvName.setText(mSubjectName);
            // The formatted resource string is parsed as HTML, so any markup in it is rendered
            // rather than shown literally.
            mTvDoneCount.setText(Html.fromHtml(context.getString(R.string.exam_true_count, dataEntity.getHasdoneTime() + "")));
            if(dataEntity.isHasDone())
            {
                mRlPastpaperRoot.setBackgroundResource(R.drawable.pastpaper_complete);
                mScoreRoot.setVisibility(View.VISIBLE);
                mTvScore.setTypeface(FontUtil.getFont(context));
                // The score is shown with no decimals. The correct rate is treated as a fraction
                // and scaled to a percentage with one decimal, so 0.756 shows as 75.6.
                mTvScore.setText(StringUtils.formatDecimal(dataEntity.getScore(), 0));
                mIvAvgScore.setImageResource(R.drawable.avg_score);
                mTvAvgScore.setText(Html.fromHtml(context.getString(R.string.exam_avg_score,StringUtils.formatDecimal((dataEntity.getCorrectRate()*100),1))));
            }
            else
            {
                mRlPastpaperRoot.setBackgroundResource(R.drawable.pastpaper_not_complete);
                // INVISIBLE rather than GONE keeps the score area's space, so both row states
                // share the same layout.
                mScoreRoot.setVisibility(View.INVISIBLE);
                mIvAvgScore.setImageResource(R.drawable.complete_rate);
                List<ExamRecord> examRecordList = queryPaperRecord(dataEntity);
                String avgScore = "0";
                if(examRecordList != null && examRecordList.size() > 0){
                    // Completion is the number of saved records times 100 divided by the paper's
                    // question count. For example, 30 records on a 120-question paper gives 25.
                    // With no records the value stays "0".
                    avgScore = StringUtils.formatDecimal((examRecordList.size()*100.0)/dataEntity.getExamquestionSubNum(), 0);
                }
                mTvAvgScore.setText(Html.fromHtml(context.getString(R.string.exam_complete_rate, avgScore)));
            }
        }

    }
}
