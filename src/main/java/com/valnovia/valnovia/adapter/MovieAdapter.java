/*
 * Binds a list of Channel entries into RecyclerView rows, mixing content rows with banner-ad rows.
 * getItemViewType marks each position as ad or content. onCreateViewHolder then builds either an
 * ad banner or a content layout chosen by the constructor's viewType. onBindViewHolder fills
 * content rows with a title, a rounded poster, a favorite star and dark-mode colours, and wires
 * the play, info and star buttons. The adapter keeps the caller's list and changes its entries in
 * place.
 */
package com.valnovia.valnovia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import com.valnovia.valnovia.Activity.PeliculaDetalleActivity;
import com.valnovia.valnovia.Activity.ReproductorActivity;
import com.valnovia.valnovia.Utilidades.AppPreferences;
import com.valnovia.valnovia.Utilidades.FavoriteRequests;
import com.valnovia.valnovia.model.Channel;
import com.poda.mo.R;

import java.util.List;
import java.util.Random;

public class MovieAdapter extends RecyclerView.Adapter<MovieViewHolder> {

    /**
     * The caller's list itself. Binding writes logo and favorite changes back into its Channel
     * objects, and ad entries count toward its size.
     */
    private List<Channel> items;
    private Context context;
    /**
     * Built once from the context; it supplies the dark-mode flag and the three ad unit IDs.
     */
    private AppPreferences settings;

