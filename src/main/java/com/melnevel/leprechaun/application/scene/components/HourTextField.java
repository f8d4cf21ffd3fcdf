/*
 * Accepts hours "01" to "24"; "00" matches the pattern but fails the above-zero check.
 */
package com.melnevel.leprechaun.application.scene.components;

public class HourTextField extends NumberTextField {

	@Override
	protected boolean validate(String newValue) {
		return newValue.matches("([01][0-9]|2[0-4])") && Integer.valueOf(newValue) < 25 &&
				Integer.valueOf(newValue) > 0;
	}

}
