/*
 * Collects a work order with up to three gallery screenshots and submits it. Each slot index 0 to
 * 2 is shared by ivImages, files and the gallery request code, so a pick lands back in the slot
 * that was tapped. Confirm runs the input check and then uploadFile. uploadFile uploads only the
 * filled slots and hands the returned urls to send, which passes them to addUserWorkOrder as its
 * three image arguments. The screen closes only after send succeeds.
 */
package com.lanviria.fubao.ui.me.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.lanviria.fubao.R;
import com.lanviria.fubao.api.Api;
import com.lanviria.fubao.base.BaseAppActivity;
import com.lanviria.fubao.bean.DataBean;
import com.lanviria.fubao.common.baserx.RxSchedulers;
import com.lanviria.fubao.common.baserx.RxSubscriber;
import com.lanviria.fubao.common.commonutils.ToastUitl;
import com.lanviria.fubao.common.commonwidget.CustomProgressDialog;
import com.lanviria.fubao.model.MData;
import com.lanviria.fubao.model.Upload;
import com.lanviria.fubao.utils.DataUtil;
import com.lanviria.fubao.utils.ModifyPhotoUtils;
import com.lanviria.fubao.utils.StringUtils;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 提交工单: a title, a content and up to three screenshots picked from the gallery. The
 * screenshots are uploaded first and their urls sent with the order; the list screen is told
 * with event 4097. WordOrderMsgActivity sends a message the same way.
 */
public class WorkOrderAddActivity extends BaseAppActivity implements View.OnClickListener {

    EditText etTitle;
    EditText etContent;
    /**
     * Index i is slot i; tapping it opens the gallery with request code i, and onActivityResult
     * shows the picked image back in it.
     */
    ImageView[] ivImages;
    /**
     * The picked screenshot of each slot, or null.
     */
    File[] files = new File[3];

    @Override
    public int getLayoutId() {
        return R.layout.activity_work_order_add;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // This class has no ButterKnife binding, so its views are looked up here.
        etTitle = findViewById(R.id.et_title);
        etContent = findViewById(R.id.et_content);
        // The order of this array fixes the slot numbers 0, 1 and 2 that onClick, onActivityResult
        // and files share.
        ivImages = new ImageView[]{findViewById(R.id.iv_image), findViewById(R.id.iv_image2), findViewById(R.id.iv_image3)};
        // bindListener walks ivImages, so it has to run after the array is filled.
        init();
        bindListener();
    }

    @Override
    public void init() {
        setTitle(getResources().getString(R.string.work_order_add));
    }

