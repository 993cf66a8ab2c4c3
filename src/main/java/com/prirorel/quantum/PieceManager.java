/*
 * Holds the pieces and the user of one level and advances them one tick at a time. newPieces
 * builds each Piece from one row of level data, in the form of the second part of getLevelLayout.
 * Each Piece's update then steps its frame counter, its death and pickup countdowns and its walk
 * along waypoints; for types 20 and 21 it also runs a line-of-sight check against the user that
 * either starts a charge or fires a laser and calls died on the TopGlTen. The user's position,
 * moved by moveUserX, moveUserY and userUpdate, is the shared state that collisionDetection and
 * the sight check read, both comparing whole cells by truncating positions to int.
 * collisionDetection reads only the first pieceNum slots, so it returns -1 until newPieces has
 * run.
 */
package com.prirorel.quantum;

import java.util.Random;

public class PieceManager {
	TopGlTen glTen;
	/**
	 * Count of slots in pieces filled by the latest newPieces; slots beyond it may still hold
	 * pieces from an earlier, larger level, and every loop in this class stops at this count.
	 */
	int pieceNum;

	/**
	 * Fixed capacity of 40: newPieces with more rows throws ArrayIndexOutOfBoundsException. The
	 * largest level below has 18 pieces.
	 */
	Piece[] pieces = new Piece[40];
	/**
	 * Its xTemp and yTemp are the position read by collisionDetection and by every piece's sight
	 * check.
	 */
	User user = new User();

	public PieceManager(TopGlTen glTen) {
		this.glTen = glTen;
	}

	public void newPieces(int[][] data) {
		// Row i becomes piece number i, which is also its index in pieces; that number is what
		// deadlyLaser records when the piece fires.
		for (int i = 0; i < data.length; i++) {
			pieces[i] = new Piece(i, data[i], glTen, this);
		}
		// Set only after every row is built, so a row that throws leaves the previous count in
		// place.
		pieceNum = data.length;
	}

	/**
	 * The first live piece on the user's cell, or -1. A piece being consumed or killed no longer
	 * counts, so each pickup is taken once and a dying enemy harms nobody.
	 */
	public int collisionDetection() {
		for (int i = 0; i < pieceNum; i++) {
			// Positions are truncated, so a user sliding from cell 3 to cell 4 with xTemp 3.9
			// still matches a piece in cell 3.
			if (pieces[i].active && pieces[i].consumedCounter == -1 && pieces[i].killedCounter == -1
					&& (int) pieces[i].xPos == (int) user.xTemp && (int) pieces[i].yPos == (int) user.yTemp)
				return i;
		}
		return -1;
	}

	/**
	 * One sprite on the grid, built from a level row: [0] type, [1] -1 for a looping animation or
	 * else how far the frame counter overruns each end of a back-and-forth one, [2] frame count,
	 * [3] number of waypoints (0 for a still piece), [4] nonzero to loop the path, [5] and [6] the
	 * cell x and y, then from [7] either waypoint pairs or four laser values.
	 */
	public class Piece {
		TopGlTen glTen;
		PieceManager pieceManager;

		/**
		 * frame is derived from the running counter frameTemp and clamped to the piece's own
		 * frames; frameStart and frameEnd bound frameTemp only when frameRepeat is false.
		 */
		int num, type, hitPoints, frame, frameTemp, frameNum, frameStart, frameEnd, frameDir, frameRow;
		boolean frameRepeat; // Either repeats or modifies frame direction

		/**
		 * Flattened x,y pairs of cell centres: pair 0 is the start cell and pair i is waypoint i,
		 * so 20 floats hold the start and at most 9 waypoints; a row with more throws
		 * ArrayIndexOutOfBoundsException in the constructor.
		 */
		float[] stepLoc;
		/**
		 * When active is false the piece is gone: collisionDetection skips it and it no longer
		 * blocks another piece's sight. clear is scratch space for a single sight check.
		 */
		boolean moving, moveRepeat, active, rotate, clear, chasing,
				shooting; // Chasing and shooting refer to type 20 and 21

		/**
		 * step is the index of the last point reached (0 is the start) and stepDir is +1 or -1 on
		 * back-and-forth paths. The two counters are -1 when idle. a is the cell index of the
		 * sight scan, kept as a field.
		 */
		int step, steps, stepDir, consumedCounter, killedCounter, a; // Countdowns for the consumed and killed animations

		/**
		 * Positions are in cell units with x.5 at a cell's centre; xDir and yDir are the move per
		 * tick and xEnd, yEnd the current target.
		 */
		float xPos, yPos, xDir, yDir, xEnd, yEnd, scale;

		/**
		 * Four values read from [7] to [10] for types 18 and 21; a type 21 piece hands this same
		 * array to glTen when it fires.
		 */
		int[] laserData;

		/**
		 * The defaults set first are overwritten where the row says otherwise; xPos and yPos, for
		 * example, always end at the row's cell centre.
		 */
		public Piece(int number, int[] pieceInfo, TopGlTen
				glTen, PieceManager pieceManager) {
			frameTemp = 0;
			frameDir = 0;
			frameStart = 0;
			frameEnd = 0;
			step = 0;
			stepDir = 1;
			consumedCounter = -1;
			killedCounter = -1;
			xPos = 1;
			yPos = 1;
			xDir = 0;
			yDir = 0;
			scale = 0.65f;
			moving = false;
			active = true;
			rotate = true;
			chasing = false;
			shooting = false;

			this.glTen = glTen;
			this.pieceManager = pieceManager;
			num = number;

			type = pieceInfo[0]; // First read in the type
			if (type == 17 || type == 20) // If it's a breakable object set hitPoints
				hitPoints = 2;
			else if (type == 18) { // Laser piece: read in the laser data
				laserData = new int[4];
				for (int i = 0; i < 4; i++) {
					laserData[i] = pieceInfo[i + 7];
				}
			} else if (type == 21) {
				hitPoints = 4;
				laserData = new int[4];
				for (int i = 0; i < 4; i++) {
					laserData[i] = pieceInfo[i + 7];
				}
			}

			// Types 0 to 15 are single-frame: frameNum 1 keeps update from animating them, and
			// frame simply equals type.
			if (type < 16) { // Set frame and frame render data
				frame = type;
				frameTemp = type;
				frameNum = 1;
				frameRow = 0;
			} else {
				if (type >= 20) { // Animation frames start at 8
					frame = 8;
					frameTemp = 0;
					// Row 1 for type 20 and row 2 for type 21.
					frameRow = type - 19;
					frameDir = 1;
					frameNum = pieceInfo[2];
				} else {
					frame = 0;
					frameTemp = 0;
					// Types 16 to 19 map to rows 1 to 4.
					frameRow = type - 15;
					frameDir = 1;
					frameNum = pieceInfo[2];
				}
			}

			if (pieceInfo[1] == -1) { // Used to read whether animation should repeat or not
				frameRepeat = true;
			} else {
				frameRepeat = false;
				// For a type 17 row {17, 1, 8, ...}, frameStart is -1 and frameEnd 9, so update
				// bounces frameTemp between -1 and 8 and clamps frame to 0..7, holding each end
				// frame one extra tick.
				frameStart = -pieceInfo[1];
				frameEnd = frameNum + pieceInfo[1];
			}

			// The data gives whole cells; adding 0.5 centres the piece, the same rule as
			// User.setUser and the waypoint pairs.
			xPos = pieceInfo[5] + 0.5f; // Set sprite position and movement data
			yPos = pieceInfo[6] + 0.5f;
			// Types 0 to 3 are drawn larger, unrotated and nudged off centre; the nudge leaves the
			// truncated cell unchanged, since 3.56 and 3.46 both truncate to 3.
			if (type < 4) {
				rotate = false;
				scale = 0.9f;
				xPos += 0.06f;
				yPos += -0.04f;
			}

			if (pieceInfo[3] > 0) { // Sets step locations and direction
			// If pieceInfo[3] is 0 it isn't a moving object
				moving = true;

				stepLoc = new float[20];
				if (pieceInfo[4] == 0)
					moveRepeat = false;
				else
					moveRepeat = true;
				// Only the first steps pairs from [7] are read, so steps must not exceed the
				// waypoint pairs present in the row.
				steps = pieceInfo[3];

				stepLoc[0] = pieceInfo[5] + 0.5f;
				stepLoc[1] = pieceInfo[6] + 0.5f;

				// For steps 2, this reads [7],[8] into pair 1 and [9],[10] into pair 2.
				for (int i = 0; i < (steps * 2); i += 2) { // Reads in all the steps
					stepLoc[i + 2] = pieceInfo[i + 7] + 0.5f;
					stepLoc[i + 3] = pieceInfo[i + 8] + 0.5f;
				}

				// Moves on one axis at 0.03 per tick: equal x means vertical, otherwise
				// horizontal, so each waypoint should share a row or column with the point before
				// it. Level 7's row {17, 1, 8, 1, 0, 6, 3, 10, 3} goes from x 6.5 to 10.5, so xDir
				// is +0.03.
				if (stepLoc[0] == stepLoc[2]) { // Direction from the start towards the first step
					xDir = 0;
					if (stepLoc[1] < stepLoc[3])
						yDir = 0.03f;
					else
						yDir = -0.03f;
				} else {
					if (stepLoc[0] < stepLoc[2]) {
						yDir = 0;
						xDir = 0.03f;
					} else {
						yDir = 0;
						xDir = -0.03f;
					}
				}

				// The first target is waypoint 1.
				xEnd = stepLoc[2];
				yEnd = stepLoc[3];
			}
		}

