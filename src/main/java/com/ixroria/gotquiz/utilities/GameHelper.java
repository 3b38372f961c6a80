/*
 * Holds shared game constants and the progression rules that decide when a category is complete
 * and which category unlocks next. Completion is read from ResourceManager's questions and
 * GameDataManager's unlocked levels. Unlocking writes credits and categories back through
 * GameDataManager.
 */
package com.ixroria.gotquiz.utilities;

import com.badlogic.gdx.graphics.Color;
import com.ixroria.gotquiz.domain.Category;
import com.ixroria.gotquiz.domain.ImageQuestion;

public final class GameHelper {
    public static final String ALPHABET = "QWERTYUIOPASDFGHJKLZXCVBNM";
    public static final float VIEWPORT_WIDTH = 720.0f;
    public static final float VIEWPORT_HEIGHT = 1280.0f;
    public static final int CATEGORIES_COUNT = 7;
    public static final int ABCD_ANSWERS_COUNT = 4;
    /**
     * These are also the product IDs queried at startup; IDs starting with credits carry their
     * credit amount after that prefix.
     */
    public static final String[] SHOP_ITEMS = { "noads", "credits20", "credits200", "credits800" };
    public static final Color GAME_CLEAR_COLOR = new Color(0.18f, 0.21f, 0.29f, 1f);

    public static final int MAIN_MENU_BUTTONS_COUNT = 5;
    public static final int CORRECT_ANSWER_STAGE_BUTTONS_COUNT = 2;

    public static final int QUESTION_COMPLETE_REWARD = 5;
    public static final int SUBCATEGORY_COMPLETE_REWARD = 20;
    public static final int CATEGORY_COMPLETE_REWARD = 50;
    public static final int AD_WATCHED_REWARD = 20;
    public static final int FACEBOOK_SHARED_REWARD = 20;

    public static final Color CATEGORY_BUTTON_COLOR = new Color(0.18f, 0.21f, 0.29f, 1f);

    /**
     * True when every question of the category has its lowercased answer unlocked as a level; a
     * category with no questions counts as complete.
     */
    public static boolean isCategoryComplete(String categoryId) {
        for (ImageQuestion q : ResourceManager.INSTANCE.getQuestions()) {
            if (q.getCategoryId().equals(categoryId) && !GameDataManager.INSTANCE.isLevelUnlocked(q.getAnswer().toLowerCase())) {
                return false;
            }
        }

        return true;
    }

    public static boolean isParentCategoryComplete(Category parentCategory) {
        for(Category category : parentCategory.getCategories()) {
            if(!isCategoryComplete(category.getId())) {
                return false;
            }
        }

        return true;
    }

    /**
     * Walks parents and their subcategories in order. Given parents A[a1,a2] and B[b1]: current a1
     * unlocks a2 for 20 credits, and current a2 unlocks B and b1 for 50. Current b1, or an unknown
     * ID, unlocks nothing. The next parent must have at least one subcategory.
     */
    public static void unlockNextCategory(String currentCategoryId) {
        boolean unlock = false;
        for(Category parentCategory : ResourceManager.INSTANCE.getCategories()) {
            // Reached only when the current ID was the last subcategory of the previous parent.
            if(unlock) {
                GameDataManager.INSTANCE.addCredits(CATEGORY_COMPLETE_REWARD);
                GameDataManager.INSTANCE.unlockCategory(parentCategory.getId());
                GameDataManager.INSTANCE.unlockCategory(parentCategory.getCategories().get(0).getId());
                return;
            }

            for(Category category : parentCategory.getCategories()) {
                if(unlock) {
                    GameDataManager.INSTANCE.addCredits(SUBCATEGORY_COMPLETE_REWARD);
                    GameDataManager.INSTANCE.unlockCategory(category.getId());
                    return;
                }

                if(category.getId().equals(currentCategoryId)) {
                    unlock = true;
                }
            }
        }
    }
}
