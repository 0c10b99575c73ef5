/*
 * Comment tag record with four string fields. getType turns a star string into one of four bucket
 * codes.
 */
package com.pelvolix.mlds.business.sfy.myclass.bean;

/**
 * 评价标签（tag/commentTagList、tag/commentBusinessTags）：my_id 为 0–3 时是分数段汇总，否则是标签；stars 为所属星级。
 */
public class ScoreTagBean {
    private String my_id;
    private String name;
    private String num;
    private String stars;

    /** 星级转成分数段：1 好评（4–5 星），2 中评（3 星），3 差评（1–2 星），其它 0 */
    public static int getType(String stars) {
        try {
            // The cast truncates toward zero. "4.5" gives 4 and bucket 1; "2.9" gives 2 and bucket
            // 3; "0.5" gives 0 and bucket 0; "-1" gives bucket 0.
            int star = (int) Float.parseFloat(stars);
            return star >= 4 ? 1 : star == 3 ? 2 : star > 0 ? 3 : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    public String getMy_id() {
        return my_id;
    }

    public void setMy_id(String my_id) {
        this.my_id = my_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getStars() {
        return stars;
    }

    public void setStars(String stars) {
        this.stars = stars;
    }

}
