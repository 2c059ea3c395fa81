/*
 * Runs one game tick per repaint: paint first moves the egg, scrolls and recycles the nests,
 * resolves landings and scoring, and then draws the frame. All positions are fractions of the
 * screen and become pixels only when drawn, by multiplying by the controller's screenWidth and
 * screenHeight. The nests, scores, scroll offsets, images and screenState live on the shared
 * EggJumperCanvas, and this class reads and changes them in place. Pointer input through
 * handlePointer and FIRE through keyPressed launch a resting egg with an upward speed of 0.04
 * screen heights per frame.
 */
package evvarex;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/*
 * canvas for the game play
 */
public final class GameScreen extends Canvas{
/**
 * Shared controller that owns the nest array, the scores, the background offsets and every image
 * drawn here.
 */
private EggJumperCanvas game;
private PlayerState state = new PlayerState();
/**
 * frameCount grows by one on every paint, and animFrame grows once every third paint, so after 9
 * paints animFrame is 3.
 */
private int frameCount;
private int animFrame;
/**
 * Number of frames left in which gravity is skipped after a bounce off a star or wings nest. It is
 * set to 100 on each such bounce.
 */
private int cooldown=0;


    /**
     * reset reads game.sprites[2] and state.targetIndex, so the controller's nest array must
     * already hold at least three nests. targetIndex starts at 0.
     */
    GameScreen(EggJumperCanvas controller) throws IOException {
        this.game = controller;
        reset();
    }

