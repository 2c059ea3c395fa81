package evvarex;

/*
 * player egg state
 */
public final class PlayerState {
	float scroll;
	/**
	 * Index into the sprites array; a grounded egg follows that nest.
	 */
	int targetIndex;
	boolean flying;
	float posX;
	float posY;
	float velocityY; // screen fraction per frame
	int kind; // type of the nest last landed on
        public PlayerState()
        {
          flying = false;
        }

}
