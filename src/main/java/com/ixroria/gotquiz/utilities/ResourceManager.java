/*
 * A single shared registry that keeps textures, sounds, fonts, the atlas, the string bundle,
 * button and label styles, categories and questions, each in a map or list filled by a load or
 * setup method. Getters return map entries by name. The setup methods depend on earlier loads:
 * button styles need the atlas from loadRegions and the categories from loadCategories, while
 * fonts are generated on first use by getBitmapFont for both style sets. loadImageQuestions asks
 * GameDataManager which levels are unlocked to add their thumbnails. dispose releases textures,
 * sounds, fonts and the atlas.
 */
package com.ixroria.gotquiz.utilities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.SerializationException;
import com.ixroria.gotquiz.domain.Category;
import com.ixroria.gotquiz.domain.ImageQuestion;
import com.ixroria.gotquiz.domain.TextABCDQuestion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;

/**
 * Loads and holds every texture, region, font, sound, style, string and question of the game.
 * Each load returns false when its file can't be read.
 */
public class ResourceManager {
    /**
     * The single instance; the constructor is private.
     */
    public static ResourceManager INSTANCE = new ResourceManager();

    private static final String ATLAS_FILE = "atlas/game.atlas";

    /**
     * Keys are file paths for loadTexture, "bg", each question's texture id, and "thumbnail-" plus
     * that id.
     */
    private Map<String, Texture> textures = new HashMap<>();
    private Map<String, Sound> sounds = new HashMap<>();
    /**
     * Keyed by descriptor, whose equals and hashCode compare name and size, so equal descriptors
     * reach the same font.
     */
    private Map<FontDescriptor, BitmapFont> fonts = new HashMap<>();
    private Map<String, Button.ButtonStyle> buttonStyles = new HashMap<>();
    private Map<String, Label.LabelStyle> labelStyles = new HashMap<>();
    /**
     * Null until loadRegions succeeds.
     */
    private TextureAtlas atlas;
    private I18NBundle i18NBundle;
    private List<Category> categories = new ArrayList<>();
    private List<TextABCDQuestion> questions = new ArrayList<>();
    private List<ImageQuestion> imageQuestions = new ArrayList<>();

    private ResourceManager() {
    }

    /**
     * A font file name from the fonts folder, without its extension, and a size in pixels.
     */
    public static class FontDescriptor {
        private final String name;
        private final int size;

        public FontDescriptor(String name, int size) {
            this.name = name;
            this.size = size;
        }

        @Override
        public boolean equals(Object o) {
            // Two descriptors are equal when both the name and the size match.
            return o instanceof FontDescriptor && ((FontDescriptor) o).name.equals(name) && ((FontDescriptor) o).size == size;
        }

        @Override
        public int hashCode() {
            // Combines the name's hash and the size, consistent with equals.
            return name.hashCode() * 31 + size;
        }
    }

    public void loadTexture(String name) {
        // The key is the file path itself; a failed load throws to the caller, which loadTextures
        // catches.
        textures.put(name, new Texture(Gdx.files.internal(name)));
    }

    public boolean loadI18N() {
        try {
            // Reads the i18n/strings bundle for the default locale.
            i18NBundle = I18NBundle.createBundle(Gdx.files.internal("i18n/strings"));
            return true;
        } catch (MissingResourceException e) {
            return false;
        }
    }

    /**
     * The menu background under "bg" and the shop pictures under their paths.
     */
    public boolean loadTextures() {
        try {
            textures.put("bg", new Texture(Gdx.files.internal("bg.png")));
            // One picture for each shop item, then the video and the share offers.
            for (int i = 0; i < GameHelper.SHOP_ITEMS.length + 2; i++) {
                loadTexture("store/item" + i + ".png");
            }
            return true;
        } catch (GdxRuntimeException e) {
            return false;
        }
    }

    public boolean loadSounds() {
        try {
            sounds.put("clickSound", Gdx.audio.newSound(Gdx.files.internal("sounds/click.ogg")));
            sounds.put("clickDisabledSound", Gdx.audio.newSound(Gdx.files.internal("sounds/click-disabled.ogg")));
            return true;
        } catch (GdxRuntimeException e) {
            return false;
        }
    }

    public boolean loadRegions(AssetManager assetManager) {
        try {
            // finishLoading blocks until the atlas is loaded.
            assetManager.load(ATLAS_FILE, TextureAtlas.class);
            assetManager.finishLoading();
            atlas = assetManager.get(ATLAS_FILE, TextureAtlas.class);
            return true;
        } catch (GdxRuntimeException e) {
            return false;
        }
    }

