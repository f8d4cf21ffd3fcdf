/*
 * Lets an edit into the field only when the whole text it would leave passes validate, which
 * subclasses override to set what may be entered.
 */
package com.melnevel.leprechaun.application.scene.components;

import javafx.scene.control.TextField;

/**
 * Text field that takes an edit, typed or pasted, only when the text it would then hold passes
 * validate. Selection replacement ends in replaceText too.
 */
public class NumberTextField extends TextField {

	@Override
	public void replaceText(int start, int end, String text) {
		// For example, text "12" with start 1, end 2 and text "5" is checked as "15"; a refused
		// edit leaves the text as it was.
		if (validate(getText().substring(0, start) + text + getText().substring(end))) {
			super.replaceText(start, end, text);
		}
	}

	/**
	 * Accepts digits only.
	 */
	protected boolean validate(String newValue) {
		return newValue.matches("[0-9]*");
	}
}
