/*
 * Builds a RecyclerView list of app promotions from the shared ad groups in AppUtils, picking the
 * data by category. getItemCount and onBindViewHolder scan the same lists with the same title
 * rules, so the row count and the rows drawn agree only while AppUtils.homeAdGroups and
 * AppUtils.categoryAdGroups stay unchanged between those calls. Every row inflates one layout.
 * onBindViewHolder then shows either the banner header or one of two body layouts by switching
 * their visibility. App cards are filled by bindAppCard. Taps on cards, banner slides and the
 * header go through listener classes that pass a link or package name to StoreLinks.openAppPage.
 */
package app.ads.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.util.StoreLinks;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.daimajia.slider.library.SliderTypes.TextSliderView;

import com.dalnovex.live.wallpaper.live.screen.color.led.R;
import com.dalnovex.live.wallpaper.live.screen.color.led.common_code.widget.SliderLayout;

import app.font.settings.AppUtils;
import app.model.AdGroup;
import app.model.ApiItem;
import app.widget.SliderItemView;

/**
 * Row 0 is always the banner header. For "Home", each later row is one homeAdGroups group.
 * For any other category, rows come from the categoryAdGroups group whose title matches,
 * ignoring case. Group titles and item banners must be non-null.
 */
public class AppCardAdapter extends RecyclerView.Adapter {
    /**
     * Used for Glide loads, slider views and StoreLinks. The listener classes in this package read
     * it through this public field when a click happens.
     */
    public Context context;
    /**
     * Compared with "Home" and with group titles, ignoring case. It must be non-null, because
     * getItemCount and onBindViewHolder call equalsIgnoreCase on it directly.
     */
    public String category;

    public AppCardAdapter(Context context, String category) {
        this.context = context;
        this.category = category;
    }

