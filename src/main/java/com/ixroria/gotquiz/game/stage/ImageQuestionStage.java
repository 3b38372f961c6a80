/*
 * Builds a spelling puzzle for one picture question, with one slot button per answer letter over a
 * grid of letter buttons that hold the answer's letters plus random extras, shuffled. Clicking a
 * letter hides it and fills the first empty slot, and clicking a slot gives its letter back. Once
 * every slot is filled, the spelled word is compared with the answer: a match records the level
 * and moves on to the correct-answer stage, a miss marks every slot wrong until a letter is taken
 * back. The arrays slots, slotLetters and slotsLocked run in parallel by slot index, and
 * showQuestion rebuilds all three and replays any hints already bought.
 */
package com.ixroria.gotquiz.game.stage;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.ixroria.gotquiz.domain.ImageQuestion;
import com.ixroria.gotquiz.game.screen.GameScreen;
import com.ixroria.gotquiz.game.stage.base.BaseQuestionStage;
import com.ixroria.gotquiz.game.widget.HintButton;
import com.ixroria.gotquiz.utilities.GameDataManager;
import com.ixroria.gotquiz.utilities.GameHelper;
import com.ixroria.gotquiz.utilities.ResourceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Picture question: the answer is spelled into its slots from letter buttons that hold the
 * answer's letters mixed with random ones.
 */
public class ImageQuestionStage extends BaseQuestionStage {

    /**
     * Lowest number of letter buttons: a 4-letter answer gets 8 random extras, while a 14-letter
     * answer gets 14 buttons and no extras.
     */
    private static final int LETTERS_COUNT = 12;
    /**
     * With 12 letters this gives two rows of six.
     */
    private static final int LETTERS_PER_ROW = 6;

    private HintButton hintButton;
    private Image questionImage;
    private Table slotsTable;
    private Table lettersTable;

    private ImageQuestion question;
    private int questionId;
    /**
     * One button per answer letter, rebuilt by showQuestion to the answer's length.
     */
    private TextButton[] slots;
    /**
     * The letter button that filled each slot, null while the slot is empty.
     */
    private TextButton[] slotLetters;
    /**
     * Slots filled by a hint keep their letter.
     */
    private boolean[] slotsLocked;
    /**
     * Every letter button of the current question in creation order, the answer's letters first
     * and the extras after them, which is the order freeLetter searches in.
     */
    private List<TextButton> letters = new ArrayList<>();
    /**
     * The random letters only, which hint 0 hides.
     */
    private List<TextButton> extraLetters = new ArrayList<>();

    public ImageQuestionStage(GameScreen gameScreen, Viewport viewport) {
        super(gameScreen, viewport);
        setupLayout();
    }

    private void setupLayout() {
        // The top row holds two cells, the credit button on the left and the hint button on the
        // right, so every later row spans both columns.
        table.top().padTop(20f);
        hintButton = new HintButton(this, (ImageButton.ImageButtonStyle) ResourceManager.INSTANCE.getButtonStyle("hintButtonStyle"));
        table.add(creditButton).left().expandX().padLeft(20f);
        table.add(hintButton).right().padRight(20f);
        table.row().padTop(30f);
        questionImage = new Image();
        table.add(questionImage).colspan(2).size(400, 400);
        table.row().padTop(60f);
        slotsTable = new Table();
        table.add(slotsTable).colspan(2);
        table.row().padTop(60f);
        lettersTable = new Table();
        table.add(lettersTable).colspan(2);
        addActor(table);
    }