    public MovieAdapter(Context context, List<Channel> items, int viewType) {
        this.context = context;
        this.items = items;
        this.viewType = viewType;
        settings = new AppPreferences(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Layout variant set by the constructor. It is separate from the per-row view type that
     * RecyclerView passes to onCreateViewHolder.
     */
    private int viewType = 0;


    @Override
    public int getItemViewType(int position) {
        // type 877 marks an ad slot
        if (items.get(position).getType() == 877) {
            // 2 is the per-row type that makes onCreateViewHolder build an ad banner; every other
            // entry gets 1.
            return 2;
        }
        return 1;
    }

    @SuppressLint("ResourceType")
    @Override
    public void onBindViewHolder(MovieViewHolder holder, final int position) {
        // Ad rows have nothing to bind, because their banner was loaded when the holder was
        // created.
        if (items.get(position).getType() != 877) {
            // Swaps one fixed poster address for another and stores the result back into the
            // entry, so later binds of the same item find nothing left to replace.
            items.get(position).setLogo(items.get(position).getLogo().replace("https://cdn6.aptoide.com/imgs/5/7/0/570bcb7b296c0747afac21cf5caf9357_icon.png?w=240", "https://img.freepik.com/vrije-photo/videoband-met-filmklapper_23-2148133497.jpg?size=626&ext=jpg"));
            holder.title.setText(items.get(position).getTitle());

            // An empty logo falls back to the bundled placeholder drawable, loaded through the
            // same pipeline so it gets the same crop and rounded corners.
            if (!items.get(position).getLogo().equals("")) {
                // Glide decodes the image to a bitmap, center-crops it and caches the source data
                // on disk; the colour resource shows while loading and on failure.
                Glide.with(context).load(items.get(position).getLogo()).asBitmap().centerCrop().placeholder(R.color.colorPrimaryDark).error(R.color.colorPrimaryDark).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new BitmapImageViewTarget(holder.poster) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // Overriding setResource wraps the decoded bitmap in a drawable with
                        // 15-pixel rounded corners instead of setting the bitmap directly.
                        RoundedBitmapDrawable roundedPoster = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        roundedPoster.setCornerRadius(15);
                        holder.poster.setImageDrawable(roundedPoster);
                    }
                });
            } else {
                Glide.with(context).load(R.drawable.placeholder).asBitmap().centerCrop().placeholder(R.color.colorPrimaryDark).error(R.color.colorPrimaryDark).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new BitmapImageViewTarget(holder.poster) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable roundedPoster = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        roundedPoster.setCornerRadius(15);
                        holder.poster.setImageDrawable(roundedPoster);

                    }
                });
            }

            // Set on every bind because a recycled holder still shows the previous row's star.
            if (items.get(position).isFavorite()) {
                holder.favoriteIcon.setImageResource(R.drawable.stary);
            } else {
                holder.favoriteIcon.setImageResource(R.drawable.starg);
            }

            holder.playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Defaults to the player activity. Type 200 entries open the detail activity
                    // instead and also carry their logo.
                    Intent vlcActivity = new Intent(context, ReproductorActivity.class);
                    if (items.get(position).getType() == 200) {
                        vlcActivity = new Intent(context, PeliculaDetalleActivity.class);
                        vlcActivity.putExtra("Logo", items.get(position).getLogo());
                    }
                    // Both buttons send this same set of keys, so a key changed here must also
                    // change under the info button below.
                    vlcActivity.putExtra("CodCanal", items.get(position).getCode());
                    vlcActivity.putExtra("Titulo", items.get(position).getTitle());
                    vlcActivity.putExtra("Descripcion", items.get(position).getDescription());
                    vlcActivity.putExtra("UrlCanal", items.get(position).getUrl());
                    vlcActivity.putExtra("CategoriaLiveID", items.get(position).getCategoryId());
                    vlcActivity.putExtra("Tipo", items.get(position).getType());
                    vlcActivity.putExtra("Ureproductor", items.get(position).getPlayerUrl());
                    vlcActivity.putExtra("Number", items.get(position).getNumber());
                    vlcActivity.putExtra("Refer", items.get(position).getReferer());
                    vlcActivity.putExtra("Extencion", items.get(position).getExtension());
                    vlcActivity.putExtra("UrlPage", items.get(position).getUrlPage());
                    vlcActivity.putExtra("Contrasena", items.get(position).getPassword());
                    // Needed because the stored context may not be an Activity, and starting an
                    // activity from any other context requires a new task.
                    vlcActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    context.startActivity(vlcActivity);
                }
            });
            holder.infoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Always opens the detail activity, whatever the entry's type.
                    Intent vlcActivity = new Intent(context, PeliculaDetalleActivity.class);
                    vlcActivity.putExtra("CodCanal", items.get(position).getCode());
                    vlcActivity.putExtra("Titulo", items.get(position).getTitle());
                    vlcActivity.putExtra("Descripcion", items.get(position).getDescription());
                    vlcActivity.putExtra("UrlCanal", items.get(position).getUrl());
                    vlcActivity.putExtra("Logo", items.get(position).getLogo());
                    vlcActivity.putExtra("CategoriaLiveID", items.get(position).getCategoryId());
                    vlcActivity.putExtra("Tipo", items.get(position).getType());
                    vlcActivity.putExtra("Ureproductor", items.get(position).getPlayerUrl());
                    vlcActivity.putExtra("Number", items.get(position).getNumber());
                    vlcActivity.putExtra("Refer", items.get(position).getReferer());
                    vlcActivity.putExtra("Extencion", items.get(position).getExtension());
                    vlcActivity.putExtra("UrlPage", items.get(position).getUrlPage());
                    vlcActivity.putExtra("Contrasena", items.get(position).getPassword());
                    vlcActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    context.startActivity(vlcActivity);
                }
            });

            holder.favoriteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the stored flag and the star before the request is made, so the icon
                    // changes at once; the request also receives the loading layout and the
                    // context.
                    if (items.get(position).isFavorite()) {
                        items.get(position).setFavorite(false);
                        holder.favoriteIcon.setImageResource(R.drawable.starg);
                    } else {
                        items.get(position).setFavorite(true);
                        holder.favoriteIcon.setImageResource(R.drawable.stary);
                    }
                    FavoriteRequests.Companion.toggleFavorite(items.get(position).getCode(), holder.loadingLayout, context);
                }
            });
            // Colour resources are read as strings and parsed, which is why the ResourceType lint
            // check is suppressed on this method. Dark mode swaps the card and title colours.
            if (settings.getDarkMode()) {
                holder.card.setBackgroundColor(Color.parseColor(context.getString(R.color.fondonegro)));
                holder.title.setTextColor(Color.parseColor(context.getString(R.color.blanco)));
            } else {
                holder.card.setBackgroundColor(Color.parseColor(context.getString(R.color.blanco)));
                holder.title.setTextColor(Color.parseColor(context.getString(R.color.fondonegro)));
            }


        }
    }


    @Override
    public MovieViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType here is the per-row value from getItemViewType, not the field.
        if (viewType == 2) {
            com.google.android.gms.ads.AdView adViewbanner = new com.google.android.gms.ads.AdView(context);
            adViewbanner.setAdSize(com.google.android.gms.ads.AdSize.g);

            Random rnd = new Random();
            // nextInt(3)+1 yields 1 to 3, so each new banner picks one of three ad unit IDs at
            // random; for example, nextInt returning 0 gives 1 and getBluno.
            int numn = rnd.nextInt(3) + 1;
            if (numn == 1) {
                adViewbanner.setAdUnitId(settings.getBluno());
            } else if (numn == 2) {
                adViewbanner.setAdUnitId(settings.getBldos());
            } else {
                adViewbanner.setAdUnitId(settings.getBltres());
            }

            // Any exception while building or loading the request is discarded, so the banner
            // holder is still returned.
            try {
                com.google.android.gms.ads.AdRequest adRequestbanner;
                adRequestbanner = new com.google.android.gms.ads.AdRequest.Builder().build();
                adViewbanner.loadAd(adRequestbanner);
            } catch(Exception e){}
            // The AdView itself is the row view, and MovieViewHolder binds no fields for this
            // type.
            return new MovieViewHolder(adViewbanner, viewType);

        } else {
            View view;
            // The constructor's viewType picks the layout. 1 and 2 select their own layouts, and
            // any other value, such as the default 0, selects the third.
            if (this.viewType == 1) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layaut_pelicula, parent, false);
            } else if (this.viewType == 2) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layaut_peliculacom, parent, false);
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layaut_peliculafav, parent, false);
            }
            // Content rows always arrive here as type 1, so the holder looks up its views in
            // whichever layout was inflated.
            return new MovieViewHolder(view, viewType);
        }
    }
}
