/*
 * Supplies data binding adapters so layout XML can set images, backgrounds, click listeners,
 * visibility and checked state through the custom attributes img, url, linxurl, circleurl,
 * linxcircleurl, background, onClick, visibility and checked. Every adapter is a @JvmStatic member
 * of the companion object, so the generated binding code can call it as a static method. Some
 * attributes are registered more than once for different view types, and the binding compiler
 * picks the adapter whose view parameter best matches the view in the layout. Remote images load
 * through Glide, and several URL adapters show R.mipmap.touxiang2_dad when the string is empty or
 * the load fails.
 */
package com.zx.xiaohui.base

import android.net.Uri
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout

import androidx.cardview.widget.CardView
import androidx.databinding.BindingAdapter

import com.bumptech.glide.Glide
import com.zx.xiaohui.R
import com.zx.xiaohui.helper.CircleImageView
import com.zx.xiaohui.helper.GlideCircleTransformWithBorderUtils

class BindingUtil {

    companion object {

        /**
         * Treats data as a drawable resource id; for ImageButton views the more specific
         * ImageButtonImage below is chosen instead.
         */
        @BindingAdapter(value = ["img"])
        @JvmStatic
        fun ImageViewImage(iv: ImageView, data: Int) {
            iv.setImageResource(data)
        }


        @BindingAdapter(value = ["img"])
        @JvmStatic
        fun ImageButtonImage(iv: ImageButton, data: Int) {
            // Clears the button's default background first so only the image shows, not the button
            // frame behind it.
            iv.setBackgroundResource(android.R.color.transparent)
            iv.setImageResource(data)
        }

        @BindingAdapter(value = ["url"])
        @JvmStatic
        fun ImageViewUrl(iv: ImageView, data: Any) {
            // Accepts either a URL string or a resource id: a non-empty string is loaded by Glide,
            // an empty string falls back to R.mipmap.touxiang2_dad, an Int is set as a resource,
            // and any other type leaves the view unchanged.
            if (data is String) {
                if (data.isNotEmpty()) {
                    Glide.with(iv.context)
                            .load(Uri.parse(data))
                            .into(iv)
                } else {
                    iv.setImageResource(R.mipmap.touxiang2_dad);
                }
            } else if (data is Int) {
                iv.setImageResource(data)
            }

        }

        @BindingAdapter(value = ["linxurl"])
        @JvmStatic
        fun ImageViewLinxUrl(iv: ImageView, data: String) {
            // Same as the string branch of url, but an empty string shows R.mipmap.upload_zy
            // instead.
            if (data.isNotEmpty()) {
                Glide.with(iv.context)
                        .load(Uri.parse(data))
                        .into(iv)
            } else {
                iv.setImageResource(R.mipmap.upload_zy)
            }
        }

        @BindingAdapter(value = ["circleurl"])
        @JvmStatic
        fun CircleUrl(iv: ImageView, data: Any) {
            // The cast throws ClassCastException for anything that is not a String. The
            // placeholder shows while loading, and the same image replaces a failed load; the
            // border colour is always QijinColor.mainMale.
            Glide.with(iv.context)
                    .load(Uri.parse(data as String))
                    .transform(
                            GlideCircleTransformWithBorderUtils(
                                    iv.context,
                                    0,
                                    QijinColor.mainMale
                            )
                    )
                    .placeholder(R.mipmap.touxiang2_dad)
                    .error(R.mipmap.touxiang2_dad)
                    .into(iv)
        }

        /**
         * Bundles the image URL with the isMale flag so one bound value can drive both the load
         * and the border colour.
         */
        data class ImageWithSex(val image: String, val isMale: Boolean)

        @BindingAdapter(value = ["linxcircleurl"])
        @JvmStatic
        fun LinxCircleUrl(iv: ImageView, data: ImageWithSex) {
            /**
             * Works like circleurl but passes 3 instead of 0 to the transform and picks the colour
             * from data.isMale: true gives QijinColor.mainMale, false gives QijinColor.mainFemale.
             */
            Glide.with(iv.context)
                    .load(Uri.parse(data.image))
                    .transform(
                            GlideCircleTransformWithBorderUtils(
                                    iv.context,
                                    3,
                                    if (data.isMale) {
                                        QijinColor.mainMale
                                    } else {
                                        QijinColor.mainFemale
                                    }
                            )
                    )
                    .placeholder(R.mipmap.touxiang2_dad)
                    .error(R.mipmap.touxiang2_dad)
                    .into(iv)
        }

        /**
         * Same branches as ImageViewUrl, registered for CircleImageView so those views get their
         * own url adapter.
         */
        @BindingAdapter(value = ["url"])
        @JvmStatic
        fun CircleImageViewUrl(iv: CircleImageView, data: Any) {
            if (data is String) {
                if (data.isNotEmpty()) {
                    Glide.with(iv.context)
                            .load(Uri.parse(data))
                            .into(iv)
                } else {
                    iv.setImageResource(R.mipmap.touxiang2_dad)
                }
            } else if (data is Int) {
                iv.setImageResource(data)
            }
        }

        @BindingAdapter(value = ["url"])
        @JvmStatic
        fun ImageButtonUrl(iv: ImageButton, data: Any) {
            iv.setBackgroundResource(android.R.color.transparent)
            // Strings go to Glide without an emptiness check, so this adapter has no fallback
            // image; an Int is used as a resource id.
            if (data is String) {
                Glide.with(iv.context)
                        .load(Uri.parse(data))
                        .into(iv)
            } else if (data is Int) {
                iv.setImageResource(data)
            }

        }



        /**
         * The three background adapters take a resource id and replace the view's whole background
         * with it.
         */
        @BindingAdapter(value = ["background"])
        @JvmStatic
        fun RelativeLayoutBackground(iv: RelativeLayout, data: Int) {
            iv.setBackgroundResource(data)
        }



        @BindingAdapter(value = ["background"])
        @JvmStatic
        fun LinearLayoutBackground(iv: LinearLayout, data: Int) {
            iv.setBackgroundResource(data)
        }


        @BindingAdapter(value = ["background"])
        @JvmStatic
        fun cardViewBackground(iv: CardView, data: Int) {
            iv.setBackgroundResource(data)
        }


        @BindingAdapter(value = ["onClick"])
        @JvmStatic
        fun onClick(iv: View, data: View.OnClickListener) {
            // Marks the view clickable and focusable before attaching the listener, so views that
            // are not interactive by default, such as layouts, accept clicks and focus.
            iv.isClickable = true
            iv.isFocusable = true
            iv.setOnClickListener(data)
        }

        @BindingAdapter(value = ["visibility"])
        @JvmStatic
        fun visibility(iv: View, data: Boolean) {
            // false maps to GONE, not INVISIBLE, so the hidden view also gives up its space in the
            // layout.
            if (data) {
                iv.visibility = View.VISIBLE
            } else {
                iv.visibility = View.GONE
            }
        }


        @BindingAdapter(value = ["checked"])
        @JvmStatic
        fun isChecked(iv: RadioButton, data: Boolean) {
            // Both branches set isChecked to the bound value, so false from the data also unchecks
            // the button.
            if(data){
                iv.isChecked=true
            }else{
                iv.isChecked =false
            }
        }





    }


}
