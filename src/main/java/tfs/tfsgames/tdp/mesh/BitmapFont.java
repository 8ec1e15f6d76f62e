/*
 * Builds one textured quad for each cell of a font atlas and lays text out with them. The
 * constructor reads the cell grid, the offsets and the width of each glyph from CSV lines, and
 * turns each glyph into a TranslatedNode that holds a BufferedMesh sampling its cell. Drawing
 * walks the string, poses the glyph node for each character at a shared cursor, submits it to the
 * renderer, and moves the cursor right by the scaled glyph width. cursorX, cursorY and scale
 * persist between calls, so drawCentered, setScale or direct cursor writes set up the next draw.
 */
package tfs.tfsgames.tdp.mesh;

import android.opengl.GLES20;

import java.util.ArrayList;
import java.util.List;

import tfs.tfsgames.tdp.core.AssetLoader;
import tfs.tfsgames.tdp.core.TextureLoader;
import tfs.tfsgames.tdp.geometry.Lists;
import tfs.tfsgames.tdp.geometry.Matrices;
import tfs.tfsgames.tdp.geometry.Vector3;
import tfs.tfsgames.tdp.input.GlState;
import tfs.tfsgames.tdp.scenegraph.LinearMotion;
import tfs.tfsgames.tdp.scenegraph.SceneNode;
import tfs.tfsgames.tdp.scenegraph.TranslatedNode;

public class BitmapFont
{
    List glyphs=new ArrayList();
    int texture=0;
    int startChar=0;
    float imageWidth=1;
    float imageHeight=1;
    float cellWidth=1;
    float cellHeight=1;
    public float cursorX=0;
    public float cursorY=0;
    float lineStartX=0;
    float globalXOffset=0;
    float globalYOffset=0;
    float[] glyphWidths=new float[100];
    float averageWidth=1;
    float lineWidth=0;
    float baseline=0;
    int newlineIndex=-1;
    float textWidth=0;
    int textLength=0;
    int charIndex=0;
    float scale=1.0f;
    LinearMotion transform = new LinearMotion();

    public BitmapFont(int textureName, int width, int height, ArrayList data)
    {
        texture=textureName;

        imageWidth=width;
        imageHeight=height;

        String charString="Start Char";
        startChar=Integer.parseInt(Lists.findValueFor(data,charString));
				// Character code 10 is newline, so with startChar 32 this is -22, which no real
				// glyph index matches, and the draw loops treat that index as a line break.
				newlineIndex = 10 - startChar;

        charString="Cell Width";
        cellWidth=Integer.parseInt(Lists.findValueFor(data,charString));

        charString="Cell Height";
        cellHeight=Integer.parseInt(Lists.findValueFor(data,charString));

        charString="Global X Offset";
        globalXOffset=Integer.parseInt(Lists.findValueFor(data,charString));

        charString="Global Y Offset";
        globalYOffset=Integer.parseInt(Lists.findValueFor(data,charString));

        // Glyphs fill the atlas row by row: a 256 by 128 image with 16 by 16 cells gives 16
        // columns, 8 rows and 128 glyphs.
        int wideness=(int)(imageWidth/cellWidth);
        int tallness=(int)(imageHeight/cellHeight);
        int glyphCount=wideness*tallness;
        glyphWidths=new float[glyphCount];

        String widthString="Char "+Integer.toString(startChar)+" Base Width";
        // The widths sit on consecutive lines starting at the one that contains this key, one line
        // per glyph, with the value after the comma.
        int baseWidthIndex=Lists.indexOfContaining(data, widthString);

        for (int i=baseWidthIndex; i<baseWidthIndex+glyphCount; i++)
        {
        	glyphWidths[i-baseWidthIndex]=Float.parseFloat(Lists.afterComma(data,i));
        }

        float cellFractionWidth=(float)cellWidth/(float)imageWidth;
        float cellFractionHeight=(float)cellHeight/(float)imageHeight;

        for (int i=0; i<glyphCount; i++)
        {
        	BufferedMesh mesh=new BufferedMesh();
        	// The quad is in font units, glyphWidths[i] wide and one cell tall, with its origin at
        	// a corner.
        	mesh.vertices=new float[] {
        			0,0,0,
        			glyphWidths[i],0,0,
        			glyphWidths[i],cellHeight,0,
        			0,cellHeight,0
        	};

        	// The cell column is i%wideness and the row is i/wideness, so with 16 columns glyph 17
        	// is column 1, row 1; u spans only the glyph width, and the first two vertices take v
        	// one cell further than the last two.
        	mesh.texCoords=new float[] {
        			cellFractionWidth*(i%wideness)+globalXOffset/imageWidth,cellFractionHeight*(i/wideness)+cellFractionHeight+globalYOffset/imageHeight,
        			cellFractionWidth*(i%wideness)+(globalXOffset+glyphWidths[i])/imageWidth,cellFractionHeight*(i/wideness)+cellFractionHeight+globalYOffset/imageHeight,
        			cellFractionWidth*(i%wideness)+(globalXOffset+glyphWidths[i])/imageWidth,cellFractionHeight*(i/wideness)+globalYOffset/imageHeight,
        			cellFractionWidth*(i%wideness)+globalXOffset/imageWidth,cellFractionHeight*(i/wideness)+globalYOffset/imageHeight
        	};

        	mesh.indices=new short[] {
        			0,1,2,
        			2,3,0
        	};
        	mesh.expandIndices();
        	mesh.reset();
        	mesh.textureId=texture;
        	TranslatedNode node = new TranslatedNode();
        	node.setModel(mesh);
        	glyphs.add(node);
        }
        computeAverageWidth();
    }

