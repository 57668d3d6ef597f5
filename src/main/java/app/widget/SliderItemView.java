/*
 * A TextSliderView subclass that only passes the context to its parent.
 */
package app.widget;

import android.content.Context;

import com.daimajia.slider.library.SliderTypes.TextSliderView;

public class SliderItemView extends TextSliderView {


    public SliderItemView(Context context) {
        super(context);
    }
}
