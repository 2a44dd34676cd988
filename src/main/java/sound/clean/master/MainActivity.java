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
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import h.c.a.o.e_2;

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

/**
 * Main screen with four tabs over a pager, plus a banner and a full-screen video ad unless ads are
 * removed.
 */
public class MainActivity extends AdActivity {

    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    @BindView(R.id.pager)
    QMUIViewPager viewPager;
    @BindView(R.id.tabs)
    QMUITabSegment tabSegment;

    private ArrayList<BaseFragment> fragments;
    /**
     * Keys are page positions as strings; a position is added the first time that page is
     * selected.
     */
    private Map<String, Boolean> visitedPages = new HashMap<String, Boolean>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void init() {
        // Fade animation for the transition into this screen.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        initTabSegment();
        initViewPager();
        initAd();
    }

    private void initViewPager(){
        // Fragment order must match the tab order in initTabSegment: index 0 is home and index 3
        // is settings.
        fragments = new ArrayList<>();
        fragments.add(new HomeFrament());
        fragments.add(new Tab2Frament());
        fragments.add(new Tab3Frament());
        fragments.add(new SettingFragment());

        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
        // Swiping is off, so pages change only through the tabs.
        viewPager.setSwipeable(false);

        viewPager.c(new ViewPager.j_2() {
            @Override
            public void a(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void b(int state) {

            }

            @Override
            public void c(int position) {
                // Only the first selection of a position is stored, and the value is always true.
                if (!visitedPages.containsKey(String.valueOf(position))) {
                    visitedPages.put(String.valueOf(position), true);
                }
            }
        });

        tabSegment.M(viewPager, false);
    }

    private void initTabSegment(){
        // One builder is reused for all four tabs, so each block below sets icons and title again
        // before taking the next tab.
        com.qmuiteam.qmui.widget.tab.c builder = tabSegment.G();
        builder.j(null, Typeface.DEFAULT_BOLD);

        builder.g(1.0f);
        builder.i(e_2.k(this, 13), e_2.k(this, 13));
        builder.b(false);

        //tab1
        builder.e(ContextCompat.getDrawable(this, R.mipmap.tab1_nor)); //设置默认图标
        builder.f(ContextCompat.getDrawable(this, R.mipmap.tab1_sel)); //设置选中图标
        builder.h("扬声器清理"); //设置标题
        builder.b(false);
        builder.k(false);
        com.qmuiteam.qmui.widget.tab.a tab1 = builder.a(this);

        //tab2
        builder.e(ContextCompat.getDrawable(this, R.mipmap.tab2_nor)); //设置默认图标
        builder.f(ContextCompat.getDrawable(this, R.mipmap.tab2_sel)); //设置选中图标
        builder.h("测分贝"); //设置标题
        builder.b(false);
        builder.k(false);
        com.qmuiteam.qmui.widget.tab.a tab2 = builder.a(this);

        //tab3
        builder.e(ContextCompat.getDrawable(this, R.mipmap.tab3_nor)); //设置默认图标
        builder.f(ContextCompat.getDrawable(this, R.mipmap.tab3_sel)); //设置选中图标
        builder.h("测网速"); //设置标题
        builder.b(false);
        builder.k(false);
        com.qmuiteam.qmui.widget.tab.a tab3 = builder.a(this);

        //tab4
        builder.e(ContextCompat.getDrawable(this, R.mipmap.tab5_nor)); //设置默认图标
        builder.f(ContextCompat.getDrawable(this, R.mipmap.tab5_sel)); //设置选中图标
        builder.h("我的"); //设置标题
        builder.b(false);
        builder.k(false);
        com.qmuiteam.qmui.widget.tab.a tab4 = builder.a(this);


        // Tabs are added in the same order as the fragments, so each tab index equals its page
        // index.
        tabSegment.o(tab1);
        tabSegment.o(tab2);
        tabSegment.o(tab3);
        tabSegment.o(tab4);
        tabSegment.A();
    }

    private void initAd() {
        // With ads removed, neither the video preload nor the banner runs.
        if (AdConfig.adsRemoved) {
            return;
        }

        AdManager mgr = AdManager.getInstance();
        mgr.withActivity(this);
        mgr.loadFullScreenVideo(false);
        showAds(bannerView);
    }

    /**
     * Returns the activity's own fragment instances rather than new ones; the count follows the
     * list size.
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
