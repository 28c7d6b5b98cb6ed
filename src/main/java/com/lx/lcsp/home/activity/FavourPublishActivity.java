/*
 * Collects a title, body, category and optional picture for a new favour and posts it. The
 * category starts as HUNT, and the two tag images toggle it. Picking a picture opens
 * SelectImageActivity; the returned file is recompressed to a cached JPEG and uploaded through
 * ApiService with a FavourUploadCallback that also receives the original path. Submitting through
 * action-bar position 2 needs a non-empty trimmed title and body; it logs an analytics event for
 * the category and sends the post with imagePath through TimelyHelpApi and a
 * FavourPublishCallback. The activity watches both inputs itself to colour the submit text.
 */
package com.lx.lcsp.home.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lx.lcsp.R;
import com.lx.lcsp.common.ApiService;
import com.lx.lcsp.common.ApiServiceImpl;
import com.lx.lcsp.common.AppState;
import com.lx.lcsp.common.FavourType;
import com.lx.lcsp.common.base.BaseActivity;
import com.lx.lcsp.common.entity.CustomActionBarInfo;
import com.lx.lcsp.common.entity.UploadData;
import com.lx.lcsp.common.util.BitmapUtil;
import com.lx.lcsp.common.util.LogUtil;
import com.lx.lcsp.common.util.ToastUtil;
import com.lx.lcsp.home.api.TimelyHelpApi;
import com.lx.lcsp.home.api.TimelyHelpApiImpl;
import com.lx.lcsp.home.entity.TimelyDetailData;
import com.lx.lcsp.main.activity.SelectImageActivity;

import analytics.event.Analytics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FavourPublishActivity extends BaseActivity implements TextWatcher {
    private TimelyHelpApi timelyApi = new TimelyHelpApiImpl();
    private ApiService apiService = new ApiServiceImpl();
    private EditText titleInput;
    private EditText contentInput;
    private ImageView huntTag;
    private ImageView affairsTag;
    private RelativeLayout uploadLayout;
    /**
     * Category sent with the post and used for the analytics type; any value other than HUNT is
     * logged as create_affairs.
     */
    private FavourType favourType;
    ImageView imageModel;
    /**
     * Sent as-is with the post; it starts null, and no method in this class assigns it.
     */
    String imagePath;
    @Override
    protected void initViews(Bundle saveInstanceState) {
        setContentView(R.layout.activity_favour_publish);
        showActionBarTitle(getResources().getColor(R.color.white_alpha_10));
        huntTag = (ImageView) findViewById(R.id.tag_hunt);
        huntTag.setOnClickListener(this);
        affairsTag = (ImageView) findViewById(R.id.tag_affairs);
        affairsTag.setOnClickListener(this);
        uploadLayout = (RelativeLayout) findViewById(R.id.upload_image);
        uploadLayout.setOnClickListener(this);
        imageModel=(ImageView)findViewById(R.id.image_model);
        titleInput = (EditText) findViewById(R.id.favour_title);
        titleInput.addTextChangedListener(this);
        contentInput = (EditText) findViewById(R.id.favour_content);
        // Both inputs share this watcher, so a change in either one re-checks the pair in
        // afterTextChanged.
        contentInput.addTextChangedListener(this);
    }
    protected void initData(Bundle saveInstanceState) {
        this.favourType = FavourType.HUNT;
    }
    
    @Override
    protected CustomActionBarInfo getActionBarInfo() {
        // The submit text starts in the white_alpha_40 colour, the same one afterTextChanged uses
        // while either field is empty.
        return new CustomActionBarInfo("新建", "提交", R.color.white_alpha_40);
    }

    @Override
    public void onSelected(int position) {
        if (position == 2) {
            submitFavour();
        } else {
            super.onSelected(position);
        }
    }
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
        case R.id.tag_hunt:
            // Each tag sets the category and swaps both check images, so exactly one tag looks
            // checked.
            this.favourType = FavourType.HUNT;
            huntTag.setImageResource(R.drawable.home_favour_check);
            affairsTag.setImageResource(R.drawable.home_favour_uncheck);
            
            break;
        case R.id.tag_affairs:
            this.favourType = FavourType.AFFAIRS;
            huntTag.setImageResource(R.drawable.home_favour_uncheck);
            affairsTag.setImageResource(R.drawable.home_favour_check);
            break;
        case R.id.upload_image:
            Intent it = new Intent(app, SelectImageActivity.class);
            // Request code 0 is the only one onActivityResult acts on.
            startActivityForResult(it, 0);
            break;
        default:
            break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
        case 0:
            if (resultCode == RESULT_OK) {
                // The path comes from the "filepath" extra of a successful pick; cancelled picks
                // are ignored.
                String filePath = data.getStringExtra("filepath");
                LogUtil.debug("filePath: " + filePath);
                File file = new File(filePath);
                compressAndUpload(file, filePath);
            }
            break;
        default:
            break;
        }
    }
    protected void compressAndUpload(File file, String filePath) {
        if (!file.exists()) {
            ToastUtil.show(app, "图片不存在，请重试！");
        } else {
            try {
                // A random UUID in the name gives each pick its own cache file, so a second pick
                // does not overwrite the first upload's file.
                String s = "lcsp_small_" + UUID.randomUUID().toString() + ".jpg";
                File f = new File(AppState.getCacheDir(), s);
                Bitmap bitmap = BitmapUtil.decodeScaledBitmap(file.getAbsolutePath(), 1080);
                // A file that isn't an image is refused like a missing one.
                if (bitmap == null) {
                    ToastUtil.show(app, "图片不存在，请重试！");
                    return;
                }
                FileOutputStream fos = new FileOutputStream(f);
                // The image is recompressed at JPEG quality 100 into the cache file, and the
                // stream is closed before the upload reads the file.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.close();
                uploadImage(f, filePath);
            } catch (IOException e) {
                e.printStackTrace();
                // On an IOException the original, unscaled file is uploaded instead.
                uploadImage(file, filePath);
            }
        }
    }
    private void uploadImage(File file, String filePath) {
        // A file that doesn't exist is skipped without a dialog or toast.
        if (file.exists()) {
            showLoadingDialog();
            apiService.uploadFile(this, "application/x-jpg", "jpg", file, new FavourUploadCallback(this, UploadData.class, this, filePath));
        }
    }
    private void submitFavour() {
        String title = titleInput.getEditableText().toString().trim();

        String content = contentInput.getEditableText().toString().trim();
        // An empty title or body returns without feedback; the grey submit colour from
        // afterTextChanged is the only hint.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
            return;
        }
        showLoadingDialog();
        Map<String, String> eventValues = new HashMap<String, String>();
        if (favourType == FavourType.HUNT) {
            eventValues.put("type", "create_hunt");
        } else {
            eventValues.put("type", "create_affairs");
        }
        Analytics.onEvent("favour_operation",eventValues,1);
        timelyApi.postTimelyHelp(this, title, content,imagePath,favourType, new FavourPublishCallback(this, TimelyDetailData.class, this));
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
    @Override
    public void afterTextChanged(Editable s) {
        String title = titleInput.getEditableText().toString().trim();
        String content = contentInput.getEditableText().toString().trim();
        // This mirrors the check in submitFavour: a title of only spaces trims to empty and keeps
        // the text grey, while two filled fields turn it green.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
            customActionBar.setRightTextColor(getResources().getColor(R.color.white_alpha_40));
        } else {
            customActionBar.setRightTextColor(getResources().getColor(R.color.green_text));
        }
    }

}
