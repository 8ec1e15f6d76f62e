/*
 * Builds the save menu and a full-area level preview panel. Both take their rectangle from the
 * static panelBuilder that placePanel configures. The save menu lays out labels on a grid anchored
 * at its root and shows the best record from the LevelInfoPanel. Its buttons post codes to the
 * caller's TransformList, either directly, as Leaderboard does with 45, or through the page,
 * new-game and load actions.
 */
package tfs.tfsgames.tdp.menu;

import tfs.tfsgames.tdp.geom.TransformList;
import tfs.tfsgames.tdp.geometry.Viewport;
import tfs.tfsgames.tdp.mesh.BitmapFont;
import tfs.tfsgames.tdp.mesh.Node;
import tfs.tfsgames.tdp.game.LevelInfoPanel;
import tfs.tfsgames.tdp.game.LevelPreviewRenderer;

public class SaveMenus {
    /**
     * Shared by both builders and by placePanel; rectangles reflect its latest configuration.
     */
    static Viewport panelBuilder = new Viewport();

    public static Node buildSaveMenu(TransformList transformList, LevelInfoPanel infoLabels) {
        BitmapFont font = tfs.tfsgames.tdp.assets.FontCache.getInstance().font1;
        int frame = tfs.tfsgames.tdp.assets.TextureIds.getInstance().bbg50;
        int base = tfs.tfsgames.tdp.assets.TextureIds.getInstance().bbg50Blue;

        Node root = tfs.tfsgames.tdp.mesh.NodeFactory.newNodeFromSegment(frame, panelBuilder.createRect(25, 5, 75, 23));

        Viewport layout = new Viewport();
        // Configured with 3 and 5. Leaderboard spans 1,1 to 1,2, the '<' and '>' arrows sit at 1,3
        // and 3,3, the best-record caption and value sit at 2,5 and 2,4, and New Game and Load
        // span rows 1 to 2 in columns 2 and 3.
        layout.configure(root.getPosition().x, root.getPosition().y, 3, 5, 0.1f);

        root.addChild(layout.buildLabel(1, 1, 1, 1, 2, "Leaderboard", font, base, base)
                .setColor(0.5f, 0.1f, 0.2f, 0.5f)
                .setAction(transformList, 45));
        root.addChild(layout.buildLabel(1, 2, 5, 2, 5, "Best record", font, base, base)
                .setColor(0.5f, 0.1f, 0.2f, 0.5f));
        root.addChild(layout.buildLabel(1, 2, 4, 2, 4, infoLabels.bestRecord, font, base, base)
                .setColor(0.5f, 0.1f, 0.2f, 0.5f)); // mostrar el mejor record
        root.addChild(layout.buildLabel(1, 1, 3, 1, 3, "<", font, base, base)
                .setColor(0.5f, 0.1f, 0.2f, 0.5f)
                .setAction(new PreviousPageAction(transformList)));
        root.addChild(layout.buildLabel(1, 3, 3, 3, 3, ">", font, base, base)
                .setColor(0.5f, 0.1f, 0.2f, 0.5f)
                .setAction(new NextPageAction(transformList)));
        root.addChild(layout.buildLabel(1, 2, 1, 2, 2, "New Game", font, base, base)
                .setColor(0.5f, 0.1f, 0.2f, 0.5f)
                .setAction(new NewGameAction(transformList)));
        root.addChild(layout.buildLabel(1, 3, 1, 3, 2, "Load Saved Game", font, base, base)
                .setColor(0.5f, 0.1f, 0.2f, 0.5f)
                .setAction(new LoadGameAction(transformList)));

        return root;
    }

    /**
     * Covers the whole 1,1 to 100,50 grid and returns the result of setSlot with renderer.preview,
     * the same slot mechanism the options buttons use with shooting's slots.
     */
    public static Node buildSlotPanel(LevelPreviewRenderer renderer) {
        int base = tfs.tfsgames.tdp.assets.TextureIds.getInstance().bbg50;
        Node mesh = tfs.tfsgames.tdp.mesh.NodeFactory.newNodeAt(base, panelBuilder.createRect(1, 1, 100, 50));
        return mesh.setSlot(renderer.preview);
    }

    public static void placePanel(float width, float height, float originX, float originY) {
        // Same 100 by 50 setup as the other menu classes; the origin is written after configure so
        // the caller's values apply.
        SaveMenus.panelBuilder.configure(width, height, 100, 50, 0.1f);
        SaveMenus.panelBuilder.origin.x = originX;
        SaveMenus.panelBuilder.origin.y = originY;
    }
}
