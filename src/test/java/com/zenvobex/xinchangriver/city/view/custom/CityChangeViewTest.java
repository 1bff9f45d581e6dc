package com.zenvobex.xinchangriver.city.view.custom;

import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;

import com.zenvobex.xinchangriver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The x axis of the basin chart: its maximum must not fall below the data. */
@RunWith(RobolectricTestRunner.class)
public class CityChangeViewTest {

    @Test
    public void axisReachesAMaximumWithAFractionAboveAMultipleOfFive() {
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.fragment_city_area_change, null);
        CityChangeView axis = (CityChangeView) root.findViewById(R.id.view_change_city);
        axis.setMaxValue(10.5);
        root.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 400, 600);
        axis.draw(new Canvas());
        int axisLength = axis.getWidth() - axis.mXLineX - 50;
        // grade is px per unit: the largest value must end on the axis, not past its last tick
        assertTrue(axis.grade + " px per unit", axis.grade > 0 && axis.grade * 10.5 <= axisLength);
    }
}
