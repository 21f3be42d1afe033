/*
 * Holds one row's views. For a content row (type 1) it looks up the poster, card, star, title,
 * loading layout and both buttons; for an ad row it leaves them all null.
 */
package com.valnovia.valnovia.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.poda.mo.R;

class MovieViewHolder extends RecyclerView.ViewHolder {

    ImageView poster;
    RelativeLayout card;

    ImageView favoriteIcon;
    TextView title;
    RelativeLayout loadingLayout;

    Button playButton;
    Button infoButton;

    MovieViewHolder(View itemView, int viewType) {
        super(itemView);
        // Only type 1 fills these fields. The adapter never reads them for ad rows because
        // onBindViewHolder skips type 877 entries.
        if (viewType == 1) {
            poster = itemView.findViewById(R.id.imgPelicula);
            card = itemView.findViewById(R.id.cardview);
            favoriteIcon = itemView.findViewById(R.id.imgFavorito);
            title = itemView.findViewById(R.id.txtTitulo);
            loadingLayout = itemView.findViewById(R.id.lytCargandoCanalI);
            playButton = itemView.findViewById(R.id.imgPlay);
            infoButton = itemView.findViewById(R.id.imgInfo);
        }
    }
}
