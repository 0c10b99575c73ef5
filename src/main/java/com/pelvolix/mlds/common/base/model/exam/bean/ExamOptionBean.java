/*
 * One option of a question, keeping its id, its text and whether the examinee picked it.
 */
package com.pelvolix.mlds.common.base.model.exam.bean;

/**
 * 试题选项；selected 记录考生是否选中
 */
public class ExamOptionBean {
	private String my_id, optionContent;
	/**
	 * Starts false and changes only through the setter.
	 */
	private boolean selected;

	public String getMy_id() { return my_id; }
	public void setMy_id(String my_id) { this.my_id = my_id; }
	public String getOptionContent() { return optionContent; }
	public void setOptionContent(String optionContent) { this.optionContent = optionContent; }
	public boolean isSelected() { return selected; }
	public void setSelected(boolean selected) { this.selected = selected; }
}
