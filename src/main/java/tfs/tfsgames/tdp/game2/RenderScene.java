/*
 * Runs a game scene in three stages that must come in order: onEvent builds the camera, the HUD
 * nodes, the map and the two field renderers; onResize lays out the viewport and puts those
 * renderers at the front of sceneNodes; each attach call then runs the timed updates and a fixed
 * sequence of GL passes. Pointer events queued by findSlot wait in commands until update offers
 * them to the nodes. Nodes and the key mapping post into fieldEvents and screenEvents, which
 * processPicking and handleCommands apply and then clear. Several hooks with empty bodies let a
 * subclass add steps at fixed points in this sequence.
 */
package tfs.tfsgames.tdp.game2;

import android.opengl.GLES20;

import java.util.ArrayList;
import java.util.List;

import tfs.tfsgames.tdp.core.DebugText;
import tfs.tfsgames.tdp.core.GraphicsContext;
import tfs.tfsgames.tdp.core.KeyMapping;
import tfs.tfsgames.tdp.core.ReservedHolder;
import tfs.tfsgames.tdp.core.SceneRenderer;
import tfs.tfsgames.tdp.assets.CacheHolder;
import tfs.tfsgames.tdp.assets.CursorModels;
import tfs.tfsgames.tdp.assets.FontCache;
import tfs.tfsgames.tdp.assets.MapLoader;
import tfs.tfsgames.tdp.assets.MapStub;
import tfs.tfsgames.tdp.assets.MeshCache;
import tfs.tfsgames.tdp.assets.TextureIds;
import tfs.tfsgames.tdp.debug.DebugFlags;
import tfs.tfsgames.tdp.geom.Transform;
import tfs.tfsgames.tdp.geom.TransformList;
import tfs.tfsgames.tdp.geometry.Quad;
import tfs.tfsgames.tdp.geometry.Collisions;
import tfs.tfsgames.tdp.geometry.Geometry;
import tfs.tfsgames.tdp.geometry.Matrices;
import tfs.tfsgames.tdp.geometry.Segment;
import tfs.tfsgames.tdp.geometry.Triangle;
import tfs.tfsgames.tdp.geometry.Vector3;
import tfs.tfsgames.tdp.geometry.VectorMath;
import tfs.tfsgames.tdp.input.GlState;
import tfs.tfsgames.tdp.input.PointerEvent;
import tfs.tfsgames.tdp.input.ShadowRenderer;
import tfs.tfsgames.tdp.input.Snapshot;
import tfs.tfsgames.tdp.hud.CellGrid;
import tfs.tfsgames.tdp.hud.MessageQueue;
import tfs.tfsgames.tdp.hud.SummaryPanel;
import tfs.tfsgames.tdp.hud.UnitInfo;
import tfs.tfsgames.tdp.level.screens.LoadingScreen;
import tfs.tfsgames.tdp.mesh.BufferedMesh;
import tfs.tfsgames.tdp.mesh.Camera;
import tfs.tfsgames.tdp.mesh.DragRotator;
import tfs.tfsgames.tdp.mesh.FrameRenderer;
import tfs.tfsgames.tdp.mesh.Node;
import tfs.tfsgames.tdp.mesh.NodeFactory;
import tfs.tfsgames.tdp.mesh.ResizeEvent;
import tfs.tfsgames.tdp.mesh.SceneListener;
import tfs.tfsgames.tdp.mesh.Shapes;
import tfs.tfsgames.tdp.mesh.StateHolder;
import tfs.tfsgames.tdp.mesh.Token;
import tfs.tfsgames.tdp.render.scene.Group;
import tfs.tfsgames.tdp.render.scene.Mover;
import tfs.tfsgames.tdp.render.scene.Unit;
import tfs.tfsgames.tdp.r.f.BattleField;
import tfs.tfsgames.tdp.r.f.GameWorld;
import tfs.tfsgames.tdp.screen.ScreenBuilder;
import tfs.tfsgames.tdp.selection.Selection;
import tfs.tfsgames.tdp.content.SkyBox;
import tfs.tfsgames.tdp.support.Layout;
import tfs.tfsgames.tdp.support.Profiler;

