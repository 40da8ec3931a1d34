/*
 * Presents the integers from minValue to maxValue inclusive as wheel items; a position and its
 * value differ by minValue.
 */
package com.calvotra.pickerview.adapter;

/**
 * @desc：数字滚轮适配器 (the numbers from minValue to maxValue)
 */
public class NumericWheelAdapter implements WheelAdapter<Integer> {
    private final int minValue;
    private final int maxValue;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public int getItemsCount() {
        // The range is inclusive, so 1 to 12 gives 12 items.
        return maxValue - minValue + 1;
    }

    @Override
    public Integer getItem(int index) {
        return minValue + index;
    }

    @Override
    public int indexOf(Integer o) {
        // Not range-checked: a value outside the range gives a position outside 0 to count - 1.
        return o - minValue;
    }
}
