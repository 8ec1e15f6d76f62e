/*
 * Play screen for one level. onLoaded places the level objects and creates the WaveManager board.
 * onTimeStep updates the HUD and board on each tick, and in auto-advance mode it chains to the
 * next registry level or back to LoadingScreen. onAfterUpdate handles HUD events: restart, load,
 * start wave, speed, save and camera focus. saveGame and loadSavedGame share three per-level files
 * named through GamePaths and must read and write them in the same order.
 */
package tfs.tfsgames.tdp.level.screens;

import java.util.Iterator;
import java.util.List;

import tfs.tfsgames.tdp.assets.SavedMapInfo;
import tfs.tfsgames.tdp.game2.RenderScene;
import tfs.tfsgames.tdp.core.AssetLoader;
import tfs.tfsgames.tdp.core.DataOutputFile;
import tfs.tfsgames.tdp.core.DebugText;
import tfs.tfsgames.tdp.core.ResourceStream;
import tfs.tfsgames.tdp.core.SceneRenderer;
import tfs.tfsgames.tdp.game.GameStateStore;
import tfs.tfsgames.tdp.game.Hud;
import tfs.tfsgames.tdp.game.LevelRegistry;
import tfs.tfsgames.tdp.game.SpriteSetup;
import tfs.tfsgames.tdp.game.StageCycler;
import tfs.tfsgames.tdp.game.WaveManager;
import tfs.tfsgames.tdp.menu.GameHud;
import tfs.tfsgames.tdp.game.paths.GamePaths;
import tfs.tfsgames.tdp.geom.Transform;
import tfs.tfsgames.tdp.content.BuildingAssets;
import tfs.tfsgames.tdp.r.f.BattleField;
import tfs.tfsgames.tdp.render.scene.Unit;
import tfs.tfsgames.tdp.loaders.DataFileFactory;

public class PlayScreen extends RenderScene{
	WaveManager board;
	/**
	 * Rebuilt on every tick with the speed multiplier. For example, stepsPerFrame 3 gives "3X". It
	 * is handed to the action menu in onSceneSetup.
	 */
	StringBuilder statusText=new StringBuilder();
	Hud hud=new Hud();
	public boolean autoAdvance=false;
	int exitTicks=0;
	@Override
	public void onTimeStep(long ticks) {
		super.onTimeStep(ticks);
		hud.update(picker.getCurrent());
		hud.setBoard(board);
		board.update(ticks);
	    statusText.setLength(0);
	    statusText.append(stepsPerFrame+"X");
	    
	    // in auto-advance mode, move on to the next level (or back to the menu) after a short delay
	    if(autoAdvance) {
	    	drawSceneNodes=false;
	    	exitTicks++;
	    	// On the fifteenth auto-advance tick the next screen is chosen. Setting exitTicks to
	    	// 300 keeps this branch from running again.
	    	if(exitTicks==15) {
	    		
	    	DebugText.drawTextAt(sceneRect.x, sceneRect.y, sceneRect.z, sceneRect.w,GamePaths.iconFile(levelHolder.getLevel().baseName));
	    	exitTicks=300;
	    	SavedMapInfo nextLevel=null;
	    	List levelList=LevelRegistry.getInstance().levels;
	    	// Matches the current level by identity in the registry list. With 3 levels, index 0
	    	// leads to index 1, while index 2 (the last) leaves nextLevel null and sends the
	    	// player back to LoadingScreen.
	    	for(int i=0;i<levelList.size();i++) {
	    		if(levelHolder.getLevel()==levelList.get(i)) {
	    			if(i+1==levelList.size()) {
	    				nextLevel=null;
	    			}else {
	    				nextLevel=(SavedMapInfo) levelList.get(i+1);
	    			}
	    		}
	    	}
	    	if(nextLevel==null) {
	    		LoadingScreen next=new LoadingScreen();
	    		SceneRenderer.getInstance().setPendingScene(next);
	    		return;
	    	}
	    	
	    	// The chained screen keeps autoAdvance set, so the chain goes on through the whole
	    	// list.
	    	PlayScreen next=new PlayScreen();
	    	next.autoAdvance=true;
	    	next.levelHolder.setLevel(nextLevel);
	    	SceneRenderer.getInstance().setPendingScene(next);
	    	
	    		return;
	    	}
	    	
	    }
	}
	@Override
	public void onAfterUpdate() {
		Transform t;
		for(Iterator<Transform> it=screenEvents.items.iterator();it.hasNext();) {
			t=it.next();
			switch(t.id) {
			case 37:
				// restart the current level
				PlayScreen next=new PlayScreen();
				next.levelHolder.setLevel(levelHolder.getLevel());
				SceneRenderer.getInstance().setPendingScene(next);
				break;
			case 27:
				loadSavedGame();
				break;
			case 10:
				if(!finished) {
					// A wave starts only when the board is neither active nor busy. The game is
					// saved just before startWave, so the save holds the state between waves. Once
					// finished is set, the event is ignored.
					if(!board.active&&board.idle) {
						saveGame();
						picker.getCurrent().messages.addMessage("Game is saved");
					board.startWave();
					}
					
				}
				break;
			case 60:
				// Cycles the speed through 1 to 5: 5 plus 1 becomes 6, which wraps to 1.
				stepsPerFrame++;
				if(stepsPerFrame>5){
				stepsPerFrame=1;
				}
				break;
			case 13:
				saveGame();
			break;
			case 61:
				// With no units there is nothing to focus on. Otherwise the camera moves to the
				// first unit's target.
				if(picker.getCurrent().units.size()==0) {
					break;
				}
				worldCamera.focusOn(((Unit)picker.getCurrent().units.get(0)).getTarget());
				
			}
		}
	}
	@Override
	public void onBeforeInit() {
		backgroundEnabled=true;
		StageCycler.advance();
		// A shop lists up to six offers and its sale.
		samples=7;
		mainRect.set(70,2,98,25,0);
		hudRect.set(0,25,25,45,0);
	}

