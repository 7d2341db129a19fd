/*
 * Lists fonts as rows of sample text, each drawn in its own Typeface, with one row marked
 * selected. The index curSel and the last selected TextView move together. setFirstSelect sets the
 * index and rebinds every row. A tap clears the old view's selected state, marks the tapped view,
 * stores its index, and then calls the registered listener with that view and position. A listener
 * has to be set before the first tap, because the click handler calls it directly.
 */
package com.dorvedor.AvatarMaker.faxian.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvedor.AvatarMaker.R;

import java.util.List;

public class FontSelectAdapter extends RecyclerView.Adapter<FontSelectAdapter.FontViewHolder> {

    private Context context;
    private List<Typeface> fonts;
    public FontSelectAdapterOnClickListener fontSelectAdapterOnClickListener;
    private TextView selTextview;
    /**
     * Index of the selected font. It starts at 0, so the first row shows as selected until
     * setFirstSelect or a tap changes it.
     */
    private int curSel;

    public FontSelectAdapter(Context context, List<Typeface> fonts) {
        this.context = context;
        this.fonts = fonts;
    }

    public interface FontSelectAdapterOnClickListener {
        void onFontSelectClick(View children, int position);
    }

    public void setFontSelectAdapterOnClickListener(FontSelectAdapterOnClickListener fontSelectAdapterOnClickListener) {
        this.fontSelectAdapterOnClickListener = fontSelectAdapterOnClickListener;
    }

    public void setFirstSelect(int position) {
        this.curSel = position;
        // A full rebind makes onBindViewHolder compare each row with the new index and point
        // selTextview at the newly selected row.
        notifyDataSetChanged();
    }


    @Override
    public FontViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_fonts, viewGroup, false);
        FontViewHolder fontViewHolder = new FontViewHolder(view);
        return fontViewHolder;
    }

    @Override
    public void onBindViewHolder(FontViewHolder fontViewHolder, final int i) {
        // Remembers the view bound to the current choice so the next tap can deselect it; a
        // view bound to any other row shows unselected.
        fontViewHolder.fonttext.setSelected(this.curSel == i);
        if (this.curSel == i) {
            selTextview = fontViewHolder.fonttext;
        }
        fontViewHolder.fonttext.setTypeface(this.fonts.get(i));
        // A new listener is made on every bind and captures this row's index i, so a recycled view
        // reports the position it was last bound to.
        fontViewHolder.fonttext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(selTextview!=null){
                    selTextview.setSelected(false);
                }
                v.setSelected(true);
                selTextview=(TextView)v;
                // The change is applied straight to the two affected views and the stored index,
                // with no rebind of other rows.
                curSel=i;
                fontSelectAdapterOnClickListener.onFontSelectClick(v,i);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the list passed to the constructor, one row per Typeface.
        return this.fonts.size();
    }

    static class FontViewHolder extends RecyclerView.ViewHolder {

        private TextView fonttext;

        public FontViewHolder(View itemView) {
            super(itemView);
            fonttext = (TextView) itemView.findViewById(R.id.item_font_text);
        }
    }



}
