/*
 * Holds one forecast day as text: each field has a getter and a setter that store and return the
 * value unchanged, with no parsing, checks or defaults, so a field that was never set reads as
 * null.
 */
package com.zalsator.weather.dto;

/**
 * One day of a weather forecast, as WeatherHandler reads it from the feed: every value is kept as
 * the text it was sent in.
 */
public class Weather {

	/**
	 * The date stays the feed's string, so ordering or comparing days is left to the caller.
	 */
	private String date;
	private String tempMaxC;
	private String tempMaxF;
	/**
	 * Minimum and maximum are separate strings, so nothing here keeps the minimum below the
	 * maximum or the two units consistent.
	 */
	private String tempMinC;
	private String tempMinF;
	private String windspeedMiles;
	/**
	 * Both speed units are stored independently; no setter derives one from the other.
	 */
	private String windspeedKmph;
	private String winddirection;
	private String winddir16Point;
	private String winddirDegree;
	/**
	 * A code held as a string has to be parsed before any numeric comparison, and parsing a null
	 * or non-numeric code throws NumberFormatException.
	 */
	private String weatherCode;
	/**
	 * Only the address text of the icon is held; nothing here loads the image.
	 */
	private String weatherIconUrl;
	private String weatherDesc;
	private String precipMM;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getTempMaxC() {
		return tempMaxC;
	}

	public void setTempMaxC(String tempMaxC) {
		this.tempMaxC = tempMaxC;
	}

	public String getTempMaxF() {
		return tempMaxF;
	}

	public void setTempMaxF(String tempMaxF) {
		this.tempMaxF = tempMaxF;
	}

	public String getTempMinC() {
		return tempMinC;
	}

	public void setTempMinC(String tempMinC) {
		this.tempMinC = tempMinC;
	}

	public String getTempMinF() {
		return tempMinF;
	}

	public void setTempMinF(String tempMinF) {
		this.tempMinF = tempMinF;
	}

	public String getWindspeedMiles() {
		return windspeedMiles;
	}

	public void setWindspeedMiles(String windspeedMiles) {
		this.windspeedMiles = windspeedMiles;
	}

	public String getWindspeedKmph() {
		return windspeedKmph;
	}

	public void setWindspeedKmph(String windspeedKmph) {
		this.windspeedKmph = windspeedKmph;
	}

	public String getWinddirection() {
		return winddirection;
	}

	public void setWinddirection(String winddirection) {
		this.winddirection = winddirection;
	}

	public String getWinddir16Point() {
		return winddir16Point;
	}

	public void setWinddir16Point(String winddir16Point) {
		this.winddir16Point = winddir16Point;
	}

	public String getWinddirDegree() {
		return winddirDegree;
	}

	public void setWinddirDegree(String winddirDegree) {
		this.winddirDegree = winddirDegree;
	}

	public String getWeatherCode() {
		return weatherCode;
	}

	public void setWeatherCode(String weatherCode) {
		this.weatherCode = weatherCode;
	}

	public String getWeatherIconUrl() {
		return weatherIconUrl;
	}

	public void setWeatherIconUrl(String weatherIconUrl) {
		this.weatherIconUrl = weatherIconUrl;
	}

	public String getWeatherDesc() {
		return weatherDesc;
	}

	public void setWeatherDesc(String weatherDesc) {
		this.weatherDesc = weatherDesc;
	}

	public String getPrecipMM() {
		return precipMM;
	}

	public void setPrecipMM(String precipMM) {
		this.precipMM = precipMM;
	}
}
