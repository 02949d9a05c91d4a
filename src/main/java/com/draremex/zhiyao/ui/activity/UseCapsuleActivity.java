/*
 * Shows a capsule-use screen: a title bar, a summary line filled from a network call, and an
 * expandable list of selectable groups. initData creates the adapter and then calls refreshData.
 * refreshData starts the capsule-statistic request and fills mTempList with four groups of four
 * children. Select-all clicks toggle the selected flags in mTempList, and the adapter redraws from
 * that same list. The adapter holds this activity, and refreshSelectedBtnStatus is public, so the
 * select-all icon can be resynced from outside after group flags change.
 */
package com.draremex.zhiyao.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.draremex.zhiyao.R;
import com.draremex.zhiyao.adapter.UseCapsuleAdapter;
import com.draremex.zhiyao.api.ApiService;
import com.draremex.zhiyao.bean.GetCapsuleStatisticBean;
import com.draremex.zhiyao.ui.base.BaseNotifyBarColorActivity;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UseCapsuleActivity extends BaseNotifyBarColorActivity implements View.OnClickListener{
    @Bind(R.id.rl_top_left_click_area)
    RelativeLayout rl_top_left_click_area;
    @Bind(R.id.iv_left_button)
    ImageView iv_left_button;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.rl_top_right_click_area)
    RelativeLayout rl_top_right_click_area;
    @Bind(R.id.tv_right_button)
    TextView tv_right_button;

    @Bind(R.id.tv_top)
    TextView tv_top;
    @Bind(R.id.elv)
    ExpandableListView elv;
    @Bind(R.id.pb)
    ProgressBar pb;

    @Bind(R.id.rl_select_all)
    RelativeLayout rl_select_all;
    @Bind(R.id.iv_select_all)
    ImageView iv_select_all;
    @Bind(R.id.tv_exchange)
    TextView tv_exchange;

    /**
     * The adapter is constructed in initData; refreshView and selectAll assume it already exists.
     */
    private UseCapsuleAdapter mAdapter;

    /**
     * Holds the last successful statistic payload; it stays null until the request returns s == 1.
     */
    private GetCapsuleStatisticBean.DataBean mCapsuleStatisticBean;

    /**
     * Shared by the adapter and by the select-all logic. It is rebuilt as a new list on every
     * refreshData, so earlier selections are lost.
     */
    private ArrayList<TempUseCapsuleGroupBean> mTempList;

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_use_capsule;
    }

    @Override
    protected void obtainParam(Intent bundle) {

    }

    @Override
    protected void findView() {

    }

    @Override
    protected void initListener() {
        rl_top_left_click_area.setOnClickListener(this);
        rl_top_right_click_area.setOnClickListener(this);
        rl_select_all.setOnClickListener(this);
        tv_exchange.setOnClickListener(this);
    }

    /**
     * The adapter must be created and attached before refreshData, because refreshView calls
     * mAdapter.setData at the end of that method.
     */
    @Override
    protected void initData() {
        mAdapter = new UseCapsuleAdapter(this, this);
        elv.setAdapter(mAdapter);

        refreshData();
    }

    @Override
    protected void initView() {
        iv_left_button.setImageResource(R.drawable.arrow_left_white);
        tv_title.setText("使用胶囊");
        tv_right_button.setText("兑换规则");
    }

    /**
     * The request runs asynchronously, so the placeholder list below is built and shown before any
     * statistic result arrives.
     */
    private void refreshData() {
        getCapsuleStatistic();

        mTempList = new ArrayList<>();

        // Fills the list with placeholder groups and children
        for (int i = 0; i < 4; i++) {
            TempUseCapsuleGroupBean tempGroup = new TempUseCapsuleGroupBean();
            ArrayList<TempUseCapsuleGroupBean.TempUseCapsuleChildBean> childList = new ArrayList<>();
            for (int j = 0; j < 4; j++) {
                // The child class is a non-static inner class of the group class, so each child
                // needs an enclosing group instance. Here each child gets a fresh group that never
                // appears in mTempList, not tempGroup.
                TempUseCapsuleGroupBean ownerGroup = new TempUseCapsuleGroupBean();
                TempUseCapsuleGroupBean.TempUseCapsuleChildBean tempChild = ownerGroup.new TempUseCapsuleChildBean();
                tempChild.name = "child-" + j;
                childList.add(tempChild);
            }
            tempGroup.name = "group-" + i;
            tempGroup.childrenList = childList;
            mTempList.add(tempGroup);
        }

        refreshView();
    }

    private void refreshView() {
        mAdapter.setData(mTempList);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Only the back area and the select-all row are handled; clicks on other views reach the
     * switch and do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_top_left_click_area:
                finish();
                break;

            case R.id.rl_select_all:
                selectAll();
                break;
        }
    }

    /**
     * Works as a toggle. If every group is already marked selectedAll, all group and child flags
     * are cleared. Otherwise all of them are set, including in groups that were partly selected.
     * The icon is updated to match.
     */
    private void selectAll() {
        if (checkSelectedAll()) {
            for (int i = 0; i < mTempList.size(); i++) {
                mTempList.get(i).selectedAll = false;
                for (int j = 0; j < mTempList.get(i).childrenList.size(); j++) {
                    mTempList.get(i).childrenList.get(j).selected = false;
                }
            }
            iv_select_all.setImageResource(R.drawable.use_capsule_square_normal);
            mAdapter.notifyDataSetChanged();
        } else {
            for (int i = 0; i < mTempList.size(); i++) {
                mTempList.get(i).selectedAll = true;
                for (int j = 0; j < mTempList.get(i).childrenList.size(); j++) {
                    mTempList.get(i).childrenList.get(j).selected = true;
                }
            }
            iv_select_all.setImageResource(R.drawable.use_capsule_square_selected);
            mAdapter.notifyDataSetChanged();
        }
    }

    // True only if the list is non-empty and every group is fully selected
    private boolean checkSelectedAll() {
        boolean flag = false;
        for (int i = 0; i < mTempList.size(); i++) {
            if (mTempList.get(i).selectedAll) {
                // The flag is set only when the loop reaches the last index without breaking.
                // Example: with group flags true, true, false, true, the loop breaks at index 2
                // and returns false. With an empty list, the loop never runs and the result stays
                // false.
                if (i == mTempList.size() - 1) {
                    flag = true;
                }
            } else {
                break;
            }
        }
        return flag;
    }

    /**
     * Reads only the group flags; unlike selectAll it changes no data and does not notify the
     * adapter.
     */
    public void refreshSelectedBtnStatus() {
        if (checkSelectedAll()) {
            iv_select_all.setImageResource(R.drawable.use_capsule_square_selected);
        } else {
            iv_select_all.setImageResource(R.drawable.use_capsule_square_normal);
        }
    }

    private void getCapsuleStatistic() {
        // The request runs on the io scheduler and delivers on the main thread, so the callback
        // can write to tv_top directly.
        ApiService.createApiService().getCapsuleStatistic(3)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<GetCapsuleStatisticBean>() {
                    @Override
                    public void call(GetCapsuleStatisticBean getCapsuleStatisticBean) {
                        // Responses with any status other than 1 are ignored, leaving tv_top and
                        // mCapsuleStatisticBean unchanged.
                        if (getCapsuleStatisticBean.s != 1) {
                            return;
                        } else {
                            mCapsuleStatisticBean = getCapsuleStatisticBean.data;
                            // Integer division rounds down; for example, capsuleNum 7 gives 3.
                            int trueCapsuleNum = mCapsuleStatisticBean.capsuleNum / 2;
                            tv_top.setText(String.format(getString(R.string.use_capsule_top), mCapsuleStatisticBean.capsuleNum, trueCapsuleNum));
                        }
                    }
                }, new Action1<Throwable>() {
                    // Errors are swallowed, so a failed request leaves the screen as it was.
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * These are non-static inner classes, so a group needs an activity instance and a child needs
     * a group instance.
     */
    public class TempUseCapsuleGroupBean{
        public String name;
        /**
         * Read by checkSelectedAll and set by selectAll; only selectAll keeps it consistent with
         * the children's selected flags.
         */
        public boolean selectedAll;
        public ArrayList<TempUseCapsuleChildBean> childrenList;

        public class TempUseCapsuleChildBean{
            public String name;
            public boolean selected;
        }
    }

}
