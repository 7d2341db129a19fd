/*
 * Builds the app's in-memory catalogue of image URLs, grouped by type, from a JSON type list.
 * fetchTypeList reads a disk copy synchronously on the calling thread, then requests the list over
 * HTTP. Whichever source is used (server, disk copy or bundled asset) goes through applyJson,
 * which fills the shared lists, raises the loaded flag and calls the listener. One process-wide
 * instance holds this state, so callers should read the getters only after isLoaded is true or
 * onLoaded has fired.
 */
package com.dorvedor.AvatarMaker.manager;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.cysano.http.RetrofitManager;
import com.google.gson.Gson;
import com.dorvedor.AvatarMaker.Base.App;
import com.dorvedor.AvatarMaker.bean.TypeJson;
import com.dorvedor.AvatarMaker.utils.FileUtils;
import com.dorvedor.AvatarMaker.utils.JsonUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ImageUrlManager {

    /**
     * Flat list of every image URL across all types, in JSON order; it grows by appending in
     * applyJson and through addImageUrl.
     */
    private List<String> imageUrls = new ArrayList<>();
    private OnLoadedListener listener;
    /**
     * Volatile so a UI thread polling isLoaded sees the write made on OkHttp's callback thread.
     */
    private volatile boolean loaded = false;
    /**
     * LinkedHashMap keeps types in the order the JSON lists them; a repeated type name replaces
     * the earlier list, while its icon is still appended to typeIcons.
     */
    private Map<String, ArrayList<String>> typeImages = new LinkedHashMap<>();
    private List<String> typeIcons = new ArrayList<>();

    /**
     * Parsed disk copy from fetchTypeList, used as the fallback and as the version that a server
     * answer is compared against.
     */
    private TypeJson cachedTypeJson = null;
    private String jsonFilePath = null;

    private ImageUrlManager() {
    }

    /**
     * The holder class is loaded on the first getInstance call, so the instance is created lazily,
     * and class initialisation guarantees it is built once even with concurrent callers.
     */
    private static class SingletonHolder {
        private static final ImageUrlManager INSTANCE = new ImageUrlManager();
    }

    public static ImageUrlManager getInstance() {
        return SingletonHolder.INSTANCE;
    }


    /**
     * 应用TypeJson数据到内存，并通知监听器。
     *
     * @param typeJson 要应用的数据对象
     */
    private void applyJson(TypeJson typeJson) {
        // A null object or null type list adds nothing, but the final assignment still marks
        // loading finished.
        if (typeJson != null && typeJson.getType_list() != null) {
            for (int i = 0; i < typeJson.getType_list().size(); i++) {
                TypeJson.TypeListBean typeListBean = typeJson.getType_list().get(i);
                typeIcons.add(typeListBean.getImageIcon());
                ArrayList<String> imageList = new ArrayList<>();
                for (TypeJson.TypeListBean.ImageListBean imageListBean : typeListBean.getImageList()) {
                    imageList.add(imageListBean.getImageUrl());
                    // Each URL goes both into its type's list and into the flat imageUrls list;
                    // nothing is cleared first, so entries from an earlier apply are kept.
                    addImageUrl(imageListBean.getImageUrl());
                }
                typeImages.put(typeListBean.getType(), imageList);
            }
            // set once the lists are filled, so that a reader who sees it sees them
            loaded = true;
            // The listener is called only when at least one URL was collected, and it runs on the
            // thread that called applyJson, which for the network and fallback paths is OkHttp's
            // callback thread.
            if (imageUrls.size() > 0 && listener != null) {
                listener.onLoaded();
            }
        }
        // Also reached when typeJson or its list is null, so isLoaded becomes true even though
        // nothing was added and the listener is not called.
        loaded = true;
    }

    /**
     * 从assets资源文件读取typeList2.json并解析应用。
     */
    private void loadFromAssets() {
        try {
            InputStreamReader inputStreamReader = new InputStreamReader(App.getContext().getAssets().open("typeList2.json"), "UTF-8");
            BufferedReader reader = new BufferedReader(inputStreamReader);
            String line1;
            StringBuilder builder = new StringBuilder();
            while ((line1 = reader.readLine()) != null) {
                builder.append(line1);
            }
            reader.close();
            inputStreamReader.close();
            String json = builder.toString();
            TypeJson typeJson = new Gson().fromJson(json, TypeJson.class);
            applyJson(typeJson);
        } catch (IOException e) {
            // Either failure still raises loaded so waiters stop, but the lists stay empty and the
            // listener is not called; a missing asset, for example, ends here.
            loaded = true;
            e.printStackTrace();
        } catch (Exception e) {
            loaded = true;
            e.printStackTrace();
        }
    }

    /**
     * 获取应用存储目录路径。
     *
     * @param context 应用上下文
     * @return 存储目录路径字符串，可能为null
     */
    public String getStorageDir(Context context) {
        // Check if media is available and mounted
        String cachePath = null;
        // External app storage is used when it is mounted or built in; otherwise the internal
        // files directory is used. getExternalFilesDir can return null, which gives a null result.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            if (context.getExternalFilesDir(null) != null) {
                cachePath = context.getExternalFilesDir(null).toString();
            }
        } else {
            if (context.getCacheDir() != null) {
                cachePath = context.getFilesDir().toString();
            }
        }
        return cachePath;
    }

    /**
     * 设置数据加载完成监听器。
     *
     * @param listener 监听器对象
     */
    public void setListener(OnLoadedListener listener) {
        this.listener = listener;
    }

    /**
     * 添加图片URL到列表。
     *
     * @param imageUrl 图片URL字符串
     */
    public void addImageUrl(String imageUrl) {
        imageUrls.add(imageUrl);
    }

    /**
     * 获取所有图片URL集合。
     *
     * @return URL字符串列表
     */
    public List<String> getImageUrls() {
        return imageUrls;
    }

    /**
     * 获取按类型分组的图片URL映射。
     *
     * @return 类型到URL列表的映射
     */
    public Map<String, ArrayList<String>> getTypeImages() {
        return typeImages;
    }

    /**
     * 获取类型图标URL列表。
     *
     * @return 图标URL列表
     */
    public List<String> getTypeIcons() {
        return typeIcons;
    }

    /**
     * 读取本地缓存后异步请求类型列表JSON，请求失败时回退到缓存或assets。
     */
    public void fetchTypeList() {
        // load cache from disk
        if (getStorageDir(App.getContext()) != null) {
            jsonFilePath = getStorageDir(App.getContext()) + "/typeList2.json";
        }
        if (jsonFilePath != null && FileUtils.exists(jsonFilePath)) {
            // The read runs synchronously on the caller's thread before the request is sent; a
            // read or parse error leaves cachedTypeJson as it was (null on the first call), so the
            // asset becomes the fallback.
            try {
                FileInputStream inputStream = new FileInputStream(new File(jsonFilePath));
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
                BufferedReader reader = new BufferedReader(inputStreamReader);
                String line1;
                StringBuilder builder = new StringBuilder();
                while ((line1 = reader.readLine()) != null) {
                    builder.append(line1);
                }
                reader.close();
                inputStreamReader.close();
                String json = builder.toString();
                cachedTypeJson = new Gson().fromJson(json, TypeJson.class);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // OkHttpClient with short timeouts
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();

        Request request = new Request.Builder()
                .url(RetrofitManager.hostFor("https://avatar.example/Json/Type/typeList2.json"))
                .build();
        // enqueue returns at once; both callbacks run on OkHttp's background thread, and each
        // branch below ends in one applyJson or loadFromAssets call.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // network failed: fall back to cache or assets
                if (cachedTypeJson != null) {
                    applyJson(cachedTypeJson);
                } else {
                    loadFromAssets();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                if (json == null || json.equals("")) {
                    // fallback to cache or assets
                    if (cachedTypeJson != null) {
                        applyJson(cachedTypeJson);
                    } else {
                        loadFromAssets();
                    }
                    return;
                }
                boolean jsonOK = JsonUtils.isValidJson(json);
                if (jsonOK) {
                    Log.i("aaa", "json  ok");
                    // Example: with a disk copy at version 3, a server answer at version 4 is
                    // written over it, while one at version 3 or 2 is not saved; the server answer
                    // is applied in every case.
                    TypeJson newJson = new Gson().fromJson(json, TypeJson.class);
                    // only write to disk if version is newer than cached
                    if (cachedTypeJson == null) {
                        // no cache previously -> save
                        if (jsonFilePath != null) {
                            FileUtils.writeFile(jsonFilePath, json, false);
                        }
                    } else if (newJson.getVersion() > cachedTypeJson.getVersion()) {
                        // newer version -> overwrite
                        FileUtils.writeFile(jsonFilePath, json, false);
                    }
                    applyJson(newJson);
                } else {
                    Log.i("aaa", "json  error");
                    // json invalid -> prefer cache
                    if (cachedTypeJson != null) {
                        applyJson(cachedTypeJson);
                    } else {
                        loadFromAssets();
                    }
                }
            }
        });
    }

    /**
     * 判断数据是否已加载完成。
     *
     * @return 已加载返回true，否则false
     */
    public boolean isLoaded() {
        // Turns true after any apply or failed asset read, even when no URLs were loaded, so check
        // getImageUrls for content.
        return loaded;
    }

    /**
     * 数据加载完成回调接口。
     */
    public interface OnLoadedListener {
        void onLoaded();
    }

}
