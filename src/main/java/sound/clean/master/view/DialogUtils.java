/*
 * Builds the first-run consent dialog: a message with two tappable links, each opening
 * PrivacyActivity with its own type, plus agree and disagree buttons that report through
 * DialogCallback. The "agreed" flag in the "privacy" preferences gates it. Once that flag is set,
 * the caller gets false back and no callback fires.
 */
package sound.clean.master.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import sound.clean.master.R;
import sound.clean.master.activty.PrivacyActivity;

public class DialogUtils {

    public interface DialogCallback {
        void onConfirm();

        void onCancel();
    }

    /**
     * Shows the privacy consent dialog unless the user has agreed before. Agreeing is remembered.
     * Returns whether the dialog was shown.
     */
    public static boolean showPrivacyDialog(Activity activity, DialogCallback callback) {
        SharedPreferences prefs = activity.getSharedPreferences("privacy", Context.MODE_PRIVATE);
        if (prefs.getBoolean("agreed", false)) {
            return false;
        }
        SpannableStringBuilder text = new SpannableStringBuilder("欢迎使用" + activity.getString(R.string.app_name)
                + "！请您仔细阅读");
        // Type 1 opens the user agreement and type 0 the privacy policy, the same types
        // PrivacyActivity uses to choose its page.
        appendLink(text, activity, "《用户协议》", 1);
        text.append("和");
        appendLink(text, activity, "《隐私政策》", 0);
        text.append("，点击“同意”即表示您已阅读并同意全部条款。");
        TextView message = new TextView(activity);
        message.setPadding(60, 40, 60, 0);
        message.setText(text);
        // Without LinkMovementMethod the ClickableSpans get no taps.
        message.setMovementMethod(LinkMovementMethod.getInstance());

        // The dialog cannot be cancelled, so back or an outside tap cannot close it without a
        // choice. Only the positive button stores agreement, so declining brings the dialog back
        // next time.
        new AlertDialog.Builder(activity).setTitle("用户协议和隐私政策").setView(message).setCancelable(false)
                .setPositiveButton("同意", (dialog, which) -> {
                    prefs.edit().putBoolean("agreed", true).apply();
                    callback.onConfirm();
                })
                .setNegativeButton("不同意", (dialog, which) -> callback.onCancel())
                .show();
        return true;
    }

    private static void appendLink(SpannableStringBuilder text, Activity activity, String label, int type) {
        // The span covers exactly the appended label: with start 10 and a six-character label, it
        // spans 10 to 16. EXCLUSIVE_EXCLUSIVE keeps text appended later out of the link.
        int start = text.length();
        text.append(label);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PrivacyActivity.start(activity, type);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
