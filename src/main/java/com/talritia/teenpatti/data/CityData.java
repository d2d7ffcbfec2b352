/*
 * Builds one CityRef per city name, with each id equal to its index in cityNames.
 */
package com.talritia.teenpatti.data;

import com.talromex.teenpatti.engine.CityRef;

public final class CityData {
	public static String[] cityNames = { "Kochi", "Chennai",
			"Bangalore", "Goa", "Hyderabad", "Mumbai",
			"Udaipur", "Jaipur", "Kolkata", "Shimla", "DELHI"
	};

	/**
	 * Eleven slots, one per name in cityNames; the constructor indexes both arrays together.
	 */
	public CityRef[] cities = new CityRef[11];

	public CityData() {
		for (int i = 0; i < cities.length; i++) {
			CityRef city = new CityRef();
			city.setId(i);
			city.setName(cityNames[i]);

			cities[i] = city;
		}
	}

}
