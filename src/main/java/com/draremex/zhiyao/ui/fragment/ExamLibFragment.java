/*
 * Shows the exam library as four swipeable subject tabs, chosen by the stored exam direction, plus
 * a capsule icon that opens MyCapsuleActivity for a logged-in user. afterCreate picks the tab
 * names and subject IDs, builds the pager and tab strip, then wires the icon. refreshData,
 * refreshView and the page-change callbacks have empty bodies.
 */
package com.draremex.zhiyao.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.draremex.zhiyao.R;
import com.draremex.zhiyao.common.Common;
import com.draremex.zhiyao.ui.activity.LoginActivity;
import com.draremex.zhiyao.ui.activity.MyCapsuleActivity;
import com.draremex.zhiyao.ui.base.BaseFragment;
import com.draremex.zhiyao.utils.AnalyzeUtils;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.util.ArrayList;

public class ExamLibFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    @Bind(R.id.pager_tab_indicator)
    public SmartTabLayout pager_tab_indicator;
    @Bind(R.id.view_pager)
    public ViewPager view_pager;
    @Bind(R.id.iv_capsule)
    public ImageView iv_capsule;
    private FragmentPagerItemAdapter pagerAdapter;

    private int selectedDirection;
    private String[] mTabNames;
    private ArrayList<Integer> subjectIdList;

    @Override
    protected int getContentView() {
        return R.layout.fragment_exam_lib;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initData();
        initView();
        initListener();
        refreshData();
        refreshView();
    }

    private void initData() {
        // A direction of 1 selects Common.westernMedicineSubjectName and its ID list, and 2
        // selects the chineseMedicine pair. Any other value leaves both null, so initView logs an
        // error and sets no adapter.
        selectedDirection = spUtils.getExamDirection();
        if (selectedDirection == 1) {
            mTabNames = Common.westernMedicineSubjectName;
            subjectIdList = Common.westernMedicineSubjectID;
        } else if (selectedDirection == 2) {
            mTabNames = Common.chineseMedicineSubjectName;
            subjectIdList = Common.chineseMedicineSubjectID;
        }
    }

    private void initView() {
        // Only the ID list is checked, yet four tabs are built from mTabNames, which therefore
        // needs at least four entries or the indexing throws. Each tab is an ExamSingleFragment
        // that receives its index, 0 to 3, as the fragment_position argument.
        if (subjectIdList != null && subjectIdList.size() > 0) {
            Bundle fragmentBundle0 = new Bundle();
            fragmentBundle0.putInt("fragment_position", 0);
            Bundle fragmentBundle1 = new Bundle();
            fragmentBundle1.putInt("fragment_position", 1);
            Bundle fragmentBundle2 = new Bundle();
            fragmentBundle2.putInt("fragment_position", 2);
            Bundle fragmentBundle3 = new Bundle();
            fragmentBundle3.putInt("fragment_position", 3);
            // Uses this fragment's child fragment manager, so the tab fragments follow this
            // fragment's view lifecycle.
            pagerAdapter = new FragmentPagerItemAdapter(getChildFragmentManager(),
                    FragmentPagerItems.with(getActivity())
                            .add(mTabNames[0], ExamSingleFragment.class, fragmentBundle0)
                            .add(mTabNames[1], ExamSingleFragment.class, fragmentBundle1)
                            .add(mTabNames[2], ExamSingleFragment.class, fragmentBundle2)
                            .add(mTabNames[3], ExamSingleFragment.class, fragmentBundle3)
                            .create());
            view_pager.setAdapter(pagerAdapter);
            pager_tab_indicator.setViewPager(view_pager);
            // The tab strip forwards page changes to this fragment's listener methods, whose
            // bodies are empty.
            pager_tab_indicator.setOnPageChangeListener(this);
        } else {
            Log.e("TAG", "这里可能发生无数据异常");
        }
    }

    private void initListener() {
        iv_capsule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyzeUtils.event("题库精练-胶囊icon", "题库精练-胶囊icon", "题库精练-胶囊icon");
                // toLogin returns true when it has opened the login screen, so MyCapsuleActivity
                // opens only when a user is stored.
                if (toLogin()){ }else {
                    Intent intent = new Intent(getActivity(), MyCapsuleActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    private void refreshData() {

    }

    private void refreshView() {

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int i) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    /* 未登录，则去登录页面 */
    private boolean toLogin() {
        // True means no stored user was found and LoginActivity was started. False means a user
        // exists and nothing was started.
        boolean isLogin;
        if (spUtils.getUser() == null) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
            isLogin = true;
        } else {
            isLogin = false;
        }
        return isLogin;
    }
}
