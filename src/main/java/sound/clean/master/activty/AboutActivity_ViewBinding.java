package sound.clean.master.activty;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.b.c;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import sound.clean.master.R;

public class AboutActivity_ViewBinding implements Unbinder {
    public AboutActivity_ViewBinding(AboutActivity target, View source) {
        target.topBar = c.c(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.version = c.c(source, R.id.version, "field 'version'", TextView.class);
    }
}
