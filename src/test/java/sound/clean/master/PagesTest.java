/*
 * Robolectric tests of the secondary screens. The settings tab's rows and the consent dialog's
 * links must each open the right activity, with a type extra choosing the PrivacyActivity page.
 * FeedbackActivity and AboutActivity must show their titles and close from the top bar.
 * PrivacyActivity must load a bundled HTML page chosen by type, then pass the app name to the
 * page's script once loading ends.
 */
package sound.clean.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import sound.clean.master.activty.AboutActivity;
import sound.clean.master.activty.FeedbackActivity;
import sound.clean.master.activty.PrivacyActivity;
import sound.clean.master.activty.StartActivity;
import sound.clean.master.ad.AdConfig;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    private static String opened(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        String name = intent.getComponent().getShortClassName();
        // Describes the next started activity by its short class name, plus its type extra when it
        // has one, e.g. ".activty.PrivacyActivity 1". The −1 default is never used because
        // hasExtra is checked first.
        return intent.hasExtra("type") ? name + " " + intent.getIntExtra("type", -1) : name;
    }

    @Test
    public void settingsRowsAndConsentLinksOpenTheirScreens() {
        TestSupport.resetAdConfig();
        AdConfig.adsRemoved = true;
        ActivityController<MainActivity> controller = TestSupport.startMain();
        MainActivity main = controller.get();
        // Tab index 3 is the settings page that holds these rows.
        TestSupport.showTab(main, 3);
        List<String> opened = new ArrayList<>();
        // Each row is read right after its click, since getNextStartedActivity hands back started
        // intents one at a time.
        for (int row : new int[]{R.id.feedback, R.id.policy, R.id.layoutPrivacy, R.id.layoutAbout}) {
            TestSupport.click(main.findViewById(row));
            opened.add(opened(main));
        }
        assertEquals(Arrays.asList(".activty.FeedbackActivity", ".activty.PrivacyActivity 1",
                ".activty.PrivacyActivity 0", ".activty.AboutActivity"), opened);
        controller.destroy();

        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        TextView message = (TextView) TestSupport.findByText(dialog.getWindow().getDecorView(), "《用户协议》");
        opened.clear();
        Spanned text = (Spanned) message.getText();
        for (ClickableSpan link : text.getSpans(0, text.length(), ClickableSpan.class)) {
            // Calls each link's onClick directly instead of simulating a touch on the text.
            link.onClick(message);
            opened.add(opened(start));
        }
        assertEquals(Arrays.asList(".activty.PrivacyActivity 1", ".activty.PrivacyActivity 0"), opened);
    }

    @Test
    public void feedbackSubmitTipsClearsAndClosesAndBackButtonsClose() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        assertEquals("建议反馈", TestSupport.title(feedback));
        EditText content = feedback.findViewById(R.id.etContent);
        content.setText("声音更大一些");
        TestSupport.click(feedback.findViewById(R.id.btnSubmit));
        assertNotNull(TestSupport.findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "提交成功"));
        // Submitting shows a success tip, empties the field and finishes the screen, all in one
        // click.
        assertEquals("", content.getText().toString());
        assertTrue(feedback.isFinishing());

        for (Class<? extends Activity> screen : Arrays.asList(FeedbackActivity.class, AboutActivity.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            // Both screens close from the top bar's right button.
            TestSupport.click(activity.findViewById(R.id.topbar_right_btn));
            assertTrue(screen.getName(), activity.isFinishing());
        }
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("关于我们", TestSupport.title(about));
        assertEquals("V1.1", ((TextView) about.findViewById(R.id.version)).getText().toString());
    }

    @Test
    public void privacyPageFollowsTypeAndGetsNames() {
        // Each row holds the type extra, the expected title and the asset file, checked for types
        // 0, 2 and 1 in turn.
        String[][] pages = {{"0", "隐私政策", "privacy_policy.html"}, {"2", "购买须知", "vip.html"},
                {"1", "用户协议", "user_agreement.html"}};
        for (String[] page : pages) {
            Intent intent = new Intent().putExtra("type", Integer.parseInt(page[0]));
            PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
            assertEquals(page[1], TestSupport.title(privacy));
            WebView web = privacy.findViewById(R.id.webView);
            assertEquals("file:///android_asset/" + page[2], shadowOf(web).getLastLoadedUrl());
            // onPageFinished is called by hand because Robolectric's WebView loads no page. On
            // that call the activity must run textModify with the app name.
            shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
            assertEquals("textModify('" + privacy.getString(R.string.app_name) + "')", shadowOf(web).getLastEvaluatedJavascript());
        }
    }
}
