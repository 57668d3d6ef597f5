/*
 * An exit confirmation dialog that also shows AppUtils.categoryItems in a three-column grid.
 * onCreate inflates custom_dialog, sizes the card from the stored screen dimensions, fills the
 * grid in reverse order and sends the exit, cancel and more-apps views to onClick. Exit closes the
 * dialog and calls HomePageActivity.exitApp, cancel only closes it, and more apps closes it and
 * opens the developer's store page.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.adapter.AdAdapter;
import app.font.settings.AppUtils;
import app.model.AdModel;

import app.common.util.StoreLinks;

import com.dalnovex.live.wallpaper.live.screen.color.led.R;
import com.dalnovex.live.wallpaper.live.screen.color.led.common_code.activity.HomePageActivity;

import java.util.ArrayList;

public class ExitDialog
        extends Dialog
        implements
        View.OnClickListener {

    public Activity activity;
    public RecyclerView recyclerView;

    public CardView cardView;
    public ImageView moreAppsIcon;
    /**
     * For the exit button this must be a HomePageActivity.ExitDialogListener, because onClick
     * casts it to get the activity it passes to exitApp.
     */
    public ExitDialog.ExitListener listener;
    public Button btnExit;
    public Button btnCancel;


    public ExitDialog(Activity activity, ExitDialog.ExitListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_exit:

                dismiss();
                HomePageActivity.exitApp(((HomePageActivity.ExitDialogListener) this.listener).homePageActivity);
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.iv_more_apps:
                dismiss();
                // Any failure to open the store page is swallowed, so the dialog just closes.
                try {
                    StoreLinks.openDeveloperPage(activity);
                } catch (Exception e) {

                }
                break;
        }
        // Runs after every click, following the dismiss inside each case, so any view routed here
        // closes the dialog.
        dismiss();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because a window feature cannot be requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog);

        recyclerView = findViewById(R.id.rv_load_ads);
        cardView = findViewById(R.id.card_view);
        moreAppsIcon = findViewById(R.id.iv_more_apps);
        btnExit = findViewById(R.id.btn_exit);
        btnCancel = findViewById(R.id.btn_cancel);

        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));

        // Width comes from screenWidth and height from screenHeight. For example, screenWidth 1000 gives
        // a width of 900 and screenHeight 1000 gives a height of 750, with the fraction truncated.
        double cardHeight = AppUtils.screenHeight * 0.75;
        double cardWidth = AppUtils.screenWidth * 0.9;
        cardView.getLayoutParams().width = (int) cardWidth;
        cardView.getLayoutParams().height = (int) cardHeight;

        // Items are added in reverse order
        ArrayList<AdModel> newList = new ArrayList<>();
        // The last element of categoryItems becomes the first grid cell. An empty list gives an
        // empty grid.
        for (int i = AppUtils.categoryItems.size() - 1; i >= 0; i--) {
            newList.add(AppUtils.categoryItems.get(i));
        }

        AdAdapter adsAdapter = new AdAdapter(activity, newList);
        recyclerView.setAdapter(adsAdapter);


        btnExit.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        moreAppsIcon.setOnClickListener(this);
    }

    /**
     * It has no methods, so the exit button depends on the concrete ExitDialogListener that
     * onClick casts to.
     */
    public interface ExitListener {

    }
}
