/*
 * Loads the particle textures and builds the effect meshes from their ids, held in one shared
 * instance. getInstance creates it on the first call and runs loadTextures before loadEffects,
 * because loadEffects reads the ids that loadTextures stores. A texture field still at -1 means
 * its texture has not been loaded. loadTextures also copies the loaded ids into the mesh, cursor
 * and default alias fields.
 */
package tfs.tfsgames.tdp.content;

import tfs.tfsgames.tdp.core.StringHelper;
import tfs.tfsgames.tdp.core.TextureLoader;
import tfs.tfsgames.tdp.mesh.BufferedMesh;
import tfs.tfsgames.tdp.mesh.TextureTint;

public class ParticleAssets 
{
	
    private static ParticleAssets instance=null;
	
	/**
	 * Public and assigns instance itself, so constructing one directly replaces the shared
	 * instance with one that has loaded nothing.
	 */
	public ParticleAssets()
	{
		instance=this;
	}
	
	public static ParticleAssets getInstance()
	{
		if(instance==null) 
		{
			instance=new ParticleAssets();
			if (!instance.loaded)
			{
			    // Order matters: if loadEffects ran first it would read -1 from every texture
			    // field.
			    instance.loadTextures();
			    instance.loadEffects();
			    instance.loaded=true;
			}
		}
		return instance;
	}
	
	public BufferedMesh explosionEffect;
	public BufferedMesh laserEndEffect;
	public BufferedMesh smallExplosionEffect;
	public BufferedMesh laserBeamEffect;
	public BufferedMesh resourceEffect;
	
	
	/**
	 * Each texture field stays at -1 until loadTextures sets it.
	 */
	public int laserBlueSubTexture=-1;
	
	public int explosionTexture=-1;
	
	/**
	 * Set only after both loaders have run in getInstance.
	 */
	boolean loaded=false;
	
	public int testUnitTexture=-1;
	public int basicTexture=-1;
	public int lightTexture=-1;
	public int basicSubTexture=-1;
	
	public int effectResourceTexture=-1;
	
	public int explosion2Texture=-1;
	
	public int flame5Texture=-1;
	public int flame7Texture=-1;
	
	public int plasmaTexture=-1;
	
	//particle textures
	public int dis1Texture=-1;
	public int dis2Texture=-1;
	public int dis3Texture=-1;
	public int dis4Texture=-1;
	public int dis5Texture=-1;
	public int dis6Texture=-1;
	
	public int laserBlueTexture=-1;
	public int laserEndBlueTexture=-1;
	
	public int explosion2AltTexture=-1;
	
	public int fireballTexture=-1;
	
	public int greenFireTexture=-1;
		
	public int frac3Texture=-1;
	
	public int laserBlueAltTexture=-1;
	
	//texture ids read by the particle meshes (textureId and texture2Id), set from the textures above
	public int mesh0Count=-1;
	public int mesh1Count=-1;
	public int mesh11Count=-1;
	public int mesh22Count=-1;
	public int mesh24Count=-1;
	public int mesh25Count=-1;
	public int mesh28Count=-1;
	public int mesh30Count=-1;
	public int mesh31Count=-1;
	public int mesh32Count=-1;
	public int mesh0Index=-1;
	public int mesh13Index=-1;
	public int mesh18Index=-1;
	public int mesh25Index=-1;
	public int mesh28Index=-1;
	public int mesh32Index=-1;
	public int mesh36Index=-1;
	public int mesh39Index=-1;
	
	//texture ids of the cursors and of models without a texture of their own
	public int cursorTexture=-1;
	public int planeCursorTexture=-1;
	public int defaultTexture=-1;
	public int defaultCount=-1;
	public int defaultSelectedIndex=-1;
	

	
	private void loadEffects()
	{
	  // The effects take texture ids through textureId and texture2Id, so the values read here are
	  // whatever loadTextures stored.
	  laserBeamEffect = new BufferedMesh(TextureTint.create(0.5f,0.5f,3,0.5f));
	  // The laser beam combines two textures: laserBlueTexture as the main texture and
	  // basicSubTexture as the second one.
	  laserBeamEffect.textureId = laserBlueTexture;
	  laserBeamEffect.texture2Id = basicSubTexture;
	  // This 3,3 mesh paired with dis6Texture is replaced below, so it does not survive
	  // loadEffects.
	  laserEndEffect = TextureTint.create(laserEndBlueTexture,3f,3f);
	  laserEndEffect.texture2Id = dis6Texture;
	  explosionEffect = TextureTint.create(explosion2Texture,5f,5f);
	  explosionEffect.texture2Id =dis3Texture;
	  resourceEffect = TextureTint.create(effectResourceTexture,1f,1f);
	  resourceEffect.texture2Id =dis1Texture;
	  
	  // This assignment is the one that remains: it uses arguments 5,5 and basicSubTexture as
	  // texture2Id.
	  laserEndEffect = TextureTint.create(laserEndBlueTexture,5f,5f);
	  laserEndEffect.texture2Id = basicSubTexture;
  
	  // Uses explosion2AltTexture, which is a separate load of the same explosion2.png file.
	  smallExplosionEffect = TextureTint.create(explosion2AltTexture,2f,2f);
	  smallExplosionEffect.texture2Id =dis1Texture;		
	  
	}
	
