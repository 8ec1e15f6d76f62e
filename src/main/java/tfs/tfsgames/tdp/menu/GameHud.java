/*
 * Builds the in-game panels: a five-button action column and a one-row status bar showing wave,
 * money and life. Both builders take their outer rectangle from the static panelBuilder, so the
 * rectangles follow whatever grid and origin placePanel last set. Each panel then lays out its
 * child labels on a fresh Viewport anchored at the root node's position. Clickable labels pair an
 * integer code with the caller's TransformList through setAction.
 */
package tfs.tfsgames.tdp.menu;

import tfs.tfsgames.tdp.geom.TransformList;
import tfs.tfsgames.tdp.geometry.Viewport;
import tfs.tfsgames.tdp.mesh.BitmapFont;
import tfs.tfsgames.tdp.mesh.Node;
import tfs.tfsgames.tdp.mesh.NodeConfig;
import tfs.tfsgames.tdp.game.Hud;

public class GameHud {
    /**
     * Shared by both builders and by placePanel, so reconfiguring it changes the rectangles of
     * panels built afterwards.
     */
    private static Viewport panelBuilder = new Viewport();

    /**
     * Builds the action column, whose labels at positions 1 to 5 post codes 20, 10, 60, 11 and 61
     * in that order.
     */
    public static Node buildActionMenu(TransformList transforms, StringBuilder startWaveLabel) {
        BitmapFont textStyle = tfs.tfsgames.tdp.assets.FontCache.getInstance().font1;
        int fillTexture = tfs.tfsgames.tdp.assets.TextureIds.getInstance().basicTransparent;
        int gridTexture = tfs.tfsgames.tdp.assets.TextureIds.getInstance().filterButton3;
        int iconTexture = tfs.tfsgames.tdp.assets.TextureIds.getInstance().filterButton3;
        Node root = tfs.tfsgames.tdp.mesh.NodeFactory.newNodeFromSegment(
                fillTexture, panelBuilder.createRect(1, 1, 20, 25));

        Viewport layout = new Viewport();
        // Configured with 1 and 5 to fit the five labels, each placed at third and fifth arguments
        // 1 through 5.
        layout.configure(root.getPosition().x, root.getPosition().y, 1, 5, 0.1f);
        tfs.tfsgames.tdp.content.Color4 highlight = tfs.tfsgames.tdp.content.Colors.red;

        // All five labels share this one NodeConfig, so changing a field here restyles every
        // button: same grid, icon, font, red fill and green outline.
        NodeConfig config = new NodeConfig();
        config.gridTexture = gridTexture;
        config.iconId = iconTexture;
        config.style = textStyle;
        config.fillTexture = highlight;
        config.outlineTexture = tfs.tfsgames.tdp.content.Colors.green;

        root.addChild(layout.buildLabel(1, 1, 1, 1, 1, "Build", config)
                .setAction(transforms, 20));
        root.addChild(layout.buildLabel(1, 1, 2, 1, 2, "Start", config)
                .setAction(transforms, 10));
        root.addChild(layout.buildLabel(1, 1, 3, 1, 3, startWaveLabel, config)
                .setAction(transforms, 60));
        root.addChild(layout.buildLabel(1, 1, 4, 1, 4, "Show range", config)
                .setAction(transforms, 11));
        root.addChild(layout.buildLabel(1, 1, 5, 1, 5, "View unit", config)
                .setAction(transforms, 61));

        return root;
    }

    /**
     * Builds the status bar: fixed captions are red, the values read from hud are green, and only
     * '-', '+' and 'exit' are clickable, posting 7, 6 and 12.
     */
    public static Node buildWaveHud(Hud hud, TransformList transforms) {
        BitmapFont textStyle = tfs.tfsgames.tdp.assets.FontCache.getInstance().font7;
        int fillTexture = tfs.tfsgames.tdp.assets.TextureIds.getInstance().basicTransparent;
        int gridTexture = tfs.tfsgames.tdp.assets.TextureIds.getInstance().filterButton3;
        int iconTexture = tfs.tfsgames.tdp.assets.TextureIds.getInstance().filterButton3;
        Node root = tfs.tfsgames.tdp.mesh.NodeFactory.newNodeFromSegment(
                fillTexture, panelBuilder.createRect(1, 48, 100, 50));

        Viewport layout = new Viewport();
        // Configured with 16 and 1: the labels sit at second arguments 1 to 9 and 16, with money
        // spanning 4 to 5, which leaves 10 to 15 empty.
        layout.configure(root.getPosition().x, root.getPosition().y, 16, 1, 0.1f);
        root.addChild(layout.buildLabel(1, 1, 1, 1, 1, "Wave", textStyle, gridTexture, iconTexture)
                .setColor(tfs.tfsgames.tdp.content.Colors.red));

        root.addChild(layout.buildLabel(1, 2, 1, 2, 1, hud.waveNumber, textStyle, gridTexture, iconTexture)
                .setColor(tfs.tfsgames.tdp.content.Colors.green));

        root.addChild(layout.buildLabel(1, 3, 1, 3, 1, "$", textStyle, gridTexture, iconTexture)
                .setColor(tfs.tfsgames.tdp.content.Colors.red));

        root.addChild(layout.buildLabel(1, 4, 1, 5, 1, hud.money, textStyle, gridTexture, iconTexture)
                .setColor(tfs.tfsgames.tdp.content.Colors.green));

        root.addChild(layout.buildLabel(1, 6, 1, 6, 1, "Life", textStyle, gridTexture, iconTexture)
                .setColor(tfs.tfsgames.tdp.content.Colors.red));

        root.addChild(layout.buildLabel(1, 7, 1, 7, 1, hud.life, textStyle, gridTexture, iconTexture)
                .setColor(tfs.tfsgames.tdp.content.Colors.green));

        root.addChild(layout.buildLabel(1, 8, 1, 8, 1, "-", textStyle, gridTexture, iconTexture)
                .setColor(tfs.tfsgames.tdp.content.Colors.teal)
                .setAction(transforms, 7));
        root.addChild(layout.buildLabel(1, 9, 1, 9, 1, "+", textStyle, gridTexture, iconTexture)
                .setColor(tfs.tfsgames.tdp.content.Colors.teal)
                .setAction(transforms, 6));
        // Exit is coloured with an explicit RGBA value at half alpha instead of a named colour.
        root.addChild(layout.buildLabel(1, 16, 1, 16, 1, "exit", textStyle, gridTexture, iconTexture)
                .setColor(0.5f, 0.1f, 0.2f, 0.5f)
                .setAction(transforms, 12));
        return root;
    }

    // Sets the grid and origin used to lay out the panels built above.
    public static void placePanel(float width, float height, float originX, float originY) {
        // Passes the same 100 and 50 that MainMenus and SaveMenus pass, so rectangles such as
        // createRect(1, 48, 100, 50) use one grid. The origin is written after configure, so the
        // caller's values replace any origin configure leaves.
        GameHud.panelBuilder.configure(width, height, 100, 50, 0.1f);
        GameHud.panelBuilder.origin.x = originX;
        GameHud.panelBuilder.origin.y = originY;
    }

}
