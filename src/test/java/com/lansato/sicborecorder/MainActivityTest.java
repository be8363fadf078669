/*
 * Each test launches a fresh MainActivity through Robolectric and works it only through its views.
 * It taps the six face images and the buttons, then reads label text, the rows of the history
 * layout, the resource each face image was built from, the latest toast, and list.txt in the files
 * directory. Going by the tests, button1 confirms a pick, button2 cancels it, button3 saves,
 * button4 loads and button5 resets. tv2 to tv7 hold the six faces' shares, and tv8 to tv10 hold
 * the three labelled shares.
 */
package com.lansato.sicborecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

/**
 * Drives MainActivity as Robolectric launches it from the manifest, one test a job.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity activity;

	@Before
	public void launch() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * Clicks run in the given order, so a repeated id picks that face again.
	 */
	private void tap(int... ids) {
		for (int id : ids)
			activity.findViewById(id).performClick();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private LinearLayout history() {
		return activity.findViewById(R.id.LinearLayout6);
	}

	/**
	 * Index 0 is the newest roll.
	 */
	private String row(int index) {
		return ((TextView) history().getChildAt(index)).getText().toString();
	}

	/**
	 * Compares the resource the drawable was loaded from, which tells a checked face image such as
	 * oneck from its plain one.
	 */
	private int shownImage(int id) {
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private File list() {
		return new File(activity.getFilesDir(), "list.txt");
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

	@Test
	public void optionsMenuIsInflated() {
		assertTrue(activity.onCreateOptionsMenu(new RoboMenu(activity)));
	}

	@Test
	public void picksUpToThreeFacesRepeatsIncluded() {
		// The fourth tap comes after three faces are already picked, so imageView2 keeps its plain
		// image and is left out of the row.
		tap(R.id.imageView1, R.id.imageView1, R.id.imageView6, R.id.imageView2);
		assertEquals(R.drawable.oneck, shownImage(R.id.imageView1));
		assertEquals(R.drawable.sixck, shownImage(R.id.imageView6));
		assertEquals(R.drawable.two, shownImage(R.id.imageView2));
		tap(R.id.button1);
		assertTrue(row(0).startsWith("1 1 6"));
	}

	@Test
	public void confirmNeedsThreeFacesThenRecordsNewestFirst() {
		tap(R.id.imageView1, R.id.button1);
		assertEquals("再選取2個骰子", ShadowToast.getTextOfLatestToast());
		assertEquals(0, history().getChildCount());

		tap(R.id.imageView2, R.id.imageView3, R.id.button1);
		tap(R.id.imageView6, R.id.imageView6, R.id.imageView6, R.id.button1);
		assertEquals(2, history().getChildCount());
		assertTrue(row(0).startsWith("6 6 6"));
		assertTrue(row(1).startsWith("1 2 3"));
		// Two rolls give six faces. Face one appears once, so 1/6 = 16.67%, and face six appears
		// three times, so 3/6 = 50.00%.
		assertEquals("　16.67%", text(R.id.tv2));
		assertEquals("　50.00%", text(R.id.tv7));
		assertEquals("大點　   00.00%", text(R.id.tv8));
		assertEquals("小點　   50.00%", text(R.id.tv9));
		assertEquals("圍骰　   50.00%", text(R.id.tv10));
		// Confirming returns the picked face to its plain image.
		assertEquals(R.drawable.six, shownImage(R.id.imageView6));
	}

	@Test
	public void cancelClearsThePickAndKeepsTheRecords() {
		tap(R.id.imageView4, R.id.imageView4, R.id.imageView4, R.id.button1);
		// Cancel restores both plain images and leaves the one recorded row.
		tap(R.id.imageView5, R.id.imageView2, R.id.button2);
		assertEquals(R.drawable.five, shownImage(R.id.imageView5));
		assertEquals(R.drawable.two, shownImage(R.id.imageView2));
		assertEquals(1, history().getChildCount());

		// After cancel the pick starts over, so a single face again falls two short.
		tap(R.id.imageView3, R.id.button1);
		assertEquals("再選取2個骰子", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void resetEmptiesHistoryAndShares() {
		tap(R.id.imageView4, R.id.imageView5, R.id.imageView6, R.id.button1, R.id.button5);
		assertEquals(0, history().getChildCount());
		assertEquals("　0.00%", text(R.id.tv5));
		assertEquals("大點　   0.00%", text(R.id.tv8));

		tap(R.id.imageView1, R.id.imageView1, R.id.imageView2, R.id.button1);
		// Only the new roll counts, and its total of 4 makes the tv9 share 1/1.
		assertEquals("小點　   100.00%", text(R.id.tv9));
	}

	@Test
	public void saveWritesOneLinePerRoll() throws IOException {
		tap(R.id.imageView1, R.id.imageView2, R.id.imageView3, R.id.button1);
		tap(R.id.imageView6, R.id.imageView6, R.id.imageView6, R.id.button1, R.id.button3);
		assertEquals("Saved", ShadowToast.getTextOfLatestToast());
		// Rolls are written oldest first, with comma-separated faces and CRLF line endings, the
		// reverse of the history's order.
		assertEquals("1,2,3\r\n6,6,6\r\n", new String(Files.readAllBytes(list().toPath()), "UTF-8"));
	}

	@Test
	public void loadRedrawsHistoryAndSharesFromTheFile() throws IOException {
		Files.write(list().toPath(), "1,2,3\r\n6,6,6\r\n".getBytes("UTF-8"));
		// Loading twice still shows each of the file's rolls once.
		tap(R.id.imageView2, R.id.button4, R.id.button4);
		assertEquals("Loaded", ShadowToast.getTextOfLatestToast());
		assertEquals(2, history().getChildCount());
		assertTrue(row(0).startsWith("6 6 6"));
		assertTrue(row(1).startsWith("1 2 3"));
		// From the file, 1 2 3 has a total of 6 and 6 6 6 is a triple, so each share is 1/2.
		assertEquals("小點　   50.00%", text(R.id.tv9));
		assertEquals("圍骰　   50.00%", text(R.id.tv10));

		// A face picked before loading stays in the roll being entered.
		tap(R.id.imageView2, R.id.imageView2, R.id.button1);
		// The 2 picked before loading plus two more make 2 2 2.
		assertTrue(row(0).startsWith("2 2 2"));
	}
}
