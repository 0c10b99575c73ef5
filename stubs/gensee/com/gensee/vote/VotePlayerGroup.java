package com.gensee.vote;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播中发布的一份问卷（Gensee SDK 的替代实现）：id、标题和题目。
 */
public class VotePlayerGroup {
    private String m_strId;
    private String m_strText;
    private List<VotePlayerQuestion> m_questions = new ArrayList<>();

    public String getM_strId() { return m_strId; }
    public void setM_strId(String id) { m_strId = id; }
    public String getM_strText() { return m_strText; }
    public void setM_strText(String text) { m_strText = text; }
    public List<VotePlayerQuestion> getM_questions() { return m_questions; }
}