public class RenderScene implements SceneListener {
	public boolean backgroundEnabled = false;
	public CacheHolder effectState = new CacheHolder();
	public CacheHolder levelHolder = new CacheHolder();
	public MapStub lights = new MapStub();
	public GameWorld sceneGraph = new GameWorld();
	public Selection picker = new Selection();
	public Camera worldCamera = new Camera();
	/**
	 * Filled by worldCamera.setViewport and then loaded into each world-space shader in attach.
	 */
	float[] viewMatrix = new float[16];
	float[] orthoMatrix = new float[16];
	float rotation = 0.0f;
	public TransformList fieldEvents = new TransformList();
	public TransformList screenEvents = new TransformList();
	public boolean mainNodeEnabled = true;
	/**
	 * Like the other Quads used as rectangles here, x and y give the position and z and w give the
	 * width and height.
	 */
	public Quad mainRect = new Quad(1, 1, 20, 10, 0);
	public int samples = 2;
	public boolean hudEnabled = true;
	public boolean useSpriteNode = false;
	public boolean showMessages = false;
	CellGrid actionCells = new CellGrid();
	MessageQueue messageQueue = new MessageQueue();
	protected SummaryPanel summaryPanel = new SummaryPanel();
	/**
	 * Raw PointerEvents queued by findSlot and removed only at the end of update's dispatch loop.
	 */
	public ArrayList commands = new ArrayList();
	/**
	 * Order matters: update runs these nodes by index, attach draws them by index, and touches are
	 * offered from the last index back to the first.
	 */
	public List sceneNodes = new ArrayList();
	public List overlayNodes = new ArrayList();
	public Quad hudRect = new Quad(30, 35, 70, 43, 0);
	UnitInfo unitInfo = new UnitInfo();
	boolean paused = false;
	public Quad screenRect = new Quad(20, 2, 80, 20, 0);
	public boolean visible = true;
	StateHolder renderPass = new StateHolder();
	protected final boolean fullscreen = true;
	protected boolean glReady = false;
	protected boolean snapshotEnabled = false;
	boolean recording = false;
	Profiler stats = new Profiler();
	Quad viewport = new Quad();
	public Quad sceneRect = new Quad();
	public boolean hasAux = false;
	Node postProcessNode = NodeFactory.newNodeWithId(TextureIds.getInstance().bbg50,
			new Vector3(), new Vector3(50f, 50f, 0));
	protected boolean fixedSize = false;
	/**
	 * Read as red, green, blue and alpha when the scene area is cleared.
	 */
	public Quad clearColor = new Quad();
	long tickCount = 0;
	final long frameIntervalMs = 15;
	final long maxIntervalMs = 1000;
	/**
	 * update runs this many times per attach, all with the same capped delta; values of 1 or less
	 * still give one run.
	 */
	public int stepsPerFrame = 1;
	public boolean drawSceneNodes = true;
	public Vector3 minCorner;
	public Vector3 maxCorner;
	protected boolean forceMainNode = false;
	protected boolean tracking = true;
	long startTime;
	/**
	 * A single Group that processActors reuses for every actor, so it holds no state from one
	 * actor to the next.
	 */
	Group selectionFrame = new Group();
	/**
	 * Reset at the start of each attach and set by processActors, so it only says whether this
	 * frame had any pending, selected or hovered units.
	 */
	boolean hasActors = false;
	/**
	 * Set by endGame so that its body runs only once.
	 */
	public boolean finished = false;

	DragRotator screenView;
	FrameRenderer frameRenderer;
	ShadowRenderer shadowRenderer;
	Node debugNode;
	Node mainNode;
	Node extraNode;
	Node messageNode;
	Node resultNode;
	protected Node rootNode;
	protected Node hudNode;
	Snapshot snapshot;
	long lastFrameTime;
	long currentTime;
	long frameDelta;
	GraphicsContext pipeline;
	BufferedMesh backgroundMesh;
	Group backgroundNode;

	public void onTimeStep(long delta) {
	}

	@Override
	public int findSlot(PointerEvent event) {
		// Always returns 0; the event is only queued here and handled in the next update.
		renderPass.state = worldCamera;
		// recording is flipped by screen event 9, and only while it is on does the drag rotator
		// see raw touches.
		if (recording) {
			screenView.onTouch(event);
		}
		commands.add(event);
		return 0;
	}

	public void buildBackground() {
		// Called from onResize, so each resize builds a new mesh sized to the current sceneRect
		// width and height and placed at its corner.
		if (backgroundEnabled) {
			backgroundMesh = new BufferedMesh();
			backgroundNode = new Group();
			Shapes.setQuadMeshNoUpload(backgroundMesh, sceneRect.z, sceneRect.w);
			backgroundMesh.textureId = SkyBox.getInstance().skyTexture;
			backgroundNode.setPosition(sceneRect.x, sceneRect.y, 0);
			backgroundNode.applyPose();
		}
	}

