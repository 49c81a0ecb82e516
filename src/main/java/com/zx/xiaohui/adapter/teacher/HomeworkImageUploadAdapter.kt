/*
 * Shows the images attached to a homework being written: the entry with index 0 acts as the add
 * button and every other entry is an uploaded picture. Tapping index 0 asks for storage permission
 * and opens the Matisse picker for a single still image, with request code 26. Tapping any other
 * entry previews its imageUrl. The delete icon is hidden on the add entry; on the other entries it
 * hands removal to the hosting fragment.
 */
package com.zx.xiaohui.adapter.teacher

import android.content.pm.ActivityInfo
import android.view.View
import android.widget.ImageView
import cc.shinichi.library.ImagePreview
import com.hjq.permissions.needPermission
import com.ralrafen.Matisse
import com.ralrafen.MimeTypeManager
import com.ralrafen.entity.CaptureStrategy
import com.zx.xiaohui.R
import com.zx.xiaohui.base.BaseFragment
import com.zx.xiaohui.base.QJBaseAdapter
import com.zx.xiaohui.base.showToast
import com.zx.xiaohui.fragment.teacher.FaBuZuoYeFragment
import com.zx.xiaohui.helper.GlideEngine
import com.zx.xiaohui.model.teacher.HomeWorkUploadImage
import java.util.ArrayList

class HomeworkImageUploadAdapter(
    val context: BaseFragment,
    mList: ArrayList<HomeWorkUploadImage>,
    layoutId: Int?,
    brId: Int?
) : QJBaseAdapter<HomeWorkUploadImage>(context, mList, layoutId, brId) {

    override fun doBeforeShow(itemView: View?, item: HomeWorkUploadImage) {
        super.doBeforeShow(itemView, item)
        // INVISIBLE rather than GONE keeps the icon's space in the layout.
        if (item.index == 0) {
            itemView!!.findViewById<ImageView>(R.id.del_upload).visibility = View.INVISIBLE
        } else {
            itemView!!.findViewById<ImageView>(R.id.del_upload).visibility = View.VISIBLE
        }
    }

    override fun forInnerControl(itemView: View?, item: HomeWorkUploadImage) {
        super.forInnerControl(itemView, item)
        itemView!!.setOnClickListener {
            if (item.index != 0){
                // Only this one image is handed to the preview, so its index is 0.
                ImagePreview
                    .getInstance()
                    .setContext(ctx!!)
                    .setIndex(0)
                    .setImage(item.imageUrl)
                    .setEnableDragClose(true)
                    .setShowErrorToast(true)
                    .start()
            }else{
                // The picker opens only after the permission is granted; a permanent refusal shows
                // a toast, while a one-time refusal does nothing.
                context.needPermission(
                    "android.permission.MANAGE_EXTERNAL_STORAGE",
                    {
                        // The cast requires the hosting fragment to be FaBuZuoYeFragment, which is
                        // the fragment Matisse returns the pick to; any other fragment throws
                        // ClassCastException here.
                        Matisse.from(context as FaBuZuoYeFragment)
                            .choose(MimeTypeManager.ofMotionlessImage(), false)
                            .capture(true)
                            .countable(false)
                            .maxSelectable(1)
                            .maxSelectablePerMediaType(1, 1)
                            .spanCount(3)
                            .captureStrategy(
                                CaptureStrategy(
                                    true,
                                    "com.zx.xiaohui.fileProvider"
                                )
                            )
                            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                            .thumbnailScale(0.8f) // 缩略图的比例
                            .imageEngine(GlideEngine()) // 使用的图片加载引擎
                            .forResult(26) // 设置作为标记的请求码
                    },
                    { isPermanent ->
                        if (isPermanent) {context.showToast("存储权限被禁用")}
                    }
                )
            }
        }
        // Removal is delegated to the fragment by the image's position in the fragment's list (its
        // index no longer matches once an earlier image was removed).
        itemView.findViewById<ImageView>(R.id.del_upload).setOnClickListener {
            (context as FaBuZuoYeFragment).delImage(context.imageListVMs.indexOf(item))
        }
    }

}
