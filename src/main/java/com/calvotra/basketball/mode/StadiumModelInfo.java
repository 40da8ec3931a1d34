/*
 * Holds a stadium's own profile as a Parse record, which StadiumModelCell and StadiumSubBrief
 * reach through a pointer. Each string constant is a column key, and each getter/setter pair
 * passes that key to ParseObject's typed get or put, so values are neither validated nor converted
 * here.
 */
package com.calvotra.basketball.mode;

import com.parse.ParseClassName;
import com.parse.ParseFile;
import com.parse.ParseGeoPoint;
import com.parse.ParseObject;
import com.parse.ParseUser;

import java.util.List;

@ParseClassName("StadiumModelInfo")
public class StadiumModelInfo extends ParseObject {
    public static final String stadiumName = "stadiumName";

    public String getStadiumName() {
        return getString(stadiumName);
    }
    public void setStadiumName(String v) {
        put(stadiumName, v);
    }

    public static final String location = "location";
    public ParseGeoPoint getLocation() {
        return getParseGeoPoint(location);
    }
    /**
     * This setter and setPicture use literal keys instead of the constants; both spell the same
     * column name, so a rename must change the constant and the literal together.
     */
    public void setLocation(ParseGeoPoint v){
        put("location", v);
    }

    public static final String picture = "picture";
    public String getPicture() {
        return getString(picture);
    }
    public void setPicture(String v){
        put("picture", v);
    }

    public static final String address = "address";
    public String getAddress() {
        return getString(address);
    }
    public void setAddress(String v){
        put(address, v);
    }

    public static final String intro = "intro";
    public String getIntro() { return getString(intro); }
    public void setIntro(String v) {
        put(intro, v);
    }

    public static final String feeSpec = "feeSpec";
    public List<String> getFeeSpec() {
        // getList does not check element types, so the returned List<String> is whatever list was
        // stored under feeSpec.
        return getList(feeSpec);
    }
    public void setFeeSpec(List<String> v){
        put(feeSpec, v);
    }

    public static final String depositType = "depositType";
    /**
     * The deposit code and its label in depositDesc are separate columns, and nothing here derives
     * one from the other, so the caller sets both.
     */
    public int getDepositType() {
        return getInt(depositType);
    }
    public void setDepositType(int v){
        put(depositType, v);
    }

    public static final String depositDesc = "depositDesc";
    public String getDepositDesc() {
        return getString(depositDesc);
    }
    public void setDepositDesc(String v){
        put(depositDesc, v);
    }

    public static final String stadiumImagePaths = "stadiumImagePaths";
    public static final String stadiumImages = "stadiumImages";
    public List<ParseFile> getStadiumImages() {
        // The stored list is returned as List<ParseFile> without checking that its elements really
        // are files.
        return getList(stadiumImages);
    }
    public void setStadiumImages(List<ParseFile> v){
        put(stadiumImages, v);
    }

    public static final String bussinessLicense = "bussinessLicense";
    public ParseFile getBussinessLicense() {
        return getParseFile(bussinessLicense);
    }
    public void setBussinessLicense(ParseFile v){
        put(bussinessLicense, v);
    }

    public static final String stadiumPhone = "stadiumPhone";
    public String getStadiumPhone(){ return getString(stadiumPhone); }
    public void setStadiumPhone(String v){ put(stadiumPhone, v); }

    public static final String user = "user";
    public ParseUser getUser() {
        return getParseUser(user);
    }
    public void setUser(ParseUser v) {
        put(user, v);
    }
}
