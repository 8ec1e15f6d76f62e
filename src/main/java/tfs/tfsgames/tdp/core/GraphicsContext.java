/*
 * Holds the nine shader programs the renderer uses and tracks which one is active. Creating a
 * context makes it the static instance. initBatches links every program and makes colorShader
 * current. After that, useProgram switches programs by turning off the old one's attributes and
 * turning on the new one's. Static helpers compile shader source and link vertex and fragment
 * stages through GlState.gles.
 */
package tfs.tfsgames.tdp.core;

import android.opengl.GLES20;

import tfs.tfsgames.tdp.mesh.ShaderProgram;
import tfs.tfsgames.tdp.input.GlState;
import tfs.tfsgames.tdp.input.ShaderUtil;
import tfs.tfsgames.tdp.shaders.ColorTextureProgram;
import tfs.tfsgames.tdp.shaders.DistortionProgram;
import tfs.tfsgames.tdp.shaders.HalfLambertProgram;
import tfs.tfsgames.tdp.shaders.InverseProjectionProgram;
import tfs.tfsgames.tdp.shaders.LitSplattingProgram;
import tfs.tfsgames.tdp.shaders.LitTextureProgram;
import tfs.tfsgames.tdp.shaders.SimpleTextureProgram;
import tfs.tfsgames.tdp.shaders.SplattingProgram;
import tfs.tfsgames.tdp.shaders.TriplanarProgram;

/**
 * The latest constructed context is the one getInstance returns; currentProgram is shared by all
 * instances.
 */
public class GraphicsContext {
	/**
	 * Static, so switching programs through any instance or through useProgram affects all
	 * callers.
	 */
	public static ShaderProgram currentProgram;
	public SimpleTextureProgram colorShader = new SimpleTextureProgram();
	public DistortionProgram spriteShader = new DistortionProgram();
	public HalfLambertProgram worldShader = new HalfLambertProgram();
	public SplattingProgram baseShader = new SplattingProgram ();
	public InverseProjectionProgram backgroundShader = new InverseProjectionProgram();
	public LitTextureProgram effectShader = new LitTextureProgram();
	public LitSplattingProgram detailShader = new LitSplattingProgram();
	public TriplanarProgram outlineShader = new TriplanarProgram();
	public ColorTextureProgram textShader = new ColorTextureProgram();
	
	static GraphicsContext instance;

	public GraphicsContext() {
		// Each new context replaces the one getInstance returns.
		instance = this;
	}
	
	/**
	 * Creates a shader object of the given type, sets its source, compiles it, and returns the
	 * handle from glCreateShader.
	 */
	public static int compileShader(int shaderType, String source) {
		int shader = GlState.gles.glCreateShader(shaderType);

		ShaderUtil.setShaderSource(shader, source);
		GlState.gles.glCompileShader(shader);
		
		int[] status = new int[1];
		GlState.gles.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
		ShaderUtil.freeShader(shader);
		
		return shader;
	}
	
	/**
	 * Compiles both stages with compileShader, attaches them to a new program, links it, and
	 * returns the program handle.
	 */
	public static int linkProgram(String vertex, String fragment) {
		int vShader = compileShader(GLES20.GL_VERTEX_SHADER, vertex);
		int fShader = compileShader(GLES20.GL_FRAGMENT_SHADER, fragment);

		int program = GlState.gles.glCreateProgram();

		GlState.gles.glAttachShader(program, vShader);
		GlState.gles.glAttachShader(program, fShader);
		GlState.gles.glLinkProgram(program);
		
		int[] status = new int[1];
		GlState.gles.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
		ShaderUtil.compileShader(program);
		
		return program;
	}

	public static GraphicsContext getInstance() {
		return instance;
	}

	/**
	 * Links each of the nine programs in field order.
	 */
	public void initBatches() {
		colorShader.link();
		spriteShader.link();
		worldShader.link();
		baseShader.link();
		backgroundShader.link();
		effectShader.link();
		detailShader.link();
		outlineShader.link();
		textShader.link();
		
		// colorShader becomes the starting program, so useProgram has a previous one to disable.
		currentProgram = colorShader;
	}

	/**
	 * Requires initBatches first, since currentProgram starts null. The old program's attributes are
	 * disabled before the new program's are enabled.
	 */
	public static void useProgram(ShaderProgram program) {
		currentProgram.disableAttribs();
		currentProgram = program;
		currentProgram.enableAttribs();
	}
}
