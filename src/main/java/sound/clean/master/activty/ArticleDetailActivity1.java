/*
 * Shows an ArticleModel1 from the intent extra "model" as a static page: its name becomes the
 * title, its url field is set as the body text, its img is loaded into the ImageView by Glide, and
 * a banner ad fills bannerView.
 */
package sound.clean.master.activty;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import sound.clean.master.R;
import sound.clean.master.ad.AdActivity;
import sound.clean.master.entity.ArticleModel1;

public class ArticleDetailActivity1 extends AdActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;

    @BindView(R.id.img)
    ImageView img;

    @BindView(R.id.content)
    TextView content;

    @BindView(R.id.bannerView)
    ViewGroup bannerView;

    private void onBackClick(View v) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tab2_ui;
    }

    @Override
    protected void init() {
        // A missing extra leaves source null and the next line throws; a different type throws on
        // the cast.
        ArticleModel1 source = (ArticleModel1) getIntent().getSerializableExtra("model");
        topbar.setTitle(source.name);
        content.setText(source.url);
        Glide.with(this).load(source.img).into(img);
        topbar.addLeftImageButton(R.mipmap.back_white_icon, R.id.topbar_right_btn).setOnClickListener(v -> onBackClick(v));
        showAds(bannerView);
    }
}
