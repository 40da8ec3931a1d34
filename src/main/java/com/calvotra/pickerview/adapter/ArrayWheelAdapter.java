/*
 * Wheel adapter over a list; a null list counts as empty.
 */
package com.calvotra.pickerview.adapter;

import java.util.List;

/**
 * @desc：列表滚轮适配器
 */
public class ArrayWheelAdapter<T> implements WheelAdapter<T> {
    private final List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int index) {
        // Has no bounds or null check; WheelView only asks for indices below getItemsCount.
        return items.get(index);
    }

    @Override
    public int indexOf(T o) {
        // Returns -1 for an item not in the list, as List.indexOf does.
        return items.indexOf(o);
    }
}
