/*
 * Starts the reader with a Scriptures.Row for a book with row 4 and swipes its ScanView page by
 * page, awaiting each page's opening text. A negative dx moves forward and a positive one moves
 * back. After three text pages a placeholder page appears, and a further forward swipe keeps the
 * same child view. The last part swipes back twice so two page loads are pending at once.
 */
package com.zalletec.buddhism.activities;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalletec.buddhism.AppTest;
import com.zalletec.buddhism.R;
import com.zalletec.buddhism.models.Scriptures;
import com.zalletec.buddhism.views.widgets.ScanView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertSame;

public class ScripturesDetailActivityTest extends AppTest {

	@Test
	public void swipesThroughTheBookRowsAndShowsEmptyPage() {
		// Gson's fromJson reads leniently, so the unquoted keys and single-quoted strings parse.
		Scriptures.Row book = new Gson().fromJson("{id:'2',name:'佛说阿弥陀经',row:4}", Scriptures.Row.class);
		ScripturesDetailActivity reader = Robolectric.buildActivity(ScripturesDetailActivity.class,
				new Intent().putExtra("PRACELABLE", book)).setup().get();
		ScanView scan = reader.findViewById(R.id.scanview);
		page(scan, "如是我闻");
		swipe(scan, -200);
		page(scan, "尔时");
		swipe(scan, -200);
		page(scan, "舍利弗，彼土");
		swipe(scan, -200);
		page(scan, "暂无经书内容");
		// Kept to prove that swiping past the end leaves the same child view rather than adding a
		// page.
		View last = scan.getChildAt(0);
		swipe(scan, -200);
		assertSame(last, scan.getChildAt(0));
		swipe(scan, 200);
		page(scan, "舍利弗，彼土");

		// Two pages asked for before either answer arrives each get their own text.
		swipe(scan, 200);
		// The TextView is captured at once, before its text arrives, so the final check sees which
		// answer landed in which view.
		TextView second = content(scan);
		swipe(scan, 200);
		TextView first = content(scan);
		await(() -> second.getText().toString().startsWith("尔时") && first.getText().toString().startsWith("如是我闻"));
	}

	private static void page(ScanView scan, String start) {
		await(() -> content(scan).getText().toString().startsWith(start));
	}

	private static TextView content(ScanView scan) {
		return scan.getChildAt(0).findViewById(R.id.content);
	}

	/**
	 * Sends a down, a move halfway and an up at x 240 + dx, all at y 300, with times 0, 10 and 20
	 * ms; with dx -200 the up lands at x 40.
	 */
	private static void swipe(View view, float dx) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 240, 300, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 240 + dx / 2, 300, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 240 + dx, 300, 0));
	}
}
