/*
 * Plain data holder for one image question: the category it belongs to, the id of the texture to
 * show, and the answer text, which CorrectAnswerStage also uses as the key for unlock checks.
 */
package com.ixroria.gotquiz.domain;

public class ImageQuestion {
    private String categoryId;
    private String textureId;
    private String answer;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getTextureId() {
        return textureId;
    }

    public void setTextureId(String textureId) {
        this.textureId = textureId;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