		/**
		 * Only the exact step to zero starts the 8-tick death; later hits take hitPoints below
		 * zero without restarting it. Types 17 and 20 die on the second hit, type 21 on the
		 * fourth; types given no hit points start at 0, so a hit takes them to -1 and never kills
		 * them.
		 */
		public void hit() {
			hitPoints--;
			if (hitPoints == 0)
				killedCounter = 8;
		}

		/**
		 * Stops patrolling at once; the piece stays active and visible until the countdown in
		 * update reaches 0.
		 */
		public void consumed() {
			consumedCounter = 10;
			moving = false;
		}

		/**
		 * The order of the blocks matters: a death that ends this tick starts the consume
		 * countdown before the consume block runs, so its first decrement falls in the same tick.
		 */
		public void update() {
			if (frameNum > 1) { // If animation exists set frame
				// Looping: type 20 rows give frameNum 7, so the counter runs 0 to 6 and frame runs
				// 8 to 14.
				if (frameRepeat) { // Repeat
					frameTemp++;
					if (frameTemp == frameNum)
						frameTemp = 0;

					if (type >= 20)
						frame = frameTemp + 8;
					else
						frame = frameTemp;
				} else { // No Repeat
					frameTemp += frameDir;
					if (frameTemp == frameStart || frameTemp == frameEnd - 1)
						frameDir *= -1;

					if (type >= 20) {
						// frameTemp may overrun either end by the amount from [1]; these clamps
						// keep frame within 8 to 7 + frameNum for types 20 and up.
						if (frameTemp < 0) // Preventing animations from going
							// into next animation
							frame = 8;
						else if (frameTemp >= frameNum)
							frame = 7 + frameNum;
						else
							frame = frameTemp + 8;
					} else {
						if (frameTemp < 0)
							frame = 0;
						else if (frameTemp >= frameNum)
							frame = frameNum - 1;
						else
							frame = frameTemp;
					}
				}
			}

			// When the death countdown reaches 0 it hands over to the consume countdown and plays
			// the pop sound; the next tick takes killedCounter from 0 back to -1.
			if (killedCounter > -1) { // Counting down for killed animation
				killedCounter--;
				if (killedCounter == 0) {
					consumedCounter = 10;

					glTen.game.soundPool.play(glTen.game.pop, 1, 1, 0, 0, 1f);
				}
			}

			// consumedCounter stays at 0 afterwards, not -1, which together with active being
			// false keeps the piece out of collisionDetection.
			if (consumedCounter > 0) { // Counting down for consumed animation
				consumedCounter--;
				if (consumedCounter == 0) {
					active = false;

					// Types 4 to 7 pass 0 to 3 to keySet as the piece disappears; type 5, for
					// example, passes 1.
					if (type >= 4 && type < 8)
						glTen.keySet(type - 4);
				}

				// Five ticks grow the scale by 0.3 (counter 9 to 5) and five shrink it by 0.2 (4
				// to 0): from 0.65 it peaks near 2.15 and ends near 1.15, after active is already
				// false.
				if (consumedCounter > 4)
					scale += 0.3f;
				else
					scale -= 0.2f;
			}

			// Only an idle type 20 or a type 21 that has not fired looks for the user, and not
			// while glTen.endGame is set.
			if ((type == 20 && !chasing) || (type == 21 && !shooting)) {
				if (!glTen.endGame) {
					// Each check starts clear; any blocking ground cell or blocking piece found in
					// the scan sets it false.
					clear = true;

					// The user is seen only in the same cell column or row and at most 2 cells
					// away. The scan covers this piece's own cell up to, but not including, the
					// user's cell.
					// Checks in vertical line if the user is in the area of the cell
					if ((int) xPos == (int) user.xTemp) {
						// Makes sure it's only firing to the limit of it's sight range
						if (Math.abs((int) yPos - (int) user.yTemp) <= 2) {
							// Checks all the cells from it's position to the users
							if (yPos < user.yTemp) {

								// Starts at this piece's own cell, so a ground value of 16 or more
								// there also blocks. If the user shares this cell, neither this
								// loop nor the reverse one runs and the piece fires.
								for (a = (int) yPos; a < (int) user.yTemp; a++) {

									// Ground values of 16 and above block sight; the grids below
									// use 16 for walls, and their 0 and 1 cells let it pass.
									if (glTen.landLayout[a][(int) xPos] >= 16)
										clear = false;

									// The piece scan runs only while still clear, and only active
									// pieces with type below 4 standing on the checked cell can
									// block.
									if (clear)
										for (int pieceCount = 0; pieceCount < pieceManager.pieceNum; pieceCount++) {
											// An active piece of type below 4 on the checked cell blocks the line of sight
											if (pieceManager.pieces[pieceCount].type < 4) {

												if (pieceManager.pieces[pieceCount].active
														&& (int) pieceManager.pieces[pieceCount].xPos == (int) xPos
														&& (int) pieceManager.pieces[pieceCount].yPos == a)
													clear = false;
											}
										}
								}

								if (clear)
									if (type == 20) {
										// The target is the user's cell centre at the moment of
										// sighting; it is not followed afterwards.
										chasing = true;

										glTen.game.soundPool.play(
												glTen.game.shot2, 1, 1, 0, 0, 1f);

										yDir = 0.07f;
										yEnd = (int) user.yTemp + 0.5f;
										xEnd = (int) user.xTemp + 0.5f;
									} else {
										// Hands over the array reference itself, and deadlyLaser
										// records which piece fired.
										// Tells GLTen to draw a laser from that point
										glTen.laserData = laserData;
										// The same assignments appear in each of the four
										// directions.
										glTen.laserFrame = 8;
										glTen.deadlyLaser = num;

										glTen.game.soundPool.play(
												glTen.game.shot1, 1, 1, 0, 0, 1f);

										shooting = true;

										glTen.died(false); // Player died
									}
							} else {
								// Mirror of the scan above for a user at a smaller y: a runs down
								// from this cell to just below it in value, stopping before the
								// user's cell.
								for (a = (int) yPos; a > (int) user.yTemp; a--) {

									if (glTen.landLayout[a][(int) xPos] >= 16)
										clear = false;

									if (clear)
										for (int pieceCount = 0; pieceCount < pieceManager.pieceNum; pieceCount++) {
											if (pieceManager.pieces[pieceCount].type < 4) {

												if (pieceManager.pieces[pieceCount].active
														&& (int) pieceManager.pieces[pieceCount].xPos == (int) xPos
														&& (int) pieceManager.pieces[pieceCount].yPos == a)
													clear = false;
											}
										}
								}

								if (clear)
									if (type == 20) {
										chasing = true;

										glTen.game.soundPool.play(
												glTen.game.shot2, 1, 1, 0, 0, 1f);

										// Charges toward smaller y at 0.07 per tick.
										yDir = -0.07f;
										yEnd = (int) user.yTemp + 0.5f;
										xEnd = (int) user.xTemp + 0.5f;
									} else {
										glTen.laserData = laserData;
										glTen.laserFrame = 8;
										glTen.deadlyLaser = num;

										glTen.game.soundPool.play(
												glTen.game.shot1, 1, 1, 0, 0, 1f);

										shooting = true;

										glTen.died(false);
									}
							}
						}
					} else {
						// Row check, reached only when the columns differ, so a user in the same
						// cell is always handled by the column branch.
						if ((int) yPos == (int) user.yTemp) {
							if (Math.abs((int) xPos - (int) user.xTemp) <= 2) {
								if (xPos < user.xTemp) {
									// Scans from this cell toward larger x, stopping before the
									// user's cell.
									for (a = (int) xPos; a < (int) user.xTemp; a++) {

										if (glTen.landLayout[(int) yPos][a] >= 16)
											clear = false;

										if (clear)
											for (int pieceCount = 0; pieceCount < pieceManager.pieceNum; pieceCount++) {
												if (pieceManager.pieces[pieceCount].type < 4) {

													if (pieceManager.pieces[pieceCount].active
															&& (int) pieceManager.pieces[pieceCount].yPos == (int) yPos
															&& (int) pieceManager.pieces[pieceCount].xPos == a)
														clear = false;
												}
											}
									}

									if (clear)
										if (type == 20) {
											chasing = true;

											glTen.game.soundPool.play(
													glTen.game.shot2, 1, 1, 0,
													0, 1f);

											// Charges toward larger x at 0.07 per tick.
											xDir = 0.07f;
											xEnd = (int) user.xTemp + 0.5f;
											yEnd = (int) user.yTemp + 0.5f;
										} else {
											glTen.laserData = laserData;
											glTen.laserFrame = 8;
											glTen.deadlyLaser = num;

											glTen.game.soundPool.play(
													glTen.game.shot1, 1, 1, 0,
													0, 1f);

											shooting = true;

											glTen.died(false);
										}
								} else {
									// Scans from this cell toward smaller x, stopping before the
									// user's cell.
									for (a = (int) xPos; a > (int) user.xTemp; a--) {

										if (glTen.landLayout[(int) yPos][a] >= 16)
											clear = false;

										if (clear)
											for (int pieceCount = 0; pieceCount < pieceManager.pieceNum; pieceCount++) {
												if (pieceManager.pieces[pieceCount].type < 4) {

													if (pieceManager.pieces[pieceCount].active
															&& (int) pieceManager.pieces[pieceCount].yPos == (int) yPos
															&& (int) pieceManager.pieces[pieceCount].xPos == a)
														clear = false;
												}
											}
									}

									if (clear)
										if (type == 20) {
											chasing = true;

											glTen.game.soundPool.play(
													glTen.game.shot2, 1, 1, 0,
													0, 1f);

											// Charges toward smaller x at 0.07 per tick.
											xDir = -0.07f;
											xEnd = (int) user.xTemp + 0.5f;
											yEnd = (int) user.yTemp + 0.5f;
										} else {
											glTen.laserData = laserData;
											glTen.laserFrame = 8;
											glTen.deadlyLaser = num;

											glTen.game.soundPool.play(
													glTen.game.shot1, 1, 1, 0,
													0, 1f);

											shooting = true;

											glTen.died(false);
										}
								}
							}
						}
					}
				}
			}

			// Stops within 0.1 of the target on both axes, without snapping: a charge across 2
			// cells at 0.07 stops after 28 ticks, 1.96 along and 0.04 short of the centre. chasing
			// then turns false, so the next tick runs the sight check again and may start another
			// charge.
			if (chasing) { // When it is chasing/flying toward the user
				xPos += xDir;
				yPos += yDir;

				if ((xPos < (xEnd + 0.1f) && xPos > (xEnd - 0.1f))
						&& (yPos < yEnd + 0.1f && yPos > yEnd - 0.1f)) {
					chasing = false;
					xDir = 0;
					yDir = 0;
				}
			}

			// When it is moving across the level
			if (moving) {
				xPos += xDir;
				yPos += yDir;

				// The window is 0.04 wide, more than the 0.03 stride, so one tick lands inside it:
				// across 2 cells the piece is 0.02 short after 66 ticks, outside the strict bound,
				// and 0.01 past after 67, inside. Arrival does not snap, so the next leg starts
				// from wherever the piece stands.
				if ((xPos < (xEnd + 0.02f) && xPos > (xEnd - 0.02f))
						&& (yPos < (yEnd + 0.02f) && yPos > (yEnd - 0.02f))) {

					// Looping path: the target advances to waypoint step + 1 and wraps to waypoint
					// 1 after the last, with the next direction then taken from the start pair.
					// Level 10's looping row starts at (2,2) and ends its waypoints at (2,2), so
					// that start pair matches where the piece actually is.
					if (moveRepeat) {
						step += stepDir;
						if (step == steps) {
							step = 0;
						}
						xEnd = stepLoc[step * 2 + 2];
						yEnd = stepLoc[step * 2 + 3];
					} else {
						// Back-and-forth: step counts the points reached and turns at either end.
						// With one waypoint, arriving there makes step 1 equal steps, stepDir
						// flips to -1 and the target becomes pair 0; arriving back makes step 0
						// and flips it again.
						step += stepDir;
						if (step == steps || step == 0) {
							stepDir *= -1;
						}

						if (stepDir == 1) {
							xEnd = stepLoc[step * 2 + 2];
							yEnd = stepLoc[step * 2 + 3];
						} else {
							// Going back, the target is the previous point, pair step - 1.
							xEnd = stepLoc[step * 2 - 2];
							yEnd = stepLoc[step * 2 - 1];
						}
					}

					// stepLoc[step * 2] is the point just reached, so the new direction runs from
					// it to the new target along one axis, by the same rule as the constructor.
					if (stepLoc[step * 2] == xEnd) {
						xDir = 0;
						if (stepLoc[(step * 2) + 1] < yEnd)
							yDir = 0.03f;
						else
							yDir = -0.03f;
					} else {
						if (stepLoc[step * 2] < xEnd) {
							yDir = 0;
							xDir = 0.03f;
						} else {
							yDir = 0;
							xDir = -0.03f;
						}
					}
				}
			}
		}
	}

