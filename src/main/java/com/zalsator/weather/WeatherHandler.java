/*
 * A SAX content handler turns each weather element of a forecast feed into a Weather object and
 * collects the objects in a list. getInstance hands out one shared instance, so the list the
 * screens read later is whatever the last parse built. startDocument replaces the list and clears
 * state, and startElement resets the text buffer and opens an entry on a weather tag. characters
 * accumulates text, and endElement copies it into the matching setter or adds the finished entry.
 * Tag names are matched on localName ignoring case, which needs a namespace-aware parser such as
 * the one the callers configure.
 */
package com.zalsator.weather;

import com.zalsator.weather.dto.Weather;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class WeatherHandler extends DefaultHandler {
	
	private static WeatherHandler weatherHandler = null;
	private StringBuffer buffer = null;
	private Weather weather = null;
	ArrayList<Weather> weathersList = null;
	private boolean PARSING_STATUS = false;
	
	private WeatherHandler(){}
	
	/**
	 * Created on the first call and returned on every later call.
	 */
	public static WeatherHandler getInstance(){
		if(weatherHandler == null)
			weatherHandler = new WeatherHandler();
		return weatherHandler;
	}
	
	
	/**
	 * This is null until the first startDocument; afterwards it is the list from the most recent
	 * parse, in document order.
	 */
	public ArrayList<Weather> getWeatherData(){
		return weathersList;
	}
	
	public void startDocument() throws SAXException {
		super.startDocument();
		//start a new list that collects the weather entries of this document.
		weathersList = new ArrayList<Weather>();
		// a parse that stopped before endDocument leaves nothing for this one
		PARSING_STATUS = false;
		weather = null;
	}
	
	public void startElement(String namespaceURI,String localName, String qName, Attributes attr) throws SAXException {
		// The buffer restarts at every start tag, so at an end tag it holds only text read since
		// the last start tag, e.g. "<tempMaxC>31</tempMaxC>" leaves "31".
		buffer = new StringBuffer();
		//a new weather entry starts, so create a new object.
		if(localName.equalsIgnoreCase("weather")){
			// Field tags are honoured only after a <weather> start. The flag is cleared at
			// startDocument and endDocument.
			PARSING_STATUS = true;
			weather = new Weather();
		}
	}
	
	public void characters(char[] ch, int start, int length) throws SAXException {
		//collect the text of the current element.
		if(buffer != null){
			// A parser may split one text run over several calls, so the pieces are appended, not
			// replaced.
			buffer.append(ch, start, length);
			System.out.println("now in characters methos ++++"+buffer);
		}
	}
	
	public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
		super.endElement(namespaceURI, localName, qName);
		if(PARSING_STATUS){
			if (localName.equalsIgnoreCase ("weather")){
				// An entry joins the list only when its closing tag is seen, so an entry cut off
				// mid-document is not kept.
				weathersList.add(weather);
				weather = null;
			} else if (localName.equalsIgnoreCase ("date")){
				weather.setDate(buffer.toString());
			} else if (localName.equalsIgnoreCase ("tempMaxC")){
				weather.setTempMaxC(buffer.toString());
			} else if (localName.equalsIgnoreCase ("tempMaxF")){
				weather.setTempMaxF(buffer.toString());
			} else if (localName.equalsIgnoreCase ("tempMinC")){
				weather.setTempMinC(buffer.toString());
			}else if (localName.equalsIgnoreCase ("tempMinF")){
				weather.setTempMinF(buffer.toString());
			}else if (localName.equalsIgnoreCase ("windspeedMiles")){
				weather.setWindspeedMiles(buffer.toString());
			}else if (localName.equalsIgnoreCase ("windspeedKmph")){
				weather.setWindspeedKmph(buffer.toString());
			}else if (localName.equalsIgnoreCase ("winddirection")){
				weather.setWinddirection(buffer.toString());
			}else if (localName.equalsIgnoreCase ("winddir16Point")){
				weather.setWinddir16Point(buffer.toString());
			}else if (localName.equalsIgnoreCase ("winddirDegree")){
				weather.setWinddirDegree(buffer.toString());
			}else if (localName.equalsIgnoreCase ("weatherCode")){
				weather.setWeatherCode(buffer.toString());
			}else if (localName.equalsIgnoreCase ("weatherIconUrl")){
				weather.setWeatherIconUrl(buffer.toString());
				
			}else if (localName.equalsIgnoreCase ("weatherDesc")){
				weather.setWeatherDesc(buffer.toString());
			}else if (localName.equalsIgnoreCase ("precipMM")){
				weather.setPrecipMM(buffer.toString());
			}
			
	
		}
	}

	public void endDocument() throws SAXException {
		super.endDocument();
		PARSING_STATUS = false;
	}
	
	
}
