/*
 * Shows the students of one teacher's class in a list, lets the user switch class through a bottom
 * dialog and filter by name, and passes a student picked on a search screen back to the caller.
 * onCreate reads the optional classId extra and requests the class list, plus the students when an
 * id is given. Assigning selectClass copies the class id into mClassId and shows its label, and
 * loadClassStudent then fetches that class. search swaps mList for a filtered copy of mOriginList,
 * and every load or search rewrites the count text and hands mList to the adapter. A touch outside
 * the search field hides the keyboard.
 */
package com.zx.xiaohui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.zx.xiaohui.R
import com.zx.xiaohui.adapter.teacher.StudentAdapter
import com.zx.xiaohui.base.ApiClient
import com.zx.xiaohui.base.BaseActivity
import com.zx.xiaohui.base.BindingUtil
import com.zx.xiaohui.base.dispatchDefault
import com.zx.xiaohui.base.RequestCode
import com.zx.xiaohui.helper.Extra
import com.zx.xiaohui.helper.toEditable
import com.zx.xiaohui.helper.bottom.BottomDialogHelper
import com.zx.xiaohui.model.teacher.ClassResponse
import com.zx.xiaohui.model.teacher.StudentVM
import com.zx.xiaohui.model.teacher.getCompanyId
import com.zx.xiaohui.model.teacher.isMale
import com.zx.xiaohui.model.teacher.getPicture
import com.zx.xiaohui.model.teacher.getStudentId
import com.zx.xiaohui.model.teacher.getStudentName
import kotlinx.android.synthetic.main.activity_all_students.*

class AllStudentsActivity : BaseActivity() {
    lateinit var mAdapter: StudentAdapter
    var mOriginList = arrayListOf<StudentVM>()
    var mList = arrayListOf<StudentVM>()
    private var classList = arrayListOf<ClassResponse>()
    val classId by Extra<String>("classId")
    var mClassId = ""

    // Only non-null values may be assigned, because the setter dereferences with !!, and the id is
    // copied before any student request reads mClassId.
    var selectClass: ClassResponse? = null
        set(value) {
            field = value
            mClassId = value!!.classId
            className.text = value.classShow
        }

    // On each finger-down outside the search field, focus is cleared and the keyboard hidden. The
    // event is then always passed to super, so normal touch handling still runs.
    override fun dispatchTouchEvent(me: MotionEvent): Boolean {
        if (me.action == MotionEvent.ACTION_DOWN) { //把操作放在用户点击的时候
            if (isShouldHideKeyboard(searchBar, me)) { //判断用户点击的是否是输入框以外的区域
                searchBar.clearFocus()   //收起键盘
                val imm: InputMethodManager =
                    getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(
                    window.peekDecorView().windowToken,
                    0
                )   //强制隐藏键盘
            }
        }
        return super.dispatchTouchEvent(me)
    }

