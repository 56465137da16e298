/*
 * Plain data holder for one place returned by the API. Most fields are only written; the address,
 * icons, coordinates, name, rating and distance can be read back. Everything from the API stays a
 * String, while distance is the one number and is computed separately.
 */
package com.jalvator.spottlocation.model;

/**
 * A place as the API serves it, every value kept as text, plus its distance in meters from the
 * stored position.
 */
public class PlaceInfo {

    private String id;
    private String address;
    private String city;
    private String country;
    private String created_date;
    private String icons;
    /**
     * As text, a coordinate keeps its served form, such as "90.4070", which a double would print
     * as "90.407".
     */
    private String latitude;
    private String longitude;
    private String modified_date;
    private String name;
    private String phone;
    private String place_id;
    private String rating;
    private String street;
    /**
     * A boxed Float that stays null until setDistance is called.
     */
    private Float distance;

    public void setId(String id) {
        this.id = id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public String getIcons() {
        return icons;
    }

    public void setIcons(String icons) {
        this.icons = icons;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setModified_date(String modified_date) {
        this.modified_date = modified_date;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPlace_id(String place_id) {
        this.place_id = place_id;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public Float getDistance() {
        return distance;
    }

    public void setDistance(Float distance) {
        this.distance = distance;
    }
}
