/*
 * Shows, in a two-column grid, the device images whose stored path contains Constants.filePath,
 * newest first. They are read through a MediaStore cursor loader that restarts each time the page
 * becomes visible. Each card opens a menu to share the file, delete it after a prompt, or open a
 * chooser of installed apps for setting an avatar. The floating button toggles an edit mode, held
 * in the static ImageBeen.isEdit, in which cards show check marks and a select-all bar; leaving
 * edit mode with any card checked asks to delete those cards. Deletions change imageList and the
 * adapter at once, while MyAsyncTask removes the files in the background.
 */
package com.dorvedor.AvatarMaker.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.FileProvider;
import android.support.v4.content.Loader;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvedor.AvatarMaker.R;
import com.dorvedor.AvatarMaker.bean.Constants;
import com.dorvedor.AvatarMaker.bean.ImageBeen;
import com.dorvedor.AvatarMaker.pictures.BaseRCAdapter;
import com.dorvedor.AvatarMaker.pictures.BaseRCViewHold;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import lib.lhh.fiv.library.FrescoImageView;

public class FragmentZuoPing extends Fragment implements View.OnClickListener {
    private static final String TAG = "FragmentZuoPing";
    /**
     * Loader ids; onCreateLoader builds a loader only for ID_APP.
     */
    public static final int ID_ALL = 0;
    public static final int ID_APP = 1;

    /**
     * The adapter receives this same list object, so the loader refills it in place and deletions
     * remove from it; the grid shows a change only after notifyDataSetChanged or changeData.
     */
    List<ImageBeen> imageList = new ArrayList<>();
    /**
     * The code refers to these columns by index: index 1, the file path, is both the filter and
     * the value read back, and index 3, the date added, is the sort key.
     */
    private final String[] IMAGE_COLUMNS = new String[]{
            MediaStore.Images.ImageColumns._ID,
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.MIME_TYPE,
            MediaStore.Images.ImageColumns.DATE_ADDED,
            MediaStore.Images.ImageColumns.DISPLAY_NAME
    };
    RecyclerView recyclerView;
    BaseRCAdapter<ImageBeen> baseRCAdapter;
    ImageView iv_nopic;
    FloatingActionButton floatingActionButton;
    View frameView;
    ImageView select_check;
    TextView select_title;
    TextView title_check;
    /**
     * Filled afresh by each setHeadImage call with the launch intents it finds.
     */
    private ArrayList<Intent> intentArrayList;