	/**
	 * hasActors is set before the tracking check, so the HUD and mainNode still react to units
	 * even when no frame is drawn.
	 */
	public void processActors(List actors) {
		if (actors.size() != 0) {
			hasActors = true;
		}
		if (!tracking) return;
		selectionFrame.model = CursorModels.getInstance().selectionFrame;
		for (int i = 0; i < actors.size(); i++) {
			// The frame's scale is the unit shape's size times 0.5, so a shape of size 4, 2, 6
			// gives a scale of 2, 1, 3 centred on the shape.
			selectionFrame.scale.copyFrom(((Unit) actors.get(i)).body.model.shape.size().scale(0.5f));
			selectionFrame.position.copyFrom(((Unit) actors.get(i)).body.model.shape.center());
			selectionFrame.tick(0);
			selectionFrame.applyPose();
			// The frame's bones are combined with the unit body's bones into the frame itself,
			// then reset clears it for the next unit.
			Matrices.multiplyCopies(selectionFrame.getBones(), ((Unit) actors.get(i)).getBody().getBones(), selectionFrame.getBones());
			selectionFrame.reset();
		}
	}

	@Override
	public void onEvent(ReservedHolder event) {
		// The three hooks and the camera setup run before any node or map exists.
		onBeforeInit();
		setupCamera();
		onCreateNodes();
		KeyMapping.getInstance().setPads(screenEvents, fieldEvents);
		sceneGraph.camera = worldCamera;
		// The two indexed members below assume reset(2) leaves at least two BattleFields; they get
		// RGBA tints of yellow and magenta.
		sceneGraph.reset(2);
		((BattleField) sceneGraph.paths.members.get(0)).tint = new float[] { 1.0f,
				1.0f, 0.0f, 1.0f };
		((BattleField) sceneGraph.paths.members.get(1)).tint = new float[] { 1.0f,
				0.0f, 1.0f, 1.0f };
		pipeline = GraphicsContext.getInstance();
		// The first delta after this includes the rest of loading, but attach caps it at 50 ms.
		resetTiming();

		// With fixedSize the scene is 1920 by 1080 and keeps its current x and y; otherwise
		// fitViewport places it inside the design size.
		if (fixedSize) {
			sceneRect.z = 1920;
			sceneRect.w = 1080;
		} else {
			sceneRect = Layout.fitViewport((int) Layout.designWidth,
					(int) Layout.designHeight);
		}
		FontCache.getInstance().scaleFonts(Layout.unitHeight);
		ScreenBuilder.setOffset(sceneRect.z, sceneRect.w, sceneRect.x,
				sceneRect.y);
		// mainNode's list screen reads these nine cells, which updateSelection fills from the
		// selected unit.
		actionCells.addCells(9);
		// The nodes are added in this order, so resultNode, added last, is drawn on top and
		// offered touches first.
		if (mainNodeEnabled) {
			mainNode = ScreenBuilder.buildListScreen(fieldEvents, actionCells,
					samples, mainRect.x, mainRect.y, mainRect.z, mainRect.w);
			mainNode.visible = false;
			sceneNodes.add(mainNode);
		}
		if (useSpriteNode) {
			debugNode = ScreenBuilder.buildMenu(fieldEvents);
			sceneNodes.add(debugNode);
		}
		if (hasAux) {
		}
		// The message node goes into overlayNodes, which are drawn after sceneNodes and never
		// receive touches.
		if (showMessages) {
			createMessageNode();
		}
		hudNode = ScreenBuilder.buildUnitInfoScreen(unitInfo, hudRect.x, hudRect.y, hudRect.z, hudRect.w);
		hudNode.visible = false;
		sceneNodes.add(hudNode);
		resultNode = ScreenBuilder.buildResultScreen(screenEvents, summaryPanel);
		sceneNodes.add(resultNode);
		onSceneSetup();
		// The level must be in place before MapLoader.load reads sceneGraph.
		sceneGraph.scene = levelHolder.getLevel();
		MapLoader.load(sceneGraph);
		picker.setWorld(sceneGraph);
		// Built after MapLoader.load because it reads sceneGraph.collisions.spatialIndex.
		frameRenderer = new FrameRenderer(sceneGraph.collisions.spatialIndex.models, sceneGraph, picker, fieldEvents, worldCamera.viewMatrix);
		shadowRenderer = new ShadowRenderer(screenEvents);
		screenView = new DragRotator(worldCamera);
		onLoaded();
		updateSelection();

		// Set last so that the elapsed time reported in endGame leaves out loading.
		startTime = System.currentTimeMillis();
	}

