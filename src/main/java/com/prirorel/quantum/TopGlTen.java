/*
 * Runs one tile-grid level and the level-select screen on top of GlTen's OpenGL drawing. Each
 * onDrawFrame either draws the 6x4 select grid with locks, or checks collisions, draws the visible
 * pieces, the user and any pellet or laser animation, then counts down an ending back to the
 * select screen. Input is not acted on at once: touch records a pending tap in x/y, and the next
 * frame passes it to touched. touched turns screen pixels into grid tiles and then consumes a
 * piece, fires a pellet or moves the user. Camera offset (moveX/moveY), magnification and the
 * index layout of shortBuffer are shared by every draw method.
 */
package com.prirorel.quantum;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

import javax.microedition.khronos.opengles.GL10;

public class TopGlTen extends GlTen{
	PieceManager pieceManager;
	GameActivity game;
	int level, endCounter;
	int drawNum, drawStart;
	/**
	 * Pellet animation step, or -1 when no pellet is in flight; onDrawFrame advances it from 0 and
	 * stops after 8 frames.
	 */
	int pelletFrame = -1;
	int pelletAngle = 0;
	float pelletDistance;
	/**
	 * Laser animation step, or -1 when idle; collision starts it at 8, so it shows for 8 frames
	 * before resetting at 16.
	 */
	int laserFrame = -1;
	int laserAngle = 0;
	/**
	 * Four beam lengths in tiles, by index: right, down, left, up. The draw loop rotates by 0,
	 * -90, -180 and -270 degrees, and collision uses the same order.
	 */
	int laserData[];
	/**
	 * Pending tap in pixels; onDrawFrame treats x > 0 as a tap waiting for touched.
	 */
	int x = 0;
	int y = 0;
	/**
	 * When 0 or more, the laser is drawn at that piece's position instead of the user's.
	 */
	int deadlyLaser=-1;
	
	/**
	 * Starts at 3 so the first level played wraps it to 0 and picks music track 1.
	 */
	int musicNum = 3;
	
	/**
	 * Zoom target; onDrawFrame raises magnification by .01 per frame until it gets there, so 0.6
	 * to 0.74 takes about 14 frames.
	 */
	float levelMagnification = 1f;
	boolean endGame = false;
	boolean levelScreen = true;
	boolean goalReached = false;
	boolean touching = false;
	boolean adShow = false;
	/**
	 * Flipped at each level end, so an ad is tried on at most every other return to the select
	 * screen.
	 */
	boolean adSkip = true;
	/**
	 * Looper.prepare throws if the thread already has a Looper, so it is called only once.
	 */
	boolean looperSet = false;
	boolean helpFirst = true;
	
	int adTimer = 0;
	
	int centerX, centerY;
	/**
	 * Number of unlocked levels; select cells with index at or above it get a lock.
	 */
	int levelLocked;
	
	int touchingCounter;
	long testStart;
	
