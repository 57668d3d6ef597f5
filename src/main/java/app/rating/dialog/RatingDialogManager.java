/*
 * Decides when to offer an in-app rating prompt and shows it. shouldShowRateDialog keeps a
 * per-action count in the "app_center" preferences, and showRatingDialog builds a smiley-rating
 * dialog whose handlers store AppUtils.isGiveRateKey. getInstance hands out one lazily created
 * manager. The dialog field links showRatingDialog with dismissDialog, so dismissDialog closes
 * whichever dialog was shown most recently.
 */
package app.rating.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import app.font.settings.AppUtils;
import app.font.settings.PrefsUtils;

import com.dalnovex.live.wallpaper.live.screen.color.led.R;
import com.hsalf.smilerating.SmileRating;

public class RatingDialogManager {
    /**
     * Replaced on each showRatingDialog call; null until the first one.
     */
    public Dialog dialog;
    public RatingDialogManager() {

    }

    public static RatingDialogManager instance;

    /**
     * Example: absent count writes 1 and returns false, stored counts 1 to 3 are raised by one,
     * and a count of 4 or more is set to 5 and returns true only while AppUtils.isGiveRateKey is
     * absent from "app_center".
     */
    public boolean shouldShowRateDialog(Activity context, String action) {
        if(context.getSharedPreferences("app_center", Context.MODE_PRIVATE).contains(action)){
            // Reads come from "app_center" directly, but writes go through PrefsUtils.
            if(context.getSharedPreferences("app_center", Context.MODE_PRIVATE).getInt(action,0)<4){
                PrefsUtils.putIntPref(context,action, context.getSharedPreferences("app_center", Context.MODE_PRIVATE).getInt(action,0)+1);
                Log.e("TAG", "IsNeedToOpenRateDialog: "+action+" -> "+context.getSharedPreferences("app_center", Context.MODE_PRIVATE).getInt(action,0));
                return false;
            }else {
                PrefsUtils.putIntPref(context,action, 5);
                // Once any smiley has stored isGiveRateKey in this file, the prompt is never
                // offered again.
                if (!context.getSharedPreferences("app_center", Context.MODE_PRIVATE).contains(AppUtils.isGiveRateKey)) {
                    return true;
                } else {
                    return false;
                }
            }
        }else {
            PrefsUtils.putIntPref(context,action, 1);

            return false;
        }
    }

    public  void showRatingDialog(Activity activity){
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.rating_dialog);
        // The back key and outside taps cannot close it; only the button or a smiley selection
        // does.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        final SmileRating smileRating = dialog.findViewById(R.id.smile_rating);
        final Button btnYesExit = dialog.findViewById(R.id.btn_yes_exit);

        btnYesExit.setVisibility(View.VISIBLE);
        btnYesExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        smileRating.setOnSmileySelectionListener(new SmileRating.OnSmileySelectionListener() {
            @Override
            public void onSmileySelected(int smiley, boolean reselected) {
                // smiley index 0..4, low ratings just close, high ratings open the store
                switch (smiley) {
                    case 1:
                        PrefsUtils.putBooleanPref(activity, AppUtils.isGiveRateKey,true);
                        Toast.makeText(activity, "Thanks for review", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                        break;
                    case 0:
                    case 2:
                        PrefsUtils.putBooleanPref(activity, AppUtils.isGiveRateKey,true);
                        dialog.dismiss();
                        Toast.makeText(activity, "Thanks for review", Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                    case 4:
                        // Stored before leaving, so the prompt stays off even if the store never
                        // opens.
                        PrefsUtils.putBooleanPref(activity, AppUtils.isGiveRateKey,true);
                        dialog.dismiss();
                        final String appPackageName = activity.getPackageName();
                        PrefsUtils.putBooleanPref(activity, AppUtils.isGiveRateKey,true);
                        try {
                            // startActivity throws ActivityNotFoundException when nothing handles
                            // the market scheme, which selects the web URL below.
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        } catch (ActivityNotFoundException anfe) {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        }
                        break;
                }
            }

        });
        dialog.show();
    }
    /**
     * The null check is repeated inside the lock, so two threads racing past the first check still
     * create a single instance.
     */
    public static RatingDialogManager getInstance() {
        if (instance == null) {
            synchronized (RatingDialogManager.class) {
                if (instance == null) {
                    instance = new RatingDialogManager();
                }
            }
        }
        return instance;
    }

    public boolean dismissDialog(Activity activity) {
        // Does nothing when there is no dialog yet or it is already gone; the result is true in
        // every case.
        if(activity!=null && dialog!=null && dialog.isShowing()){
            dialog.dismiss();
        }
        return true;
    }
}
