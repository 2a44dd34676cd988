/*
 * Home screen with four tabs over four fragments and a banner ad. init builds the tab segment
 * first, then the pager and its adapter, then links them, so the tabs already exist when the
 * segment is attached. Tab index n and fragment index n must stay in the same order because the
 * link matches them by position. Swiping is disabled, so pages change only through the tab bar,
 * and ads load last unless AdConfig.adsRemoved is set.
 */
package sound.clean.master;

import android.graphics.Typeface;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sound.clean.master.ad.AdActivity;
import sound.clean.master.ad.AdConfig;
import sound.clean.master.ad.AdManager;
import sound.clean.master.base.BaseFragment;
import sound.clean.master.fragment.HomeFrament;
import sound.clean.master.fragment.SettingFragment;
import sound.clean.master.fragment.Tab2Frament;
import sound.clean.master.fragment.Tab3Frament;

public class MainActivity extends AdActivity {

    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    @BindView(R.id.pager)
    QMUIViewPager viewPager;
    @BindView(R.id.tabs)
    QMUITabSegment tabSegment;

    private ArrayList<BaseFragment> fragments;
    /**
     * Keys are page positions as strings, for example "2" after the third page is first selected;
     * values are always true.
     */
    private Map<String, Boolean> visitedPages = new HashMap<String, Boolean>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void init() {
        // A cross-fade replaces the default window animation for entering this screen.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        initTabSegment();
        initViewPager();
        initAd();
    }

    private void initViewPager(){
        // The list is created on every call and handed to the adapter, which keeps this same list,
        // so adding or reordering here changes the pages directly.
        fragments = new ArrayList<>();
        fragments.add(new HomeFrament());
        fragments.add(new Tab2Frament());
        fragments.add(new Tab3Frament());
        fragments.add(new SettingFragment());

        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
        viewPager.setSwipeable(false);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // A repeated selection of the same page leaves the existing entry untouched.
                if (!visitedPages.containsKey(String.valueOf(position))) {
                    visitedPages.put(String.valueOf(position), true);
                }
            }
        });

        // false keeps the four hand-built tabs instead of taking titles from the adapter, which
        // supplies none.
        tabSegment.setupWithViewPager(viewPager, false);
    }

    private void initTabSegment(){
        // One builder makes all four tabs and its settings carry over between builds, so each tab
        // block sets its own drawables and text before build.
        QMUITabBuilder builder = tabSegment.tabBuilder();
        builder.setTypeface(null, Typeface.DEFAULT_BOLD);

        builder.setSelectedIconScale(1.0f);
        // The same size for normal and selected text, 13sp converted to pixels for this display,
        // so selecting a tab does not resize its label.
        builder.setTextSize(QMUIDisplayHelper.sp2px(this, 13), QMUIDisplayHelper.sp2px(this, 13));
        builder.setDynamicChangeIconColor(false);

        //tab1
        builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_nor)); //设置默认图标
        builder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_sel)); //设置选中图标
        builder.setText("扬声器清理"); //设置标题
        builder.setDynamicChangeIconColor(false);
        builder.skinChangeWithTintColor(false);
        QMUITab tab1 = builder.build(this);

        //tab2
        builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab2_nor)); //设置默认图标
        builder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab2_sel)); //设置选中图标
        builder.setText("测分贝"); //设置标题
        builder.setDynamicChangeIconColor(false);
        builder.skinChangeWithTintColor(false);
        QMUITab tab2 = builder.build(this);

        //tab3
        builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab3_nor)); //设置默认图标
        builder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab3_sel)); //设置选中图标
        builder.setText("测网速"); //设置标题
        builder.setDynamicChangeIconColor(false);
        builder.skinChangeWithTintColor(false);
        QMUITab tab3 = builder.build(this);

        //tab4
        builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab5_nor)); //设置默认图标
        builder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab5_sel)); //设置选中图标
        builder.setText("我的"); //设置标题
        builder.setDynamicChangeIconColor(false);
        builder.skinChangeWithTintColor(false);
        QMUITab tab4 = builder.build(this);


        tabSegment.addTab(tab1);
        tabSegment.addTab(tab2);
        tabSegment.addTab(tab3);
        tabSegment.addTab(tab4);
        // Refreshes the segment after the adds so the new tabs are laid out and drawn.
        tabSegment.notifyDataChanged();
    }

    private void initAd() {
        if (AdConfig.adsRemoved) {
            return;
        }

        // The shared AdManager is bound to this activity before loading, then the banner is placed
        // into bannerView.
        AdManager mgr = AdManager.getInstance();
        mgr.withActivity(this);
        mgr.loadFullScreenVideo(false);
        showAds(bannerView);
    }

    /**
     * Serves the pre-built fragment instances by position; getItem returns the same object each
     * time rather than creating a new fragment.
     */
    private class FragmentAdapter extends FragmentPagerAdapter {
        private List<BaseFragment> fragments;

        public FragmentAdapter(FragmentManager fm, List<BaseFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
