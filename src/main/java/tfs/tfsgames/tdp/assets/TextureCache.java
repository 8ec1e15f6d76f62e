/*
 * Loads a fixed set of tilable textures once and maps model tags to their handles. loadTextures
 * fills every int field from files under arr_common/tilableTextures, copies a few handles into
 * alias fields and builds the three key lists. assignTexture then writes a handle into a model in
 * two passes: a first-match chain of tag tests, then override loops over those lists. loadTextures
 * has to run before assignTexture, because until then every handle field holds 0 and the lists are
 * empty, so every model would get 0.
 */
package tfs.tfsgames.tdp.assets;

import java.util.ArrayList;
import java.util.List;

import tfs.tfsgames.tdp.core.StringHelper;
import tfs.tfsgames.tdp.core.TextureLoader;
import tfs.tfsgames.tdp.mesh.Model;
import tfs.tfsgames.tdp.support.NamedCount;

/**
 * Singleton holding texture handles that are loaded once. assignTexture picks one of these handles
 * for a model from its primary tag and writes it into the model's textureId.
 */
public class TextureCache {
    /**
     * Created on the first getInstance call and shared by every caller after that.
     */
    public static TextureCache instance;
    /**
     * The roof handles are loaded near the end of loadTextures, just before roofKeys is built from
     * them.
     */
    public int roof1Texture;
    public int roof2Texture;
    public int roof3Texture;
    public int grass1Texture;
    public int grass2Texture;
    public int blackMarble1Texture;
    public int blackWhiteMarbleTexture;
    public int whiteMarble1Texture;
    public int whiteMarble2Texture;
    public int brownMarbleTexture;
    public int greenMarble1Texture;
    public int smallDirtTexture;
    public int darkerWhiteRockDirtTexture;
    public int transLeafTexture;
    public int leafTexture;
    /**
     * leaf2Texture and leaf3Texture get no file of their own; they copy the grassTexture and
     * grass2Texture handles.
     */
    public int leaf2Texture;
    public int leaf3Texture;
    public int road1Texture;
    public int road2Texture;
    public int road3Texture;
    /**
     * darkBlueTexture and blueCrystalTexture come from the same file through separate loadTexture
     * calls, as do waterBlueTexture with waterTexture and greenTexture with greenAltTexture.
     */
    public int darkBlueTexture;
    public int waterBlueTexture;
    public int blackTexture;
    public int greenTexture;
    public int greenAltTexture;
    public int darkenYellowTexture;
    public int wallTexture;
    public int steelPlateTexture;

    /**
     * Loaded from the same file as steelPlateTexture.
     */
    public int innerWallTexture;
    public int waterTexture;
    /**
     * Copies darkenYellowTexture's handle instead of loading a file.
     */
    public int darkenYellowAltTexture;
    public int blueGreenTexture;

    public int whiteBrickTexture;
    public int whiteMarbleTexture;
    public int blueCrystalTexture;

    public int grassTexture;

    public int whiteRockTexture;
    public int darkerWhiteRockTexture;

    public int builtLandRoofTexture;

    public int apartWall1Texture;
    public int apartWall2Texture;
    public int apartWall3Texture;
    public int apartWall4Texture;

    public int glassWall1Texture;
    public int steelWall1Texture;

    /**
     * Set only at the end of loadTextures; it stops a second run, which would otherwise reload
     * every file and append every key again.
     */
    boolean loaded = false;

    /**
     * Each list holds NamedCount pairs whose name is the text looked for in primaryTag and whose
     * count is the texture handle to use.
     */
    public List leafKeys = new ArrayList();
    public List wallKeys = new ArrayList();
    /**
     * Filled from wallKeys, one entry per wall key, with "roof" appended to the wall key's name.
     */
    public List roofKeys = new ArrayList();

    /**
     * Builds the instance on first use; the textures themselves load only when loadTextures is
     * called.
     */
    public static TextureCache getInstance() {
        if (instance == null) {
            instance = new TextureCache();
        }
        return instance;
    }

