/*
 * Runs the game as a MIDlet around the shared EggJumperCanvas. The first start builds the canvas,
 * shows it and runs it on its own thread, and sets gamestart so this happens only once. Later
 * starts and pauses only change the static EggJumperCanvas.screenState, and a pause also stops the
 * first sound player.
 */
package evvarex;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class EggMaster extends MIDlet implements CommandListener {
    private EggJumperCanvas game = null;
    public boolean gamestart;

      public void startApp(){
  	try
    {
      if(gamestart==false){
       
      game = new EggJumperCanvas(this);

		Display display = Display.getDisplay(this);
		display.setCurrent(game);
		Thread game_play = new Thread(game);
		game_play.start(); 
		gamestart=true; 
    }else if( EggJumperCanvas.screenState!=6 || EggJumperCanvas.screenState==8) 
    {
     	EggJumperCanvas.screenState=8;
    }
    }
    catch(Exception e)
    {

    }

    }

  public void pauseApp(){
  	try {
      game.soundPlayers[0].stop();

     // A pause during state 1 moves the game to state 6; states 6 and 8 are left as they are.
     if(EggJumperCanvas.screenState==1){
     	EggJumperCanvas.screenState=6;
      }
      if(EggJumperCanvas.screenState==6){
      	EggJumperCanvas.screenState=6;
      }
      if(EggJumperCanvas.screenState==8){
      	EggJumperCanvas.screenState=8;
      }
    } catch(Exception e) {

    	}

    }

  public void destroyApp(boolean unconditional) {
    }


    public void commandAction(Command c, Displayable d) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
