/*
 * Holds a topic id and title together with the search terms that matched it.
 */
package com.evnotra.tcmpregnant.entity;

import java.util.List;

/**
 * 话题
 */
public class TopicBean implements JsonTag {

	public int topic_id;
	public String title;
	
	/**
	 * 搜索词
	 */
	public List<String> words;
	
	/**
	 * The no-argument constructor leaves words null and topic_id 0; the three-argument one stores
	 * the given list reference as is.
	 */
	public TopicBean() {}

	public TopicBean(int topic_id, String title, List<String> words) {
		this.topic_id = topic_id;
		this.title = title;
		this.words = words;
	}

	public int getTopic_id() {
		return topic_id;
	}
	
	public void setTopic_id(int topic_id) {
		this.topic_id = topic_id;
	}
	
	public String getTitle() {
		return title;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}

	public List<String> getWords() {
		return words;
	}

	public void setWords(List<String> words) {
		this.words = words;
	}

	/**
	 * Leaves words out of the printed text.
	 */
	@Override
	public String toString() {
		return "TopicBean{" +
				"topic_id=" + topic_id +
				", title='" + title + '\'' +
				'}';
	}
}
