/*
 * Drives the publish screen under Robolectric against a stub server. Each test opens the activity
 * with an optional group extra and feeds it pictures, through a fake album provider or a faked
 * camera result. It then types text, presses submit through actionBar(screen, 2), and checks the
 * store, toasts and result code. setUp takes the store from TestSupport.freshServer(), logs in as
 * u6, registers the album provider and writes a fresh PNG for it, so each test starts with a
 * decodable picture to pick and external storage mounted. Class-wide hooks point the API root at a
 * free port before the tests and stop the stub server after them.
 */
package com.lx.lcsp.contact.activity;

import static com.lx.lcsp.contact.SocialSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.database.*;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.*;

import com.lx.lcsp.*;
import com.lx.lcsp.common.AppState;

import java.io.*;
import java.net.ServerSocket;
import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import stubserver.Store;
import stubserver.StubServer;

/**
 * The picture grid decodes the picked files, which needs native graphics (and java.io opened to
 * Robolectric). Native graphics give this class a sandbox of its own, with its own server
 * replacement: it listens on a free port while this class runs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TogetherPublishActivityTest {

	@BeforeClass
	public static void ownServer() throws Exception {
		// Binding port 0 lets the system choose a free port; the socket is closed right after its
		// number is read, so the port is free again when requests go to AppConfig.apiRoot.
		ServerSocket free = new ServerSocket(0);
		AppConfig.apiRoot = "http://localhost:" + free.getLocalPort();
		free.close();
	}

	@AfterClass
	public static void stopOwnServer() {
		// Runs once after every test in the class, so the server is stopped only when no test here
		// still needs it.
		StubServer.stopServer();
	}

	/** The phone's album: every picture picked there is the file picked. */
	public static class Album extends ContentProvider {
		/**
		 * Static because Robolectric creates the provider instance itself; query reads it at the
		 * moment of each pick, so setting it redirects the next pick.
		 */
		static File picked;

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// Answers every query, whatever the URI or projection, with one row whose DATA column
			// holds picked's absolute path.
			MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
			cursor.addRow(new Object[] {picked.getAbsolutePath()});
			return cursor;
		}

		/**
		 * Returning true reports a successful start; the other methods are inert.
		 */
		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	private TogetherPublishActivity screen;
	private Store store;

	@Before
	public void setUp() throws Exception {
		// Later steps compare post and upload counts against this store.
		store = TestSupport.freshServer().store;
		loginAs("u6");
		Robolectric.setupContentProvider(Album.class, "media");
		// Each test starts with a 64×48 PNG as the album's pick; the missing-photo test swaps in a
		// text file.
		Album.picked = photo(new File(AppState.getCacheDir(), "album.png"));
		// Mounted storage lets the camera button start a capture; the missing-photo test later
		// sets REMOVED to reach the SD-card warning.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	private void open(String groupId) {
		// setup() runs create, start and resume, so the screen is laid out when a test starts; a
		// null groupId still puts the key, with no value.
		screen = Robolectric.buildActivity(TogetherPublishActivity.class, new Intent().putExtra("INTENT_GROUP_ID", groupId)).setup().get();
	}

	/**
	 * Writes a real 64×48 ARGB PNG at quality 100 and returns the same file, so the screen's
	 * decoder gets valid image bytes.
	 */
	private static File photo(File file) throws Exception {
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	private void pickFromAlbum() throws Exception {
		// Counting first lets the helper be called repeatedly: on the ninth call it waits for size
		// 9, not a fixed number.
		int before = screen.selectedImages.size();
		screen.findViewById(R.id.select_by_local).performClick();
		Intent pick = TestSupport.nextStarted(screen);
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The shadow hands the result straight back to the screen, as if the user had chosen image
		// 7 in the album.
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		// The picture may be added after the result returns, so the helper polls until the list
		// has grown by exactly one.
		TestSupport.waitUntil(() -> screen.selectedImages.size() == before + 1);
	}

	private void write(String text) {
		((EditText) screen.findViewById(R.id.content_text)).setText(text);
	}

	/**
	 * The submit text's colour is what these tests read to tell whether the screen has something
	 * it will submit.
	 */
	private int submitColor() {
		return ((TextView) screen.findViewById(R.id.view_actionbar_right_text)).getCurrentTextColor();
	}

	@Test
	public void textAndPicturesFromAlbumAndCameraArePublished() throws Exception {
		open(null);
		// With nothing entered the submit text is dimmed (white_alpha_40); one picked picture
		// alone turns it green_text.
		assertEquals(screen.getResources().getColor(R.color.white_alpha_40), submitColor());
		pickFromAlbum();
		assertEquals(screen.getResources().getColor(R.color.green_text), submitColor());
		screen.findViewById(R.id.select_by_camera).performClick();
		Intent camera = TestSupport.nextStarted(screen);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera intent carries the target file under "output"; a PNG is written at that path
		// and RESULT_OK comes back with no data, as a camera writing to EXTRA_OUTPUT does.
		photo(new File(((Uri) camera.getParcelableExtra("output")).getPath()));
		shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
		TestSupport.waitUntil(() -> screen.selectedImages.size() == 2);
		assertEquals(2, ((GridView) screen.findViewById(R.id.select_images)).getAdapter().getCount());
		// The surrounding spaces are there to show, in the last assertion, that the stored text is
		// trimmed.
		write("  庭审结束，合影留念  ");
		actionBar(screen, 2);
		TestSupport.waitUntil(screen::isFinishing);
		assertEquals("发布成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		// The newest post is the last entry in the store's list.
		Store.Together post = store.togethers.get(store.togethers.size() - 1);
		assertEquals("u6", post.authorId);
		assertEquals(1, post.category);
		// Three entries: index 0 with fieldType images, index 1 with a url whose id, once
		// /v1/res/download/ is stripped, keys a non-empty upload in the store, and index 2 with
		// the trimmed text.
		List<Map<String, Object>> contents = post.contents;
		assertEquals(3, contents.size());
		assertEquals("images", contents.get(0).get("fieldType"));
		assertTrue(store.uploads.get(((String) contents.get(1).get("url")).replace("/v1/res/download/", "")).bytes.length > 0);
		assertEquals("庭审结束，合影留念", contents.get(2).get("text"));
	}

	@Test
	public void aGroupPostGoesToThatGroupAndOnlyForMembers() throws Exception {
		// Posting to g4 succeeds and stores groupId g4; posting to g1 ends in the server-busy
		// toast instead, the screen stays open and the post count is unchanged.
		open("g4");
		write("本周合规例会改到周五");
		actionBar(screen, 2);
		TestSupport.waitUntil(screen::isFinishing);
		assertEquals("g4", store.togethers.get(store.togethers.size() - 1).groupId);
		int posts = store.togethers.size();
		// Opening again replaces screen with a new activity; the finished one is not reused.
		open("g1");
		write("路过");
		actionBar(screen, 2);
		TestSupport.waitUntil(() -> "服务器繁忙，请稍后重试！".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(screen.isFinishing());
		assertEquals(posts, store.togethers.size());
	}

	@Test
	public void blankTextIsNotSubmitted() throws Exception {
		int posts = store.togethers.size();
		open(null);
		write("   ");
		assertEquals(screen.getResources().getColor(R.color.white_alpha_40), submitColor());
		actionBar(screen, 2);
		// There is no condition to poll for, since nothing should happen; the fixed 200 ms gives
		// any request time to reach the store before the counts are compared.
		Thread.sleep(200);
		assertFalse(screen.isFinishing());
		assertEquals(posts, store.togethers.size());
	}

	@Test
	public void aTenthPictureIsRefusedAndALongPressDeletes() throws Exception {
		open(null);
		// Nine picks fill the grid; a tenth tap on the album button shows the max-pictures toast.
		for (int i = 0; i < 9; i++) {
			pickFromAlbum();
		}
		screen.findViewById(R.id.select_by_local).performClick();
		assertEquals(screen.getString(R.string.togrther_pic_max), ShadowToast.getTextOfLatestToast());
		GridView grid = (GridView) screen.findViewById(R.id.select_images);
		// The grid's long-click listener is invoked directly for position 0; binding row 0 again
		// afterwards shows its delete badge visible.
		grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getAdapter().getView(0, null, grid), 0, 0);
		View delete = grid.getAdapter().getView(0, null, grid).findViewById(R.id.delete_image);
		assertEquals(View.VISIBLE, delete.getVisibility());
		// Clicking the badge takes the selection from 9 to 8.
		delete.performClick();
		assertEquals(8, screen.selectedImages.size());
	}

	@Test
	public void aMissingPhotoOneThatIsNoPictureOrNoSdCardOnlyWarns() throws Exception {
		open(null);
		// The camera result comes back with no file written at the output path, which gives the
		// missing-picture warning.
		screen.findViewById(R.id.select_by_camera).performClick();
		shadowOf(screen).receiveResult(TestSupport.nextStarted(screen), Activity.RESULT_OK, null);
		assertEquals("图片不存在，请重试！", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		// Second case: the album pick now points at a text file the decoder cannot read; the same
		// warning appears and nothing is uploaded.
		Album.picked = new File(AppState.getCacheDir(), "notes.jpg");
		java.nio.file.Files.write(Album.picked.toPath(), "不是图片".getBytes("UTF-8"));
		screen.findViewById(R.id.select_by_local).performClick();
		shadowOf(screen).receiveResult(TestSupport.nextStarted(screen), Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/8")));
		assertEquals("图片不存在，请重试！", ShadowToast.getTextOfLatestToast());
		assertEquals(0, store.uploads.size());
		// Third case: with storage removed, the camera button warns about the SD card.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		screen.findViewById(R.id.select_by_camera).performClick();
		assertEquals("请确认已经插入SD卡！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backWithADraftAsksFirst() throws Exception {
		open(null);
		write("草稿");
		// With a draft typed, back opens a confirm dialog; its negative button keeps the screen
		// and, on a second back, its positive button finishes it.
		screen.onBackPressed();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("您还未提交，确定返回吗？", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Idling the main looper runs anything the button posted before isFinishing is checked.
		ShadowLooper.idleMainLooper();
		assertFalse(screen.isFinishing());
		screen.onBackPressed();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(screen.isFinishing());
	}

	/** The soft keyboard opens or closes: the part of the display it leaves shrinks to half or grows back, and the window lays out again. */
	private void keyboard(boolean open) {
		View decor = root(screen);
		// The decor keeps its size and is measured and laid out again at it, so whatever the
		// screen computes on layout sees a display half its height, or equal to it when the
		// keyboard closes.
		shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(open ? decor.getHeight() / 2 : decor.getHeight());
		decor.forceLayout();
		decor.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.EXACTLY));
		decor.layout(decor.getLeft(), decor.getTop(), decor.getRight(), decor.getBottom());
	}

	@Test
	public void theKeyboardSwitchesBetweenTextAndPictures() throws Exception {
		open(null);
		// Tapping the publish area hides the text group; choosing text and opening the keyboard
		// shows it, hides the grid and makes the camera button unclickable, and closing the
		// keyboard brings both back.
		screen.findViewById(R.id.together_publish).performClick();
		assertEquals(View.GONE, screen.findViewById(R.id.content_text_group).getVisibility());
		screen.findViewById(R.id.select_text).performClick();
		keyboard(true);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.content_text_group).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.select_images).getVisibility());
		assertFalse(screen.findViewById(R.id.select_by_camera).isClickable());
		keyboard(false);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.select_images).getVisibility());
		assertTrue(screen.findViewById(R.id.select_by_camera).isClickable());
	}
}
