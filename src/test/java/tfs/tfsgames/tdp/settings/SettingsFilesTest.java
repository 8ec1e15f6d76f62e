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
		return Arrays.asList(read.firstKill, read.threeKills, read.perfectRun, read.noDamage, read.speedRun);
	}

	@Test
	public void achievementFlagsAreSavedInTheAppFilesAndReadBackInTheirPlaces() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(Arrays.asList(false, false, false, false, false), loaded());
		Achievements earned = new Achievements();
		earned.firstKill = true;
		earned.perfectRun = true;
		earned.speedRun = true;
		earned.save();
		assertTrue(new File(activity.getFilesDir(), "savedShootingGameAchievements").exists());
		assertEquals(Arrays.asList(true, false, true, false, true), loaded());
		earned.firstKill = false;
		earned.noDamage = true;
		earned.save();
		assertEquals(Arrays.asList(false, false, true, true, true), loaded());
	}
}
