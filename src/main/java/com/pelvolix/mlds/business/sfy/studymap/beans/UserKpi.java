/*
 * Monthly performance record: year, month and promotion details as strings, followed by four
 * target/actual pairs. The install and attendance targets are ints while their actuals are
 * doubles, so comparing them widens the int. Satisfaction and evaluation rate use doubles on both
 * sides. Every numeric field defaults to 0 when absent.
 */
package com.pelvolix.mlds.business.sfy.studymap.beans;

/**
 * 业绩考核（kpi/userInstallerKpi/userKpi）：日装机量、满意度、评价率、月出勤的目标与实际值，assessmentStatus 为 1 即达标。
 */
public class UserKpi {
    /**
     * year and month are strings, so "3" and "03" differ when compared as text.
     */
    private String year;
    private String month;
    private String promotionName;
    private String promotionScore;
    /**
     * assessmentStatus is text. Comparing with "1".equals(...) makes a null status count as not
     * met.
     */
    private String assessmentStatus;
    /**
     * For example, a target of 5 and an actual of 4.5 compare as 5.0 > 4.5, so the target is
     * missed. An absent target reads 0, and then any actual meets it.
     */
    private int targetDailyInstallAmount;
    private double dailyInstallAmount;
    private double targetSatisfaction;
    private double satisfaction;
    /**
     * The field names use the spelling Evaluatin, and the getters and setters follow it. A rename
     * must change the field and both accessors together.
     */
    private double targetEvaluatinRate;
    private double evaluatinRate;
    /**
     * Attendance pairs an int target with a double actual, the same as the install pair. The same
     * widening and zero default apply.
     */
    private int targetMonthlyAttendance;
    private double monthlyAttendance;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getPromotionName() {
        return promotionName;
    }

    public void setPromotionName(String promotionName) {
        this.promotionName = promotionName;
    }

    public String getPromotionScore() {
        return promotionScore;
    }

    public void setPromotionScore(String promotionScore) {
        this.promotionScore = promotionScore;
    }

    public String getAssessmentStatus() {
        return assessmentStatus;
    }

    public void setAssessmentStatus(String assessmentStatus) {
        this.assessmentStatus = assessmentStatus;
    }

    public int getTargetDailyInstallAmount() {
        return targetDailyInstallAmount;
    }

    public void setTargetDailyInstallAmount(int targetDailyInstallAmount) {
        this.targetDailyInstallAmount = targetDailyInstallAmount;
    }

    public double getDailyInstallAmount() {
        return dailyInstallAmount;
    }

    public void setDailyInstallAmount(double dailyInstallAmount) {
        this.dailyInstallAmount = dailyInstallAmount;
    }

    public double getTargetSatisfaction() {
        return targetSatisfaction;
    }

    public void setTargetSatisfaction(double targetSatisfaction) {
        this.targetSatisfaction = targetSatisfaction;
    }

    public double getSatisfaction() {
        return satisfaction;
    }

    public void setSatisfaction(double satisfaction) {
        this.satisfaction = satisfaction;
    }

    public double getTargetEvaluatinRate() {
        return targetEvaluatinRate;
    }

    public void setTargetEvaluatinRate(double targetEvaluatinRate) {
        this.targetEvaluatinRate = targetEvaluatinRate;
    }

    public double getEvaluatinRate() {
        return evaluatinRate;
    }

    public void setEvaluatinRate(double evaluatinRate) {
        this.evaluatinRate = evaluatinRate;
    }

    public int getTargetMonthlyAttendance() {
        return targetMonthlyAttendance;
    }

    public void setTargetMonthlyAttendance(int targetMonthlyAttendance) {
        this.targetMonthlyAttendance = targetMonthlyAttendance;
    }

    public double getMonthlyAttendance() {
        return monthlyAttendance;
    }

    public void setMonthlyAttendance(double monthlyAttendance) {
        this.monthlyAttendance = monthlyAttendance;
    }

}
