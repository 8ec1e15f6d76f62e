/*
 * Static builders for flat and round meshes. The Model quad gets one solid colour per vertex, and
 * the BufferedMesh quad is centred and then reset. The tube comes from MeshFactory and is scaled
 * across, while the disc is a triangle fan written directly with matching texture coordinates and
 * then given normals.
 */
package tfs.tfsgames.tdp.mesh;

import tfs.tfsgames.tdp.geometry.Vector3;
import tfs.tfsgames.tdp.geometry2.MeshFactory;

/**
 * Flat meshes for the HUD bars, effects and cursors. A texture id given here goes into textureId,
 * which BufferedMesh binds when drawing.
 */
public class TextureTint {

	/**
	 * A quad from 0 to 1 in x and y, so a bar scaled along x shortens towards its left end. Every
	 * vertex takes the colour (red, green, blue, 1).
	 */
	public static Model create(int texture, float red, float green, float blue) {
		Model model = new Model();
		Shapes.setQuadMesh(model, 1f, 1f);
		// Four colour floats per vertex: 6 vertices, which are 18 position floats, give 24.
		model.colors = new float[model.vertices.length / 3 * 4];
		for (int i = 0; i < model.colors.length; i += 4) {
			model.colors[i] = red;
			model.colors[i + 1] = green;
			model.colors[i + 2] = blue;
			// Alpha is always 1, whatever colour is given.
			model.colors[i + 3] = 1f;
		}
		model.textureId = texture;
		return model;
	}

	/**
	 * A width by height quad centred on the origin, uploaded and ready to draw.
	 */
	public static BufferedMesh create(int texture, float width, float height) {
		BufferedMesh mesh = new BufferedMesh();
		Shapes.setQuadMesh(mesh, width, height);
		// Moves every vertex by minus half the size, so a 4 by 2 quad shifts by (-2, -1).
		Buffers.translateVertices(mesh.vertices, new Vector3(-width / 2f, -height / 2f, 0f));
		// reset comes after the shift, just as loadModels resets after scaling.
		mesh.reset();
		mesh.textureId = texture;
		return mesh;
	}

	/**
	 * An open tube of sides faces around the z axis, from z = 0 to z = length, radiusX by radiusY
	 * across: MeshFactory's radius 1 tube, scaled. The texture wraps once around it.
	 */
	public static Model create(float radiusX, float radiusY, int sides, float length) {
		Model tube = MeshFactory.createCylinder(sides, 2, length);
		// z is scaled by 1, so the length passed to MeshFactory stays unchanged.
		Buffers.scaleVertices(tube.vertices, new Vector3(radiusX, radiusY, 1f));
		return tube;
	}

	/**
	 * A flat disc of sides triangles around the origin, radiusX by radiusY across, at z = height.
	 * The texture spans the disc's bounding square.
	 */
	public static Model createCircle(float radiusX, float radiusY, int sides, float height) {
		Model model = new Model();
		model.vertices = new float[sides * 9];
		model.texCoords = new float[sides * 6];
		// The angle per slice: 4 sides give π/2, so slice i spans i·π/2 to (i+1)·π/2.
		float step = (float) (Math.PI * 2 / sides);
		for (int i = 0; i < sides; i++) {
			float c0 = (float) Math.cos(step * i);
			float s0 = (float) Math.sin(step * i);
			float c1 = (float) Math.cos(step * (i + 1));
			float s1 = (float) Math.sin(step * (i + 1));
			// Each slice is the centre, then the point at its start angle, then the point at its
			// end angle, nine floats written at offset i·9.
			System.arraycopy(new float[]{
					0f, 0f, height,
					c0 * radiusX, s0 * radiusY, height,
					c1 * radiusX, s1 * radiusY, height}, 0, model.vertices, i * 9, 9);
			// UVs map the unit circle onto the 0 to 1 square around (0.5, 0.5) and ignore the
			// radii: angle 0 gives (1, 0.5).
			System.arraycopy(new float[]{
					0.5f, 0.5f,
					0.5f + c0 / 2f, 0.5f + s0 / 2f,
					0.5f + c1 / 2f, 0.5f + s1 / 2f}, 0, model.texCoords, i * 6, 6);
		}
		// Normals are filled only after every vertex has been written.
		model.fillNormals();
		return model;
	}
}