	public void onLoaded() {
	}

	@Override
	public void attach(Token token) {
		// Timer 2 was started at the end of the previous attach, so it measures the time between
		// calls; timer 1 covers drawing and update starts timer 0.
		stats.tick();
		updateTiming();
		// cap the simulation step
		if (frameDelta > 50) {
			frameDelta = 50;
		}
		update(frameDelta);
		if (stepsPerFrame > 1) {
			for (int i = 0; i < stepsPerFrame - 1; i++) {
				update(frameDelta);
			}
		}
		stats.stopTimer(2);
		stats.startTimer(1);

		// clear the whole surface, then the scene area with the clear color
		GlState.gles.glDisable(GLES20.GL_BLEND);
		GlState.gles.glViewport((int) viewport.x, (int) viewport.y,
				(int) viewport.z, (int) viewport.w);
		// The full surface is cleared to dark blue, so any area outside sceneRect shows that
		// color.
		GlState.gles.glClearColor(0.0f, 0.0f, 0.35f, 0.0f);
		GlState.gles.glEnable(GLES20.GL_DEPTH_TEST);
		GlState.gles.glDepthMask(true);
		GlState.gles.glClear(GLES20.GL_COLOR_BUFFER_BIT
				| GLES20.GL_DEPTH_BUFFER_BIT);
		GlState.gles.glEnable(GLES20.GL_SCISSOR_TEST);
		GlState.gles.glScissor((int) sceneRect.x, (int) sceneRect.y,
				(int) sceneRect.z, (int) sceneRect.w);
		GlState.gles.glClearColor(clearColor.x, clearColor.y, clearColor.z,
				clearColor.w);
		GlState.gles.glClear(GLES20.GL_COLOR_BUFFER_BIT
				| GLES20.GL_DEPTH_BUFFER_BIT);
		// Scissor is turned off again here so that later passes are not clipped to the scene area.
		GlState.gles.glDisable(GLES20.GL_SCISSOR_TEST);

		// visible is flipped by screen events 1 and 2, so the camera stops tracking its target
		// while hidden.
		if (worldCamera.target != null && visible) {
			worldCamera.applyTarget();
		}

		// This branch uses backgroundMesh and backgroundNode, which buildBackground creates only during
		// onResize, so a resize has to come before the first frame that draws.
		if (backgroundEnabled) {
			GlState.gles.glViewport((int) viewport.x, (int) viewport.y, (int) viewport.z, (int) viewport.w);
			orthoMatrix = Matrices.orthographic(0, Layout.designWidth, 0, Layout.designHeight, -10, 10);

			GraphicsContext.useProgram(pipeline.backgroundShader);
			pipeline.backgroundShader.setup(orthoMatrix, Matrices.inverseCopy(viewMatrix),
					sceneRect.z, sceneRect.w);
			backgroundMesh.onVisit(backgroundNode);
			// Clearing depth after the background keeps it from hiding any geometry drawn later.
			GlState.gles.glClear(GLES20.GL_DEPTH_BUFFER_BIT);
		}
		GlState.gles.glViewport((int) sceneRect.x, (int) sceneRect.y, (int) sceneRect.z, (int) sceneRect.w);
		worldCamera.setViewport(viewMatrix, sceneRect.z, sceneRect.w);
		worldCamera.updateModelView();

		GraphicsContext.useProgram(pipeline.colorShader);
		pipeline.colorShader.setMatrix(viewMatrix);
		// Cleared before the three calls below so that hasActors reflects only this frame's lists.
		hasActors = false;
		processActors(picker.getCurrent().pendingTargets);
		processActors(picker.getCurrent().selectedUnits);
		processActors(picker.getCurrent().hoverUnits);
		onAfterActors();
		if (mainNodeEnabled) {
			if (hasActors) {
				mainNode.update(0);
				mainNode.visible = true;
			}
			else
				mainNode.visible = false;
		}
		// This runs after the hasActors check, so it overrides that check and keeps mainNode
		// shown.
		if (forceMainNode) {
			mainNode.visible = true;
		}
		if (hudEnabled) {
			if (hasActors) {
				// Each later non-empty list overwrites the info, so pending targets win over
				// hovered units, which win over the selection; with a selected and a hovered unit
				// and no targets, the hovered one is shown.
				if (picker.getCurrent().selectedUnits.size() > 0) {
					unitInfo.showUnit((Unit) picker.getCurrent().selectedUnits.get(0));
				}
				if (picker.getCurrent().hoverUnits.size() > 0) {
					unitInfo.showUnit((Unit) picker.getCurrent().hoverUnits.get(0));
				}
				if (picker.getCurrent().pendingTargets.size() > 0) {
					unitInfo.showUnit((Unit) picker.getCurrent().pendingTargets.get(0));
				}
				hudNode.update(0);
				hudNode.visible = true;
			}
			else {
				hudNode.visible = false;
			}
		}
		rotation += 0.5f;
		Geometry.unitFromDegrees(rotation);

		GraphicsContext.useProgram(pipeline.worldShader);
		pipeline.worldShader.setMatrix(viewMatrix);
		DebugFlags.resetCounters();
		// Debug counting is paused around the path and hit passes and resumed once they are done.
		DebugFlags.pause();
		sceneGraph.paths.applyAll();
		sceneGraph.collisions.clearHits();
		DebugFlags.resume();
		GraphicsContext.useProgram(pipeline.effectShader);
		pipeline.effectShader.setMatrix(viewMatrix);

		GraphicsContext.useProgram(pipeline.baseShader);
		pipeline.baseShader.setMatrix(viewMatrix);
		sceneGraph.collisions.flushHits();

		// The detail and outline programs are only set up when the collision pass has hits to
		// draw.
		if (sceneGraph.collisions.hasHits()) {
			GraphicsContext.useProgram(pipeline.detailShader);
			pipeline.detailShader.setMatrix(viewMatrix);
			GraphicsContext.useProgram(pipeline.outlineShader);
			pipeline.outlineShader.setMatrix(viewMatrix);
			sceneGraph.collisions.updateHitLists();
		}
		GraphicsContext.useProgram(pipeline.spriteShader);
		pipeline.spriteShader.bindMatrix(worldCamera.viewMatrix, 0);
		GlState.gles.glEnable(GLES20.GL_BLEND);
		// From here on blending is on and depth writes are off, so transparent draws test against
		// depth but do not change it.
		GlState.gles.glDepthMask(false);
		GlState.gles.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

		sceneGraph.collisions.updateFlags();

		// additive pass
		GlState.gles.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
		sceneGraph.paths.postUpdateAll();

		// Depth testing is turned off before the screen-space pass, so HUD nodes draw over the
		// world whatever their depth.
		GlState.gles.glDisable(GLES20.GL_DEPTH_TEST);

		// screen-space pass
		GlState.gles.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		GlState.gles.glViewport((int) viewport.x, (int) viewport.y,
				(int) viewport.z, (int) viewport.w);

		// Screen-space drawing uses an orthographic projection over the full design size, matching
		// the full viewport set just above.
		orthoMatrix = Matrices.orthographic(0, Layout.designWidth, 0,
				Layout.designHeight, -10, 10);
		GraphicsContext.useProgram(pipeline.colorShader);
		pipeline.colorShader.setMatrix(orthoMatrix);
		GraphicsContext.useProgram(pipeline.textShader);
		pipeline.textShader.setMatrix(orthoMatrix);
		onPreRender();
		sceneGraph.paths.finishAll();
		if (drawSceneNodes) {
			for (int i = 0; i < sceneNodes.size(); i++) {
				((Node) sceneNodes.get(i)).render();
			}
		}
		// Overlay nodes are drawn even when drawSceneNodes is false.
		for (int i = 0; i < overlayNodes.size(); i++) {
			((Node) overlayNodes.get(i)).render();
		}
		// The post-process node is moved to the snapshot anchor and drawn last, over everything
		// else.
		if (snapshot != null) {
			postProcessNode.getAnimationState().position.copyFrom(snapshot.anchor);
			postProcessNode.update(1);
			postProcessNode.render();
		}

		stats.stopTimer(1);
		stats.startTimer(2);
	}