    @Override
    public void showQuestion(int questionId) {
        this.questionId = questionId;
        question = ResourceManager.INSTANCE.getImageQuestion(questionId);
        // The picture was loaded under the question's texture id by
        // ResourceManager.loadImageQuestions.
        questionImage.setDrawable(new TextureRegionDrawable(new TextureRegion(ResourceManager.INSTANCE.getTexture(question.getTextureId()))));

        // Slot and letter texts use the upper-cased answer, and checkAnswer compares ignoring
        // case, so the answer's stored case does not matter.
        String answer = question.getAnswer().toUpperCase();
        slotsTable.clear();
        slots = new TextButton[answer.length()];
        slotLetters = new TextButton[answer.length()];
        slotsLocked = new boolean[answer.length()];
        for (int i = 0; i < slots.length; i++) {
            final int index = i;
            slots[i] = new TextButton("", (TextButton.TextButtonStyle) ResourceManager.INSTANCE.getButtonStyle("slotButtonStyle"));
            slots[i].addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    ResourceManager.INSTANCE.playSound("clickSound");
                    takeBack(index);
                }
            });
            slotsTable.add(slots[i]).size(80, 80).pad(4f);
        }

        // One single-character string per answer letter, in order, so that the first
        // answer.length() buttons spell the answer.
        List<String> letterTexts = new ArrayList<>();
        for (int i = 0; i < answer.length(); i++) {
            letterTexts.add(String.valueOf(answer.charAt(i)));
        }
        letters.clear();
        extraLetters.clear();
        lettersTable.clear();
        // The first answer.length() buttons take the answer's letters and the rest are extras; for
        // "ARYA" that is 4 answer letters followed by 8 random ones.
        for (int i = 0; i < Math.max(LETTERS_COUNT, answer.length()); i++) {
            boolean extra = i >= answer.length();
            // MathUtils.random(int) includes its bound, so any alphabet index from 0 to length-1
            // can be drawn, and an extra may repeat a letter of the answer.
            String text = extra ? String.valueOf(GameHelper.ALPHABET.charAt(MathUtils.random(GameHelper.ALPHABET.length() - 1))) : letterTexts.get(i);
            final TextButton letter = new TextButton(text, (TextButton.TextButtonStyle) ResourceManager.INSTANCE.getButtonStyle("letterButtonStyle"));
            letter.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    ResourceManager.INSTANCE.playSound("clickSound");
                    placeLetter(letter);
                }
            });
            letters.add(letter);
            if (extra) extraLetters.add(letter);
        }
        // The grid gets a shuffled copy, so letters keeps its creation order for freeLetter.
        List<TextButton> shuffled = new ArrayList<>(letters);
        Collections.shuffle(shuffled);
        for (int i = 0; i < shuffled.size(); i++) {
            // Starts a new row before index 6, 12 and so on.
            if (i > 0 && i % LETTERS_PER_ROW == 0) lettersTable.row();
            lettersTable.add(shuffled.get(i)).size(90, 90).pad(5f);
        }

        // Hints bought earlier for this question are shown again.
        int hintsUsed = GameDataManager.INSTANCE.getHintsUsed(question.getAnswer());
        // Hints are replayed through applyHint, not useHint, so restoring them never checks the
        // answer or plays a sound.
        for (int hint = 0; hint < hintsUsed; hint++) {
            applyHint(hint);
        }
        hintButton.setQuestionId(questionId);
    }

    /**
     * Fills the first empty slot; the answer is checked once every slot is filled.
     */
    private void placeLetter(TextButton letter) {
        // Slots filled by a hint are non-null and get skipped; with no empty slot the click
        // changes nothing.
        for (int i = 0; i < slots.length; i++) {
            if (slotLetters[i] == null) {
                putLetter(i, letter);
                if (isAnswerComplete()) checkAnswer();
                return;
            }
        }
    }

    private void putLetter(int slot, TextButton letter) {
        slotLetters[slot] = letter;
        slots[slot].setText(letter.getText().toString());
        // The hidden button stays in letters, and its visibility marks whether it is free to use.
        letter.setVisible(false);
    }

    /**
     * Gives a slot's letter back to the letters, unless a hint put it there.
     */
    private void takeBack(int slot) {
        // Empty slots and hint-locked slots stay as they are.
        if (slotLetters[slot] == null || slotsLocked[slot]) return;
        slotLetters[slot].setVisible(true);
        slotLetters[slot] = null;
        slots[slot].setText("");
        // Giving a letter back clears the wrong-answer style from every slot.
        for (TextButton s : slots) {
            s.setStyle(ResourceManager.INSTANCE.getButtonStyle("slotButtonStyle"));
        }
    }

    private boolean isAnswerComplete() {
        for (TextButton letter : slotLetters) {
            if (letter == null) return false;
        }
        return true;
    }

    private void checkAnswer() {
        StringBuilder word = new StringBuilder();
        // The word is read from the slots' letter buttons in slot order.
        for (TextButton letter : slotLetters) {
            word.append(letter.getText());
        }
        if (word.toString().equalsIgnoreCase(question.getAnswer())) {
            winSound.play();
            // The level is stored as unlocked, keyed by the answer and its texture id.
            GameDataManager.INSTANCE.unlockLevel(question.getAnswer(), question.getTextureId());
            gameScreen.getGame().adHandler.showInterstitialAd();
            gameScreen.showCorrectAnswerStage(question, questionId);
        } else {
            ResourceManager.INSTANCE.playSound("clickDisabledSound");
            // The wrong style stays until takeBack resets it.
            for (TextButton slot : slots) {
                slot.setStyle(ResourceManager.INSTANCE.getButtonStyle("slotWrongButtonStyle"));
            }
        }
    }

    /**
     * Hint 0 removes the letters that the answer doesn't need, hint 1 puts the first half of the
     * answer in place, and later ones complete it, which then counts as answered.
     */
    @Override
    public boolean useHint(ImageQuestion question, int hintsUsed) {
        // hintsUsed is the index of the hint to apply, so a first purchase applies hint 0.
        boolean changed = applyHint(hintsUsed);
        // The answer is checked only when this hint changed something and left no slot empty.
        if (changed && isAnswerComplete()) checkAnswer();
        return changed;
    }

    private boolean applyHint(int hint) {
        boolean changed = false;
        if (hint == 0) {
            // Any extra letter sitting in an unlocked slot is given back first, so the hidden
            // extra doesn't stay in a slot.
            for (TextButton letter : extraLetters) {
                for (int i = 0; i < slots.length; i++) {
                    if (slotLetters[i] == letter) takeBack(i);
                }
                // Changed only if at least one extra was still visible before this hint.
                changed |= letter.isVisible();
                letter.setVisible(false);
            }
            return changed;
        }
        String answer = question.getAnswer().toUpperCase();
        // Integer division: a 5-letter answer gets 2 slots from hint 1, and any later hint covers
        // all 5.
        int count = hint == 1 ? answer.length() / 2 : answer.length();
        for (int i = 0; i < count; i++) {
            // Locked slots are skipped, so a hint that finds every slot in range already locked
            // reports no change.
            if (slotsLocked[i]) continue;
            // The player's letter in this slot goes back to the pool before a matching letter is
            // searched for.
            takeBack(i);
            putLetter(i, freeLetter(answer.substring(i, i + 1)));
            slotsLocked[i] = true;
            changed = true;
        }
        return changed;
    }

    /**
     * A letter button with this text that is not locked in a slot, taken back from its slot if
     * need be.
     */
    private TextButton freeLetter(String text) {
        // A visible button is chosen first, in creation order, so the answer's own letters come
        // before extras.
        for (TextButton letter : letters) {
            if (letter.isVisible() && letter.getText().toString().equals(text)) return letter;
        }
        // Otherwise a matching letter is pulled out of an unlocked slot; null when neither search
        // finds one.
        for (int i = 0; i < slots.length; i++) {
            if (!slotsLocked[i] && slotLetters[i] != null && slotLetters[i].getText().toString().equals(text)) {
                TextButton letter = slotLetters[i];
                takeBack(i);
                return letter;
            }
        }
        return null;
    }

    @Override
    public void onClickBackButton() {
        // Back leaves the game for the question's own category.
        gameScreen.exitGame(question.getCategoryId());
    }
}