    /**
     * The chain stops at its first matching test, so order decides overlaps: a tag matching both
     * "darkBlue" and "blue" gets darkBlueTexture, and one matching "grass1" and "grass" gets
     * grass1Texture. Every branch, including the final else, assigns a handle, so any earlier
     * textureId on the model is replaced.
     */
    public void assignTexture(Model rarm) {
        // Tested first, so any tag matching "black" gets blackTexture whatever else it contains.
        if (rarm.primaryTag.contains("black")) {
            rarm.textureId = blackTexture;
        } else if (rarm.primaryTag.contains("whiteMarble")) {
            rarm.textureId = whiteMarbleTexture;
        } else if (rarm.primaryTag.contains("blueCrystal") == true) {
            rarm.textureId = blueCrystalTexture;
        } else if (rarm.primaryTag.contains("buildingWhiteRock") == true) {
            rarm.textureId = whiteRockTexture;
        } else if (rarm.primaryTag.contains("buildingDarkerWhiteRock") == true) {
            rarm.textureId = darkerWhiteRockTexture;
        } else if (rarm.primaryTag.contains("darkBlue")) {
            rarm.textureId = darkBlueTexture;
        } else if (rarm.primaryTag.contains("blue")) {
            rarm.textureId = waterBlueTexture;
        } else if (rarm.primaryTag.contains("gray")) {
            rarm.textureId = greenTexture;
        } else if (rarm.primaryTag.contains("yellow")) {
            rarm.textureId = greenAltTexture;
        } else if (rarm.primaryTag.contains("wall")) {
            rarm.textureId = wallTexture;
        } else if (rarm.primaryTag.contains("outterWall")) {
            rarm.textureId = steelPlateTexture;
        } else if (rarm.primaryTag.contains("innerWall")) {
            rarm.textureId = innerWallTexture;
        } else if (rarm.primaryTag.contains("water")) {
            rarm.textureId = waterTexture;
        } else if (rarm.primaryTag.contains("ground")) {
            rarm.textureId = smallDirtTexture;
        } else if (rarm.primaryTag.contains("rock")) {
            rarm.textureId = blueGreenTexture;
        } else if (rarm.primaryTag.contains("grass1") == true) {
            rarm.textureId = grass1Texture;
        } else if (rarm.primaryTag.contains("grass")) {
            rarm.textureId = grassTexture;
        } else if (rarm.primaryTag.contains("road")) {
            rarm.textureId = road2Texture;
        } else if (rarm.primaryTag.contains("buildingGlass")) {
            rarm.textureId = glassWall1Texture;
        } else if (rarm.primaryTag.contains("lightGreenMarble1")) {
            rarm.textureId = blueGreenTexture;
        } else if (rarm.primaryTag.contains("greenMarble1")) {
            rarm.textureId = greenMarble1Texture;
        } else if (rarm.primaryTag.contains("greenMarble2")) {
            rarm.textureId = greenTexture;
        } else if (rarm.primaryTag.contains("path")) {
            rarm.textureId = builtLandRoofTexture;
        } else if (rarm.primaryTag.contains("floor")) {
            rarm.textureId = smallDirtTexture;
        } else if (rarm.primaryTag.contains("green")) {
            rarm.textureId = grassTexture;
        } else if (rarm.primaryTag.contains("builtedLandroof") == true) {
            rarm.textureId = builtLandRoofTexture;
        } else if (rarm.primaryTag.contains("buildingWall_1") == true) {
            if (rarm.primaryTag.contains("roof") == true) {
                rarm.textureId = roof1Texture;
            } else {
                rarm.textureId = apartWall1Texture;
            }
        } else if (rarm.primaryTag.contains("buildingWall_2") == true) {
            if (rarm.primaryTag.contains("roof") == true) {
                rarm.textureId = roof2Texture;
            } else {
                rarm.textureId = apartWall2Texture;
            }
        } else if (rarm.primaryTag.contains("buildingWall_3") == true) {
            if (rarm.primaryTag.contains("roof") == true) {
                rarm.textureId = roof3Texture;
            } else {
                rarm.textureId = apartWall3Texture;
            }
        } else if (rarm.primaryTag.contains("buildingWall_4") == true) {
            rarm.textureId = apartWall4Texture;
        } else if (rarm.primaryTag.contains("buildingWall_5") == true) {
            rarm.textureId = glassWall1Texture;
        } else if (rarm.primaryTag.contains("transLeaf") == true) {
            rarm.textureId = transLeafTexture;
        } else if (rarm.primaryTag.contains("leaf") == true) {
            rarm.textureId = leafTexture;
        } else if (rarm.primaryTag.contains("tree") == true) {
            rarm.textureId = smallDirtTexture;
        } else if (rarm.primaryTag.contains("dirt") == true) {
            rarm.textureId = darkerWhiteRockDirtTexture;
        } else if (rarm.primaryTag.contains("sky") == true) {
            rarm.textureId = waterTexture;
        } else {
            rarm.textureId = steelPlateTexture;
        }
        // named keys override the defaults chosen above
        {
            // Every matching entry in every list overwrites textureId, so the last match wins and
            // any list match replaces the chain's choice. roofKeys is scanned last, so a tag
            // matching both "buildingApartWall2" and "buildingApartWall2roof" ends with the roof
            // entry's handle. Before loadTextures the lists are empty and the chain's result
            // stands.
            for (int i = 0; i < leafKeys.size(); i++) {
                if (rarm.primaryTag.contains(((NamedCount) leafKeys.get(i)).name)) {
                    rarm.textureId = ((NamedCount) leafKeys.get(i)).count;
                }
            }
            for (int i = 0; i < wallKeys.size(); i++) {
                if (rarm.primaryTag.contains(((NamedCount) wallKeys.get(i)).name)) {
                    rarm.textureId = ((NamedCount) wallKeys.get(i)).count;
                }
            }
            for (int i = 0; i < roofKeys.size(); i++) {
                if (rarm.primaryTag.contains(((NamedCount) roofKeys.get(i)).name)) {
                    rarm.textureId = ((NamedCount) roofKeys.get(i)).count;
                }
            }
        }

    }

