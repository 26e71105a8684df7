package com.zalletec.buddhism;

import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.zalletec.buddhism.greenbean.DBManager;
import com.zalletec.buddhism.network.VolleySingleton;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import appserver.AppServer;
import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Base of the tests: the stub server behind the proxy setting, fresh state, and a wait for answers. */
@RunWith(AppTest.Runner.class)
public abstract class AppTest {

	/** Keeps the stub server out of Robolectric's sandbox: it answers while the sandbox loads classes. */
	public static class Runner extends RobolectricTestRunner {
		public Runner(Class<?> testClass) throws InitializationError {
			super(testClass);
		}

		@Override
		protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
			return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method)).doNotAcquirePackage("appserver").build();
		}
	}

	@Before
	public void startServer() throws ReflectiveOperationException {
		AppServer.start();
		AppServer.reset();
		// The singletons of a new process: screens an earlier test left open take no events of this one,
		// and the video database is this test's own.
		clear(EventBus.class, "defaultInstance");
		clear(DBManager.class, "instance");
	}

	private static void clear(Class<?> owner, String name) throws ReflectiveOperationException {
		Field field = owner.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, null);
	}

	/** Butter Knife turns its clicks back on through the main looper; no answer of this test reaches the next. */
	@After
	public void idleMainLooper() {
		shadowOf(Looper.getMainLooper()).idle();
		RequestQueue queue = VolleySingleton.INSTANCE.requestQueue;
		if (queue != null) {
			queue.cancelAll(request -> true);
			queue.stop();
			VolleySingleton.INSTANCE.requestQueue = null;
		}
	}

	/** Runs the main looper until the condition holds: Volley answers on it. */
	public static void await(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 60000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** The phone goes offline: the proxy setting points at a closed port, until AppServer.start() points it back. */
	public static void offline() {
		System.setProperty("http.proxyPort", "1");
	}

	/** Every request that the queue finishes from now on. */
	public static List<Request<?>> finished() {
		if (VolleySingleton.INSTANCE.requestQueue == null) {
			VolleySingleton.INSTANCE.requestQueue = Volley.newRequestQueue(RuntimeEnvironment.getApplication());
		}
		List<Request<?>> requests = new ArrayList<>();
		VolleySingleton.INSTANCE.requestQueue.addRequestFinishedListener(requests::add);
		return requests;
	}

	/** How many queued requests, not yet answered, have this in their URL. */
	public static int pending(String part) {
		int[] n = {0};
		VolleySingleton.INSTANCE.requestQueue.cancelAll(request -> {
			n[0] += request.getUrl().contains(part) ? 1 : 0;
			return false;
		});
		return n[0];
	}

	/** Lays the view out on a 480 by 800 screen. */
	public static void layout(View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 800);
	}

	/** Shows the list's last row and tells its scroll listener that scrolling stopped there. */
	public static void scrollToEnd(ListView list) {
		list.setSelection(list.getCount() - 1);
		layout(list);
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** Every text the view shows from now on, such as a download's percents. */
	public static List<String> texts(TextView view) {
		List<String> texts = new ArrayList<>();
		view.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			public void afterTextChanged(Editable s) { texts.add(s.toString()); }
		});
		return texts;
	}
}
