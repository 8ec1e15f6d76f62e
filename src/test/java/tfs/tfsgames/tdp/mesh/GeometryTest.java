/*
 * Checks camera picking and limits, bounding boxes, heading turns and tile loading against numbers
 * worked out by hand. Each test builds its own objects, so no test shares state with another. The
 * picking test casts a ray through the centre of the view from playCamera and intersects it with
 * triangles built by shape. The tile test writes a record with DataOutputStream and reads it back
 * twice, once whole and once cut short.
 */
package tfs.tfsgames.tdp.mesh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tfs.tfsgames.tdp.geometry.BoundingBox;
import tfs.tfsgames.tdp.geometry.Collisions;
import tfs.tfsgames.tdp.geometry.Frame;
import tfs.tfsgames.tdp.geometry.Geometry;
import tfs.tfsgames.tdp.geometry.Matrices;
import tfs.tfsgames.tdp.geometry.Rotation;
import tfs.tfsgames.tdp.geometry.Segment;
import tfs.tfsgames.tdp.geometry.Tile;
import tfs.tfsgames.tdp.geometry.Triangle;
import tfs.tfsgames.tdp.geometry.Vector3;
import tfs.tfsgames.tdp.r.f.CollisionWorld;
import tfs.tfsgames.tdp.render.scene.Group;
import tfs.tfsgames.tdp.scenegraph.SceneGroup;

@RunWith(RobolectricTestRunner.class)
public class GeometryTest {
	/** The camera as PlayScreen places it, on an 800x480 view. */
	private static Camera playCamera() {
		// From (0, -30, 90) to the origin, the line of sight falls 90 in z while it rises 30 in y,
		// and this fixes the hit point expected below.
		Camera camera = new Camera();
		camera.setPosition(0, -30, 90);
		camera.setTarget(0, 0, 0);
		camera.apply();
		camera.up.set(800, 480, 0);
		camera.updateView();
		return camera;
	}

	/**
	 * Takes the corners as consecutive x, y, z triples, three to a triangle, as the tests lay them
	 * out, and wraps them in a group whose model holds them as collision triangles.
	 */
	private static SceneGroup shape(float... vertices) {
		SceneGroup group = new SceneGroup();
		group.model = new Model();
		group.model.edges = Collisions.trianglesFrom(vertices);
		return group;
	}

	@Test
	public void tapAtTheCentreHitsTheNearestTriangleOnTheRay() {
		Camera camera = playCamera();
		// A NaN or infinite entry would make the ray and every hit below meaningless, so the
		// matrix is checked first.
		for (float value : camera.viewMatrix) {
			assertFalse(Float.isNaN(value) || Float.isInfinite(value));
		}
		// This is the centre of the 800x480 view, and the hit below shows that the ray runs along
		// the line of sight.
		Segment ray = camera.project(new Vector3(400, 240, 0));
		// A roof above the target, a triangle off the ray, and the ground (tested first).
		SceneGroup scene = shape(-5, -5, 10, 5, -5, 10, 0, 5, 10,
				20, 20, 20, 30, 20, 20, 25, 30, 20,
				-50, -50, 0, 50, -50, 0, 0, 50, 0);
		Vector3 hit = new CollisionWorld().raycastNearest(Arrays.asList(scene), ray.start, ray.end);
		// The roof at z = 10 is reached after 80 of the 90 units of fall, so y = -30 + 30 × 80/90
		// = -30/9. The ground would be hit at y = 0, which is further along the ray.
		assertEquals(0, hit.x, 0.01f);
		assertEquals(-30 / 9f, hit.y, 0.01f);
		assertEquals(10, hit.z, 0.01f);
		// The ray at x = 0 never meets a triangle spanning x 20 to 30, so the result is null
		// rather than a point.
		assertNull(new CollisionWorld().raycastNearest(Arrays.asList(shape(20, 20, 20, 30, 20, 20, 25, 30, 20)),
				ray.start, ray.end));
	}

	@Test
	public void zoomAndOrbitStopAtTheirLimits() {
		Camera camera = playCamera();
		camera.zoom(-15, 60, 200);
		// The eye starts √(30² + 90²) ≈ 94.87 from the target. Moving 15 along the line of sight
		// lowers z by 15 × 90/94.87 ≈ 14.23, to about 75.77.
		assertEquals(90 - 15 * 90 / (float) Math.sqrt(30 * 30 + 90 * 90), camera.lookAt.z, 0.01f);
		camera.zoom(-15, 60, 200);
		float closest = camera.lookAt.z;
		// The eye is now about 64.87 from the target, and a third step would end at 49.87, under
		// 60. The camera must not move at all, so a step that would pass the near limit is
		// dropped, not cut short.
		camera.zoom(-15, 60, 200);
		assertEquals(closest, camera.lookAt.z, 0);
		// The first orbit moves lookAt and location together by the offset's -20 in z. The same
		// call again must leave lookAt where it is.
		camera.orbit(new Vector3(0, 0, -20), 30, 150);
		assertEquals(closest - 20, camera.lookAt.z, 0.001f);
		assertEquals(-20, camera.location.z, 0.001f);
		camera.orbit(new Vector3(0, 0, -20), 30, 150);
		assertEquals(closest - 20, camera.lookAt.z, 0.001f);
	}

