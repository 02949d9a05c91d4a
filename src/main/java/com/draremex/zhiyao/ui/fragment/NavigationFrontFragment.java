/*
 * Shows one page of the introductory navigation pager. pageIndex, read from the arguments that
 * newInstance builds, selects the background image, the caption image and which of the three
 * indicator leaves is highlighted. Only page 3 shows the enter button, which hands control to the
 * hosting NavigationActivity and logs an event.
 */
package com.draremex.zhiyao.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.draremex.zhiyao.R;
import com.draremex.zhiyao.ui.activity.NavigationActivity;
import com.draremex.zhiyao.ui.base.BaseFragment;
import com.draremex.zhiyao.utils.AnalyzeUtils;

import java.util.ArrayList;

public class NavigationFrontFragment extends BaseFragment {

    @Bind(R.id.iv_top)
    ImageView iv_top;
    @Bind(R.id.iv_text)
    ImageView iv_text;
    @Bind(R.id.iv_navigation_in)
    ImageView iv_navigation_in;
    @Bind(R.id.iv_index1)
    ImageView iv_index1;
    @Bind(R.id.iv_index2)
    ImageView iv_index2;
    @Bind(R.id.iv_index3)
    ImageView iv_index3;

    /**
     * Indicator views in page order, so index 0 is the first page's leaf; switchLeaf relies on
     * this order.
     */
    ArrayList<ImageView> leafList;

    private int pageIndex;

    @Override
    protected int getContentView() {
        return R.layout.fragment_navigation_front;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Defaults to 1 when the argument is absent, so a fragment created without newInstance
        // shows the first page.
        pageIndex = getArguments().getInt("PAGE_INDEX", 1);
        initView();

        startAnimation();
    }

    /**
     * Keeps the page number in the arguments, which Android restores when it recreates the
     * fragment.
     */
    public static NavigationFrontFragment newInstance(int pageIndex) {
        Bundle args = new Bundle();
        args.putInt("PAGE_INDEX", pageIndex);
        NavigationFrontFragment fragment = new NavigationFrontFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initView() {
        leafList = new ArrayList<>();
        leafList.add(iv_index1);
        leafList.add(iv_index2);
        leafList.add(iv_index3);

        // A page value outside 1 to 3 matches no case, leaving the images as the layout defines
        // them and no leaf selected.
        switch (pageIndex){
            case 1:
                iv_top.setImageResource(R.drawable.navigation_bg_1);
                iv_text.setImageResource(R.drawable.navigation_str_1);
                switchLeaf(0);
                break;
            case 2:
                iv_top.setImageResource(R.drawable.navigation_bg_2);
                iv_text.setImageResource(R.drawable.navigation_str_2);
                switchLeaf(1);
                break;
            case 3:
                iv_top.setImageResource(R.drawable.navigation_bg_3);
                iv_text.setImageResource(R.drawable.navigation_str_3);
                switchLeaf(2);

                iv_navigation_in.setVisibility(View.VISIBLE);
                iv_navigation_in.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((NavigationActivity)getActivity()).inApp();
                        AnalyzeUtils.event("导航页-立即体验", "导航页-立即体验", "导航页-立即体验");
                    }
                });
                break;
        }
    }

    public void startAnimation(){
    }

    /**
     * Marks the leaf at index as selected and every other leaf as normal; an index outside 0 to 2
     * leaves all three normal.
     */
    private void switchLeaf(int index){
        for (int i = 0; i < leafList.size(); i++) {
            if (i == index){
                leafList.get(i).setImageResource(R.drawable.leaf_selected);
            }else {
                leafList.get(i).setImageResource(R.drawable.leaf_normal);
            }
        }
    }

}
