/*
 * Robolectric tests cover resetting a password with an SMS code and changing it while logged in,
 * reusing LoginTest's typing, toast and login helpers. The reset test asks for a code, reads it
 * back from BackendServer, fills the form and confirms the success dialog. It then proves the
 * result by logging in with the old and new password. The field-check test walks the validation
 * toasts in the order the screen raises them. The change test refuses a wrong old password, then
 * accepts the right one and sends the user back to the login screen.
 */
package com.callerix.cloudclassroom.ui;

import static com.callerix.cloudclassroom.TestSupport.waitFor;
import static com.callerix.cloudclassroom.ui.LoginTest.accountLogin;
import static com.callerix.cloudclassroom.ui.LoginTest.opened;
import static com.callerix.cloudclassroom.ui.LoginTest.toastAfter;
import static com.callerix.cloudclassroom.ui.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.callerix.cloudclassroom.R;
import com.callerix.cloudclassroom.TestSupport;
import com.callerix.server.BackendServer;
import com.callerix.server.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Password reset by SMS code and password change. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void resetWithTheCodeShowsSuccessAndTheNewPasswordLogsIn() throws Exception {
        // The controller is kept so the activity can be destroyed later, which ends its SMS
        // countdown.
        ActivityController<LostPasswordActivity> c = Robolectric.buildActivity(LostPasswordActivity.class).setup();
        LostPasswordActivity a = c.get();
        type(a, R.id.phone, "13800000001");
        a.findViewById(R.id.getsms).performClick();
        // The code exists once the backend has handled the request, so the wait ends only after
        // that.
        waitFor(() -> BackendServer.smsCode("13800000001") != null);
        type(a, R.id.identcode, BackendServer.smsCode("13800000001"));
        type(a, R.id.new_password, "abcd1234");
        ((CheckBox) a.findViewById(R.id.radio_check)).setChecked(true);
        a.findViewById(R.id.restPassword).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("密码重置成功", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        dialog.findViewById(R.id.okText).performClick();
        // OK on the success dialog finishes the reset screen.
        assertTrue(a.isFinishing());
        c.pause().stop().destroy(); // ends the SMS countdown, which would tick into the next tests

        // The old password is now refused while the new one opens home, so the reset reached the
        // backend.
        assertNull(opened(accountLogin("zhangsan", "12345678")));
        assertEquals(MainActivity.class.getName(), opened(accountLogin("zhangsan", "abcd1234")));
    }

    @Test
    public void resetChecksAgreementAndFields() throws Exception {
        LostPasswordActivity a = Robolectric.buildActivity(LostPasswordActivity.class).setup().get();
        // The agreement is checked before any field. Each later toast appears only once the
        // previous field is filled: phone, code, new password, then its strength.
        assertEquals("请阅读用户协议", toastAfter(a, R.id.restPassword));
        ((CheckBox) a.findViewById(R.id.radio_check)).setChecked(true);
        assertEquals("请输入手机号码", toastAfter(a, R.id.restPassword));
        type(a, R.id.phone, "13800000001");
        assertEquals("请输入验证码", toastAfter(a, R.id.restPassword));
        type(a, R.id.identcode, "123456");
        assertEquals("请输入新密码", toastAfter(a, R.id.restPassword));
        // A seven-character password fails the strength check with this message.
        type(a, R.id.new_password, "abc1234");
        assertEquals("新密码需要八位数以上且  包含三种或以上大写、小写、数字、特殊符号", toastAfter(a, R.id.restPassword));
    }

    @Test
    public void changeRefusesAWrongOldPasswordAndTheNewOneLogsIn() throws Exception {
        // The change screen works on the logged-in user, so a login comes first.
        TestSupport.login();
        ChangePasswordActivity a = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        type(a, R.id.old_password, "wrong-pw");
        type(a, R.id.new_password, "abcd1234");
        assertEquals("修改失败，请检查旧密码", toastAfter(a, R.id.submit));
        type(a, R.id.old_password, "12345678");
        // Success shows its toast, finishes the screen and starts LoginActivity, as the next lines
        // check.
        assertEquals("修改成功，请重新登录", toastAfter(a, R.id.submit));
        assertTrue(a.isFinishing());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), opened(next));

        // Logging in with the new password proves the change was stored.
        assertEquals(MainActivity.class.getName(), opened(accountLogin("zhangsan", "abcd1234")));
    }
}
