/*
 * Decodes a bitmap asset and uploads it as a new OpenGL ES 2.0 texture with nearest filtering,
 * returning the generated texture name. loadTextureWithSize also writes the bitmap's pixel width
 * and height into a Vector3. Both need the static assets field set and a current GL context. An
 * asset read failure is rethrown as RuntimeException.
 */
package tfs.tfsgames.tdp.core;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.io.IOException;
import java.io.InputStream;

import tfs.tfsgames.tdp.geometry.Vector3;

public class TextureLoader {
	public static AssetManager assets;
	
	public static int loadTexture(String bitName) {
		int texture = 0;
		Bitmap image = null;
		int[] textureId = new int[1];
		
		InputStream stream;
		try {
			// An IOException is rethrown unchecked, so a missing asset stops the caller rather
			// than yielding texture 0.
			stream = assets.open(bitName);
			image = BitmapFactory.decodeStream(stream);
			stream.close();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		
		// The new texture is bound, filled at mip level 0, given nearest filtering for both minify
		// and magnify, then unbound so later texture calls do not change it.
		GLES20.glGenTextures(1, textureId, 0);
		texture = textureId[0];
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId[0]);
		GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, image, 0);
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
		
		return texture;
	}

	/**
	 * Same upload as loadTexture, with the decoded size also written to extent.
	 */
	public static int loadTextureWithSize(String bitName,
			Vector3 extent) {
		int texture = 0;
		Bitmap image = null;
		int[] textureId = new int[1];
		
		InputStream stream;
		try {
			stream = assets.open(bitName);
			image = BitmapFactory.decodeStream(stream);

			stream.close();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		
		GLES20.glGenTextures(1, textureId, 0);
		texture = textureId[0];
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId[0]);
		GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, image, 0);
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
		// A 256 by 128 bitmap sets extent to (256, 128, 0).
		extent.set(image.getWidth(), image.getHeight(), 0);
		
		return texture;
	}
	
}
