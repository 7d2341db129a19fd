/*
 * Builds the text-styling panel of the image editor: it inflates a layout with a color tab and a
 * font tab, a ColorPickerView, and a two-column grid listing eight fonts loaded from assets.
 * Picking a color or a font applies it to the TextObject currently selected in the OperateView
 * given through setOperateView. If no text object is selected when a font is picked, a new one is
 * made from the hint string and added to the canvas. A click listener is then registered that
 * opens an edit dialog. The last chosen color (selColor) and font (typeface) are kept as shared
 * state, so each later font pick and each dialog confirmation reapplies both.
 */
package com.dorvedor.AvatarMaker.ShouYe.weight;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jarlen.photoedit.operate.OperateUtils;
import cn.jarlen.photoedit.operate.OperateView;
import cn.jarlen.photoedit.operate.TextObject;

import com.dorvedor.AvatarMaker.ImageSelector.view.ColorPickerView;
import com.dorvedor.AvatarMaker.R;
import com.dorvedor.AvatarMaker.bean.GridSpacingItemDecoration;
import com.dorvedor.AvatarMaker.faxian.Adapter.FontSelectAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑界面的文字编辑布局
 */
public class TextStyleView extends FrameLayout implements View.OnClickListener, FontSelectAdapter.FontSelectAdapterOnClickListener, ColorPickerView.OnColorPickerChangeListener {

    /** 字体类型 */
    private List<Typeface> fonts = new ArrayList<>();

    /**
     * 编辑界面
     */
    private View view;

    /**
     * 创建的编辑界面View
     */
    private OperateView operateView;

    private OperateUtils operateUtils;

    private Context context;
    /**
     * Position of the last font clicked, 0 until the first click; read through getSelPosition.
     */
    private int selPosition = 0;

    //选中字体
    private TextView fontSel;

    /**
     * 选中颜色
     */
    private int selColor;
    private ColorPickerView colorPickerView;

    private LinearLayout tvStyleLinear;
    private RelativeLayout colorSet;
    private RelativeLayout textSet;

    /**
     * Null until the first font pick; alert applies whatever value it holds when OK is pressed.
     */
    private Typeface typeface;

    private RecyclerView font_select;

    private ImageView colorBar;
    private ImageView fontBar;

    public TextStyleView(@NonNull Context context) {
        super(context);
    }

