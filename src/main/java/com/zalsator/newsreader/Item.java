package com.zalsator.newsreader;

/**
 * One RSS item as NewsHandler collects it: title, link and description.
 */
public class Item {

	private String title;
	private String link;
	private String des;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public String getTitle() {
		return title;
	}

	public String getDes() {
		return des;
	}
}
