/*
 * Drives the registration screen under Robolectric by filling its four fields, tapping submit and
 * reading the latest toast. It then checks the stored preferences, the sticky login event and
 * whether the screen closes. Each test builds its own activity, so every form starts empty.
 */
package com.zalletec.buddhism.activities;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.android.volley.Request;
import com.zalletec.buddhism.AppTest;
import com.zalletec.buddhism.R;
import com.zalletec.buddhism.models.LoginRegister;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class RegisterActivityTest extends AppTest {

	private void set(RegisterActivity register, int id, String text) {
		((EditText) register.findViewById(id)).setText(text);
	}

	/**
	 * Idles the main looper after the click so a toast posted by it is shown before the text is
	 * read; a click that posts no toast leaves the previous toast as the latest.
	 */
	private String submit(RegisterActivity register) {
		register.findViewById(R.id.register_submit).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * Builds a fresh activity, fills the name with a matching password pair and an email, submits
	 * once and returns without waiting for the server's answer.
	 */
	private RegisterActivity register(String name) {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		set(register, R.id.register_username, name);
		set(register, R.id.register_password, "abc123");
		set(register, R.id.register_password_confirm, "abc123");
		set(register, R.id.register_email, "new@example.com");
		submit(register);
		return register;
	}

	@Test
	public void registerSignsInAndCloses() {
		// The list is obtained before the form is submitted, and the checks below read its first
		// entry as the register request.
		List<Request<?>> sent = finished();
		RegisterActivity register = register("newuser");
		await(register::isFinishing);
		// The URL doubles as the failure message, so a failing run shows exactly what was sent.
		assertFalse(sent.get(0).getUrl(), sent.get(0).getUrl().contains("abc123"));
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		// The stored UID must equal the one in the sticky LoginRegister event on the default
		// EventBus.
		assertEquals("newuser", PreferenceManager.getDefaultSharedPreferences(register).getString("USER_NAME", null));
		assertEquals(EventBus.getDefault().getStickyEvent(LoginRegister.class).getUid(),
				PreferenceManager.getDefaultSharedPreferences(register).getString("UID", null));
	}

	@Test
	public void blankFieldsAndUnequalPasswordsToast() {
		// Each submit stops at the first blank or mismatched field, so the fields are filled in
		// form order: name, password, a confirmation that differs (abc124 against abc123), then a
		// matching one, leaving the email.
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		assertEquals("用户名不能为空", submit(register));
		set(register, R.id.register_username, "newuser");
		assertEquals("密码不能为空", submit(register));
		set(register, R.id.register_password, "abc123");
		assertEquals("确认密码不能为空", submit(register));
		set(register, R.id.register_password_confirm, "abc124");
		assertEquals("两次输入的密码不一致", submit(register));
		set(register, R.id.register_password_confirm, "abc123");
		assertEquals("邮箱不能为空", submit(register));
	}

	@Test
	public void takenNameToastsServerStatus() {
		RegisterActivity register = register("test");
		// The server's status text becomes the toast, the activity stays open and no UID is
		// written.
		await(() -> "用户名已存在".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(register.isFinishing());
		assertNull(PreferenceManager.getDefaultSharedPreferences(register).getString("UID", null));
	}
}
