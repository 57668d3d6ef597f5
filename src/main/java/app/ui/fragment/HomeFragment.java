/*
 * Shows the Home cards. After fragment_layout is inflated, onViewCreated sets up its RecyclerView
 * as a single-column grid backed by an AppCardAdapter keyed with the fixed string "Home", not an
 * argument, so this fragment needs no bundle.
 */
package app.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.adapter.AppCardAdapter;

import com.dalnovex.live.wallpaper.live.screen.color.led.R;

public class HomeFragment extends Fragment {

    public Context context;
    public RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_layout, container, false);


    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);


    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        context = getContext();
        recyclerView = view.findViewById(R.id.recyclerView);
        // Visibility is forced to VISIBLE before the adapter is set; the other fragment that
        // inflates the same layout does not do this.
        recyclerView.setVisibility(View.VISIBLE);
        // A span count of 1 lays the cards out one per row, like a vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        recyclerView.setLayoutManager(layoutManager);
        AppCardAdapter adapter = new AppCardAdapter(context, "Home");
        recyclerView.setAdapter(adapter);

    }
}
