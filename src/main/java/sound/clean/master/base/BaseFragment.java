/*
 * Inflates the subclass's layout without attaching it to the container, binds the views to this
 * fragment, then calls initView() so it sees bound views. Tips go through the host activity, which
 * must be a BaseActivity or the cast fails.
 */
package sound.clean.master.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * Base of the main screen's pages: inflates the layout, binds its views, then runs initView().
 */
public abstract class BaseFragment extends Fragment {

    protected abstract int getLayoutId();

    protected abstract void initView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    protected void showErrorTip(View view, String msg) {
        ((BaseActivity) requireActivity()).showErrorTip(view, msg);
    }
}
