/*
 * Keeps the player's progress in memory and mirrors it to the libGDX preferences store: unlocked
 * categories and levels, hint counts and credits. The single instance loads everything once when
 * it is built and seeds defaults on the first run. Each method that changes state rewrites the
 * whole state through saveToPreferences. Level and hint keys are lowercased on every read and
 * write, so lookups ignore case.
 */
package com.ixroria.gotquiz.utilities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Json;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class GameDataManager {
	/**
	 * Built when the class is first loaded, so Gdx.app must already exist by then.
	 */
	public static GameDataManager INSTANCE = new GameDataManager();
	
	/**
	 * Sorted by key, not by unlock order; getCurrentCategoryId relies on this ordering.
	 */
	private NavigableMap<String, Boolean> categoriesUnlocked = new TreeMap<>();
	private Map<String, Boolean> levelsUnlocked = new HashMap<>();
	private int creditsLeft = 0;
	private Map<String, Integer> hintsUsed = new HashMap<>();

	private GameDataManager() {
		Preferences preferences = Gdx.app.getPreferences("PokemonQuiz");
		Json json = new Json();

		// A missing lastUpdate marks a first run; saveToPreferences always writes it, so later
		// starts take the else branch.
		if (!preferences.contains("lastUpdate")) {
			categoriesUnlocked.put("gen1", true);
            categoriesUnlocked.put("gen1grass", true);
			creditsLeft = 100;
			saveToPreferences();
		} else {
			try {
				categoriesUnlocked.putAll(json.fromJson(HashMap.class, preferences.getString("categoriesUnlocked")));
			} catch(NullPointerException e) {}

			try {
				levelsUnlocked.putAll(json.fromJson(HashMap.class, preferences.getString("levelsUnlocked")));
			} catch(NullPointerException e) {}

			try {
				hintsUsed.putAll(json.fromJson(HashMap.class, preferences.getString("hintsUsed")));
			} catch(NullPointerException e) {}

			creditsLeft = preferences.getInteger("creditsLeft");

			// Adds gen1grass to saved progress that lacks it, and persists that change at once.
			if(!categoriesUnlocked.containsKey("gen1grass")) {
				categoriesUnlocked.put("gen1grass", true);
				saveToPreferences();
			}
		}
	}
	
	private void saveToPreferences() {
		Preferences preferences = Gdx.app.getPreferences("PokemonQuiz");
		Json json = new Json();
		preferences.putString("lastUpdate", new Date().toString());
		preferences.putString("categoriesUnlocked", json.toJson(categoriesUnlocked));
		preferences.putString("levelsUnlocked", json.toJson(levelsUnlocked));
		preferences.putString("hintsUsed", json.toJson(hintsUsed));
		preferences.putInteger("creditsLeft", creditsLeft);
		preferences.flush();
	}
	
	public boolean isCategoryUnlocked(String categoryId) {
		return categoriesUnlocked.containsKey(categoryId) ? categoriesUnlocked.get(categoryId) : false;
	}
	
	public void unlockCategory (String categoryId) {
		categoriesUnlocked.put(categoryId, true);
		saveToPreferences();
	}
	
	public String getCurrentCategoryId() {
		// Returns the greatest key in string order: with gen1 and gen1grass it gives gen1grass,
		// since a longer key sharing the same prefix sorts later. Throws if the map is empty,
		// because lastEntry then returns null.
		return categoriesUnlocked.lastEntry().getKey();
	}
	
	public boolean isLevelUnlocked(String level) {
		return levelsUnlocked.containsKey(level.toLowerCase()) ? levelsUnlocked.get(level.toLowerCase()) : false;
	}
	
	public void unlockLevel(String level, String textureId) {
		// Grants the reward on every call, even for a level already unlocked; addCredits saves
		// once and the lines below save again.
		INSTANCE.addCredits(GameHelper.QUESTION_COMPLETE_REWARD);
		levelsUnlocked.put(level.toLowerCase(), true);
		saveToPreferences();
		ResourceManager.INSTANCE.loadThumbnailTexture(textureId);
	}
	
	public int getHintsUsed(String level) {
		return hintsUsed != null && hintsUsed.containsKey(level.toLowerCase()) ? hintsUsed.get(level.toLowerCase()) : 0;
	}
	
	public void useHint(String level) {
		if(hintsUsed.containsKey(level.toLowerCase())) {
			hintsUsed.put(level.toLowerCase(), hintsUsed.get(level.toLowerCase()) + 1);
		} else {
			hintsUsed.put(level.toLowerCase(), 1);
		}
		
		saveToPreferences();
	}
	
	public int getDiscoveredAmount() {
		return levelsUnlocked.size();
	}
	
	public int getCreditsLeft() {
		return creditsLeft;
	}
	
	public void addCredits(int value) {
		creditsLeft += value;
		saveToPreferences();
	}
}