	/**
	 * Holds the user's position and two random idle values, rotate and vertical, all advanced by
	 * userUpdate.
	 */
	public class User {
		/**
		 * rotate and vertical each move one unit per call toward their goal, then wait for their
		 * delay before drawing a new random goal.
		 */
		int rotate, rotateGoal, rotateDelay, rotateDelayCounter, rotateDir,
				vertical, verticalGoal, verticalDelay, verticalDelayCounter,
				verticalDir;

		Random randomGenerator;

		/**
		 * xTemp and yTemp are the live position, newX and newY the cell centre being moved to, and
		 * xDir, yDir the step of 0.1 per call.
		 */
		float xTemp, yTemp, xDir, yDir, newX, newY;
		/**
		 * Each move method refuses while the other axis is moving, so a slide never runs on both
		 * axes at once.
		 */
		boolean xMoving, yMoving;

		int pellets;

		public User() {
			rotate = 0;
			rotateGoal = 0;
			// Initial waits before the first new goals: 20 calls for rotate, 40 for vertical.
			rotateDelay = 20;
			rotateDelayCounter = 0;

			vertical = 0;
			verticalGoal = 0;
			verticalDelay = 40;
			verticalDelayCounter = 0;

			xMoving = false;
			yMoving = false;

			pellets = 0;

			randomGenerator = new Random();
		}

