/*
 * Base for unit behaviours: holds the default impact and projectile models, and its applyStats
 * does nothing, so subclasses override it.
 */
package tfs.tfsgames.tdp.unitdata;

import java.util.List;

import tfs.tfsgames.tdp.content.MissileAssets;
import tfs.tfsgames.tdp.assets.MeshCache;
import tfs.tfsgames.tdp.mesh.Model;
import tfs.tfsgames.tdp.render.api.Player;
import tfs.tfsgames.tdp.render.scene.Unit;

//Holds the default unit and missile models
public class UnitBase 
{
	public List impactModels=null;
	public Model impactModel = MeshCache.getInstance().mesh16;
	/**
	 * The field initializer calls MissileAssets.getInstance, so building the first UnitBase
	 * triggers loading of the missile meshes.
	 */
	public Model projectileModel = MissileAssets.getInstance().missileMesh;
	
	public UnitBase()
	{
		
	}
	
	public void applyStats(Player player, Unit unit)
	{
		
	}
		
}