    @Override
    public void bindListener() {
        setBackOnClickListener();
        for (ImageView iv : ivImages) {
            iv.setOnClickListener(this);
        }
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_image:
                openAlbum(0);
                break;
            case R.id.iv_image2:
                openAlbum(1);
                break;
            case R.id.iv_image3:
                openAlbum(2);
                break;
            case R.id.btn_confirm:
                // inputChecked is evaluated only when DataUtil.isFastClick() returns true, so a
                // dropped tap shows no empty-field toast.
                if (DataUtil.isFastClick() && inputChecked()) {
                    uploadFile(this);
                }
                break;
        }
    }

    /**
     * An empty title or content is refused with a toast.
     */
    protected boolean inputChecked() {
        // The title is checked first, so when both fields are empty only the title hint is shown.
        if (!StringUtils.hasText(DataUtil.getText(etTitle))) {
            ToastUitl.showShort(getResources().getString(R.string.work_order_title_null_hint));
        } else if (!StringUtils.hasText(DataUtil.getText(etContent))) {
            ToastUitl.showShort(getResources().getString(R.string.work_order_content_null_hint));
        } else {
            return true;
        }
        return false;
    }

    /**
     * 相册选图; the request code is the slot.
     */
    private void openAlbum(int slot) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        // onActivityResult accepts only request codes 0 to 2, so a slot outside that range would
        // never be filled.
        startActivityForResult(intent, slot);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The range check keeps requestCode usable as an index into files and ivImages; a
        // cancelled pick leaves the slot unchanged.
        if (resultCode == RESULT_OK && data != null && data.getData() != null && requestCode >= 0 && requestCode < 3) {
            // Each slot has a fixed file name, so picking again for slot 1 saves under
            // work_order_1.png again.
            File file = saveImage(this, data.getData(), "work_order_" + requestCode + ".png");
            if (file != null) {
                files[requestCode] = file;
                // The preview is decoded from the saved file rather than the picked uri, so it
                // shows the copy that will be uploaded.
                ivImages[requestCode].setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
            } else {
                ToastUitl.showShort(getResources().getString(R.string.upload_error));
            }
        }
    }

    /**
     * Copies the picked image into the cache as a PNG file to upload, or gives null when it cannot
     * be read.
     */
    private static File saveImage(Context context, Uri uri, String name) {
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            // A null stream or an image that cannot be decoded gives a null bitmap, and saveImage
            // then returns null.
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (in != null) in.close();
            if (bitmap == null) return null;
            return ModifyPhotoUtils.saveFile(bitmap, context.getCacheDir() + "/img", name);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 上传截图: all picked screenshots go in one request and come back as urls in the same order;
     * without screenshots the order is sent at once.
     */
    private void uploadFile(final Context context) {
        // Empty slots are skipped. With images in slots 0 and 2, the list holds two files, and
        // send later gets two urls that fill the first and second image arguments, with the third
        // null.
        final List<File> fileList = new ArrayList<>();
        for (File file : files) {
            if (file != null) fileList.add(file);
        }
        if (fileList.isEmpty()) {
            // With no screenshots the upload is skipped and send gets an empty list, so all three
            // image arguments are null.
            send(context, new ArrayList<String>());
            return;
        }
        try {
            CustomProgressDialog.showDialog(context);
            Api.getInstance().uploadFile(context, fileList, "file")
                    .compose(RxSchedulers.<DataBean<List<Upload>>>io_main())
                    .subscribe(new RxSubscriber<DataBean<List<Upload>>>(context) {
                        @Override
                        protected void _onNext(DataBean<List<Upload>> bean) {
                            // The upload dialog is closed before send opens its own.
                            CustomProgressDialog.dissmissDialog();
                            List<String> urls = new ArrayList<>();
                            // A response with no data gives an empty url list, so the order is
                            // still sent, only without images.
                            if (bean.getData() != null) {
                                for (Upload upload : bean.getData()) {
                                    urls.add(upload.getUrl());
                                }
                            }
                            send(context, urls);
                        }

                        @Override
                        protected void _onError(String message) {
                            CustomProgressDialog.dissmissDialog();
                            // On upload failure no order is sent, and files keeps its picks so
                            // confirm can be tapped again.
                            ToastUitl.showShort(getResources().getString(R.string.upload_error));
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加用户工单
     */
    protected void send(final Context context, List<String> urls) {
        try {
            CustomProgressDialog.showDialog(context);
            // Title and content are read again here rather than at the check, so the text sent is
            // what the fields hold when the upload finishes.
            Api.getInstance().addUserWorkOrder(context, DataUtil.getText(etTitle), DataUtil.getText(etContent),
                    urls.size() > 0 ? urls.get(0) : null,
                    urls.size() > 1 ? urls.get(1) : null,
                    urls.size() > 2 ? urls.get(2) : null)
                    .compose(RxSchedulers.<DataBean>io_main())
                    .subscribe(new RxSubscriber<DataBean>(context) {
                        @Override
                        protected void _onNext(DataBean bean) {
                            CustomProgressDialog.dissmissDialog();
                            ToastUitl.showShort(getResources().getString(R.string.work_order_submit_ok));
                            DataUtil.EventPost(4097);
                            // finish runs only on success; after an error the screen stays open
                            // with its inputs.
                            finish();
                        }

                        @Override
                        protected void _onError(String message) {
                            CustomProgressDialog.dissmissDialog();
                            Log.e("添加用户工单", "" + message);
                            ToastUitl.showShort(message);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This screen ignores every MData event it receives.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MData data) {

    }
}
