/*
 * Holds city data: a list of provinces that each hold cities, a hot-city list and the located
 * city. updateLocationCity matches a located city name first against the hot cities and then
 * against every province's cities. It stores the match, or a placeholder City, as locationCity and
 * returns it.
 */
package cn.solrirel.jmgc.model.response;

import android.text.TextUtils;

import cn.solrirel.jmgc.JmgcApplication;
import cn.solrirel.jmgc.R;
import cn.solrirel.jmgc.model.City;
import cn.solrirel.jmgc.model.Province;

import java.util.List;

public class CityRes {

    public List<Province> getCity() {
        return city;
    }

    /**
     * Returns null when the hot list is null or empty.
     */
    public City getFirstHotCity() {
        if (hotCity != null && !hotCity.isEmpty())
            return hotCity.get(0);
        else
            return null;
    }

    public List<City> getHotCity() {
        return hotCity;
    }

    public City getLocationCity() {
        return locationCity;
    }

    public void setCity(List<Province> city) {
        this.city = city;
    }

    public void setHotCity(List<City> hotCity) {
        this.hotCity = hotCity;
    }

    public void setLocationCity(City locationCity) {
        this.locationCity = locationCity;
    }

    private List<Province> city;
    private List<City> hotCity;
    private City locationCity;

    /**
     * The text from R.string.city_replace is removed from the given name and from each candidate
     * before an exact equals comparison, so a name with or without that text matches the same
     * city. The first match found wins.
     */
    public City updateLocationCity(String cityName) {

        // A null or empty name gives a new City with CITY_LOCATION_FAIL and the locate_fail
        // string.
        if (TextUtils.isEmpty(cityName)) {
            locationCity = new City(City.CITY_LOCATION_FAIL, JmgcApplication.getInstance().getString(R.string.locate_fail));
            return locationCity;
        }


        String replace = JmgcApplication.getInstance().getString(R.string.city_replace);
        cityName = cityName.replace(replace, "");

        boolean isFound = false;
        if (hotCity != null)
            for (City city1 : hotCity) {
                if (city1.getCnName().replace(replace, "").equals(cityName)) {
                    locationCity = city1;
                    isFound = true;
                    break;
                }
            }

        if (!isFound && city != null)
            find:
                    for (Province cityItem : city) {
                        if (isFound) {
                            break;
                        }
                        // Each province's getMenuAreaDtos, and each city's getCnName, must be
                        // non-null, because they are used directly.
                        for (City city2 : cityItem.getMenuAreaDtos()) {
                            if (city2.getCnName().replace(JmgcApplication.getInstance().getString(R.string.city_replace), "")
                                    .equals(cityName)) {
                                locationCity = city2;
                                isFound = true;
                                break find;
                            }
                        }
                    }

        // This covers the case where neither list matched or both were null: locationCity becomes
        // a new City with CITY_LOCATION_NOT_OPEN.
        if (!isFound) {
            locationCity = new City(City.CITY_LOCATION_NOT_OPEN, JmgcApplication.getInstance().getString(R.string.location_not_open));
        }

        return locationCity;
    }
}
