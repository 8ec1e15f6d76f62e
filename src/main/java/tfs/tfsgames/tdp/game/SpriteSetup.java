/*
 * Places level objects and props from models in a ModelRegistry. scatterSprites and
 * buildLevelObjects both walk a model's bounding box in a grid whose cell is the construction
 * site's size. At each cell they cast a vertical segment from z -30 to 30 against the model's
 * edges and act only where it hits. buildLevelObjects also reads the mapInfo model's labelled
 * frames to create spawn and arrival units per team, then puts enemy props and trackers at both
 * ends of every route. createSprites builds one group per labelled element of a model.
 */
package tfs.tfsgames.tdp.game;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import tfs.tfsgames.tdp.content.BuildingAssets;
import tfs.tfsgames.tdp.assets.CursorModels;
import tfs.tfsgames.tdp.game.logic.NearestTracker;
import tfs.tfsgames.tdp.ui.shop.SellUnitsPanel;
import tfs.tfsgames.tdp.ui.shop.UpgradePanel;
import tfs.tfsgames.tdp.geometry.Quad;
import tfs.tfsgames.tdp.geometry.BoundingBox;
import tfs.tfsgames.tdp.geometry.Collisions;
import tfs.tfsgames.tdp.geometry.Component;
import tfs.tfsgames.tdp.geometry.Frame;
import tfs.tfsgames.tdp.geometry.Lists;
import tfs.tfsgames.tdp.geometry.RandomUtils;
import tfs.tfsgames.tdp.geometry.RandomVectors;
import tfs.tfsgames.tdp.geometry.Vector3;
import tfs.tfsgames.tdp.mesh.Model;
import tfs.tfsgames.tdp.mesh.ModelRegistry;
import tfs.tfsgames.tdp.render.scene.Group;
import tfs.tfsgames.tdp.render.scene.Unit;
import tfs.tfsgames.tdp.r.f.BattleField;
import tfs.tfsgames.tdp.r.f.GameWorld;
import tfs.tfsgames.tdp.route.Route;

public class SpriteSetup {



	// creates a group for each element with the given label, parented to the matching building model
	public static List createSprites(Model model, int label){
		// A null model gives an empty list. Each group is posed at its component's frame origin
		// and applied before it is parented to the asset found by the component's name.
		List groups = new ArrayList();
		if(model != null){
			List components = model.findElements(label);
			for(int i=0;i<components.size();i++){
				Component comp = (Component)components.get(i);
				Model searched = BuildingAssets.getInstance().findByName(comp.name);
				Group mesh = new Group();
				mesh.position.copyFrom(comp.frame.origin);
				mesh.tick(1);
				mesh.applyPose();
				mesh.setParent(searched);
				groups.add(mesh);
			}
		}
		return groups;
	}


	/**
	 * Each cell is kept with 50% chance, so results vary from run to run. A hit places a group at
	 * the first hit point plus a random XY offset from randomVectorXY(maxDist). The group gets a
	 * random 0–360 yaw, is parented to a random model from options and is recorded in colRegion
	 * under tokenId. The labelled model is removed from the registry afterwards.
	 */
	public static List scatterSprites(ModelRegistry registry, String label, int tokenId, List options, float maxDist){
		int z,i;
		  List sprites = new ArrayList();
		  Model region = registry.findByData("colRegion");
		  Model model = registry.findByData(label);
		  if(model==null){
		    registry.removeModel(model);
		    return sprites;
		  }
		  BoundingBox box = model.shape;
		  Vector3 unitSize = TowerRegistry.getInstance().constructionSite.getSource().item.shape.size();
		  Vector3 range = box.size();
		  Vector3 pos = box.min.copy();
		  // Counts truncate: a 100-wide box with 8-wide cells gives 12 columns, at x offsets 0, 8,
		  // …, 88.
		  int x=(int) (range.x/unitSize.x);
		  int y=(int) (range.y/unitSize.y);
		  for(z=0;z<x;z++){
		    for(i=0;i<y;i++){
		      // y advances before the test, so rows sample min.y + unitSize.y up to min.y +
		      // y·unitSize.y and never min.y itself, while x advances only after a column. With
		      // min (0,0), cell (8,8) and range (20,20), the cells tested are (0,8), (0,16), (8,8)
		      // and (8,16).
		      pos.add(0,unitSize.y,0);
		      Vector3 start = pos.copy().setComponent(2,-30);
		      Vector3 end = pos.copy().setComponent(2,30);
		      if(!RandomUtils.chancePercent(50))continue;
		      List obstacles = Collisions.collideAll(start, end, model.edges);
		      if(obstacles.size()!=0){
		         Group sprite = new Group();
		         sprite.position.copyFrom(new Vector3((Quad)obstacles.get(0)));
		         sprite.position.addVector(RandomVectors.randomVectorXY(maxDist));
		         sprite.rotation.setAngles(RandomUtils.randomRange(0,360), 0,0 );
		         sprite.tick(1);
		         sprite.applyPose();
		         Model parent = (Model) Lists.pickRandom(options);
		         sprite.setParent(parent);
		         sprites.add(sprite);
		         region.addElement(tokenId, sprite.getTransform(), sprite.getModel().label);
		      }
		    }
		    pos.add(unitSize.x,0, 0 );
		    // Resets the row start for the next column; without it y would keep climbing past the
		    // box.
		    pos.y= (box.min.y);
		  }
		  registry.removeModel(model);
		  return sprites;
	}


