/*
 * Composes a post from text and images and submits it to the friends circle, or to a group circle
 * when a group id arrives in the intent. Images come from the gallery or the camera;
 * compressAndUpload rescales them and ApiService uploads them. An image joins selectedImages only
 * once UploadResponseHandler reports success. ImageGridAdapter, PublishGridObserver,
 * DeleteImageListener and the response handlers read and write the package-private fields here, so
 * selectedImages, contentString, inSelectMode and publishEnabled are shared state.
 */
package com.lx.lcsp.contact.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import analytics.event.Analytics;

import com.lx.lcsp.R;
import com.lx.lcsp.common.ApiService;
import com.lx.lcsp.common.ApiServiceImpl;
import com.lx.lcsp.common.AppState;
import com.lx.lcsp.common.CircleType;
import com.lx.lcsp.common.base.BaseActivity;
import com.lx.lcsp.common.entity.CustomActionBarInfo;
import com.lx.lcsp.common.entity.UploadData;
import com.lx.lcsp.common.util.BitmapUtil;
import com.lx.lcsp.common.util.DisplayUtil;
import com.lx.lcsp.common.util.ToastUtil;
import com.lx.lcsp.common.util.VibratorUtil;
import com.lx.lcsp.contact.api.TogetherApi;
import com.lx.lcsp.contact.api.TogetherApiImpl;
import com.lx.lcsp.home.entity.EntryInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class TogetherPublishActivity extends BaseActivity implements
	AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	private LinearLayout publishButton;

	private ImageView cameraButton;
	private ImageView localButton;
	private ImageView textButton;

	EditText contentText;
	GridView imageGrid;
	private LinearLayout contentTextGroup;

	/**
	 * True while the grid shows delete buttons. A long press sets it, and the next grid item click
	 * or handled button click clears it.
	 */
	boolean inSelectMode;

	ImageGridAdapter imageAdapter;
	/**
	 * Current post text, read by publish, showImageGrid, finishWithResult and PublishGridObserver;
	 * null or empty means the post has no text.
	 */
	String contentString;

	/**
	 * Cleared while a publish request is pending so repeated submit taps don't send the post
	 * twice. PublishResponseHandler sets it back on every outcome.
	 */
	boolean publishEnabled = true;

	/**
	 * Blocks a second gallery pick until onActivityResult runs.
	 */
	private boolean pickEnabled = true;

	private ApiService uploader = new ApiServiceImpl();

	/**
	 * Kept so onActivityResult can rebuild the capture's path in the cache directory.
	 */
	private String photoFileName;

	private TogetherApi publishService = new TogetherApiImpl();

	/**
	 * Successfully uploaded images, each carrying its local Uri for display.
	 */
	ArrayList<EntryInfo> selectedImages = new ArrayList<EntryInfo>();

	InputMethodManager inputMethodManager;

	/**
	 * Null or empty sends the post to the friends circle; otherwise it goes to this group.
	 */
	private String groupId;

	@Override
	protected void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_together_publish);
		showActionBarTitle(getResources().getColor(R.color.white_alpha_10));

		publishButton = (LinearLayout) findViewById(R.id.together_publish);
		publishButton.setOnClickListener(this);

		imageGrid = (GridView) findViewById(R.id.select_images);
		imageAdapter = new ImageGridAdapter(this);
		// The adapter draws from selectedImages, so code that changes the list must call
		// notifyDataSetChanged.
		imageAdapter.setItems(selectedImages);
		imageGrid.setAdapter(imageAdapter);
		imageGrid.setOnItemClickListener(this);
		imageGrid.setOnItemLongClickListener(this);

		contentText = (EditText) findViewById(R.id.content_text);
		contentTextGroup = (LinearLayout) findViewById(R.id.content_text_group);

		cameraButton = (ImageView) findViewById(R.id.select_by_camera);
		cameraButton.setOnClickListener(this);

		localButton = (ImageView) findViewById(R.id.select_by_local);
		localButton.setOnClickListener(this);

		textButton = (ImageView) findViewById(R.id.select_text);
		textButton.setOnClickListener(this);

		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		contentText.addTextChangedListener(new PublishTextWatcher(this));

		publishButton.getRootView().addOnLayoutChangeListener(
			new PublishLayoutListener(this));

		// PublishGridObserver reacts to each later notifyDataSetChanged, updating grid visibility
		// and the submit colour.
		imageAdapter.registerDataSetObserver(new PublishGridObserver(this));
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// A missing extra leaves groupId null, which publish treats as a friends-circle post.
		groupId = this.getIntent().getStringExtra("INTENT_GROUP_ID");
	}

	@Override
	public void onClick(View v) {
		DisplayUtil.hideSoftInput(contentText);
		// In select mode a click only leaves that mode and redraws the grid without delete
		// buttons; the tapped button's own action does not run.
		if (inSelectMode) {
			inSelectMode = false;
			imageAdapter.notifyDataSetChanged();
		} else {
			switch (v.getId()) {
			// 显示图片表格
			case R.id.together_publish:
			case R.id.select_images:
				showImageGrid();
				DisplayUtil.hideSoftInput(contentText);
				break;

			// 显示文字编辑器
			case R.id.select_text:
				contentText.requestFocus();
				DisplayUtil.showSoftInput(contentText);
				break;

			// 照相选图
			case R.id.select_by_camera:
				// Refuses once nine images are uploaded. With 8, the test 8 > 8 is false and one
				// more may be added; with 9, the limit toast shows.
				if (selectedImages.size() > 8) {
					ToastUtil.showTextRes(app, R.string.togrther_pic_max);
				} else {
					takePhoto();
				}
				break;
			// 本地选图
			case R.id.select_by_local:
				// Same nine-image limit as the camera path.
				if (selectedImages.size() > 8) {
					ToastUtil.showTextRes(app, R.string.togrther_pic_max);
				} else {
					pickFromLocal();
				}
				break;
			}
		}
	}

	/**
	 * Swaps the text box for the grid only when no text has been typed. It always re-enables the
	 * three picker buttons.
	 */
	final void showImageGrid() {
		if (TextUtils.isEmpty(contentString)) {
			imageGrid.setVisibility(View.VISIBLE);
			contentTextGroup.setVisibility(View.GONE);
		}

		cameraButton.setClickable(true);
		cameraButton.setImageResource(R.drawable.icon_camera_enable);
		localButton.setClickable(true);
		localButton.setImageResource(R.drawable.icon_image_enable);
		textButton.setClickable(true);
		textButton.setImageResource(R.drawable.icon_edit_enable);
	}

	/**
	 * Always shows the text box, and hides the grid only when it holds no images. Disables and
	 * greys the three picker buttons.
	 */
	final void showTextEditor() {
		contentTextGroup.setVisibility(View.VISIBLE);
		if (selectedImages.size() == 0) {
			imageGrid.setVisibility(View.GONE);
		}

		cameraButton.setClickable(false);
		cameraButton.setImageResource(R.drawable.icon_camera_disable);
		localButton.setClickable(false);
		localButton.setImageResource(R.drawable.icon_image_disable);
		textButton.setClickable(false);
		textButton.setImageResource(R.drawable.icon_edit_disable);
	}

	@Override
	protected CustomActionBarInfo getActionBarInfo() {
		return new CustomActionBarInfo("新建", "提交",
			R.color.white_alpha_40);
	}

	@Override
	public void onSelected(int id) {
		DisplayUtil.hideSoftInput(contentText);
		// Action-bar id 2 submits when no publish is pending. Any other id, or id 2 while a
		// request is in flight, goes to the base class.
		if ((id == 2) && publishEnabled) {
			publish();
		} else {
			super.onSelected(id);
		}
	}

	@Override
	protected void finishWithResult() {
		// Leaves at once only when there is neither text nor an uploaded image; otherwise asks
		// before discarding the draft.
		if (TextUtils.isEmpty(contentString) && (selectedImages.size() == 0)) {
			super.finishWithResult();
		} else {
			confirmExit();
		}
	}

	/**
	 * 提交一起生活圈.
	 */
	private void publish() {
		// An empty post does nothing and leaves publishEnabled untouched.
		if (!TextUtils.isEmpty(contentString) || (selectedImages.size() != 0)) {
			// Cleared before the request so onSelected stops calling publish until
			// PublishResponseHandler restores it.
			publishEnabled = false;
			CircleType type;
			Map<String, String> params = new HashMap<String, String>();
			if (TextUtils.isEmpty(groupId)) {
				type = CircleType.FRIENDS_CIRCLE;
				params.put("type", "create_friends");
			} else {
				type = CircleType.GROUP_CIRCLE;
				params.put("type", "create_group");
			}
			// The analytics type, create_friends or create_group, matches the circle type chosen
			// above.
			Analytics.onEvent("together_operation", params, 1);
			// Images go first in their upload order, and the text, when present, is added as the
			// last entry.
			ArrayList<EntryInfo> entryList = new ArrayList<EntryInfo>();
			entryList.addAll(selectedImages);
			if (!TextUtils.isEmpty(contentString)) {
				entryList.add(EntryInfo.getTextEntryInfo(contentString));
			}
			publishService.createTogether(app, type, groupId, entryList,
				new PublishResponseHandler(this, Object.class));
		}
	}

	/**
	 * 从本地选图
	 */
	protected void pickFromLocal() {
		if (pickEnabled) {
			pickEnabled = false;
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setType("image/*");
			// Request code 0 marks a gallery pick in onActivityResult.
			startActivityForResult(intent, 0);
		}
	}

	/**
	 * 相机选图
	 */
	protected void takePhoto() {
		// The capture goes to a file, so the camera is only started when external storage is
		// mounted.
		if (Environment.getExternalStorageState().equals(
			Environment.MEDIA_MOUNTED)) {
			// A random UUID gives each capture a new file name.
			photoFileName = "lcsp_together" + UUID.randomUUID().toString()
				+ ".jpg";
			File file = new File(AppState.getCacheDir(), photoFileName);
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The output extra tells the camera where to write. Request code 1 marks the result as
			// a capture.
			intent.putExtra("output", Uri.fromFile(file));
			startActivityForResult(intent, 1);
		} else {
			ToastUtil.showText(app, "请确认已经插入SD卡！");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		System.out.println(SystemClock.uptimeMillis());
		// Any result, including a cancelled pick, allows gallery picking again.
		pickEnabled = true;
		if ((requestCode == 0) && (resultCode == RESULT_OK)) {
			// A uri with no file path is refused like a missing file.
			String path = BitmapUtil.getPathFromUri(app, data.getData());
			compressAndUpload(new File(path == null ? "" : path));
		} else if ((requestCode == 1) && (resultCode == RESULT_OK)) {
			// The capture path is rebuilt from the photoFileName saved in takePhoto; the returned
			// intent is not read.
			compressAndUpload(new File(AppState.getCacheDir(), photoFileName));
		}
		System.out.println(SystemClock.uptimeMillis());
	}

	/**
	 * Scales the picture with BitmapUtil using 1080 as its size argument, then re-encodes it as
	 * JPEG at quality 100 into a new cache file and uploads that. If the new file cannot be
	 * written, the original is uploaded instead. A missing source, or one that isn't an image,
	 * only shows a toast.
	 */
	protected void compressAndUpload(File file) {
		if (!file.exists()) {
			ToastUtil.showText(app, "图片不存在，请重试！");
		} else {
			try {
				// A random name for each scaled copy keeps earlier copies from being overwritten.
				String newName = "lcsp_small_" + UUID.randomUUID().toString()
					+ ".jpg";
				File newFile = new File(AppState.getCacheDir(), newName);
				Bitmap bitmap = BitmapUtil.decodeScaledBitmap(
					file.getAbsolutePath(), 1080);
				// A file that isn't an image is refused like a missing one.
				if (bitmap == null) {
					ToastUtil.showText(app, "图片不存在，请重试！");
					return;
				}
				FileOutputStream out = new FileOutputStream(newFile);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.close();
				uploadImage(newFile);
			} catch (IOException e) {
				e.printStackTrace();
				// On a write failure the unscaled original is uploaded, so the picture still
				// reaches the post.
				uploadImage(file);
			}
		}
	}

	protected void uploadImage(File file) {
		System.out.println(SystemClock.uptimeMillis());
		if (!file.exists()) {
			ToastUtil.showText(app, "图片不存在，请重试！");
		} else {
			System.out.println(SystemClock.uptimeMillis());
			// The loading dialog stays up until UploadResponseHandler dismisses it, on success or
			// failure.
			showLoadingDialog();
			System.out.println(SystemClock.uptimeMillis());
			// The handler keeps the file so the uploaded image can be shown from its local copy.
			uploader.uploadFile(this, "application/x-jpg", "jpg", file,
				new UploadResponseHandler(this, UploadData.class, file));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
		long id) {
		// Tapping any grid item only leaves select mode.
		inSelectMode = false;
		imageAdapter.notifyDataSetChanged();
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
		int position, long id) {
		// A long press on any item puts the whole grid into select mode, vibrates and hides the
		// keyboard. Returning true consumes the press, so no item click follows.
		inSelectMode = true;
		imageAdapter.notifyDataSetChanged();
		VibratorUtil.vibrate(app, 50L);
		DisplayUtil.hideSoftInput(contentText);
		return true;
	}

	private void confirmExit() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示信息");
		builder.setMessage("您还未提交，确定返回吗？");
		// "Yes" finishes the activity through ExitConfirmListener; "No" does nothing, leaving the
		// draft in place.
		builder.setPositiveButton("是", new ExitConfirmListener(this));
		builder.setNegativeButton("否 ", new CancelDialogListener(this));
		builder.show();
	}

}
