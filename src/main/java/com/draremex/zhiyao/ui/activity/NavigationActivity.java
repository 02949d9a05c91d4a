/*
 * Runs a three-page guide. initView creates three NavigationFrontFragment pages numbered 1 to 3,
 * attaches them through NavigationAdapter and adds one indicator dot per page to ll_point_group.
 * onPageSelected, registered in initListener, moves the selected look to the dot of the current
 * page. inApp leaves the guide for exam-direction selection or the home screen. Back presses exit
 * the process only when CommonUtils.exit allows it.
 */
package com.draremex.zhiyao.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.draremex.zhiyao.R;
import com.draremex.zhiyao.ui.base.BaseNotifyBarColorActivity;
import com.draremex.zhiyao.ui.fragment.NavigationFrontFragment;
import com.draremex.zhiyao.utils.CommonUtils;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;

public class NavigationActivity extends BaseNotifyBarColorActivity implements ViewPager.OnPageChangeListener {

    @Bind(R.id.rl_navigation_bg)
    RelativeLayout rl_navigation_bg;

    @Bind(R.id.vp_navigation)
    ViewPager vp_navigation;

    @Bind(R.id.ll_point_group)
    LinearLayout ll_point_group;


    private NavigationFrontFragment oneFragment,twoFragment,threeFragment;

    /**
     * Holds the three pages in order. Both the adapter and the dot loop take their counts from it.
     */
    ArrayList<NavigationFrontFragment> fragmentList;

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_navigation;
    }

    @Override
    protected void obtainParam(Intent intent) {
    }

    @Override
    protected void findView() {

    }

    @Override
    protected void initListener() {
        vp_navigation.setOnPageChangeListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        fragmentList = new ArrayList<>();
        oneFragment = NavigationFrontFragment.newInstance(1);
        twoFragment = NavigationFrontFragment.newInstance(2);
        threeFragment = NavigationFrontFragment.newInstance(3);
        fragmentList.add(oneFragment);
        fragmentList.add(twoFragment);
        fragmentList.add(threeFragment);
        vp_navigation.setAdapter(new NavigationAdapter(getSupportFragmentManager()));
        // Each dot's index matches its page's index, which onPageSelected depends on. Dot 0 starts
        // selected because the ViewPager opens on page 0.
        for (int i = 0;i<fragmentList.size();i++) {
            ImageView imageView = new ImageView(NavigationActivity.this);
            if (i == 0) {
                imageView.setBackgroundResource(R.drawable.point_select);
            } else {
                imageView.setBackgroundResource(R.drawable.point_normal);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins in LayoutParams are in pixels, so the 30 pixel gap between dots does not
            // scale with screen density.
            layoutParams.leftMargin = 30;
            ll_point_group.addView(imageView, layoutParams);
        }

    }


    
    class NavigationAdapter extends FragmentStatePagerAdapter {

        NavigationAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Resets every dot to normal and then marks the dot at position. For example, swiping to
     * position 2 highlights the third dot. This relies on there being one dot per page.
     */
    @Override
    public void onPageSelected(int position) {
        int count = ll_point_group.getChildCount();
        for (int i =0;i<count;i++) {
            ll_point_group.getChildAt(i).setBackgroundResource(R.drawable.point_normal);
        }
        ll_point_group.getChildAt(position).setBackgroundResource(R.drawable.point_select);
    }



    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * An exam direction of 0 sends the user to SelectExamDirectionActivity with
     * SELECT_DIRECTION_TYPE set to 1; any other value goes straight to HomeActivity. finish
     * removes the guide so back does not return to it.
     */
    public void inApp() {
            if (spUtil.getExamDirection() == 0) {
                Intent intent = new Intent(NavigationActivity.this, SelectExamDirectionActivity.class);
                intent.putExtra("SELECT_DIRECTION_TYPE", 1);
                startActivity(intent);
            } else {
                startActivity(new Intent(NavigationActivity.this, HomeActivity.class));
            }
            finish();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so a back press does nothing unless
        // CommonUtils.exit returns true. In that case analytics is told the process is ending, the
        // activity finishes and System.exit(0) stops the process.
        if (CommonUtils.exit(this)) {
            MobclickAgent.onKillProcess(this);
            finish();
            System.exit(0);
        }
    }

    @Override public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        ZhugeSDK.getInstance().init(getApplicationContext());
    }

    @Override public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