	public static void buildLevelObjects(ModelRegistry registry, GameWorld gameState){
		int i;
		Model region = registry.findByData("colRegion");
		if(region !=null){
			region.refresh();
			Vector3 unitSize = TowerRegistry.getInstance().constructionSite.getSource().item.shape.size();
			BoundingBox box = region.shape;
			Vector3 range = box.size();
			// start from the lower corner of the region
			Vector3 pos = box.min.copy();
			int x=(int) (range.x/unitSize.x);
			int y=(int) (range.y/unitSize.y);

			for(int z=0;z<x;z++){
			  for(int j=0;j<y;j++){
			     pos.add(0,unitSize.y,0);
			     Vector3 start = pos.copy().setComponent(2,-30);
			     Vector3 end = pos.copy().setComponent(2,30);
			     List obstacles = Collisions.collideAll(start, end, region.edges);
			     if(obstacles.size()!=0){
					 // Every hit cell, with no random skip, gets a construction site unit queued
					 // on the leader's battlefield.
					 Unit mover = UnitSpawner.spawnUnit(TowerRegistry.getInstance().constructionSite, pos, new Vector3());
			    	 gameState.paths.getLeader().queueNewUnit(mover);
			     }
			  }
			  pos.add(unitSize.x,0, 0 );
			  pos.y= (box.min.y);
			}

		}
		Model map = registry.findByData("mapInfo");

		if(map!=null){
			for( i=0;i<map.frames.size();i++){
				// Labels choose the object kind by substring. The team comes from "team=1" (the
				// leader's battlefield) or else the first member left after removing the leader.
				// The same test recurs in each branch and for the tracker, so a change to team
				// rules must touch all of them.
				if(((String)map.labels.get(i)).contains("cubic=enemyGen")){
					Unit mover = UnitSpawner.spawnUnit(TowerRegistry.getInstance().constructionSite, ((Frame)map.frames.get(i)).origin, new Vector3());
					if(((String)map.labels.get(i)).contains("team=1")){
						mover.stats = gameState.paths.getLeader();
					}else{
						mover.stats = (BattleField)gameState.paths.withoutMember(gameState.paths.getLeader()).members.get(0);
					}
					mover.stats.queueNewUnit(mover);
				}
				else if(((String)map.labels.get(i)).contains("n=enemyGen")){
					// Built by hand as a single-part unit shown by the selection frame, stretched
					// 8 along its x axis and facing the frame's x axis. It gets an UpgradePanel
					// owner and is queued on its team's battlefield.
					Unit mover = new Unit(); mover.body = new Group(); mover.parts = new ArrayList(); mover.parts.add(mover.body); mover.body.setParent(CursorModels.getInstance().selectionFrame);
					mover.body.position.copyFrom(((Frame)map.frames.get(i)).origin);
					mover.body.rotation.pointAlong(((Frame)map.frames.get(i)).xAxis);
					mover.body.scale.set(8, 1, 1);
					if(((String)map.labels.get(i)).contains("team=1")){
						mover.stats = gameState.paths.getLeader();
					}else{
						mover.stats = (BattleField)gameState.paths.withoutMember(gameState.paths.getLeader()).members.get(0);
					}
					mover.setOwner(new UpgradePanel(mover));
					mover.stats.queueNewUnit(mover);

					// The tracker watches from the spawn frame along its x axis and is registered
					// in the team scene's tracked list before updateNearest. An egb enemy prop is
					// then placed there, facing the same way.
					NearestTracker tracker = new NearestTracker();
					tracker.origin.copyFrom(((Frame)map.frames.get(i)).origin);
					tracker.direction.copyFrom(((Frame)map.frames.get(i)).xAxis);
					if(((String)map.labels.get(i)).contains("team=1")){
						tracker.scene = gameState.paths.getLeader();
					}else{
						tracker.scene = (BattleField)gameState.paths.withoutMember(gameState.paths.getLeader()).members.get(0);
					}
					tracker.scene.tracked.add(tracker);
					tracker.updateNearest();
					Unit enemy = UnitSpawner.spawnUnit(EnemyData.getInstance().egbEntries, tracker.origin, new Vector3());
					enemy.getBody().rotation.pointAlong(tracker.direction);
					tracker.scene.addProp(enemy);
				}
				else if(((String)map.labels.get(i)).contains("cubic=enemyArrive")){
					Unit mover = new Unit(); mover.body = new Group(); mover.parts = new ArrayList(); mover.parts.add(mover.body); mover.body.setParent(CursorModels.getInstance().selectionFrame);
					mover.body.position.copyFrom(((Frame)map.frames.get(i)).origin);
					// Scale takes the diagonal of the frame axes, halved: an x axis of (10,…), y.y
					// 4 and z.z 2 give (5, 2, 1).
					mover.body.scale.set(((Frame)map.frames.get(i)).xAxis.x,
							((Frame)map.frames.get(i)).yAxis.y,
							((Frame)map.frames.get(i)).zAxis.z);
					mover.body.scale.scale(.5f);
					if(((String)map.labels.get(i)).contains("team=1")){
						mover.stats = gameState.paths.getLeader();
					}else{
						mover.stats = (BattleField)gameState.paths.withoutMember(gameState.paths.getLeader()).members.get(0);
					}
					// Arrival boxes go into running instead of being added as units.
					mover.stats.running.add(mover);
					mover.tick(0);
					mover.setOwner(new SellUnitsPanel(mover));
				}
			}
		}
		// set up initial spawners
		Iterator scenes = gameState.paths.members.iterator();
		while(scenes.hasNext()){
			BattleField scene = (BattleField)scenes.next();
			List mRoutes = scene.routes;
			Iterator routes = mRoutes.iterator();
			while(routes.hasNext()){
				Route cRoute = (Route)routes.next();
				Unit enemy = UnitSpawner.spawnUnit(EnemyData.getInstance().erbEntries, cRoute.getLast().position, new Vector3());
				enemy.getBody().rotation.pointAlong(cRoute.getEndPath());
				scene.addProp(enemy);

				enemy = UnitSpawner.spawnUnit(EnemyData.getInstance().egbEntries, cRoute.getFirst().position, new Vector3());
				enemy.getBody().rotation.pointAlong(cRoute.getStartPath());
				scene.addProp(enemy);

				NearestTracker tracker = new NearestTracker();
				tracker.origin.copyFrom(cRoute.getFirst().position);
				tracker.direction.copyFrom(cRoute.getStartPath());
				// Unlike the route's props, the tracker always goes to the first non-leader
				// battlefield, whichever scene owns the route. It starts with this route as
				// nearest before updateNearest runs.
				tracker.scene = (BattleField)gameState.paths.withoutMember(gameState.paths.getLeader()).members.get(0);
				tracker.scene.tracked.add(tracker);
				tracker.nearest = cRoute;
				tracker.updateNearest();
			}
		}

	}

}
