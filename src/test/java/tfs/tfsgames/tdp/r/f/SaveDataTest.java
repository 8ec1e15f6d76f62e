/*
 * Checks that copyFrom takes a run's rank only when it beats the stored one and returns whether it
 * did. Also checks that the kept rank survives a save and load through an in-memory byte stream.
 */
package tfs.tfsgames.tdp.r.f;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.junit.Test;

public class SaveDataTest {
	@Test
	public void bestRecordOnlyRisesAndSurvivesSaveAndLoad() {
		SaveData best = new SaveData();
		SaveData run = new SaveData();
		run.rank = 12;
		assertTrue(best.copyFrom(run));
		// 7 is below the stored 12, so nothing is copied.
		run.rank = 7;
		assertFalse(best.copyFrom(run));
		assertEquals(12, best.rank);

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		best.save(new DataOutputStream(bytes));
		SaveData loaded = new SaveData();
		loaded.load(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
		assertEquals(12, loaded.rank);
	}
}