    /**
     * The constructor used for XML inflation: it stores the context, then runs initData before
     * initView because the font adapter is built from the fonts list.
     */
    public TextStyleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initData();
        initView();
    }

    private void initData() {
        // The file number is i + 1, so the loop loads fonts/font1.ttf through fonts/font8.ttf.
        for (int i = 0; i < 8; i++) {
            Typeface font = Typeface.createFromAsset(context.getAssets(), String.format("fonts/font%d.ttf", i + 1));
            fonts.add(font);
        }
        selColor = context.getResources().getColor(R.color.defSelcolor);
    }

    public void initView() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Inflated with a null parent, so the layout is added with the explicit params from the
        // line above: full width, height wrapped to its content.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_imageedit_tabedit, null);

        addView(view, layoutParams);

        colorBar = (ImageView) view.findViewById(R.id.color_bar);
        colorBar.setOnClickListener(this);
        fontBar = (ImageView) view.findViewById(R.id.font_bar);
        fontBar.setOnClickListener(this);
        tvStyleLinear = (LinearLayout) view.findViewById(R.id.tv_Style_linear);
        colorSet = (RelativeLayout) view.findViewById(R.id.color_set);
        textSet = (RelativeLayout) view.findViewById(R.id.text_set);
        font_select = (RecyclerView) view.findViewById(R.id.font_select);
        colorPickerView = (ColorPickerView) view.findViewById(R.id.colorPickerView);
        colorPickerView.setOnColorPickerChangeListener(this);

        // The context must be an Activity, or this cast throws ClassCastException.
        Activity activity = (Activity) context;
        operateUtils = new OperateUtils(activity);
        // Two columns in vertical scroll, so the eight fonts fill four rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false);
        font_select.setLayoutManager(gridLayoutManager);
        font_select.addItemDecoration(new GridSpacingItemDecoration(2, 20, true));// item支架距离
        FontSelectAdapter fontSelectAdapter = new FontSelectAdapter(context,fonts);
        fontSelectAdapter.setFontSelectAdapterOnClickListener(this);
        font_select.setAdapter(fontSelectAdapter);
        // Passes index 0, the same index selPosition starts at.
        fontSelectAdapter.setFirstSelect(0);

    }

    public void changeToColor(View view) {
        Toast.makeText(context, "颜色", Toast.LENGTH_LONG).show();
    }

    public void changeToFont(View view) {
        Toast.makeText(context, "字体", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.color_bar) {
            tvStyleLinear.setVisibility(VISIBLE);
            colorBar.setBackground(getResources().getDrawable(R.color.pink));
            colorBar.setImageResource(R.drawable.icon_font_yanse_checked);
            fontBar.setBackground(getResources().getDrawable(R.color.white));
            fontBar.setImageResource(R.drawable.icon_font_ziti);
            textSet.setVisibility(GONE);
            colorSet.setVisibility(VISIBLE);

        } else if (id == R.id.font_bar) {
            tvStyleLinear.setVisibility(VISIBLE);
            colorBar.setBackground(getResources().getDrawable(R.color.white));
            colorBar.setImageResource(R.drawable.icon_font_yanse);
            fontBar.setBackground(getResources().getDrawable(R.color.pink));
            fontBar.setImageResource(R.drawable.icon_font_ziti_checked);
            colorSet.setVisibility(GONE);
            textSet.setVisibility(VISIBLE);
        }
    }

    /**
     * Stores the color first so later font picks and dialog edits use it, then recolors the
     * selected text object if there is one. commit is followed by invalidate so the canvas redraws
     * with the new color.
     */
    public void ColorSelected(int color) {
        selColor = color;
        if (operateView != null) {
            TextObject tObject = (TextObject) operateView.getSelected();
            if (tObject != null) {
                tObject.setColor(color);
                tObject.commit();
                operateView.invalidate();
            }
        }
    }

    /**
     * Until this is called, color picks are only stored and font picks do nothing.
     */
    public void setOperateView(OperateView operateView) {
        this.operateView = operateView;
    }

    /**
     * Everything runs only when an OperateView is set. The chosen typeface is stored, then applied
     * to the selected text object, or else to a newly created one added to the canvas. The values
     * 5, 150 and 100 are passed to OperateUtils.getTextObject unchanged.
     */
    public void fontSelected(View view, int position) {
        if (operateView != null) {
            if (fontSel != null) {
                if (view instanceof TextView) {
                    fontSel = (TextView) view;
                }
            }
            int id = view.getId();
            final TextObject textObj;
            // 选择字体
            typeface = fonts.get(position);
            if (operateView != null) {
                textObj = (TextObject) operateView.getSelected();
            }
            else {
                textObj = operateUtils.getTextObject(getResources().getString(R.string.text_sticker_hint_easy_photos),
                        operateView, 5, 150, 100);
            }
            // A font pick also reapplies selColor, so the object ends up with both the current
            // color and the new font.
            if (textObj != null) {
                textObj.setColor(selColor);
                textObj.setTypeface(typeface);
                textObj.commit();
                operateView.invalidate();
            }
            else {
                final TextObject textObj2 = operateUtils.getTextObject(getResources().getString(R.string.text_sticker_hint_easy_photos),
                        operateView, 5, 150, 100);
                if (textObj2 != null) {
                    textObj2.setColor(selColor);
                    textObj2.setTypeface(typeface);
                    textObj2.commit();
                    operateView.addItem(textObj2);

                    // Registered each time a new text object is added; tapping a text object then
                    // opens alert for it.
                    operateView.setOnListener(new OperateView.MyListener() {
                        @Override
                        public void onClick(TextObject tObject) {
                            alert(tObject);
                        }
                    });
                }
            }
        }
    }

    /**
     * Shows an EditText dialog. On OK it sets the typed text and reapplies the selColor and
     * typeface held at that moment, not those held when the dialog opened. There is no cancel
     * button, so dismissing the dialog leaves the object unchanged.
     */
    private void alert(final TextObject tObject) {
        AlertDialog dialog = null;
        final EditText ed = new EditText(context);
        dialog = new AlertDialog.Builder(context).setView(ed)
                .setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                    @SuppressLint("NewApi")
                    public void onClick(DialogInterface arg0, int arg1) {
                        String text = ed.getText().toString();
                        tObject.setText(text);
                        tObject.setColor(selColor);
                        tObject.setTypeface(typeface);
                        tObject.commit();
                    }
                }).show();
    }

    @Override
    public void onFontSelectClick(View view, int position) {
        // Recorded before fontSelected runs, so getSelPosition shows the latest click even when no
        // OperateView is set.
        selPosition = position;
        fontSelected(view,position);
    }

    public int getSelPosition() {
        return selPosition;
    }

    @Override
    public void onColorChanged(ColorPickerView picker, int color) {
        // Each change callback is applied at once; the start and stop tracking callbacks below do
        // nothing.
        ColorSelected(color);
    }

    @Override
    public void onStartTrackingTouch(ColorPickerView picker) {

    }

    @Override
    public void onStopTrackingTouch(ColorPickerView picker) {

    }
}
