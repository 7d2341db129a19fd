/*
 * Drives a RecyclerView of image choices held in a SparseArray<ImageStyle>, reading entries by
 * index with valueAt, so the array's keys play no part in row order. Each entry's getType chooses
 * the row layout in onCreateViewHolder and the branch in onBindViewHolder. A tap is routed to one
 * of four abstract hooks that a subclass implements. Selection is tracked through resImgId, the
 * image id of the chosen item, and clickPos, the row last drawn or tapped as selected. A tap
 * updates both values and redraws the previous row so its circle_linear02 highlight is cleared.
 */
package com.dorvedor.AvatarMaker.ShouYe.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cysano.login.utils.ViewUtils;
import com.dorvedor.AvatarMaker.R;
import com.dorvedor.AvatarMaker.ShouYe.been.ImageStyle;
import com.dorvedor.AvatarMaker.pictures.BaseRCViewHold;

public abstract class ImageEditAdapter extends RecyclerView.Adapter<BaseRCViewHold> {
    private Context context;
    /**
     * Null until setData is called. getItemCount then reports 0, but the other reads assume the
     * array is set.
     */
    private SparseArray<ImageStyle> data;
    /**
     * These values are returned by ImageStyle.getType and select the layout and the tap hook.
     * BIAOQIAN_TYPE has no layout of its own.
     */
    public final static int MOBAL_TYPE = 1;
    public final static int TIEZHI_TYPE = 2;
    public final static int BIAOQIAN_TYPE = 3;
    public final static int BIANKUANG_TYPE = 4;
    // 所选图片的资源id
    private int resImgId;

    private String selectStr;//  所选的分类

    /**
     * The layout of MOBAL_TYPE rows; the layoutId arguments below replace it.
     */
    private int mobanLayoutId = R.layout.item_imageedit_moban;//  模板项所用的布局

    /**
     * Keeps the current MOBAL_TYPE layout and records the category string that setNormalMoban
     * compares against string resources.
     */
    public void setData(SparseArray<ImageStyle> data, String selectStr) {

        this.data = data;
        this.selectStr = selectStr;

        notifyDataSetChanged();


    }

    /**
     * Changes the MOBAL_TYPE layout. With any layout other than item_imageedit_moban, those rows
     * skip setEditMoban when bound and skip the VIP and highlight handling when tapped.
     */
    public void setData(SparseArray<ImageStyle> data, int layoutId) {
        this.data = data;

        mobanLayoutId = layoutId;
        notifyDataSetChanged();


    }


    public ImageEditAdapter(Context context) {
        this.context = context;

    }

    /**
     * Works like the one-argument constructor but starts with a custom MOBAL_TYPE layout.
     */
    public ImageEditAdapter(Context context, int layoutId) {
        this.context = context;

        mobanLayoutId = layoutId;

    }

    @Override
    public int getItemViewType(int position) {
        // Reads the type of the position-th stored value, so data must be set before the
        // RecyclerView lays out any rows.
        return data.valueAt(position).getType();
    }

    @Override
    public BaseRCViewHold onCreateViewHolder(ViewGroup parent, int viewType) {
        // BIAOQIAN_TYPE and any unknown type fall back to the mobanLayoutId layout.
        int layout = mobanLayoutId;
        switch (viewType) {
            case MOBAL_TYPE:
                layout = mobanLayoutId;
                break;
            case TIEZHI_TYPE:
                layout = R.layout.item_imageedit_tie;
                break;
            case BIANKUANG_TYPE:
                layout = R.layout.item_imageedit_bian;
                break;
        }
        return BaseRCViewHold.get(context, layout, null);
    }

