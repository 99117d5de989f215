/*
 * Shows one image, whose URL comes from the "model" string of the "bundle" extra, and lets the
 * user save it to the gallery. A save tap checks write-storage permission and requests it with
 * code 99 if missing. Once granted, downLoadFile fetches the URL into fubao/img/ under external
 * storage. saveImage then inserts that file into MediaStore, asks the media scanner to index it,
 * and shows a toast. A progress dialog stays up while the download runs.
 */
package com.lanviria.fubao.ui.other.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanviria.fubao.R;
import com.lanviria.fubao.api.Api;
import com.lanviria.fubao.base.BaseAppActivity;
import com.lanviria.fubao.common.commonwidget.CustomProgressDialog;
import com.lanviria.fubao.model.MData;
import com.lanviria.fubao.utils.DataUtil;
import com.lanviria.fubao.utils.ImageHelper;
import com.lanviria.fubao.utils.RegularUtil;
import com.lanviria.fubao.utils.StatusBarUtil;
import com.lanviria.fubao.utils.StringUtils;
import com.lzy.okgo.callback.FileCallback;

import java.io.File;
import java.io.FileNotFoundException;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ImageDetailsActivity extends BaseAppActivity implements View.OnClickListener  {
    @BindView(R.id.iv_img)
    ImageView ivImg;

    /**
     * Stays "" until initView reads the bundle, and is used as is for the download.
     */
    String imageUrl = "";
    String photoDownPath = "";

    String photoDownName = "";
    @Override
    public int getLayoutId() {
        return R.layout.activity_image_details;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {

        StatusBarUtil.setTranslucentStatusBar(this);

        photoDownPath = Environment.getExternalStorageDirectory() + "/fubao/img/";
        // Fixed once per screen, so repeated saves from the same screen reuse this file name.
        photoDownName = "image_"+System.currentTimeMillis()+".png";

        Bundle bundle = getIntent().getBundleExtra("bundle");

        if(bundle!=null){
            imageUrl = bundle.getString("model");
            // The image loads only when the URL is non-empty and passes RegularUtil.valiURL, with
            // ic_launcher as the placeholder.
            if (StringUtils.hasText(imageUrl)&& RegularUtil.valiURL(imageUrl)) {
                ImageHelper.init().showImage(this,R.mipmap.ic_launcher,imageUrl ,ivImg);
            }
        }

        setBackOnClickListener();
    }

    @Override
    public void bindListener() {

    }

    @Override
    public void init() {

    }

    /**
     * 权限
     */
    private String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    @OnClick({R.id.tv_save_image})
    @Override
    public void onClick(View view) {

        // Both the view id and DataUtil.isFastClick() must pass before saving starts.
        if(view.getId()== R.id.tv_save_image && DataUtil.isFastClick()){
            // With the permission already granted the download starts now; otherwise it waits for
            // onRequestPermissionsResult with code 99.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions, 99/*WRITE_EXTERNAL_REQ_CODE*/);
            }
            else {
                downLoadFile(this);
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == 99 && grantResults.length > 0) {
            // Only one permission is requested, so the first result is the one that matters; an
            // interrupted request brings none and goes to the base class.
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) { // 存储权限
                Toast.makeText(this, getResources().getString(R.string.not_authorization), Toast.LENGTH_SHORT).show();
            } else {
                downLoadFile(this);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MData event) {

    }


    /**
     * FileCallback writes the response into photoDownPath under photoDownName. The surrounding try
     * catches only exceptions thrown while starting the request.
     */
    private void downLoadFile(final Context context) {
        try{
            // The progress dialog opened here is closed either in saveImage on success or in
            // onError.
            CustomProgressDialog.showDialog(context);
            Api.getInstance().downLoadFile(ImageDetailsActivity.this,imageUrl, new FileCallback(photoDownPath, photoDownName) {
                @Override
                public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    super.downloadProgress(currentSize, totalSize, progress, networkSpeed);

                }

                @Override
                public void onSuccess(File file, Call call, Response response) {
                    // The file argument is not used. saveImage rebuilds the path from the same two
                    // fields the callback was given, so it names the same file.
                    saveImage();

                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);

                    CustomProgressDialog.dissmissDialog();
                    Log.e("图片详情下载图片", e.toString());
                    // The toast shows the exception text followed by the download_error string.
                    Toast.makeText(context, e.toString()+getResources().getString(R.string.download_error), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveImage(){
        CustomProgressDialog.dissmissDialog();
        try
        {
            // photoDownPath already ends in "/", so plain concatenation gives the full file path
            // for the scan URI.
            String fileName = photoDownPath + photoDownName;
            File imageFile = new File(photoDownPath, photoDownName);
            try
            {
                MediaStore.Images.Media.insertImage(getContentResolver(),
                        imageFile.getAbsolutePath(), photoDownName, null);
            } catch (FileNotFoundException e)
            {
                e.printStackTrace();
            }

            //通知媒体库扫描该文件
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + fileName)));

            CustomProgressDialog.dissmissDialog();

        }catch (Exception e){
            e.printStackTrace();
        }
        Toast.makeText(this,getResources().getString(R.string.photo_down_ok_hint), Toast.LENGTH_LONG).show();
    }
}
