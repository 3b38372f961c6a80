/*
 * Contract for sign-in, rating, score submission and display, and Facebook sharing.
 */
package com.ixroria.gotquiz.utilities;

public interface PlayServices {
	boolean isSignedIn();
	
	void signIn();
	
	void signOut();
	
	void rateGame();
	
	void submitScore(int highScore);
	
	void showScore();

    void shareOnFacebook();
}
