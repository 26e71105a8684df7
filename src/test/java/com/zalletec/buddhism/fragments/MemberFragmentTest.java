/*
 * Opens MainActivity's member tab signed in or signed out and checks the user data shown and where
 * each entry leads. The activity controller is kept in a field so that @After can pause, stop and
 * destroy it after each test. A login done in a separate LoginActivity must update the member page
 * that is already open.
 */
package com.zalletec.buddhism.fragments;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zalletec.buddhism.AppTest;
import com.zalletec.buddhism.R;
import com.zalletec.buddhism.activities.AddressActivity;
import com.zalletec.buddhism.activities.CollectionActivity;
import com.zalletec.buddhism.activities.LoginActivity;
import com.zalletec.buddhism.activities.MainActivity;
import com.zalletec.buddhism.activities.OrderActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MemberFragmentTest extends AppTest {
	private ActivityController<MainActivity> main;

	@After
	public void close() {
		// main is set by openMember, which every test calls first.
		main.pause().stop().destroy();
	}

	private void openMember(boolean signedIn) {
		// putString with null removes the key, so being signed out means no UID and no name are
		// stored.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("FIRST_RUN", false).putString("UID", signedIn ? "1" : null)
				.putString("USER_NAME", signedIn ? "test" : null).commit();
		main = Robolectric.buildActivity(MainActivity.class).setup();
		main.get().findViewById(R.id.main_vip).performClick();
		// The member view exists only once the tab is shown, so its name field is awaited.
		await(() -> main.get().findViewById(R.id.member_name) != null);
	}

	private String text(int id) {
		return ((TextView) main.get().findViewById(id)).getText().toString();
	}

	private Intent open(int id) {
		main.get().findViewById(id).performClick();
		return shadowOf(main.get()).getNextStartedActivity();
	}

	private void awaitUser() {
		// User test is served with 500 points and a balance of 88.00; the points are awaited
		// because they arrive from the server.
		await(() -> text(R.id.member_points).equals("积分：500"));
		assertEquals("test", text(R.id.member_name));
		assertEquals("余额：88.00", text(R.id.member_money));
	}

	@Test
	public void signedInShowsUserAndOpensEntries() {
		openMember(true);
		awaitUser();
		int[] orders = {R.id.member_order_unpay, R.id.member_order_unreceive, R.id.member_order_all};
		for (int type = 0; type < 3; type++) {
			Intent intent = open(orders[type]);
			assertEquals(OrderActivity.class.getName(), intent.getComponent().getClassName());
			// TYPE follows the entry order: 0 for unpaid, 1 for unreceived and 2 for all orders.
			assertEquals(type, intent.getIntExtra("TYPE", -1));
		}
		assertEquals(AddressActivity.class.getName(), open(R.id.member_address).getComponent().getClassName());
		assertEquals(CollectionActivity.class.getName(), open(R.id.member_collection).getComponent().getClassName());
	}

	@Test
	public void signedOutEntriesOpenLogin() {
		openMember(false);
		for (int id : new int[]{R.id.member_order_unpay, R.id.member_order_unreceive, R.id.member_order_all,
				R.id.member_address, R.id.member_collection}) {
			assertEquals(LoginActivity.class.getName(), open(id).getComponent().getClassName());
		}
	}

	@Test
	public void loginShowsNewUser() {
		openMember(false);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_username)).setText("test");
		((EditText) login.findViewById(R.id.login_password)).setText("123456");
		login.findViewById(R.id.login_submit).performClick();
		// The member page opened while signed out must show the new user after the login finishes,
		// without being rebuilt.
		await(login::isFinishing);
		awaitUser();
	}
}