    /**
     * Fills one app card: icon, download label and name are sized from screenWidth. A click opens
     * item.appLink through StoreLinks.openAppPage.
     */
    public void bindAppCard(View card, final ApiItem item) {
        ImageView iv_icon = card.findViewById(R.id.iv_icon);
        TextView tv_down = card.findViewById(R.id.tv_download);

        TextView tv_appname = card.findViewById(R.id.tv_appname);
        // The cast truncates, so a screenWidth of 1080 gives 248 (from 248.4).
        int iconSize = (int) (AppUtils.screenWidth * .23);

        // The icon is made square. The download label and the name get the same width but keep the
        // heights their layout gives them.
        iv_icon.getLayoutParams().height = iconSize;
        iv_icon.getLayoutParams().width = iconSize;
        tv_down.getLayoutParams().width = iconSize;

        tv_appname.getLayoutParams().width = iconSize;
        RequestBuilder<Drawable> thumbnailRequest = Glide.with(context).load(R.drawable.cardbg);
        // item.icon is handed to Glide as the model, as it stands. The image is set on iv_icon
        // when the load finishes.
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(item.icon);
        // A second request for the cardbg drawable is the thumbnail shown before the icon loads.
        requestBuilder.thumbnail(thumbnailRequest);
        requestBuilder.into(iv_icon);
        tv_appname.setText(item.name);
        // The listener captures item, so binding the same card again replaces the target that a
        // tap opens.
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("link","link" + item.appLink);
                String packageName=item.appLink;
                StoreLinks.openAppPage(context,packageName);

            }
        });
    }

    @Override
    public int getItemCount() {
        // The Home count is one header row plus one row per home group, so 4 groups give 5 rows.
        if (category.equalsIgnoreCase("Home")) {
            return AppUtils.homeAdGroups.size()+1;
        } else {
            // adCount starts at 1, so when no group title matches it stays 1. The result is then
            // 2: the header plus one first row.
            int adCount = 1;
            for (int i = 0; i < AppUtils.categoryAdGroups.size(); i++) {
                AdGroup model = AppUtils.categoryAdGroups.get(i);
                // If several groups share the title, the last match sets adCount.
                if (model.title.equalsIgnoreCase(category)) {
                    adCount = model.ads.size();
                }
            }
            // Header row, one row for the first three cards, then one row per further card
            if (adCount == 0) {
                return 1;
            } else if (adCount <= 3) {
                return 2;
            } else {
                // For 7 ads, 2 + 7 - 3 = 6 rows: the header, the first row with ads 0 to 2, and
                // four single rows for ads 3 to 6.
                return 2+adCount-3;
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns AppCenterViewHolder.
        AppCenterViewHolder appCenterHolder = (AppCenterViewHolder) holder;

        // Position 0 rebuilds the banner slider on every bind. Every other position hides the
        // header and fills one of the body layouts.
        if (position == 0) {


            Log.e("TAG", " adepter  header" + AppUtils.homeAdGroups.size());
            // All three sections get their visibility set because a recycled holder may last have
            // shown a different section.
            appCenterHolder.headerLayout.setVisibility(View.VISIBLE);
            appCenterHolder.bodyLayout.setVisibility(View.GONE);
            appCenterHolder.bodyLayout2.setVisibility(View.GONE);

            // Banner height is 25% of screenHeight, so 1920 gives 480.
            appCenterHolder.bannerSlider.getLayoutParams().height = (int) (AppUtils.screenHeight * .25);


            appCenterHolder.bannerSlider.setPresetTransformer(SliderLayout.Transformer.Default);
            appCenterHolder.bannerSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);

            // Each bind installs a new CardClickListener for this holder. A header tap therefore
            // reads whichever slide is current at the moment of the tap.
            appCenterHolder.headerLayout.setOnClickListener(new CardClickListener(this, appCenterHolder));
            // Old slides and indicator dots are cleared first, so binding again does not stack
            // duplicate slides.
            appCenterHolder.bannerSlider.removeAllSliders();

            appCenterHolder.bannerSlider.getPagerIndicator().removeAllViews();

            if (category.equalsIgnoreCase("Home")) {
                Log.e("TAG", " adepter  ShareMain.al_app_center_home_data.size()" + AppUtils.homeAdGroups.size());
                // Home collects banners from every home group, in group order and then item order.
                for (int i = 0; i < AppUtils.homeAdGroups.size(); i++) {
                    AdGroup model = AppUtils.homeAdGroups.get(i);

                    Log.e("TAG", " adepter  model.getSub_category().size()" + model.ads.size());
                    for (int j = 0; j < model.ads.size(); j++) {
                        ApiItem bannerModel = model.ads.get(j);
                        // Items whose banner is empty get no slide.
                        if (!bannerModel.banner.equalsIgnoreCase("")) {
                            String bannerImage = bannerModel.banner;
                            // A banner value that lacks the apps_center image base URL is taken as
                            // a relative name and gets that base prepended. A value that already
                            // contains the base is used as is.
                            if (!bannerImage.contains("http://apps.example/artwork_apps/assets/images/apps_center/"))

                                bannerImage = "http://apps.example/artwork_apps/assets/images/apps_center/" + bannerImage;
                            Log.e("banner_link", "id:" + bannerModel.id);
                            Log.e("banner_link", "app_id:" + bannerModel.appId);
                            Log.e("banner_link", "position:" + bannerModel.position);
                            Log.e("banner_link", "icon:" + bannerModel.icon);
                            Log.e("banner_link", "name:" + bannerModel.name);
                            Log.e("banner_link", "star:" + bannerModel.star);
                            Log.e("banner_link", "installed_range:" + bannerModel.getInstalledRange());
                            Log.e("banner_link", "app_link:" + bannerModel.appLink);
                            Log.e("banner_link", "banner:" + bannerModel.banner);
                            Log.e("banner_link", "banner_image:" + bannerModel.bannerImage);

                            TextSliderView textSliderView = new SliderItemView(context);
                            textSliderView.image(bannerImage);
                            textSliderView.setScaleType(TextSliderView.ScaleType.Fit);
                            // Each home slide opens its own item's appLink through
                            // BannerLinkListener. No description is set here.
                            textSliderView.setOnSliderClickListener(new BannerLinkListener(this, bannerModel));
                            appCenterHolder.bannerSlider.addSlider(textSliderView);
                        }
                    }
                }
            } else {

                Log.e("TAG", " adepter  ShareMain.al_app_center_home_data.size() 2" + AppUtils.homeAdGroups.size());
                // Only groups whose title matches are used. If the title is shared by several
                // groups, each of them adds slides, while getItemCount counts rows from the last
                // match only.
                for (int i = 0; i < AppUtils.categoryAdGroups.size(); i++) {
                    AdGroup model = AppUtils.categoryAdGroups.get(i);
                    if (model.title.equalsIgnoreCase(category)) {
                        Log.e("TAG", " adepter  model.getSub_category().size()" + model.ads.size());
                        for (int j = 0; j < model.ads.size(); j++) {
                            final ApiItem bannerAppModel = model.ads.get(j);
                            Log.e("banner link", "banner" + bannerAppModel.banner);
                            if (!bannerAppModel.banner.equalsIgnoreCase("")) {
                                String bannerImage = bannerAppModel.banner;
                                if (!bannerImage.contains("http://apps.example/artwork_apps/assets/images/apps_center/"))

                                    bannerImage = "http://apps.example/artwork_apps/assets/images/apps_center/" + bannerImage;

                                // Category slides are built with the application context, whereas
                                // home slides use the adapter's context.
                                Context appContext = context.getApplicationContext();
                                TextSliderView textSliderView = new SliderItemView(appContext);
                                textSliderView.image(bannerImage);
                                textSliderView.setScaleType(TextSliderView.ScaleType.Fit);
                                // Only category slides set the description, to the item name; the
                                // header click listener reads it from the current slide.
                                textSliderView.description(bannerAppModel.name);
                                textSliderView.setOnSliderClickListener(new BannerLinkListenerAlt(this, bannerAppModel));
                                appCenterHolder.bannerSlider.addSlider(textSliderView);
                            }
                        }
                    }
                }
            }

        } else {
            appCenterHolder.headerLayout.setVisibility(View.GONE);
            if (category.equalsIgnoreCase("Home")) {
                appCenterHolder.bodyLayout.setVisibility(View.VISIBLE);
                appCenterHolder.bodyLayout2.setVisibility(View.GONE);
                // The row at position shows group position - 1, because row 0 is the header.
                appCenterHolder.headerText.setText(AppUtils.homeAdGroups.get(position - 1).title);
                // Only the first three items are bound, into card1 to card3. Later items still
                // pass through the loop but only set the card widths again.
                for (int j = 0; j < AppUtils.homeAdGroups.get(position - 1).ads.size(); j++) {
                    final ApiItem appCenterModel = AppUtils.homeAdGroups.get(position - 1).ads.get(j);
                    // Binding item 0 hides cards 2 and 3 first, so a recycled row that showed a
                    // longer group loses those cards. Items 1 and 2 then make them visible again.
                    if (j == 0) {
                        bindAppCard(appCenterHolder.card1, appCenterModel);
                        appCenterHolder.card2.setVisibility(View.GONE);
                        appCenterHolder.card3.setVisibility(View.GONE);
                    } else if (j == 1) {
                        bindAppCard(appCenterHolder.card2, appCenterModel);
                        appCenterHolder.card2.setVisibility(View.VISIBLE);
                    } else if (j == 2) {
                        bindAppCard(appCenterHolder.card3, appCenterModel);
                        appCenterHolder.card3.setVisibility(View.VISIBLE);
                    }
                    // With fewer than three items, cards 1 and 2 are widened to 32% of screenWidth,
                    // so 1080 gives 345; with three they take back the layout's equal shares.
                    if (AppUtils.homeAdGroups.get(position - 1).ads.size() < 3) {
                        Log.e("sdsdsd", "sdfasda");
                        appCenterHolder.card1.setLayoutParams(new LinearLayout.LayoutParams((int) (AppUtils.screenWidth * .32), LinearLayout.LayoutParams.WRAP_CONTENT));
                        appCenterHolder.card2.setLayoutParams(new LinearLayout.LayoutParams((int) (AppUtils.screenWidth * .32), LinearLayout.LayoutParams.WRAP_CONTENT));
                    } else {
                        appCenterHolder.card1.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                        appCenterHolder.card2.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                    }
                }


            } else {
                // Category body rows use bodyLayout2. Position 1 shows firstRowLayout with up to
                // three cards, and later positions show the single horizontalView card.
                appCenterHolder.bodyLayout2.setVisibility(View.VISIBLE);
                appCenterHolder.bodyLayout.setVisibility(View.GONE);
                // Position 1 holds ads 0 to 2 of the matching group. This matches the single
                // "first three cards" row counted in getItemCount.
                if (position == 1) {
                    appCenterHolder.horizontalView.setVisibility(View.GONE);
                    appCenterHolder.firstRowLayout.setVisibility(View.VISIBLE);
                    for (int i = 0; i < AppUtils.categoryAdGroups.size(); i++) {
                        AdGroup model = AppUtils.categoryAdGroups.get(i);
                        if (model.title.equalsIgnoreCase(category)) {
                            for (int j = 0; j < model.ads.size(); j++) {
                                final ApiItem appItem = model.ads.get(j);

                                // This follows the same pattern as the home row, using card4 to
                                // card6 instead of card1 to card3.
                                if (j == 0) {
                                    bindAppCard(appCenterHolder.card4, appItem);
                                    appCenterHolder.card5.setVisibility(View.GONE);
                                    appCenterHolder.card6.setVisibility(View.GONE);
                                } else if (j == 1) {
                                    bindAppCard(appCenterHolder.card5, appItem);
                                    appCenterHolder.card5.setVisibility(View.VISIBLE);
                                } else if (j == 2) {
                                    bindAppCard(appCenterHolder.card6, appItem);
                                    appCenterHolder.card6.setVisibility(View.VISIBLE);
                                }
                                // With fewer than three ads, cards 4 and 5 get a fixed width of
                                // 32% of screenWidth, which is 345 for 1080.
                                if (model.ads.size() < 3) {
                                    appCenterHolder.card4.setLayoutParams(new LinearLayout.LayoutParams((int) (AppUtils.screenWidth * .32), LinearLayout.LayoutParams.WRAP_CONTENT));
                                    appCenterHolder.card5.setLayoutParams(new LinearLayout.LayoutParams((int) (AppUtils.screenWidth * .32), LinearLayout.LayoutParams.WRAP_CONTENT));
                                }
                            }
                        }
                    }
                } else {
                    appCenterHolder.horizontalView.setVisibility(View.VISIBLE);
                    appCenterHolder.firstRowLayout.setVisibility(View.GONE);
                    for (int i = 0; i < AppUtils.categoryAdGroups.size(); i++) {
                        AdGroup model = AppUtils.categoryAdGroups.get(i);
                        if (model.title.equalsIgnoreCase(category)) {
                            // Rows after the first show a single card, the one at index position + 1
                            if (model.ads.size() > position + 1) {
                                for (int j = 3; j < model.ads.size(); j++) {
                                    ApiItem dataModel = model.ads.get(position + 1);
                                    View row = appCenterHolder.horizontalView;
                                    // The views are looked up inside horizontalView on each bind,
                                    // because the holder keeps no fields for them.
                                    ImageView iv_icon = row.findViewById(R.id.iv_icon);
                                    TextView tv_download = row.findViewById(R.id.tv_download);
                                    TextView tv_appname = row.findViewById(R.id.tv_appname);
                                    ImageView iv_star = row.findViewById(R.id.iv_star);
                                    TextView tv_installs = row.findViewById(R.id.tv_installs);
                                    // This uses the same 23% icon sizing and thumbnail request as
                                    // bindAppCard, but the app name width is left unchanged here.
                                    int iconSize = (int) (AppUtils.screenWidth * .23);
                                    iv_icon.getLayoutParams().height = iconSize;
                                    iv_icon.getLayoutParams().width = iconSize;
                                    tv_download.getLayoutParams().width = iconSize;
                                    RequestBuilder<Drawable> thumbnailRequest = Glide.with(context).load(R.drawable.cardbg);
                                    RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(dataModel.icon);
                                    requestBuilder.thumbnail(thumbnailRequest);
                                    requestBuilder.into(iv_icon);

                                    tv_appname.setText(dataModel.name);
                                    // star is a string parsed with Float.valueOf, and the first
                                    // threshold it does not exceed picks the image. For example,
                                    // 3.8 fails 3 and 3.5 and then matches 4, so it gives ic_char.
                                    // A string that does not parse throws NumberFormatException. A
                                    // value above 5 matches no branch, so iv_star keeps its
                                    // current image.
                                    if (Float.valueOf(dataModel.star) <= 3) {
                                        iv_star.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_tran));
                                    } else if (Float.valueOf(dataModel.star) <= 3.5) {
                                        iv_star.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_sada_tran));
                                    } else if (Float.valueOf(dataModel.star) <= 4) {
                                        iv_star.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_char));
                                    } else if (Float.valueOf(dataModel.star) <= 4.5) {
                                        iv_star.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_sada_char));
                                    } else if (Float.valueOf(dataModel.star) <= 5) {
                                        iv_star.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_panch));
                                    }

                                    tv_installs.setText(dataModel.getInstalledRange());
                                    // AppCardClickListener does what bindAppCard's inline listener
                                    // does: it logs dataModel.appLink and opens it.
                                    row.setOnClickListener(new AppCardClickListener(this, dataModel));

                                }

                            }
                        }
                    }


                }
            }
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every position inflates the same rv_layout. attachToRoot is false because RecyclerView
        // attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_layout, parent, false);
        return new AppCenterViewHolder(v);
    }


    /**
     * Holds every section of rv_layout, so onBindViewHolder can switch between the header, the
     * home body and the category body without separate view types.
     */
    public class AppCenterViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout headerLayout, bodyLayout, bodyLayout2;
        public TextView headerText;
        public View card1, card2, card3, card4, card5, card6;
        public SliderLayout bannerSlider;
        public LinearLayout firstRowLayout;
        public View horizontalView;

        public AppCenterViewHolder(View v) {
            super(v);
            headerLayout =  v.findViewById(R.id.ll_header);
            bodyLayout =  v.findViewById(R.id.ll_body);
            bodyLayout2 =  v.findViewById(R.id.ll_body1);
            bannerSlider = v.findViewById(R.id.banner_slider);
            headerText = v.findViewById(R.id.tv_header_text);
            card1 = v.findViewById(R.id.view1);
            card2 = v.findViewById(R.id.view2);
            card3 = v.findViewById(R.id.view3);
            card4 = v.findViewById(R.id.view11);
            card5 = v.findViewById(R.id.view22);
            card6 = v.findViewById(R.id.view33);
            firstRowLayout = v.findViewById(R.id.ll_first_row);
            horizontalView = v.findViewById(R.id.hori_view);
        }
    }
}
