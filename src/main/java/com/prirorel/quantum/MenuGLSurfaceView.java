/*
 * Hosts the menu renderer. The constructor creates a MenuGL with the given pixel size and installs
 * it, and each touch-down passes its coordinates to that renderer, which acts on them in its next
 * frame.
 */
package com.prirorel.quantum;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

class MenuGLSurfaceView extends GLSurfaceView {
    int grab, click1, click2;
    float pressX, pressY;
    MenuGL glTen;
    int width,height;
    Context context;
    MenuActivity game;
    
    public MenuGLSurfaceView(Context context, MenuActivity game, int width, int height) {
        super(context);
        this.context = context;
        this.game = game;
        glTen = new MenuGL(context, game, width, height);
        setRenderer(glTen);
        this.width = width;
        this.height = height;
    }
    
    	    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	
    // Only ACTION_DOWN is forwarded; returning true keeps the rest of the gesture coming to this
    // view.
    switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
        	glTen.touch(event.getX(),event.getY());
    	
        break;

   
    }
    
    
    return true;
    }
    }
