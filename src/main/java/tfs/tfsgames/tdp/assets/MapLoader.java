/*
 * Turns the models of the world's current scene into game objects and files each one into a world
 * list according to strings in its data. loadStage takes the scene's base name and label, where
 * the label serves as the directory and the path prefix. It loads an optional stage texture and
 * fetches or builds the model registry. It then runs a series of data queries that feed the
 * collision lists, the leader's unit queue, the trigger list and the routes. Each textured model
 * gets selectPrimaryTag before TextureCache.assignTexture, which chooses a handle by primaryTag.
 */
package tfs.tfsgames.tdp.assets;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import tfs.tfsgames.tdp.core.AssetLoader;
import tfs.tfsgames.tdp.core.TextureLoader;
import tfs.tfsgames.tdp.loaders.UnitLoader;
import tfs.tfsgames.tdp.mesh.Model;
import tfs.tfsgames.tdp.mesh.ModelRegistry;
import tfs.tfsgames.tdp.render.scene.Group;
import tfs.tfsgames.tdp.render.scene.Unit;
import tfs.tfsgames.tdp.r.f.BattleField;
import tfs.tfsgames.tdp.r.f.GameWorld;
import tfs.tfsgames.tdp.route.Route;
import tfs.tfsgames.tdp.scenegraph.SceneGroup;

public class MapLoader {

    /**
     * Delegates straight to loadStage.
     */
    public static void load(GameWorld world) {
        loadStage(world);
    }

    public static void loadStage(GameWorld world) {
        // With no scene there is nothing to load, so the world is left as it was.
        if (world.scene == null) {
            return;
        }

        String name = world.scene.baseName;
        // Paths are joined by plain concatenation, so with label "maps/a/" and name "a" the
        // texture path becomes "maps/a/a_auv.png".
        String currentSceneDir = new String(world.scene.label);
        ArrayList allFiles = AssetLoader.listFiles(currentSceneDir);
        String objFile = world.scene.label + name + ".obj";
        String texturePath = world.scene.label + name + "_auv.png";
        // -1 marks a missing stage texture; the stage and tex blocks below then fall back to
        // TextureCache for each model.
        int stageTexture = -1;
        if (AssetLoader.hasFileContaining(currentSceneDir, name + "_auv.png") == true) {
            stageTexture = TextureLoader.loadTexture(texturePath);
        }
        ModelRegistry list = null;
        MapLayer loaded = null;
        // The first load builds the layer through UnitLoader and stores both the layer and the
        // registry on the scene, so a later call reuses them instead of reading the files again.
        if (world.scene.getModel() == null) {
            loaded = UnitLoader.loadUnits(allFiles, currentSceneDir, name);
            list = loaded.model;
            world.scene.layer = loaded;
            world.scene.setModel(list);
        } else {
            list = world.scene.getModel();
            loaded = world.scene.layer;
        }
        world.collisions.spatialIndex = list;

        List mapInfos = list.findAllByData("mapInfo");
        for (int i = 0; i < mapInfos.size(); i++) {
            SceneGroup mapinfo = new SceneGroup();
            // set and config
            mapinfo.setModel((Model) mapInfos.get(i));
            world.collisions.staticShapes.add(mapinfo);
        }

        List ts = list.findAllByData("<ts=t>");
        List models = new ArrayList();
        for (Iterator iterator = ts.iterator(); iterator.hasNext();) {
            Model key = (Model)iterator.next();
            models.addAll(key.elements);
        }

        List visual = list.findAllByData("visual");
        for (int i = 0; i < visual.size(); i++) {
            SceneGroup sgVisual = new SceneGroup();
            // set and config
            sgVisual.setModel((Model) visual.get(i));

            {
                sgVisual.model.selectPrimaryTag();
                sgVisual.model.textureId = -1;
                TextureCache.getInstance().assignTexture(sgVisual.model);
                sgVisual.model.updateAll();
            }
            world.collisions.dynamicShapes.add(sgVisual);

            // Each visual model is already in dynamicShapes; these checks add it to one more list,
            // and a model carrying both markers goes static because that test comes first.
            if (((Model) visual.get(i)).data.contains("<ts=t>") == true) {
                world.collisions.addStatic(sgVisual);
            } else if (((Model) visual.get(i)).data.contains("<tr=t>") == true) {
                world.collisions.sensors.add(sgVisual);
            } else {
                world.collisions.addDynamic(sgVisual);
            }
        }
        // Bounds are rebuilt once, after every visual shape has been added.
        world.collisions.rebuildBounds();

        Model coll = list.findByData("collide");
        // The group is built even when no model matches, but it reaches walls only if the query
        // returned a model; the "ep" block below works the same way with dynamicShapes.
        SceneGroup collide = new SceneGroup();
        collide.setModel(coll);
        if (collide.model != null) {
            collide.model.selectPrimaryTag();
            TextureCache.getInstance().assignTexture(collide.model);
            collide.model.refresh();
            world.collisions.walls.add(collide);
        }
        Model epf = list.findByData("ep");
        SceneGroup ep = new SceneGroup();
        ep.setModel(epf);
        if (ep.model != null) {
            ep.model.selectPrimaryTag();
            TextureCache.getInstance().assignTexture(ep.model);
            ep.model.refresh();
            world.collisions.dynamicShapes.add(ep);
        }
        List rarms = list.findAllByData("<n=stage");
        for (int i = 0; i < rarms.size(); i++) {
            Group rarm = new Group();
            rarm.setParent((Model) rarms.get(i));
            {
                rarm.model.selectPrimaryTag();
                // The shared stage texture wins when it loaded; otherwise each model gets its
                // tag-based handle.
                rarm.model.textureId = stageTexture;
                if (stageTexture == -1) {
                    TextureCache.getInstance().assignTexture(rarm.model);
                }
                rarm.model.updateAll();
            }
            Unit unit = new Unit();
            unit.body = rarm;
            unit.initParts(1);
            unit.parts.add(rarm);
            // Each stage model becomes a one-part Unit whose body and only part are the same
            // group; the units are queued on the leader and added in one flushNewUnits call after
            // the loop.
            world.paths.getLeader().queueNewUnit(unit);
        }
        world.paths.getLeader().flushNewUnits();
        List tex = list.findAllByData("<tex=");
        for (int i = 0; i < tex.size(); i++) {
            Group t = new Group();
            t.setParent((Model) tex.get(i));
            {
                t.model.selectPrimaryTag();
                t.model.textureId = stageTexture;
                if (stageTexture == -1) {
                    TextureCache.getInstance().assignTexture(t.model);
                }
                t.model.updateAll();
            }
            Unit unit = new Unit();
            unit.body = t;
            unit.initParts(1);
            unit.parts.add(t);
            // Tex models are built like the stage units but go to the trigger list instead of the
            // leader.
            world.collisions.triggers.add(unit);
        }
        // Routes from the layer are appended to the first member of the leader's group, which has
        // to be a BattleField for the cast to succeed.
        if (loaded.units != null) {
            for (int i = 0; i < loaded.units.size(); i++) {
                Route r = (Route) loaded.units.get(i);
                ((BattleField) world.paths.groupOf(world.paths.getLeader()).members.get(0)).routes.add(r);
            }
        }
    }

}
