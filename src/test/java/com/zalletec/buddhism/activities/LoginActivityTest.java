/*
 * Covers LoginActivity. login fills name and password, taps submit and idles the main looper so
 * the click handler and any toast it posts run first. A good pair must close the screen, store UID
 * and USER_NAME in default shared preferences and post a sticky LoginRegister event. Blank fields
 * toast before any sign-in, a wrong password toasts the server's status and stores nothing, and
 * the top bar's right text opens RegisterActivity.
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

public class LoginActivityTest extends AppTest {

	private LoginActivity login(String name, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_username)).setText(name);
		((EditText) login.findViewById(R.id.login_password)).setText(password);
		login.findViewById(R.id.login_submit).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return login;
	}

	@Test
	public void goodPairSignsInAndCloses() {
		// The first request in this list is the login's, and its URL must not carry the password
		// in plain text.
		List<Request<?>> sent = finished();
		LoginActivity login = login("test", "123456");
		await(login::isFinishing);
		assertFalse(sent.get(0).getUrl(), sent.get(0).getUrl().contains("123456"));
		assertEquals("1", PreferenceManager.getDefaultSharedPreferences(login).getString("UID", null));
		assertEquals("test", PreferenceManager.getDefaultSharedPreferences(login).getString("USER_NAME", null));
		assertEquals("1", EventBus.getDefault().getStickyEvent(LoginRegister.class).getUid());
	}

	@Test
	public void rightTextOpensRegister() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.topbar_right_text).performClick();
		assertEquals(RegisterActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void blankNameOrPasswordToasts() {
		// A name of one space counts as blank, as does an empty password below.
		login(" ", "123456");
		assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
		login("test", "");
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void wrongPasswordToastsServerStatus() {
		LoginActivity login = login("test", "654321");
		// The wait is on the toast rather than on finishing, since a failed login keeps the screen
		// open.
		await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		assertNull(PreferenceManager.getDefaultSharedPreferences(login).getString("UID", null));
	}
}
