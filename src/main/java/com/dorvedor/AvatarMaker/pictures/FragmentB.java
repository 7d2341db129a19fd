/*
 * Shows the images saved in the folder at Constants.filePath as a two-column grid, newest first,
 * and lets the user share or delete them. getImagePathFromSD reads the folder into imageList, and
 * BaseRCAdapter binds that list. The floating button switches between browse mode and edit mode;
 * the static ImageBeen.isEdit flag tells every bound item which controls to show. Deleting removes
 * entries from imageList and refreshes the adapter at once, while MyAsyncTask removes the files in
 * the background. isHavePic runs after every list change so the empty-folder placeholder and the
 * button's clickability stay in step with the list.
 */
package com.dorvedor.AvatarMaker.pictures;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvedor.AvatarMaker.R;
import com.dorvedor.AvatarMaker.bean.Constants;
import com.dorvedor.AvatarMaker.bean.ImageBeen;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import lib.lhh.fiv.library.FrescoImageView;

public class FragmentB extends Fragment implements View.OnClickListener {
    RecyclerView recyclerView;
    BaseRCAdapter<ImageBeen> baseRCAdapter;
    /**
     * Select-all bar; it is visible only in edit mode, so its visibility also tells onClick which
     * mode is active.
     */
    View frameView;
    TextView title_check;
    ImageView select_check;
    /**
     * Whether the last select-all tap checked every item; the next tap on frameView does the
     * opposite, and entering edit mode resets it to false.
     */
    boolean isCheck = false;
    List<ImageBeen> imageList;
    FloatingActionButton floatingActionButton;
    ImageView iv_nopic;
    TextView select_title;


    public static FragmentB newInstance() {
        FragmentB fragment = new FragmentB();
        return fragment;
    }


