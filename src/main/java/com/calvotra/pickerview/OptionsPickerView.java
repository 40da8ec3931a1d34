/*
 * Bottom picker with up to three wheels whose contents depend on each other. setPicker keeps the
 * second-level and third-level lists and fills the wheels. Each turn of an earlier wheel reloads
 * the later ones, starting at their first item. After setPicker the first-level list is held only
 * by the first wheel's adapter. Submit reports the three wheel positions, and both buttons dismiss
 * the picker.
 */
package com.calvotra.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.calvotra.pickerview.adapter.ArrayWheelAdapter;
import com.calvotra.pickerview.lib.WheelView;
import com.calvotra.pickerview.listener.OnItemSelectedListener;
import com.calvotra.pickerview.view.BasePickerView;

import java.util.ArrayList;

/**
 * @desc：条件选择器 — up to three linked wheels: the second shows the options2 list of the first wheel's item,
 * the third the options3 list of the first two; turning a wheel puts the wheels after it back to their first
 * item. Submit reports the three indices. Only the linked form is used by the app, so linkage is always on.
 */
public class OptionsPickerView<T> extends BasePickerView implements View.OnClickListener {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final WheelView wheel1;
    private final WheelView wheel2;
    private final WheelView wheel3;
    /**
     * Indexed by first-wheel position; options3Items is indexed by first-wheel and then
     * second-wheel position. A null list hides its wheel.
     */
    private ArrayList<ArrayList<T>> options2Items;
    private ArrayList<ArrayList<ArrayList<T>>> options3Items;
    private OnOptionsSelectListener optionsSelectListener;

    public OptionsPickerView(Context context) {
        super(context);
        wheel1 = wheel();
        wheel2 = wheel();
        wheel3 = wheel();
        wheel1.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Reloads the second and third wheels for the newly chosen first item.
                fill2(index);
            }
        });
        wheel2.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Reads the first wheel's position at the time of the turn instead of caching it,
                // so the third wheel's list matches the pair currently shown.
                fill3(wheel1.getCurrentItem(), index);
            }
        });
        contentContainer.findViewById(R.id.btnSubmit).setOnClickListener(this);
        contentContainer.findViewById(R.id.btnCancel).setOnClickListener(this);
    }

    private WheelView wheel() {
        WheelView wheel = new WheelView(context);
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items,
                          ArrayList<ArrayList<ArrayList<T>>> options3Items, boolean linkage) {
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        wheel1.setAdapter(new ArrayWheelAdapter<>(options1Items));
        wheel1.setCurrentItem(0);
        // Only hides the wheel; its position still reaches the submit listener.
        wheel2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        wheel3.setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
        // Fills the second and third wheels for the first row.
        fill2(0);
    }

    private void fill2(int index1) {
        if (options2Items != null) {
            // A null or empty row leaves the second wheel with one blank row at position 0.
            wheel2.setAdapter(new ArrayWheelAdapter<>(options2Items.get(index1)));
            wheel2.setCurrentItem(0);
        }
        // Runs even when options2Items is null, so the third wheel still follows the first wheel
        // with second index 0.
        fill3(index1, 0);
    }

    private void fill3(int index1, int index2) {
        if (options3Items != null) {
            // options3Items must match options2Items in shape. For first index i it needs an entry
            // for every second-wheel position, including position 0 when the second-level row is
            // empty.
            wheel3.setAdapter(new ArrayWheelAdapter<>(options3Items.get(index1).get(index2)));
            wheel3.setCurrentItem(0);
        }
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        this.optionsSelectListener = optionsSelectListener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSubmit && optionsSelectListener != null) {
            // The values are wheel positions, so the caller looks them up in the lists it passed
            // to setPicker; for example (2, 0, 3) means options3Items.get(2).get(0).get(3).
            optionsSelectListener.onOptionsSelect(wheel1.getCurrentItem(), wheel2.getCurrentItem(), wheel3.getCurrentItem());
        }
        // Cancel and submit both close the picker.
        dismiss();
    }
}