    // Returns true only when v is an EditText and the touch lies outside its window bounds. For
    // example, a field at left 20, top 100, 300 wide and 50 high spans x 20 to 320 and y 100 to
    // 150. A touch at (200, 120) gives false, and one at (200, 300) gives true. The bounds are
    // strict, so a touch exactly on x = 20 counts as outside.
    private fun isShouldHideKeyboard(v: View?, event: MotionEvent): Boolean {
        if (v != null && (v is EditText)) { //判断传入的控件是否是EditText
            val leftTop = intArrayOf(0, 0)
            v.getLocationInWindow(leftTop)      //获取输入框当前的location位置
            val left = leftTop[0]       //获取输入框左侧的位置
            val top = leftTop[1]
            val bottom: Int = top + v.height        //获取输入框下方的位置
            val right: Int = left + v.width        //获取输入框右侧的位置
            return (!(event.x > left && event.x < right
                    && event.y > top && event.y < bottom))  //点击的位置如果不在它里面就返回true,否则返回false
        }
        return false        //不是输入框,所以直接返回false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_students)
        schoolNewsToolBar?.setNavigationOnClickListener {
            finish()
        }
        // The keyboard search key hides the keyboard, filters by the typed text and then empties
        // the field, returning true to consume the action. Any other action returns false.
        searchBar?.setOnEditorActionListener { _, action, _ ->
            if (action == EditorInfo.IME_ACTION_SEARCH) {
                val imm: InputMethodManager =
                    getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(
                    window.peekDecorView().windowToken,
                    0
                )
                search(searchBar.text.toString())
                searchBar.text = "".toEditable()
                true
            } else false
        }
        searchBar.showSoftInputOnFocus = true
        // On finger-up, a touch at or right of the start of the right-hand drawable runs the same
        // search as the keyboard key. Any other finger-up focuses the field and forces the
        // keyboard open. Every event other than finger-up is consumed by returning true.
        searchBar.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                val drawable: Drawable = searchBar.compoundDrawables[2] //获取drawableRight
                if (event.rawX >= (searchBar.right - searchBar.totalPaddingRight - drawable.bounds.width())) {
                    val imm: InputMethodManager =
                        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(
                        window.peekDecorView().windowToken,
                        0
                    ) // 强制隐藏键盘
                    search(searchBar.text.toString())
                    searchBar.text = "".toEditable()
                    return@setOnTouchListener true
                }
                searchBar.requestFocus()
                val imm: InputMethodManager =
                    getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(searchBar, InputMethodManager.SHOW_FORCED)     //弹出键盘
                return@setOnTouchListener false
            }
            true
        }
        // The adapter starts with the current mList. Since loads and searches replace or refill
        // mList, each of them calls updateData afterwards.
        mAdapter = StudentAdapter(
            this, mList,
            R.layout.recycler_view_item_student, Gravity.CENTER
        )
        mAdapter.setView(rv_studentList)
        // A missing or empty extra leaves the class id empty until the class list picks one.
        if (classId.isNullOrEmpty()){
            mClassId = ""
        }else{
            mClassId = classId!!
        }

        // With the extra's id both requests start together; without one, the students load once
        // the class list has picked its first class.
        loadClassList()
        if (mClassId.isNotEmpty()) loadClassStudent()
    }

    // Only a successful result from the student search screen is handled. Its data must carry
    // extras, or the !! throws, and a missing studentId does nothing. Otherwise the student id and
    // the current class id are returned to this screen's caller, and the screen closes.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == RequestCode.REQUEST_SEARCH_STUDENT) {
            data!!.extras!!.getString("studentId")?.let { studentId ->
                val intent = Intent()
                intent.putExtra("studentId", studentId)
                intent.putExtra("classId", mClassId)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    // An empty list selects nothing. An incoming classId must appear in the list, or first throws
    // NoSuchElementException. Failures go to fail().
    private fun loadClassList() {
        ApiClient.teacherApi.getTeacherClassList().dispatchDefault().subscribe({
            if (!it.isNullOrEmpty()) {
                classList = it
                selectClass = if (classId.isNullOrEmpty()) {
                    classList.first()
                } else {
                    classList.first { cl -> cl.classId == classId }
                }
                // Loading happens here only without the extra, because onCreate already requested
                // that class. By now selectClass has set mClassId to the first class.
                if (classId.isNullOrEmpty()) loadClassStudent()
            }
        }, { fail(it.message) })
    }

    private fun loadClassStudent() {
        ApiClient.teacherApi.getStudentList(mClassId).dispatchDefault().subscribe({
            // The list is refilled rather than replaced. Each student must have a userPhone, or
            // the !! throws.
            mList.clear()
            it!!.forEach { studentResponse ->
                mList.add(StudentVM(studentResponse.picture, BindingUtil.Companion.ImageWithSex(studentResponse.getPicture(), studentResponse.isMale()),
                    studentResponse.getStudentName(), studentResponse.userPhone!!,
                    studentResponse.getStudentId(), studentResponse.getCompanyId()))
            }
            // Both names now refer to the same list, so a fresh load shows equal counts, for
            // example 30 students gives 学生30/30.
            mOriginList = mList
            studentCount.text = "学生${mList.size}/${mOriginList.size}"
            mAdapter.updateData(mList)
        }, { fail(it.message) })
    }

    // An empty key restores the full loaded list.
    private fun search(key: String){
        if (key.isEmpty()){
            mList = mOriginList
            studentCount.text = "学生${mList.size}/${mOriginList.size}"
            mAdapter.updateData(mList)
            return
        }
        // Each search filters the full list, not the previous result, by a case-sensitive
        // substring match on name. For example, the key 王 matching 4 of 30 students shows 学生4/30.
        mList = mOriginList.filter {
            it.name.contains(key)
        } as ArrayList<StudentVM>
        studentCount.text = "学生${mList.size}/${mOriginList.size}"
        mAdapter.updateData(mList)
    }

    // Nothing opens until the class list has loaded.
    fun selectClassClick(view: View) {
        if (classList.isEmpty()) {
            fail("加载班级失败")
            return
        }
        // Labels join grade and class names. The preselected index is 0 when no class is chosen
        // yet, and otherwise the index whose classShow equals the shown label, or -1 if none does.
        // Picking index i selects classList[i] and reloads its students.
        BottomDialogHelper.showSelectClass(supportFragmentManager, classList.map { cl -> cl.gradeName + cl.className },
            if (selectClass == null) 0 else classList.indexOfFirst { it.classShow == className.text }) {
            selectClass = classList[it]
            loadClassStudent()
        }
    }
}