	@Override
	public void onResize(ResizeEvent event) {
		// The Layout values are static, so other code that reads them sees the new surface size.
		Layout.originX = event.x;
		Layout.originY = event.y;
		Layout.designWidth = event.width;
		Layout.designHeight = event.height;
		if (fixedSize) {
			sceneRect.z = 1920;
			sceneRect.w = 1080;
		} else {
			sceneRect = Layout.fitViewport((int) Layout.designWidth,
					(int) Layout.designHeight);
		}
		FontCache.getInstance().scaleFonts(Layout.unitHeight);
		// maxCorner holds the width and height, not a far corner, so the bounds below run from the
		// scene's x and y to x plus width and y plus height: sceneRect 100, 0, 1720, 1080 gives
		// 100, 0 to 1820, 1080.
		minCorner = new Vector3(sceneRect.x, sceneRect.y, 0);
		maxCorner = new Vector3(sceneRect.z, sceneRect.w, 0);
		// viewport covers the whole surface, while sceneRect is the fitted area inside it used for
		// world drawing.
		viewport.set(Layout.originX, Layout.originY, Layout.designWidth,
				Layout.designHeight, 0);
		frameRenderer.pivot.copyFrom(minCorner);
		frameRenderer.offset.copyFrom(maxCorner);
		frameRenderer.setBounds(
				frameRenderer.pivot,
				VectorMath.add(frameRenderer.pivot,
						frameRenderer.offset));
		worldCamera.center.copyFrom(frameRenderer.pivot);
		worldCamera.up.copyFrom(frameRenderer.offset);
		shadowRenderer.setBounds(
				frameRenderer.pivot,
				VectorMath.add(frameRenderer.pivot,
						frameRenderer.offset));
		// Inserting at index 0 puts frameRenderer first and shadowRenderer second, so both are
		// drawn under every other node and are offered touches last. This needs onEvent to have
		// run already, because both renderers are created there. A later resize takes them out
		// first, so each is held once.
		sceneNodes.remove(shadowRenderer);
		sceneNodes.remove(frameRenderer);
		sceneNodes.add(0, shadowRenderer);
		sceneNodes.add(0, frameRenderer);
		worldCamera.setViewport(viewMatrix, sceneRect.z, sceneRect.w);
		// project the origin and the unit axes onto the ground plane
		Segment originRay = worldCamera.project(new Vector3(0, 0, 0));
		Segment xRay = worldCamera.project(new Vector3(1, 0, 0));
		Segment yRay = worldCamera.project(new Vector3(0, 1, 0));
		Quad originHit = Collisions.rayHit(originRay.start, originRay.end, Triangle.create());
		Quad xHit = Collisions.rayHit(xRay.start, xRay.end, Triangle.create());
		Quad yHit = Collisions.rayHit(yRay.start, yRay.end, Triangle.create());
		Vector3 groundOrigin = new Vector3(originHit);
		Vector3 groundX = new Vector3(xHit);
		Vector3 groundY = new Vector3(yHit);
		// These differences between hit points give the directions in which the world x and y axes
		// run; normalizing keeps only the direction.
		Vector3 v0 = VectorMath.subtract(groundX, groundOrigin);
		Vector3 w0 = VectorMath.subtract(groundY, groundOrigin);
		shadowRenderer.xDirection = new Vector3();
		shadowRenderer.yDirection = new Vector3();
		shadowRenderer.xDirection.copyFrom(v0);
		shadowRenderer.yDirection.copyFrom(w0);
		shadowRenderer.xDirection.normalize();
		shadowRenderer.yDirection.normalize();
		// Only while snapshotEnabled is set do these directions get copied to the snapshot as
		// well.
		if (snapshotEnabled) {
			snapshot.xDirection = new Vector3();
			snapshot.yDirection = new Vector3();
			snapshot.xDirection.copyFrom(v0);
			snapshot.yDirection.copyFrom(w0);
			snapshot.xDirection.normalize();
			snapshot.yDirection.normalize();
		}
		updateView();
		// The background is built last so that it uses the sceneRect fitted above.
		buildBackground();
	}

