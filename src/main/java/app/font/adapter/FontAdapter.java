/*
 * Shows one RecyclerView row per AlbumName, each a TextView reading "Hello" in the typeface loaded
 * from that entry's asset path. Binding sizes the row, sets the font and attaches a
 * FontClickListener that reads the adapter's public listener field.
 */
package app.font.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnovex.live.wallpaper.live.screen.color.led.R;

import app.font.model.AlbumName;

import java.util.ArrayList;

public class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontViewHolder> {
    public Context context;
    public ArrayList<AlbumName> fonts = new ArrayList<>();
    public OnFontClickListener listener;

    public interface OnFontClickListener {
    }

    public FontAdapter(Context context, ArrayList<AlbumName> fonts) {
        this.context = context;
        // The caller's list is kept by reference, not copied, so later changes to it show up in
        // getItemCount and binding.
        this.fonts = fonts;
    }


    @Override
    public int getItemCount() {
        return fonts.size();
    }

    @Override
    public void onBindViewHolder(FontViewHolder holder, int position) {
        // A new click listener is made on every bind, so a recycled row always reports its current
        // position.
        holder.fontName.setOnClickListener(new FontClickListener(this, position));

        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();

        double screenHeight = this.context.getResources().getDisplayMetrics().heightPixels;
        // Row height is 9% of the screen height, truncated; a 1920-pixel-tall screen gives 172
        // pixels.
        layoutParams.height = (int) (screenHeight * 0.09d);

        // The typeface is loaded again from assets on each bind, and createFromAsset throws if the
        // name is not a font asset path.
        Typeface fontTypeface = Typeface.createFromAsset(context.getAssets(), fonts.get(position).name);
        holder.fontName.setText("Hello");


        holder.fontName.setTypeface(fontTypeface);

    }

    @Override
    public FontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.font_item, parent, false);
        return new FontViewHolder(v);
    }

    public class FontViewHolder extends RecyclerView.ViewHolder {
        public TextView fontName;


        public FontViewHolder(View itemView) {
            super(itemView);
            this.fontName = itemView.findViewById(R.id.tv_font_name);
        }
    }
}