    /**
     * Some statements read fields that earlier statements set, so order matters here: the alias
     * copies and the key lists must come after the loads they read.
     */
    public void loadTextures() {
        {
            // A call after a completed load returns at once and leaves the handles and lists as
            // they are.
            if (loaded == true) {
                return;
            }
        }

        darkBlueTexture = TextureLoader.loadTexture(StringHelper.copyOf("arr_common/tilableTextures/" + "blueCrystal.png"));
        waterBlueTexture = TextureLoader.loadTexture(StringHelper.copyOf("arr_common/tilableTextures/" + "water.png"));

        blackTexture = TextureLoader.loadTexture(StringHelper.copyOf("arr_common/tilableTextures/" + "black.png"));
        greenTexture = TextureLoader.loadTexture(StringHelper.copyOf("arr_common/tilableTextures/" + "green.png"));
        greenAltTexture = TextureLoader.loadTexture(StringHelper.copyOf("arr_common/tilableTextures/" + "green.png"));

        darkenYellowTexture = TextureLoader.loadTexture(StringHelper.copyOf("arr_common/tilableTextures/" + "darkenYellow.png"));

        wallTexture = TextureLoader.loadTexture(StringHelper.copyOf("arr_common/tilableTextures/" + "wall.png"));
        steelPlateTexture = TextureLoader.loadTexture(StringHelper.copyOf("arr_common/tilableTextures/" + "steelPlate.png"));
        innerWallTexture = TextureLoader.loadTexture(StringHelper.copyOf("arr_common/tilableTextures/" + "steelPlate.png"));
        whiteBrickTexture = TextureLoader.loadTexture(StringHelper.copyOf("arr_common/tilableTextures/" + "whiteBrick.png"));

        waterTexture = TextureLoader.loadTexture(StringHelper.copyOf("arr_common/tilableTextures/" + "water.png"));

        blueGreenTexture = TextureLoader.loadTexture(StringHelper.copyOf("arr_common/tilableTextures/" + "bluegreen.png"));
        // This alias copy must come after darkenYellowTexture is loaded, or it would copy the
        // default 0.
        darkenYellowAltTexture = darkenYellowTexture;

        whiteMarbleTexture = TextureLoader.loadTexture(StringHelper.copyOf("arr_common/tilableTextures/" + "whiteMarble.png"));
        blueCrystalTexture = TextureLoader.loadTexture(StringHelper.copyOf("arr_common/tilableTextures/" + "blueCrystal.png"));
        grassTexture = TextureLoader.loadTexture(StringHelper.copyOf("arr_common/tilableTextures/" + "grass.png"));

        whiteRockTexture = TextureLoader.loadTexture(StringHelper.copyOf("arr_common/tilableTextures/" + "buildingWhiteRock.png"));
        darkerWhiteRockTexture = TextureLoader.loadTexture(StringHelper.copyOf("arr_common/tilableTextures/" + "buildingDarkerWhiteRock.png"));

        blackMarble1Texture = TextureLoader.loadTexture(StringHelper.copyOf("arr_common/tilableTextures/" + "blackMarble1.png"));
        blackWhiteMarbleTexture = TextureLoader.loadTexture(StringHelper.copyOf("arr_common/tilableTextures/" + "blackWhiteMarble1.png"));
        brownMarbleTexture = TextureLoader.loadTexture(StringHelper.copyOf("arr_common/tilableTextures/" + "brownMarble1.png"));
        grass1Texture = TextureLoader.loadTexture(StringHelper.copyOf("arr_common/tilableTextures/" + "grass1.png"));
        grass2Texture = TextureLoader.loadTexture(StringHelper.copyOf("arr_common/tilableTextures/" + "grass2.png"));
        greenMarble1Texture = TextureLoader.loadTexture(StringHelper.copyOf("arr_common/tilableTextures/" + "greenMarble1.png"));
        smallDirtTexture = TextureLoader.loadTexture(StringHelper.copyOf("arr_common/tilableTextures/" + "smallDirt1.png"));
        darkerWhiteRockDirtTexture = TextureLoader.loadTexture(StringHelper.copyOf("arr_common/tilableTextures/" + "buildingDarkerWhiteRock.png"));
        whiteMarble1Texture = TextureLoader.loadTexture(StringHelper.copyOf("arr_common/tilableTextures/" + "whiteMarble1.png"));
        whiteMarble2Texture = TextureLoader.loadTexture(StringHelper.copyOf("arr_common/tilableTextures/" + "whiteMarble2.png"));

        leafTexture = TextureLoader.loadTexture(StringHelper.copyOf("arr_common/tilableTextures/" + "leaf.png"));
        // Both copies read handles loaded above (grassTexture and grass2Texture); placed before
        // those loads they would copy 0.
        leaf2Texture = grassTexture;
        leaf3Texture = grass2Texture;
        transLeafTexture = TextureLoader.loadTexture(StringHelper.copyOf("arr_common/tilableTextures/" + "transLeaf1.png"));
        {
            road1Texture = TextureLoader.loadTexture(StringHelper.copyOf("arr_common/tilableTextures/" + "road1.png"));
            road2Texture = TextureLoader.loadTexture(StringHelper.copyOf("arr_common/tilableTextures/" + "road2.png"));
            road3Texture = TextureLoader.loadTexture(StringHelper.copyOf("arr_common/tilableTextures/" + "road3.png"));
        }

        builtLandRoofTexture = TextureLoader.loadTexture(StringHelper.copyOf("arr_common/tilableTextures/" + "builtedLandroof.png"));

        apartWall1Texture = TextureLoader.loadTexture(StringHelper.copyOf("arr_common/tilableTextures/" + "buildingApartWall1.png"));
        apartWall2Texture = TextureLoader.loadTexture(StringHelper.copyOf("arr_common/tilableTextures/" + "buildingApartWall2.png"));
        apartWall3Texture = TextureLoader.loadTexture(StringHelper.copyOf("arr_common/tilableTextures/" + "buildingApartWall3.png"));
        apartWall4Texture = TextureLoader.loadTexture(StringHelper.copyOf("arr_common/tilableTextures/" + "buildingApartWall4.png"));

        glassWall1Texture = TextureLoader.loadTexture(StringHelper.copyOf("arr_common/tilableTextures/" + "buildingGlassWall1.png"));

        steelWall1Texture = TextureLoader.loadTexture(StringHelper.copyOf("arr_common/tilableTextures/" + "buildingSteelWall1.png"));

        {
            {
                {
                    // Key names are matched against primaryTag in assignTexture, so a tag matching
                    // "leaf2" ends up with the grass handle through leaf2Texture.
                    leafKeys.add(NamedCount.of(leafTexture,"leaf1"));
                    leafKeys.add(NamedCount.of(leaf2Texture,"leaf2"));
                    leafKeys.add(NamedCount.of(leaf3Texture,"leaf3"));
                }

                {
                    // Six wall keys in this order; the roofKeys loop below depends on both their
                    // count and their order.
                    wallKeys.add(NamedCount.of(apartWall1Texture,"buildingApartWall1"));
                    wallKeys.add(NamedCount.of(apartWall2Texture,"buildingApartWall2"));
                    wallKeys.add(NamedCount.of(apartWall3Texture,"buildingApartWall3"));
                    wallKeys.add(NamedCount.of(apartWall4Texture,"buildingApartWall4"));
                    wallKeys.add(NamedCount.of(glassWall1Texture,"buildingGlassWall1"));
                    wallKeys.add(NamedCount.of(steelWall1Texture,"buildingSteelWall1"));
                }

                {
                    // The roof handles load here, ahead of the roofKeys loop right after, which
                    // reads them.
                    roof1Texture = TextureLoader.loadTexture(StringHelper.copyOf("arr_common/tilableTextures/" + "buildingRoof1.png"));
                    roof2Texture = TextureLoader.loadTexture(StringHelper.copyOf("arr_common/tilableTextures/" + "buildingRoof2.png"));
                    roof3Texture = TextureLoader.loadTexture(StringHelper.copyOf("arr_common/tilableTextures/" + "buildingRoof3.png"));

                    // The handles are boxed into a list so the loop can pick a roof handle by
                    // index.
                    List things = new ArrayList();
                    things.add(new Integer(roof1Texture));
                    things.add(new Integer(roof2Texture));
                    things.add(new Integer(roof3Texture));

                    // Wall key i is paired with roof handle i % 3, so the six keys get roof1,
                    // roof2, roof3, roof1, roof2 and roof3; for i = 4 the name becomes
                    // "buildingGlassWall1roof" and the handle is roof2Texture.
                    for (int i = 0; i < wallKeys.size(); i++) {
                        roofKeys.add(NamedCount.of(((Integer) things.get(i % things.size())).intValue(),((NamedCount) wallKeys.get(i)).name + "roof"));
                    }
                }
            }
        }

        // Reached only after every load and list is done, so if anything throws partway the flag
        // stays false.
        loaded = true;
    }

}
