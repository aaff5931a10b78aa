/*
 * Holds a topic's id, title and background colour with plain getters and setters.
 */
package com.evnotra.tcmpregnant.entity;

/**
 * 话题
 */
public class ThreadTopic implements JsonTag {

	public int topic_id;
	public String title;
	public String bg_color;// 背景颜色
	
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

	/**
	 * Returns the empty string instead of null, so callers need no null check; toString still
	 * prints the raw field.
	 */
	public String getBg_color() {
		return bg_color == null ? "" : bg_color;
	}

	public void setBg_color(String bg_color) {
		this.bg_color = bg_color;
	}

	@Override
	public String toString() {
		return "ThreadTopic{" +
				"topic_id=" + topic_id +
				", title='" + title + '\'' +
				", bg_color='" + bg_color + '\'' +
				'}';
	}
}
