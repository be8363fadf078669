/*
 * Feeds hand-set rolls into one Dices by filling its result array and calling setResults, then
 * checks the counters each roll moves.
 */
package com.lansato.sicborecorder;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The counting rules that the screen's percentages rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class DicesTest {

	/**
	 * JUnit makes a new test instance for each test, so every test starts from an empty Dices.
	 */
	private final Dices dices = new Dices();

	/**
	 * Each call adds one roll, so counts build up across calls in the same test.
	 */
	private void roll(int a, int b, int c) {
		dices.result = new int[] {a, b, c};
		dices.setResults();
	}

	@Test
	public void tripleCountsOnlyAsTriple() {
		roll(6, 6, 6);
		assertEquals(1, dices.triples);
		assertEquals(0, dices.big);
		// Totals are stored from index 0 for a total of 3, so 18 lands at 15.
		assertEquals(1, dices.sum[18 - 3]);
	}

	@Test
	public void bigIsANonTripleTotalOverTenAndSmallTheRest() {
		// 5+3+3 = 11 counts as big and 4+3+3 = 10 as small.
		roll(5, 3, 3);
		roll(4, 3, 3);
		assertEquals(1, dices.big);
		assertEquals(1, dices.small);
		assertEquals(1, dices.sum[11 - 3]);
		assertEquals(1, dices.sum[10 - 3]);
		// Both rolls hold two threes, giving 4.
		assertEquals(4, dices.number[2]);
	}

	@Test
	public void importAddsItsRollsThroughSetResultsAndReplacesTheList() throws IOException {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Files.write(new File(activity.getFilesDir(), "list.txt").toPath(), "2,2,2\r\n1,1,2\r\n".getBytes("UTF-8"));
		roll(6, 5, 4);
		dices.importFromFile(activity);
		// Only the file's two rolls remain in the list, while the counters keep the earlier 6,5,4
		// and reach 3.
		assertEquals(asList(asList(2, 2, 2), asList(1, 1, 2)), dices.aList);
		assertEquals(3, dices.count);
		assertEquals(1, dices.triples);
		assertEquals(1, dices.small);
	}
}
