/*
 * Settings screen with four clickable rows, for feedback, policy, privacy and about, and all four
 * go to viewClick.
 */
package sound.clean.master.fragment;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import sound.clean.master.R;
import sound.clean.master.activty.AboutActivity;
import sound.clean.master.activty.FeedbackActivity;
import sound.clean.master.activty.PrivacyActivity;
import sound.clean.master.base.BaseFragment;

public class SettingFragment extends BaseFragment {


    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_ui;
    }

    @Override
    protected void initView() {
        topBar.setTitle("我的");

    }

    @OnClick
    public void viewClick(View view) {
        // Stays null for the two PrivacyActivity rows, which start their screen themselves with 1
        // for policy and 0 for privacy. Only the feedback and about rows build an Intent, which is
        // started once after the switch. A view ID outside the four cases does nothing.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.feedback:
                intent = new Intent(getActivity(), FeedbackActivity.class);
                break;
            case R.id.policy:
                PrivacyActivity.start(getContext(), 1);
                break;
            case R.id.layoutPrivacy:
                PrivacyActivity.start(getContext(), 0);
                break;
            case R.id.layoutAbout:
                intent = new Intent(getActivity(), AboutActivity.class);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }
}
