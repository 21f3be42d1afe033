// Stand-in for the StartApp SDK: Banner, shown as a plain 320x50 "Publicidad" placeholder.
package com.startapp.sdk.ads.banner;

import android.content.Context;
import android.widget.TextView;
import com.google.android.gms.ads.AdPlaceholders;

public class Banner extends TextView {

    public Banner(Context context) {
        super(context);
        // Styled once at construction, and no ad is ever requested.
        AdPlaceholders.style(this, 320, 50);
    }
}