    /**
     * The framework recreates fragments through this public no-argument constructor, so it must
     * stay.
     */
    public FragmentB() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_b, container, false);
        // initView sets every view field, so setUserVisibleHint only touches them once getView()
        // is non-null.
        initView(view);
        return view;
    }


    /**
     * 每次切换fragment时调用
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time this page becomes visible, edit mode is left and the list is reread from disk,
        // so files changed elsewhere show up. Before its view exists, initView reads the list.
        if (isVisibleToUser && getView() != null) {
            frameView.setVisibility(View.GONE);
            select_title.setText(getString(R.string.alledit));
            floatingActionButton.setImageResource(R.drawable.icon_bianji);

            frameView.setVisibility(View.GONE);
            select_title.setText(getString(R.string.alledit));
            imageList = getImagePathFromSD();
            // The flag is static and read by every bind, so it is cleared before changeData
            // rebinds the items without their checkbox overlay.
            ImageBeen.isEdit = false;
            baseRCAdapter.changeData(imageList);

            // The fresh read may find an empty folder, so the placeholder and button state are
            // recomputed.
            isHavePic(imageList);
            return;
        }
    }

    public void initView(View view) {
        floatingActionButton = (FloatingActionButton) view.findViewById(R.id.floatActionButton);
        floatingActionButton.setOnClickListener(this);
        frameView = view.findViewById(R.id.select_view);
        frameView.setOnClickListener(this);
        // The list is read before the adapter is built because the adapter is constructed with
        // this list.
        imageList = getImagePathFromSD();
        title_check = (TextView) view.findViewById(R.id.title_check);
        select_check = (ImageView) view.findViewById(R.id.select_check);
        iv_nopic = (ImageView) view.findViewById(R.id.iv_noPic);
        select_title = (TextView) view.findViewById(R.id.select_title);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        baseRCAdapter = new BaseRCAdapter<ImageBeen>(getContext(), R.layout.item_xiang_ce, imageList) {
            @Override
            public void onBindView(BaseRCViewHold holder, final ImageBeen data) {
                FrescoImageView frescoImageView = holder.getView(R.id.imageView);
                frescoImageView.loadLocalImage(data.getFilePaht(), R.mipmap.zhanwei);
                // Edit mode hides each item's share button and shows its check overlay; browse
                // mode shows the opposite.
                if (ImageBeen.isEdit) {
                    holder.setVisible(R.id.isShare, View.GONE);
                    holder.setVisible(R.id.relative_edit, View.VISIBLE);
                } else {
                    holder.setVisible(R.id.relative_edit, View.GONE);
                    holder.setVisible(R.id.isShare, View.VISIBLE);
                }
                setImage(holder, data);

                // Tapping the check icon flips only this item's flag and redraws only its icon, so
                // the rest of the grid is not rebound.
                holder.setOnClickLister(R.id.iv_check, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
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

            // The icon shown depends only on the item's current isCheck value, so each bind and
            // each tap redraws it from that state.
            public void setImage(BaseRCViewHold holder, ImageBeen data) {
                if (data.isCheck()) {
                    holder.setImageResource(R.id.iv_check, R.drawable.icon_right_checked);
                } else {
                    holder.setImageResource(R.id.iv_check, R.drawable.icon_right_fragment);
                }
            }

            public void editType(final BaseRCViewHold holder, final ImageBeen data) {
                final String[] items = {"分享", "删除"};
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Index 0 of items shares the image; index 1 asks for confirmation before
                        // deleting it.
                        switch (which) {
                            case 0:
                                String filePaht = data.getFilePaht();
                                ShareMyPic(filePaht);
                                break;
                            case 1:
                                showNormalDialog2(holder, data);
                                break;
                        }
                    }
                });
                builder.create().show();
            }

            /*
             *分享图片
             */
            public void ShareMyPic(String uri) {

                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                File f = new File(uri);
                Uri IntentUri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    IntentUri = FileProvider.getUriForFile(getActivity(), "com.dorvedor.AvatarMaker.fileprovider", f);
                } else {
                    IntentUri = Uri.fromFile(f);
                }
                shareIntent.putExtra(Intent.EXTRA_STREAM, IntentUri);
                shareIntent.setType("image/*");
                // The chooser lets the user pick the receiving app each time, with an empty title.
                startActivity(Intent.createChooser(shareIntent, ""));
            }

            public void showNormalDialog2(final BaseRCViewHold holder, final ImageBeen data) {
                AlertDialog.Builder normalDialog = new AlertDialog.Builder(getActivity());
                normalDialog.setTitle("提示");
                normalDialog.setMessage("是否确定要删除选中图片?");
                normalDialog.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The entry is removed at the holder's current layout position, so
                                // the list and the grid change at once, while the file itself is
                                // deleted later on a background thread.
                                imageList.remove(holder.getLayoutPosition());
                                baseRCAdapter.changeData(imageList);
                                isHavePic(imageList);
                                new MyAsyncTask().execute(data.getFilePaht());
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
        // Two columns; items fill left to right in list order.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setAdapter(baseRCAdapter);
        // Runs after iv_nopic and the button are found, since isHavePic uses both.
        isHavePic(imageList);
    }

    /**
     * 异步删除图片
     */
    public class MyAsyncTask extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... strings) {
            // Null entries are skipped; showNormalDialog leaves null in the slot of every item
            // that was not checked.
            for (int i = 0; i < strings.length; i++) {
                String fileName = strings[i];
                if (fileName != null) {
                    File file = new File(fileName);
                    file.delete();
                }
            }
            return null;
        }
    }

    /**
     * 读取本地指定文件夹下的所有图片名称名称
     */
    private ArrayList<ImageBeen> getImagePathFromSD() {
        ArrayList<ImageBeen> imagePath = new ArrayList<>();
        File imageDir = new File(Constants.filePath);
        // mkdir creates only the last folder of the path, so the second exists check decides
        // whether anything is listed.
        if (!imageDir.exists()) {//判断文件夹是否存在
            imageDir.mkdir();//如果不存在则创建
        }
        if (imageDir.exists()) {

            ArrayList<File> imagePathList = new ArrayList<>();

            String filePath = Constants.filePath;
            File fileAll = new File(filePath);

            File[] files = fileAll.listFiles();
            if ((files == null) || (files.length == 0)) {
            } else {
                // Files are added in reverse of listing order. The sort below is stable, so files
                // with equal modification times keep that reversed order.
                for (int i = files.length - 1; i >= 0; i--) {
                    File file = files[i];
                    imagePathList.add(file);
                }

            }

            // Sorts newest first; for example, files modified at 100, 300 and 200 come out as 300,
            // 200, 100.
            Collections.sort(imagePathList, new FileComparator());
            for (int i = 0; i < imagePathList.size(); i++) {
                ImageBeen imageBeen = new ImageBeen();
                imageBeen.setFilePaht(imagePathList.get(i).getPath());

                imagePath.add(imageBeen);
            }
        }
        return imagePath;
    }

    /**
     * 按时间排序
     */
    private class FileComparator implements Comparator<File> {
        /**
         * Comparing rhs to lhs gives descending order: with lhs at 100 and rhs at 300 the result
         * is positive, so lhs is placed after rhs.
         */
        public int compare(File lhs, File rhs) {
            return Long.compare(rhs.lastModified(), lhs.lastModified());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.floatActionButton:
                // A hidden bar means browse mode, so this tap enters edit mode with select-all
                // unset; otherwise it leaves edit mode.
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
                    // Leaving edit mode asks for confirmation only if at least one item is
                    // checked; the loop stops at the first one, so the dialog opens once.
                    for (int i = imageList.size() - 1; i >= 0; i--) {
                        if (imageList.get(i).isCheck()) {
                            //删除选中的

                            showNormalDialog();
                            break;
                        }
                    }

                }
                break;
            case R.id.select_view:
                //全选
                if (!isCheck) {//点击全选时
                    // Every item in the list is checked here, and unchecked in the branch below.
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
                baseRCAdapter.changeData(imageList);
                // The flag is flipped only after the items are updated, so the branch above always
                // tested the state from before this tap.
                isCheck = !isCheck;
                break;
        }
    }

    /**
     * 判断相册是否为空
     */
    public void isHavePic(List<ImageBeen> imageBeen) {
        // An empty list shows the placeholder image and makes the floating button unclickable, so
        // edit mode can't be entered with nothing to edit.
        boolean isHavePic = (imageBeen.size() != 0);

        if (isHavePic) {
            iv_nopic.setVisibility(View.GONE);
            floatingActionButton.setClickable(true);
        } else {
            iv_nopic.setVisibility(View.VISIBLE);
            floatingActionButton.setClickable(false);
        }
    }

    private void showNormalDialog() {
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(getActivity());
        normalDialog.setTitle("提示");
        normalDialog.setMessage("是否确定要删除选中图片");
        normalDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The array has one slot per list entry and is indexed by each item's
                        // position before any removal.
                        String[] filePaths = new String[imageList.size()];
                        // Walking backwards means removing index i never shifts the indices still
                        // to be visited. For example, with three items where 0 and 2 are checked,
                        // filePaths becomes [p0, null, p2] and only the middle item stays in the
                        // list.
                        for (int i = imageList.size() - 1; i >= 0; i--) {
                            if (imageList.get(i).isCheck()) {
                                filePaths[i] = imageList.get(i).getFilePaht();
                                imageList.remove(i);
                            }
                        }
                        // Deletion runs off the UI thread, while the list and placeholder are
                        // updated right away without waiting for it.
                        new MyAsyncTask().execute(filePaths);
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

}