		public void setUser(int x, int y) {
			// Places the user at the centre of cell x,y at once; a slide in progress keeps its
			// flag and target.
			xTemp = x + 0.5f;
			yTemp = y + 0.5f;
		}

		/**
		 * A call during a horizontal slide replaces its target. Asking for the current column
		 * picks +0.1, and the next userUpdate passes newX and snaps straight back, ending the move
		 * in one call.
		 */
		public void moveUserX(int x) {
			if (!yMoving) {
				if (x < (int) xTemp)
					xDir = -0.1f;
				else
					xDir = 0.1f;
				xMoving = true;
				newX = x + 0.5f;
			}
		}

		/**
		 * Vertical counterpart of moveUserX, ignored while a horizontal slide runs.
		 */
		public void moveUserY(int y) {
			if (!xMoving) {
				if (y < (int) yTemp)
					yDir = -0.1f;
				else
					yDir = 0.1f;
				newY = y + 0.5f;
				yMoving = true;
			}
		}

		public void userUpdate() {

			// On the call where the goal is reached nothing moves; from then on the wait counts up
			// to verticalDelay.
			if (vertical != verticalGoal)
				vertical += verticalDir;
			else {
				if (verticalDelayCounter != verticalDelay)
					verticalDelayCounter++;
				else {
					// New goal 0 to 15 and a wait of 10 to 69 calls; if the goal equals the
					// current value the direction is +1 but no step is taken and the wait simply
					// starts again.
					verticalGoal = randomGenerator.nextInt(16);

					if (verticalGoal < vertical)
						verticalDir = -1;
					else
						verticalDir = 1;

					verticalDelay = randomGenerator.nextInt(60) + 10;
					verticalDelayCounter = 0;
				}
			}

			if (rotate != rotateGoal)
				rotate += rotateDir;
			else {
				if (rotateDelayCounter != rotateDelay)
					rotateDelayCounter++;
				else {
					// A new rotate goal is drawn only while vertical is below 12; otherwise the
					// counter stays at rotateDelay and the draw is retried on each call.
					if (vertical < 12) {
						// Goal 0 to 59, then a wait of 10 to 169 calls.
						rotateGoal = randomGenerator.nextInt(60);

						if (rotateGoal < rotate)
							rotateDir = -1;
						else
							rotateDir = 1;

						rotateDelay = randomGenerator.nextInt(160) + 10;
						rotateDelayCounter = 0;
					}
				}
			}

			// Passing newX ends the slide and snaps to it, so drift from repeated 0.1 steps never
			// leaves the user off centre; the strict comparison means landing exactly on newX
			// moves one more call and then snaps back.
			if (xMoving) {
				xTemp += xDir;

				if (xDir < 0) {
					if (xTemp < newX) {
						xMoving = false;
						xTemp = newX;
					}
				} else {
					if (xTemp > newX) {
						xMoving = false;
						xTemp = newX;
					}
				}
			}

			// Same rule as the horizontal slide, on the y axis.
			if (yMoving) {
				yTemp += yDir;

				if (yDir < 0) {
					if (yTemp < newY) {
						yMoving = false;
						yTemp = newY;
					}
				} else {
					if (yTemp > newY) {
						yMoving = false;
						yTemp = newY;
					}
				}
			}
		}
	}

