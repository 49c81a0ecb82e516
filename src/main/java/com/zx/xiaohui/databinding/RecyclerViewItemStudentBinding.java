/*
 * Base type of the student row binding. It keeps the row's four id-bearing views as final fields
 * and the teacherstudent variable that the row displays. Every inflate overload ends in
 * inflateInternal with R.layout.recycler_view_item_student. The bind overloads wrap a view that is
 * already inflated. setTeacherstudent is abstract: the concrete subclass stores the student and
 * schedules the view update. getTeacherstudent returns whatever was last stored, or null before
 * any set.
 */
package com.zx.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zx.xiaohui.R;
import com.zx.xiaohui.model.teacher.StudentVM;

/**
 * Binding for recycler_view_item_student: avatar, name and phone of one teacher StudentVM.
 */
public abstract class RecyclerViewItemStudentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView callpic;

  @NonNull
  public final TextView dingwei;

  @NonNull
  public final ImageView imgLoc;

  @NonNull
  public final TextView tvPhone;

  /**
   * Written only by the subclass's setTeacherstudent. While it is null, the row binds no avatar,
   * name or phone values.
   */
  @Bindable
  protected StudentVM mTeacherstudent;

  /**
   * The four views arrive already found by the subclass, so each field refers to the same view for
   * the binding's whole life.
   */
  protected RecyclerViewItemStudentBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView callpic, TextView dingwei, ImageView imgLoc, TextView tvPhone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.callpic = callpic;
    this.dingwei = dingwei;
    this.imgLoc = imgLoc;
    this.tvPhone = tvPhone;
  }

  public abstract void setTeacherstudent(@Nullable StudentVM teacherstudent);

  @Nullable
  public StudentVM getTeacherstudent() {
    return mTeacherstudent;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the inflated row stays
   * detached from it.
   */
  @NonNull
  public static RecyclerViewItemStudentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecyclerViewItemStudentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RecyclerViewItemStudentBinding>inflateInternal(inflater, R.layout.recycler_view_item_student, root, attachToRoot, component);
  }

  @NonNull
  public static RecyclerViewItemStudentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecyclerViewItemStudentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RecyclerViewItemStudentBinding>inflateInternal(inflater, R.layout.recycler_view_item_student, null, false, component);
  }

  /**
   * Expects a view inflated from recycler_view_item_student and uses the default binding
   * component.
   */
  public static RecyclerViewItemStudentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecyclerViewItemStudentBinding bind(@NonNull View view, @Nullable Object component) {
    return (RecyclerViewItemStudentBinding)bind(component, view, R.layout.recycler_view_item_student);
  }
}
