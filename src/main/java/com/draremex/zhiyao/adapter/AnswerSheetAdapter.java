/*
 * Fills the answer-sheet grid with one numbered cell per Exam and styles each cell from its
 * ExamRecord status, the paper and report flags and the day or night skin. The caller sets these
 * flags through the setters before the grid draws; the setters do not refresh anything, so a
 * change needs a new data-set notification to show. In report mode getView also writes the outcome
 * back: a NOT_SHOW_ANALYZE record becomes RIGHT or ERROR, so binding the row changes the data it
 * shows.
 */
package com.draremex.zhiyao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.draremex.zhiyao.R;
import com.draremex.zhiyao.bean.exam.Exam;
import com.draremex.zhiyao.bean.exam.ExamRecord;

public class AnswerSheetAdapter extends CustomBaseAdapter<Exam> {

    private final int d50;
    private final int d40;
    private final int colorNormal;
    private final int colorWhite;
    /**
     * Offset added to each cell's number, so a sheet that starts partway through the exam still
     * shows overall question numbers.
     */
    private int startPositon;
    private boolean mIsPaperMode;
    private boolean mIsDefaultSkin;
    private boolean mIsReport;

    public AnswerSheetAdapter(Context context, int startPositon) {
        super(context);
        d50 = context.getResources().getDimensionPixelSize(R.dimen.d_50);
        d40 = context.getResources().getDimensionPixelSize(R.dimen.d_40);
        colorNormal = context.getResources().getColor(R.color.no_sms);
        colorWhite = context.getResources().getColor(R.color.white);
        this.startPositon=startPositon;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.item_answer, null);
            // The layout is inflated without a parent, so the cell size is fixed here from the
            // d_50 × d_40 dimensions.
            convertView.setLayoutParams(new AbsListView.LayoutParams(d50, d40));
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        data = getData(position);
        // The label is one-based and offset, e.g. startPositon 20 and position 0 give "21".
        holder.tvAnswerNum.setText((startPositon + position + 1) + "");
        if (data.getExamRecord() != null) {
            // In paper mode outside a report, right and wrong stay hidden: RIGHT, ERROR and
            // NOT_SHOW_ANALYZE share one neutral "answered" look, and NORMAL gets the unchecked
            // look.
            if(isPaperMode()&&!isReport()){
                switch (data.getExamRecord().getStatus()) {
                    case RIGHT:
                    case ERROR:
                    case NOT_SHOW_ANALYZE:
                        holder.ll_answer_root_box.setBackgroundResource(mIsDefaultSkin?R.drawable.bg_answer_notshowanalysis:R.drawable.bg_answer_notshowanalysis_night);
                        holder.tvAnswerNum.setTextColor(colorNormal);
                        break;
                    case NORMAL:
                        holder.ll_answer_root_box.setBackgroundResource(mIsDefaultSkin?R.drawable.bg_answer_uncheck:R.drawable.bg_answer_uncheck_night);
                        holder.tvAnswerNum.setTextColor(colorNormal);
                        break;
                }
            }else {
                // A report resolves a pending answer by comparing the exam's result string with
                // the user's chosen-option string, e.g. "AB" against "AB" gives RIGHT and "A"
                // gives ERROR; a null result always gives ERROR.
                if (isReport() && data.getExamRecord().getStatus() == ExamRecord.ExamRecordStatus.NOT_SHOW_ANALYZE) {
                    String usereChoice = data.getExamRecord().getUserChoiceOptionString();
                    if (data.getExamResult() != null && data.getExamResult().equals(usereChoice)) {
                        data.getExamRecord().setStatus(ExamRecord.ExamRecordStatus.RIGHT);
                    } else {
                        data.getExamRecord().setStatus(ExamRecord.ExamRecordStatus.ERROR);
                    }
                }
                switch (data.getExamRecord().getStatus()) {
                    case RIGHT:
                        // The default skin shows a coloured background with white text; the night
                        // skin keeps the normal text colour on its own background.
                        if(mIsDefaultSkin){
                            holder.ll_answer_root_box.setBackgroundResource(R.drawable.bg_answer_right);
                            holder.tvAnswerNum.setTextColor(colorWhite);
                        }else{
                            holder.ll_answer_root_box.setBackgroundResource(R.drawable.bg_answer_right_night);
                            holder.tvAnswerNum.setTextColor(colorNormal);
                        }
                        break;
                    case ERROR:
                        if(mIsDefaultSkin){
                            holder.ll_answer_root_box.setBackgroundResource(R.drawable.bg_answer_error);
                            holder.tvAnswerNum.setTextColor(colorWhite);
                        }else{
                            holder.ll_answer_root_box.setBackgroundResource(R.drawable.bg_answer_error_night);
                            holder.tvAnswerNum.setTextColor(colorNormal);
                        }
                        break;
                    case NOT_SHOW_ANALYZE:
                        if(mIsDefaultSkin){
                            holder.ll_answer_root_box.setBackgroundResource(R.drawable.bg_answer_notshowanalysis);
                        }else{
                            holder.ll_answer_root_box.setBackgroundResource(R.drawable.bg_answer_notshowanalysis_night);
                        }
                        holder.tvAnswerNum.setTextColor(colorNormal);
                        break;
                    // NORMAL and any status not listed above get the unchecked look.
                    default:
                        if(mIsDefaultSkin){
                            holder.ll_answer_root_box.setBackgroundResource(R.drawable.bg_answer_uncheck);
                        }else{
                            holder.ll_answer_root_box.setBackgroundResource(R.drawable.bg_answer_uncheck_night);
                        }
                        holder.tvAnswerNum.setTextColor(colorNormal);
                        break;
                }
            }
        } else {
            // With no record the question counts as unanswered; outside a report it gets the
            // unchecked look, and the report branch below replaces it with the error look.
            if(mIsDefaultSkin){
                holder.ll_answer_root_box.setBackgroundResource(R.drawable.bg_answer_uncheck);
            }else{
                holder.ll_answer_root_box.setBackgroundResource(R.drawable.bg_answer_uncheck_night);
            }
            holder.tvAnswerNum.setTextColor(colorNormal);

            //如果是试卷详情，未作答的直接标成错误
            if(isReport()) {
                if(mIsDefaultSkin){
                    holder.ll_answer_root_box.setBackgroundResource(R.drawable.bg_answer_error);
                    holder.tvAnswerNum.setTextColor(colorWhite);
                }else{
                    holder.ll_answer_root_box.setBackgroundResource(R.drawable.bg_answer_error_night);
                    holder.tvAnswerNum.setTextColor(colorNormal);
                }
            }
        }
        return convertView;
    }

    /**
     * Only stores the flag; getView reads it on the next bind.
     */
    public void setPaperMode(boolean paperMode) {
        this.mIsPaperMode = paperMode;
    }

    public boolean isPaperMode() {
        return mIsPaperMode;
    }

    public void setReport(boolean report) {
        this.mIsReport=report;
    }

    public boolean isReport() {
        return mIsReport;
    }

    /**
     * true selects the day drawables and white text on right or wrong cells, false selects the
     * night drawables.
     */
    public void setSkin(boolean isDefaultSkin) {
        this.mIsDefaultSkin=isDefaultSkin;
    }

    /**
     * getView stores the holder as the view's tag, so recycled cells reuse the bound views instead
     * of looking them up again.
     */
    static class ViewHolder {
        @Bind(R.id.tv_answer_num)
        TextView tvAnswerNum;
        @Bind(R.id.ll_answer_root_box)
        LinearLayout ll_answer_root_box;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