	/**
	 * Level data: [0] the ground by row, [1] one int[] per piece, [2][0] the user's start x and y.
	 */
	public int[][][] getLevelLayout(int level) {
		// Grids are indexed [row][column], that is [y][x], matching landLayout[a][(int) xPos] in
		// the sight check, while piece rows give x before y in [5] and [6].
		switch (level) {
		// A single type 19 piece, looping 16 frames, at cell (5,5); the user starts at (1,1).
		case 1:
			return new int[][][] {
				{{16, 16, 16, 16, 16, 16, 16},
					{16, 0, 0, 0, 0, 0, 16},
					{16, 16, 16, 16, 16, 0, 16},
					{16, 0, 0, 0, 0, 0, 16},
					{16, 0, 16, 16, 16, 16, 16},
					{16, 0, 0, 0, 0, 0, 16},
					{16, 16, 16, 16, 16, 16, 16}},
				{{19, -1, 16, 0, 0, 5, 5}},
				{{1, 1}}};
		// Types below 16 here are single-frame pieces, with 1 in [2].
		case 2:
			return new int[][][] {
				{{16, 16, 16, 16, 16, 16, 16, 16},
					{16, 0, 0, 0, 16, 0, 0, 16},
					{16, 16, 0, 0, 16, 0, 0, 16},
					{16, 0, 0, 0, 16, 0, 0, 16},
					{16, 0, 16, 16, 16, 0, 16, 16},
					{16, 0, 0, 0, 0, 0, 0, 16},
					{16, 0, 0, 16, 0, 0, 0, 16},
					{16, 16, 16, 16, 16, 16, 16, 16}},
				{{8, -1, 1, 0, 0, 3, 1},
					{19, -1, 16, 0, 0, 6, 2},
					{9, -1, 1, 0, 0, 6, 5}},
				{{1, 1}}};
		case 3:
			return new int[][][] {
				{{16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16},
					{16, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 16},
					{16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 0, 16},
					{16, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 16},
					{16, 0, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16},
					{16, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 16},
					{16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 0, 16},
					{16, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 16},
					{16, 0, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16},
					{16, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 16},
					{16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16}},
				{{10, -1, 1, 0, 0, 7, 1},
					{11, -1, 1, 0, 0, 6, 5},
					{12, -1, 1, 0, 0, 3, 9},
					{19, -1, 16, 0, 0, 11, 9}},
				{{1, 1}}};
		case 4:
			return new int[][][] {
				{{16, 16, 16, 16, 16, 16, 16, 16, 16},
					{16, 0, 0, 0, 16, 0, 0, 0, 16},
					{16, 0, 0, 0, 16, 0, 0, 0, 16},
					{16, 0, 0, 0, 0, 0, 0, 0, 16},
					{16, 0, 0, 0, 16, 0, 0, 0, 16},
					{16, 0, 0, 0, 16, 0, 0, 0, 16},
					{16, 16, 16, 16, 16, 16, 16, 16, 16}},
				{{4, -1, 1, 0, 0, 2, 3},
					{0, -1, 1, 0, 0, 4, 3},
					{19, -1, 16, 0, 0, 6, 3},
					{13, -1, 1, 0, 0, 7, 5}},
				{{1, 1}}};
		case 5:
			return new int[][][] {
				{{16, 16, 16, 16, 16, 16, 16, 16, 16, 16},
					{16, 0, 0, 0, 16, 0, 0, 0, 0, 16},
					{16, 0, 0, 0, 16, 0, 0, 0, 0, 16},
					{16, 0, 0, 0, 0, 0, 0, 16, 0, 16},
					{16, 0, 0, 0, 16, 0, 0, 16, 0, 16},
					{16, 16, 0, 16, 16, 16, 16, 16, 0, 16},
					{16, 0, 0, 0, 0, 0, 16, 16, 0, 16},
					{16, 16, 16, 16, 16, 16, 16, 16, 16, 16}},
				{{10, -1, 1, 0, 0, 3, 1},
					{5, -1, 1, 0, 0, 5, 1},
					{11, -1, 1, 0, 0, 8, 1},
					{0, -1, 1, 0, 0, 4, 3},
					{1, -1, 1, 0, 0, 8, 3},
					{12, -1, 1, 0, 0, 1, 6},
					{4, -1, 1, 0, 0, 5, 6},
					{19, -1, 16, 0, 0, 8, 6}},
				{{1, 1}}};
		// The user starts at (1,2); both type 17 pieces have an overrun of 1, so their animation
		// bounces.
		case 6:
			return new int[][][] {
				{{16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16},
					{16, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 16},
					{16, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 16},
					{16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 0, 16},
					{16, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 16},
					{16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16}},
				{{8, -1, 1, 0, 0, 1, 1},
					{16, -1, 8, 0, 0, 2, 2},
					{19, -1, 16, 0, 0, 1, 4},
					{17, 1, 8, 0, 0, 4, 4},
					{17, 1, 8, 0, 0, 7, 4}},
				{{1, 2}}};
		// Two type 17 pieces patrol back and forth between their start and one waypoint, one along
		// a row and one along a column.
		case 7:
			return new int[][][] {
				{{16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16},
					{16, 0, 0, 0, 0, 16, 0, 0, 0, 0, 0, 16},
					{16, 0, 0, 0, 0, 16, 0, 0, 0, 0, 0, 16},
					{16, 0, 0, 0, 0, 16, 0, 0, 0, 0, 0, 16},
					{16, 0, 0, 0, 0, 16, 0, 0, 0, 0, 0, 16},
					{16, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 16},
					{16, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 16},
					{16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16}},
				{{19, -1, 16, 0, 0, 8, 1},
					{16, -1, 8, 0, 0, 2, 3},
					{17, 1, 8, 1, 0, 6, 3, 10, 3},
					{16, -1, 8, 0, 0, 1, 5},
					{17, 1, 8, 1, 0, 5, 5, 5, 6}},
				{{1, 1}}};
		// Types 20 and 21 first appear; the type 21 row carries the four laser values 2, 2, 2, 2
		// at [7] to [10].
		case 8:
			return new int[][][] {
				{{16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16},
					{16, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 16},
					{16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 0, 16},
					{16, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 16},
					{16, 0, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16},
					{16, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 16},
					{16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16}},
				{{16, -1, 8, 0, 0, 3, 1},
					{20, -1, 7, 0, 0, 7, 1},
					{11, -1, 1, 0, 0, 1, 3},
					{16, -1, 8, 0, 0, 9, 3},
					{21, -1, 8, 0, 0, 5, 5, 2, 2, 2, 2},
					{19, -1, 16, 0, 0, 10, 5}},
				{{1, 1}}};
		// The type 18 row carries laser values 3, 2, 2, 2, but update runs the sight check only
		// for types 20 and 21.
		case 9:
			return new int[][][] {
				{{16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16},
					{16, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 16},
					{16, 16, 16, 16, 16, 0, 16, 16, 16, 16, 16, 16},
					{16, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 16},
					{16, 16, 16, 16, 16, 0, 16, 16, 16, 16, 16, 16},
					{16, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 16},
					{16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16}},
				{{17, 1, 8, 0, 0, 3, 3},
					{18, -1, 8, 0, 0, 5, 3, 3, 2, 2, 2},
					{17, 1, 8, 0, 0, 8, 3},
					{19, -1, 16, 0, 0, 10, 3},
					{14, -1, 1, 0, 0, 1, 5},
					{17, 1, 8, 0, 0, 5, 5}},
				{{1, 1}}};
		// The first piece loops ([4] is 1) through four waypoints round a rectangle from (2,2)
		// back to (2,2).
		case 10:
			return new int[][][] {
				{{16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16},
					{16, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 16},
					{16, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 16},
					{16, 0, 0, 16, 16, 16, 16, 16, 16, 16, 0, 16},
					{16, 0, 0, 16, 0, 0, 0, 0, 0, 16, 0, 16},
					{16, 0, 0, 16, 0, 0, 0, 0, 0, 16, 0, 16},
					{16, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 16},
					{16, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 16},
					{16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16}},
				{{17, 1, 8, 4, 1, 2, 2, 10, 2, 10, 6, 2, 6, 2, 2},
					{19, -1, 16, 0, 0, 6, 4},
					{16, -1, 8, 0, 0, 1, 7}},
				{{1, 1}}};
		case 11:
			return new int[][][] {
				{{16, 16, 16, 16, 16, 16, 16, 16, 16, 16},
					{16, 0, 0, 0, 0, 0, 0, 0, 0, 16},
					{16, 0, 16, 16, 16, 16, 0, 16, 16, 16},
					{16, 0, 0, 0, 0, 0, 0, 0, 0, 16},
					{16, 16, 16, 0, 16, 16, 16, 16, 0, 16},
					{16, 0, 0, 0, 16, 0, 0, 0, 0, 16},
					{16, 16, 16, 16, 16, 16, 16, 16, 16, 16}},
				{{21, -1, 8, 0, 0, 6, 2, 2, 2, 2, 2},
					{16, -1, 8, 0, 0, 1, 3},
					{16, -1, 8, 0, 0, 2, 3},
					{20, -1, 7, 0, 0, 3, 4},
					{19, -1, 16, 0, 0, 7, 5}},
				{{1, 1}}};
		case 12:
			return new int[][][] {
				{{16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16},
					{16, 0, 0, 0, 0, 16, 0, 0, 0, 0, 0, 16},
					{16, 0, 0, 0, 0, 16, 0, 16, 16, 16, 0, 16},
					{16, 16, 16, 0, 16, 16, 0, 16, 0, 0, 0, 16},
					{16, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 16},
					{16, 0, 16, 16, 16, 16, 0, 16, 16, 16, 16, 16},
					{16, 0, 16, 0, 0, 0, 0, 0, 0, 0, 0, 16},
					{16, 0, 0, 16, 0, 0, 0, 0, 0, 0, 0, 16},
					{16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16}},
				{{16, -1, 8, 0, 0, 3, 1},
					{4, -1, 1, 0, 0, 3, 2},
					{0, -1, 1, 0, 0, 3, 3},
					{15, -1, 1, 0, 0, 8, 3},
					{1, -1, 1, 0, 0, 6, 5},
					{17, 1, 8, 0, 0, 8, 6},
					{19, -1, 16, 0, 0, 10, 6},
					{5, -1, 1, 0, 0, 1, 7},
					{17, 1, 8, 0, 0, 8, 7}},
				{{1, 1}}};
		case 13:
			return new int[][][] {
				{{16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16},
					{16, 0, 0, 0, 16, 0, 0, 0, 0, 0, 0, 16},
					{16, 0, 0, 0, 16, 0, 16, 16, 16, 16, 0, 16},
					{16, 0, 0, 0, 16, 0, 16, 0, 0, 0, 0, 16},
					{16, 0, 0, 0, 0, 0, 16, 0, 0, 0, 0, 16},
					{16, 16, 0, 16, 16, 16, 16, 16, 16, 16, 16, 16},
					{16, 0, 0, 0, 0, 0, 0, 0, 16, 0, 0, 16},
					{16, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 16},
					{16, 0, 0, 0, 0, 0, 0, 0, 16, 0, 0, 16},
					{16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16}},
				{{16, -1, 8, 0, 0, 2, 2},
					{17, 1, 8, 4, 1, 7, 3, 10, 3, 10, 4, 7, 4, 7, 3},
					{7, -1, 1, 0, 0, 9, 3},
					{4, -1, 1, 0, 0, 2, 4},
					{1, -1, 1, 0, 0, 4, 4},
					{0, -1, 1, 0, 0, 2, 5},
					{17, 1, 8, 1, 0, 3, 6, 7, 6},
					{5, -1, 1, 0, 0, 2, 7},
					{3, -1, 1, 0, 0, 8, 7},
					{19, -1, 16, 0, 0, 10, 7},
					{16, -1, 8, 0, 0, 4, 8}},
				{{1, 1}}};
		case 14:
			return new int[][][] {
				{{16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16},
					{16, 0, 0, 0, 0, 0, 0, 16, 0, 0, 0, 16},
					{16, 0, 16, 16, 16, 16, 0, 16, 0, 16, 0, 16},
					{16, 0, 16, 0, 0, 16, 0, 0, 0, 16, 0, 16},
					{16, 0, 16, 0, 0, 16, 16, 16, 16, 16, 0, 16},
					{16, 0, 16, 0, 0, 0, 0, 0, 0, 0, 0, 16},
					{16, 0, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16},
					{16, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 16},
					{16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16}},
				{{20, -1, 7, 0, 0, 3, 4},
					{18, -1, 8, 0, 0, 2, 7, 8, 0, 1, 0},
					{17, 1, 8, 0, 0, 4, 7},
					{20, -1, 7, 0, 0, 7, 7},
					{17, 1, 8, 0, 0, 9, 7},
					{19, -1, 16, 0, 0, 10, 7}},
				{{1, 1}}};
		case 15:
			return new int[][][] {
				{{16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16},
					{16, 0, 0, 0, 0, 16, 0, 0, 0, 0, 0, 0, 16},
					{16, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 16},
					{16, 16, 16, 16, 16, 16, 16, 16, 0, 16, 16, 16, 16},
					{16, 0, 0, 0, 16, 0, 0, 0, 0, 0, 0, 0, 16},
					{16, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 16},
					{16, 0, 0, 0, 16, 0, 0, 0, 0, 0, 0, 0, 16},
					{16, 16, 0, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16},
					{16, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 16},
					{16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16}},
				{{4, -1, 1, 0, 0, 3, 1},
					{5, -1, 1, 0, 0, 8, 1},
					{13, -1, 1, 0, 0, 11, 1},
					{0, -1, 1, 0, 0, 5, 2},
					{16, -1, 8, 0, 0, 10, 2},
					{1, -1, 1, 0, 0, 8, 3},
					{7, -1, 1, 0, 0, 1, 4},
					{17, 1, 8, 0, 0, 8, 4},
					{6, -1, 1, 0, 0, 10, 4},
					{2, -1, 1, 0, 0, 4, 5},
					{3, -1, 1, 0, 0, 2, 7},
					{19, -1, 16, 0, 0, 1, 8},
					{15, -1, 1, 0, 0, 6, 8}},
				{{1, 1}}};
		case 16:
			return new int[][][] {
				{{16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16},
					{16, 0, 0, 0, 16, 0, 0, 0, 0, 0, 0, 0, 16},
					{16, 0, 0, 0, 16, 0, 16, 16, 16, 16, 16, 0, 16},
					{16, 0, 0, 0, 16, 0, 16, 0, 0, 0, 16, 0, 16},
					{16, 0, 0, 0, 0, 0, 16, 0, 0, 0, 16, 0, 16},
					{16, 0, 0, 0, 16, 0, 16, 0, 0, 0, 16, 0, 16},
					{16, 16, 16, 16, 16, 0, 16, 16, 0, 16, 16, 0, 16},
					{16, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 16},
					{16, 0, 16, 16, 16, 16, 16, 16, 16, 16, 16, 0, 16},
					{16, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 16},
					{16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16}},
				{{16, -1, 8, 0, 0, 2, 2},
					{19, -1, 16, 0, 0, 7, 3},
					{4, -1, 1, 0, 0, 2, 4},
					{0, -1, 1, 0, 0, 4, 4},
					{21, -1, 8, 0, 0, 8, 4, 2, 2, 2, 2},
					{1, -1, 1, 0, 0, 8, 6},
					{17, 1, 8, 1, 0, 4, 7, 9, 7},
					{5, -1, 1, 0, 0, 1, 9},
					{16, -1, 8, 0, 0, 9, 9}},
				{{1, 1}}};
		case 17:
			return new int[][][] {
				{{16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16},
					{16, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 16},
					{16, 0, 16, 0, 16, 16, 16, 16, 16, 16, 16, 0, 16},
					{16, 0, 16, 0, 0, 0, 0, 0, 0, 16, 16, 16, 16},
					{16, 0, 16, 0, 16, 16, 16, 0, 16, 0, 0, 0, 16},
					{16, 0, 16, 0, 0, 0, 0, 0, 16, 0, 0, 0, 16},
					{16, 16, 16, 0, 16, 16, 16, 0, 16, 0, 16, 0, 16},
					{16, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 16},
					{16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 0, 16},
					{16, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 16},
					{16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16}},
				{{16, -1, 8, 0, 0, 4, 1},
					{17, 1, 8, 4, 1, 3, 3, 7, 3, 7, 5, 3, 5, 3, 3},
					{6, -1, 1, 0, 0, 5, 3},
					{2, -1, 1, 0, 0, 8, 7},
					{19, -1, 16, 0, 0, 1, 9},
					{20, -1, 7, 0, 0, 3, 9},
					{18, -1, 8, 0, 0, 6, 9, 1, 0, 3, 0},
					{17, 1, 8, 0, 0, 9, 9}},
				{{1, 1}}};
		case 18:
			return new int[][][] {
				{{16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16},
					{16, 0, 0, 0, 0, 0, 16, 0, 0, 0, 0, 0, 16},
					{16, 0, 16, 16, 16, 0, 16, 0, 16, 16, 16, 0, 16},
					{16, 0, 16, 0, 0, 0, 0, 0, 0, 0, 16, 0, 16},
					{16, 0, 16, 0, 16, 16, 16, 16, 16, 0, 16, 0, 16},
					{16, 0, 16, 0, 0, 0, 0, 0, 0, 0, 16, 0, 16},
					{16, 0, 16, 16, 16, 16, 16, 0, 16, 16, 16, 0, 16},
					{16, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 16},
					{16, 16, 16, 16, 16, 16, 16, 0, 16, 16, 16, 16, 16},
					{16, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 16},
					{16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16}},
				{{16, -1, 8, 0, 0, 2, 1},
					{16, -1, 8, 0, 0, 3, 3},
					{20, -1, 7, 0, 0, 6, 3},
					{20, -1, 7, 0, 0, 6, 5},
					{20, -1, 7, 0, 0, 4, 7},
					{16, -1, 8, 0, 0, 9, 7},
					{19, -1, 16, 0, 0, 1, 9},
					{20, -1, 7, 0, 0, 7, 9}},
				{{1, 1}}};
		case 19:
			return new int[][][] {
				{{16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16},
					{16, 0, 0, 0, 0, 16, 0, 0, 0, 0, 1, 0, 0, 16},
					{16, 0, 0, 0, 0, 16, 0, 16, 16, 16, 16, 0, 0, 16},
					{16, 0, 0, 0, 0, 0, 0, 16, 0, 0, 0, 0, 0, 16},
					{16, 16, 16, 16, 0, 16, 16, 16, 16, 16, 16, 16, 16, 16},
					{16, 0, 0, 0, 0, 16, 0, 0, 0, 0, 0, 0, 0, 16},
					{16, 0, 16, 16, 0, 16, 0, 16, 16, 16, 16, 16, 0, 16},
					{16, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 16},
					{16, 0, 16, 0, 16, 16, 16, 16, 0, 16, 16, 16, 0, 16},
					{16, 0, 16, 0, 0, 0, 0, 16, 0, 0, 0, 16, 0, 16},
					{16, 0, 0, 0, 16, 0, 0, 16, 0, 0, 0, 16, 0, 16},
					{16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16}},
				{{16, -1, 8, 0, 0, 2, 2},
					{0, -1, 1, 0, 0, 5, 3},
					{21, -1, 8, 0, 0, 8, 3, 2, 2, 2, 2},
					{5, -1, 1, 0, 0, 10, 3},
					{8, -1, 1, 0, 0, 1, 5},
					{17, 1, 8, 1, 0, 3, 7, 3, 10},
					{16, -1, 8, 0, 0, 9, 7},
					{1, -1, 1, 0, 0, 12, 8},
					{4, -1, 1, 0, 0, 3, 9},
					{17, 1, 8, 0, 0, 9, 10},
					{19, -1, 16, 0, 0, 12, 10}},
				{{1, 1}}};
		// One looping path has five waypoints, the most in any level, filling 12 of stepLoc's 20
		// floats.
		case 20:
			return new int[][][] {
				{{16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16},
					{16, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 16},
					{16, 0, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 0, 16},
					{16, 0, 16, 0, 0, 0, 0, 0, 16, 0, 0, 0, 0, 16},
					{16, 0, 16, 0, 16, 16, 16, 0, 16, 0, 16, 16, 0, 16},
					{16, 0, 16, 0, 16, 0, 16, 0, 0, 0, 16, 0, 0, 16},
					{16, 0, 16, 0, 0, 0, 0, 0, 16, 0, 0, 0, 0, 16},
					{16, 0, 16, 16, 16, 16, 16, 16, 16, 0, 16, 16, 16, 16},
					{16, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 16},
					{16, 16, 16, 0, 16, 16, 16, 16, 0, 16, 16, 16, 0, 16},
					{16, 0, 0, 0, 0, 0, 0, 16, 0, 16, 0, 0, 0, 16},
					{16, 0, 0, 0, 0, 0, 0, 16, 0, 16, 0, 0, 0, 16},
					{16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16}},
				{{16, -1, 8, 0, 0, 6, 1},
					{17, 1, 8, 4, 1, 3, 3, 7, 3, 7, 6, 3, 6, 3, 3},
					{6, -1, 1, 0, 0, 5, 5},
					{7, -1, 1, 0, 0, 11, 5},
					{17, 1, 8, 5, 1, 10, 6, 12, 6, 12, 3, 9, 3, 9, 6, 10, 6},
					{3, -1, 1, 0, 0, 4, 8},
					{2, -1, 1, 0, 0, 8, 8},
					{20, -1, 7, 0, 0, 4, 10},
					{18, -1, 8, 0, 0, 2, 11, 2, 0, 0, 2},
					{19, -1, 16, 0, 0, 8, 11},
					{17, 1, 8, 0, 0, 11, 11}},
				{{1, 1}}};
		case 21:
			return new int[][][] {
				{{16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16},
					{16, 0, 0, 0, 0, 0, 0, 16, 0, 0, 0, 0, 0, 16},
					{16, 0, 16, 16, 16, 16, 0, 16, 0, 16, 16, 16, 0, 16},
					{16, 0, 16, 0, 0, 0, 0, 16, 0, 16, 0, 0, 0, 16},
					{16, 0, 16, 0, 16, 16, 16, 16, 0, 16, 0, 16, 16, 16},
					{16, 0, 0, 0, 16, 0, 0, 0, 0, 16, 0, 0, 0, 16},
					{16, 16, 16, 0, 16, 0, 16, 16, 16, 16, 0, 16, 0, 16},
					{16, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 16},
					{16, 0, 16, 16, 16, 16, 16, 16, 16, 16, 0, 16, 16, 16},
					{16, 0, 16, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 16},
					{16, 0, 16, 0, 16, 16, 16, 16, 16, 0, 16, 16, 0, 16},
					{16, 0, 0, 0, 16, 0, 0, 0, 0, 16, 0, 0, 0, 16},
					{16, 16, 16, 16, 16, 0, 16, 16, 0, 0, 0, 16, 0, 16},
					{16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16}},
				{{16, -1, 8, 0, 0, 3, 1},
					{21, -1, 8, 0, 0, 5, 3, 2, 2, 2, 2},
					{20, -1, 7, 0, 0, 10, 3},
					{4, -1, 1, 0, 0, 5, 5},
					{16, -1, 8, 0, 0, 1, 7},
					{0, -1, 1, 0, 0, 4, 7},
					{21, -1, 8, 0, 0, 10, 7, 2, 2, 2, 2},
					{20, -1, 7, 0, 0, 6, 9},
					{16, -1, 8, 0, 0, 11, 9},
					{17, 1, 8, 0, 0, 7, 11},
					{19, -1, 16, 0, 0, 5, 12}},
				{{1, 1}}};
		case 22:
			return new int[][][] {
				{{16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16},
					{16, 0, 0, 0, 16, 0, 0, 0, 0, 0, 0, 0, 0, 16},
					{16, 0, 0, 0, 16, 0, 16, 16, 16, 16, 16, 0, 0, 16},
					{16, 0, 0, 0, 16, 0, 16, 0, 0, 0, 16, 0, 0, 16},
					{16, 16, 16, 0, 16, 16, 16, 0, 0, 0, 16, 0, 0, 16},
					{16, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 16},
					{16, 0, 16, 16, 16, 16, 0, 16, 16, 16, 16, 0, 0, 16},
					{16, 0, 0, 0, 0, 16, 0, 16, 0, 0, 0, 0, 0, 16},
					{16, 0, 16, 16, 0, 16, 0, 16, 0, 16, 16, 16, 0, 16},
					{16, 0, 0, 0, 0, 0, 0, 16, 0, 16, 0, 0, 0, 16},
					{16, 16, 16, 16, 0, 16, 16, 16, 0, 16, 0, 16, 16, 16},
					{16, 0, 0, 0, 0, 0, 0, 0, 0, 16, 0, 0, 0, 16},
					{16, 0, 16, 16, 16, 16, 16, 16, 16, 16, 0, 0, 0, 16},
					{16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16}},
				{{17, 1, 8, 1, 0, 8, 1, 12, 1},
					{16, -1, 8, 0, 0, 2, 2},
					{5, -1, 1, 0, 0, 8, 3},
					{17, 1, 8, 1, 0, 2, 5, 8, 5},
					{17, 1, 8, 4, 1, 10, 5, 10, 2, 12, 2, 12, 5, 10, 5},
					{6, -1, 1, 0, 0, 4, 7},
					{1, -1, 1, 0, 0, 10, 7},
					{18, -1, 8, 0, 0, 3, 9, 2, 0, 2, 0},
					{20, -1, 7, 0, 0, 5, 9},
					{17, 1, 8, 0, 0, 10, 9},
					{16, -1, 8, 0, 0, 5, 11},
					{2, -1, 1, 0, 0, 11, 11},
					{19, -1, 16, 0, 0, 12, 12}},
				{{1, 1}}};
		case 23:
			return new int[][][] {
				{{16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16},
					{16, 0, 0, 16, 0, 0, 0, 0, 0, 16, 0, 0, 0, 16},
					{16, 0, 0, 0, 0, 16, 0, 16, 0, 16, 0, 16, 0, 16},
					{16, 0, 0, 16, 0, 16, 0, 16, 0, 0, 0, 16, 0, 16},
					{16, 16, 0, 16, 16, 16, 0, 16, 16, 16, 16, 16, 0, 16},
					{16, 0, 0, 0, 0, 16, 0, 0, 0, 0, 0, 0, 0, 16},
					{16, 0, 16, 16, 16, 16, 16, 16, 16, 0, 16, 16, 16, 16},
					{16, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 16},
					{16, 0, 16, 0, 0, 0, 16, 16, 16, 16, 16, 16, 16, 16},
					{16, 0, 16, 0, 16, 0, 16, 16, 16, 16, 16, 16, 16, 16},
					{16, 0, 16, 0, 0, 0, 16, 16, 16, 16, 16, 16, 16, 16},
					{16, 0, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16},
					{16, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 16},
					{16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16}},
				{{7, -1, 1, 0, 0, 12, 1},
					{0, -1, 1, 0, 0, 3, 2},
					{16, -1, 8, 0, 0, 1, 3},
					{21, -1, 8, 0, 0, 6, 3, 2, 2, 2, 2},
					{4, -1, 1, 0, 0, 1, 5},
					{17, 1, 8, 1, 0, 11, 5, 6, 5},
					{20, -1, 7, 0, 0, 6, 7},
					{16, -1, 8, 0, 0, 12, 7},
					{5, -1, 1, 0, 0, 3, 8},
					{17, 1, 8, 4, 1, 5, 8, 5, 10, 3, 10, 3, 8, 5, 8},
					{16, -1, 8, 0, 0, 1, 9},
					{1, -1, 1, 0, 0, 2, 12},
					{18, -1, 8, 0, 0, 4, 12, 6, 0, 0, 0},
					{17, 1, 8, 0, 0, 6, 12},
					{17, 1, 8, 0, 0, 9, 12},
					{3, -1, 1, 0, 0, 10, 12},
					{19, -1, 16, 0, 0, 12, 12}},
				{{1, 1}}};
		// The largest piece set, 18 rows; one type 17 row walks back and forth through three
		// waypoints.
		case 24:
			return new int[][][] {
				{{16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16},
					{16, 0, 0, 0, 16, 0, 0, 0, 0, 0, 0, 0, 0, 16},
					{16, 0, 0, 0, 0, 0, 0, 16, 0, 16, 16, 16, 0, 16},
					{16, 0, 16, 0, 16, 0, 16, 16, 0, 16, 0, 16, 0, 16},
					{16, 0, 16, 0, 0, 0, 16, 0, 0, 16, 0, 16, 0, 16},
					{16, 0, 16, 16, 16, 16, 16, 0, 16, 16, 0, 16, 0, 16},
					{16, 0, 0, 0, 0, 0, 0, 0, 16, 0, 0, 0, 0, 16},
					{16, 16, 16, 0, 16, 16, 16, 0, 16, 0, 16, 16, 16, 16},
					{16, 0, 0, 0, 16, 0, 0, 0, 0, 0, 0, 0, 0, 16},
					{16, 0, 16, 0, 16, 0, 16, 16, 16, 16, 0, 16, 16, 16},
					{16, 0, 16, 0, 0, 0, 0, 16, 0, 0, 0, 16, 0, 16},
					{16, 0, 16, 16, 16, 16, 0, 16, 0, 16, 0, 16, 0, 16},
					{16, 0, 0, 0, 0, 0, 0, 16, 0, 16, 0, 0, 0, 16},
					{16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16}},
				{{20, -1, 7, 0, 0, 9, 1},
					{16, -1, 8, 0, 0, 2, 2},
					{1, -1, 1, 0, 0, 4, 2},
					{6, -1, 1, 0, 0, 10, 3},
					{4, -1, 1, 0, 0, 1, 4},
					{7, -1, 1, 0, 0, 12, 4},
					{1, -1, 1, 0, 0, 10, 5},
					{17, 1, 8, 3, 0, 4, 6, 7, 6, 7, 4, 4, 4},
					{0, -1, 1, 0, 0, 11, 6},
					{16, -1, 8, 0, 0, 5, 8},
					{21, -1, 8, 0, 0, 8, 8, 2, 2, 2, 2},
					{2, -1, 1, 0, 0, 11, 8},
					{19, -1, 16, 0, 0, 12, 8},
					{3, -1, 1, 0, 0, 10, 9},
					{17, 1, 8, 0, 0, 6, 10},
					{18, -1, 8, 0, 0, 6, 12, 1, 0, 2, 2},
					{17, 1, 8, 2, 0, 8, 12, 8, 10, 10, 10},
					{5, -1, 1, 0, 0, 12, 12}},
				{{1, 1}}};
		// Any level other than 1 to 24 yields null.
		default:
			return null;
		}
	}
}
