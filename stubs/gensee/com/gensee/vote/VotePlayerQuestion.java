package com.gensee.vote;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播问卷里的一道题（Gensee SDK 的替代实现）：题目、题型（single 单选，multi 多选）和选项。
 */
public class VotePlayerQuestion {
    private String m_strText;
    private String m_strType;
    private List<VotePlayerAnswer> m_answers = new ArrayList<>();

    public String getM_strText() { return m_strText; }
    public void setM_strText(String text) { m_strText = text; }
    public String getM_strType() { return m_strType; }
    public void setM_strType(String type) { m_strType = type; }
    public List<VotePlayerAnswer> getM_answers() { return m_answers; }
}
