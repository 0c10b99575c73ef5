package com.gensee.vote;

/**
 * 直播问卷里一道题的一个选项（Gensee SDK 的替代实现）：文字、是否选中、已选的人数。
 */
public class VotePlayerAnswer {
    private String m_strText;
    private boolean m_bChoose;
    private int m_nTotal;

    public String getM_strText() { return m_strText; }
    public void setM_strText(String text) { m_strText = text; }
    public boolean isM_bChoose() { return m_bChoose; }
    public void setM_bChoose(boolean choose) { m_bChoose = choose; }
    public int getM_nTotal() { return m_nTotal; }
    public void setM_nTotal(int total) { m_nTotal = total; }
}
