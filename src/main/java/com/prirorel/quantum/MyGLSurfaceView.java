/*
 * Hosts the game renderer, a TopGlTen built with the given pixel size. Touch-down, move and up
 * events go to its touch, touchMove and touchUp, and each press also plays the click sound.
 */
package com.prirorel.quantum;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

class MyGLSurfaceView extends GLSurfaceView {
    int grab, click1, click2;
    float pressX, pressY;
    TopGlTen glTen;
    int width,height;
    Context context;
    GameActivity game;
    
    public MyGLSurfaceView(Context context, GameActivity game, int width, int height) {
        super(context);
        this.context = context;
        this.game = game;
        glTen = new TopGlTen(context, game, width, height);
        setRenderer(glTen);
        this.width = width;
        this.height = height;
    }
    
    	    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	
    switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
        	game.soundPool.play(game.click1, 1, 1, 0, 0, 1);
        	// A press in the bottom 3/20 of the view (y above 680 for height 800) opens a web page
        	// instead of reaching the renderer, but only while glTen.ad is true.
        	if ((event.getY() > (height * 17)/20)  && glTen.ad == true){
    			game.intent = new Intent(Intent.ACTION_VIEW, 
    					Uri.parse("https://www.studio.example"));
    				game.startActivity(game.intent);
    		}
    		else{
    			glTen.touch(event.getX(),event.getY());
    		}
        	
        break;

	    case MotionEvent.ACTION_MOVE:
	            glTen.touchMove(event.getX(),event.getY());
	            // Sleeping 20 ms on the event thread limits how often move events are handled.
	            try{
	            Thread.sleep(20);
	            }
	           catch (InterruptedException ie) {}
	    break;
	    
	    case MotionEvent.ACTION_UP:
        	glTen.touchUp();
    	
    break;
    
   
    }
    
    
    return true;
    }
    }
