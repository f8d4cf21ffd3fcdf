/*
 * Keeps the fixed set of eight exercise entries and a cursor on the current one, shared through a
 * single instance that is created on first use. Entries are stored by id but navigated by order
 * number, so each step scans all values for the wanted order. getNext and getPrevious move the
 * cursor and wrap around at the ends. hasNext reports whether the cursor is short of the last
 * order, and reset parks the cursor on the last entry so the next getNext starts again from the
 * first. A null cursor means no entry has been chosen yet.
 */
package com.melnevel.leprechaun.application.scene.components;

import com.melnevel.leprechaun.application.configuration.UserConfiguration;

import java.util.HashMap;
import java.util.Map;

import javafx.scene.media.Media;

public class MediaResolver {

	/**
	 * Created by the first getInstance call, which also builds every entry and its media.
	 */
	static MediaResolver instance;

	/**
	 * HashMap iteration order is unspecified, so navigation never relies on it and instead
	 * searches by order number.
	 */
	Map<String, MediaPackage> videos = new HashMap<String, MediaPackage>();

	private MediaPackage currentMediaPackage;

	protected MediaResolver() {
		initializePackages();
	}

	/**
	 * Linear scan. Asking for an order no entry has, such as 0, throws a RuntimeException.
	 */
	protected MediaPackage getPackageWithOrder(int order) {
		for (MediaPackage video : videos.values()) {
			if (video.getOrder() == order) {
				return video;
			}
		}

		throw new RuntimeException("not found.");
	}

	public static MediaResolver getInstance() {
		if (instance == null) {
			instance = new MediaResolver();
		}
		return instance;
	}

	public Map<String, MediaPackage> getVideos() {
		return videos;
	}

	public void setVideos(Map<String, MediaPackage> videos) {
		this.videos = videos;
	}

	/**
	 * With no current entry it picks order 1. From order 1 it wraps to the constant 8, not to
	 * videos.size(). Otherwise it picks current order minus one; from 5, for example, it finds 4.
	 * These checks sit inside the loop, so on an empty map order stays 0 and getPackageWithOrder
	 * throws.
	 */
	public MediaPackage getPrevious() {
		int order = 0;
		for (MediaPackage video : videos.values()) {
			if (currentMediaPackage == null) {
				order = 1;
				break;
			}
			// wraps around from the first exercise to the last one
			if (currentMediaPackage.getOrder() == 1) {
				order = 8;
				break;
			}
			if (video.getOrder() == currentMediaPackage.getOrder() - 1) {
				order = video.getOrder();
				break;
			}
		}
		MediaPackage video = getPackageWithOrder(order);
		currentMediaPackage = video;
		return video;
	}

	/**
	 * With no current entry it returns order 1. With 8 entries, current 3 gives 4, and current 8
	 * (equal to the size) wraps to 1. If no entry has the wanted order, it throws.
	 */
	public MediaPackage getNext() {
		boolean returnInitial = false;
		if (currentMediaPackage == null) {
			currentMediaPackage = getPackageWithOrder(1);
			return currentMediaPackage;
		}
		if (currentMediaPackage.getOrder() == videos.size()) {
			returnInitial = true;
		}
		for (MediaPackage video : videos.values()) {
			if (returnInitial && video.getOrder() == 1) {
				currentMediaPackage = video;
				return video;
			}
			if (video.getOrder() == currentMediaPackage.getOrder() + 1) {
				currentMediaPackage = video;
				return video;
			}
		}
		throw new RuntimeException("next video could not be found.check orders.");
	}

	public MediaPackage getCurrent() {
		return currentMediaPackage;
	}

	/**
	 * False only when the cursor sits on the order equal to the entry count. Calling it before any
	 * entry is chosen throws NullPointerException, because the cursor is null.
	 */
	public boolean hasNext() {
		return currentMediaPackage.getOrder() != videos.size();
	}

	/**
	 * The audio key is suffixed with the audio preference read at this moment. A preference
	 * changed later has no effect until this method runs again.
	 */
	protected void initializePackages() {
		videos.clear();
		MediaPackage video1 = new MediaPackage("exercise1", 1, "exercises.1.audio." + UserConfiguration.getInstance().getAudioPreference(),
				"exercises.1.title", "exercises.1.content");
		// A key lookup in CharacterResource gives the classpath path of the video. A key without a
		// matching resource makes getResource return null and this line throw.
		video1.setCharacterMedia(new Media(getClass().getClassLoader().getResource(CharacterResource.getString("character.exercise.1")).toExternalForm()));
		videos.put(video1.getVideoId(), video1);

		MediaPackage video2 = new MediaPackage("exercise2", 2, "exercises.2.audio." + UserConfiguration.getInstance().getAudioPreference(),
				"exercises.2.title", "exercises.2.content");
		video2.setCharacterMedia(new Media(getClass().getClassLoader().getResource(CharacterResource.getString("character.exercise.2")).toExternalForm()));
		videos.put(video2.getVideoId(), video2);

		MediaPackage video3 = new MediaPackage("exercise3", 3, "exercises.3.audio." + UserConfiguration.getInstance().getAudioPreference(),
				"exercises.3.title", "exercises.3.content");
		video3.setCharacterMedia(new Media(getClass().getClassLoader().getResource(CharacterResource.getString("character.exercise.3")).toExternalForm()));
		videos.put(video3.getVideoId(), video3);

		MediaPackage video4 = new MediaPackage("exercise4", 4, "exercises.4.audio." + UserConfiguration.getInstance().getAudioPreference(),
				"exercises.4.title", "exercises.4.content");
		video4.setCharacterMedia(new Media(getClass().getClassLoader().getResource(CharacterResource.getString("character.exercise.4")).toExternalForm()));
		videos.put(video4.getVideoId(), video4);

		MediaPackage video5 = new MediaPackage("exercise5", 5, "exercises.5.audio." + UserConfiguration.getInstance().getAudioPreference(),
				"exercises.5.title", "exercises.5.content");
		video5.setCharacterMedia(new Media(getClass().getClassLoader().getResource(CharacterResource.getString("character.exercise.5")).toExternalForm()));
		videos.put(video5.getVideoId(), video5);

		MediaPackage video6 = new MediaPackage("exercise6", 6, "exercises.6.audio." + UserConfiguration.getInstance().getAudioPreference(),
				"exercises.6.title", "exercises.6.content");
		video6.setCharacterMedia(new Media(getClass().getClassLoader().getResource(CharacterResource.getString("character.exercise.6")).toExternalForm()));
		videos.put(video6.getVideoId(), video6);

		MediaPackage video7 = new MediaPackage("exercise7", 7, "exercises.7.audio." + UserConfiguration.getInstance().getAudioPreference(),
				"exercises.7.title", "exercises.7.content");
		video7.setCharacterMedia(new Media(getClass().getClassLoader().getResource(CharacterResource.getString("character.exercise.7")).toExternalForm()));
		videos.put(video7.getVideoId(), video7);

		MediaPackage video8 = new MediaPackage("exercise8", 8, "exercises.8.audio." + UserConfiguration.getInstance().getAudioPreference(),
				"exercises.8.title", "exercises.8.content");
		video8.setCharacterMedia(new Media(getClass().getClassLoader().getResource(CharacterResource.getString("character.exercise.8")).toExternalForm()));
		videos.put(video8.getVideoId(), video8);

	}

	/**
	 * Puts the cursor on order 8. hasNext is then false, and the next getNext wraps to order 1.
	 */
	public void reset() {
		currentMediaPackage = getPackageWithOrder(8);
	}

}
