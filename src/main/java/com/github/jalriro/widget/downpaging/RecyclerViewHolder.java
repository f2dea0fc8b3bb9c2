/*
 * A view holder for data rows that finds child views by id on first use and caches them in a
 * SparseArray, so later binds skip findViewById. Every setter helper goes through getView with the
 * widget type it needs. The int overloads resolve string resources through the item view's Context
 * and then delegate to the String forms.
 */
package com.github.jalriro.widget.downpaging;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 自定义ViewHolder
 * */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {
	/**
	 * 按id缓存已查找过的view
	 */
	private SparseArray<View> views;

	/* 上下文 */
	private Context context;

	/* 内容试图 */
	private View contentView;

	/* 构造器 */
	public RecyclerViewHolder(View itemView) {
		super(itemView);
		this.contentView = itemView;
		this.context = itemView.getContext();
		this.views = new SparseArray<View>();
	}

	/**
	 * 获取指定id的控件
	 * 
	 * @param rId
	 *            控件ID
	 * @return View
	 */
	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int rId) {
		// An id absent from the row stores null and is looked up again on each call. The cast is
		// unchecked, so asking for the wrong widget type throws ClassCastException at the caller's
		// assignment.
		View view = views.get(rId);
		if (view == null) {
			view = contentView.findViewById(rId);
			views.put(rId, view);
		}
		return (T) view;
	}

	/**
	 * 获取对应条目的内容View
	 * 
	 * @return View
	 */
	public View getContentView() {
		return contentView;
	}

	public void setTextView(int textViewId, String value) {
		// If the id is not in the row layout, getView returns null and setText throws
		// NullPointerException.
		TextView textView = getView(textViewId);
		textView.setText(value);
	}

	public void setTextView(int textViewId, int valueId) {
		String value = context.getResources().getString(valueId);
		setTextView(textViewId, value);
	}

	public void setButton(int buttonId, String value) {
		setButtonAndOnClickListener(buttonId, value, null);
	}

	public void setButtonAndOnClickListener(int buttonId, String value,
			View.OnClickListener clickListener) {
		Button button = getView(buttonId);
		button.setText(value);
		// A null listener leaves any existing listener in place rather than clearing it, which is
		// how setButton keeps a button's handler.
		if (clickListener != null) {
			button.setOnClickListener(clickListener);
		}
	}

	public void setButtonAndOnClickListener(int buttonId, int valueId,
			View.OnClickListener clickListener) {
		String value = context.getResources().getString(valueId);
		setButtonAndOnClickListener(buttonId, value, clickListener);
	}

	public void setButton(int buttonId, int valueId) {
		String value = context.getResources().getString(valueId);
		setButton(buttonId, value);
	}

	public void setCheckBox(int checkBoxId, boolean isSelected) {
		CheckBox checkBox = getView(checkBoxId);
		checkBox.setChecked(isSelected);
	}

	public void setImageViewResource(int imageViewId, int rDId) {
		ImageView imageView = getView(imageViewId);
		imageView.setImageResource(rDId);
	}

	public void setImageViewBackground(int imageViewId, int rDId) {
		ImageView imageView = getView(imageViewId);
		// This sets the view's background drawable, unlike setImageViewResource, which sets the
		// image content.
		imageView.setBackgroundResource(rDId);
	}
}
