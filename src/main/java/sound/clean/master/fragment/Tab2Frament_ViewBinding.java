/*
 * Binds the decibel screen's title bar, start button and three value labels to Tab2Frament fields,
 * and throws at bind time if any ID is missing from the layout. Start button taps go through a
 * debouncing listener to OnClick. OnClick takes no view, so the tapped view is not passed on.
 */
package sound.clean.master.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import sound.clean.master.R;

public class Tab2Frament_ViewBinding implements Unbinder {
  public Tab2Frament_ViewBinding(final Tab2Frament target, View source) {
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.startBtn, "field 'startBtn' and method 'OnClick'");
    target.startBtn = Utils.castView(view, R.id.startBtn, "field 'startBtn'", TextView.class);
    // The debouncing listener ignores a tap that arrives right after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick();
      }
    });
    target.averageVoice = Utils.findRequiredViewAsType(source, R.id.averageVoice, "field 'averageVoice'", TextView.class);
    target.minVoice = Utils.findRequiredViewAsType(source, R.id.minVoice, "field 'minVoice'", TextView.class);
    target.maxVoice = Utils.findRequiredViewAsType(source, R.id.maxVoice, "field 'maxVoice'", TextView.class);

  }

  @Override
  public void unbind() {
  }
}
