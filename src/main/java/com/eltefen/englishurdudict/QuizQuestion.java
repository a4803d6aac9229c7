/*
 * Holds the text of one question, its right answer and three other options as separately set
 * strings. answer is kept apart from optionA through optionC, so the order in which the four are
 * shown is left to the caller.
 */
package com.eltefen.englishurdudict;

/**
 * Plain holder for one quiz question, its right answer and three other options. All fields start
 * null.
 */
public class QuizQuestion {

    private String answer;
    private String optionA;
    private String optionB;
    private String optionC;
    private String question;

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getOptionA() {
        return optionA;
    }

    public void setOptionA(String optionA) {
        this.optionA = optionA;
    }

    public String getOptionB() {
        return optionB;
    }

    public void setOptionB(String optionB) {
        this.optionB = optionB;
    }

    public String getOptionC() {
        return optionC;
    }

    public void setOptionC(String optionC) {
        this.optionC = optionC;
    }

    public void setCategoryId(String categoryId) {
    }

    public void setQuestionId(String questionId) {
    }

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}
}
