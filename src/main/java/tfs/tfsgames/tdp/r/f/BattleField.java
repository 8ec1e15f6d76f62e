/*
 * Keeps one battlefield's units in staged lists and drives them each frame. update first turns
 * queued pointer-ray and box events into picks or mode actions and ticks the live lists. It then
 * moves units from the incoming and newUnits staging lists into allUnits and units after a
 * zero-delta tick. pickClosestUnit tests a segment against each unit's model triangles, and its
 * results fill three pick lists (selectedUnits, hoverUnits, pendingTargets) whose units then
 * receive the frame's input events in their buffers. load and save stream player stats and two
 * unit sections in matching order, and the zones cluster holds BattleField members that
 * collectSelections and findFirstTarget search.
 */
package tfs.tfsgames.tdp.r.f;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.List;

import tfs.tfsgames.tdp.assets.CursorModels;
import tfs.tfsgames.tdp.assets.TextureIds;
import tfs.tfsgames.tdp.game.logic.PlayerStats;
import tfs.tfsgames.tdp.game.TowerRegistry;
import tfs.tfsgames.tdp.game.UnitSpawner;
import tfs.tfsgames.tdp.geom.Transform;
import tfs.tfsgames.tdp.geom.TransformList;
import tfs.tfsgames.tdp.geometry.Quad;
import tfs.tfsgames.tdp.geometry.BoundingBox;
import tfs.tfsgames.tdp.geometry.Collisions;
import tfs.tfsgames.tdp.geometry.Geometry;
import tfs.tfsgames.tdp.geometry.GridCell;
import tfs.tfsgames.tdp.geometry.Lists;
import tfs.tfsgames.tdp.geometry.Triangle;
import tfs.tfsgames.tdp.geometry.Vector3;
import tfs.tfsgames.tdp.hud.MessageQueue;
import tfs.tfsgames.tdp.render.api.Controllable;
import tfs.tfsgames.tdp.render.api.Rotatable;
import tfs.tfsgames.tdp.behavior.ActionTimerBehavior;
import tfs.tfsgames.tdp.render.scene.Group;
import tfs.tfsgames.tdp.render.scene.Unit;
import tfs.tfsgames.tdp.sound.SoundManager;
import tfs.tfsgames.tdp.support.Layout;
import tfs.tfsgames.tdp.unitdata.UnitStats;

public class BattleField {

    /**
     * Set from outside; attachTo hands it to each unit, and targetAt, boostAt, selectAt,
     * removeDone and drawHighlights read its collisions and camera, so it must be set before those
     * run.
     */
    public GameWorld world;
    /**
     * One Transform reused by selectAt and targetAt: each call repositions this same object before
     * appending it to the pick lists' buffers.
     */
    Transform transform = new Transform();
    public boolean enabled = true;

    /**
     * Filled by applyCommands and drained once per update by queueInputEvents, which clears it
     * after forwarding.
     */
    public TransformList inputEvents = new TransformList();

    public MessageQueue messages =
        new MessageQueue();
    public PlayerStats playerStats =
        new PlayerStats();

    /**
     * RGBA tint given to every unit through attachTo.
     */
    public float[] tint = {
        1.0f, 1.0f, 1.0f, 1.0f
    };

    public List groups = new ArrayList();

    /**
     * units receives newUnits entries only through flushNewUnits, after a zero-delta tick.
     */
    public List units = new ArrayList();
    public List newUnits = new ArrayList();

    /**
     * selectedUnits, hoverUnits and pendingTargets are the three pick lists: getSelected prefers
     * pendingTargets, then hoverUnits, then selectedUnits, and updateAll feeds each the frame's
     * input events.
     */
    public List selectedUnits = new ArrayList();

    public List rotatables = new ArrayList();
    /**
     * Filled from incoming by update, on the first update after addIncoming.
     */
    public List allUnits = new ArrayList();
    public List incoming = new ArrayList();
    public List hoverUnits = new ArrayList();
    public List spawnedUnits = new ArrayList();
    public List pendingTargets = new ArrayList();

