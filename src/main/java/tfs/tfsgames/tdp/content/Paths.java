/*
 * Directory prefixes for asset paths. They end in "/" so a file name can be appended directly, as
 * SkyBox does with "sky.png".
 */
package tfs.tfsgames.tdp.content;

import tfs.tfsgames.tdp.core.StringHelper;

public class Paths 
{
	public static final String fisheyeDir = StringHelper.copyOf("arr_common/fisheye/");
	public static final String particleTextureDir = StringHelper.copyOf("arr_common/particleTexture/");
}
