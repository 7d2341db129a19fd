/*
 * Builds its whole view in code: a single TextView with the "直播" label, centred in the container
 * the host activity provides.
 */
package com.dorvedor.AvatarMaker.Zhibo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The page LiveActivity hosts in R.id.fragment: a text filling its container.
 */
public class LiveFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(inflater.getContext());
        // MATCH_PARENT on both axes makes the centred gravity centre the text in the whole
        // container.
        text.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        text.setGravity(Gravity.CENTER);
        text.setText("直播");
        return text;
    }
}
