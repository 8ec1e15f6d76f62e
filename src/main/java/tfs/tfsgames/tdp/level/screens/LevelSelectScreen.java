/*
 * Level picker screen. onAfterUpdate reads screenEvents to move the selection, start a new game,
 * resume a save or open a leaderboard. onTimeStep pushes the selected index and level to the
 * preview and details panel on every tick, then runs a small state machine. State 0 waits a few
 * ticks. State 1 calls StageCycler.advance until it returns 100, then queues a PlayScreen for the
 * selected level. When resumeSaved is set, that PlayScreen also gets event 27, which its
 * onAfterUpdate routes to loadSavedGame.
 */
package tfs.tfsgames.tdp.level.screens;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import tfs.tfsgames.tdp.assets.SavedMapInfo;
import tfs.tfsgames.tdp.game2.RenderScene;
import tfs.tfsgames.tdp.core.ActivityControl;
import tfs.tfsgames.tdp.core.AssetLoader;
import tfs.tfsgames.tdp.core.SceneRenderer;
import tfs.tfsgames.tdp.game.LevelInfoPanel;
import tfs.tfsgames.tdp.game.LevelPreviewRenderer;
import tfs.tfsgames.tdp.game.LevelRegistry;
import tfs.tfsgames.tdp.game.StageCycler;
import tfs.tfsgames.tdp.menu.SaveMenus;
import tfs.tfsgames.tdp.game.paths.GamePaths;
import tfs.tfsgames.tdp.geom.Transform;
import tfs.tfsgames.tdp.mesh.Node;
import tfs.tfsgames.tdp.settings.SoundOption;

public class LevelSelectScreen extends RenderScene{
	/**
	 * Kept in step with selectedIndex by moveSelection, and set to the first level in
	 * onBeforeInit.
	 */
	SavedMapInfo selectedLevel;
	// -1: idle, 0: short delay before loading, 1: loading the level stages
	int state=-1;
	boolean resumeSaved=false;
	List levels=new ArrayList();
	int selectedIndex=0;
	LevelPreviewRenderer levelPreview=new LevelPreviewRenderer();
	boolean built=false;
	List sprites=new ArrayList();
	int pendingIndex=-1;
	LevelInfoPanel detailsPanel=new LevelInfoPanel();
	int stateTicks=0;
	/**
	 * Wraps around the ends of the list. With 4 levels, index 0 plus -1 gives 3, and index 3 plus
	 * 1 gives 0.
	 */
	public void moveSelection(int delta) {
		selectedIndex+=delta;
		if(selectedIndex<0) {
			selectedIndex=levels.size()-1;
		}else if(selectedIndex>=levels.size()) {
			selectedIndex=0;
		}
		selectedLevel=(SavedMapInfo) levels.get(selectedIndex);
	}

	@Override
	public void onTimeStep(long ticks) {
		levelPreview.setIndex(selectedIndex);
		detailsPanel.setLevel(selectedLevel);
		switch(state) {
		case 0:
			stateTicks++;
			// stateTicks starts at 0, so state 1 begins on the sixth tick spent in state 0.
			if(stateTicks>5) {
				state=1;
			}
			break;
		case 1:
			// Each tick in state 1 advances the stage loading once and shows the returned value as
			// "Loading<n>/3" until it reaches 100.
			int progress=StageCycler.advance();
			if(progress!=100) {
				picker.getCurrent().messages.addMessage("Loading"+progress+"/3");
			} else {
			PlayScreen playScreen=new PlayScreen();
			playScreen.levelHolder.setLevel(selectedLevel);
			// createTransform(27) puts event 27 on the new screen's own event list, where
			// PlayScreen handles it with loadSavedGame.
			if(resumeSaved) {
				// have the new screen load the saved game
				playScreen.screenEvents.createTransform(27);
			}
			SceneRenderer.getInstance().setPendingScene(playScreen);
			}
			
			break;
		}
	}
	@Override
	public void onAfterUpdate() {
		Transform t;
		// Event 38 starts a new game, 41 and 42 step the selection down and up, 57 resumes a save,
		// and 45 opens the leaderboard for the selected level.
		for(Iterator<Transform> it=screenEvents.items.iterator();it.hasNext();) {
			t=it.next();
			switch(t.id) {
			case 38:
				state=0;
				picker.getCurrent().messages.addMessage("Loading");
				hideSprites();
				break;
			case 41:
				moveSelection(-1);
				break;
			case 42:
				moveSelection(1);
				break;
			case 57:
				// Looks for the savedGameDataName of the selected level through AssetLoader. If
				// nothing is found, the screen shows a message and stays idle.
				if(AssetLoader.hasLineContaining
					(null,GamePaths.savedGameDataName(selectedLevel.baseName))) {
					picker.getCurrent().messages.addMessage("Loading");
					state=0;
					resumeSaved=true;
					hideSprites();
				} else {
					picker.getCurrent().messages.addMessage("There is no saved file");
				}
				break;
			case 45:
				ActivityControl.showLeaderboardOrSignIn(selectedLevel.count, selectedLevel.infoStore.rank);
				break;
			}
			
		}
	}
	@Override
	public void onBeforeInit() {
		// Uses the registry's list object directly, so PlayScreen's auto-advance walks the same
		// order shown here.
		levels=LevelRegistry.getInstance().levels;
		selectedLevel=(SavedMapInfo)levels.get(0);
		backgroundEnabled=true;
	}

	@Override
	public void onSceneSetup() {
		mainNodeEnabled=false;
		hudEnabled=false;
		clearColor.set(0.0f,0.5f,0.9f,0.0f,0.0f);
	}

	@Override
	public void setupCamera() {
		worldCamera.setPosition(-51.0f,-2.0f,39.0f);
		worldCamera.setTarget(0,0,0.0f);
		worldCamera.apply();
	}

	@Override
	public void onCreateNodes() {
		useSpriteNode=false;
		
	}

	@Override
	public void onLoaded() {
	
	}
	@Override
	public void updateView() {
		// The menus are built only on the first updateView, using the current screen size and
		// sceneRect. The slot panel is inserted at index 0, ahead of the save menu.
		if(!built) {
			SaveMenus.placePanel(getWidth(), getHeight(), sceneRect.x, sceneRect.y);
			sceneNodes.add(SaveMenus.buildSaveMenu(screenEvents, detailsPanel));
			sceneNodes.add(0,SaveMenus.buildSlotPanel(levelPreview));
            built=true;
			createMessageNode();
		}
	}

	@Override
	public void refresh() {
		super.refresh();
		// Sound options are written out after the base refresh.
		SoundOption.getInstance().save();
	}
	/**
	 * Hides every node in sceneNodes once loading starts. The nodes stay in the list.
	 */
	public void hideSprites() {
		for(int i=0;i<sceneNodes.size();i++) {
			((Node)sceneNodes.get(i)).visible=false;
		}
	}
}
