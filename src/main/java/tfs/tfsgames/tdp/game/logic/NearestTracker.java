package tfs.tfsgames.tdp.game.logic;

import tfs.tfsgames.tdp.geometry.Geometry;
import tfs.tfsgames.tdp.geometry.Vector3;
import tfs.tfsgames.tdp.route.Route;
import tfs.tfsgames.tdp.route.Waypoint;
import tfs.tfsgames.tdp.r.f.BattleField;

public class NearestTracker {
    public BattleField scene;
    public Route nearest;
    public Vector3 origin = new Vector3();
    public Vector3 direction = new Vector3();

    // Picks the route whose first waypoint lies closest to origin
    public void updateNearest() {
        for (int i = 0; i < scene.routes.size(); i++) {
            // The first route seeds nearest only when none is set, so a route kept from an earlier
            // call stays the starting candidate.
            if (nearest == null) {
                nearest = (Route) scene.routes.get(i);
            }
            float closeNodeDist = Geometry.distance(origin, ((Waypoint) nearest.segments.get(0)).position);
            float otherNodeDist = Geometry.distance(origin, ((Waypoint) ((Route) scene.routes.get(i)).segments.get(0)).position);
            // Strict less-than keeps the earlier route on a tie; an empty route list leaves nearest
            // unchanged.
            if (otherNodeDist < closeNodeDist) {
                nearest = (Route) scene.routes.get(i);
            }

        }
    }
}
