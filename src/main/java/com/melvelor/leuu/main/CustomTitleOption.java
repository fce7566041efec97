/*
 * Holds title-bar settings filled in through the nested Builder. Builder setters record the left
 * and right icons, texts and click listeners plus the title text, and build copies them into a new
 * option that CustomTitleFragment.setTitleOption reads. Unset icons stay 0 and unset strings and
 * listeners stay null, which the fragment treats as hidden or not clickable. An enum also lists a
 * few fixed drawable resource ids.
 */
package com.melvelor.leuu.main;

import android.view.View;

public class CustomTitleOption {
	private int	leftIcon;
	private String leftText;
	private View.OnClickListener leftClickListener;
	private String titleContent;
	private View.OnClickListener rightClickListener;
	private int rightIcon;
	private String rightText;

	/**
	 * A null builder leaves every field at its default, which makes the fragment hide both buttons
	 * and show the title text "null".
	 */
	public CustomTitleOption(Builder builder) {
		if(null!= builder){
			this.leftClickListener = builder.leftClickListener;
			this.rightClickListener = builder.rightClickListener;
			this.titleContent = builder.titleContent;
			this.leftIcon = builder.titleLeftIcon;
			this.rightIcon = builder.titleRightIcon;
			this.leftText = builder.titleLeftText;
			this.rightText = builder.titleRightText;
		}
	}

	public int getLeftIcon() {
		return leftIcon;
	}
	
	public String getTitleContent() {
		return titleContent;
	}

	public int getRightIcon() {
		return rightIcon;
	}

	public View.OnClickListener getLeftClickListener() {
		return leftClickListener;
	}

	public View.OnClickListener getRightClickListener() {
		return rightClickListener;
	}

	public String getLeftText() {
		return leftText;
	}

	public String getRightText() {
		return rightText;
	}

	/**
	 * Each setter returns this so calls chain, for example new
	 * Builder().setTitle("x").setLeftIcon(id).build().
	 */
	public static class Builder {
		int titleLeftIcon;
		String titleLeftText;
		View.OnClickListener leftClickListener;
		String titleContent;
		int titleRightIcon;
		View.OnClickListener rightClickListener;
		String titleRightText;
		
		/**
		 * Values are copied at build time, so later changes to the builder do not alter options
		 * already built.
		 */
		public CustomTitleOption build() {
			return new CustomTitleOption(this);
		}

		public Builder setLeftClickListener(
				View.OnClickListener leftClickListener) {
			this.leftClickListener = leftClickListener;
			return this;
		}

		public Builder setLeftIcon(int titleLeftIcon) {
			this.titleLeftIcon = titleLeftIcon;
			return this;
		}
		
		public Builder setRightClickListener(
				View.OnClickListener rightClickListener) {
			this.rightClickListener = rightClickListener;
			return this;
		}

		public Builder setRightIcon(int titleRightIcon) {
			this.titleRightIcon = titleRightIcon;
			return this;
		}

		public Builder setTitle(String titleContent) {
			this.titleContent = titleContent;
			return this;
		}

		public Builder setLeftText(String titleLeftText) {
			this.titleLeftText = titleLeftText;
			return this;
		}

		public Builder setRightText(String titleRightText) {
			this.titleRightText = titleRightText;
			return this;
		}
	}

	/**
	 * Each constant carries a drawable resource id, read through getResId, that can be passed to
	 * setLeftIcon or setRightIcon.
	 */
	public enum CustomTitleResource {
		LEFT_ICON_SLIDE(2130837645), 
		LEFT_ICON_BACK(2130837643),
		RIGHT_ICON_MORE(2130837644),
		RIGHT_ICON_PACK(2130837695);
		
		private CustomTitleResource(int resId){
			this.resId = resId;
		}
		
		private int resId;

		public int getResId() {
			return resId;
		}
	}
}