    protected final void paint(Graphics g) {
       // An egg whose centre drops below the bottom edge (posY above 1) sets screenState to 8, and
       // this frame is still simulated and drawn.
       if(state.posY > 1) {
                   System.out.println("Play 1 Sound");
                   {
                       EggJumperCanvas.screenState=8;

                   }

                         }
    if(state.flying && state.kind==2) {
                   System.out.println("Play 1 Sound 0");
                         }

       if(state.flying && state.kind == 1) {
                   System.out.println("Play 4 Sound");
                         }
       
                // The egg is held at 0.6 of the screen height while it rises, and the world moves
                // down instead. scroll is at most zero here, so 0.001 is always subtracted: with
                // velocityY at -0.04, scroll is -0.041 and every nest moves down by 0.041.
                if(state.posY < 0.6f) {
                    state.scroll = -Math.abs(state.velocityY);
                     if(state.scroll < 0.001f) {
                        state.scroll -= 0.001f;
                     }
                    state.posY = 0.6f;
                } else {
                    state.scroll = 0;
                }
                // Gravity adds 0.002 per frame unless cooldown is running. From a launch at -0.04
                // the egg stops rising after 20 frames, or after 120 frames following a bounce
                // that set cooldown to 100.
                if(state.flying) {
                    state.posY += state.velocityY;
                    if(cooldown <= 0) {
                        state.velocityY += 0.002f;
                    } else {
                        cooldown--;
                    }
                    // An egg launched from a star or wings nest lands without needing a collision
                    // once it falls faster than 0.01. It picks the nest with the smallest posY
                    // that is not above the egg. nearestY starts at 1.0, so nests below the screen
                    // are skipped, and index 0 is used if none qualify.
                    if(state.velocityY > 0.01f && (state.kind == 1 || state.kind == 2)) {
                        int nearest = 0;
                        float nearestY = 1.0f;
                        for(int i = 0; i < game.sprites.length; ++i) {
                            if(game.sprites[i].posY >= state.posY && nearestY > game.sprites[i].posY) {
                                nearestY = game.sprites[i].posY;
                                nearest = i;
                            }
                        }
                        // Only one nest may hold the egg (kind 3), so the previous holder goes
                        // back to a plain nest before the new one is marked.
                        for(int i = 0; i < game.sprites.length; ++i) {
                            if(game.sprites[i].kind == 3) {
                                game.sprites[i].kind = 0;
                            }
                        }
                        // A star or wings nest bounces the egg upward again and adds 10 points
                        // here as well as the 10 added below, for 20 in all. A plain nest ends the
                        // flight and gives 10.
                        if(game.sprites[nearest].kind == 1 || game.sprites[nearest].kind == 2) {
                            game.currentScore+=10;
                            cooldown = 100;
                            state.velocityY = -0.04f;
                        } else {
                            state.flying = false;

                             System.out.println("Play Sound 3");
                        }
                        state.kind = game.sprites[nearest].kind;
                        game.currentScore+=10;
                        state.targetIndex = nearest;
                        game.sprites[nearest].kind = 3;
                    }
                }
                // Each nest moves down by the scroll and sideways by its own speed, and turns back
                // between 0.1 and 0.9 of the screen width.
                for(int i = 0; i < game.sprites.length; ++i) {
                    game.sprites[i].posY -= state.scroll;
                    game.sprites[i].posX += game.sprites[i].speedX;
                    if(game.sprites[i].posX > 0.9f) {
                        game.sprites[i].speedX = -Math.abs(game.sprites[i].speedX);
                    }
                    if(game.sprites[i].posX < 0.1f) {
                        game.sprites[i].speedX = Math.abs(game.sprites[i].speedX);
                    }
                    // A nest that passes 1.1 is moved 0.3 above the highest nest. y starts at 0,
                    // so the new position is at most -0.3: if the highest nest is at -0.2, the
                    // recycled one goes to -0.5.
                    if(game.sprites[i].posY > 1.1f) {
                        float y = 0;
                        for(int j = 0; j < game.sprites.length; ++j) {
                            if(game.sprites[j].posY < y) {
                                y = game.sprites[j].posY;
                            }
                        }
                        game.sprites[i].posY = y-0.3f;
                        game.sprites[i].kind = 0;
                        Random random = new Random();
                        // nextFloat is in [0,1), so the remainder modulo 0.04 plus 0.01 gives a
                        // speed in [0.01,0.05).
                        float speed = random.nextFloat();
                         speed = speed % 0.04f + 0.01f;
                        game.sprites[i].speedX = speed;
                        // When game.random.nextInt() is a multiple of ten, the recycled nest
                        // becomes a star (1) or wings (2) nest, picked by whether the current
                        // millisecond count is even or odd.
                        if(game.random.nextInt()%10 == 0) {
                            game.sprites[i].kind = (int)(System.currentTimeMillis() % 2 + 1);
                        }
                    }
                    if(state.flying) {
                        // The nest's half-size and the egg's radius are their image sizes as a
                        // fraction of the screen, divided by 3. A hit counts only while the egg is
                        // falling (velocityY above 0) and on a nest that does not already hold it.
                        if(collidesWith(game.sprites[i].posX, game.sprites[i].posY, game.nestImage.getWidth()/game.screenWidth/3f, game.nestImage.getHeight()/game.screenHeight/3f, state.posX, state.posY, game.eggImage.getWidth()/game.screenWidth/3f)) {
                            if(game.sprites[i].kind != 3 && state.velocityY > 0) {
                                for(int j = 0; j < game.sprites.length; ++j) {
                                    if(game.sprites[j].kind == 3) {
                                        game.sprites[j].kind = 0;
                                    }
                                }
                                if(game.sprites[i].kind == 1 || game.sprites[i].kind == 2) {
                                    game.currentScore+=10;
                                    cooldown = 100;
                                    state.velocityY = -0.04f;
                                } else {
                                    state.flying = false;

                                     System.out.println("Play 3 Sound");
                                }
                                state.kind = game.sprites[i].kind;
                                game.currentScore+=10;
                                state.targetIndex = i;
                                game.sprites[i].kind = 3;
                                // Only this collision path updates highScore and calls saveScore;
                                // the automatic landing above changes only currentScore.
                                if(game.highScore < game.currentScore) {
                                    game.highScore = game.currentScore;
                                    game.saveScore();
                                }
                            }
                        }
                    } else {
                        // A resting egg is copied onto its target nest on every pass of the loop,
                        // so it rides the nest as it moves.
                        state.posX = game.sprites[state.targetIndex].posX;
                        state.posY = game.sprites[state.targetIndex].posY;
                    }
                }
                // The two background copies scroll at half the nest speed and sit one screen
                // height apart. When one passes the bottom it moves to one screen above the other:
                // offsets 1.02 and 0.02 become -0.98 and 0.02.
                game.scrollOffset -= state.scroll/2f;
                game.secondScrollOffset -= state.scroll/2f;
                if(game.scrollOffset > 1) {
                    game.scrollOffset = game.secondScrollOffset - 1;
                }
                if(game.secondScrollOffset > 1) {
                    game.secondScrollOffset = game.scrollOffset - 1;
                }

                frameCount++;
                if(frameCount%3 == 0) {
                    animFrame++;
                }
                // Drawing order: the backgrounds, the flight effect around the egg, the nests,
                // then the egg and its overlays, the score and the pause button.
                g.drawImage(game.backgrounds[game.backgroundIndex], 0, (int)(game.scrollOffset*game.screenHeight), Graphics.TOP|Graphics.LEFT);
                g.drawImage(game.backgrounds[game.backgroundIndex], 0, (int)(game.secondScrollOffset*game.screenHeight), Graphics.TOP|Graphics.LEFT);
                if(state.flying && state.kind == 1) {
                    g.drawImage(game.circleFrames[frameCount % game.circleFrames.length], (int)(state.posX * game.screenWidth), (int)(state.posY * game.screenHeight), Graphics.VCENTER | Graphics.HCENTER);
                }
                if(state.flying && state.kind == 2) {
                    // The two wing animations sit 0.1 screen widths to the left and right of the
                    // egg.
                    g.drawImage(game.flyFrames[frameCount % game.flyFrames.length], (int)((state.posX-0.1f) * game.screenWidth), (int)(state.posY * game.screenHeight), Graphics.VCENTER | Graphics.HCENTER);
                    g.drawImage(game.flyFramesFlipped[frameCount % game.flyFramesFlipped.length], (int)((state.posX+0.1f) * game.screenWidth), (int)(state.posY * game.screenHeight), Graphics.VCENTER | Graphics.HCENTER);
                }
                for(int i = 0; i < game.sprites.length; ++i) {
                    if(game.sprites[i].kind == 0) {
                        g.drawImage(game.nestImage, (int)(game.sprites[i].posX * game.screenWidth), (int)(game.sprites[i].posY * game.screenHeight), Graphics.VCENTER | Graphics.HCENTER);
                    }
                    if(game.sprites[i].kind == 1) {
                        g.drawImage(game.starImage, (int)(game.sprites[i].posX * game.screenWidth), (int)(game.sprites[i].posY * game.screenHeight), Graphics.VCENTER | Graphics.HCENTER);
                        g.drawImage(game.nestImage, (int)(game.sprites[i].posX * game.screenWidth), (int)(game.sprites[i].posY * game.screenHeight), Graphics.VCENTER | Graphics.HCENTER);
                    }
                    if(game.sprites[i].kind == 2) {
                        g.drawImage(game.wingsNestImage, (int)(game.sprites[i].posX * game.screenWidth), (int)(game.sprites[i].posY * game.screenHeight), Graphics.VCENTER | Graphics.HCENTER);
                    }
                    // An occupied nest is drawn as the egg-in-nest image only while the egg rests,
                    // because a flying egg is drawn separately.
                    if(game.sprites[i].kind == 3 && !state.flying) {
                        g.drawImage(game.eggNestImage, (int)(game.sprites[i].posX * game.screenWidth), (int)(game.sprites[i].posY * game.screenHeight), Graphics.VCENTER | Graphics.HCENTER);
                    }
                }
                if(state.flying) {
                    g.drawImage(game.eggImage, (int)(state.posX * game.screenWidth), (int)(state.posY * game.screenHeight), Graphics.VCENTER | Graphics.HCENTER);
                    // A jump from a plain nest picks one of five frames by vertical speed. For
                    // example, -0.025 falls in the band from -0.03 to -0.02 and shows frame 1, and
                    // any falling speed shows frame 4.
                    if(state.kind == 0) {
                        if(state.velocityY < -0.03f) {
                            g.drawImage(game.expUpFrames[0], (int)(state.posX * game.screenWidth), (int)(state.posY * game.screenHeight), Graphics.VCENTER | Graphics.HCENTER);
                        } else if(state.velocityY < -0.02f) {
                            g.drawImage(game.expUpFrames[1], (int)(state.posX * game.screenWidth), (int)(state.posY * game.screenHeight), Graphics.VCENTER | Graphics.HCENTER);
                        } else if(state.velocityY < -0.01f) {
                            g.drawImage(game.expUpFrames[2], (int)(state.posX * game.screenWidth), (int)(state.posY * game.screenHeight), Graphics.VCENTER | Graphics.HCENTER);
                        } else if(state.velocityY < 0) {
                            g.drawImage(game.expUpFrames[3], (int)(state.posX * game.screenWidth), (int)(state.posY * game.screenHeight), Graphics.VCENTER | Graphics.HCENTER);
                        } else {
                            g.drawImage(game.expUpFrames[4], (int)(state.posX * game.screenWidth), (int)(state.posY * game.screenHeight), Graphics.VCENTER | Graphics.HCENTER);
                        }
                    }
                    if(state.kind == 2 || state.kind == 1) {
                        // The wings flap by switching images whenever animFrame changes, that is
                        // every three frames.
                        if(animFrame%2 == 0) {
                            g.drawImage(game.wingsImage, (int)(state.posX * game.screenWidth), (int)(state.posY * game.screenHeight), Graphics.VCENTER | Graphics.HCENTER);
                        } else {
                            g.drawImage(game.wingsAltImage, (int)(state.posX * game.screenWidth), (int)(state.posY * game.screenHeight), Graphics.VCENTER | Graphics.HCENTER);
                        }
                    }
                } else {
                    // The resting egg cycles through four frames, and the score picks the group of
                    // four: 0–3 below 1000, 4–7 below 2000, 8–11 above that. expFrames therefore
                    // needs twelve entries.
                    if(game.currentScore < 1000) {
                        g.drawImage(game.expFrames[animFrame % 4], (int)(state.posX * game.screenWidth), (int)(state.posY * game.screenHeight), Graphics.VCENTER | Graphics.HCENTER);
                    } else if(game.currentScore < 2000) {
                        g.drawImage(game.expFrames[animFrame % 4 + 4], (int)(state.posX * game.screenWidth), (int)(state.posY * game.screenHeight), Graphics.VCENTER | Graphics.HCENTER);
                    } else {
                        g.drawImage(game.expFrames[animFrame % 4 + 8], (int)(state.posX * game.screenWidth), (int)(state.posY * game.screenHeight), Graphics.VCENTER | Graphics.HCENTER);
                    }
                }
               game.drawNumber(g, game.currentScore, 0, 0);

             // menuIndex is 1 while the pointer is over the button, so its parity picks the
             // highlighted image. The image is anchored to the bottom-left corner.
             g.drawImage(game.pauseButtons[game.menuIndex % 2], 0, (int)(game.screenHeight-game.pauseButtons[0].getHeight()), Graphics.TOP|Graphics.LEFT);


    }

