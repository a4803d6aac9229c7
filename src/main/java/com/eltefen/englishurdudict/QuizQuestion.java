package com.eltefen.englishurdudict;

/**
 * Plain holder for one quiz question, three option texts and a string id. All fields start null.
 */
public class QuizQuestion {

    private String question;
    private String optionA;
    private String optionB;
    private String optionC;
    private String id;

    /**
     * Each getter returns null until its matching setter has run.
     */
    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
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

    public void setCategoryId(String subId) {
    }

    public void setAnswer(String answer) {
    }

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
