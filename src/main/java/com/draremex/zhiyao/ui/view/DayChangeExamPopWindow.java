/*
 * A full-screen popup grid for switching the exam subject. The constructor builds subject entries
 * from one of two fixed name and id tables, chosen by the exam direction stored in SpUtil. show
 * then drops the popup below the anchor view. Tapping a cell marks that subject selected, clears
 * the others, notifies the listener and closes the popup. Every dismissal also calls the
 * listener's dismiss.
 */
package com.draremex.zhiyao.ui.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.draremex.zhiyao.R;
import com.draremex.zhiyao.bean.exam.ExamSubject;
import com.draremex.zhiyao.common.Common;
import com.draremex.zhiyao.utils.SpUtil;

import java.util.ArrayList;

public class DayChangeExamPopWindow {

    private Context mContext;
    private ArrayList<ExamSubject> examSubjectList;
    private String[] mSubjectNames;
    private ArrayList<Integer> mSubjectIds;
    private PopupWindow popupWindow;
    private View rootView;
    private EveryDayExamChangeListener selectedListener;
    /**
     * This id is highlighted when the popup opens. The first tap sets it to -1, after which only
     * the selected flags mark the choice.
     */
    private long mSubjectId;
    private boolean isDayExam;

    public DayChangeExamPopWindow(Context context, View rootView,long subjectid,boolean isDayExam) {
        this.mContext = context;
        this.rootView = rootView;
        this.mSubjectId = subjectid;
        this.isDayExam = isDayExam;
        initView();
    }

    private void initView() {
        if(examSubjectList != null){
            examSubjectList.clear();
        }
        examSubjectList = new ArrayList<>();
        int direction = SpUtil.getInstance(mContext).getExamDirection();
        // Only directions 1 and 2 set the tables. With any other value, mSubjectNames stays null
        // and the loop below throws a NullPointerException.
        if(direction == 1){
            mSubjectNames = Common.westernMedicineSubjectName;
            mSubjectIds = Common.westernMedicineSubjectID;
        }else if(direction == 2){
            mSubjectNames = Common.chineseMedicineSubjectName;
            mSubjectIds = Common.chineseMedicineSubjectID;
        }
        // Names and ids are paired by index, so mSubjectIds needs at least as many entries as
        // mSubjectNames.
        for (int i = 0 ; i < mSubjectNames.length ; i++){
            ExamSubject subject = new ExamSubject();
            subject.setEid(mSubjectIds.get(i));
            subject.setEname(mSubjectNames[i]);
            examSubjectList.add(subject);
        }

        View convertView = LayoutInflater.from(mContext).inflate(R.layout.change_exam_pop,null);
        MyGridView gridView = (MyGridView) convertView.findViewById(R.id.id_exchange_exam);
        final ExchageExamAdapter adapter = new ExchageExamAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // If the id were kept, getView would highlight the subject passed in alongside the
                // newly tapped one.
                if(mSubjectId != -1){
                    mSubjectId = -1;
                }

                examSubjectList.get(position).setSelected(true);

                // Deselection compares eids rather than positions, so any subject that shares the
                // tapped subject's eid stays selected.
                for(int i = 0 ; i < mSubjectNames.length ; i++){
                    if(examSubjectList.get(i).getEid() != examSubjectList.get(position).getEid()){
                        examSubjectList.get(i).setSelected(false);
                    }
                }
                adapter.notifyDataSetChanged();
                if(selectedListener != null)
                    selectedListener.selected(examSubjectList.get(position));
                // Dismissing triggers the dismiss listener, so the listener always receives
                // selected first and then dismiss.
                popupWindow.dismiss();
            }
        });

        // The popup fills the screen in both directions and is focusable.
        popupWindow = new PopupWindow(convertView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if(selectedListener != null)
                    selectedListener.dismiss();
            }
        });
    }

    public void show(){
        // Showing again reuses the same popup, adapter and selection state, because initView runs
        // only in the constructor.
        popupWindow.showAsDropDown(rootView);
    }

    class ExchageExamAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The count comes from the names array while rows read examSubjectList; after initView
            // both have the same length.
            return mSubjectNames.length;
        }

        @Override
        public Object getItem(int position) {
            // Returns the subject's name string, not the ExamSubject.
            return mSubjectNames[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated for every position and convertView is ignored, so no row view
            // is reused.
            View inflateView = LayoutInflater.from(mContext).inflate(R.layout.item_exchange_exam,null);
            TextView textView = (TextView) inflateView.findViewById(R.id.id_name);
            View lineView = inflateView.findViewById(R.id.id_line);
            ExamSubject subject = examSubjectList.get(position);
            textView.setText(subject.getEname());
            // Dark colours apply only when the skin is not the default and isDayExam is true;
            // every other case uses the white background and light colours.
            if(!SpUtil.getInstance(mContext).isDefaultSkin()&&isDayExam){
                inflateView.setBackgroundColor(mContext.getResources().getColor(R.color.c262f37));
                // A row is highlighted if it is marked selected or its eid equals mSubjectId. For
                // example, with mSubjectId 5 the subject whose eid is 5 shows the accent line
                // until a tap resets the id to -1.
                if(subject.isSelected() || subject.getEid() == mSubjectId){
                    textView.setTextColor(mContext.getResources().getColor(R.color.c_3b975c));
                    lineView.setBackgroundColor(mContext.getResources().getColor(R.color.c_3b975c));
                    lineView.setVisibility(View.VISIBLE);
                }else {
                    textView.setTextColor(mContext.getResources().getColor(R.color.c_87ffffff));
                    lineView.setVisibility(View.INVISIBLE);
                }
            }else {
                inflateView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                if(subject.isSelected() || subject.getEid()==mSubjectId){
                    textView.setTextColor(mContext.getResources().getColor(R.color.c_00a573));
                    lineView.setBackgroundColor(mContext.getResources().getColor(R.color.c_00a573));
                    lineView.setVisibility(View.VISIBLE);
                }else {
                    textView.setTextColor(mContext.getResources().getColor(R.color.c212121));
                    lineView.setVisibility(View.INVISIBLE);
                }
            }

            return inflateView;
        }
    }

    public void setListener(EveryDayExamChangeListener listener){
        this.selectedListener = listener;
    }

    public interface EveryDayExamChangeListener{
        void selected(ExamSubject subject);
        void dismiss();
    }
}
