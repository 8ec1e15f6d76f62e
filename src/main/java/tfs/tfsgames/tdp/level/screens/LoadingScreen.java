/*
 * Title and main menu screen. updateView builds the title, the main menu and an options menu that
 * starts hidden, all once. Menu buttons post Transforms to menuEvents, and onAfterUpdate handles
 * them and then clears the list. Event 25 toggles the options menu, and event 43 starts a tick
 * countdown in onTimeStep that queues a LevelSelectScreen. optionsPanel is updated on every tick.
 */
package tfs.tfsgames.tdp.level.screens;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import tfs.tfsgames.tdp.game2.RenderScene;
import tfs.tfsgames.tdp.core.SceneRenderer;
import tfs.tfsgames.tdp.menu.MainMenus;
import tfs.tfsgames.tdp.geom.Transform;
import tfs.tfsgames.tdp.geom.TransformList;
import tfs.tfsgames.tdp.mesh.Node;
import tfs.tfsgames.tdp.settings.ShootingPanel;
import tfs.tfsgames.tdp.settings.SoundOption;

public class LoadingScreen extends RenderScene{
	Node optionsMenu;
	TransformList menuEvents=new TransformList();
	ShootingPanel optionsPanel=new ShootingPanel();
	boolean built=false;
	List sprites=new ArrayList();
	/**
	 * -1 means idle. Event 43 sets this to 1, and onTimeStep counts only while it is above 0.
	 */
	int loadTicks=-1;

	@Override
	public void onTimeStep(long ticks) {
		if(loadTicks>0) {
			loadTicks++;
			// Starting from 1, the count reaches 6 on the fifth tick after the event, and the
			// level select screen is queued.
			if (loadTicks>5) {
				SceneRenderer.getInstance().setPendingScene(new LevelSelectScreen());
			}
		}
		optionsPanel.update();
	}
	@Override
	public void onAfterUpdate() {
		Transform t;
		for(Iterator<Transform> it=menuEvents.items.iterator();it.hasNext();) {
			t=it.next();
			switch(t.id) {
			case 25:
				// show or hide the options menu
				optionsMenu.toggleVisible();
				break;
			case 43:
				picker.getCurrent().messages.addMessage("Loading");
				loadTicks=1;
				break;
			}
		}
		// Clearing after the loop makes each posted event handled exactly once.
		menuEvents.clear();
	}
	@Override
	public void onBeforeInit() {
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
		if(!built) {
			MainMenus.placePanel(getWidth(), getHeight(), sceneRect.x, sceneRect.y);
			sceneNodes.add(MainMenus.buildTitle());
			sceneNodes.add(MainMenus.buildMainMenu(menuEvents));
			// The options menu reference is kept so event 25 can toggle it. That field stays null
			// until the first updateView.
			Node settingsMenu=MainMenus.buildOptionsMenu(menuEvents, optionsPanel);
			settingsMenu.visible=false;
			sceneNodes.add(settingsMenu);
			optionsMenu=settingsMenu;
			built=true;
			createMessageNode();
		}
	}
	@Override
	public void refresh() {
		super.refresh();
		SoundOption.getInstance().save();
	}
}
