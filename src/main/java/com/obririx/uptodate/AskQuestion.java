/*
 * Holds one question record and its answer as ten mutable string fields. The fields are filled
 * either all at once through the ten-argument constructor or one by one through the setters.
 * ChatAnswerActivity builds one of these for each entry of the server's products array and hands
 * the list to its adapter.
 */
package com.obririx.uptodate;

public class AskQuestion {

     /**
      * The fields are package-private, so classes in this package can read them without going
      * through the getters.
      */
     String questionID;
     String questionTitle;
     String questionDiscr;
     String questionImage;
     String questionDate;
     String emailID;
     String answerDiscr;
     String answerImage;
     String questionStatus;
     String answerDate;


    /**
     * Leaves every field null until a setter assigns it.
     */
    public AskQuestion(){

    }

    /**
     * Status comes before answer date in the parameter order, so a caller must pass them in that
     * order. ChatAnswerActivity passes q_status and then q_answer_date to match it.
     */
    public AskQuestion(String questionID, String questionTitle, String questionDiscr, String questionImage, String questionDate, String mail, String answerDiscr, String answerImage, String questionStatus, String answerDate) {

        this.questionID = questionID;
        this.questionTitle = questionTitle;
        this.questionDiscr = questionDiscr;
        this.questionImage = questionImage;
        this.questionDate = questionDate;
        // The parameter is named mail but is stored in emailID, which the getter and setter of
        // that name expose.
        this.emailID = mail;
        this.answerDiscr = answerDiscr;
        this.answerImage = answerImage;
        this.questionStatus = questionStatus;
        this.answerDate = answerDate;
    }

    public String getQuestionID() {
        return questionID;
    }

    public void setQuestionID(String questionID) {
        this.questionID = questionID;
    }

    public String getQuestionTitle() {
        return questionTitle;
    }

    public void setQuestionTitle(String questionTitle) {
        this.questionTitle = questionTitle;
    }

    public String getQuestionDiscr() {
        return questionDiscr;
    }

    public void setQuestionDiscr(String questionDiscr) {
        this.questionDiscr = questionDiscr;
    }

    public String getQuestionImage() {
        return questionImage;
    }

    public void setQuestionImage(String questionImage) {
        this.questionImage = questionImage;
    }

    public String getQuestionDate() {
        return questionDate;
    }

    public void setQuestionDate(String questionDate) {
        this.questionDate = questionDate;
    }

    public String getEmailID() {
        return emailID;
    }

    public void setEmailID(String emailID) {
        this.emailID = emailID;
    }

    public String getAnswerDiscr() {
        return answerDiscr;
    }

    public void setAnswerDiscr(String answerDiscr) {
        this.answerDiscr = answerDiscr;
    }

    public String getAnswerImage() {
        return answerImage;
    }

    public void setAnswerImage(String answerImage) {
        this.answerImage = answerImage;
    }

    public String getQuestionStatus() {
        return questionStatus;
    }

    public void setQuestionStatus(String questionStatus) {
        this.questionStatus = questionStatus;
    }

    public String getAnswerDate() {
        return answerDate;
    }

    public void setAnswerDate(String answerDate) {
        this.answerDate = answerDate;
    }
}