	public void createMessageNode() {
		messageNode = ScreenBuilder.buildMessageScreen(messageQueue);
		overlayNodes.add(messageNode);
	}

	public void updateTiming() {
		currentTime = System.currentTimeMillis();
		// frameDelta is the number of milliseconds since the previous call, or since resetTiming
		// on the first call.
		frameDelta = currentTime - lastFrameTime;
		lastFrameTime = System.currentTimeMillis();
	}

	public void resetTiming() {
		lastFrameTime = System.currentTimeMillis();
		currentTime = System.currentTimeMillis();
	}

	public void onBeforeInit() {
	}

	public void onSceneSetup() {
	}

	public void setupCamera() {
		// Places the camera behind and above the origin at 0, -100, 80, looking back at the
		// origin.
		worldCamera.setPosition(0, -100, 80);
		worldCamera.setTarget(0, 0, 0);
		worldCamera.updateUp();
	}

	public void onCreateNodes() {
	}

	public int getWidth() {
		// The float width and height are cut to whole pixels.
		return (int) sceneRect.z;
	}

	public int getHeight() {
		return (int) sceneRect.w;
	}

	public void update(long delta) {
		stats.startTimer(0);
		onPreUpdate();
		onTimeStep(delta);
		// The world and the nodes are updated before input is applied, so events take effect
		// starting with the next update.
		sceneGraph.paths.update(delta);
		sceneGraph.collisions.tick(delta);
		for (int i = 0; i < sceneNodes.size(); i++) {
			((Node) sceneNodes.get(i)).update(delta);
		}
		for (int i = 0; i < overlayNodes.size(); i++) {
			((Node) overlayNodes.get(i)).update(delta);
		}
		// offer each queued event to the scene nodes, topmost first, until one returns 1
		for (int j = 0; j < commands.size(); j++) {
			// The loop body is empty: the loop condition itself stops at the first node whose
			// dispatchTouch returns 1, and any other value passes the event to the node below.
			if (commands.get(j) != null) {
				for (int i = sceneNodes.size() - 1; i >= 0
						&& ((Node) sceneNodes.get(i)).dispatchTouch(
								(PointerEvent) commands.get(j), 0, 0) != 1; i--) {
				}
			}
		}
		commands.clear();
		// Game-over is checked before selection, picking and commands, so the same update still
		// applies them after the game ends.
		checkGameOver();
		updateSelection();
		onPostUpdate();
		processPicking();
		onAfterUpdate();
		// With several updates per attach, queued screen events run in the first update and are
		// cleared for the rest.
		handleCommands();
		messageQueue.tick(delta);
		stats.stopTimer(0);
	}