    public static FragmentZuoPing newInstance() {
        FragmentZuoPing fragmentZuoPing = new FragmentZuoPing();
        return fragmentZuoPing;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A page marked visible before its view existed (a pager's first page) loads now.
        if (getUserVisibleHint()) {
            // Calling the override again runs its load branch, now that getView() is no longer
            // null.
            setUserVisibleHint(true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_b, container, false);
        initView(view);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Without a view yet, onActivityCreated takes this up once the view exists.
        if (isVisibleToUser && getView() != null) {
            // Becoming visible always hides the select-all bar and puts the edit icon on the
            // button; ImageBeen.isEdit itself is cleared only when the load finishes.
            frameView.setVisibility(View.GONE);
            select_title.setText(getString(R.string.alledit));
            floatingActionButton.setImageResource(R.drawable.icon_bianji);

            frameView.setVisibility(View.GONE);
            select_title.setText(getString(R.string.alledit));
            // restartLoader discards the earlier query and runs it again, so images saved while
            // the page was hidden appear; the rows arrive in onLoadFinished.
            getActivity().getSupportLoaderManager().restartLoader(ID_APP, null, mLoaderCallback);
        }
    }

    /**
     * Must run before onClick, isHavePic or the loader callback, since all of them use the view
     * fields and the adapter set here.
     */
    public void initView(View view) {
        floatingActionButton = (FloatingActionButton) view.findViewById(R.id.floatActionButton);
        floatingActionButton.setOnClickListener(this);
        frameView = view.findViewById(R.id.select_view);
        frameView.setOnClickListener(this);
        title_check = (TextView) view.findViewById(R.id.title_check);
        select_check = (ImageView) view.findViewById(R.id.select_check);
        iv_nopic = (ImageView) view.findViewById(R.id.iv_noPic);
        select_title = (TextView) view.findViewById(R.id.select_title);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // The adapter is built over imageList, with item_xiang_ce as the card layout; each bind
        // loads the file from its local path, with a placeholder until it is ready.
        baseRCAdapter = new BaseRCAdapter<ImageBeen>(getContext(), R.layout.item_xiang_ce, imageList) {
            @Override
            public void onBindView(BaseRCViewHold holder, final ImageBeen data) {
                FrescoImageView frescoImageView = (FrescoImageView) holder.getView(R.id.imageView);
                frescoImageView.loadLocalImage(data.getFilePaht(), R.mipmap.zhanwei);
                // isEdit is static, so the single switch in onClick changes every card at its next
                // bind; edit mode swaps the menu button for the check area.
                if (ImageBeen.isEdit) {
                    holder.setVisible(R.id.isShare, View.GONE);
                    holder.setVisible(R.id.relative_edit, View.VISIBLE);
                } else {
                    holder.setVisible(R.id.relative_edit, View.GONE);
                    holder.setVisible(R.id.isShare, View.VISIBLE);

                }
                setImage(holder, data);
                holder.setOnClickLister(R.id.iv_check, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only this card's check icon is redrawn; the adapter is not notified,
                        // because the list order and size are unchanged.
                        data.reverseIsCheck();
                        setImage(holder, data);
                    }
                });

                holder.setOnClickLister(R.id.isShare, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editType(holder, data);
                    }
                });

            }

            // Chooses the checked or unchecked icon from the item's flag, so a rebind and a tap
            // show the same state.
            public void setImage(BaseRCViewHold holder, ImageBeen data) {
                if (data.isCheck()) {
                    holder.setImageResource(R.id.iv_check, R.drawable.icon_right_checked);
                } else {
                    holder.setImageResource(R.id.iv_check, R.drawable.icon_right_fragment);
                }
            }