	@Test
	public void boxPlacedByABodysBonesHoldsPointsUpToItsFacesOnly() {
		Group body = new Group();
		body.position.set(10, 0, 0);
		body.scale.set(3, 3, 3);
		// Ticks and applies the pose before the bones are read, so the position and scale set
		// above reach them.
		body.tick(0);
		body.applyPose();
		BoundingBox box = new BoundingBox();
		box.setFromVertices(new float[] {-1, -1, 0, 1, 1, 2, 0, 0, 1});
		// The vertices span (-1,-1,0) to (1,1,2). Scaled by 3 and moved 10 in x, the box becomes
		// (7,-3,0) to (13,3,6).
		box.transform(body.getBones());
		// A corner point counts as inside, so the faces are inclusive. A point at x = 13.1, just
		// past the face, is outside.
		assertTrue(box.containsPoint(new Vector3(13, -3, 6)));
		assertFalse(box.containsPoint(new Vector3(13.1f, 0, 1)));
		assertFalse(box.containsPoint(new Vector3(0, 0, 1)));
		// Uniting with the transformed copy must stretch the box in x from 7 down past 0 for the
		// origin-side point to fall inside. The box's y and z already cover (0, 1).
		box.extendBy(new BoundingBox(box).transform(Matrices.scaling(-20, 0, 0)));
		assertTrue(box.containsPoint(new Vector3(0, 0, 1)));
	}

	@Test
	public void headingTurnsTowardTheMoveFasterTheFurtherOff() {
		Rotation rotation = new Rotation();
		// A move straight along y gives 5.76 in one 16 ms step, which is 0.36 per ms. Below, the
		// nearly x-aligned move (1, 0.05) gives only 0.128.
		rotation.update(new Frame(), new Vector3(0, 1, 0), 16);
		assertEquals(5.76f, rotation.angleX.y, 0.001f);
		rotation.update(new Frame(), new Vector3(0, -3, 0), 16);
		assertEquals(0, rotation.angleX.y, 0.001f);
		rotation.update(new Frame(), new Vector3(1, 0.05f, 0), 16);
		assertEquals(0.128f, rotation.angleX.y, 0.001f);
		// A move with no x or y part leaves the value as it was.
		rotation.update(new Frame(), new Vector3(0, 0, 5), 16);
		assertEquals(0.128f, rotation.angleX.y, 0.001f);
	}

	@Test
	public void boxGrowsToCoverAPointAndClampKeepsTheNearBound() {
		BoundingBox box = new BoundingBox();
		box.setFromVertices(new float[] {0, 0, 0, 1, 1, 1});
		box.include(new Vector3(0.5f, 0.5f, 0.5f));
		// Including the inside point above changes nothing. set(0, 0, 3) must only raise max.z to
		// 3 and keep the rest of the unit box.
		box.set(0, 0, 3);
		assertEquals("0.0,0.0,0.0 1.0,1.0,3.0", box.min.x + "," + box.min.y + "," + box.min.z + " "
				+ box.max.x + "," + box.max.y + "," + box.max.z);
		// A value outside the range comes back as the nearer bound.
		assertEquals(0, Geometry.clamp(-0.5f, 0, 1), 0);
		assertEquals(1, Geometry.clamp(1.5f, 0, 1), 0);
	}

	@Test
	public void tileRecordGivesItsTrianglesWithNormalsAndStopsWhereTheStreamIsCutShort()
			throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// Six floats (24 bytes), two flags and an int count of 2 bring the record's header to 30
		// bytes.
		for (int i = 0; i < 6; i++) out.writeFloat(i);
		out.writeBoolean(false);
		out.writeBoolean(true);
		out.writeInt(2);
		// Writes two runs of 0 to 11, at twelve floats (48 bytes) per triangle. Each triangle's
		// fourth float is 3 and its twelfth is 11, which read back as vertexB.x and normal.z.
		for (int i = 0; i < 24; i++) out.writeFloat(i % 12);
		// A true flag with a count of 0, then a closing false flag, end the record at 132 bytes.
		// The test expects no bodies and expects tiles to stay null.
		out.writeBoolean(true);
		out.writeInt(0);
		out.writeBoolean(false);
		byte[] record = bytes.toByteArray();

		Tile tile = new Tile();
		tile.load(new DataInputStream(new ByteArrayInputStream(record)));
		assertEquals(2, tile.headers.size());
		for (Object header : tile.headers) {
			assertEquals(3, ((Triangle) header).vertexB.x, 0);
			assertEquals(11, ((Triangle) header).normal.z, 0);
		}
		assertEquals(0, tile.bodies.size());
		assertNull(tile.tiles);

		Tile cut = new Tile();
		// At 100 bytes the first triangle (bytes 30 to 77) is whole. The second needs bytes up to
		// 125 and is cut, so only one header is kept.
		cut.load(new DataInputStream(new ByteArrayInputStream(Arrays.copyOf(record, 100))));
		assertEquals(1, cut.headers.size());
	}
}
