/*
 * Checks the 我 tab, the settings and about screens, feedback, and the app update offered when
 * HomeActivity launches. The @Before resets the FeedbackAPI statics the tests later read, stores
 * an exam direction, marks Home as already seen and mounts external storage, where the update
 * writes its package. Update tests wait in nextDialog() until the download's progress dialog has
 * given way to another dialog. Only then do they check the package file on disk and whether an
 * installer was started.
 */
package com.draremex.zhiyao;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.draremex.zhiyao.ui.activity.AboutActivity;
import com.draremex.zhiyao.ui.activity.CacheSettingActivity;
import com.draremex.zhiyao.ui.activity.HomeActivity;
import com.draremex.zhiyao.ui.activity.LoginActivity;
import com.draremex.zhiyao.ui.activity.ModifyPasswordActivity;
import com.draremex.zhiyao.ui.activity.SelectExamDirectionActivity;
import com.draremex.zhiyao.ui.activity.SettingActivity;
import com.draremex.zhiyao.ui.activity.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 我 tab, settings, about, feedback and the app update. */
public class SettingsTest extends AppTest {

    @Before
    public void clearFeedback() {
        // These fields are static and are set by the feedback row. Each test must start with them
        // blank to tell what its own tap handed over.
        FeedbackAPI.appExtInfo = null;
        FeedbackAPI.customContact = null;
        FeedbackAPI.feedbackOpened = false;
        sp().setExamDirection(1);
        sp().setFirstInHome(false);
        // Storage is mounted and its directory created, so the download target from apk() has a
        // place to be written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Environment.getExternalStorageDirectory().mkdirs();
    }

    private static void tap(Activity screen, int id) {
        // Searches the whole window by id and clicks the result.
        click(shown(screen.getWindow().getDecorView(), id));
    }

