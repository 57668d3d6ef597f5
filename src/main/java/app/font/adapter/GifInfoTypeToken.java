/*
 * Gives Gson the generic type ArrayList<ImageItem> for parsing stored GIF records.
 */
package app.font.adapter;

import java.util.ArrayList;

import app.font.model.ImageItem;

import com.google.gson.reflect.TypeToken;

public class GifInfoTypeToken extends TypeToken<ArrayList<ImageItem>> {
}