	/**
	 * Each path goes through StringHelper.copyOf before loading. explosion2.png is loaded twice
	 * and laserBlue.png three times, each into a different field.
	 */
	private void loadTextures()
	{
		basicTexture=TextureLoader.loadTexture(StringHelper.copyOf("arr_common/particleTexture/basic_texture.png"));
		testUnitTexture=TextureLoader.loadTexture(StringHelper.copyOf("arr_common/particleTexture/testUnitTexture.png"));
		lightTexture=TextureLoader.loadTexture(StringHelper.copyOf("arr_common/particleTexture/light.png"));
		basicSubTexture=TextureLoader.loadTexture(StringHelper.copyOf("arr_common/particleTexture/basic_sub_texture.png"));
		effectResourceTexture=TextureLoader.loadTexture(StringHelper.copyOf("arr_common/particleTexture/effectResource1.png"));

		explosion2Texture=TextureLoader.loadTexture(StringHelper.copyOf("arr_common/particleTexture/explosion2.png"));
		flame5Texture=TextureLoader.loadTexture(StringHelper.copyOf("arr_common/particleTexture/flame5.png"));
		flame7Texture=TextureLoader.loadTexture(StringHelper.copyOf("arr_common/particleTexture/flame7.png"));
		
		plasmaTexture=TextureLoader.loadTexture(StringHelper.copyOf("arr_common/particleTexture/plasma.png"));

		//particle textures
		dis1Texture=TextureLoader.loadTexture(StringHelper.copyOf("arr_common/particleTexture/dis1.png"));
		dis2Texture=TextureLoader.loadTexture(StringHelper.copyOf("arr_common/particleTexture/dis2.png"));
		dis3Texture=TextureLoader.loadTexture(StringHelper.copyOf("arr_common/particleTexture/dis3.png"));
		dis4Texture=TextureLoader.loadTexture(StringHelper.copyOf("arr_common/particleTexture/dis4.png"));
		dis5Texture=TextureLoader.loadTexture(StringHelper.copyOf("arr_common/particleTexture/dis5.png"));
		dis6Texture=TextureLoader.loadTexture(StringHelper.copyOf("arr_common/particleTexture/dis6.png"));

		laserBlueTexture=TextureLoader.loadTexture(StringHelper.copyOf("arr_common/particleTexture/laserBlue.png"));
		laserEndBlueTexture=TextureLoader.loadTexture(StringHelper.copyOf("arr_common/particleTexture/laserEndBlue.png"));
		
		explosion2AltTexture=TextureLoader.loadTexture(StringHelper.copyOf("arr_common/particleTexture/explosion2.png"));		
		
		explosionTexture=TextureLoader.loadTexture(StringHelper.copyOf("arr_common/particleTexture/explosion.png"));

		fireballTexture=TextureLoader.loadTexture(StringHelper.copyOf("arr_common/particleTexture/fireball.png"));
		
		greenFireTexture=TextureLoader.loadTexture(StringHelper.copyOf("arr_common/particleTexture/greenFire.png"));
		
		frac3Texture=TextureLoader.loadTexture(StringHelper.copyOf("arr_common/particleTexture/frac3.png"));
		
		laserBlueSubTexture=TextureLoader.loadTexture(StringHelper.copyOf("arr_common/particleTexture/laserBlue.png"));
		
		laserBlueAltTexture=TextureLoader.loadTexture(StringHelper.copyOf("arr_common/particleTexture/laserBlue.png")); 
		
		// The alias fields copy ids that already exist, so these assignments must come after every
		// load; placed earlier, they would copy -1.
		mesh0Count=basicTexture;
		mesh1Count=lightTexture;
		mesh11Count=explosionTexture;
		mesh22Count=flame5Texture;
		mesh24Count=flame7Texture;
		mesh25Count=plasmaTexture;
		mesh28Count=fireballTexture;
		mesh30Count=greenFireTexture;
		mesh31Count=frac3Texture;
		mesh32Count=laserBlueAltTexture;
		mesh0Index=basicSubTexture;
		mesh13Index=dis1Texture;
		mesh18Index=dis2Texture;
		mesh25Index=dis3Texture;
		mesh28Index=dis4Texture;
		mesh32Index=dis5Texture;
		mesh36Index=dis6Texture;
		mesh39Index=laserBlueSubTexture;
		
		// Cursor and default ids reuse textures loaded above; for example, cursorTexture gets the
		// same id as lightTexture.
		cursorTexture=lightTexture;
		planeCursorTexture=basicSubTexture;
		defaultTexture=testUnitTexture;
		defaultCount=basicTexture;
		defaultSelectedIndex=basicSubTexture;
		

		
	}
	
}
