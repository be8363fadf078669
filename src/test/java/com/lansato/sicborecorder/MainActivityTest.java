package com.lansato.sicborecorder;

import static org.junit.Assert.assertEquals;

import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Drives MainActivity as Robolectric launches it from the manifest.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity activity;

	@Before
	public void launch() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private LinearLayout history() {
		return activity.findViewById(R.id.LinearLayout6);
	}

	@Test
	public void opensWithEmptyHistoryAndZeroShares() {
		for (int id : new int[] {R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv6, R.id.tv7})
			assertEquals("　0.00%", text(id));
		assertEquals("大點　   0.00%", text(R.id.tv8));
		assertEquals("小點　   0.00%", text(R.id.tv9));
		assertEquals("圍骰　   0.00%", text(R.id.tv10));
		assertEquals(0, history().getChildCount());
	}
}
