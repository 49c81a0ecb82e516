/*
 * Shows ClassScheduleVM rows, with an edit icon and edit area for items whose canEditBool is true.
 * Tapping an editable row loads subject types, opens a picker, sends the chosen subject's value to
 * editCourse, and then asks ClassScheduleActivity to reload that weekday. The adapter casts ctx to
 * ClassScheduleActivity, so it must be hosted there even though the constructor accepts any
 * BaseActivity.
 */
package com.zx.xiaohui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.zx.xiaohui.R
import com.zx.xiaohui.activity.ClassScheduleActivity
import com.zx.xiaohui.base.ApiClient
import com.zx.xiaohui.base.BaseActivity
import com.zx.xiaohui.base.QJBaseAdapter
import com.zx.xiaohui.base.dispatchDefault
import com.zx.xiaohui.helper.bottom.BottomDialogHelper
import com.zx.xiaohui.model.ClassScheduleVM
import com.zx.xiaohui.model.teacher.CUser_CoursesEditRequest

class ClassScheduleAdapter : QJBaseAdapter<ClassScheduleVM> {
    constructor(context: BaseActivity, mList: ArrayList<ClassScheduleVM>?, layoutId: Int?, brId: Int?) : super(context, mList, layoutId, brId){}

    override fun doBeforeShow(itemView: View?, item: ClassScheduleVM) {
        super.doBeforeShow(itemView, item)
        // INVISIBLE rather than GONE keeps the row layout the same for editable and non-editable
        // items.
        val canEdit=itemView!!.findViewById<ImageView>(R.id.canEditimg)
        if(item.canEditBool){
            canEdit.visibility=View.VISIBLE
        }else{
            canEdit.visibility=View.INVISIBLE
        }
    }

    override fun forInnerControl(itemView: View?, item: ClassScheduleVM) {
        super.forInnerControl(itemView, item)
        val editArea=itemView!!.findViewById<LinearLayout>(R.id.editArea)
        editArea.setOnClickListener {
            // The area stays clickable on every row, but a tap does nothing unless the item is
            // editable.
            if(!item.canEditBool){
                return@setOnClickListener
            }
            // The request keeps the item's id and weekDay and changes only the subject value. On
            // success the schedule for that weekday is reloaded from the server. On failure the
            // error message is shown through the activity.
            loadSubjectList(item.courseName){ it ->
                ApiClient.teacherApi.editCourse(CUser_CoursesEditRequest(item.id, it, item.weekDay)).dispatchDefault()
                        .subscribe(
                                {
                                    (ctx as ClassScheduleActivity).loadClassScheduleData(item.weekDay)
                                },{
                            (ctx as ClassScheduleActivity).fail("修改失败:${it.message}")
                        }
                        )
            }
        }
    }

    /**
     * Loads the subject list and opens a picker. Callback onPicked receives the value of the picked
     * subject. If the list fails to load, no picker appears.
     */
    private fun loadSubjectList(selSubjectName:String, onPicked:(subjectValue:Int)->Unit ) {
        // Error handling is left to the picker flow: on a failed load the picker never opens and
        // nothing is edited.
        ApiClient.teacherApi.getSubjectTypeList(true).dispatchDefault()
                .subscribe({
                    // Every entry must have non-null Text. The picker's indexes map one-to-one
                    // onto the list returned here.
                    val stringList = it.map { it.Text!! }
                    // An empty name preselects the first entry. Otherwise, with subjects [A, B, C]
                    // and name "B", the index is 1. A name with no match yields -1.
                    val selectedIndex = if (selSubjectName == "") 0 else it.indexOfFirst { it.Text == selSubjectName }
                    // The picked index refers back into the same list, so its Value is what gets
                    // handed to onPicked.
                    BottomDialogHelper.showSelectClass(
                            (ctx as ClassScheduleActivity).supportFragmentManager,
                            stringList,
                            selectedIndex
                    ) { selectedIndex ->
                        onPicked(it[selectedIndex].Value!!)
                    }
                },{
                    // errors are ignored
                })
    }
}
