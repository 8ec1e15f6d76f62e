/*
 * Lazily creates one shared SceneManager whose init builds a single combined Model: three
 * cylinders from MeshFactory, one depth-scaled and two scaled, merged into the first, rotated 90
 * degrees about the (0,1,0) axis, reset and given texture ids from ParticleAssets.
 */
package tfs.tfsgames.tdp.scene;

import tfs.tfsgames.tdp.content.ParticleAssets;
import tfs.tfsgames.tdp.geometry.Vector3;
import tfs.tfsgames.tdp.geometry2.MeshFactory;
import tfs.tfsgames.tdp.mesh.Model;
import tfs.tfsgames.tdp.mesh.Buffers;

public class SceneManager {
	private static SceneManager instance = null;
	boolean initialized = false;
	public Model scene;
	
	public SceneManager() {
		
	}
	
	public static SceneManager getInstance() {
		if(instance == null) {
			instance = new SceneManager();
			instance.init();
		}
		
		return instance;
	}
	
	public void init() {
		// The flag makes init run its body once per object; an instance made with the public
		// constructor has a null scene until init is called.
		if(!initialized) {
			initialized = true;
			Model m1 = MeshFactory.createCylinder(5, 5, 5.0f);
			Model m2 = MeshFactory.createCylinder(5, 5, 5.0f);
			Model m3 = MeshFactory.createCylinder(5, 5, 5.0f);
			Buffers.applyDepthScale(m1.vertices, new Vector3(0.5f, 0.5f, 5.0f));
			Buffers.scaleVertices(m2.vertices, new Vector3(2.0f, 2.0f, 0.5f));
			Buffers.scaleVertices(m3.vertices, new Vector3(3.0f, 3.0f, 0.2f));
			m1.mergeFrom(m2);
			m1.mergeFrom(m3);
			
			Buffers.rotateAboutAxis(m1.vertices, 90.0f, 0.0f, 1.0f, 0.0f);
			m1.reset();
			// The texture ids are set after reset.
			m1.textureId = ParticleAssets.getInstance().defaultCount;
			m1.texture2Id = ParticleAssets.getInstance().defaultSelectedIndex;
			scene = m1;
		}
	}
}