    public List tracked = new ArrayList();
    public List queuedUnits = new ArrayList();
    public List running = new ArrayList();

    public List frozen = new ArrayList();
    public List overlays = new ArrayList();
    public List floats = new ArrayList();
    public List parts = new ArrayList();
    public List routes = new ArrayList();

    public GridCell cell = new GridCell();
    public Cluster zones = new Cluster();
    public SaveData saveData = new SaveData();

    public List holders =
        new ArrayList();
    /**
     * Set to 1 by addIncoming and dropped by update when incoming is flushed; read by
     * isCoolingDown.
     */
    public int cooldown = 0;

    public boolean paused = false;
    public boolean pendingSelection = false;

    public List selections = new ArrayList();

    private boolean clearOnTick = false;

    private boolean pendingHighlight = false;

    public List highlights = new ArrayList();

    /**
     * pendingBoost, pendingTarget and pendingSelect each turn the next enabled pointer ray into
     * boostAt, targetAt or selectAt, checked in that order, and each handler clears its own flag.
     */
    public boolean pendingBoost = false;

    boolean pendingSelect = false;

    List queues = new ArrayList();
    public Queue pending = new Queue();
    /**
     * Next id handed out by newQueue; restarts at 0 whenever queues is empty.
     */
    int nextId = 0;
    boolean pendingTarget = false;

    public boolean showHighlights = false;

    /**
     * -1 means no index; selectNext steps from it and clearSelectedIndex resets it.
     */
    public int selectedIndex = -1;

    protected boolean trackInput = true;

    Group scratchGroup = new Group();

    /**
     * Returns the unit whose model is crossed by the segment a→b and whose body position is
     * nearest to a. The segment is taken through the inverse of each unit's bones before testing,
     * and null is returned for an empty source or when nothing is hit.
     */
    public static Unit pickClosestUnit(
            Vector3 a, Vector3 b,
            List source, List excluded) {

        Unit closest = null;
        float closestDist = -1f;

        for (int i = 0; i < source.size(); i++) {
            Unit obj = (Unit) source.get(i);

            // The segment is moved into the unit's local space instead of moving the model, so the
            // model's triangles are tested as stored.
            Vector3 na =
                new Vector3(a).transformInverse(
                    obj.body.getBones()
                );
            Vector3 nb =
                new Vector3(b).transformInverse(
                    obj.body.getBones()
                );

            boolean hit = false;
            List tris = obj.body.getModel().edges;

            // any triangle crossed by the segment counts as a hit
            for (int j = tris.size() - 1; j >= 0; j--) {
                Triangle face =
                    (Triangle) tris.get(j);
                Quad r =
                    Collisions.collide(na, nb, face);

                // The code treats a time of 1 as a miss and any other value as a crossing.
                if (r.time != 1) {
                    hit = true;
                    break;
                }
            }

            // Distance is measured from a to the unit's body position, not to the hit point, so a
            // large unit hit near its edge can lose to one whose centre is closer.
            if (hit) {
                if (closest == null) {
                    closestDist =
                        Geometry.distance(
                            a, obj.body.position
                        );
                    closest = obj;
                } else {
                    float d =
                        Geometry.distance(
                            a, obj.body.position
                        );
                    if (d < closestDist) {
                        closest = obj;
                        closestDist = d;
                    }
                }
            }
        }

        // Exclusion is applied only to the winner: if the nearest hit unit is in excluded, the
        // result is null even when another, non-excluded unit was also hit.
        if (excluded != null &&
                closest != null) {
            if (excluded.contains(closest)) {
                closest = null;
            }
        }

        return closest;
    }

    /**
     * Later checks overwrite earlier ones, so the last entry of pendingTargets wins, then of
     * hoverUnits, then of selectedUnits; null when all three are empty.
     */
    public Unit getSelected() {
        Unit result = null;

        List selected = selectedUnits;

        if (selected.size() != 0) {
            result =
                (Unit) selected.get(
                    selected.size() - 1
                );
        }

        List hover = hoverUnits;

        if (hover.size() != 0) {
            result =
                (Unit) hover.get(
                    hover.size() - 1
                );
        }

        List pending = pendingTargets;

        if (pending.size() != 0) {
            result =
                (Unit) pending.get(
                    pending.size() - 1
                );
        }

        return result;
    }