    @Override
    public void onBindViewHolder(BaseRCViewHold holder, int position) {
        // The image id is read once for Glide. Each branch first sets that resource directly on
        // iv_top and then loads the same id through Glide into that view.
        int id = data.valueAt(position).getImageId();
        switch (getItemViewType(position)) {
            case MOBAL_TYPE:
                holder.setVisible(R.id.iv_below, View.VISIBLE);
                ImageView iv_top1 = holder.getView(R.id.iv_top);

                iv_top1.setImageResource(data.valueAt(position).getImageId());

                Glide.with(context).load(id).into(iv_top1);
                // The highlight, the bottom image and the VIP badge are applied to MOBAL_TYPE rows
                // only while the default item_imageedit_moban layout is in use.
                if (mobanLayoutId == R.layout.item_imageedit_moban) {
                    setEditMoban(holder, position);
                }

                break;
            case TIEZHI_TYPE:
                ImageView iv_top2 = holder.getView(R.id.iv_top);
                iv_top2.setImageResource(data.valueAt(position).getImageId());

                Glide.with(context).load(id).into(iv_top2);
                break;

            case BIANKUANG_TYPE:

                ImageView iv_top4 = holder.getView(R.id.iv_top);
                iv_top4.setImageResource(data.valueAt(position).getImageId());

                Glide.with(context).load(id).into(iv_top4);
                // A frame whose id equals resImgId is drawn highlighted, and its row is recorded
                // in clickPos so a later tap can redraw it plain. For example, after
                // setResImgId(x), the row holding x gets circle_linear02 the next time it is
                // bound.
                if (data.valueAt(position).getImageId() == resImgId) {

                    holder.getView(R.id.relative).
                            setBackground(context.getResources().
                                    getDrawable(R.drawable.circle_linear02));
                    clickPos = position;
                } else {
                    holder.getView(R.id.relative).
                            setBackground(context.getResources().
                                    getDrawable(R.drawable.circle_no_linear02));
                }
                break;
        }
        // The listener captures the bound position, and getItemViewType is called again at tap
        // time to choose the branch.
        holder.getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (getItemViewType(position)) {
                    case MOBAL_TYPE:

                        if (mobanLayoutId == R.layout.item_imageedit_moban) {

                            // A row whose VIP badge is visible becomes selected only when
                            // ViewUtils.isCanUseVip allows it. Otherwise the highlight and
                            // resImgId stay unchanged, yet moBanBind below still runs.
                            if (holder.getView(R.id.iv_vip).getVisibility() == View.VISIBLE) {
                                if (ViewUtils.isCanUseVip(context)) {
                                    holder.getView(R.id.relative).
                                            setBackground(context.getResources().
                                                    getDrawable(R.drawable.circle_linear02));
                                    resImgId = data.valueAt(position).getImageId();
                                    // The order matters. notifyItemChanged is called while
                                    // clickPos still holds the old row, so that row rebinds with
                                    // circle_no_linear02 because its id no longer matches
                                    // resImgId. Only after that does clickPos move. For example,
                                    // tapping row 5 while row 2 is selected redraws row 2 plain
                                    // and sets clickPos to 5.
                                    notifyItemChanged(clickPos);
                                    clickPos = position;
                                }
                            } else {
                                holder.getView(R.id.relative).
                                        setBackground(context.getResources().
                                                getDrawable(R.drawable.circle_linear02));
                                resImgId = data.valueAt(position).getImageId();
                                notifyItemChanged(clickPos);
                                clickPos = position;
                            }

                        }
                        moBanBind(holder, data.valueAt(position), position);
                        break;
                    case TIEZHI_TYPE:
                        tieZhiBind(holder, data.valueAt(position));
                        break;

                    // Label rows get no highlight; a tap goes straight to biaoQianBind.
                    case BIAOQIAN_TYPE:
                        biaoQianBind(holder, data.valueAt(position));
                        break;

                    case BIANKUANG_TYPE:
                        holder.getView(R.id.relative).
                                setBackground(context.getResources().
                                        getDrawable(R.drawable.circle_linear02));
                        resImgId = data.valueAt(position).getImageId();
                        notifyItemChanged(clickPos);
                        clickPos = position;
                        bianBind(holder, data.valueAt(position), position);
                        break;
                }
            }

        });

    }

    /**
     * Holds the row of the current highlight and starts at 0. It is also set during binding
     * whenever a row's id matches resImgId, so the redraw that follows a tap targets the right
     * row.
     */
    private int clickPos;

    //  加载背景时进行操作
    public void setEditMoban(BaseRCViewHold holder, int position) {
        // The icon_none entry clears the bottom image by passing null; every other entry shows its
        // bottom resource id.
        if (data.valueAt(position).getImageId() == R.drawable.icon_none) {
            holder.setImageResource(R.id.iv_below, null);
        } else {
            holder.setImageResource(R.id.iv_below, data.valueAt(position).getBotomId());
        }
        if (data.valueAt(position).getImageId() == resImgId) {
            holder.getView(R.id.relative).
                    setBackground(context.getResources().
                            getDrawable(R.drawable.circle_linear02));
            clickPos = position;
        } else {
            holder.getView(R.id.relative).
                    setBackground(context.getResources().
                            getDrawable(R.drawable.circle_no_linear02));
        }

        // The tap handler checks the badge visibility set here before it allows a VIP row to be
        // selected.
        if (data.valueAt(position).isTypeVip()) {
            holder.getView(R.id.iv_vip).setVisibility(View.VISIBLE);

        } else {

            holder.getView(R.id.iv_vip).setVisibility(View.GONE);
        }

    }

    //  根据所选分类显示vip或热门标记
    public void setNormalMoban(BaseRCViewHold holder, int position) {
        if (selectStr.equals(context.getString(R.string.shaonv)) || selectStr.equals(context.getString(R.string.youxi)) || selectStr.equals(context.getString(R.string.xingzuo))) {

            holder.getView(R.id.iv_vip).setVisibility(View.VISIBLE);
            holder.getView(R.id.iv_hot).setVisibility(View.GONE);
        } else {
            if (selectStr.equals(context.getString(R.string.tuijian))) {
                if (position > 3) {
                    holder.getView(R.id.iv_vip).setVisibility(View.VISIBLE);
                    holder.getView(R.id.iv_hot).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.iv_hot).setVisibility(View.VISIBLE);
                    holder.getView(R.id.iv_vip).setVisibility(View.GONE);
                }

            } else {

                holder.getView(R.id.iv_hot).setVisibility(View.GONE);
                holder.getView(R.id.iv_vip).setVisibility(View.GONE);
            }

        }
    }

    /**
     * Each hook is called from the row tap after the selection state has been updated, and
     * receives the tapped holder, its ImageStyle and, where declared, the position.
     */
    public abstract void bianBind(BaseRCViewHold holder, ImageStyle stytle, int pos);

    public abstract void tieZhiBind(BaseRCViewHold holder, ImageStyle stytle);

    public abstract void moBanBind(BaseRCViewHold holder, ImageStyle stytle, int pos);

    public abstract void biaoQianBind(BaseRCViewHold holder, ImageStyle stytle);


    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Sets the id treated as selected. No notify call is made, so rows show the change only when
     * they are next bound.
     */
    public void setResImgId(int resImgId) {
        this.resImgId = resImgId;

    }
}
