/*
 * Loads the projectile meshes once, each from an OBJ file and a texture file, and keeps them in a
 * single shared instance. getInstance creates the instance on the first call and runs
 * loadMissiles, which the loaded flag guards. The plain missile and the artillery bullet have
 * their vertices scaled by 5 and 3 before reset and refresh; the ice and guided missiles are not
 * scaled.
 */
package tfs.tfsgames.tdp.content;

import tfs.tfsgames.tdp.core.StringHelper;
import tfs.tfsgames.tdp.geometry.Vector3;
import tfs.tfsgames.tdp.mesh.BufferedMesh;
import tfs.tfsgames.tdp.mesh.Buffers;

public class MissileAssets 
{
    private static MissileAssets instance=null;
	
	/**
	 * Private, so getInstance is the only way to create the instance.
	 */
	private MissileAssets()
	{
		instance=this;
	}
	
	public static MissileAssets getInstance()
	{
		if(instance==null) 
		{
			instance=new MissileAssets();
			instance.loadMissiles();
		}
		return instance;
	}
	
	public BufferedMesh missileMesh;
	
	public BufferedMesh iceMissileMesh;	
	public BufferedMesh artilleryMesh;		
	public BufferedMesh guidedMissileMesh;		
	
	boolean loaded=false;
		
	private void loadMissiles()
	{
		if(!loaded) {
		  // The flag is set before loading starts, so a second call skips loading.
		  loaded=true;
		  missileMesh = new BufferedMesh(StringHelper.copyOf("arr_common/missile/missile1.obj"),StringHelper.copyOf("arr_common/missile/missile1_auv.png"));
		  //scale it by 5
		  Buffers.scaleVertices(missileMesh.vertices, new Vector3(5));
		  // Runs after the vertices are scaled, and reset comes before refresh, as for every mesh
		  // here.
		  missileMesh.reset();
		  missileMesh.refresh();
		 
		  // Not scaled, unlike the plain missile and the artillery bullet.
		  iceMissileMesh = new BufferedMesh(StringHelper.copyOf("arr_common/missile/iceMissile.obj"),StringHelper.copyOf("arr_common/missile/iceMissile_auv.png"));			  
		  iceMissileMesh.reset();
		  iceMissileMesh.refresh();
		  
		  artilleryMesh = new BufferedMesh(StringHelper.copyOf("arr_common/missile/artilleryBullet.obj"),StringHelper.copyOf("arr_common/missile/artilleryBullet_auv.png"));
		  
		  //scale it by 3
		  Buffers.scaleVertices(artilleryMesh.vertices, new Vector3(3));
		  artilleryMesh.reset();
		  artilleryMesh.refresh();
		  
		  
		  // Not scaled either; it only gets reset and refresh.
		  guidedMissileMesh = new BufferedMesh(StringHelper.copyOf("arr_common/missile/guidedMissile.obj"),StringHelper.copyOf("arr_common/missile/guidedMissile_auv.png"));
		  guidedMissileMesh.reset();
		  guidedMissileMesh.refresh();
		  
		}
	}
}