    /**
     * Input is handled and forwarded before any list ticks, so units act on this frame's events. A
     * unit staged through queueNewUnit gets its zero-delta tick at the end of the next update and
     * joins the regular ticks only on the update after.
     */
    public void update(long delta) {
        boolean zoneDirty = false;

        queueInputEvents();
        tickList(delta, units);
        tickList(delta, rotatables);
        tickList(delta, groups);
        tickList(delta, spawnedUnits);
        tickList(delta, running);
        removeDeadUnits();

        // Incoming units get one zero-delta tick before joining allUnits. cooldown drops by one
        // only on updates that flush incoming, so 1 set by addIncoming becomes 0 here.
        if (incoming.size() != 0) {
            tickList(0, incoming);
            allUnits.addAll(incoming);
            incoming.clear();
            if (cooldown > 0) {
                cooldown--;
            }
        }

        flushNewUnits();

        Cluster clusters = zones;

        // tickZones runs once per zones member, so each running unit's damage is taken from lives
        // that many times per update, and zoneDirty keeps only the last call's result.
        for (int i = 0; i < clusters.members.size(); i++) {
            zoneDirty = tickZones();
        }

        if (zoneDirty) {
            getZoneBudget();
        }

        if (clearOnTick) {
            selections.clear();
        }
    }

    /**
     * Every element must be a Controllable, or the cast in the loop throws. Each one gets
     * tick(delta) then applyPose().
     */
    public void tickList(long delta, List source) {
        for (Controllable r : (List<Controllable>)source) {
            r.tick(delta);
            r.applyPose();
        }
    }

    /**
     * Reads the player stats, then two sections: a count, then per record an index and x, y, z. A
     * record with index -1 builds no unit, and its stats block is skipped. The first section goes through incoming into
     * allUnits, the second into spawnedUnits, so the section order must match save.
     */
    public void load(DataInputStream in) {
        try {
            playerStats.load(in);
            int unitCount = in.readInt();

            for (int i = 0; i < unitCount; i++) {
                int idx = in.readInt();
                float x = in.readFloat();
                float y = in.readFloat();
                float z = in.readFloat();

                if (idx != -1) {
                    Unit obj =
                        UnitSpawner.spawnUnit(
                            TowerRegistry.getInstance().findByPriority(idx),
                            new Vector3(x, y, z),
                            new Vector3()
                        );
                    // The stream stays aligned only if obj.load reads exactly the bytes that
                    // follow this record's header.
                    obj.load(in);
                    addIncoming(obj);
                } else {
                    // save writes the stats block for every unit, so it is skipped here too
                    new UnitStats().readFrom(in);
                }
            }

            unitCount = in.readInt();

            for (int i = 0; i < unitCount; i++) {
                int idx = in.readInt();
                float x = in.readFloat();
                float y = in.readFloat();
                float z = in.readFloat();

                if (idx != -1) {
                    Unit obj =
                        UnitSpawner.spawnUnit(
                            TowerRegistry.getInstance().findByPriority(idx),
                            new Vector3(x, y, z),
                            new Vector3()
                        );
                    obj.load(in);
                    addSpawned(obj);
                } else {
                    // save writes the stats block for every unit, so it is skipped here too
                    new UnitStats().readFrom(in);
                }
            }
        } catch (Exception e) {
            // Any failure, including end of stream, is printed and the method returns, keeping
            // whatever units were already added.
            System.out.println(e);
        }
    }

