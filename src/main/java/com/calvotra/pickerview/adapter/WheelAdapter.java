package com.calvotra.pickerview.adapter;

/**
 * @desc：滚轮适配器接口
 */
public interface WheelAdapter<T> {

    /**
     * Gets items count
     *
     * @return the count of wheel items
     */
    int getItemsCount();

    /**
     * Gets a wheel item by index.
     *
     * @param index the item index
     * @return the wheel item text or null
     */
    T getItem(int index);

    /**
     * indexOf item
     *
     * @param stringType item
     * @return index of item
     */
    int indexOf(T stringType);
}
