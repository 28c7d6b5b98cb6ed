/*
 * Shows the detail screen for one article. It starts from the ArticleInfo passed in the
 * "articleInfo" intent extra and then requests the full detail through articleApi. initViews finds
 * every view and routes clicks to onClick, and initData fills the header from the passed object
 * and calls loadData. The article field is the shared state: the toggle, reply and result handlers
 * read or change it, and the bind and refresh methods draw the UI from it. Actions that need a
 * user open LoginActivity with request code 0, and onActivityResult reloads the detail once login
 * returns RESULT_OK.
 */
package com.lx.lcsp.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import analytics.event.Analytics;

import com.lx.lcsp.R;
import com.lx.lcsp.common.AppState;
import com.lx.lcsp.common.base.BaseActivity;
import com.lx.lcsp.common.util.DateFormatter;
import com.lx.lcsp.common.util.DisplayUtil;
import com.lx.lcsp.common.util.ImageLoaderUtil;
import com.lx.lcsp.common.util.ValidationUtil;
import com.lx.lcsp.common.view.CicraleView;
import com.lx.lcsp.favorite.api.FavoriteApi;
import com.lx.lcsp.favorite.api.FavoriteApiClient;
import com.lx.lcsp.home.api.ArticleApi;
import com.lx.lcsp.home.api.ArticleApiImpl;
import com.lx.lcsp.home.entity.ArticleInfo;
import com.lx.lcsp.home.entity.ArticlesDetailsData;
import com.lx.lcsp.home.entity.EntryInfo;
import com.lx.lcsp.home.entity.MaterialInfo;
import com.lx.lcsp.home.entity.ReplyInfo;
import com.lx.lcsp.main.activity.LoginActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ArticlesDetailActivity extends BaseActivity {

    /**
     * Used only to remove a favorite; adding one goes through articleApi.collectArticle instead.
     */
    private FavoriteApi favoriteApi = new FavoriteApiClient();

    /**
     * These fields are package-private rather than private, as are article, params and the final
     * methods below, so other classes in this package can reach them.
     */
    ImageView navFavorite, praiseImage, enrollImage;
    private ImageView navBack, replyAdd;
    private TextView replyCount, enrollLogin;
    TextView praiseCount, enrollStatus;
    private TextView titleText, timeText, authorText, repliesMore;
    private LinearLayout entryGroup, materialGroup, enrollDesc, repliesEmpty;
    private View replyLine;
    private RelativeLayout materialModule, replyModule;
    private LinearLayout enrollModule, replyGroup;
    /**
     * Set once in initData from the intent extra; every handler reads its id, flags and counts,
     * and onActivityResult edits its reply list and reply count in place.
     */
    ArticleInfo article;
    private ImageView navReplyList;
    /**
     * Built in initViews as the full screen width by three quarters of that width, and shared by
     * the row and cover image of every video entry.
     */
    private RelativeLayout.LayoutParams mediaLayoutParams;
    private ArticleApi articleApi = new ArticleApiImpl();
    /**
     * Reused for every analytics event: each caller overwrites the "type" key just before
     * Analytics.trackEvent, so the map only ever holds the latest type.
     */
    Map<String, String> params = new HashMap<String, String>();
    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_article_detail);

        // 主题部分布局
        LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Ten dp on the left, top and right; on KitKat and later the top margin also adds the
        // status bar height, so the title sits below the status bar.
        int margin = DisplayUtil.dpToPx(getApplicationContext(), 10.0f);
        int marginTop = margin;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            marginTop += DisplayUtil.getStatusBarHeight(this);
        }
        titleLayoutParams.setMargins(margin, marginTop, margin, 0);
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = manager.getDefaultDisplay().getWidth();
        // Media gets a 4:3 box across the full screen width, e.g. a 1080 px wide screen gives 1080
        // * 3 / 4 = 810 px of height, and integer division drops any remainder.
        int mediaHeight = screenWidth * 3 / 4;
        mediaLayoutParams = new RelativeLayout.LayoutParams(screenWidth,
                mediaHeight);
        titleText = (TextView) findViewById(R.id.article_title);
        titleText.setLayoutParams(titleLayoutParams);
        timeText = (TextView) findViewById(R.id.article_time);
        authorText = (TextView) findViewById(R.id.article_autor);
        entryGroup = (LinearLayout) findViewById(R.id.article_entry_group);
        // 素材部分布局
        materialModule = (RelativeLayout) findViewById(R.id.article_material_module);
        materialGroup = (LinearLayout) findViewById(R.id.material_group);
        // 报名部分布局
        enrollModule = (LinearLayout) findViewById(R.id.article_enroll_module);
        // Its click listener is attached only in updateEnrollModule, and only for articles of
        // category 3.
        enrollImage = (ImageView) findViewById(R.id.enroll_image);
        enrollStatus = (TextView) findViewById(R.id.enroll_status);
        enrollDesc = (LinearLayout) findViewById(R.id.enroll_desc);
        enrollLogin = (TextView) findViewById(R.id.enroll_login);
        enrollLogin.setOnClickListener(this);
        // 评论部分布局
        replyModule = (RelativeLayout) findViewById(R.id.article_reply_module);
        replyGroup = (LinearLayout) findViewById(R.id.replay_group);
        replyLine = findViewById(R.id.repaly_line);
        repliesMore = (TextView) findViewById(R.id.repaly_more);
        repliesMore.setOnClickListener(this);
        repliesEmpty = (LinearLayout) findViewById(R.id.repaly_empty);
        // 底部操作部分布局
        navBack = (ImageView) findViewById(R.id.nav_back);
        navBack.setOnClickListener(this);
        navFavorite = (ImageView) findViewById(R.id.nav_favorit);
        navFavorite.setOnClickListener(this);
        replyAdd = (ImageView) findViewById(R.id.nav_reply_add);
        replyAdd.setOnClickListener(this);
        navReplyList = (ImageView) findViewById(R.id.nav_reply_list);
        navReplyList.setOnClickListener(this);
        praiseImage = (ImageView) findViewById(R.id.nav_praise);
        praiseImage.setOnClickListener(this);
        replyCount = (TextView) findViewById(R.id.nav_reply_count);
        praiseCount = (TextView) findViewById(R.id.nav_praise_count);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Precondition: the launching intent must carry a Serializable ArticleInfo under
        // "articleInfo", because it is dereferenced right away with no null check.
        article = (ArticleInfo) getIntent().getSerializableExtra("articleInfo");
        titleText.setText(article.title);
        // Authors with profession 1 are shown by real name and any other value by nickname;
        // without an author the text keeps its layout default.
        if (article.author != null) {
            if (article.author.profession == 1) {
                authorText.setText(article.author.realName);
            } else {
                authorText.setText(article.author.nickName);
            }
        }
        // A createdAt of 0 counts as no timestamp and leaves the time text untouched.
        if (article.createdAt != 0) {
            timeText.setText(DateFormatter.formatWithPattern(article.createdAt, "MM-dd HH:mm"));
        }
        // The first load shows the loading dialog, while the reload after login in
        // onActivityResult passes false.
        loadData(true);
    }

    /**
     * 加载文章详情
     */
    private void loadData(boolean showLoading) {

        if (showLoading) {
            showLoadingDialog();
        }

        // Requests the detail by article.id. ArticleDetailCallback receives the
        // ArticlesDetailsData class to parse into and the same showLoading flag.
        articleApi.getArticleDetail(this, article.id, new ArticleDetailCallback(
                this,
                ArticlesDetailsData.class, this, showLoading));
    }

    /*
     * 设置界面监听点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_back:
                finishWithResult();
                break;
            case R.id.nav_reply_add:
                openReplyAdd();
                break;
            case R.id.nav_reply_list:
            // The bottom reply-list icon and the "more" link under the replies both open the full
            // reply list.
            case R.id.repaly_more:
                openReplyList();
                break;
            case R.id.nav_favorit:
                toggleFavorite();
                break;
            case R.id.nav_praise:
                togglePraise();
                break;
            case R.id.enroll_image:
                joinEnroll();
                break;
            case R.id.enroll_login:
                // Unlike the guarded actions, this uses startActivity, so returning from this
                // login never reaches onActivityResult and does not reload the article.
                startActivity(new Intent(app, LoginActivity.class));
                break;
        }
    }

    /*
     * 报名参加活动
     */
    private void joinEnroll() {
        // Without a logged-in user, login is opened with request code 0 instead, and
        // onActivityResult reloads the article when it returns RESULT_OK.
        if (AppState.userInfo == null) {
            startActivityForResult(new Intent(app, LoginActivity.class), 0);
            return;
        }

        showLoadingDialog();

        // The analytics event is sent as soon as the request is issued, before its outcome is
        // known.
        params.put("type", "event_join");
        Analytics.trackEvent("articles_operation", params, 1);
        articleApi.setArticleActivity(app, article.id,
                new ArticleEnrollCallback(this, Object.class, this));
    }

    /*
     * 收藏 取消收藏
     */
    private void toggleFavorite() {
        // Same login guard as joinEnroll.
        if (AppState.userInfo == null) {
            startActivityForResult(new Intent(app, LoginActivity.class), 0);
            return;
        }
        showLoadingDialog();

        // One callback instance serves both the remove request and the add request.
        ArticleFavorCallback favorCallback = new ArticleFavorCallback(this, Object.class, this);
        // The branch is chosen from the current article.favorited, and this method does not flip
        // that flag. resultCode and resultIntent are inherited fields: removing sets RESULT_OK and
        // deleteCollect true, while adding only records deleteCollect false and leaves resultCode
        // unchanged.
        if (article.favorited) {
            resultCode = RESULT_OK;
            resultIntent.putExtra("deleteCollect", true);
            favoriteApi.deleteCollect(this, article.id,favorCallback);
            params.put("type", "cancel_collect");

        } else {
            params.put("type", "collect");
            resultIntent.putExtra("deleteCollect", false);
            articleApi.collectArticle(this, article.id, favorCallback);
        }
        // Tracked after either request is issued, with the type picked in the branch above.
        Analytics.trackEvent("articles_operation", params, 1);

    }

    /*
     * 点赞
     */
    private void togglePraise() {
        // Same login guard as joinEnroll.
        if (AppState.userInfo == null) {
            startActivityForResult(new Intent(app, LoginActivity.class), 0);
            return;
        }
        showLoadingDialog();

        // Type 1 is sent when the article is not yet praised and type 2 when it already is; for
        // example, praised false gives 1.
        int praiseType = 2;
        if (!article.praised) {
            praiseType = 1;
        }
        articleApi.praiseArticle(this, article.id, praiseType,
                new ArticlePraiseCallback(this, Object.class, this));
    }

    /*
     * 添加评论
     */
    private void openReplyAdd() {
        // Same login guard as joinEnroll.
        if (AppState.userInfo == null) {
            startActivityForResult(new Intent(app, LoginActivity.class), 0);
            return;
        }
        // The compose screen gets the article id and articleApi as "replyHandler", and request
        // code 1 makes onActivityResult insert the returned reply.
        Intent intent = new Intent(app, ReplyAddActivity.class);
        intent.putExtra("replyTitle", "写评论");
        intent.putExtra("id", article.id);
        intent.putExtra("replyHandler", articleApi);
        startActivityForResult(intent, 1);
    }

    /*
     * 查看更多评论
     */
    private void openReplyList() {
        // This has no login check, so guests can open the list too. Request code 2 lets
        // onActivityResult apply any deletions made there.
        Intent intent = new Intent(app, ReplyListActivity.class);
        intent.putExtra("replyTitle", "更多评论");
        intent.putExtra("id", article.id);
        intent.putExtra("replyHandler", articleApi);

        startActivityForResult(intent, 2);
    }

    /*
     * 设置点赞、收藏、评论状态
     */
    final void refreshCounts() {
        // Draws the bottom bar purely from article, so it can be called again after any change to
        // the counts or to the favorited and praised flags.
        replyCount.setText(String.valueOf(article.repliesCount));
        praiseCount.setText(String.valueOf(article.praisedCount));
        if (article.favorited) {
            navFavorite.setImageResource(R.drawable.icon_atricles_favorited);
        } else {
            navFavorite.setImageResource(R.drawable.icon_atricles_unfavorited);
        }
        if (article.praised) {
            praiseImage.setImageResource(R.drawable.icon_atricles_praised);
        } else {
            praiseImage.setImageResource(R.drawable.icon_atricles_unpraised);
        }
    }


    /**
     * Redraws the page from article: header, bottom bar, content entries, materials, the enroll
     * block and the first replies. It repeats the header logic of initData, so values in a newer
     * article object replace the ones shown at start.
     */
    final void bindArticle() {

        titleText.setText(article.title);
        if (article.author != null) {
            if (article.author.profession == 1) {
                authorText.setText(article.author.realName);
            } else {
                authorText.setText(article.author.nickName);
            }
        }

        if (article.createdAt != 0) {
            timeText.setText(DateFormatter.formatWithPattern(article.createdAt, "MM-dd HH:mm"));
        }

        refreshCounts();
        // 文章的具体内容
        ArrayList<EntryInfo> contentsList = article.contents;
        // contents is read without a null check, so the article must carry a content list, even an
        // empty one.
        for (int i = 0; i < contentsList.size(); i++) {
            addEntryView(contentsList.get(i));
        }
        // 素材
        ArrayList<MaterialInfo> materialList = article.materials;
        // The material block is made visible here only when there is at least one material; with
        // none it keeps its layout visibility.
        if (materialList != null && materialList.size() != 0) {
            materialModule.setVisibility(View.VISIBLE);
            for (int i = 0; i < materialList.size(); i++) {
                addMaterialView(materialList.get(i));
            }
        }
        // 活动
        updateEnrollModule();
        // 评论
        refreshReplies();
    }

    /*
     * 初始化素材
     */
    private void addMaterialView(MaterialInfo m) {
        View vItem = View.inflate(getApplicationContext(),
                R.layout.item_article_material, null);
        ImageView materialTypeImage = (ImageView) vItem
                .findViewById(R.id.material_type);
        TextView materialTitle = (TextView) vItem
                .findViewById(R.id.material_title);
        // Only "video" gets the video icon; "text" and any other or null fileType fall back to the
        // file icon. Calling equals on the literal keeps a null type from throwing.
        if ("text".equals(m.fileType)) {
            materialTypeImage
                    .setImageResource(R.drawable.home_atricles_materials_file);
        } else if ("video".equals(m.fileType)) {
            materialTypeImage
                    .setImageResource(R.drawable.home_atricles_materials_video);
        } else {
            materialTypeImage
                    .setImageResource(R.drawable.home_atricles_materials_file);
        }
        materialTitle.setText(m.title);
        // A tap on the title is handled by MaterialDownloadClickListener, which receives the
        // material and the title view.
        materialTitle.setOnClickListener(new MaterialDownloadClickListener(this, m, materialTitle));
        materialGroup.addView(vItem);

    }


    /*
     * 设置通告内容
     */
    private void addEntryView(EntryInfo entry) {
        // The row is inflated before the type checks. Except for blank text, every entry adds this
        // row, even an unknown type or empty html where nothing inside it was made visible.
        View view = View.inflate(getApplicationContext(), R.layout.item_article_entry, null);
        // 文本
        if ("text".equals(entry.fieldType)) {
            // A text entry that is null or only whitespace returns early, so no empty row is added
            // for it.
            if (entry.text == null || entry.text.trim().length() == 0) {
                return;
            }
            TextView content = (TextView) view.findViewById(R.id.entry_content);
            content.setVisibility(View.VISIBLE);
            content.setText(entry.text);
        }
        // 图片
        else if ("images".equals(entry.fieldType)) {
            ImageView image = (ImageView) view.findViewById(R.id.entry_Images);
            image.setVisibility(View.VISIBLE);
            // The image is loaded for the full screen width and hidden if loading fails.
            ImageLoaderUtil.displayImageHideOnFail(entry.url, image, DisplayUtil.getScreenWidth(this));
        }
        // 视频
        else if ("video".equals(entry.fieldType)) {
            // The row and its cover image both take the shared 4:3 full-width layout params, and
            // the URL is first passed through ValidationUtil.resolveDownloadUrl.
            view.setDrawingCacheEnabled(true);
            view.setLayoutParams(mediaLayoutParams);
            VideoView videoView = (VideoView) view.findViewById(R.id.entry_video);
            ImageView coverImage = (ImageView) view.findViewById(R.id.entry_screenShotImage);
            ImageView playImage = (ImageView) view.findViewById(R.id.entry_playImage);
            String videoUrl = ValidationUtil.resolveDownloadUrl(entry.url);
            playImage.setVisibility(View.VISIBLE);
            coverImage.setVisibility(View.VISIBLE);
            coverImage.setLayoutParams(mediaLayoutParams);
            videoView.setVisibility(View.VISIBLE);
            // The touch, completion and play listeners all get the same video view, play button
            // and cover image.
            videoView.setOnTouchListener(new VideoTouchListener(this, videoView, playImage, coverImage));
            videoView.setOnCompletionListener(new VideoCompletionListener(this, videoView, playImage, coverImage));
            playImage.setOnClickListener(new VideoPlayClickListener(this, videoUrl, videoView, playImage, coverImage));
        }
        // html
        else if ("html".equals(entry.fieldType)) {
            // Empty html content leaves the text view in its layout state.
            if (!TextUtils.isEmpty(entry.content)) {
                TextView htmlText = (TextView) view.findViewById(R.id.entry_content);
                htmlText.setVisibility(View.VISIBLE);
                htmlText.setText(Html.fromHtml(entry.content));
            }
        }
        entryGroup.addView(view);
    }

    /*
     * 设置活动按钮状态
     */
    final void updateEnrollModule() {
        // 活动
        if (article.category != 3) {
            // Only category 3 shows the enroll block; every other category hides it.
            enrollModule.setVisibility(View.GONE);
        } else {
            enrollModule.setVisibility(View.VISIBLE);
            // A logged-in user never sees the login prompt, while a guest sees it with its login
            // link wired to onClick.
            if (AppState.userInfo != null) {
                enrollDesc.setVisibility(View.GONE);
            } else {
                enrollDesc.setVisibility(View.VISIBLE);
                enrollLogin.setOnClickListener(this);
            }
            enrollImage.setOnClickListener(this);
            // setClickable(false) must come after setOnClickListener above, because setting a
            // click listener makes the view clickable again. A joined article therefore shows the
            // grey "已报名" state and ignores taps.
            if (article.joined) {
                enrollImage.setClickable(false);
                enrollImage
                        .setImageResource(R.drawable.image_atricles_unenroll);
                enrollStatus.setText("已报名");
                enrollStatus.setTextColor(getResources().getColor(
                        R.color.black_alpha_40));
            } else {
                enrollImage.setClickable(true);
                enrollImage.setImageResource(R.drawable.image_atricles_enroll);
                enrollStatus.setText("报名");
                enrollStatus.setTextColor(getResources().getColor(
                        R.color.green_text));
            }
        }
    }

    /*
     * 设置评论
     */
    private void refreshReplies() {
        // Reply views are cleared first, so calling this again after the list changes rebuilds the
        // list instead of appending to it.
        ArrayList<ReplyInfo> repliesList = article.replies;
        replyModule.setVisibility(View.VISIBLE);
        replyGroup.removeAllViews();
        if (repliesList == null || repliesList.size() == 0) {
            repliesMore.setVisibility(View.GONE);
            replyGroup.setVisibility(View.GONE);
            repliesEmpty.setVisibility(View.VISIBLE);
        } else {
            repliesEmpty.setVisibility(View.GONE);
            repliesMore.setVisibility(View.VISIBLE);
            replyLine.setVisibility(View.VISIBLE);
            replyGroup.setVisibility(View.VISIBLE);
            // At most three replies are drawn, and the "more" link shows only for three or more.
            // For example, 2 replies draws both without the link, and 5 draws the first three with
            // it.
            for (int i = 0; i < repliesList.size() && i < 3; i++) {
                addReplyView(repliesList.get(i));
            }
            if (repliesList.size() < 3) {
                repliesMore.setVisibility(View.GONE);
            } else {
                repliesMore.setVisibility(View.VISIBLE);
            }
        }
    }

    /*
     * 添加评论
     */
    private void addReplyView(ReplyInfo reply) {
        View vItem = View.inflate(getApplicationContext(), R.layout.item_reply_list, null);
        CicraleView userFace = (CicraleView) vItem.findViewById(R.id.user_face);
        TextView userName = (TextView) vItem.findViewById(R.id.user_name);
        TextView replyTime = (TextView) vItem.findViewById(R.id.reply_time);
        TextView replyContent = (TextView) vItem.findViewById(R.id.reply_content);

        // Without a reply user, the avatar and name keep their layout defaults; the default person
        // drawable is passed for both image fallbacks.
        if (reply.replyUser != null) {
            ImageLoaderUtil.displayImage(reply.replyUser.avatarUrl, userFace, R.drawable.home_atricles_persondefault, R.drawable.home_atricles_persondefault);
            if (reply.replyUser.profession == 1) {
                userName.setText(reply.replyUser.realName);
            } else {
                userName.setText(reply.replyUser.nickName);
            }
        }
        // Unlike the article header, a createdAt of 0 is still formatted here.
        replyTime.setText(DateFormatter.formatWithPattern(reply.createdAt, "MM-dd HH:mm"));
        replyContent.setText(reply.content);
        replyGroup.addView(vItem);
    }

    /*
     * 返回结果处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 0 is the login return from the guarded actions, and the detail is reloaded without
        // the loading dialog.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            // 登录后刷新
            loadData(false);
        } else if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            // 增加评论
            article.repliesCount++;
            replyCount.setText(String.valueOf(article.repliesCount));
            // A reply returned in "replyInfo" has just raised the count by one, and it needs a
            // list to go into, which is created if the article had no replies.
            if (article.replies == null) {
                article.replies = new ArrayList<ReplyInfo>();
            }
            // Inserted at index 0, so the new reply is the first of the three that refreshReplies
            // draws.
            article.replies.add(0, (ReplyInfo) data.getSerializableExtra("replyInfo"));
            refreshReplies();
            params.put("type", "reply_add");
            Analytics.trackEvent("articles_operation", params, 1);
        } else if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
            // 返回多条评论删除
            int removeCount = data.getIntExtra("removeCount", 0);
            // removeCount defaults to 0 when absent; for example, 10 replies with 2 removed shows
            // 8.
            article.repliesCount -= removeCount;
            replyCount.setText(String.valueOf(article.repliesCount));
            if (article.replies == null) {
                article.replies = new ArrayList<ReplyInfo>();
            }
            ArrayList<ReplyInfo> replies = (ArrayList<ReplyInfo>) data
                    .getSerializableExtra("replyInfos");
            // The drawn replies are replaced only when the list screen returned "replyInfos";
            // without it the count still changes but the shown replies stay.
            if (replies != null) {
                article.replies.clear();
                article.replies.addAll(replies);
                refreshReplies();
            }
            // Deletions are tracked once, with removeCount as the event count, and nothing is
            // tracked when none were removed.
            if (removeCount > 0) {
                params.put("type", "reply_delete");
                Analytics.trackEvent("articles_operation", params, removeCount);
            }
        }
    }
}
