/*
 * Detail screen for one notice taken from the intent's "bundle" extra under "model". On opening,
 * it reports the notice as read to the server, stores its key locally so list rows show it as
 * read, and renders the title, HTML content with clickable links, date and optional author. It
 * then posts event 4101 so MessageFragment rebinds its rows. If the bundle or notice is missing,
 * the views keep whatever the layout defines and no event is posted.
 */
package com.lanviria.fubao.ui.message.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;

import com.lanviria.fubao.R;
import com.lanviria.fubao.api.Api;
import com.lanviria.fubao.base.BaseAppActivity;
import com.lanviria.fubao.bean.DataBean;
import com.lanviria.fubao.common.baserx.RxSchedulers;
import com.lanviria.fubao.common.baserx.RxSubscriber;
import com.lanviria.fubao.db.StoreNoticeUtils;
import com.lanviria.fubao.model.MData;
import com.lanviria.fubao.ui.message.entity.Notice;
import com.lanviria.fubao.utils.DataUtil;
import com.lanviria.fubao.utils.StringUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 通知详情
 */
public class NoticeDetailsActivity extends BaseAppActivity {

  @BindView(R.id.title) TextView title;
  @BindView(R.id.notice_details_title) TextView noticeDetailsTitle;
  @BindView(R.id.notice_details_content) TextView noticeDetailsContent;
  @BindView(R.id.notice_details_author) TextView noticeDetailsAuthor;
  @BindView(R.id.notice_details_date) TextView noticeDetailsDate;

  @Override
  public int getLayoutId() {
    return R.layout.activity_notice_details;
  }

  @Override
  public void init() {

  }

  @Override
  public void initPresenter() {

  }

  @Override
  public void initView() {
    setTitle(getResources().getString(R.string.main_tab3));
    DataUtil.setFocusTv(title);
    setBackOnClickListener();

    Bundle bundle = getIntent().getBundleExtra("bundle");
    Notice notice;
    if (bundle != null) {
      // Needs the Serializable put by MessageFragment's item click; any other type under "model"
      // would fail this cast.
      notice = (Notice)bundle.getSerializable("model");
      if (notice != null) {
        updateNoticePush(mContext, notice.getId());  // 修改用户消息状态为已读
        StoreNoticeUtils.init(this).add(StoreNoticeUtils.getKey(notice));  // 缓存store已读状态
        noticeDetailsTitle.setText(notice.getTitle());
        // Html.fromHtml turns tags into styled spans; the next two lines make the anchor spans
        // tappable and color them.
        noticeDetailsContent.setText(Html.fromHtml(notice.getContent())); // 通知内容转富文本
        noticeDetailsContent.setMovementMethod(LinkMovementMethod.getInstance());  // 让链接可以点击
        noticeDetailsContent.setLinkTextColor(getResources().getColor(R.color.blue_check)); // 设置a标签链接颜色
        noticeDetailsDate.setText(notice.getCreateDateTime());
        // With no author text, the author view keeps its layout default instead of being blanked.
        if (StringUtils.hasText(notice.getAuthor())) {
          noticeDetailsAuthor.setText(notice.getAuthor());
        }
        // 通知上个页面，改变通知页面item的红点
        DataUtil.EventPost(4101);
      }
    }
  }

  /**
   * 修改用户消息状态为已读
   */
  private void updateNoticePush(Context context, Long id) {
    // Fire-and-forget: the response is ignored and errors are only logged. The local store entry
    // added in initView already turns the row's dot gray, whether or not this call succeeds.
    try {
      Api.getInstance().updateNoticePush(context, id)
              .compose(RxSchedulers.io_main())
              .subscribe(new RxSubscriber<DataBean>(context) {
                @Override
                protected void _onNext(DataBean dataBean) {
                }

                @Override
                protected void _onError(String message) {
                  Log.e("修改用户消息状态为已读", message + "");
                }
              });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void bindListener() {

  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  @Override
  public void event(MData model) {

  }

}
