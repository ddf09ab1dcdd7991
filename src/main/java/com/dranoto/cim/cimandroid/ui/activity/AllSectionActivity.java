/*
 * Shows one swipeable page per article menu stored in the local database, with a tab strip tied to
 * the pager, a back button and a search button. onCreate inflates the layout and binds the views
 * through ButterKnife before initView builds the pager, so initView depends on the bound fields
 * already being set. Each page is a SectionFragment created from the menu's title, while the tab
 * label shows either that title or its English form, chosen by a stored language flag. The
 * page-change callbacks are registered but have empty bodies.
 */
package com.dranoto.cim.cimandroid.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dranoto.cim.cimandroid.R;
import com.dranoto.cim.cimandroid.adapters.AllSectionFragmentAdapter;
import com.dranoto.cim.cimandroid.model.ArticleMenu;
import com.dranoto.cim.cimandroid.ui.fragment.SectionFragment;
import com.dranoto.cim.cimandroid.utils.DataBaseUtil;
import com.dranoto.cim.cimandroid.utils.ShareUtil;

import java.util.ArrayList;
import java.util.List;

public class AllSectionActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.section_tab)
    TabLayout mTab;

    @BindView(R.id.section_viewpager)
    ViewPager mViewpager;

    @BindView(R.id.section_back)
    TextView mBack;

    @BindView(R.id.fragment_homepage_search)
    ImageView mSearch;
    private AllSectionFragmentAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_section);
        ButterKnife.bind(this);
        initView();
    }

    private void initView(){
        Intent intent=getIntent();
        // The launching Intent picks the starting page; without a position extra, page 0 is shown.
        int position=intent.getIntExtra("position",0);
        mViewpager.setOnPageChangeListener(this);

        List<Fragment> datas=new ArrayList<>();
        List<String> title=new ArrayList<>();
        // Fragments and titles are filled in the same loop, so index i in each list refers to the
        // same menu. An empty query gives a pager with no pages.
        List<ArticleMenu> articleMenus = new DataBaseUtil().QueryArticleMenuRes();
        Boolean isChinese= ShareUtil.getBooleanData("isChinese","languageSelector");
        for (int i=0;i<articleMenus.size();i++){
            // Every fragment is created from getTitle whatever the language; only the tab label
            // below follows the flag.
            datas.add(SectionFragment.newInstance(articleMenus.get(i).getTitle()));
            if(isChinese){
                title.add(articleMenus.get(i).getTitle());
            }else{
                title.add(articleMenus.get(i).getTitleEn());
            }

        }
        adapter=new AllSectionFragmentAdapter(getSupportFragmentManager(),datas,title);
        mViewpager.setAdapter(adapter);
        // This comes after setAdapter because the pager has no pages to select before then;
        // ViewPager clamps an out-of-range position to the valid pages.
        mViewpager.setCurrentItem(position);
        mViewpager.setOffscreenPageLimit(0);
        // The tabs are created from the pager's adapter, so this runs last, once the adapter is in
        // place.
        mTab.setupWithViewPager(mViewpager);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @OnClick({R.id.fragment_homepage_search,R.id.section_back})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.fragment_homepage_search:
                Intent intent=new Intent(this, SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.section_back:
                finish();
                break;
        }

    }
}
