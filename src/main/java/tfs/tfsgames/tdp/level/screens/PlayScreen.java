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

/**
 * Runs one level. It handles the overlay buttons and, with autoAdvance, steps through the
 * registry's levels in order.
 */
public class PlayScreen extends RenderScene{
	WaveManager board;
	StringBuilder statusText=new StringBuilder();
	Hud hud=new Hud();
	public boolean autoAdvance=false;
	int exitTicks=0;
	@Override
	public void onTimeStep(long ticks) {
		super.onTimeStep(ticks);
		hud.update(sceneGraph.context.getActivity());
		hud.setBoard(board);
		board.update(ticks);
	    // The status text is rebuilt every step from the speed, so 3 steps per frame shows "3X".
	    statusText.setLength(0);
	    statusText.append(stepsPerFrame+"X");
	    
	    // in auto-advance mode, move on to the next level (or back to the menu) after a short delay
	    if(autoAdvance) {
	    	drawSceneNodes=false;
	    	exitTicks++;
	    	// The switch happens on the 15th auto-advance step. Setting exitTicks to 300 below
	    	// keeps the counter from ever equalling 15 again.
	    	if(exitTicks==15) {
	    		
	    	DebugText.drawTextAtInt(sceneRect.x, sceneRect.y, sceneRect.width, sceneRect.height,GamePaths.iconFile(updateState.get().baseName));
	    	exitTicks=300;
	    	SavedMapInfo nextLevel=null;
	    	List levelList=LevelRegistry.getInstance().levels;
	    	// The current level is matched by reference, so it must be the same object held in the
	    	// registry. The last level, or a level not found in the list, leaves nextLevel null.
	    	for(int i=0;i<levelList.size();i++) {
	    		if(updateState.get()==levelList.get(i)) {
	    			if(i+1==levelList.size()) {
	    				nextLevel=null;
	    			}else {
	    				nextLevel=(SavedMapInfo) levelList.get(i+1);
	    			}
	    		}
	    	}
	    	// With no next level, play goes back to the loading screen.
	    	if(nextLevel==null) {
	    		LoadingScreen next=new LoadingScreen();
	    		SceneRenderer.getInstance().setPendingScene(next);
	    		return;
	    	}
	    	
	    	PlayScreen next=new PlayScreen();
	    	// The next screen keeps autoAdvance, so the chain continues to the end of the list.
	    	next.autoAdvance=true;
	    	next.updateState.set(nextLevel);
	    	SceneRenderer.getInstance().setPendingScene(next);
	    	
	    		return;
	    	}
	    	
	    }
	}
	@Override
	public void onAfterUpdate() {
		Transform t;
		for(Iterator<Transform> it=overlayCamera.items.iterator();it.hasNext();) {
			t=it.next();
			switch(t.id) {
			case 37:
				// restart the current level
				PlayScreen next=new PlayScreen();
				next.updateState.set(updateState.get());
				SceneRenderer.getInstance().setPendingScene(next);
				break;
			// The level select screen pushes this event to resume a saved game.
			case 27:
				loadGameRecord();
				break;
			case 10:
				if(!finished) {
					// Saving and starting a wave are allowed only between waves: the board must be
					// idle and not active.
					if(!board.active&&board.idle) {
						loadGame();
						picker.getBattleField().messages.log("Game is saved");
					board.startWave();
					}
					
				}
				break;
			case 60:
				stepsPerFrame++;
				// The speed cycles through 1 to 5, so pressing at 5 wraps back to 1.
				if(stepsPerFrame>5){
				stepsPerFrame=1;
				}
				break;
			case 13:
				loadGame();
			break;
			case 61:
				// This guards the get(0) below when there are no units.
				if(picker.getBattleField().units.size()==0) {
					break;
				}
				worldCamera.focus(((Unit)picker.getBattleField().units.get(0)).getTarget());
				
			}
		}
	}
	@Override
	public void onBeforeInit() {
		debugEnabled=true;
		StageCycler.advance();
		samples=5;
		mainRect.set(70,2,98,25,0);
		hudRect.set(0,25,25,45,0);
	}

	@Override
	public void onSceneSetup() {
		GameHud.placePanel(getWidth(), getHeight(), sceneRect.x, sceneRect.y);
		rootNode=GameHud.buildWaveHud(hud,overlayCamera);
		sceneNodes.add(rootNode);
		sceneNodes.add(GameHud.buildActionMenu(overlayCamera, statusText));
	}

	@Override
	public void setupCamera() {
		worldCamera.setPosition(0,-30,90);
		worldCamera.setTarget(0,0,0);
		worldCamera.apply();
		
	}

	@Override
	public void onCreateNodes() {
		showTouch=true;
	}

	@Override
	public void onLoaded() {
		SpriteSetup.setup(sceneGraph.level.map,sceneGraph);
		SpriteSetup.setup(sceneGraph.level.map,"decoRegion",33,
				BuildingAssets.getInstance().regionMesh,3);
		SpriteSetup.setup(sceneGraph.level.map,"decoBuilding",33,
				BuildingAssets.getInstance().buildingMesh,0);
		
		sceneGraph.level.colliders.addAll(SpriteSetup.createColliders
				(sceneGraph.level.map.findLayer("colRegion"),33));
		
		((BattleField)sceneGraph.context.find(picker.getBattleField()).entries.get(0)).showHighlights=true;
		
		// The board is created here, and onTimeStep and onIntroStart dereference it.
		board=new WaveManager(sceneGraph,camera,overlayCamera);
		worldCamera.setProjection(sceneGraph.level.cameraHeight,60);
		String levelPath=GamePaths.mapPath;
	}

	@Override
	public void onIntroStart() {
		super.onIntroStart();
		// Stages count from zero, so wave 3 maps to stage 2.
		picker.getBattleField().stageCycler.stage=board.wave-1;
	}
	
	// writes game state, stage record and wave to their save files
	public void loadGame() {
		// Each of the three per-level files is closed before the next is opened. loadGameRecord
		// must read them in this same order.
		DataOutputFile sgFile=DataFileFactory.createDataFile
				(GamePaths.savedGameDataFile(updateState.get().baseName));
		GameStateStore.getInstance().save(sgFile.stream);
		picker.getBattleField().save(sgFile.stream);
		sgFile.close();
		sgFile=DataFileFactory.createDataFile
				(GamePaths.savedGameRecordFile(updateState.get().baseName));
		picker.getBattleField().stageCycler.save(sgFile.stream);
		sgFile.close();
		sgFile=DataFileFactory.createDataFile
				(GamePaths.saveWaveFile(updateState.get().baseName));
		board.save(sgFile.stream);
		sgFile.close();
	}
	/**
	 * Reads back the three files written by loadGame, in the same order and with the same field
	 * order.
	 */
	public void loadGameRecord() {
		// Entries queued before the restore are dropped so they do not mix with the loaded state.
		picker.getBattleField().pending.clear();
		ResourceStream sgFile=AssetLoader.createReader
				(GamePaths.savedGameDataFile(updateState.get().baseName));
		GameStateStore.getInstance().load(sgFile.reader);
		picker.getBattleField().load(sgFile.reader);;
		sgFile.close();
		sgFile=AssetLoader.createReader
				(GamePaths.savedGameRecordFile(updateState.get().baseName));
		picker.getBattleField().stageCycler.load(sgFile.reader);
		sgFile.close();
		sgFile=AssetLoader.createReader
				(GamePaths.saveWaveFile(updateState.get().baseName));
		board.load(sgFile.reader);
		sgFile.close();
	}
}
