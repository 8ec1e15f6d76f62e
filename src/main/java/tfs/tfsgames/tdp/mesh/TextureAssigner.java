package tfs.tfsgames.tdp.mesh;

import java.util.List;

import tfs.tfsgames.tdp.core.TextureLoader;

public class TextureAssigner
{
    /**
     * Sets textureId on every model and on each model in its pending list. Only one level of pending
     * is visited.
     */
    public static void assignTextureId(List models, int id)
    {
        for (int i=0; i<models.size(); i++)
        {
            ((Model)models.get(i)).textureId=id;
            for (int j=0; j<((Model)models.get(i)).pending.size(); j++)
            {
                ((Model)((Model)models.get(i)).pending.get(j)).textureId=id;
            }
        }
    }

    public static void assignTexture(List models, String textureName)
    {
        int textureId=TextureLoader.loadTexture(textureName);
        assignTextureId(models,textureId);
    }
}