	@Override
	public void onSceneSetup() {
		GameHud.placePanel(getWidth(), getHeight(), sceneRect.x, sceneRect.y);
		// The wave HUD becomes rootNode, and the action menu shows statusText.
		rootNode=GameHud.buildWaveHud(hud,screenEvents);
		sceneNodes.add(rootNode);
		sceneNodes.add(GameHud.buildActionMenu(screenEvents, statusText));
	}

	@Override
	public void setupCamera() {
		worldCamera.setPosition(0,-30,90);
		worldCamera.setTarget(0,0,0);
		worldCamera.apply();
		
	}

	@Override
	public void onCreateNodes() {
		showMessages=true;
	}

	@Override
	public void onLoaded() {
		// Level objects go into the spatial index first. Decoration is then scattered over the
		// regions tagged "decoRegion" and "decoBuilding", and walls are made from the "colRegion"
		// entries.
		SpriteSetup.buildLevelObjects(sceneGraph.collisions.spatialIndex,sceneGraph);
		SpriteSetup.scatterSprites(sceneGraph.collisions.spatialIndex,"decoRegion",33,
				BuildingAssets.getInstance().trees,3);
		SpriteSetup.scatterSprites(sceneGraph.collisions.spatialIndex,"decoBuilding",33,
				BuildingAssets.getInstance().complexBuildings,0);
		
		sceneGraph.collisions.walls.addAll(SpriteSetup.createSprites
				(sceneGraph.collisions.spatialIndex.findByData("colRegion"),33));
		
		((BattleField)sceneGraph.paths.groupOf(picker.getCurrent()).members.get(0)).showHighlights=true;
		
		// The board is created here, and onTimeStep and onGameOver dereference it.
		board=new WaveManager(sceneGraph,fieldEvents,screenEvents);
		worldCamera.setProjection(sceneGraph.collisions.cameraHeight,60);
	}

	@Override
	public void onGameOver() {
		super.onGameOver();
		// The rank comes from the current wave. For example, a game ending on wave 5 stores 4.
		picker.getCurrent().saveData.rank=board.wave-1;
	}
	
	// writes game state, stage record and wave to their save files
	public void saveGame() {
		// Each of the three per-level files is closed before the next is opened. loadSavedGame
		// must read them in this same order.
		DataOutputFile sgFile=DataFileFactory.createDataFile
				(GamePaths.savedGameDataFile(levelHolder.getLevel().baseName));
		// The first file holds two blocks: the global GameStateStore, then the current picker's
		// data.
		GameStateStore.getInstance().save(sgFile.out);
		picker.getCurrent().save(sgFile.out);
		sgFile.close();
		sgFile=DataFileFactory.createDataFile
				(GamePaths.savedGameRecordFile(levelHolder.getLevel().baseName));
		picker.getCurrent().saveData.save(sgFile.out);
		sgFile.close();
		sgFile=DataFileFactory.createDataFile
				(GamePaths.saveWaveFile(levelHolder.getLevel().baseName));
		board.save(sgFile.out);
		sgFile.close();
	}
	/**
	 * Reads back the three files written by saveGame, in the same order and with the same field
	 * order.
	 */
	public void loadSavedGame() {
		// Units placed before the restore are dropped so they do not mix with the loaded state; the
		// save holds every unit that has a type.
		List placed=picker.getCurrent().units;
		for(int i=0;i<placed.size();i++) {
			if(((Unit)placed.get(i)).animator.getUnitData().typeId!=-1) {
				((Unit)placed.get(i)).refresh();
			}
		}
		// The board must already exist here, so this relies on onLoaded having run before event 27
		// is handled.
		ResourceStream sgFile=AssetLoader.createReader
				(GamePaths.savedGameDataFile(levelHolder.getLevel().baseName));
		GameStateStore.getInstance().load(sgFile.reader);
		picker.getCurrent().load(sgFile.reader);
		sgFile.close();
		sgFile=AssetLoader.createReader
				(GamePaths.savedGameRecordFile(levelHolder.getLevel().baseName));
		picker.getCurrent().saveData.load(sgFile.reader);
		sgFile.close();
		sgFile=AssetLoader.createReader
				(GamePaths.saveWaveFile(levelHolder.getLevel().baseName));
		// The wave state is restored last, after the picker's record.
		board.load(sgFile.reader);
		sgFile.close();
	}
}