	/**
	 * Each call adds a new Mover to every unit given, so repeating screen event 11 stacks more
	 * cursors.
	 */
	public void addEffects(List units) {
		for (int i = 0; i < units.size(); i++) {
			Unit u = (Unit) units.get(i);
			Mover mover = new Mover();
			mover.model = CursorModels.getInstance().planeCursor;
			mover.position.copyFrom(u.getBody().position);
			// The cursor sits 3 units above the body and spans the unit's maxRange in x and y.
			mover.position.z += (3.0f);
			mover.scale.set(u.animator.maxRange, u.animator.maxRange, 1);
			mover.tick(0);
			mover.applyPose();
			u.stats.parts.add(mover);
		}
	}

	public void onPreUpdate() {
	}

	public void updateView() {
	}

	public void onAfterActors() {
	}

	public void onPostUpdate() {
	}

	public void processPicking() {
		// Queued field commands are applied and then cleared, so each one takes effect once.
		picker.getCurrent().applyCommands(fieldEvents);
		fieldEvents.clear();
	}

	public void onPreRender() {
	}

	public void checkGameOver() {
		// Any value at zero or below ends the game, and the test repeats on every update.
		if (picker.getCurrent().playerStats.lives <= 0) {
			endGame();
		}
	}

	public void endGame() {
		// The body runs at most once; checkGameOver calls this on every update while the lives
		// are at zero or below.
		if (!finished) {
			onGameOver();
			// total is the elapsed milliseconds since the end of onEvent, so it leaves out loading
			// time.
			picker.getCurrent().saveData.total = System.currentTimeMillis() - startTime;
			// The boolean returned by copyFrom is passed to the summary panel as the save status.
			boolean status = sceneGraph.scene.infoStore.copyFrom(picker.getCurrent().saveData);
			sceneGraph.scene.save();
			summaryPanel.showWave(picker.getCurrent().saveData);
			summaryPanel.appendStatus(status);
			((BattleField) sceneGraph.paths.members.get(0)).activateUnits();
			resultNode.visible = true;
		}
		finished = true;
	}

	public void onGameOver() {
	}

	public void updateSelection() {
		Unit sel = picker.getCurrent().getSelected();
		// With no selected unit, the action cells keep their last contents; a selected unit
		// without a link clears them.
		if (sel != null) {
			if (sel.getLink() != null) {
				actionCells.fillFrom(sel.getLink());
				// The link is reset once its contents are copied, so the same contents are not
				// copied again.
				sel.getLink().reset();
			} else {
				actionCells.clearCells();
			}
		}
		// Messages are moved into the queue on every call, whether or not a unit is selected.
		messageQueue.transferFrom(picker.getCurrent().messages);
	}

