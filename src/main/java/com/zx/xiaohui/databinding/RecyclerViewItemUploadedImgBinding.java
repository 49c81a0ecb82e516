/*
 * Base type of the uploaded-image row binding. It exposes the delUpload view and the uploadImg
 * variable behind the row's image. Every inflate overload resolves to
 * R.layout.recycler_view_item_uploaded_img through inflateInternal. The bind overloads wrap a view
 * that is already inflated. setUploadImg is abstract: the concrete subclass stores the item and
 * schedules the image load. getUploadImg returns the last item stored, or null.
 */
package com.zx.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zx.xiaohui.R;
import com.zx.xiaohui.model.teacher.HomeWorkUploadImage;

/**
 * Binding for recycler_view_item_uploaded_img: one picked image (empty URL shows the add slot) and its delete mark.
 */
public abstract class RecyclerViewItemUploadedImgBinding extends ViewDataBinding {
  @NonNull
  public final ImageView delUpload;

  /**
   * Set only through the subclass's setUploadImg. While it is null, the row's image is bound with
   * a null URL.
   */
  @Bindable
  protected HomeWorkUploadImage mUploadImg;

  /**
   * delUpload comes in already located by the subclass, so this field refers to the same view for
   * the binding's life.
   */
  protected RecyclerViewItemUploadedImgBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView delUpload) {
    super(_bindingComponent, _root, _localFieldCount);
    this.delUpload = delUpload;
  }

  public abstract void setUploadImg(@Nullable HomeWorkUploadImage uploadImg);

  @Nullable
  public HomeWorkUploadImage getUploadImg() {
    return mUploadImg;
  }

  /**
   * With attachToRoot false, root only provides layout parameters and the row is not added to it.
   */
  @NonNull
  public static RecyclerViewItemUploadedImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecyclerViewItemUploadedImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RecyclerViewItemUploadedImgBinding>inflateInternal(inflater, R.layout.recycler_view_item_uploaded_img, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root's layout parameters are not resolved against a container
   * here.
   */
  @NonNull
  public static RecyclerViewItemUploadedImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecyclerViewItemUploadedImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RecyclerViewItemUploadedImgBinding>inflateInternal(inflater, R.layout.recycler_view_item_uploaded_img, null, false, component);
  }

  /**
   * Expects a view inflated from recycler_view_item_uploaded_img and uses the default binding
   * component.
   */
  public static RecyclerViewItemUploadedImgBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecyclerViewItemUploadedImgBinding bind(@NonNull View view, @Nullable Object component) {
    return (RecyclerViewItemUploadedImgBinding)bind(component, view, R.layout.recycler_view_item_uploaded_img);
  }
}
