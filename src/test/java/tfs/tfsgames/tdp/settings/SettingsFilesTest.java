/*
 * Saves achievement flags through Achievements and reads them back with fresh instances. Each of
 * the five wave flags must come back in its own place. The activity is built first so that the
 * app's files directory exists. A second save must replace the first, so a flag cleared between
 * saves reads back false.
 */
package tfs.tfsgames.tdp.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tfs.tfsgames.tdp.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingsFilesTest {
	private static List<Boolean> loaded() {
		Achievements read = new Achievements();
		read.load();
		return Arrays.asList(read.wave20Reached, read.wave40Reached, read.wave60Reached, read.wave80Reached, read.wave100Reached);
	}

	@Test
	public void achievementFlagsAreSavedInTheAppFilesAndReadBackInTheirPlaces() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Nothing has been saved yet, so every flag must load as false.
		assertEquals(Arrays.asList(false, false, false, false, false), loaded());
		Achievements earned = new Achievements();
		earned.wave20Reached = true;
		earned.wave60Reached = true;
		earned.wave100Reached = true;
		earned.save();
		assertTrue(new File(activity.getFilesDir(), "savedShootingGameAchievements").exists());
		assertEquals(Arrays.asList(true, false, true, false, true), loaded());
		earned.wave20Reached = false;
		earned.wave80Reached = true;
		earned.save();
		assertEquals(Arrays.asList(false, false, true, true, true), loaded());
	}
}
