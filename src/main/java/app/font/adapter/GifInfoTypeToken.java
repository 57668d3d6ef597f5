package app.font.adapter;

import java.util.ArrayList;

import app.font.model.ImageItem;

/**
 * This empty subclass fixes ArrayList<ImageItem> as the generic argument of its superclass, where
 * it can be read at runtime.
 */
public class GifInfoTypeToken extends c.i.e.d0.a_2<ArrayList<ImageItem>> {
    public GifInfoTypeToken(GifAdapter.GifCheckTask gifCheckTask) {
    }
}
