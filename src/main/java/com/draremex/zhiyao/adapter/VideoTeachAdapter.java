/*
 * Lists course cards, one per Apothecary, with name, description, lesson count and learner count
 * over a background image. The image comes from one of two lists in Common, picked by the
 * selectedDirection passed to setData. Tapping a card logs an analytics event and opens
 * VideoActivity with the Apothecary attached.
 */
package com.draremex.zhiyao.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.draremex.zhiyao.R;
import com.draremex.zhiyao.bean.Apothecary;
import com.draremex.zhiyao.common.Common;
import com.draremex.zhiyao.ui.activity.VideoActivity;
import com.draremex.zhiyao.utils.AnalyzeUtils;

import java.util.ArrayList;

public class VideoTeachAdapter extends RecyclerView.Adapter<VideoTeachAdapter.RecyclerHolder> {
    private Context mContext;
    private ArrayList<Apothecary> apothecaryList;
    private int selectedDirection;

    public VideoTeachAdapter(Context mContext) {
        this.mContext = mContext;

    }

    /**
     * Stores both values without refreshing the list; the caller must notify the adapter after
     * calling this.
     */
    public void setData(int selectedDirection,ArrayList<Apothecary> apothecaryList) {
        this.selectedDirection=selectedDirection;
        this.apothecaryList = apothecaryList;
    }

    @Override public int getItemCount() {
        return apothecaryList == null ? 0 : apothecaryList.size();
    }

    @Override public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_video_teach, parent, false);
        return new RecyclerHolder(view, viewType);
    }


    @Override public void onBindViewHolder(RecyclerHolder holder, int position) {
        final Apothecary apothecary = apothecaryList.get(position);
        holder.tv_title.setText(apothecary.name);
        holder.tv_content.setText(apothecary.content);
        // The counts get suffixes meaning lessons and people studying, so a classHour of 12 shows
        // as 12课时.
        holder.tv_class_hour.setText(apothecary.classHour+"课时");
        holder.tv_study_num.setText(apothecary.studyNum+"人学习");
        // The row's position indexes the image list directly, so the chosen list needs at least as
        // many entries as apothecaryList. Any selectedDirection other than 1 or 2 leaves whatever
        // image the recycled view already had.
        if(selectedDirection == 1){
            holder.iv_title.setImageResource(Common.westernMedicineVideoBGImages.get(position));
        }else if(selectedDirection == 2){
            holder.iv_title.setImageResource(Common.chineseMedicineVideoBGImages.get(position));
        }
        holder.ll_click_area.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {

                AnalyzeUtils.event("视频精讲-科目卡片", "视频精讲-科目卡片", "视频精讲-科目卡片");
                Intent intent=new Intent(mContext, VideoActivity.class);
                // The Apothecary goes in as an extra, so it must be Serializable or Parcelable.
                // from is fixed at 0 for cards opened from this list.
                intent.putExtra("from", 0);
                intent.putExtra("APOTHECARY", apothecary);
                mContext.startActivity(intent);

            }
        });
    }



    class RecyclerHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.ll_click_area) LinearLayout ll_click_area;
        @Bind(R.id.iv_title) ImageView iv_title;
        @Bind(R.id.tv_title) TextView tv_title;
        @Bind(R.id.tv_content) TextView tv_content;
        @Bind(R.id.tv_class_hour) TextView tv_class_hour;
        @Bind(R.id.tv_study_num) TextView tv_study_num;
        public RecyclerHolder(View itemView, int itemType) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
