/*
 * Renders an animated menu with OpenGL ES 1.0: a background, two touchable buttons and a rotating,
 * frame-animated spider, all drawn from one interleaved vertex buffer and one texture atlas. The
 * constructor builds every quad in floatArr and copies it into direct buffers. onSurfaceCreated
 * loads the atlas and points GL at those buffers, and onDrawFrame then paces, draws and handles
 * input on each frame. Animation works by rewriting texture coordinates in floatArr and copying
 * the array back into the same vertex buffer. Touches stored by touch() are picked up by the next
 * frame, which hit-tests them and starts activities.
 */
package com.prirorel.quantum;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class MenuGL implements GLSurfaceView.Renderer {

		int[] 		textureIds;
		
		int 		texNum = 0;

		/**
		 * xTouch also serves as a pending-touch flag: 0 means no touch is waiting, so a press with
		 * x below 1 pixel is ignored. width and height are the constructor's pixel size and shape
		 * both the vertices and the projection.
		 */
		float		sixth = 0.166015625f,
					xTouch = 0,
					yTouch,
					xTouchTemp,
					yTouchTemp,
					width,
					height;
		
		long 		t1,
					diff,
					sleepTime;
		
		int picNum = 0;

		FloatBuffer vertices;
		ShortBuffer shortBuffer;
		Context context;
		GL10 glMain;
		Random randomGenerator;
		MenuActivity game;
		Intent intent;
		int rotation = 0;
		int 		set = 0;

		/**
		 * Button centres for each set, measured up from the bottom edge in GL coordinates; for
		 * height 800, set 0 has buttons at 360 and 160.
		 */
		int[][] yPos;

		float[] floatArr;
		
		short[] indices;

	    int VERTEX_SIZE;
		
	    

	    public MenuGL(Context context, MenuActivity game, int width, int height){
	    	this.context = context;
	    	this.game = game;
	    	this.width = width;
	    	this.height = height;
	    	
	    	randomGenerator = new Random();
			
			textureIds = new int[1];
			
			
	    	yPos = new int[][]{{height * 9/20,
	    	      				height * 4/20
	    						}
	    	};
	    	

	    	// Twenty-eight vertices of four floats each (x, y, u, v), making seven quads: the
	    	// full-screen background (0-3), an upper panel (4-7), four button quads centred on the
	    	// origin (8-23) and a spider square of side 2*height/5, also centred on the origin
	    	// (24-27). The centred quads are placed later by glTranslatef.
	    	floatArr =				new float[] {
	    								0, 0, 0.004f, 0.996f,
	    								width, 0, 0.496f, 0.996f,
	    								0, height, 0.004f, 0.67f,
	    								width, height, 0.496f, 0.67f,
	    								width/20, height * 6/10, 0, 0.125f,
	    								width * 19/20, height * 6/10, 0.5f, 0.125f,
	    								width/20, height, 0, 0,
	    								width * 19/20, height, 0.5f, 0,
	    								-(width/4), -height/8, 0, 0.25f,
	    								 width/4, -height/8, 0.5f, 0.25f,
	    								-(width/4),  height/8, 0, 0.125f,
	    								 width/4,  height/8, 0.5f, 0.125f,
	    								-(width/4), -height/8, 0, 0.375f,
	    								 width/4, -height/8, 0.5f, 0.375f,
	    								-(width/4),  height/8, 0, 0.25f,
	    								 width/4,  height/8, 0.5f, 0.25f,
	    								-(width/4), -height/8, 0, 0.5f,
	    								 width/4, -height/8, 0.5f, 0.5f,
	    								-(width/4),  height/8, 0, 0.375f,
	    								 width/4,  height/8, 0.5f, 0.375f,
	    								-(width/4), -height/8, 0, 0.5f,
	    								 width/4, -height/8, 0.5f, 0.5f,
	    								-(width/4),  height/8, 0, 0.375f,
	    								 width/4,  height/8, 0.5f, 0.375f,
	    								 -(height/5), -height/5, 0.5f, 0.625f,
	    								 height/5, -height/5, 0.625f, 0.625f,
	    								 -(height/5), height/5, 0.5f, 0.5f,
	    								 height/5, height/5, 0.625f, 0.5f,
	    								};
					
			// Two triangles per quad, so quad q starts at index 6*q; the draw methods rely on this
			// when they set shortBuffer.position.
			indices = 				new short[] {	0, 1, 2
													,1, 2, 3
													,4, 5, 6
													,5, 6, 7
													,8, 9, 10
													,9, 10, 11
													,12, 13, 14
													,13, 14, 15
													,16, 17, 18
													,17, 18, 19

													,20, 21, 22
													,21, 22, 23
													,24, 25, 26
													,25, 26, 27
													};
			
		    ByteBuffer byteBuffer = ByteBuffer.allocateDirect(indices.length * 2);
		    byteBuffer.order(ByteOrder.nativeOrder());
		    shortBuffer = byteBuffer.asShortBuffer();
		    shortBuffer.put(indices);
		    shortBuffer.flip();
		    	    	
	    	// Stride of one vertex in bytes, four 4-byte floats; the allocation below works out to
	    	// floatArr.length*4 bytes, so 112 floats take 448.
	    	VERTEX_SIZE = (2 + 2) * 4;
	    	byteBuffer = ByteBuffer.allocateDirect(VERTEX_SIZE * floatArr.length / 4);
	        byteBuffer.order(ByteOrder.nativeOrder());
	        vertices = byteBuffer.asFloatBuffer();
	        vertices.put(floatArr);
	        vertices.flip();
	        
	     }
	     
	     /**
	      * Decodes an asset image, creates a texture in textureIds[texNum], uploads it with linear
	      * filtering, switches on blending and texturing, then unbinds it. texNum advances even
	      * when opening the asset throws.
	      */
	     public void newTexture(GL10 gl, String pic, boolean alpha){
				try {
					InputStream is = context.getAssets().open(pic);
					
					Bitmap bitmap = BitmapFactory.decodeStream(is);
					is.close();
					gl.glGenTextures(1, textureIds, texNum);
					// Setup filters
					gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[texNum]);
					// Load the bitmap into the bound texture.
					GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
					
					
			        // Set texture filtering
			        gl.glTexParameterf(GL10.GL_TEXTURE_2D, 
			        GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
			        gl.glTexParameterf(GL10.GL_TEXTURE_2D, 
			        GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
					
					// Enable alpha blending
					gl.glEnable(GL10.GL_BLEND);
					// Set blending function
					gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
					gl.glEnable(GL10.GL_TEXTURE_2D);
					gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
					// Clean up the object.
					bitmap.recycle();
				} 
				catch (IOException e) {
					Log.d("com","fail");
				}
					texNum ++;
	     }
	     
	     		
	     
		 /**
		  * Runs once per frame. Draw order is background, buttons, spider, so each later quad is
		  * painted over the earlier ones.
		  */
		 public void onDrawFrame(GL10 gl) {
			//Setup time diff
			 diff =  (System.nanoTime() - t1) / 1000000;
			 
			 // Paces frames at about 40 ms: diff is the time since the previous frame started, so
			 // 12 ms gives a 28 ms sleep, while 38 ms would give 2 and is raised to the 5 ms
			 // floor.
			 sleepTime = 40 - diff;
			 if (sleepTime < 5){
				 sleepTime = 5;
			 }
				try {
					Thread.sleep(sleepTime);
				}
				catch (InterruptedException ie) {}
			 
			t1 = System.nanoTime();
			
			drawBackground(gl);
			
			for (int i = 0; i < yPos[set].length; i++){
				drawButtons(gl,yPos[set][i],i);				
			}
			
			// Cycles the frame number through 0-15, matching the 4x4 grid read by spiderPicSet.
			picNum ++;
			if (picNum == 16){
				picNum = 0;
			}
			spiderPicSet(picNum);
			
			rotation +=2;
			drawSpider(gl,(int) (height * 2f/5),(int) (width * 5/6f));
			
			// The touch is copied and xTouch is cleared before it is handled, so each press is
			// acted on only once.
			xTouchTemp = xTouch;
			yTouchTemp = yTouch;
			xTouch = 0;
			
			if (xTouchTemp > 0){
				buttonPress();
			}
			
		}

		 public void setBack(){
			 	set = 0;
			 	buttonMove(0);
		 }
		 
		 /**
		  * Touch y counts down from the top while yPos counts up from the bottom, so a button's
		  * centre is height - yPos, with a band of height/10 on each side. For height 800, button
		  * 0 covers 360-520 and button 1 covers 560-720. Only touches in the left 60% of the width
		  * count, and the first button that matches wins.
		  */
		 private void buttonPress(){
			 int b = -1;
			 
			 
			 if (xTouchTemp < width * 6/10f){
				 for (int i = 0; i < yPos[set].length; i++){
						if (yTouchTemp > (height - yPos[set][i] - height/10f) && 
								yTouchTemp < (height - yPos[set][i] + height/10f)){
								b = i;
								game.soundPool.play(game.click1, 1, 1, 0, 0, 1);
								break;
						}
				 }
			 }
		 
		 
		 // b stays -1 when no button was hit, which matches no case. In set 0, button 0 starts
		 // GameActivity and button 1 opens a web page; in set 1, only button 1 acts, opening the
		 // store page.
		 switch(set){
		 case 0:{
			switch(b){

			case 0: {
				intent = new Intent(game,GameActivity.class);
				game.startActivity(intent);
				break;
			}
			case 1: {
				intent = new Intent(Intent.ACTION_VIEW, 
						Uri.parse("http://www.studio.example"));
				game.startActivity(intent);
				break;
			}
	
			}
			break;
		 }
		 
		 case 1:
			switch(b){
	
			case 1: {
				intent = new Intent(Intent.ACTION_VIEW, 
						Uri.parse("market://details?id="+"com.prirorel.quantum"));
				game.startActivity(intent);
				break;
			}
		
			}
		 	break;
		 	
		 }
		 }
		 
	     public void drawBackground(GL10 gl) {			 
				gl.glLoadIdentity(); // Reset matrix
								
				int indexCount = 6;
				// Set 0 also draws the upper panel (indices 6-11); any other set draws the
				// background alone.
				if (set == 0){indexCount = 12;}
								
						    shortBuffer.position(0);
						    gl.glDrawElements(GL10.GL_TRIANGLES, indexCount,
						    		GL10.GL_UNSIGNED_SHORT, shortBuffer);
			    
		 }
		 
	     /**
	      * The quad is built around the origin, so the rotation turns it about its own centre
	      * before the translation moves it to (xPosi, yPosi).
	      */
	     private void drawSpider(GL10 gl, int yPosi, int xPosi){
					gl.glLoadIdentity();
					gl.glTranslatef(xPosi, yPosi, 0f);	
					gl.glRotatef(rotation, 0, 0, 1);
					
				    shortBuffer.position(36);
				    gl.glDrawElements(GL10.GL_TRIANGLES, 6,
				    		GL10.GL_UNSIGNED_SHORT, shortBuffer);

	     }

		 private void drawButtons(GL10 gl, int y, int i){
			 
				gl.glLoadIdentity();
				gl.glTranslatef(width* 7/20f, y, 0f);
				if (set == 1){
					gl.glScalef(1.2f, 1.2f, 0);
				}
				
					// Button i uses quad 2+i, which starts at index 12 + 6*i.
					shortBuffer.position((i * 6) + 12);
					gl.glDrawElements(GL10.GL_TRIANGLES, 6,
		                        GL10.GL_UNSIGNED_SHORT, shortBuffer);

			 
		 }
		 
		 

		 /**
		  * Only the viewport follows the new size; the projection keeps the constructor's width
		  * and height.
		  */
		 public void onSurfaceChanged(GL10 gl, int width, int height) {

			// set view-port
			gl.glViewport(0, 0, width, height);

		 }

		 public void onSurfaceCreated(GL10 gl, EGLConfig config) {			
			 this.glMain = gl;

			 gl.glClearColor(0f, 0f, 0f, 1);
			 
			 gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
				
				
				gl.glMatrixMode(GL10.GL_PROJECTION);
				gl.glLoadIdentity();
				// Maps pixel coordinates directly, with the origin at the bottom-left.
				gl.glOrthof(0, width, 0, height, 1.0f, -1.0f);
				
				// texNum is reset so the texture id lands in textureIds[0], the slot bound below;
				// screens narrower than 600 pixels get the smaller image.
				texNum = 0;
				if (width < 600){
					newTexture(gl,"startSmall.png",false);
				}
				else{
					newTexture(gl, "start.png",false);
				}
				
	            // Enable the vertex and texture state
	            gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	            gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);

	            // Point to our buffers
	            vertices.position(0);
	            // Both pointers share one buffer with a 16-byte stride: positions start at float 0
	            // and texture coordinates at float 2.
	            gl.glVertexPointer(2, GL10.GL_FLOAT, VERTEX_SIZE, vertices);
	           
	            vertices.position(2);
	            gl.glTexCoordPointer(2, GL10.GL_FLOAT, VERTEX_SIZE, vertices);

	            // Set GL_MODELVIEW transformation mode
				gl.glMatrixMode(GL10.GL_MODELVIEW);
				
	            gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[0]);
				
		       
		 }
		 
		 public void touch(float x, float y){
			 xTouch = (int)(x);
			 yTouch = (int)(y);
		 }

		 /**
		  * Selects frame pic from a 4x4 grid that fills the atlas from 0.5 to 1.0 in u and v, with
		  * cells 0.125 wide. Vertex 24 starts at float 96, so 98/99 through 110/111 are the u/v
		  * pairs of vertices 24-27. For pic 5 (column 1, row 1), u runs 0.625-0.75, the bottom
		  * vertices get v 0.75 and the top ones get 0.625.
		  */
		 private void spiderPicSet(int pic){			 
				 // Texture coordinates of the spider quad (vertices 24-27)
				 floatArr[18+80] = 0.5f + (pic % 4) * 0.125f;
				 floatArr[22+80] = 0.5f + ((pic % 4)+1) * 0.125f;
				 
				 floatArr[26+80] = 0.5f + (pic % 4) * 0.125f;
				 floatArr[30+80] = 0.5f + ((pic % 4)+1) * 0.125f;
				 
				 floatArr[19+80] = 0.5f + ((pic / 4)+1) * 0.125f;
				 floatArr[23+80] = 0.5f + ((pic / 4)+1) * 0.125f;
				 
				 floatArr[27+80] = 0.5f + (pic / 4) * 0.125f;
				 floatArr[31+80] = 0.5f + (pic / 4) * 0.125f;

			    // The same buffer the GL pointers were set to is rewritten from the start, so the
			    // next draw uses the new coordinates.
			    vertices.clear();
			    vertices.put(floatArr);
			    vertices.flip();
		}
		 
		 /**
		  * Moves the u coordinates of vertices 8-19 to one half of the atlas: float 34 + 4k is the
		  * u of vertex 8+k. x = 0 gives u 0-0.5 and x = 1 gives 0.5-1.0, while vertices 20-23 keep
		  * their values.
		  */
		 private void buttonMove(int x){
			 floatArr[34] =			x * 0.5f;
			 floatArr[38] = 		x * 0.5f + 0.5f;
						
			 floatArr[42] =			x * 0.5f;
			 floatArr[46] = 		x * 0.5f + 0.5f;	

			 floatArr[50] =			x * 0.5f;
			 floatArr[54] = 		x * 0.5f + 0.5f;

			 floatArr[58] =			x * 0.5f;
			 floatArr[62] = 		x * 0.5f + 0.5f;

			 floatArr[66] =			x * 0.5f;
			 floatArr[70] = 		x * 0.5f + 0.5f;

			 floatArr[74] =			x * 0.5f;
			 floatArr[78] = 		x * 0.5f + 0.5f;

			 
			 
		    vertices.clear();
		    vertices.put(floatArr);
		    vertices.flip();
		 }
		 
		 

}
