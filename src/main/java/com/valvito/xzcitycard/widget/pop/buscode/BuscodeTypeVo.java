/*
 * A mutable option with a title and a selected flag, which stay null and false until the setters
 * run.
 */
package com.valvito.xzcitycard.widget.pop.buscode;

/**
 * 乘车码类型选项
 */
public class BuscodeTypeVo {
	private String title;
	private boolean selected;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
