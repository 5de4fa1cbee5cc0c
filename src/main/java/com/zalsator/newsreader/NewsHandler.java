/*
 * SAX handler that collects up to fifteen RSS items as Item objects. startElement opens a fresh
 * text buffer for every element and a new Item at each item tag, and characters fills that buffer.
 * endElement then copies title, link and description into the current Item. getInstance hands out
 * one shared instance, so a parse and a later getData call see the same list.
 */
package com.zalsator.newsreader;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class NewsHandler extends DefaultHandler {

	private static NewsHandler newsHandler = null;
	private ArrayList<Item> content;
	private Item item = null;
	private StringBuffer buffer = null;
	private boolean STATUS_PARSE = true;
	private boolean ITEM_STATUS = false;

	private NewsHandler() {
	
	}

	public static NewsHandler getInstance() {
		if (newsHandler == null) {
			newsHandler = new NewsHandler();
		}
		return newsHandler;
	}

	public ArrayList<Item> getData() {
		return content;
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		// A new list per document means each parse replaces the previous results rather than
		// adding to them.
		content = new ArrayList<Item>();

	}

	@SuppressWarnings("unused")
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException
	{
			if (STATUS_PARSE) {

			buffer = new StringBuffer();
			if (localName.equals("item")) {
				item = new Item();
				ITEM_STATUS = true;
			}
		}
		
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (buffer != null) {
			buffer.append(ch, start, length);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException 
			{
		// ITEM_STATUS stays false until the first item starts, so the channel's own title and link
		// are ignored.
		if (STATUS_PARSE && ITEM_STATUS) {
			if (localName.equals("item")) {
				content.add(item);
				buffer = null;
			}
			// Once 15 items are stored, STATUS_PARSE turns false and later elements are skipped;
			// the field checks below still run for this element.
			if(content.size() >=15)
				STATUS_PARSE = false;
				if (localName.equalsIgnoreCase("title")) {
					item.setTitle(buffer.toString());
					buffer = null;
				} else if (localName.equalsIgnoreCase("link")) {
					item.setLink(buffer.toString());
					buffer = null;
				} else if (localName.equals("description")) {
					item.setDes(buffer.toString());
				}
			}
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
		// Resetting both flags lets the shared instance parse the next feed from the start.
		STATUS_PARSE = true;
		ITEM_STATUS = false;
	}

}
