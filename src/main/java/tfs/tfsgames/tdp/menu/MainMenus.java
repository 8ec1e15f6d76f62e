/*
 * Builds the title logo, the main menu and the options menu as node trees. All three take their
 * outer rectangle from the static panelBuilder that placePanel configures, then lay out child
 * labels on a local Viewport anchored at the root's position. Each button carries a Unit action
 * from this package whose update performs the effect. Some actions feed codes into the caller's
 * TransformList. Others write to the SoundOption singleton, and the options labels show text and
 * slots from the ShootingPanel.
 */
package tfs.tfsgames.tdp.menu;

import tfs.tfsgames.tdp.geom.TransformList;
import tfs.tfsgames.tdp.geometry.Viewport;
import tfs.tfsgames.tdp.mesh.BitmapFont;
import tfs.tfsgames.tdp.mesh.Node;
import tfs.tfsgames.tdp.settings.ShootingPanel;
import tfs.tfsgames.tdp.settings.SoundOption;

public class MainMenus {
    /**
     * Package-visible and shared by all builders here; rectangles follow the last configuration
     * set by placePanel.
     */
    static Viewport panelBuilder = new Viewport();

    /**
     * The logo spans 30,30 to 70,50 on the panelBuilder grid, clear of the main menu's 25,5 to
     * 75,23 rectangle.
     */
    public static Node buildTitle() {
        return tfs.tfsgames.tdp.mesh.NodeFactory.newNodeAt(tfs.tfsgames.tdp.assets.TextureIds.getInstance().gameLogo,
                panelBuilder.createRect(30, 30, 70, 50));
    }

    public static Node buildMainMenu(TransformList events) {
        BitmapFont font = tfs.tfsgames.tdp.assets.FontCache.getInstance().font1;
        int frame = tfs.tfsgames.tdp.assets.TextureIds.getInstance().bbg50;
        int base = tfs.tfsgames.tdp.assets.TextureIds.getInstance().bbg50Blue;
        int overlay = tfs.tfsgames.tdp.assets.TextureIds.getInstance().filterButton2;
        Node root = tfs.tfsgames.tdp.mesh.NodeFactory.newNodeFromSegment(frame, panelBuilder.createRect(25, 5, 75, 23));

        Viewport layout = new Viewport();
        // Configured with 1 and 4 to fit four labels, placed at third arguments 4 down to 1:
        // Select stage, Achievements, the sound label and Exit.
        layout.configure(root.getPosition().x, root.getPosition().y, 1, 4, 0.1f);

        root.addChild(layout.buildLabel(1, 1, 4, 1, 4, "Select stage", font, base, base)
                .setColor(0.5f, 0.1f, 0.2f, 0.5f)
                .setAction(new StageSelectAction(events)));
        root.addChild(layout.buildLabel(1, 1, 3, 1, 3, "Achievements", font, base, base)
                .setColor(0.5f, 0.1f, 0.2f, 0.5f)
                .setAction(new AchievementsAction()));
        // Its text comes from SoundOption's label field rather than a literal, and it posts code
        // 25 through OptionsAction, the same code the options menu's Back posts.
        root.addChild(layout.buildLabel(1, 1, 2, 1, 2, SoundOption.getInstance().label, font, base, base)
                .setColor(0.5f, 0.1f, 0.2f, 0.5f)
                .setAction(new OptionsAction(events)));
        root.addChild(layout.buildLabel(1, 1, 1, 1, 1, "Exit", font, base, base)
                .setColor(0.5f, 0.1f, 0.2f, 0.5f)
                .setAction(new ExitAction()));

        return root;
    }