	public TopGlTen(Context context, GameActivity thisGame, int w, int h) {
		super(context,thisGame,w,h);
		game = thisGame;
		pieceManager = new PieceManager(this);
		laserData = new int[4];
		// Reads the stored unlock count, defaulting to 1, before newLevel(0) sets up the select
		// screen.
		levelLocked=game.level.getInt("level", 1);
		newLevel(0);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		super.onDrawFrame(gl);
		
		if(adShow){
    		adShow=false;
    		// adTimer counts frames and resets only when an ad is shown or requested, so more than
    		// 1000 frames must pass between attempts.
    		if(adTimer>1000 && adSkip){
    			if(game.interstitial.isReady())
    				game.interstitial.show();
    			else
    				game.interstitial.loadAd(game.adRequest);
    			adTimer=0;
    		}
		}
		adTimer++;

		
		if(!levelScreen && magnification < levelMagnification){
			magnification += .01f;
			magnify();
		}
		
		// Cell index is a*6+b and row a=0 is drawn at the top. With levelLocked 5, cells 5 to 23
		// get locks and levels 1 to 5 stay open.
		if(levelScreen){
			textSet(3,false);
			drawText(gl);
			textSet(2,false);
			drawText(gl);
			
			pieceSet(1,15);
			for(int a=0;a<4;a++){
				for(int b=0;b<6;b++){
					if(a*6+b>=levelLocked)
						drawLock(gl, b*width/6f+width/8f, (3-a)*height/4f+height/10f);
				}
			}
			// The select screen is static, so sleeping 100 ms keeps it from redrawing at full
			// rate.
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {}
		}else if(!game.manual){

			if(!endGame)
				collision(pieceManager.collisionDetection());
			
			rotation += 1f;
			viewAdjust();
			drawBackground(gl);

			for(int a=0;a<pieceManager.pieceNum;a++){
				if(pieceManager.pieces[a].active){
					pieceManager.pieces[a].update();
					// Culls pieces outside a window of tiles around the view centre set by
					// viewAdjust.
					if(	pieceManager.pieces[a].xPos>(centerX-4.6f) && pieceManager.pieces[a].xPos<(centerX+7.0f) &&
							pieceManager.pieces[a].yPos>(centerY-4.2f) && pieceManager.pieces[a].yPos<(centerY+5.2f)){
						pieceSet(pieceManager.pieces[a].frameRow,pieceManager.pieces[a].frame);
						drawPiece(gl,pieceManager.pieces[a].xPos,pieceManager.pieces[a].yPos,pieceManager.pieces[a].scale,pieceManager.pieces[a].rotate);
					}
				}
			}

			drawUser(gl);
			if(pelletFrame>-1){
				pelletSet(pelletFrame,pelletDistance);
				drawPellet(gl,pieceManager.user.xTemp,pieceManager.user.yTemp,pelletAngle);
				pelletFrame++;
				if(pelletFrame==8)
					pelletFrame=-1;
			}
			if(laserFrame>-1){
				laserAngle=0;
				for(int a=0;a<4;a++){
					pelletSet(laserFrame,laserData[a]*magnification);
					if(deadlyLaser>-1)
						drawPellet(gl,pieceManager.pieces[deadlyLaser].xPos,pieceManager.pieces[deadlyLaser].yPos,laserAngle);
					else
						drawPellet(gl,pieceManager.user.xTemp,pieceManager.user.yTemp,laserAngle);
					laserAngle-=90;
				}
				laserFrame++;
				if(laserFrame==16){
					laserFrame=-1;
					deadlyLaser=-1;
				}
			}
		}else{
			gl.glClearColor(0.0f, 0.0f, 0.0f, 1);
			gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {}
		}
		
		// endCounter runs down from 150: the chime plays at 100, the text shows below 100, and at
		// 0 play returns to the select screen.
		if(endGame){
			endCounter--;
			if(endCounter==100)
				game.soundPool.play(game.chime6, 1, 1, 0, 0, 1);
			if(endCounter<100)
				drawText(gl);
			if(endCounter==0){
				// Toasts shown by newLevel need a Looper on the calling thread.
				if(!looperSet){
					Looper.prepare();
					looperSet=true;
				}
				endGame=false;
				levelScreen=true;
				newLevel(0);
				adShow=true;
				adSkip=!adSkip;
			}
		}
		// While a finger stays down, the last touch point is replayed every 10 frames, so holding
		// keeps issuing moves.
		if(touching){
			touchingCounter--;
			if(touchingCounter==0){
				touchingCounter=10;
				touch(xTouch,yTouch);
			}
		}
		
		//Pending tap is handled on the draw thread
		if(x>0){
			touched(x,y);
		}
	}

	public void drawBackground(GL10 gl){
		gl.glLoadIdentity();
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[0]); 
		gl.glClearColor(0.0f, 0.0f, .1f, 1);// Clear the color buffer
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		// Draws only 8 rows of ground from centerY-3, at 6 indices (two triangles) per tile. With
		// gridWidth 10 and centerY 5, drawStart is 120 and drawNum 480, clamped so the range stays
		// inside the ground indices.
		drawStart=(centerY-3)*6*gridWidth;
		if(drawStart<0) drawStart=0;

