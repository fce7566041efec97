/*
 * Holds a target class, a label and an int index, all set in the constructor and never changed,
 * since there are no setters.
 */
package com.melvelor.leuu.main;

public class TabEntry {
	private Class<?> targetClass;
	private String label;
	private int index;

	public TabEntry(Class<?> targetClass, String label, int index) {
		this.targetClass = targetClass;
		this.label = label;
		this.index = index;
	}

	public Class<?> getTargetClass() {
		return targetClass;
	}

	public String getLabel() {
		return label;
	}

	public int getIndex() {
		return index;
	}

}