    /**
     * Box test around the centre (bx, by): true when the point is within bw+r horizontally and
     * bh+r vertically, edges included. It works in screen fractions in paint and in pixels in
     * handlePointer.
     */
    private static boolean collidesWith(float bx, float by, float bw, float bh, float x, float y, float r) {
        if(Math.abs(x-bx) <= bw + r && Math.abs(y-by) <= bh + r) {
            return true;
        }
        return false;
    }

    /**
     * Sets nest i at (0.1i, 0.3i) with speed 0.005(i+1), so nest 2 starts at (0.2, 0.6) and is
     * marked as holding the egg.
     */
    private void reset() {
        game.scrollOffset = 0;
        game.secondScrollOffset = 1;
        game.currentScore = 0;
        cooldown = 0;
        for(int i = 0; i < game.sprites.length; ++i) {
            game.sprites[i].posX = 0f + 0.1f*i;
            game.sprites[i].posY = 0f + 0.3f*i;
            game.sprites[i].speedX = 0.005f*(1+i);
            game.sprites[i].kind= 0;
        }
        game.sprites[2].kind = 3;
        state.flying = false;
        state.kind = 0;
        state.velocityY = 0;
        // position is taken from the previous target before it is switched to nest 2
        state.posX = game.sprites[state.targetIndex].posX;
        state.posY = game.sprites[state.targetIndex].posY;
        state.targetIndex = 2;
        // Each reset moves to the next of three backgrounds, wrapping 2 back to 0.
        if(game.backgroundIndex < 2) {
            game.backgroundIndex++;
        } else {
            game.backgroundIndex = 0;
        }

    }
    

