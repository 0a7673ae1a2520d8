/*
 * An immutable emoji made of a drawable id, an image path, a display name and an identity code,
 * all fixed in the constructor. The Type enum names normal and big expressions.
 */
package com.dorlatra.yb.easeui.domain;

/**
 * 表情: shown from its drawable id, or else from the picture at its path.
 */
public class EaseEmojicon {

	public enum Type {
		// 普通表情
		NORMAL,
		// 大表情
		BIG_EXPRESSION
	}

	private final int icon;
	private final String iconPath;
	private final String name;
	private final String identityCode;

	public EaseEmojicon(int icon, String iconPath, String name, String identityCode) {
		this.icon = icon;
		this.iconPath = iconPath;
		this.name = name;
		this.identityCode = identityCode;
	}

	public int getIcon() {
		return icon;
	}

	public String getIconPath() {
		return iconPath;
	}

	public String getName() {
		return name;
	}

	public String getIdentityCode() {
		return identityCode;
	}
}
