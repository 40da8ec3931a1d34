/*
 * Holds one weather reading as a Parse object of class WeatherModel: a temperature text, two text
 * descriptions and two image files, each read and written by key through ParseObject get and put.
 * Degree is stored as a String, so its unit and formatting are whatever the writer supplied and no
 * numeric conversion happens. Getters give null for unset keys, and setters reach the server only
 * after the object is saved.
 */
package com.calvotra.basketball.mode;

import com.parse.ParseClassName;
import com.parse.ParseFile;
import com.parse.ParseObject;

@ParseClassName("WeatherModel")
public class WeatherModel extends ParseObject {
    /**
     * Keys use underscores and must equal the server column names, because the accessors pass them
     * straight to get and put.
     */
    public static final String image_weather = "image_weather";
    public static final String image_humidity = "image_humidity";
    public static final String degree = "degree";
    public static final String weather_desc = "weather_desc";
    public static final String humidity_desc = "humidity_desc";

    public String getDegree() {
        return getString(WeatherModel.degree);
    }

    public void setDegree(String degree) {
        put(WeatherModel.degree, degree);
    }

    public ParseFile getImage_weather() {
        return getParseFile(WeatherModel.image_weather);
    }

    public void setImage_weather(ParseFile image_weather) {
        put(WeatherModel.image_weather, image_weather);
    }

    public ParseFile getImage_humidity() {
        return getParseFile(WeatherModel.image_humidity);
    }

    public void setImage_humidity(ParseFile image_humidity) {
        put(WeatherModel.image_humidity, image_humidity);
    }

    public String getWeather_desc() {
        return getString(WeatherModel.weather_desc);
    }

    public void setWeather_desc(String desc) {
        put(WeatherModel.weather_desc, desc);
    }

    public String getHumidity_desc() {
        return getString(WeatherModel.humidity_desc);
    }

    public void setHumidity_desc(String desc) {
        put(WeatherModel.humidity_desc, desc);
    }

}