 /**
  * menuIndex is cleared on every call and set to 1 when the pointer is within 5 pixels of the home
  * button's area, measured around its top-left corner at the bottom of the screen. The method
  * always returns true.
  */
 final boolean handlePointer(int action, int x, int y) {
          game.menuIndex = 0;
       if(collidesWith(0, game.screenHeight-game.homeButtons[0].getHeight(), game.homeButtons[0].getWidth(), game.homeButtons[0].getHeight(), x, y, 5.0f)) {
                    game.menuIndex = 1;
                }

                // On action 2, a press on the button sets screenState to 6. Any other press
                // launches the egg only while it rests, so a tap in mid-air does nothing.
                if(action == 2){ 
                    if(game.menuIndex == 1) {


                      EggJumperCanvas.screenState = 6;
                      game.menuIndex = 0;
                        
                         }
                          else if(!state.flying) {
                            System.out.println("Play Sound 2");


                            game.playJumpSound(0);
                            
                            state.flying = true;
                            state.velocityY = -0.04f;
                        }
                }
                

                return true;

    }



    public final void keyPressed(int keyCode) {
        switch (getGameAction(keyCode)) {
            // FIRE launches a resting egg with the same speed as a tap, but it does not print the
            // message that the pointer path prints.
            case Canvas.FIRE:
               if(!state.flying) {
                    game.playJumpSound(0);

                    state.flying = true;
                    state.velocityY = -0.04f;
                }
                break;
            default:      
        }
        


  // Key codes -7 and -6 set screenState to 6 just like the on-screen button, whether or not a game
  // action was also matched.
  if((keyCode == -7) || (keyCode == -6))
    {
         {
		          EggJumperCanvas.screenState = 6;
                    game.menuIndex = 0;

      }
    }


    }


}
