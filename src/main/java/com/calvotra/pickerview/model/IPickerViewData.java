/*
 * Supplies the text a picker view shows for each data item.
 */
package com.calvotra.pickerview.model;

public interface IPickerViewData {
    /**
     * 返回PickerView要显示的数据
     *
     * @return PickerView要显示的数据
     */
    String getPickerViewText();
}