    public static BitmapFont load(String fileName)
    {
    	Vector3 texSize = new Vector3();
    	int texname=TextureLoader.loadTextureWithSize(fileName+".png",texSize);
    	ArrayList lines=AssetLoader.loadLines(fileName+"_data.csv");

    	return new BitmapFont(texname,(int)texSize.x,(int)texSize.y,lines);
    }

    public void computeAverageWidth()
    {
    	float totalWidth=0;
    	for (int i=0; i<glyphWidths.length; i++)
    	{
    		totalWidth=totalWidth+glyphWidths[i];
    	}
    	// With no glyphs this divides zero by zero and gives NaN.
    	averageWidth=totalWidth/glyphWidths.length;
    }
    
    public void setScale(float width){
    	// With an average width of 10 and a requested width of 20, scale is 2, so an average glyph
    	// draws 20 units wide.
    	scale = width/averageWidth;
    }

    public void drawCentered(String text, float left, float width, float top, float height)
    {
    	// Draws nothing: it measures the text at the current scale and moves the cursor so that a
    	// single line would sit centered in the box; with width 100, left 10 and a text width of
    	// 40, cursorX becomes 40.
    	measureText(text);
    	cursorY=(height-(cellHeight*scale))/2.0f+top;
    	cursorX=(width-textWidth)/2.0f+left;
    }

    public void drawText(String text, SceneNode node){
        GlState.gles.glBindTexture(GLES20.GL_TEXTURE_2D,texture);

        //copy of the bones from node
        float[] nodeBones = new float[16];
				System.arraycopy(node.getBones(), 0, nodeBones, 0, 16);

        textLength=text.length();
        // Saved so that each newline returns x to where this call began.
        lineStartX=cursorX;
        for (int i=0; i<textLength; i++)
        {
            // Every character other than a newline must fall between startChar and the last glyph,
            // or glyphs.get fails on the index.
            charIndex=(int)text.charAt(i)-startChar;
						if(charIndex==newlineIndex){
								newLine();
						}else{
								TranslatedNode glyph = (TranslatedNode)glyphs.get(charIndex);
								glyph.translation.set(cursorX, cursorY, 0);
								glyph.scale.set(scale, scale, 1);
								glyph.applyPose();

								//each transform within text is also offset by node transform
								float[] glyphBones = new float[16];
								// The pose is copied first because the product is written back
								// into the array that glyph.getBones() returns, which would
								// otherwise also be an input.
								System.arraycopy(glyph.getBones(), 0, glyphBones, 0, 16);
								// Writes node transform times glyph pose into the array from
								// glyph.getBones(), so the glyph follows the node.
								Matrices.multiply(glyph.getBones(), 0, nodeBones, 0, glyphBones, 0);

								glyph.addToRenderer();
	              cursorX+=glyphWidths[charIndex]*scale;
						}
        }
    }

    public void newLine(){
    		// Each line moves y down by one scaled cell height and x back to where the text began.
    		cursorY -= cellHeight*scale;
    		cursorX = lineStartX;
    }

    public void measureText(String text){
        textLength=text.length();
        textWidth=0;
        for (int i=0; i<textLength; i++)
        {
            charIndex=(int)text.charAt(i)-startChar;
            // Sums the scaled widths over the whole string as one line, so call setScale before
            // measuring.
            textWidth+=glyphWidths[charIndex]*scale;
        }    	
    }
    
    /**
     * Uses the same layout as drawText but without a parent transform, so glyphs are placed in
     * font space only.
     */
    public void drawString(String text)
    {
        GlState.gles.glBindTexture(GLES20.GL_TEXTURE_2D,texture);
        textLength=text.length();
        lineStartX=cursorX;
        for (int i=0; i<textLength; i++)
        {
            charIndex=(int)text.charAt(i)-startChar;
            if (charIndex==newlineIndex)
            {
                newLine();
            }
            else
            {
                TranslatedNode node = (TranslatedNode)glyphs.get(charIndex);
                node.translation.set(cursorX, cursorY, 0);
                node.scale.set(scale,scale,1);
                node.applyPose();
                node.addToRenderer();
                cursorX+=glyphWidths[charIndex]*scale;
            }
        }
    }
}