    public boolean loadCategories() {
        try {
            // The whole list is replaced on success and left as it was on failure.
            categories = new Json().fromJson(ArrayList.class, Category.class, Gdx.files.internal("data/categories.json"));
            return true;
        } catch (SerializationException e) {
            return false;
        }
    }

    public boolean loadQuestions() {
        try {
            // The whole list is replaced on success and left as it was on failure.
            questions = new Json().fromJson(ArrayList.class, TextABCDQuestion.class, Gdx.files.internal("data/questions.json"));
            return true;
        } catch (SerializationException e) {
            return false;
        }
    }

    /**
     * Reads the picture questions and loads each picture, and the thumbnail of each level already
     * unlocked.
     */
    public boolean loadImageQuestions() {
        try {
            imageQuestions = new Json().fromJson(ArrayList.class, ImageQuestion.class, Gdx.files.internal("data/image-questions.json"));
            for (ImageQuestion question : imageQuestions) {
                // Each picture is stored under its texture id; a failure stops the loop, and
                // pictures put before it stay in the map.
                textures.put(question.getTextureId(), new Texture(Gdx.files.internal(picturePath(question.getTextureId()))));
                // An unlocked level also gets its thumbnail, a second texture from the same file.
                if (GameDataManager.INSTANCE.isLevelUnlocked(question.getAnswer())) {
                    loadThumbnailTexture(question.getTextureId());
                }
            }
            return true;
        } catch (SerializationException | GdxRuntimeException e) {
            return false;
        }
    }

    public void loadThumbnailTexture(String textureId) {
        // A separate texture from the same picture file, stored under "thumbnail-" plus the id.
        textures.put("thumbnail-" + textureId, new Texture(Gdx.files.internal(picturePath(textureId))));
    }

    private String picturePath(String textureId) {
        return "questions/" + textureId + ".png";
    }

    /**
     * Needs the atlas and the categories: a category's button shows its picture and text, a
     * sub-category's button is its plain tile.
     */
    public boolean setupButtonStyles() {
        try {
            // One 44-pixel font is shared by every button style.
            BitmapFont buttonFont = getBitmapFont(new FontDescriptor("opensans", 44));
            buttonStyles.put("highButtonStyle", imageTextButtonStyle("button-high", null, buttonFont, Color.WHITE));
            buttonStyles.put("lowButtonStyle", imageTextButtonStyle("button-low", null, buttonFont, Color.WHITE));
            buttonStyles.put("shopButtonStyle", imageTextButtonStyle("button-shop", null, buttonFont, Color.BLACK));
            buttonStyles.put("mainButtonStyle", imageButtonStyle("button-main"));
            buttonStyles.put("hintButtonStyle", imageButtonStyle("button-hint"));
            buttonStyles.put("emptyButtonStyle", new Button.ButtonStyle());
            buttonStyles.put("letterButtonStyle", textButtonStyle("button-letter", buttonFont, Color.DARK_GRAY));
            buttonStyles.put("slotButtonStyle", textButtonStyle("button-answer", buttonFont, Color.WHITE));
            buttonStyles.put("slotWrongButtonStyle", textButtonStyle("button-answer-wrong", buttonFont, Color.WHITE));
            // Parents get "<id>ButtonStyle" on region "button-<id>" with the image region
            // "<id>-img"; sub-categories get an image button on "button-<id>".
            for (Category category : categories) {
                buttonStyles.put(category.getId() + "ButtonStyle", imageTextButtonStyle("button-" + category.getId(),
                        new TextureRegionDrawable(getRegion(category.getId() + "-img")), buttonFont, Color.BLACK));
                for (Category subCategory : category.getCategories()) {
                    buttonStyles.put(subCategory.getId() + "ButtonStyle", imageButtonStyle("button-" + subCategory.getId()));
                }
            }
            return true;
        } catch (GdxRuntimeException e) {
            return false;
        }
    }

    private ImageTextButton.ImageTextButtonStyle imageTextButtonStyle(String region, Drawable image, BitmapFont font, Color fontColor) {
        // No checked drawable, so these buttons don't look different when checked.
        ImageTextButton.ImageTextButtonStyle style = new ImageTextButton.ImageTextButtonStyle(up(region), down(region), null, font);
        style.imageUp = image;
        style.fontColor = fontColor;
        return style;
    }

