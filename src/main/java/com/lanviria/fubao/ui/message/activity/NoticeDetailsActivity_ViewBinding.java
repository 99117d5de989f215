/*
 * Binding for NoticeDetailsActivity. It looks up the five TextViews by id under a root view, by
 * default the window's decor view, assigns them to the activity's fields, and nulls them on
 * unbind.
 */
package com.lanviria.fubao.ui.message.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanviria.fubao.R;

public class NoticeDetailsActivity_ViewBinding implements Unbinder {
  private NoticeDetailsActivity target;

  public NoticeDetailsActivity_ViewBinding(NoticeDetailsActivity target) {
    // Uses the whole window as the search root, so ids anywhere in the activity's content,
    // including the title bar, resolve.
    this(target, target.getWindow().getDecorView());
  }

  public NoticeDetailsActivity_ViewBinding(NoticeDetailsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a TextView, so a layout
    // mismatch fails at bind time, not later.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.noticeDetailsTitle = Utils.findRequiredViewAsType(source, R.id.notice_details_title, "field 'noticeDetailsTitle'", TextView.class);
    target.noticeDetailsContent = Utils.findRequiredViewAsType(source, R.id.notice_details_content, "field 'noticeDetailsContent'", TextView.class);
    target.noticeDetailsAuthor = Utils.findRequiredViewAsType(source, R.id.notice_details_author, "field 'noticeDetailsAuthor'", TextView.class);
    target.noticeDetailsDate = Utils.findRequiredViewAsType(source, R.id.notice_details_date, "field 'noticeDetailsDate'", TextView.class);
  }

  @Override
  public void unbind() {
    NoticeDetailsActivity target = this.target;
    // Unbinding twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.noticeDetailsTitle = null;
    target.noticeDetailsContent = null;
    target.noticeDetailsAuthor = null;
    target.noticeDetailsDate = null;
  }
}
