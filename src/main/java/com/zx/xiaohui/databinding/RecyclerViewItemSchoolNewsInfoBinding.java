/*
 * Declares the typed binding for the recycler_view_item_school_news_info layout. It pairs one
 * SchoolNews, held in mSchoolNews, with public references to schoolInfoImg and schoolNewsDetails.
 * Instances come from the inflate or bind factories, which all reach
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id, using
 * DataBindingUtil's default component by default. The concrete subclass implements setSchoolNews
 * to store the model and refresh the views; getSchoolNews returns what was last stored.
 */
package com.zx.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zx.xiaohui.R;
import com.zx.xiaohui.model.SchoolNews;

/**
 * Binding for recycler_view_item_school_news_info: title, date, summary and unread mark of one SchoolNews.
 */
public abstract class RecyclerViewItemSchoolNewsInfoBinding extends ViewDataBinding {
  /**
   * The subclass sets this image from the model's img on every pass, so changes made to it
   * directly are replaced at the next rebind.
   */
  @NonNull
  public final ImageView schoolInfoImg;

  /**
   * The subclass binds no model value to this view, so callers may configure it freely.
   */
  @NonNull
  public final LinearLayout schoolNewsDetails;

  /**
   * Null until setSchoolNews is first called.
   */
  @Bindable
  protected SchoolNews mSchoolNews;

  protected RecyclerViewItemSchoolNewsInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView schoolInfoImg, LinearLayout schoolNewsDetails) {
    super(_bindingComponent, _root, _localFieldCount);
    this.schoolInfoImg = schoolInfoImg;
    this.schoolNewsDetails = schoolNewsDetails;
  }

  public abstract void setSchoolNews(@Nullable SchoolNews schoolNews);

  @Nullable
  public SchoolNews getSchoolNews() {
    return mSchoolNews;
  }

  @NonNull
  public static RecyclerViewItemSchoolNewsInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the component overload with DataBindingUtil's default component, so both paths
    // inflate the same layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecyclerViewItemSchoolNewsInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RecyclerViewItemSchoolNewsInfoBinding>inflateInternal(inflater, R.layout.recycler_view_item_school_news_info, root, attachToRoot, component);
  }

  @NonNull
  public static RecyclerViewItemSchoolNewsInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecyclerViewItemSchoolNewsInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false inflate the row unattached, so the root gets no layout
    // params from a parent.
    return ViewDataBinding.<RecyclerViewItemSchoolNewsInfoBinding>inflateInternal(inflater, R.layout.recycler_view_item_school_news_info, null, false, component);
  }

  public static RecyclerViewItemSchoolNewsInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecyclerViewItemSchoolNewsInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a recycler_view_item_school_news_info layout, since
    // that layout id is what bind is asked to match.
    return (RecyclerViewItemSchoolNewsInfoBinding)bind(component, view, R.layout.recycler_view_item_school_news_info);
  }
}
