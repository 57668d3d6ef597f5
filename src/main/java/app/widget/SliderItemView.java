package app.widget;

import android.content.Context;

import c.f.a.a.e.c_2;

/**
 * Adds only a constructor that forwards the context to the superclass.
 */
public class SliderItemView extends c_2 {


    public SliderItemView(Context context) {
        super(context);
    }
}
