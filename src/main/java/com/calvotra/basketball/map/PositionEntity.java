/*
 * Mutable holder for a named place with address, city and coordinates, filled field by field or
 * through the full constructor.
 */
package com.calvotra.basketball.map;

public class PositionEntity {
	public String name;
	public String address;
	public String city;
	public double longitude;
	public double latitue;

	public PositionEntity() {
		
	}
	
	/**
	 * Latitude comes first, then longitude.
	 */
	public PositionEntity (double lat, double lon, String name, String address, String city){
		this.latitue = lat;
		this.longitude = lon;
		this.name = name;
		this.address = address;
		this.city = city;
	}
}
