package com.gamemenu.engine;

/**
 * Stand-in for the game menu bridge: the calls that the game makes on the app.
 */
public interface AbsSDK {
	void onRate();
	void onShare();
	void onGameOver();
	void onExit();
	void onGamePause();
	void onGameResume();
	void onGameNextLevel();
	void onShowInteristitial();
	void onShowBanner(int position);
	void onShowBanner();
	void onHideBanner();
	void onShowMore();
	void onShowAd(String type);
}
