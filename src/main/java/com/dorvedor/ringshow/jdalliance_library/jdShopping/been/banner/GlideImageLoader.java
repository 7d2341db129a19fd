/*
 * Plugs into the banner library's ImageLoader so that each banner slide shows a local image
 * resource. The resource id is read from the BannerBeen that the banner hands over as the path of
 * each item.
 */
package com.dorvedor.ringshow.jdalliance_library.jdShopping.been.banner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

import java.util.List;

public class GlideImageLoader extends ImageLoader {

    public List<BannerBeen> allCours;

    public GlideImageLoader(List<BannerBeen> allCours) {
        this.allCours = allCours;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The banner passes each list item as path, so every item must be a BannerBeen or this
        // cast throws ClassCastException.
        BannerBeen cour = (BannerBeen) path;
        imageView.setImageResource(cour.getIconId());
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
}