		drawNum=gridWidth*8*6;
		if(drawStart+drawNum>gridWidth*gridHeight*6)
			drawNum=(gridWidth*gridHeight*6)-drawStart;
		shortBuffer.position(drawStart);		
		gl.glTranslatef(width/2f+moveX, height/2f-moveY ,0);
		gl.glScalef(magnification, magnification, 0);
		gl.glDrawElements(GL10.GL_TRIANGLES, drawNum, GL10.GL_UNSIGNED_SHORT, shortBuffer); 
	}
	/**
	 * pieceNumber is -1 when nothing touches the user. Types 4-7 are collected, 16 gives four
	 * pellets, 17/20/21 kill the user, 18 fires a laser and 19 ends the level.
	 */
	private void collision(int pieceNumber){
		if(pieceNumber >-1){
			int type = pieceManager.pieces[pieceNumber].type;
			if(type>=4 && type<8){
				pieceManager.pieces[pieceNumber].consumed();
				game.soundPool.play(game.chime6, 1, 1, 0, 0, 1);
			}else if(type==16){
				pieceManager.pieces[pieceNumber].consumed();
				pieceManager.user.pellets = pieceManager.user.pellets+4;
				pelletNumSet(pieceManager.user.pellets);
				game.soundPool.play(game.chime6, 1, 1, 0, 0, 1);
			}else if(type==17 || type==20 || type==21){
				died(true);
			}else if(type==18){
				pieceManager.pieces[pieceNumber].consumed();
				laserData = pieceManager.pieces[pieceNumber].laserData;
				laserFrame=8;
				game.soundPool.play(game.shot1, 1, 1, 0, 0, 1);
				// The laser kills type 17 and 20 pieces only; a piece must share the user's
				// truncated column within the up/down reach, or the user's row within the
				// left/right reach.
				for(int a=0;a<pieceManager.pieceNum;a++){
					if(pieceManager.pieces[a].type==17||pieceManager.pieces[a].type==20){
						if((int)pieceManager.pieces[a].xPos == (int)pieceManager.user.xTemp &&
								(int)pieceManager.pieces[a].yPos>=(int)pieceManager.user.yTemp-laserData[3] &&
								(int)pieceManager.pieces[a].yPos<=(int)pieceManager.user.yTemp+laserData[1]){
							pieceManager.pieces[a].killedCounter=10;
							pieceManager.pieces[a].hitPoints=0;
						}
						if((int)pieceManager.pieces[a].yPos == (int)pieceManager.user.yTemp &&
								(int)pieceManager.pieces[a].xPos>=(int)pieceManager.user.xTemp-laserData[2] &&
								(int)pieceManager.pieces[a].xPos<=(int)pieceManager.user.xTemp+laserData[0]){
							pieceManager.pieces[a].killedCounter=10;
							pieceManager.pieces[a].hitPoints=0;
						}
					}
				}
			}else if(type==19){
				endGame=true;
				textSet(0, false);
				if(level==24){
					textSet(1, true);
				}
				endCounter = 150;
				goalReached=true;
				// Unlocks the next level only when it is beyond the stored count, so replaying an
				// old level never lowers it.
				if(level+1>game.level.getInt("level", 1)){
					levelLocked=level+1;
					game.setLocked(levelLocked);
				}
				game.soundPool.play(game.end, 1, 1, 0, 0, 1);
			}
		}
	}
	public void died(boolean stop){
		endGame = true;
		textSet(1, false);
		endCounter = 150;
		// stop halts the user's movement in both axes; the ending sequence and sound run either
		// way.
		if(stop){
			pieceManager.user.yMoving = false;
			pieceManager.user.xMoving = false;
		}
		game.soundPool.play(game.dramatic, 1, 1, 0, 0, 1);
	}
	public void drawPellet(GL10 gl, float x, float y, float angle)
	{
		gl.glLoadIdentity();
		// Grid position becomes pixels the same way drawPiece does, using blockSize, magnification
		// and the camera offset.
		gl.glTranslatef(pieceXBase+(blockSize*x*magnification)+moveX,pieceYBase-(blockSize*y*magnification)-moveY, 0);
		gl.glRotatef(angle,0,0,1);

		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[1]); 
		// Sprite quads follow the ground indices at gridWidth*gridHeight*6. Slot 0 is the
		// piece/pellet quad, slot 1 the text, slots 2-3 the side panel and pellet count, and slots
		// from 4 on the keys.
		shortBuffer.position((gridWidth*gridHeight*6));
		gl.glDrawElements(GL10.GL_TRIANGLES, 6, GL10.GL_UNSIGNED_SHORT, shortBuffer); 
	}
	public void drawText(GL10 gl){
		gl.glLoadIdentity();
		gl.glTranslatef(width/2f, height/2f, 0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[0]); 
		// Text quad is slot 1, drawn at the screen centre with no scaling.
		shortBuffer.position((gridWidth*gridHeight*6)+1*6);
		gl.glDrawElements(GL10.GL_TRIANGLES, 6, GL10.GL_UNSIGNED_SHORT, shortBuffer); 
	}
	public void drawUser(GL10 gl){

		pieceManager.user.userUpdate();
		if(endGame){
			// Death animation: frame (150-endCounter)/2 runs 0 to 15 while endCounter falls from
			// 150 to 119. At 130 it shows frame 10, and from 118 down it holds frame 15.
			if(endCounter>118)
				pieceSet(6,(150-endCounter)/2);
			else
				pieceSet(6,15);
		}else
			pieceSet(7,pieceManager.user.vertical);
			
		gl.glLoadIdentity();
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[0]); 
		// Slots 2-3 (two quads, 12 indices) are drawn untranslated, before the user's transform is
		// applied; the key quads use the second texture.
		shortBuffer.position((gridWidth*gridHeight*6)+2*6);
		gl.glDrawElements(GL10.GL_TRIANGLES, 2*6, GL10.GL_UNSIGNED_SHORT, shortBuffer); 
			
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[1]); 
		shortBuffer.position((gridWidth*gridHeight*6)+4*6);
		gl.glDrawElements(GL10.GL_TRIANGLES, 6*keys, GL10.GL_UNSIGNED_SHORT, shortBuffer); 
			
		// The user quad reuses slot 0 at 0.65 scale, turned 6 degrees per step of user.rotate.
		gl.glTranslatef(pieceXBase+(pieceManager.user.xTemp*blockSize*magnification)+moveX,pieceYBase-(pieceManager.user.yTemp*blockSize*magnification)-moveY, 0);
		gl.glScalef(magnification*0.65f, magnification*0.65f, 0);
		gl.glRotatef(pieceManager.user.rotate*6,0,0,1);
		shortBuffer.position((gridWidth*gridHeight*6));
		gl.glDrawElements(GL10.GL_TRIANGLES, 6, GL10.GL_UNSIGNED_SHORT, shortBuffer); 
			
	}
	public void drawLock(GL10 gl, float x, float y){
		gl.glLoadIdentity();
		gl.glTranslatef(x, y, 0);
		gl.glScalef(.6f, .6f, 0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[0]); 
		shortBuffer.position((gridWidth*gridHeight*6));
		gl.glDrawElements(GL10.GL_TRIANGLES, 6, GL10.GL_UNSIGNED_SHORT, shortBuffer); 
	}
	
	public void drawPiece(GL10 gl, float x, float y, float scale, boolean rotate){
		gl.glLoadIdentity();
		gl.glTranslatef(pieceXBase+((magnification*x)*blockSize)+moveX,pieceYBase-((magnification*y)*blockSize)-moveY,0);
		gl.glScalef(magnification*scale,magnification*scale,0);
		// Rotating pieces turn by -rotation, which onDrawFrame raises one degree per frame.
		if(rotate)
			gl.glRotatef(-rotation,0,0,1);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[1]); 
		shortBuffer.position((gridWidth*gridHeight*6));
		gl.glDrawElements(GL10.GL_TRIANGLES, 6, GL10.GL_UNSIGNED_SHORT, shortBuffer); 
	}
	public void newLevel(int level){
		// Level 0 builds a 6x4 ground of tile value 2 to match the 6x4 select grid.
		if(level==0){
			gridWidth=6;
			gridHeight=4;
			int data[][] = new int[4][6];
			for(int a=0;a<4;a++){
				for(int b=0;b<6;b++){
					data[a][b] = 2;
				}
			}
			magnification=1.35f;
			groundSet(data);
			moveX=0;
			moveY=0;
			// A finger still held from the level must not replay its tap on the level screen.
			touching=false;
			game.musicSwitch(0);
		}else{
			// The layout holds ground in [0], pieces in [1] and the user's start in [2][0].
			int[][][] tempData = pieceManager.getLevelLayout(level);
			gridWidth=tempData[0][0].length;
			gridHeight=tempData[0].length;
			groundSet(tempData[0]);
			pieceManager.user.setUser(tempData[2][0][0], tempData[2][0][1]);
			pieceManager.newPieces(tempData[1]);
			levelMagnification = 0.74f;
			pieceManager.user.pellets=0;
			pelletNumSet(pieceManager.user.pellets);
			// Starts zoomed out at 0.6 with the camera at its limits; viewAdjust recentres it and
			// onDrawFrame zooms in to levelMagnification.
			moveX = xLimit;
			moveY = -yLimit;
			magnification = 0.6f;
			keys = 0;
			if(level==1 && helpFirst){
				game.tutorial();
				helpFirst=false;
			}

			// musicNum cycles 0 to 3, so tracks 1 and 2 each play for two levels in turn.
			musicNum++;
			if(musicNum==4)
				musicNum=0;
			if(musicNum<2)
				game.musicSwitch(1);
			else
				game.musicSwitch(2);
			
			if(level==3)
				Toast.makeText(game,"Remember, you can travel faster by holding your finger down.",Toast.LENGTH_LONG).show();
			else if(level==6)
				Toast.makeText(game,"Remember, you can shoot bad particles through walls.",Toast.LENGTH_LONG).show();
			else if(level==8)
				Toast.makeText(game,"Remember, Flerovium and Neodimium can attack up to two squares away.",Toast.LENGTH_LONG).show();
			else if(level==11)
				Toast.makeText(game,"Remember, Flerovium and Neodimium can be approached at an angle.",Toast.LENGTH_LONG).show();
			
		}
		magnify();
	}
	
	public void pelletFire(float startX, float startY, float endX, float endY){
		// Distance is in tiles, scaled by magnification. The angle is in degrees with y negated
		// because grid y grows downward on screen. From (2,2) to (4,2) gives angle 0; to (2,0)
		// gives 90.
		pelletDistance = magnification*(float)(Math.abs(Math.sqrt(Math.pow(endX-startX, 2) + Math.pow(endY-startY, 2))));
		pelletFrame=0;
		pelletAngle = (int) (Math.atan2(startY - endY, endX - startX) * 180 / 3.14);
	}
	
	public void touchUp(){
		touching = false;
	}
	
	public void touchMove(float xt, float yt){
		// Only moves the pending tap while a hold that touch started is still active.
		if(touching){
			x=(int)xt;
			y=(int)yt;
		}
	}
	public void touch(float xt, float yt){
        if(levelScreen){
        	// Maps the tap to a select cell. On a 600x400 screen, (250,150) gives column 2 and row
        	// 1, which is index 8, level 9.
        	int lev = (int)(xt/(width/6f))+((int)(yt/(height/4f))*6);
        	if(lev<levelLocked){
        		level=lev+1;
        		newLevel(lev+1);
        		levelScreen=false;
        	}
        }else{
			// The top-left corner of a level opens the tutorial instead of giving a move.
			if(xt<width/8f && yt<height/6f){
				game.tutorial();
			}else{
	    		touching = true;
	    		touchingCounter=10;
	    		x=(int)xt;
	    		y=(int)yt;
			}
        }
	}
	public void touched(int xt, int yt){
		xTouch = xt;
		yTouch = yt;
		// Clearing x marks the pending tap as handled.
		x=0;
		
		if(!endGame){
			// Reverses drawPiece's pixel transform to get fractional grid coordinates; the integer
			// parts name the tapped tile.
			float tappedX = (xt-moveX-pieceXBase)/magnification/blockSize;
			float tappedY = gridHeight-(-yt+pieceYBase+moveY)/magnification/blockSize;
			
			int tappedTileX = (int)tappedX;
			int tappedTileY = (int)tappedY;

			boolean check = true;
			boolean clear;

			for(int a=0;a<pieceManager.pieceNum;a++){
				// A type below 4 on the tapped tile, within one tile of the user (diagonals too),
				// is consumed only if a piece of its type plus four is no longer active.
				if(pieceManager.pieces[a].type<4 && pieceManager.pieces[a].consumedCounter==-1 &&
						tappedTileX==(int)pieceManager.pieces[a].xPos && tappedTileY==(int)pieceManager.pieces[a].yPos){
					if(tappedTileX >= (int) (pieceManager.user.xTemp-1) && tappedTileX <=  (int) (pieceManager.user.xTemp+1) &&
							tappedTileY >= (int) (pieceManager.user.yTemp-1) && tappedTileY <= (int) (pieceManager.user.yTemp+1)){
						for(int b=0;b<pieceManager.pieceNum;b++){ //Look for match
							if(pieceManager.pieces[b].type==pieceManager.pieces[a].type+4 && pieceManager.pieces[b].active==false){
								pieceManager.pieces[a].consumed();  //Match found, consume.
			    				game.soundPool.play(game.shot6, 1, 1, 0, 0, 1);
								break;
							}
						}
					}
				}
			}

			// Tapping within 0.6 tiles of a live enemy never moves the user. It fires only if the
			// enemy is within 3 tiles, no pellet is in flight and pellets remain.
			if(check){
				for(int a=0;a<pieceManager.pieceNum;a++){
					if((pieceManager.pieces[a].type==17 || pieceManager.pieces[a].type==20 || pieceManager.pieces[a].type==21) &&
					tappedX>(pieceManager.pieces[a].xPos-.6f)&&tappedX<(pieceManager.pieces[a].xPos+.6f)&&tappedY>(pieceManager.pieces[a].yPos-.6f)&&tappedY<(pieceManager.pieces[a].yPos+.6f)){
						if(pieceManager.pieces[a].hitPoints>0){
							check=false;  //Don't move if trying to target enemy

							if(tappedX < (pieceManager.user.xTemp+3) && tappedX > (pieceManager.user.xTemp-3) &&  //If in target range, and no other shot active, and anything to fire, fire.
									tappedY < (pieceManager.user.yTemp+3) && tappedY > (pieceManager.user.yTemp-3) && pelletFrame==-1 && pieceManager.user.pellets > 0 &&
									a<pieceManager.pieces.length){
								float xDir = 0;
								float yDir = 0;
								pieceManager.user.pellets--;
								pelletNumSet(pieceManager.user.pellets);
								pieceManager.pieces[a].hit();
								
								// Aims 0.2 tiles ahead along each axis the enemy is moving on.
								if(pieceManager.pieces[a].xDir>0.01f)
									xDir = 0.2f;
								if(pieceManager.pieces[a].xDir<-0.01f)
									xDir = -0.2f;
								if(pieceManager.pieces[a].yDir>0.01f)
									yDir = 0.2f;
								if(pieceManager.pieces[a].yDir<-0.01f)
									yDir = -0.2f;
								game.soundPool.play(game.shot1, 1, 1, 0, 0, 1);
								pelletFire(pieceManager.user.xTemp,pieceManager.user.yTemp,pieceManager.pieces[a].xPos+xDir,pieceManager.pieces[a].yPos+yDir);
							}
						}
					}
				}
			}
			if(check){

		        // Moves are straight along the user's row or column. A path is blocked by land of
		        // value 16 or more, or by an active type below 4, on any tile from the target to
		        // the user inclusive.
		        if(tappedTileX>=0 && tappedTileX<gridWidth && tappedTileY>=0 && tappedTileY<gridHeight){
		        	if(tappedTileX==(int)pieceManager.user.xTemp || tappedTileY==(int)pieceManager.user.yTemp){  
		        		clear = true;
		        		if(tappedTileX!=(int)pieceManager.user.xTemp){
		        			if(tappedTileX<(int)pieceManager.user.xTemp){
		        				for(int a=tappedTileX; a<=(int)pieceManager.user.xTemp; a++){
		        					if(landLayout[(int)pieceManager.user.yTemp][a]>=16)
		        					{
		        						clear=false;
		        					}
									for(int b=0;b<pieceManager.pieceNum;b++){
										if(pieceManager.pieces[b].type<4 && pieceManager.pieces[b].active &&
												(int)pieceManager.pieces[b].xPos==a && (int)pieceManager.pieces[b].yPos== (int)pieceManager.user.yTemp){
											clear = false;
										}
									}
		        				}
		        			}
		        			else{
		        				for(int a=tappedTileX; a>=(int)pieceManager.user.xTemp; a--){
		        					if(landLayout[(int)pieceManager.user.yTemp][a]>=16)
		        					{
		        						clear=false;
		        					}
									for(int b=0;b<pieceManager.pieceNum;b++){
										if(pieceManager.pieces[b].type<4 && pieceManager.pieces[b].active &&
												(int)pieceManager.pieces[b].xPos==a && (int)pieceManager.pieces[b].yPos== (int)pieceManager.user.yTemp){
											clear = false;
										}
									}
		        				}
		        			}
		        			if(clear){
			        			pieceManager.user.moveUserX(tappedTileX);
		        			}
		            	}
		        		else if(tappedTileY!=(int)pieceManager.user.yTemp){
		        			if(tappedTileY<(int)pieceManager.user.yTemp){
		        				for(int a=tappedTileY; a<=(int)pieceManager.user.yTemp; a++){
		        					if(landLayout[a][(int)pieceManager.user.xTemp]>=16)
		        					{
		        						clear=false;
		        					}
									for(int b=0;b<pieceManager.pieceNum;b++){
										if(pieceManager.pieces[b].type<4 && pieceManager.pieces[b].active &&
												(int)pieceManager.pieces[b].xPos==(int)pieceManager.user.xTemp && (int)pieceManager.pieces[b].yPos==a){
											clear = false;
										}
									}
		        				}
		        			}
		        			else{
		        				for(int a=tappedTileY; a>=(int)pieceManager.user.yTemp; a--){
		        					if(landLayout[a][(int)pieceManager.user.xTemp]>=16)
		        					{
		        						clear=false;
		        					}
									for(int b=0;b<pieceManager.pieceNum;b++){
										if(pieceManager.pieces[b].type<4 && pieceManager.pieces[b].active &&
												(int)pieceManager.pieces[b].xPos==(int)pieceManager.user.xTemp && (int)pieceManager.pieces[b].yPos==a){
											clear = false;
										}
									}
		        				}
		        			}
		        			if(clear){
			        			pieceManager.user.moveUserY(tappedTileY);
		        			}
		            	}
		            }
		        }
			}
		}
	}
	public void viewAdjust(){
		// Centres the camera on the user and clamps it to the level limits; the right limit allows
		// an extra width/8.
		moveX=((gridWidth/2f)-pieceManager.user.xTemp)*blockSize*magnification;
		moveY=((gridHeight/2f)-pieceManager.user.yTemp)*blockSize*magnification;
		
		if(moveX>xLimit+((width)/8f))
			moveX=xLimit+(width/8f);
		if(moveX<-xLimit)
			moveX=-xLimit;
		if(moveY>yLimit)
			moveY=yLimit;
		if(moveY<-yLimit)
			moveY=-yLimit;
		// The grid tile at the view centre, used to cull pieces and pick which ground rows to
		// draw.
		centerX=(int)(gridWidth/2-(moveX/blockSize/magnification));
		centerY=(int)(gridHeight/2-(moveY/blockSize/magnification));
	}

}
