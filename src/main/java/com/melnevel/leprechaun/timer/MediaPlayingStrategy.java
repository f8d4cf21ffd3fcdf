package com.melnevel.leprechaun.timer;

/**
 * Declares an empty class with no fields, constructors or methods.
 */
public class MediaPlayingStrategy {
}
