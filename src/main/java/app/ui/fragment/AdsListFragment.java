/*
 * Shows one category's cards in a single-column grid. The view is inflated from fragment_layout,
 * and once it exists an AppCardAdapter is built from the context and the "id" string in the
 * fragment's arguments.
 */
package app.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.font.settings.AppUtils;

import app.ads.adapter.AppCardAdapter;

import com.dalnovex.live.wallpaper.live.screen.color.led.R;

public class AdsListFragment extends Fragment {

    public Context context;
    public String id;
    public RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_layout, container, false);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Logs AppUtils.defaultTabName, not this fragment's id, which is only read later in
        // onViewCreated.
        Log.e("id", "id" + AppUtils.defaultTabName);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        context = getContext();
        recyclerView = view.findViewById(R.id.recyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        recyclerView.setLayoutManager(layoutManager);
        // The fragment needs an arguments bundle here: getArguments() returns null without one and
        // this call then throws, while a bundle without "id" yields a null id.
        id = getArguments().getString("id");

        AppCardAdapter adapter = new AppCardAdapter(context, id);
        recyclerView.setAdapter(adapter);

    }
}
