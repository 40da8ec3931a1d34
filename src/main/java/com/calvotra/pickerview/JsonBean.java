/*
 * Gson model of one province: its name, shown on a picker wheel through IPickerViewData, and its
 * cities, each with a name and a list of area names.
 */
package com.calvotra.pickerview;

import com.calvotra.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * @desc：省市区数据 (Gson model of province.json: [{"name":..,"city":[{"name":..,"area":[..]}]}])
 */
public class JsonBean implements IPickerViewData {
    private String name;
    private List<CityBean> city;

    @Override
    public String getPickerViewText() {
        return name;
    }

    /**
     * Null when the JSON entry has no city array, since Gson leaves missing fields unset.
     */
    public List<CityBean> getCityList() {
        return city;
    }

    public static class CityBean {
        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
