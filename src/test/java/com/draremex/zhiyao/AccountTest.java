/*
 * Drives the app's account screens under Robolectric against the stub ApiServer that AppTest
 * starts. Each test types into fields, taps or clicks views, starts the activity the app asked
 * for, and checks the toast, the session stored through SpUtil and the user record on the server.
 * The helpers at the end bundle shared steps: opening a screen from Home's "我" tab, storing a
 * logged-in session, entering a number, sending an SMS code, finding a shown dialog, dragging a
 * wheel picker and writing a picture where the camera or cropper would. MediaScanner stands in for
 * the media provider on the camera path.
 */
package com.draremex.zhiyao;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.draremex.zhiyao.bean.UserInfo;
import com.draremex.zhiyao.ui.activity.HomeActivity;
import com.draremex.zhiyao.ui.activity.LoginActivity;
import com.draremex.zhiyao.ui.activity.ModifyPasswordActivity;
import com.draremex.zhiyao.ui.activity.MyCapsuleActivity;
import com.draremex.zhiyao.ui.activity.PasswordActivity;
import com.draremex.zhiyao.ui.activity.ResetPwdActivity;
import com.draremex.zhiyao.ui.activity.SelectExamDirectionActivity;
import com.draremex.zhiyao.ui.activity.SettingActivity;
import com.draremex.zhiyao.ui.activity.SettingPwdActivity;
import com.draremex.zhiyao.ui.activity.SmsValidateActivity;
import com.draremex.zhiyao.ui.activity.UserInfoActivity;
import com.draremex.zhiyao.ui.view.SendSMSDialog;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import stubserver.ApiServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account: log in by SMS or password, passwords, profile, log out. */
public class AccountTest extends AppTest {

    /**
     * NEW has no account when a test starts, so the login screen sends it down the SMS sign-up
     * path. Tests that need an existing account call createUser for OLD first.
     */
    private static final String NEW = "13800138000";
    private static final String OLD = "13900139000";

    /**
     * UserInfoActivity keeps a static field named bitmap. Clearing it after each test keeps one
     * test's picture out of the next, alongside the statics AppTest.clearStatics clears.
     */
    @After
    public void forgetTheAvatar() throws Exception {
        setStatic(UserInfoActivity.class, "bitmap", null);
    }

    @Test
    public void theNumberLeadsANewNumberToTheSmsDialogAndAnAccountWithAPasswordToThePasswordScreen()
            throws Exception {
        Activity login = openFromMe(R.id.tv_to_login);
        assertTrue(login instanceof LoginActivity);
        EditText phone = (EditText) login.findViewById(R.id.et_enter_phone_num);
        // Ten digits, one short of a mobile number, so the go button must stay hidden.
        phone.setText("1380013800");
        assertEquals(View.GONE, login.findViewById(R.id.iv_go_login).getVisibility());
        // Eleven digits that are still not accepted as a phone number: the tap gives the
        // enter_right_phone toast and no SMS dialog.
        phone.setText("12345678901");
        tap(login.findViewById(R.id.iv_go_login));
        assertEquals(login.getString(R.string.enter_right_phone), toast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof SendSMSDialog);

        phone.setText(NEW);
        tap(login.findViewById(R.id.iv_go_login));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SendSMSDialog && dialog.isShowing());
        assertTrue(screenText(dialog.getWindow().getDecorView()).contains(NEW));
        // The SMS path records login type 1, and the password path below records 2.
        assertEquals(1, sp().getLoginType());

        // Giving OLD a password makes the login screen open PasswordActivity for it instead of the
        // SMS dialog.
        server.createUser(OLD).password = "secret1";
        phone.setText(OLD);
        tap(login.findViewById(R.id.iv_go_login));
        Intent next = nextStarted();
        assertEquals(PasswordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(OLD, next.getStringExtra("phone_number"));
        assertEquals(2, sp().getLoginType());
    }

