/*
 * Serializable record of one question and its answer, with one getter and setter per field.
 */
package com.pelvolix.mlds.business.live.bean;

import java.io.Serializable;

/**
 * 直播问答的一条：提问与回答
 */
public class QaBean implements Serializable {
    private String questionId;
    private String question;
    private String questionOwner;
    private String answerId;
    private String answer;
    private String answerOwner;
    /**
     * Seconds held in an int; DiscussAdapter multiplies it by 1000L to get milliseconds.
     */
    private int questionTime;
    private int answerTime;
    /**
     * Compared with == against the player's user id in DiscussAdapter to label the user's own
     * questions.
     */
    private long qaOwnerId;
    private boolean cancel;

    public String getQuestionId() { return questionId; }
    public void setQuestionId(String questionId) { this.questionId = questionId; }
    public String getQuestion() { return question; }
    public void setQuestion(String question) { this.question = question; }
    public String getQuestionOwner() { return questionOwner; }
    public void setQuestionOwner(String questionOwner) { this.questionOwner = questionOwner; }
    public String getAnswerId() { return answerId; }
    public void setAnswerId(String answerId) { this.answerId = answerId; }
    public String getAnswer() { return answer; }
    public void setAnswer(String answer) { this.answer = answer; }
    public String getAnswerOwner() { return answerOwner; }
    public void setAnswerOwner(String answerOwner) { this.answerOwner = answerOwner; }
    public int getQuestionTime() { return questionTime; }
    public void setQuestionTime(int questionTime) { this.questionTime = questionTime; }
    public int getAnswerTime() { return answerTime; }
    public void setAnswerTime(int answerTime) { this.answerTime = answerTime; }
    public long getQaOwnerId() { return qaOwnerId; }
    public void setQaOwnerId(long qaOwnerId) { this.qaOwnerId = qaOwnerId; }
    public boolean isCancel() { return cancel; }
    public void setCancel(boolean cancel) { this.cancel = cancel; }
}