    private static String opened() {
        // Gives null when nothing was started, so tests can assert that a tap opened no screen.
        Intent intent = nextStarted();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static int image(Activity screen, int id) {
        // Returns the resource id the image's drawable was made from, for comparison with an
        // R.drawable id.
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void meTabLoggedOutOffersLoginAndAsksForItWhereNeeded() {
        Activity home = homeTab("我");
        // Logged out: the login row shows and the photo block does not.
        assertNotNull(shown(home.getWindow().getDecorView(), R.id.tv_to_login));
        assertNull(shown(home.getWindow().getDecorView(), R.id.ll_photo));
        tap(home, R.id.tv_to_login);
        assertEquals(LoginActivity.class.getName(), opened());
        // The cache, capsule and settings rows each send a logged-out user to LoginActivity.
        for (int row : new int[]{R.id.ll_cache, R.id.ll_my_capsule, R.id.ll_setting}) {
            tap(home, row);
            assertEquals(LoginActivity.class.getName(), opened());
        }
        // About and feedback open without a login. Feedback gets fixed visitor placeholders as
        // details and contact.
        tap(home, R.id.ll_about);
        assertEquals(AboutActivity.class.getName(), opened());
        tap(home, R.id.ll_feedback);
        assertTrue(FeedbackAPI.feedbackOpened);
        assertEquals("{\"username\":\"visitor\",\"psw\":\"123\"}", FeedbackAPI.appExtInfo.toString());
        assertEquals("visitor", FeedbackAPI.customContact);
    }

    @Test
    public void meTabShowsTheUserOnceLoggedIn() {
        login("13800000001", 1);
        HomeActivity home = homeTab("我");
        assertNull(shown(home.getWindow().getDecorView(), R.id.tv_to_login));
        assertEquals("学员0001", ((TextView) shown(home.getWindow().getDecorView(), R.id.tv_phone_num)).getText());
        assertEquals("+0", ((TextView) shown(home.getWindow().getDecorView(), R.id.id_today_capsule_sum)).getText());
    }

    @Test
    public void settingsRowsOpenTheirScreensAndTheSwitchStoresMobileDataUse() {
        login("13800000001", 1);
        Activity settings = launch(SettingActivity.class);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.tv_logout).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.ll_change_password).getVisibility());
        assertFalse(sp().isMobileDataAllowed());
        // The switch image stores mobile data use in preferences and shows switch_on.
        click(settings, R.id.iv_if_use_mobile_network);
        assertTrue(sp().isMobileDataAllowed());
        assertEquals(R.drawable.switch_on, image(settings, R.id.iv_if_use_mobile_network));
        click(settings, R.id.ll_cache_setting);
        assertEquals(CacheSettingActivity.class.getName(), opened());
        click(settings, R.id.ll_change_password);
        assertEquals(ModifyPasswordActivity.class.getName(), opened());
        click(settings, R.id.ll_switch_subject);
        assertEquals(SelectExamDirectionActivity.class.getName(), opened());
        // Logging out first asks in a dialog.
        click(settings, R.id.tv_logout);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheUserAgreementInTheApp() throws Exception {
        Activity about = launch(AboutActivity.class);
        assertEquals("1.0.1", text(about, R.id.tv_version_code));
        // Tapping the version row starts no screen.
        click(about, R.id.rl_version_code);
        assertNull(nextStarted());
        click(about, R.id.rl_user_agreement);
        Activity web = follow();
        assertTrue(web instanceof WebViewActivity);
        assertEquals("用户协议", text(web, R.id.tv_title));
        WebView view = (WebView) web.findViewById(R.id.web_view);
        assertEquals("file:///android_asset/aboutus.htm", shadowOf(view).getLastLoadedUrl());
        assertNotNull(web.getAssets().open("aboutus.htm"));
        assertTrue(view.getSettings().getJavaScriptEnabled());
        // Links inside the agreement are handled by the client: it returns true and loads the
        // address in the same WebView.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://api.example/law"));
        assertEquals("http://api.example/law", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void feedbackHandsTheUsersDetailsAndContactToTheFeedbackScreen() throws Exception {
        ApiServer.User user = login("13800000001", 1);
        Activity home = homeTab("我");
        tap(home, R.id.ll_feedback);
        assertTrue(FeedbackAPI.feedbackOpened);
        // The user's mobile becomes both the username detail and the contact; the uid goes under
        // "psw".
        assertEquals(user.mobile, FeedbackAPI.appExtInfo.getString("username"));
        assertEquals(user.uid, FeedbackAPI.appExtInfo.getInt("psw"));
        assertEquals(user.mobile, FeedbackAPI.customContact);
    }

    private static File apk() {
        // The file name the download writes for server version 1.0.2.
        return new File(Environment.getExternalStorageDirectory(), "ZhiYao-1.0.2.apk");
    }

    /** Idles until a dialog other than these is the latest one, the download thread having ended. */
    private static Dialog nextDialog(final Dialog... seen) throws Exception {
        // Polls until the latest dialog differs from every dialog in seen and is not a
        // ProgressDialog. The progress dialog stays up while the download runs.
        await("a new dialog", () -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            boolean old = false;
            for (Dialog dialog : seen) {
                // Accumulates over all seen dialogs, so a match with any of them means no new
                // dialog yet.
                old |= dialog == latest;
            }
            return !old && !(latest instanceof android.app.ProgressDialog);
        });
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void anotherVersionOnTheServerOffersTheUpdateAndAForeignPackageIsDeleted() throws Exception {
        // The server's 1.0.2 differs from the app's 1.0.1, so launching shows the update dialog.
        launch(HomeActivity.class);
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("新版本: V1.0.2", ((TextView) update.findViewById(R.id.tv_version_size)).getText());
        click(update.findViewById(R.id.tv_upload_fast));
        Dialog mobileData = ShadowDialog.getLatestDialog();
        // Confirming the mobile-data question starts the download.
        click(mobileData.findViewById(R.id.tv_confirm));
        Dialog failed = nextDialog(update, mobileData);
        assertTrue(failed.isShowing());
        assertTrue(((TextView) failed.findViewById(R.id.tv_confirm)).getText().toString().contains("确定"));
        // Afterwards no package is left on storage and no installer is started.
        assertFalse(apk().exists());
        assertNull(nextStarted());
    }

    @Test
    public void updateIsOfferedOnlyForAnotherVersionAndNeedsTheNetwork() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0.2";
        launch(HomeActivity.class);
        // A server version equal to the app's offers no update.
        assertNull(ShadowDialog.getLatestDialog());

        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0.3";
        // Any other version, here the app at 1.0.3, gets the offer.
        launch(HomeActivity.class);
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        // Without a network, tapping update gives a toast instead of a download.
        network(-1);
        click(update.findViewById(R.id.tv_upload_fast));
        assertEquals(app.getString(R.string.network_error2), toast());
    }

    @Test
    public void aDownloadedPackageIsInstalledOnlyWhenItsNameAndSignaturesMatchTheApp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Signature ours = new Signature("0a0b0c");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{ours};
        HomeActivity home = launch(HomeActivity.class);
        Dialog update = ShadowDialog.getLatestDialog();
        String url = server.baseUrl() + "download/" + apk().getName();
        // Three rounds: a foreign name with our signature, our name with a foreign signature, then
        // both matching.
        String[] names = {"com.other.app", app.getPackageName(), app.getPackageName()};
        Signature[] signatures = {ours, new Signature("0d0e0f"), ours};
        Dialog last = update;
        for (int i = 0; i < names.length; i++) {
            PackageInfo archive = new PackageInfo();
            archive.packageName = names[i];
            archive.signatures = new Signature[]{signatures[i]};
            shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk().getAbsolutePath(), archive);
            // Calls the download directly each round, reusing the dialog shown at launch.
            home.loadApkFile(url);
            // Only the first two rounds are rejected. Each one shows a new dialog, deletes the
            // file and starts nothing.
            if (i < 2) {
                last = nextDialog(update, last);
                assertFalse(apk().exists());
                assertNull(nextStarted());
            }
        }
        // A one-element array lets the lambda hand back the intent it found.
        final Intent[] started = new Intent[1];
        await("the installer", () -> (started[0] = nextStarted()) != null);
        Intent install = started[0];
        // The matching package stays on storage and is given to the installer as an ACTION_VIEW of
        // the package-archive type.
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk().getAbsolutePath(), install.getData().getPath());
        assertTrue(apk().exists());
    }
}