    @Test
    public void anSmsCodeSignsUpANewNumberAndAsksForTheDirection() throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        Activity validate = sendCode(login, NEW);
        EditText code = (EditText) validate.findViewById(R.id.piv_enter_sms);
        // Five digits are refused before any request with the enter_sms toast. A wrong six-digit
        // code reaches the server, whose message is toasted, and creates no user.
        code.setText("12345");
        click(validate, R.id.tv_to_main);
        assertEquals(validate.getString(R.string.enter_sms), toast());
        code.setText("000000");
        click(validate, R.id.tv_to_main);
        assertEquals("验证码错误", toast());
        assertFalse(server.usersByMobile.containsKey(NEW));

        // smsInbox holds the last code the server sent to each number.
        code.setText(server.smsInbox.get(NEW));
        click(validate, R.id.tv_to_main);
        ApiServer.User user = server.usersByMobile.get(NEW);
        assertEquals(NEW, sp().getUser().mobile);
        assertEquals(user.uid, sp().getUid());
        assertEquals(user.sk, sp().getSK());
        // A successful sign-up finishes both the code screen and the login screen beneath it.
        assertTrue(validate.isFinishing() && login.isFinishing());
        Intent next = nextStarted();
        assertEquals(SelectExamDirectionActivity.class.getName(), next.getComponent().getClassName());
        // A plain sign-up opens the direction picker with type 2, while the welcome-gift path
        // below opens it with type 3.
        assertEquals(2, next.getIntExtra("SELECT_DIRECTION_TYPE", 0));
    }

    @Test
    public void aPasswordLogsInAfterTheShortAndTheWrongOnesAreRefused() throws Exception {
        ApiServer.User user = server.createUser(OLD);
        user.password = "secret1";
        LoginActivity login = launch(LoginActivity.class);
        enterNumber(login, OLD);
        Activity password = follow();
        EditText pwd = (EditText) password.findViewById(R.id.et_enter_pwd);
        // Five characters break the password rule, so this tap is refused locally.
        pwd.setText("12345");
        tap(password.findViewById(R.id.iv_login));
        assertEquals(password.getString(R.string.enter_pwd_rule), toast());
        // The test expects this correct password, tapped right after the refused one, to log
        // nobody in. The screen ignores a tap that follows the last one this closely, so each
        // later tap is preceded by a sleep.
        pwd.setText("secret1");
        tap(password.findViewById(R.id.iv_login));
        assertNull(sp().getUser());
        // Thread.sleep waits just over a second of real time, not the looper's clock.
        Thread.sleep(1001);
        pwd.setText("secret2");
        tap(password.findViewById(R.id.iv_login));
        assertEquals("密码错误", toast());
        assertNull(sp().getUser());

        Thread.sleep(1001);
        pwd.setText("secret1");
        tap(password.findViewById(R.id.iv_login));
        assertEquals(user.sk, sp().getSK());
        assertEquals(user.uid, sp().getUid());
        Activity select = follow();
        // Choosing western medicine stores exam direction 1, and the password and login screens
        // are finished behind the picker.
        click(select, R.id.ll_western_medicine);
        assertEquals(1, sp().getExamDirection());
        assertTrue(password.isFinishing() && login.isFinishing());
    }

    @Test
    public void aForgottenPasswordIsResetWithAnSmsCodeAndTheUserIsLoggedIn() throws Exception {
        ApiServer.User user = server.createUser(OLD);
        user.password = "secret1";
        LoginActivity login = launch(LoginActivity.class);
        enterNumber(login, OLD);
        Activity password = follow();
        click(password, R.id.tv_forget_pwd);
        Activity reset = follow();
        assertTrue(reset instanceof ResetPwdActivity);
        // The reset screen receives the number from the password screen, so the code is sent to
        // OLD.
        assertEquals(OLD, text(reset, R.id.et_phone_num));
        click(reset, R.id.tv_get_validate_code);
        assertEquals(reset.getString(R.string.send_sms_success), toast());
        ((EditText) reset.findViewById(R.id.et_validate_code)).setText(server.smsInbox.get(OLD));
        ((EditText) reset.findViewById(R.id.et_new_pwd_1)).setText("newpass1");
        ((EditText) reset.findViewById(R.id.et_new_pwd_2)).setText("newpass2");
        // The two new passwords differ, so the enter_same_pwd toast appears and nothing is sent.
        click(reset, R.id.tv_ensure);
        assertEquals(reset.getString(R.string.enter_same_pwd), toast());
        ((EditText) reset.findViewById(R.id.et_new_pwd_2)).setText("newpass1");
        click(reset, R.id.tv_ensure);
        // A matching pair changes the server's password and also logs the user in, closing all
        // three screens.
        assertEquals("newpass1", user.password);
        assertEquals(user.sk, sp().getSK());
        assertEquals(OLD, sp().getUser().mobile);
        assertTrue(reset.isFinishing() && password.isFinishing() && login.isFinishing());
    }

    @Test
    public void theWelcomeGiftLeadsToLoginAndThenToMyCapsules() throws Exception {
        // Storing a direction first lets Home open its tabs. Launching Home clears the
        // first-in-home flag, and on this first launch the gift dialog shows.
        sp().setExamDirection(1);
        launch(HomeActivity.class);
        assertFalse(sp().isFirstInHome());
        Dialog gift = shownDialog("立即领取");
        click(gift.findViewById(R.id.rl_get_btn));
        assertFalse(gift.isShowing());
        // Claiming the gift closes the first dialog and shows a second, whose button leads to
        // login.
        Dialog claimed = shownDialog("领取成功");
        click(claimed.findViewById(R.id.rl_get_btn));
        Activity login = follow();
        // The GO_TO_CAPSULE extra carries the gift path through login, so the picker gets type 3
        // and choosing a direction ends on MyCapsuleActivity.
        assertTrue(login.getIntent().getBooleanExtra("GO_TO_CAPSULE", false));
        Activity validate = sendCode((LoginActivity) login, NEW);
        ((EditText) validate.findViewById(R.id.piv_enter_sms)).setText(server.smsInbox.get(NEW));
        click(validate, R.id.tv_to_main);
        Activity select = follow();
        assertEquals(3, select.getIntent().getIntExtra("SELECT_DIRECTION_TYPE", 0));
        click(select, R.id.ll_chinese_medicine);
        Activity capsules = follow();
        assertTrue(capsules instanceof MyCapsuleActivity);
        assertEquals("2", text(capsules, R.id.tv_capsule_total));
    }

    @Test
    public void theProfileSavesNicknameGenderRegionAndTheNewAvatar() throws Exception {
        // Login type 2 marks an account that already has a password.
        ApiServer.User user = loggedIn(OLD, 2);
        UserInfoActivity info = (UserInfoActivity) openFromMe(R.id.iv_edit_person);
        assertEquals(OLD, text(info, R.id.tv_user_account));
        assertEquals("北京", text(info, R.id.tv_area));
        // Registers MediaScanner under the MediaStore authority before the camera path runs.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        click(info, R.id.civ_photo);
        PopupWindow options = shadowOf(info.getApplication()).getLatestPopupWindow();
        click(options.getContentView().findViewById(R.id.tv_camera));
        ShadowActivity screen = shadowOf(info);
        ShadowActivity.IntentForResult camera = screen.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera's output file is 600 pixels wide and the cropper's is 450. The shown avatar
        // being 450 wide proves the screen shows the cropped file, not the camera's.
        writePicture((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), 600);
        screen.receiveResult(camera.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = screen.getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        byte[] cropped = writePicture((Uri) crop.intent.getParcelableExtra("output"), 450);
        screen.receiveResult(crop.intent, Activity.RESULT_OK, null);
        ImageView photo = (ImageView) info.findViewById(R.id.civ_photo);
        assertEquals(450, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
        // Idling delivers the upload's answer. The stored headImageUrl must then equal the
        // server's, and the bytes served there must equal the cropped file.
        idle();
        assertEquals(user.headImageUrl, sp().getUser().headImageUrl);
        assertArrayEquals(cropped, read(user.headImageUrl));

        ((EditText) info.findViewById(R.id.et_nike_name)).setText("小药");
        click(info, R.id.rb_female);

        click(info, R.id.ll_area);
        Dialog regions = ShadowDialog.getLatestDialog();
        // The province wheel moves two rows and the city wheel one. The test expects that
        // selection to read "上海 徐汇区" and to save province 3 and city 41.
        drag(regions.findViewById(R.id.province), 2);
        drag(regions.findViewById(R.id.city), 1);
        click(regions.findViewById(R.id.tv_confirm));
        assertEquals("上海 徐汇区", text(info, R.id.tv_area));
        click(info, R.id.rl_top_right_click_area);
        assertEquals("保存成功", toast());
        assertTrue(info.isFinishing());
        assertEquals("小药", user.nickName);
        // The female radio button is saved as gendar "f".
        assertEquals("f", user.gendar);
        assertEquals(3, user.provinceId);
        assertEquals(41, user.cityId);
        // A freshly launched profile screen reads the saved region back.
        assertEquals("上海 徐汇区", text(launch(UserInfoActivity.class), R.id.tv_area));
    }

    @Test
    public void anSmsOnlyAccountSetsAPasswordBeforeLoggingOut() throws Exception {
        // Login type 1 marks an SMS-only account. For it, logout first asks the user to set a
        // password.
        ApiServer.User user = loggedIn(OLD, 1);
        Activity settings = openFromMe(R.id.ll_setting);
        click(settings, R.id.tv_logout);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(screenText(ask.getWindow().getDecorView()).contains(settings.getString(R.string.set_password_before_logout)));
        click(ask.findViewById(R.id.tv_confirm));
        Activity setPwd = follow();
        assertTrue(setPwd instanceof SettingPwdActivity);
        assertEquals(OLD, text(setPwd, R.id.et_phone));
        click(setPwd, R.id.tv_send_code);
        ((EditText) setPwd.findViewById(R.id.et_code)).setText(server.smsInbox.get(OLD));
        ((EditText) setPwd.findViewById(R.id.et_pwd)).setText("secret1");
        click(setPwd, R.id.bt_confirm);
        assertEquals("secret1", user.password);
        // Once a password is set, the stored login type becomes 2 and Home opens.
        assertEquals(2, sp().getLoginType());
        assertTrue(follow() instanceof HomeActivity);

        // Now logout only asks for confirmation. It clears the stored user and ends the server
        // session, whose sk becomes null.
        settings = launch(SettingActivity.class);
        click(settings, R.id.tv_logout);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertNull(sp().getUser());
        assertNull(user.sk);
        assertTrue(settings.isFinishing());
        settings = launch(SettingActivity.class);
        // Logged out, the settings screen hides both logout and change password.
        assertEquals(View.GONE, settings.findViewById(R.id.tv_logout).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.ll_change_password).getVisibility());
    }

    @Test
    public void aLoggedInUserChangesThePasswordWithAnSmsCode() throws Exception {
        ApiServer.User user = loggedIn(OLD, 2);
        Activity settings = openFromMe(R.id.ll_setting);
        click(settings, R.id.ll_change_password);
        Activity modify = follow();
        assertTrue(modify instanceof ModifyPasswordActivity);
        click(modify, R.id.tv_get_code);
        // After a code is sent, the get-code button stays disabled.
        assertFalse(modify.findViewById(R.id.tv_get_code).isEnabled());
        ((EditText) modify.findViewById(R.id.et_enter_code)).setText(server.smsInbox.get(OLD));
        ((EditText) modify.findViewById(R.id.et_new_pwd_1)).setText("newpass1");
        ((EditText) modify.findViewById(R.id.et_new_pwd_2)).setText("newpass1");
        click(modify, R.id.tv_confirm);
        assertEquals("newpass1", user.password);
        assertEquals(user.sk, sp().getSK());
        assertTrue(follow() instanceof HomeActivity);
        assertTrue(modify.isFinishing());
    }

    @Test
    public void aResentCodeReplacesTheFirst() throws Exception {
        Activity validate = sendCode(launch(LoginActivity.class), NEW);
        click(validate, R.id.tv_again_sms);
        Dialog resend = ShadowDialog.getLatestDialog();
        assertTrue(screenText(resend.getWindow().getDecorView()).contains(NEW));
        click(resend.findViewById(R.id.id_sure));
        assertFalse(resend.isShowing());
        // Confirming a resend keeps the user on the code screen. The inbox then holds the new
        // code, and that code logs in.
        assertNull(nextStarted());
        ((EditText) validate.findViewById(R.id.piv_enter_sms)).setText(server.smsInbox.get(NEW));
        click(validate, R.id.tv_to_main);
        assertEquals(server.usersByMobile.get(NEW).uid, sp().getUid());
    }

    @Test
    public void loginNeedsTheNetworkAndTheCodeIsSentOnce() throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        // With the login check's path failing, entering a number gives the network_error1 toast
        // and no SMS dialog.
        serverDown("customer/canLoginDirecly.do");
        enterNumber(login, NEW);
        assertEquals(login.getString(R.string.network_error1), toast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof SendSMSDialog);

        server.reset();
        enterNumber(login, NEW);
        View sure = ShadowDialog.getLatestDialog().findViewById(R.id.id_sure);
        // Type -1 leaves no active network. The confirm is refused before any request: the button
        // stays enabled and no code is sent. With Wi-Fi back, the same click sends the code and
        // disables the button.
        network(-1);
        click(sure);
        assertEquals(login.getString(R.string.network_error1), toast());
        assertTrue(sure.isEnabled());
        assertNull(server.smsInbox.get(NEW));
        network(ConnectivityManager.TYPE_WIFI);
        click(sure);
        assertFalse(sure.isEnabled());
        assertNotNull(server.smsInbox.get(NEW));
    }

    @Test
    public void aFailedCodeRequestIsToldAndCanBeSentAgain() throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        enterNumber(login, NEW);
        serverDown("sms/sendCaptcha.do");
        View sure = ShadowDialog.getLatestDialog().findViewById(R.id.id_sure);
        // After a failed code request the confirm button still works, so once the server is back
        // the same tap opens the code screen.
        tap(sure);
        assertEquals(login.getString(R.string.network_error1), toast());
        server.reset();
        tap(sure);
        assertTrue(follow() instanceof SmsValidateActivity);
    }

    @Test
    public void resetRefusesBadPasswordsAndWrongCodesAndWaitsAMinuteToResend() throws Exception {
        ApiServer.User user = server.createUser(OLD);
        user.password = "secret1";
        Activity reset = launch(ResetPwdActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ResetPwdActivity.class).putExtra("phone_number", OLD));
        TextView getCode = (TextView) reset.findViewById(R.id.tv_get_validate_code);
        click(getCode);
        assertFalse(getCode.isEnabled());
        // The button counts down from 60. Advancing the looper 60000 ms re-enables it with its
        // original label.
        assertEquals("60" + reset.getString(R.string.resend_after_second), getCode.getText().toString());
        idleFor(60000);
        assertTrue(getCode.isEnabled());
        assertEquals(reset.getString(R.string.get_validate_code), getCode.getText().toString());

        // Each row holds the two new passwords and the expected toast, all with the wrong code
        // 000000. The first row breaks the password rule before the code is checked. The second
        // passes the rule and is refused by the server's code check.
        String[][] refused = {{"12345", "12345", reset.getString(R.string.enter_pwd_rule)},
                {"newpass1", "newpass1", "验证码错误"}};
        for (String[] entry : refused) {
            ((EditText) reset.findViewById(R.id.et_validate_code)).setText("000000");
            ((EditText) reset.findViewById(R.id.et_new_pwd_1)).setText(entry[0]);
            ((EditText) reset.findViewById(R.id.et_new_pwd_2)).setText(entry[1]);
            click(reset, R.id.tv_ensure);
            assertEquals(entry[2], toast());
        }
        // Neither refused attempt changes the password or closes the screen.
        assertEquals("secret1", user.password);
        assertFalse(reset.isFinishing());

        Activity unknown = launch(ResetPwdActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ResetPwdActivity.class).putExtra("phone_number", NEW));
        click(unknown, R.id.tv_get_validate_code);
        // For an unregistered number the server's reply is toasted when a code is requested.
        assertEquals("该手机号未注册", toast());
    }

    @Test
    public void theProfileNeedsTheRegionListCropsAGalleryPictureAndKeepsANickname() throws Exception {
        ApiServer.User user = loggedIn(OLD, 2);
        // Every region request fails with this message, so the screen toasts it on launch. It then
        // refuses to open the area picker with its own toast.
        serverAnswers("sys/getRegion.do", ApiServer.fail("服务繁忙"));
        UserInfoActivity info = launch(UserInfoActivity.class);
        assertEquals("服务繁忙", toast());
        click(info, R.id.ll_area);
        assertEquals("很抱歉,报考地信息暂时没有加载出来", toast());

        click(info, R.id.civ_photo);
        PopupWindow options = shadowOf(info.getApplication()).getLatestPopupWindow();
        click(options.getContentView().findViewById(R.id.tv_album));
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Any content URI serves as the picked image, and the cropper must then be started on that
        // URI.
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, shadowOf(info).getNextStartedActivityForResult().intent.getData());

        EditText nickname = (EditText) info.findViewById(R.id.et_nike_name);
        // A nickname of only a space is refused on leaving, and the screen stays open.
        nickname.setText(" ");
        click(info, R.id.rl_top_left_click_area);
        assertEquals("昵称不能为空", toast());
        assertFalse(info.isFinishing());
        nickname.setText("小药");
        click(info, R.id.rl_top_left_click_area);
        // With a changed nickname, leaving asks whether to save. Cancel closes without saving, so
        // the stored nickname still matches the server's.
        Dialog save = shownDialog("资料已修改,是否保存");
        click(save.findViewById(R.id.tv_cancel));
        assertTrue(info.isFinishing());
        assertEquals(user.nickName, sp().getUser().nickName);
    }

    @Test
    public void aNicknameEditedBeforeANewAvatarIsTheOneSaved() throws Exception {
        ApiServer.User user = loggedIn(OLD, 2);
        UserInfoActivity info = launch(UserInfoActivity.class);
        ((EditText) info.findViewById(R.id.et_nike_name)).setText("小药");
        tap(info.findViewById(R.id.civ_photo));
        tap(shadowOf(info.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_album));
        ShadowActivity screen = shadowOf(info);
        Intent pick = screen.getNextStartedActivityForResult().intent;
        screen.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = screen.getNextStartedActivityForResult().intent;
        writePicture((Uri) crop.getParcelableExtra("output"), 450);
        screen.receiveResult(crop, Activity.RESULT_OK, null);
        // The upload's answer updates the stored user. Saving afterwards must still send the
        // nickname typed before the avatar changed.
        idle();
        assertEquals(user.headImageUrl, sp().getUser().headImageUrl);
        tap(info.findViewById(R.id.rl_top_right_click_area));
        assertEquals("小药", user.nickName);
    }

    /** Home's "我" tab, then the view with this id on it; returns the screen that opens. */
    private static Activity openFromMe(int id) throws Exception {
        // Home opens as after an earlier visit, with first-in-home cleared and a direction chosen,
        // unlike the gift test's first launch.
        sp().setFirstInHome(false);
        sp().setExamDirection(1);
        click(homeTab("我"), id);
        return follow();
    }

    /** An account with a session, stored as the app stores a login of this type. */
    private static ApiServer.User loggedIn(String mobile, int loginType) {
        // Unlike AppTest.login, this stores the gender and a login type (1 for SMS-only, 2 for an
        // account with a password, as the tests use them). It always stores direction 1, and never
        // sets the bean's id.
        ApiServer.User user = server.createUser(mobile);
        server.newSession(user);
        UserInfo.DataBean bean = new UserInfo.DataBean();
        bean.uid = user.uid;
        bean.mobile = mobile;
        bean.nickName = user.nickName;
        bean.gendar = user.gendar;
        bean.sk = user.sk;
        sp().setUser(bean);
        sp().setSK(user.sk);
        sp().setUid(user.uid);
        sp().setLoginType(loginType);
        sp().setExamDirection(1);
        return user;
    }

    private static void enterNumber(LoginActivity login, String mobile) {
        ((EditText) login.findViewById(R.id.et_enter_phone_num)).setText(mobile);
        // Only taps go. Whether an SMS dialog or a started PasswordActivity follows depends on the
        // number.
        tap(login.findViewById(R.id.iv_go_login));
    }

    /** Enters a number that logs in by SMS, confirms the dialog, returns the code screen. */
    private static Activity sendCode(LoginActivity login, String mobile) throws Exception {
        enterNumber(login, mobile);
        // id_sure is the confirm button of the SendSMSDialog that an SMS-path number opens.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.id_sure));
        Activity validate = follow();
        assertTrue(validate instanceof SmsValidateActivity);
        return validate;
    }

    /** The dialog on screen that shows this text. */
    private static Dialog shownDialog(String shows) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The isShowing check skips dialogs that were shown earlier and have since been
            // dismissed.
            if (dialog.isShowing() && screenText(dialog.getWindow().getDecorView()).contains(shows)) {
                return dialog;
            }
        }
        throw new AssertionError("no dialog shows " + shows);
    }

    /** Drags a wheel up by this many rows, slowly, and lets it settle. */
    private static void drag(View wheel, int rows) {
        // Taking a fifth of the height as a row treats the wheel as showing five rows. For a
        // 250-pixel wheel and rows 2, row is 50. Eight moves of 12.5 pixels run 100 ms apart, and
        // the up lands 100 pixels higher at t+1300.
        float row = wheel.getHeight() / 5f;
        float x = wheel.getWidth() / 2f;
        float y = wheel.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= rows * 4; i++) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE,
                    x, y - i * row / 4, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + rows * 400 + 500, MotionEvent.ACTION_UP,
                x, y - rows * row, 0));
        // One second of looper time lets the wheel's scroll settle on a row before the confirm is
        // clicked.
        idleFor(1000);
    }

    /**
     * The device's media provider, which Robolectric lacks: Android asks it to scan the file that
     * an app targeting an old SDK hands the camera, and it answers with the file's address.
     */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            // Answers any call with the argument's path as a file URI under EXTRA_STREAM. The
            // other overrides return nothing.
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Writes a square picture where the camera or the cropper would; returns its bytes. */
    private static byte[] writePicture(Uri uri, int size) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // A blank size-by-size bitmap compressed as PNG. The same bytes are written to the URI's
        // file path, after its parent directories are created, and returned so the server's copy
        // can be compared.
        Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, bytes);
        File file = new File(uri.getPath());
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(bytes.toByteArray());
        out.close();
        return bytes.toByteArray();
    }
}