    /**
     * Writes units and allUnits, then spawnedUnits, in the order load reads them. newUnits and
     * incoming are not written, and a failure is printed with the stream left partly written.
     */
    public void save(DataOutputStream out) {
        try {
            playerStats.save(out);

            // units and allUnits share one count and one section, so on load all of them come back
            // through addIncoming into allUnits, not into units.
            out.writeInt(units.size() + allUnits.size());

            for (int i = 0; i < units.size(); i++) {
                ((Unit) units.get(i)).save(out);
            }

            for (int i = 0; i < allUnits.size(); i++) {
                ((Unit) allUnits.get(i)).save(out);
            }

            out.writeInt(spawnedUnits.size());

            for (int i = 0; i < spawnedUnits.size(); i++) {
                ((Unit) spawnedUnits.get(i)).save(out);
            }
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    public void resetAll(List source) {
        for (Controllable r : (List<Controllable>)source) {
            r.reset();
        }
    }

    /**
     * Appends the same event object to each target unit's buffer; an empty list does nothing.
     */
    public void applyTo(List target, Transform event) {
        for (int i = 0; i < target.size(); i++) {
            ((Unit) target.get(i)).buffer.add(event);
        }
    }

    /**
     * Resets selectedIndex to -1 only when an index is set and an event was given.
     */
    public void clearSelectedIndex(Transform event) {
        if (selectedIndex == -1 || event == null) {
            return;
        }

        int index = selectedIndex;
        selectedIndex = -1;
    }

    /**
     * Events are only collected here; nothing acts on them until the next update calls
     * queueInputEvents.
     */
    public void applyCommands(TransformList events) {
        inputEvents.items.addAll(
            events.items
        );
    }

    /**
     * Runs only while pendingSelection is set, and clears the flag at the end whether or not
     * anything was hit.
     */
    public void collectSelections(Vector3 a, Vector3 b) {
        if (!pendingSelection) {
            return;
        }

        // Every zones member is cast to BattleField; each zone's units and allUnits are searched,
        // skipping units already in this field's selectedUnits.
        for (BattleField zone : (List<BattleField>)zones.members) {
            Unit topPick =
                pickClosestUnit(
                    a, b, zone.units, selectedUnits
                );

            Unit secondPick =
                pickClosestUnit(
                    a, b, zone.allUnits, selectedUnits
                );

            if (topPick != null) {
                selections.add(topPick);
            }

            if (secondPick != null) {
                selections.add(secondPick);
            }
        }

        // selections is not cleared here, so entries from earlier calls also trigger the id 9
        // event.
        if (selections.size() != 0) {
            Transform selectionColor =
                new Transform();
            selectionColor.id = 9;
            applyTo(selectedUnits, selectionColor);
            applyTo(hoverUnits, selectionColor);
        }

        pendingSelection = false;
    }

    /**
     * Links a unit to this field: it gets the tint, this field as stats and world as info. Every
     * add path calls it before the unit enters a list.
     */
    public void attachTo(Unit obj) {
        obj.setTransform(tint);
        obj.stats = this;
        obj.info = world;
    }

    public void setPaused(boolean value) {
        paused = value;
        // Unpausing empties all three pick lists; pausing keeps them.
        if (!paused) {
            clearPending();
        }
    }

    public void queueInputEvents() {
        for (Transform event : (List<Transform>) inputEvents.items) {
            // 500: pointer ray, 501: box selection in screen space
            switch (event.id) {
                case 500:
                    // The pointer ray is ignored while enabled is false; the box selection below
                    // runs regardless.
                    if (enabled) {
                        Vector3 start = event.getFirstPoint();
                        Vector3 end = event.getSecondPoint();
                        // The mode flags are tried in the order boost, target, select; the first
                        // one set consumes the event and no picking is done for that ray.
                        if (pendingBoost) {
                            boostAt(start, end);
                            continue;
                        }
                        if (pendingTarget) {
                            targetAt(start, end);
                            continue;
                        }
                        if (pendingSelect) {
                            selectAt(start, end);
                            continue;
                        }
                        // Plain ray: pick first, then the selection and highlight passes, which
                        // act only if their flags are set.
                        selectUnits(start, end);
                        collectSelections(start, end);
                        collectTargets(start, end);
                    }
                    continue;
                case 501:
                    {
                        float[] matrix = event.getMatrix();
                        Vector3 start = event.getOffsetA();
                        Vector3 end = event.getOffsetB();
                        BoundingBox box = new BoundingBox();
                        // min starts at 1 and max at -1, so after folding in both corners min
                        // never exceeds 1 on x and y and max never falls below -1, while z spans
                        // -1 to 1. Example: corners (-0.2, 0.3) and (0.5, -0.4) give min (-0.2,
                        // -0.4, -1) and max (0.5, 0.3, 1).
                        box.min.set(1.0f, 1.0f, 1.0f);
                        box.min.min(start);
                        box.min.min(end);
                        box.min.z = -1.0f;
                        box.max.set(-1.0f, -1.0f, -1.0f);
                        box.max.max(start);
                        box.max.max(end);
                        box.max.z = 1.0f;
                        List picked = new ArrayList();
                        // Unit positions are projected through the event's matrix; units already
                        // selected are skipped, so a box only adds to the selection and never
                        // clears it.
                        for (int i = 0; i < units.size(); i++) {
                            if (box.containsPoint(Geometry.projectToScreen(((Unit) units.get(i)).getBody().position, matrix))
                                    && !selectedUnits.contains(units.get(i))) {
                                picked.add(units.get(i));
                            }
                        }
                        selectedUnits.addAll(picked);
                        continue;
                    }
                default:
                    continue;
            }
        }
        // Forwarding happens after every event is handled, so units picked from this batch also
        // receive the whole batch; the list is then cleared so no event is forwarded twice.
        updateAll();
        inputEvents.clear();
    }

    /**
     * Only entries whose model is non-null are reset.
     */
    public void resetActive(List source) {
        for (Controllable r : (List<Controllable>)source) {
            if (r.getModel() != null) {
                r.reset();
            }
        }
    }

    /**
     * Works like collectSelections but for highlights: it searches units while skipping
     * hoverUnits, and it sends event id 37 whenever highlights is non-empty.
     */
    public void collectTargets(Vector3 a, Vector3 b) {
        if (!pendingHighlight) {
            return;
        }

        Unit picked =
            pickClosestUnit(
                a, b, units, hoverUnits
            );

        if (picked != null) {
            highlights.add(picked);
        }

        if (highlights.size() != 0) {
            Transform transform =
                new Transform();
            transform.id = 37;
            applyTo(selectedUnits, transform);
            applyTo(hoverUnits, transform);
        }

        pendingHighlight = false;
    }

    /**
     * The unit joins units only at the next flushNewUnits, but its effects go into parts now, so
     * flushRemovals resets them even before the flush.
     */
    public void queueNewUnit(Unit obj) {
        attachTo(obj);
        if (obj.effects != null) {
            parts.addAll(obj.effects);
        }
        newUnits.add(obj);
    }

    /**
     * Adds the whole inputEvents list to the buffer of each unit in the pick lists; a unit in more
     * than one list receives the events once per list.
     */
    public void updateAll() {
        List hover = hoverUnits;

        for (int i = 0; i < hover.size(); i++) {
            ((Unit) hover.get(i)).buffer.addAll(
                inputEvents
            );
        }

        List selected = selectedUnits;

        for (int i = 0; i < selected.size(); i++) {
            ((Unit) selected.get(i)).buffer.addAll(
                inputEvents
            );
        }

        List pending = pendingTargets;

        for (int i = 0; i < pending.size(); i++) {
            ((Unit) pending.get(i)).buffer.addAll(inputEvents);
        }
    }

    /**
     * Walks backwards so removing index i leaves the indices still to visit unchanged. Branches on
     * the body's rotation: 1 removes, 5 removes and plays the explosion sound, 7 sets the unit's
     * rotation to 0 and hands it to world.collisions.hitB, and any other value keeps it.
     */
    public void removeDone(List source) {
        for (int i = source.size() - 1; i >= 0; i--) {
            switch (((Unit) source.get(i)).body.getRotation()) {
                case 1:
                    source.remove(i);
                    break;
                case 5:
                    source.remove(i);
                    SoundManager.getInstance().play(
                        SoundManager.explosionSound
                    );
                    break;
                case 7:
                    ((Unit) source.get(i)).setRotation(0);
                    world.collisions.hitB.add(
                        (Unit) source.get(i)
                    );
                    source.remove(i);
                    break;
            }
        }
    }

    public void selectUnits(Vector3 a, Vector3 b) {
        Unit unitPick = pickClosestUnit(
            a, b, units, selectedUnits
        );
        Unit allPick = pickClosestUnit(
            a, b, allUnits, hoverUnits
        );

        Unit spawnedPick = null;
        // spawnedUnits can be picked only while paused.
        if (paused) {
            spawnedPick = pickClosestUnit(
                a, b, spawnedUnits, pendingTargets
            );
        }

        // Unless a boost or selection is pending, the new pick replaces the previous one instead
        // of adding to it.
        if (!pendingBoost && !pendingSelection) {
            clearPending();
        }

        // Only one pick is kept: a spawned unit first, then one from allUnits, then one from
        // units.
        if (spawnedPick != null) {
            pendingTargets.add(spawnedPick);
        } else if (allPick != null) {
            hoverUnits.add(allPick);
        } else if (unitPick != null) {
            selectedUnits.add(unitPick);
        }

        // A ray that hits nothing with no mode pending unpauses, which also empties the pick
        // lists.
        if (unitPick == null &&
                allPick == null &&
                spawnedPick == null &&
                !pendingBoost &&
                !pendingSelection) {
            setPaused(false);
        }
    }

    /**
     * Unlike addIncoming and queueNewUnit, there is no staging: the zero-delta tick happens now,
     * and the unit is ticked with spawnedUnits from the next update on.
     */
    public void addSpawned(Unit obj) {
        attachTo(obj);
        obj.tick(0);
        spawnedUnits.add(obj);
    }

    /**
     * Map props (the markers at each route's ends) have no catalogue entry, so they go with the
     * overlays, which are drawn and ticked but not saved: the map places them again on a load.
     */
    public void addProp(Unit obj) {
        attachTo(obj);
        obj.tick(0);
        overlays.add(obj);
    }

    /**
     * Returns the first holder's unit, or null when holders is empty.
     */
    public Unit getSelectedUnit() {
        return holders.size() == 0 ? null : ((UnitHolder)holders.get(0)).unit;
    }

    /**
     * Removes entries whose rotation is 1, walking backwards so removals do not skip entries.
     */
    public void dropFinished(List source) {
        for (int i = source.size() - 1; i >= 0; i--) {
            if (((Rotatable)source.get(i)).getRotation() == 1) {
                source.remove(i);
            }
        }
    }

    /**
     * Searches world.collisions.hitA with no exclusion. queues is cleared first, so newQueue
     * restarts numbering and the root queue always gets id 0; the shared transform is then placed
     * from that id and sent to selected and hovered units.
     */
    public void selectAt(Vector3 a, Vector3 b) {
        queues.clear();

        Unit picked =
            pickClosestUnit(
                a, b, world.collisions.hitA, null
            );

        if (picked != null) {
            Queue root = newQueue();
            root.items.add(picked);
            queues.add(root);

            transform.setPosition(
                new Vector3(root.id)
            );

            applyTo(selectedUnits, transform);
            applyTo(hoverUnits, transform);
        }

        // Cleared even on a miss, so a miss still ends select mode.
        pendingSelect = false;
    }

    /**
     * Every call restarts the cooldown at 1, so isCoolingDown stays true until an update flushes
     * incoming.
     */
    public void addIncoming(Unit obj) {
        attachTo(obj);
        incoming.add(obj);
        // Effects go into parts at once, as in queueNewUnit.
        if (obj.effects != null) {
            parts.addAll(obj.effects);
        }
        cooldown = 1;
    }

    public Cluster getZones() {
        return zones;
    }

    /**
     * Returns world's paths cluster, not this field's zones.
     */
    public Cluster getModel() {
        return world.paths;
    }

    /**
     * Selects the unit after selectedIndex in units, wrapping to the first.
     */
    public void selectNext() {
        if (units.size() == 0) {
            return;
        }
        // Example: with 3 units, -1 steps to 0, 1 steps to 2, and 2 wraps to 0.
        selectedIndex = (selectedIndex + 1) % units.size();
        // Clearing first leaves the chosen unit as the only pick.
        clearPending();
        selectedUnits.add(units.get(selectedIndex));
    }

    /**
     * One Group is reused for every bar. Each bar is drawn twice: a background at full width, then
     * the front bar with x scaled by the unit's health ratio.
     */
    public void drawHighlights(List units) {
        Group layoutGroup =
            new Group();
        // Example: with unitWidth 100, size is 60, the bar is 60 by 3 and is shifted 30 left and
        // 60 along y from the unit's screen point; at a health ratio of 0.5 the front bar is 30
        // wide.
        float size = Layout.unitWidth * 0.60f;

        Vector3 barSize =
            new Vector3(
                size,
                size * 0.05f,
                1
            );

        for (int i = 0; i < units.size(); i++) {
            Vector3 anchor =
                world.camera.worldToScreen(
                    ((Unit)units.get(i)).getBody().position
                );

            // Units whose screen position comes back null get no bar.
            if (anchor != null) {
                layoutGroup.position.copyFrom(anchor);
                layoutGroup.position.x -= size * 0.5f;
                layoutGroup.position.y += size;
                layoutGroup.scale.copyFrom(barSize);

                // applyPose is called after each change to position or scale, so each draw uses
                // the updated pose.
                layoutGroup.applyPose();

                TextureIds.getInstance().hpBarBackgroundTint
                    .draw(layoutGroup);

                layoutGroup.scale.scaleComponents(
                    ((Unit)units.get(i)).animator.getHealthRatio(),
                    1,
                    1
                );

                layoutGroup.applyPose();

                TextureIds.getInstance().hpBarTint
                    .draw(layoutGroup);
            }
        }
    }

    /**
     * The hit point is the nearest crossing among world.collisions.raycastTargets. On a hit, the
     * shared transform is moved there and sent to the pick lists, and a cursor scaled 3 with a
     * 1000 interval timer behavior is placed at it. pendingTarget is cleared either way.
     */
    public void targetAt(Vector3 a, Vector3 b) {
        Vector3 hit =
            world.collisions.raycast(a, b);

        if (hit != null) {
            transform.setPosition(hit);
            applyTo(selectedUnits, transform);
            applyTo(hoverUnits, transform);

            Group cursorGroup =
                new Group();
            cursorGroup.position.copyFrom(hit);
            cursorGroup.setParent(
                CursorModels.getInstance().terrainCursor
            );
            cursorGroup.addBehavior(
                new ActionTimerBehavior(
                    cursorGroup
                ).setInterval(1000)
            );
            cursorGroup.scale.setAll(3);
            // The cursor joins groups, so update ticks it along with the other groups.
            groups.add(cursorGroup);
        }

        pendingTarget = false;
    }

    public void clearTargets() {
        selectedUnits.clear();
        hoverUnits.clear();
        pendingTargets.clear();
    }

    /**
     * Same flow as targetAt, but with a fresh Transform placed by placeAt, a cursor at default
     * scale, and selectedIndex reset through clearSelectedIndex.
     */
    public void boostAt(Vector3 a, Vector3 b) {
        Vector3 hit =
            world.collisions.raycast(a, b);

        if (hit != null) {
            Transform boostEvent =
                new Transform();
            boostEvent.placeAt(hit);

            applyTo(selectedUnits, boostEvent);
            applyTo(hoverUnits, boostEvent);
            clearSelectedIndex(boostEvent);

            Group cursorGroup =
                new Group();
            cursorGroup.position.copyFrom(hit);
            cursorGroup.setParent(
                CursorModels.getInstance().terrainCursor
            );
            cursorGroup.addBehavior(
                new ActionTimerBehavior(
                    cursorGroup
                ).setInterval(1000)
            );
            groups.add(cursorGroup);
        }

        pendingBoost = false;
    }

    public boolean isCoolingDown() {
        return cooldown > 0;
    }

    public void togglePaused() {
        setPaused(
            !paused
        );
    }

    /**
     * Resets each list's entries; spawnedUnits only while paused, and rotatables only where a
     * model is set.
     */
    public void releaseAll() {
        resetAll(units);
        resetAll(allUnits);
        if (paused) {
            resetAll(spawnedUnits);
        }
        resetAll(overlays);
        resetAll(groups);
        resetActive(rotatables);
    }

    /**
     * Resets the entries of parts and floats without removing them from the lists.
     */
    public void flushRemovals() {
        resetAll(parts);
        resetAll(floats);
    }

    /**
     * While queues is empty, every call returns id 0; once queues has entries, ids continue 1, 2
     * and so on.
     */
    public Queue newQueue() {
        Queue result =
            new Queue();

        if (queues.size() == 0) {
            nextId = 0;
        }

        result.id = nextId;
        nextId++;

        return result;
    }

    /**
     * Empties all three pick lists; setPaused, selectUnits and selectNext rely on it so a new pick
     * replaces the old one.
     */
    public void clearPending() {
        selectedUnits.clear();
        hoverUnits.clear();
        pendingTargets.clear();
    }

    /**
     * Mirrors the incoming flush in update: one zero-delta tick, then the units join units.
     */
    public void flushNewUnits() {
        if (newUnits.size() != 0) {
            tickList(0, newUnits);
            units.addAll(newUnits);
            newUnits.clear();
        }
    }

    /**
     * allUnits, the pick lists, overlays, floats, parts and groups drop entries with rotation 1,
     * while units and rotatables go through removeDone, which also handles codes 5 and 7.
     */
    public void cleanupAll() {
        dropFinished(allUnits);
        removeDone(units);
        removeDone(rotatables);
        dropFinished(hoverUnits);
        dropFinished(selectedUnits);
        dropFinished(overlays);
        dropFinished(floats);
        dropFinished(parts);
        dropFinished(groups);
    }

    /**
     * For each running unit, resets its link's entries and then reads the id of handle 0 as
     * damage. Lives are reduced only while above 0, so the last hit can take them below 0: lives 2
     * and damage 5 give -3, and later hits are skipped.
     */
    public boolean tickZones() {
        for (int i = 0; i < running.size(); i++) {
            ((Unit) running.get(i)).getLink().resetEntriesById();
            int dmg =
                ((Unit)running.get(i)).getLink()
                    .createHandle(0).id;

            if (playerStats.lives > 0) {
                playerStats.lives -= dmg;
            }
        }

        return false;
    }

    public int getZoneBudget() {
        return playerStats.lives;
    }

    public void onWaveEnd() {
    }

    /**
     * Same rule as dropFinished, applied to spawnedUnits on each update before the staging lists
     * are flushed.
     */
    public void removeDeadUnits() {
        List source = spawnedUnits;

        for (int i = source.size() - 1; i >= 0; i--) {
            if (((Unit)source.get(i)).getRotation() == 1) {
                source.remove(i);
            }
        }
    }

    /**
     * Draws bars for units, not for hoverUnits, and only while showHighlights is set.
     */
    public void highlightHovered() {
        if (showHighlights) {
            drawHighlights(units);
        }
    }

    /**
     * Only allUnits change; units and spawnedUnits keep their animator state.
     */
    public void resetUnitStates() {
        for (int i = 0; i < allUnits.size(); i++) {
            ((Unit) allUnits.get(i)).animator.setState(1);
        }
    }

    /**
     * Picks one zone at random and returns a random unit from it, or null if that zone has no
     * units; other zones are not tried.
     */
    public Unit findFirstTarget() {
        BattleField zone =
            (BattleField) Lists.pickRandom(
                zones.members
            );

        Unit obj = null;

        if (zone.units.size() != 0) {
            obj = (Unit) Lists.pickRandom(zone.units);
        }

        return obj;
    }

    /**
     * Sets rotation 1 on every unit, the value that dropFinished and removeDeadUnits remove on.
     */
    public void activateUnits() {
        for (int i = 0; i < units.size(); i++) {
            ((Unit) units.get(i)).setRotation(1);
        }
    }

}
