/*
 * Keeps every drawn quad (board cells, one sprite, a text panel, a sidebar and its boxes) in one
 * float array and copies it into a direct FloatBuffer. OpenGL ES 1.0 reads that buffer through
 * interleaved vertex and texture-coordinate pointers. The constructor builds the fixed index list
 * and buffers. onSurfaceCreated sets a pixel projection, loads two atlas textures and binds the
 * pointers. Every setter indexes slots after the gridWidth*gridHeight board quads; pelletNumSet
 * and keySet write only texture coordinates, so they rely on groundSet for positions.
 */
package com.prirorel.quantum;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GlTen implements GLSurfaceView.Renderer {
	GameActivity game;
	Random randomGenerator;
	/**
	 * 16 floats per quad, four vertices of x, y, u, v; the indices draw vertices 0,1,2 and 1,2,3,
	 * so vertices 1 and 2 must be diagonal. With G = gridWidth*gridHeight, slots 0..G-1 hold the
	 * board, G the piece or pellet, G+1 the text panel, G+2 the sidebar, G+3 the pellet count and
	 * G+4 onward the keys.
	 */
	float[] floatArr;
	FloatBuffer vertices;
	ShortBuffer shortBuffer;
	short[] indices;
	/**
	 * Texture names in load order; newTexture fills slot texNum.
	 */
	int[] textureIds;
	Context context;
	int texNum=0;
	int texture=0;
	/**
	 * Cell edge in pixels, an eighth of the screen width, e.g. 60 for 480.
	 */
	int blockSize;
	
	float width;
	float height;
	
	int xTouch=0;  int yTouch=0;
	
	/**
	 * keySet increments this before writing, so the first key lands in slot G+4.
	 */
	int keys=0;
	/**
	 * Counts frame-0 calls to textSet so every third one picks the other text line.
	 */
	int goodSwitch=0;
	
	int[][] landLayout;
	int gridWidth;
	int gridHeight;
	
	/**
	 * Screen position of the board's left and top edges at the current magnification.
	 */
	float pieceXBase;
	float pieceYBase;
	
	/**
	 * Largest pan offset either way per axis, zero when the scaled board fits on screen.
	 */
	float xLimit;
	float yLimit;
	
	float moveX=0f;
	float moveY=0f;
	float moveXTemp=0f;
	float moveYTemp=0f;
	float rotation=0f;
	float magnification=1f;
	
	float sixth=0.16601562f;
	
	boolean ad=false;

	long sleepTime;
	long diff;
	/**
	 * Nanosecond time at the end of the last frame's sleep; zero before the first frame.
	 */
	long t1;
	GL10 glMain;
	
	/**
	 * Byte stride between vertices: four floats of four bytes.
	 */
	int VERTEX_SIZE;
	
	public GlTen(Context context, GameActivity game, int xwidth, int yheight) 
	{
		this.context=context;
		this.game=game;
		
		width=xwidth; height=yheight;
		
		blockSize= (int) (xwidth/8.0);
		randomGenerator=new Random();
		
		textureIds=new int[10];

		// 5122 floats hold 320 whole quads, so the board plus eight extra slots needs
		// gridWidth*gridHeight of at most 312.
		floatArr=new float[5122];
		
		indices=new short[floatArr.length/16*6];
		
		// Quad i uses vertices 4i..4i+3; 320 quads give 1920 indices, all within the short range.
		for(int i=0; i<floatArr.length/16; i++)
		{
			indices[i*6 + 0]= (short) (i*4+0);
			indices[i*6 + 1]= (short) (i*4+1);
			indices[i*6 + 2]= (short) (i*4+2);
			indices[i*6 + 3]= (short) (i*4+1);
			indices[i*6 + 4]= (short) (i*4+2);
			indices[i*6 + 5]= (short) (i*4+3);
		}
		
        // GL10 reads client arrays from direct buffers, in native byte order.
        ByteBuffer byteBuf= ByteBuffer.allocateDirect(indices.length*2);
        byteBuf.order(ByteOrder.nativeOrder());
        shortBuffer=byteBuf.asShortBuffer();
        shortBuffer.put(indices);
        ((Buffer) shortBuffer).flip();
		
        VERTEX_SIZE=4*4;
		byteBuf= ByteBuffer.allocateDirect(floatArr.length*VERTEX_SIZE);		
		byteBuf.order(ByteOrder.nativeOrder());
		vertices=byteBuf.asFloatBuffer();
		vertices.put(floatArr);
		((Buffer) vertices).flip();
	}
	
	@Override
	public void onDrawFrame(GL10 gl) 
	{
		// keep roughly 25 ms per frame, sleeping at least 3 ms
		diff= (System.nanoTime()-t1) / 1000000;
		// E.g. 10 ms since t1 sleeps 15 ms; 30 ms sleeps the 3 ms floor. On the first frame t1 is
		// zero, so diff is huge and it sleeps 3 ms.
		sleepTime=25-diff;
		if (sleepTime<3) sleepTime=3;
		
		try
		{
			Thread.sleep(sleepTime);
		}catch(InterruptedException e){}
			
		// Taken after the sleep, so the next diff excludes it.
		t1=System.nanoTime();
	}
	
	public void magnify()
	{
		// gridWidth*blockSize/2 is integer arithmetic before scaling, so an odd product loses half
		// a pixel.
		pieceXBase=width/2 - gridWidth*blockSize/2 *magnification;
		pieceYBase=height/2 + gridHeight*blockSize/2 *magnification;
		
		// E.g. blockSize 60, 10 columns, magnification 1.5, width 480 gives 450-240 = 210, holding
		// moveX in -210..210.
		xLimit=(blockSize*magnification*gridWidth/2)-(width/2);
		yLimit=(blockSize*magnification*gridHeight/2)-(height/2);
		
		if (xLimit<0) { xLimit=0; } if (yLimit<0) { yLimit=0; }
		
		if (moveX>xLimit) { moveX=xLimit; }
		if (moveX<-xLimit) { moveX=-xLimit; }
		if (moveY>yLimit) { moveY=yLimit; }
		if (moveY<-yLimit) { moveY=-yLimit; }
		moveXTemp=moveX; moveYTemp=moveY;
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width2, int height2) 
	{
		// Only the viewport follows the new size; the projection keeps the constructor's width and
		// height.
		gl.glViewport(0, 0, width2, height2);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) 
	{
		glMain=gl;
		
		gl.glClearColor(0.0f,0.0f,0.0f, 1.0f);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// Pixel units with the origin at bottom-left and y upward.
		gl.glOrthof(0,width,0,height,1,-1);
		
		// Reset so a re-created surface loads the background into slot 0 and the pieces into slot
		// 1 again.
		texNum=0;
		
		if (width<600)
		{
			newTexture(gl, "backgroundTextureSmall.png");
			newTexture(gl, "piecesSmall.png");
		}
		else
		{
			newTexture(gl, "backgroundTexture.png");
			newTexture(gl, "pieces.png");
		}

		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		
		((Buffer) vertices).position(0);
		// Both pointers share the buffer with a 16-byte stride; the texture pointer starts two
		// floats in, at u.
		gl.glVertexPointer(2, GL10.GL_FLOAT, VERTEX_SIZE, vertices);
		((Buffer) vertices).position(2);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, VERTEX_SIZE, vertices);
		
		gl.glMatrixMode(GL10.GL_MODELVIEW);
	}
	
	public void newTexture(GL10 gl, String pic)
	{
		try
        {
            InputStream in=context.getAssets().open(pic);
            Bitmap bitmap=BitmapFactory.decodeStream(in);
            in.close();
            
            // Generates into textureIds[texNum], so slots follow call order.
            gl.glGenTextures(1, textureIds, texNum);
            gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[texNum]);
            GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
            
            gl.glEnable(GL10.GL_BLEND); 
            // Adds source colour unscaled and scales the destination by one minus source alpha,
            // which blends correctly for colours already multiplied by alpha.
            gl.glBlendFunc(GL10.GL_ONE , GL10.GL_ONE_MINUS_SRC_ALPHA); 
            
            gl.glEnable(GL10.GL_TEXTURE_2D);
            gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);

            // GL holds its own copy after texImage2D, so the pixels can be freed.
            bitmap.recycle();  
        }
        catch(IOException e){ Log.d("com", "fail"); }
		
		// Runs even when the asset fails to open, keeping later textures in their expected slots.
		texNum++;
	}
	
	public void groundSet(int[][] layout)
	{

		// gridWidth and gridHeight must already be set, and layout needs gridHeight rows of
		// gridWidth entries.
		for(int y=0; y<gridHeight; y++)
		{
			for(int x=0; x<gridWidth; x++)
			{
				// A value splits into atlas column value%16 and row value/16; e.g. 37 gives column
				// 5, row 2.
				int num= layout[y][gridWidth-1 - x]%16;
				int row= layout[y][gridWidth-1 - x]/16;
				
				// Same limits as magnify, recomputed with identical results for each cell.
				xLimit=(blockSize*magnification*gridWidth/2)-(width/2);
				yLimit=(blockSize*magnification*gridHeight/2)-(height/2);
				
				if (xLimit<0) { xLimit=0; } if (yLimit<0) { yLimit=0; }
				
				// The column is read and placed mirrored both times, so layout column c lands at x
				// position c; only slot order is reversed. The board is centred on 0,0: blockSize
				// 60 with 8 columns puts column 0 at -240..-180.
				float wTemp= -blockSize*gridWidth/2 + blockSize*(gridWidth-1-x);
				// Rows are flipped so layout row 0 is drawn at the top.
				float hTemp= -blockSize*gridHeight/2 + blockSize*(gridHeight-1-y);
				
				// Atlas row 1 cells are drawn larger, blockSize*8/7 in integers (68 for 60),
				// growing right and up from the bottom-left corner.
				if (row==1)
				{
					floatArr[(gridWidth*y+x)*16 + 0]= wTemp;
					floatArr[(gridWidth*y+x)*16 + 4]= blockSize*8/7 + wTemp;
					floatArr[(gridWidth*y+x)*16 + 8]= wTemp;
					floatArr[(gridWidth*y+x)*16 + 12]=blockSize*8/7 + wTemp;
					
					floatArr[(gridWidth*y+x)*16 + 1]= blockSize*8/7 + hTemp;
					floatArr[(gridWidth*y+x)*16 + 5]= blockSize*8/7+ hTemp;
					floatArr[(gridWidth*y+x)*16 + 9]= hTemp;
					floatArr[(gridWidth*y+x)*16 + 13]= hTemp;
					
					floatArr[(gridWidth*y+x)*16 + 2]= 0.0625f*num;
					// The right edge stops at 0.0623, short of the next atlas column.
					floatArr[(gridWidth*y+x)*16 + 6]= 0.0625f*num + 0.0623f;
					floatArr[(gridWidth*y+x)*16 + 10]= 0.0625f*num;
					floatArr[(gridWidth*y+x)*16 + 14]= 0.0625f*num + 0.0623f;
					
					// v runs from 0.127 at the top to 0.25 at the bottom.
					floatArr[(gridWidth*y+x)*16 + 3]= row*0.127f;
					floatArr[(gridWidth*y+x)*16 + 7]= row*0.127f;
					floatArr[(gridWidth*y+x)*16 + 11]= row*0.125f+0.125f;
					floatArr[(gridWidth*y+x)*16 + 15]= row*0.125f+0.125f;
				}
				else
				{
					floatArr[(gridWidth*y+x)*16 + 0]= wTemp;
					floatArr[(gridWidth*y+x)*16 + 4]= blockSize + wTemp;
					floatArr[(gridWidth*y+x)*16 + 8]= wTemp;
					floatArr[(gridWidth*y+x)*16 + 12]=blockSize + wTemp;
					
					floatArr[(gridWidth*y+x)*16 + 1]= blockSize + hTemp;
					floatArr[(gridWidth*y+x)*16 + 5]= blockSize+ hTemp;
					floatArr[(gridWidth*y+x)*16 + 9]= hTemp;
					floatArr[(gridWidth*y+x)*16 + 13]= hTemp;
					
					// Each edge is inset by 0.002; rows are 0.125 tall, eight to the atlas.
					floatArr[(gridWidth*y+x)*16 + 2]= 0.0625f*num + 0.002f;
					floatArr[(gridWidth*y+x)*16 + 6]= 0.0625f*num + 0.0623f;
					floatArr[(gridWidth*y+x)*16 + 10]= 0.0625f*num + 0.002f;
					floatArr[(gridWidth*y+x)*16 + 14]= 0.0625f*num + 0.0623f;
					
					floatArr[(gridWidth*y+x)*16 + 3]= row*0.125f + 0.002f;
					floatArr[(gridWidth*y+x)*16 + 7]= row*0.125f+ 0.002f;
					floatArr[(gridWidth*y+x)*16 + 11]= row*0.125f+0.123f;
					floatArr[(gridWidth*y+x)*16 + 15]= row*0.125f+0.123f;
				}
				
				
			}
		}
		
		// Keeps the caller's array by reference.
		landLayout=layout;
		
		// Slot G+2: a full-height strip one eighth of the screen wide on the left; vertex 0 is
		// bottom-left here, so v runs from 0.625 at the bottom to 0.25 at the top.
		int temp= gridWidth*gridHeight*16 + 32;
		
		floatArr[temp + 0]=0;
		floatArr[temp + 4]=width/8;
		floatArr[temp + 8]=0;
		floatArr[temp + 12]=width/8;
		
		floatArr[temp + 1]=0;
		floatArr[temp + 5]=0;
		floatArr[temp + 9]=height;
		floatArr[temp + 13]=height;
		
		floatArr[temp + 2]=0.96875f;
		floatArr[temp + 6]=1f;
		floatArr[temp + 10]=0.96875f;
		floatArr[temp + 14]=1f;
		
		floatArr[temp + 3]=0.625f;
		floatArr[temp + 7]=0.625f;
		floatArr[temp + 11]=0.25f;
		floatArr[temp + 15]=0.25f;
		
		// Slots G+3..G+7: five boxes a sixth of the height tall, stacked downward; i=1 spans 4/6
		// to 5/6 of the height, i=5 reaches 0.
		for(int i=1; i<6; i++)
		{
			int temp1= gridWidth*gridHeight*16 + 32 + i*16;

			floatArr[temp1 + 0]=width/60f;
			floatArr[temp1 + 4]=width/9f;
			floatArr[temp1 + 8]=width/60f;
			floatArr[temp1 + 12]=width/9f;
			
			floatArr[temp1 + 1]=height- i*height/6f;
			floatArr[temp1 + 5]=height- i*height/6f;
			floatArr[temp1 + 9]=(10.0f*height/12) - i*height/6f;
			floatArr[temp1 + 13]=(10.0f*height/12) - i*height/6f;
		}
		
		((Buffer) vertices).clear();
		vertices.put(floatArr);
		((Buffer) vertices).flip();
		
		pieceXBase=width/2 - gridWidth*blockSize/2 *magnification;
		pieceYBase=height/2 + gridHeight*blockSize/2 *magnification;
	}
	
	public void pieceSet(int row, int frame)
	{
		// Slot G, a blockSize square centred on 0,0. E.g. row 3, frame 5 gives u 0.3125..0.375, v
		// 0.375..0.5.
		int temp= gridWidth*gridHeight*16;
		
		floatArr[temp + 0]= -blockSize/2;
		floatArr[temp + 4]= blockSize/2;
		floatArr[temp + 8]= -blockSize/2;
		floatArr[temp + 12]=blockSize/2;
		
		floatArr[temp + 1]= blockSize/2;
		floatArr[temp + 5]= blockSize/2;
		floatArr[temp + 9]= -blockSize/2;
		floatArr[temp + 13]=-blockSize/2;
		
		floatArr[temp + 2]= frame*0.0625f;
		floatArr[temp + 6]= frame*0.0625f + 0.0625f;
		floatArr[temp + 10]=frame*0.0625f;
		floatArr[temp + 14]=frame*0.0625f + 0.0625f;
		
		floatArr[temp + 3]= row*0.125f;
		floatArr[temp + 7]= row*0.125f;
		floatArr[temp + 11]= row*0.125f+0.125f;
		floatArr[temp + 15]=row*0.125f+0.125f;
		
		((Buffer) vertices).clear();
		vertices.put(floatArr);
		((Buffer) vertices).flip();
	}
	
	public void pelletSet(int frame, float distance)
	{
		// Same slot as pieceSet, so the slot holds whichever call ran last.
		int temp= gridWidth*gridHeight*16;
		int row=11;
		
		floatArr[temp + 0]= 0; floatArr[temp + 8]= 0;
		// Starts at x 0 and stretches blockSize*distance right, half a block tall around y 0.
		floatArr[temp + 4]= blockSize*distance; floatArr[temp + 12]=blockSize*distance;
		
		floatArr[temp + 1]= blockSize/4; floatArr[temp + 5]= blockSize/4;
		floatArr[temp + 9]= -blockSize/4; floatArr[temp + 13]=-blockSize/4;
		
		floatArr[temp+2]= frame*0.0625f; floatArr[temp+10]=frame*0.0625f;
		floatArr[temp+6]= frame*0.0625f+0.0625f; floatArr[temp+14]=frame*0.0625f+0.0625f;
		
		// Rows here are 0.0625 tall, so row 11 maps to v 0.6875..0.75.
		floatArr[temp+3]= row*0.0625f; floatArr[temp+7]= row*0.0625f;
		floatArr[temp+11]=row*0.0625f+0.0625f; floatArr[temp+15]=row*0.0625f+0.0625f;
		
		((Buffer) vertices).clear();
		vertices.put(floatArr);
		((Buffer) vertices).flip();
	}
	
	public void textSet(int frame, boolean end)
	{
		// Slot G+1, centred on 0,0.
		int temp= gridWidth*gridHeight*16+16;
		
		float tempSize;
		int tempLine;
		
		// Frames 2 and up span ±width/2, the whole screen; frames 0 and 1 shrink to ±width/2.7,
		// about 74%.
		if (frame>=2) { tempSize=2; } else { tempSize=2.7f; }
		
		
		if (frame==0)
		{
			if (goodSwitch==2) 
			{ 
				goodSwitch=0;
				tempLine=2;
			} else
			{ 
				goodSwitch++;
				tempLine=4;
			}
		} else tempLine=4;
		
		// Overrides the line after goodSwitch has already advanced.
		if (end==true) { tempLine=2; }
		
		floatArr[temp + 0]=-width/tempSize; floatArr[temp + 4]=width/tempSize;
		floatArr[temp + 8]=-width/tempSize; floatArr[temp + 12]=width/tempSize;
		
		floatArr[temp + 1]=height/tempSize; floatArr[temp + 5]=height/tempSize;
		floatArr[temp + 9]=-height/tempSize; floatArr[temp + 13]=-height/tempSize;
		
		floatArr[temp+2]=frame*0.25f; floatArr[temp+6]=frame*0.25f + 0.25f;
		floatArr[temp+10]=frame*0.25f; floatArr[temp+14]=frame*0.25f + 0.25f;
		
		floatArr[temp+3]=tempLine*sixth; floatArr[temp+7]=tempLine*sixth;
		floatArr[temp+11]=tempLine*sixth + sixth*2; floatArr[temp+15]=tempLine*sixth + sixth*2;
		
		((Buffer) vertices).clear();
		vertices.put(floatArr);
		((Buffer) vertices).flip();
	}
	
	public void pelletNumSet(int num)
	{
		// Slot G+3, the top sidebar box.
		int temp= gridWidth*gridHeight*16 +48;
		
		float tempNum=0.0417f;
		// Cells run six across from u 0.5 in 0.0417 steps, rows of half a sixth from 4*sixth; num
		// 8 gives column 1, row 1, u about 0.542..0.583. num 0 gives -1, and Java's remainder
		// keeps the sign, so u starts at 0.4583.
		int tempVal= num-1;
		
		floatArr[temp+2]=0.5f + tempVal%6*tempNum; floatArr[temp+6]=0.5f + tempVal%6*tempNum + tempNum;
		floatArr[temp+10]=0.5f + tempVal%6*tempNum; floatArr[temp+14]=0.5f + tempVal%6*tempNum + tempNum;
		
		floatArr[temp+3]=sixth*4 + tempVal/6*sixth/2; floatArr[temp+7]=sixth*4 + tempVal/6*sixth/2;
		floatArr[temp+11]=sixth*4 + tempVal/6*sixth/2 + sixth/2 -0.004f; 
		floatArr[temp+15]=sixth*4 + tempVal/6*sixth/2 + sixth/2 -0.004f;
		
		((Buffer) vertices).clear();
		vertices.put(floatArr);
		((Buffer) vertices).flip();
	}
	
	public void keySet(int num)
	{
		// Positions from groundSet cover slots G+4..G+7, four keys.
		keys++;
		int temp= gridWidth*gridHeight*16 +48 + keys*16;

		// num picks a 0.0625-wide column from u 0.25, always in v 0..0.125.
		floatArr[temp+2]=0.25f + num*0.0625f; floatArr[temp+6]=0.25f + num*0.0625f + 0.0625f;
		floatArr[temp+10]=0.25f + num*0.0625f; floatArr[temp+14]=0.25f + num*0.0625f + 0.0625f;
		
		floatArr[temp+3]=0; floatArr[temp+7]=0;
		floatArr[temp+11]=0.125f; floatArr[temp+15]=0.125f;
		
		((Buffer) vertices).clear();
		vertices.put(floatArr);
		((Buffer) vertices).flip();
	}
}