            /**
             * 分享
             * 删除
             * 设置头像
             * @param holder
             * @param data
             */
            public void editType(final BaseRCViewHold holder, final ImageBeen data) {
                // The tapped item's index picks the action: 0 shares the file, 1 asks before
                // deleting it, 2 opens the avatar app chooser.
                String[] items = new String[]{"分享", "删除", "设置头像"};
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                String uriStr = data.getFilePaht();
                                ShareMyPic(uriStr);
                                break;
                            case 1:
                                showNormalDialog2(holder, data);
                                break;
                            case 2:
                                setHeadImage();
                            default:
                                break;
                        }
                    }
                });
                builder.create().show();
            }

            /**
             * 分享图片
             *
             * @param uriStr
             */
            public void ShareMyPic(String uriStr) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);

                File f = new File(uriStr);
                Uri IntentUri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    IntentUri = FileProvider.getUriForFile(getActivity(), "com.dorvedor.AvatarMaker.fileprovider", f);
                }else{
                    IntentUri = Uri.fromFile(f);
                }
                shareIntent.putExtra(Intent.EXTRA_STREAM,IntentUri);
                shareIntent.setType("image/*");
                // The chooser lets the user pick any app that accepts an image stream.
                startActivity(Intent.createChooser(shareIntent, ""));


            }

            public void showNormalDialog2(final BaseRCViewHold holder, final ImageBeen data) {
                AlertDialog.Builder normalDialog =
                        new AlertDialog.Builder(getActivity());
                normalDialog.setTitle("提示");
                normalDialog.setMessage("是否确定要删除选中图片?");
                normalDialog.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The card leaves the list by its current layout position, then
                                // the grid and placeholder refresh before the file is deleted, so
                                // the card vanishes without waiting for the disk.
                                imageList.remove(holder.getLayoutPosition());
                                baseRCAdapter.changeData(imageList);
                                isHavePic(imageList);
                                MyAsyncTask myAsyncTask = new MyAsyncTask();
                                myAsyncTask.execute(data.getFilePaht());
                            }
                        });
                normalDialog.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });

                normalDialog.show();
            }
        };
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setAdapter(baseRCAdapter);
        isHavePic(imageList);
    }

    /**
     * 设置头像
     */
    private void setHeadImage() {
        // Looks up launch intents for three package names; any package that is not installed
        // yields null and is skipped.
        try {
            intentArrayList = new ArrayList<>();
            Intent wxintent = getActivity().getPackageManager().getLaunchIntentForPackage("com.tencent.mm");//获取微信
            Intent qqintent = getActivity().getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq");//获取qq
            Intent wbintent = getActivity().getPackageManager().getLaunchIntentForPackage("com.sina.weibo");//获取微博
            if (wxintent != null) {
                intentArrayList.add(wxintent);
            }
            if (qqintent != null) {
                intentArrayList.add(qqintent);
            }
            if (wbintent != null) {
                intentArrayList.add(wbintent);
            }

            //弹出应用选择列表
            int size = intentArrayList.size();
            if (size > 0) {
                // The first intent found becomes the chooser's target and the rest go into
                // EXTRA_INITIAL_INTENTS; for example, with all three present the array has two
                // entries, holding the second and third. With none found, nothing starts.
                Intent[] intents = new Intent[size - 1];
                for (int i = 1; i < size; i++) {
                    intents[i - 1] = intentArrayList.get(i);
                }
                Intent chooserIntent = Intent.createChooser(intentArrayList.get(0), "请选择要设置头像的应用 :");
                if (intents.length > 0) {
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
                }
                startActivityForResult(chooserIntent, 100);

            }
        } catch (Exception e) {
        }

    }

    /**
     * Select-all state: false means the next tap on the bar checks every item. Entering edit mode
     * always sets it back to false.
     */
    boolean isCheck = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_view:
                // Every item's flag is set, and the bar shows the opposite action, so the same tap
                // can undo the selection.
                if (isCheck == false) {
                    for (int i = 0; i < imageList.size(); i++) {
                        imageList.get(i).setCheck(true);
                    }
                    select_check.setImageResource(R.drawable.icon_quanxuan_checked);
                    title_check.setText(R.string.nocheck);
                } else {
                    for (int i = 0; i < imageList.size(); i++) {
                        imageList.get(i).setCheck(false);
                    }
                    select_check.setImageResource(R.drawable.icon_quanxuan);
                    title_check.setText(R.string.allcheck);
                }
                // The list is re-sent to the adapter so every card redraws its check icon.
                baseRCAdapter.changeData(imageList);
                isCheck = !isCheck;
                break;
            case R.id.floatActionButton:
                // The button works as a toggle: a hidden bar means edit mode is off, so this tap
                // turns it on and shows the delete icon.
                if (frameView.getVisibility() == View.GONE) {

                    select_check.setImageResource(R.drawable.icon_quanxuan);
                    title_check.setText(R.string.allcheck);
                    isCheck = false;
                    floatingActionButton.setImageResource(R.drawable.icon_shanchu);

                    frameView.setVisibility(View.VISIBLE);
                    select_title.setText(getString(R.string.alldelet));

                    ImageBeen.isEdit = true;

                    baseRCAdapter.notifyDataSetChanged();
                } else {
                    floatingActionButton.setImageResource(R.drawable.icon_bianji);
                    frameView.setVisibility(View.GONE);
                    select_title.setText(getString(R.string.alledit));
                    ImageBeen.isEdit = false;
                    baseRCAdapter.notifyDataSetChanged();
                    // Leaving edit mode looks only for one checked item, and finding one is enough
                    // to ask. The check flags stay on the items, so cancelling leaves them checked
                    // for the next edit session.
                    for (int i = imageList.size() - 1; i >= 0; i--) {
                        if (imageList.get(i).isCheck()) {
                            showNormalDialog();
                            break;
                        }
                    }
                }
                break;
        }
    }

    /**
     * An empty list shows the no-picture image and makes the button unclickable, so edit mode
     * cannot start with nothing in the grid.
     */
    public void isHavePic(List<ImageBeen> imageBeen) {
        boolean isHavePic = imageBeen.size() == 0 ? false : true;
        if (isHavePic) {
            iv_nopic.setVisibility(View.GONE);
            floatingActionButton.setClickable(true);
        } else {
            iv_nopic.setVisibility(View.VISIBLE);
            floatingActionButton.setClickable(false);
        }
    }

    private void showNormalDialog() {
        AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(getActivity());
        normalDialog.setTitle("提示");
        normalDialog.setMessage("是否确定要删除选中图片");
        normalDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // imgPath has the list's length, but only checked slots get a path; the
                        // others stay null, and doInBackground skips null entries. Walking from
                        // the end keeps remove(i) from shifting indices still to be visited: with
                        // three items and items 0 and 2 checked, i=2 is removed, i=1 stays, i=0 is
                        // removed, leaving one item and imgPath = [p0, null, p2].
                        String[] imgPath = new String[imageList.size()];
                        for (int i = imageList.size() - 1; i >= 0; i--) {
                            if (imageList.get(i).isCheck()) {
                                imgPath[i] = imageList.get(i).getFilePaht();
                                imageList.remove(i);
                            }

                        }
                        // The files are deleted on a background thread; the list and grid have
                        // already changed by then, so the screen does not wait on the disk.
                        MyAsyncTask myAsyncTask = new MyAsyncTask();
                        myAsyncTask.execute(imgPath);
                        baseRCAdapter.changeData(imageList);
                        isHavePic(imageList);

                    }
                });
        normalDialog.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

        normalDialog.show();
    }

    private LoaderManager.LoaderCallbacks<Cursor> mLoaderCallback =
            new LoaderManager.LoaderCallbacks<Cursor>() {
                @Override
                public Loader<Cursor> onCreateLoader(int id, Bundle args) {

                    CursorLoader cursorLoader = null;

                    switch (id) {
                        case ID_APP:
                            // LIKE with % on both sides matches any image whose path contains
                            // Constants.filePath anywhere in it, and the newest rows by DATE_ADDED
                            // come first.
                            String selection = IMAGE_COLUMNS[1] + " LIKE ?";
                            String[] selectionArgs = new String[]{"%" + Constants.filePath + "%"};
                            cursorLoader = new CursorLoader(getActivity(),
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    IMAGE_COLUMNS, selection, selectionArgs, IMAGE_COLUMNS[3] + " DESC");

                            break;

                    }
                    // For any other id the loader stays null.
                    return cursorLoader;
                }

                @Override
                public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
                    // The list is rebuilt from scratch each time, so rows from earlier loads or
                    // deleted files do not linger.
                    imageList.clear();
                    // The loader hands the same cursor over again when the screen starts again, so
                    // reading begins before the first row each time.
                    cursor.moveToPosition(-1);
                    while (cursor.moveToNext()) {
                        String filePath = cursor.getString(cursor.getColumnIndexOrThrow(IMAGE_COLUMNS[1]));
                        // Rows whose file is gone from disk are dropped, for example one that
                        // MyAsyncTask has just deleted while MediaStore still lists it.
                        if (new File(filePath).exists()) {
                            ImageBeen bean = new ImageBeen();
                            bean.setFilePaht(filePath);

                            imageList.add(bean);
                        }
                        Log.i(TAG, "onLoadFinished: " + filePath);
                    }
                    baseRCAdapter.notifyDataSetChanged();
                    // A fresh load ends edit mode for every card.
                    ImageBeen.isEdit = false;
                    isHavePic(imageList);
                }

                @Override
                public void onLoaderReset(Loader<Cursor> loader) {

                }
            };

    /**
     * Deletes each path it is given, one after another, off the main thread; the grid is never
     * touched here, since callers have already updated it.
     */
    public class MyAsyncTask extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... strings) {
            for (int i = 0; i < strings.length; i++) {
                String filePaht = strings[i];
                // Null entries come from unchecked slots in the array built by showNormalDialog.
                if (filePaht != null) {
                    File file = new File(filePaht);
                    file.delete();
                }
            }
            return null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