    /**
     * Builds the options panel. Slide, ScreenPosition and Joystick select SoundOption index 0, 1
     * and 2 and each shows one of shooting's three slots. '<' and '>' step sensitivity by one, and
     * the sound label toggles sound.
     */
    public static Node buildOptionsMenu(TransformList events, ShootingPanel shooting) {
        BitmapFont font = tfs.tfsgames.tdp.assets.FontCache.getInstance().font1;
        int frame = tfs.tfsgames.tdp.assets.TextureIds.getInstance().bbg50;
        int base = tfs.tfsgames.tdp.assets.TextureIds.getInstance().bbg50Blue;
        int overlay = tfs.tfsgames.tdp.assets.TextureIds.getInstance().filterButton2;

        Node root = tfs.tfsgames.tdp.mesh.NodeFactory.newNodeFromSegment(frame, panelBuilder.createRect(5, 3, 95, 35));

        Viewport panner = new Viewport();
        // Unlike the other grids, this one takes 100 and 50 with a last argument of 1, and its
        // labels are given as spans inside that range, such as 30,30 to 70,35 for Input Option.
        panner.configure(root.getPosition().x, root.getPosition().y, 100, 50, 1);

        root.addChild(panner.buildLabel(1, 30, 30, 70, 35, "Input Option", font, base, overlay)
                .setColor(0.5f, 0.1f, 0.2f, 0.5f)
                .setAction(new InputOptionAction()));

        root.addChild(panner.buildLabel(1, 5, 23, 20, 28, "Slide", font, base, overlay)
                .setColor(0.5f, 0.1f, 0.2f, 0.5f)
                .setSlot(shooting.primarySlot)
                .setAction(new SlideAction()));

        root.addChild(panner.buildLabel(1, 23, 23, 38, 28, "ScreenPosition", font, base, overlay)
                .setColor(0.5f, 0.1f, 0.2f, 0.5f)
                .setSlot(shooting.secondarySlot)
                .setAction(new ScreenPositionAction()));

        root.addChild(panner.buildLabel(1, 51, 23, 76, 28, "Joystick", font, base, overlay)
                .setColor(0.5f, 0.1f, 0.2f, 0.5f)
                .setSlot(shooting.tertiarySlot)
                .setAction(new JoystickAction()));

        // Sensitivity and Sound are captions without an action; the label beneath Sensitivity
        // displays shooting.valueText between the '<' and '>' buttons.
        root.addChild(panner.buildLabel(1, 30, 20, 70, 21, "Sensitivity", font, base, overlay)
                .setColor(0.5f, 0.1f, 0.2f, 0.5f));

        root.addChild(panner.buildLabel(1, 30, 16, 70, 19, shooting.valueText, font, base, overlay)
                .setColor(0.5f, 0.1f, 0.2f, 0.5f));

        root.addChild(panner.buildLabel(1, 5, 16, 30, 19, "<", font, base, overlay)
                .setColor(0.5f, 0.1f, 0.2f, 0.5f)
                .setAction(new DecreaseAction()));

        root.addChild(panner.buildLabel(1, 70, 16, 95, 19, ">", font, base, overlay)
                .setColor(0.5f, 0.1f, 0.2f, 0.5f)
                .setAction(new IncreaseAction()));

        root.addChild(panner.buildLabel(1, 30, 14, 70, 15, "Sound", font, base, overlay)
                .setColor(0.5f, 0.1f, 0.2f, 0.5f));

        // Shows shooting.labelText and toggles sound when clicked.
        root.addChild(panner.buildLabel(1, 30, 11, 70, 13, shooting.labelText, font, base, overlay)
                .setColor(0.5f, 0.1f, 0.2f, 0.5f).setAction(new ToggleSoundAction()));

        // Back posts code 25 through BackAction, leading to the same handler as the main menu's
        // sound label.
        root.addChild(panner.buildLabel(1, 30, 2, 70, 6, "Back", font, base, overlay)
                .setColor(0.5f, 0.1f, 0.2f, 0.5f)
                .setAction(new BackAction(events)));

        return root;
    }

    public static void placePanel(float width, float height, float originX, float originY) {
        // Uses the same 100 and 50 as GameHud and SaveMenus; the origin is written after
        // configure, so the caller's values win.
        MainMenus.panelBuilder.configure(width, height, 100, 50, 0.1f);
        MainMenus.panelBuilder.origin.x = originX;
        MainMenus.panelBuilder.origin.y = originY;
    }
}
