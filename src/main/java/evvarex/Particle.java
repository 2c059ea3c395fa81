package evvarex;

/*
 * a nest on the play field
 */
public final class Particle {
	float posX;
	float posY;
	float speedX; // horizontal speed per frame
	/**
	 * Kind 3 marks the nest that currently holds the egg.
	 */
	int kind; // nest type
}