    private ImageButton.ImageButtonStyle imageButtonStyle(String region) {
        // Only the up and down backgrounds are set; the checked background and all images stay
        // null.
        return new ImageButton.ImageButtonStyle(up(region), down(region), null, null, null, null);
    }

    private TextButton.TextButtonStyle textButtonStyle(String region, BitmapFont font, Color fontColor) {
        TextButton.TextButtonStyle style = new TextButton.TextButtonStyle(up(region), down(region), null, font);
        style.fontColor = fontColor;
        return style;
    }

    private Drawable up(String region) {
        return new TextureRegionDrawable(getRegion(region));
    }

    // A pressed button shows its region darker.
    private Drawable down(String region) {
        // tint returns a new drawable of the region drawn in grey.
        return new TextureRegionDrawable(getRegion(region)).tint(Color.GRAY);
    }

    public boolean setupLabelStyles() {
        try {
            // Each label style generates or reuses the font for its name and size.
            labelStyles.put("congratulationsLabelStyle", labelStyle("opensans", 88, Color.YELLOW));
            labelStyles.put("answerLabel1Style", labelStyle("opensans", 44, Color.WHITE));
            labelStyles.put("answerLabel2Style", labelStyle("opensans", 64, Color.WHITE));
            labelStyles.put("ebrima30LabelStyle", labelStyle("ebrima", 30, Color.WHITE));
            labelStyles.put("ebrima38LabelStyle", labelStyle("ebrima", 38, Color.WHITE));
            labelStyles.put("ebrima60LabelStyle", labelStyle("ebrima", 60, Color.WHITE));
            labelStyles.put("opensans54LabelStyle", labelStyle("opensans", 54, Color.WHITE));
            labelStyles.put("levelGroupNameLabelStyle", labelStyle("opensans", 44, Color.WHITE));
            return true;
        } catch (GdxRuntimeException e) {
            return false;
        }
    }

    private Label.LabelStyle labelStyle(String font, int size, Color color) {
        return new Label.LabelStyle(getBitmapFont(new FontDescriptor(font, size)), color);
    }

    /**
     * Generates each font once, from fonts/[name].ttf at the given size.
     */
    public BitmapFont getBitmapFont(FontDescriptor descriptor) {
        // The generator is freed after each font, while the generated font is kept in the map.
        if (!fonts.containsKey(descriptor)) {
            FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("fonts/" + descriptor.name + ".ttf"));
            FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
            parameter.size = descriptor.size;
            fonts.put(descriptor, generator.generateFont(parameter));
            generator.dispose();
        }
        return fonts.get(descriptor);
    }

    public Texture getTexture(String name) {
        return textures.get(name);
    }

    public TextureAtlas.AtlasRegion getRegion(String name) {
        // findRegion returns null when the atlas has no region of that name.
        return atlas.findRegion(name);
    }

    public I18NBundle getI18NBundle() {
        return i18NBundle;
    }

    public Button.ButtonStyle getButtonStyle(String name) {
        return buttonStyles.get(name);
    }

    public Label.LabelStyle getLabelStyle(String name) {
        return labelStyles.get(name);
    }

    public void playSound(String name) {
        sounds.get(name).play();
    }

    public List<Category> getCategories() {
        return categories;
    }

    /**
     * The category, parent or sub-category, whose id is the game's current category id.
     */
    public Category getCurrentCategory() {
        // Parents are searched in list order, each before its own sub-categories; the first match
        // is returned, null when none matches.
        String currentCategoryId = GameDataManager.INSTANCE.getCurrentCategoryId();
        for (Category category : categories) {
            if (category.getId().equals(currentCategoryId)) {
                return category;
            }
            for (Category subCategory : category.getCategories()) {
                if (subCategory.getId().equals(currentCategoryId)) {
                    return subCategory;
                }
            }
        }
        return null;
    }

    public List<ImageQuestion> getQuestions() {
        return imageQuestions;
    }

    public ImageQuestion getImageQuestion(int id) {
        // The id is the question's position in the loaded JSON list.
        return imageQuestions.get(id);
    }

    public TextABCDQuestion getQuestion(int id) {
        return questions.get(id);
    }

    public void dispose() {
        // Textures, sounds and fonts are disposed and their maps emptied, and the atlas is
        // disposed when it was loaded.
        for (Texture texture : textures.values()) texture.dispose();
        for (Sound sound : sounds.values()) sound.dispose();
        for (BitmapFont font : fonts.values()) font.dispose();
        if (atlas != null) atlas.dispose();
        textures.clear();
        sounds.clear();
        fonts.clear();
    }
}