	public void onAfterUpdate() {
	}

	public void handleCommands() {
		// Each item's id picks an action; ids without a case, such as 10 or 13, are ignored by the
		// default branch.
		for (Transform item : (List<Transform>) screenEvents.items) {
			switch (item.id) {
			case 1:
				visible = !visible;
				break;
			case 2:
				// Cases 2 and 3 read the first pending target, so they need pendingTargets to hold
				// at least one unit.
				visible = !visible;
				worldCamera.follow(((Unit) picker.getCurrent().pendingTargets.get(0)).body.position,
						((Unit) picker.getCurrent().pendingTargets.get(0)).body.getTransform());
				break;
			case 3:
				worldCamera.focusOn(((Unit) picker.getCurrent().pendingTargets.get(0)).body.position);
				break;
			case 4:
				picker.refreshCurrent();
				break;
			case 5:
				picker.getCurrent().playerStats.addGold(300);
				break;
			case 6:
				// Events 6 and 7 zoom by a step of 15 in opposite directions, with 60 and 200 as
				// the other arguments.
				worldCamera.zoom(-15f, 60f, 200f);
				break;
			case 7:
				worldCamera.zoom(15f, 60f, 200f);
				break;
			case 8:
				sceneGraph.paths.tickAll();
				break;
			case 9:
				recording = !recording;
				screenView.clearLastTouch();
				break;
			case 11:
				addEffects(picker.getCurrent().selectedUnits);
				break;
			case 12:
				SceneRenderer.getInstance().setPendingScene(new LoadingScreen());
				break;
			case 14:
				// Events 14 to 17 pan by 20 units along x or y, in both directions, passing the
				// collision bounds.
				worldCamera.pan(sceneGraph.collisions.bounds,
						Vector3.zero().set(-20, 0, 0));
				break;
			case 15:
				worldCamera.pan(sceneGraph.collisions.bounds,
						Vector3.zero().set(20, 0, 0));
				break;
			case 16:
				worldCamera.pan(sceneGraph.collisions.bounds,
						Vector3.zero().set(0, -20, 0));
				break;
			case 17:
				worldCamera.pan(sceneGraph.collisions.bounds,
						Vector3.zero().set(0, 20, 0));
				break;
			case 18:
				worldCamera.orbit(
						Vector3.zero().set(0, 0, -20), 70, 150);
				break;
			case 19:
				worldCamera.orbit(
						Vector3.zero().set(0, 0, 20), 70, 150);
				break;
			case 20:
				picker.getCurrent().selectNext();
				break;
			case 21:
				Unit u = picker.getCurrent().getSelectedUnit();
				if (u != null) {
					// The event's direction with its z component set to zero and then normalized
					// turns the selected unit; without a selection the same event pans the camera
					// by its raw position.
					u.applyMatrix(item.position.copy().setComponent(2, 0)
							.normalize());
				} else {
					worldCamera.pan(sceneGraph.collisions.bounds,
							item.position);
				}
				break;
			case 22:
				worldCamera.zoom(item.position.x, 20, 200);
				break;
			case 23:
				u = picker.getCurrent().getSelectedUnit();
				if (u != null) {
					u.applyScaledMatrix(item.position.copy());
				}
				break;
			case 24:
				u = picker.getCurrent().getSelectedUnit();
				if (u != null) {
					// Stops the selected unit by setting its velocity length to zero.
					u.getBody().velocity.setLength(0);
				}
				break;
			case 28:
				DebugText.drawTextAt(0, 0, Layout.designWidth,
						Layout.designHeight, "screenShot.png");
				break;
			case 29:
				// These toggles need their node to exist: mainNode needs mainNodeEnabled,
				// messageNode needs showMessages, and debugNode needs useSpriteNode.
				mainNode.visible = !mainNode.visible;
				break;
			case 30:
				extraNode.visible = !extraNode.visible;
				break;
			case 31:
				hudNode.visible = !hudNode.visible;
				break;
			case 32:
				messageNode.visible = !messageNode.visible;
				break;
			case 33:
				resultNode.toggleVisible();
				break;
			case 34:
				debugNode.visible = !debugNode.visible;
				break;
			case 51:
				for (BattleField li : (List<BattleField>) sceneGraph.paths.members) {
					li.showHighlights = !li.showHighlights;
				}
				break;
			default:
				break;
			}
		}
		// Cleared after the loop so that each screen event is applied once.
		screenEvents.clear();
	}

	@Override
	public void refresh() {
	}

}
