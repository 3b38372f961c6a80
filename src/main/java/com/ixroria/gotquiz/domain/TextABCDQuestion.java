package com.ixroria.gotquiz.domain;

import java.util.List;

/**
 * One text question: the question line, its answers and the index of the right answer.
 */
public class TextABCDQuestion {
    /**
     * ResourceManager.loadQuestions fills these fields from data/questions.json by their names, so
     * renaming a field changes the JSON key it reads.
     */
    private String question;
    private List<String> answers;
    private int correctAnswer;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public List<String> getAnswers() {
        return answers;
    }

    public void setAnswers(List<String> answers) {
        this.answers = answers;
    }

    public int getCorrectAnswer() {
        return correctAnswer;
    }

    public void setCorrectAnswer(int correctAnswer) {
        this.correctAnswer = correctAnswer;
    }
}
