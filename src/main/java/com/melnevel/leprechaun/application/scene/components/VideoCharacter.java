/*
 * Enumeration with exactly two constants and no fields or methods.
 */
package com.melnevel.leprechaun.application.scene.components;

public enum VideoCharacter {
    EUR_MALE, EUR_FEMALE;
}
