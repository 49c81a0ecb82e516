/*
 * An Android screen where the user picks a school, grade and class for a student or device from a
 * school → grade → class tree that the API returns for a province, city and district. The "code"
 * and "studentId" extras set the mode: in the two edit modes onResume loads the student's saved
 * class and location, and otherwise it uses the app's known location or a fixed default.
 * getSchoolsList fills the shared lists arrSchoolGradeClass, arrSchool, arrGradeOrigin/arrGrade
 * and arrClass, and the two bottom dialogs then change the chosen names and chooseClassId through
 * getClassBySchool and getArrClass. Leaving through the toolbar or the back key runs save, which
 * either hands the choice back as the result or first posts it to the server, and closes the
 * screen only once that has succeeded.
 */
package com.zx.xiaohui.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pgyersdk.crash.PgyCrashManager
import com.robertlevonyan.views.chip.Chip
import com.zx.xiaohui.App
import com.zx.xiaohui.R
import com.zx.xiaohui.adapter.ClassAdapter
import com.zx.xiaohui.adapter.GradeAdapter
import com.zx.xiaohui.base.ApiClient
import com.zx.xiaohui.base.BaseActivity
import com.zx.xiaohui.base.RequestCode
import com.zx.xiaohui.base.dispatchDefault
import com.zx.xiaohui.helper.citypickerview.CityPickerView
import com.zx.xiaohui.model.ClassVM
import com.zx.xiaohui.model.GradeVM
import com.zx.xiaohui.model.JoinCompanyRequest
import com.zx.xiaohui.model.SchoolListItem
import com.zx.xiaohui.model.SysCompanySchoolTreeItem
import com.zx.xiaohui.model.SysCompanyTreeItem
import com.zyyoona7.wheel.WheelView
import kotlinx.android.synthetic.main.activity_join_class.*
import me.shaohui.bottomdialog.BottomDialog

/**
 * The chosen names below each have a private setter that keeps the field and its label in step.
 * The lists are rebuilt from one server tree, so the same index means the same school, grade or
 * class in both the tree list and its flat list.
 */
class JoinClassActivity : BaseActivity() {
    /**
     * 加入班级界面
     */

    private fun setAddress(value: String) {
        // The label and the field are written together, so a setter call is the way to change a
        // choice that is shown on screen.
        address = value
        view_address.text = value
    }

    private fun setChooseSchool(value: String) {
        chooseSchool = value
        schoolName.text = value
    }

    private fun setChooseGrade(value: String) {
        chooseGrade = value
        showGrade.text = value
    }

    private fun setChooseClass(value: String) {
        chooseClass = value
        showClass.text = value
    }

    /**
     * Comes from the "studentId" extra. Null or empty means there is no saved student for
     * getStudentData to load.
     */
    private var studentId: String? = ""
    private var province = ""
    private var city: String = ""
    private var district = ""
    private var address: String = ""
    /**
     * Holds schools in the same order as arrSchoolGradeClass, so a wheel position in the school
     * dialog indexes both lists alike.
     */
    var arrSchool: ArrayList<SchoolListItem> = ArrayList()
    /**
     * The whole tree from getSchoolGradeClassList: each school's children are grades, and each
     * grade's children are classes.
     */
    var arrSchoolGradeClass: ArrayList<SysCompanySchoolTreeItem> = ArrayList()
    private var chooseSchool: String = ""
    private var chooseGrade: String = ""
    private var chooseClass: String = ""
    /**
     * The student's saved class ID. getArrClass falls back to it when it runs without choosing and
     * no class ID is set yet.
     */
    var chooseClassDef: String = ""
    /**
     * The request code from the "code" extra, 0 when it is absent. onResume uses it to choose how
     * to load, and save uses it to choose how to return.
     */
    private var code: Int = 0


    /**
     * The ID that save posts for the student and returns as the "companyId" extra.
     */
    private var chooseClassId: String = ""
    /**
     * The ID of the selected school, which getClassBySchool looks up in arrSchoolGradeClass.
     */
    var companyId: String = ""
    var arrClass: ArrayList<ClassVM> = ArrayList()
    var arrGrade = ArrayList<GradeVM>()
    /**
     * The current school's grades, with their classes. arrGrade holds the same grades in the same
     * order as view models for the grade adapter.
     */
    var arrGradeOrigin: ArrayList<SysCompanyTreeItem> = ArrayList()
    var mGradeAdapter: GradeAdapter? = null
    var mClassAdapter: ClassAdapter? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_join_class)

        // finish runs only inside save's callback, so if the server post fails the screen stays
        // open.
        joinClassToolbar.setNavigationOnClickListener {
            this.save {
                finish()
            }
        }
        // The extras are read once here, but onResume reads them again each time the screen comes
        // back to the front.
        studentId = intent.getStringExtra("studentId")
        code = intent.getIntExtra("code", 0)
    }

    /**
     * Back is delayed the same way as the toolbar: super.onBackPressed only runs once save calls
     * back.
     */
    override fun onBackPressed() {
        this.save {
            super.onBackPressed()
        }
    }

    /**
     * This runs on every resume, not just the first one, so each return to the front reloads the
     * data for the current mode.
     */
    override fun onResume() {
        super.onResume()
        // Both edit modes load the same way. They differ only in the log line.
        if (code == RequestCode.REQUEST_EDIT_CURSTUDENT_SELECT_SCHOOL) {
            // 修改孩子时

            Log.d("加入班级", "修改当前学生资料")
            joinClassToolbar.setTitle("选择学校班级")
            getStudentData()
        } else if (code == RequestCode.REQUEST_EDIT_DEVICE_SELECT_SCHOOL) {
            // 编辑设备时
            Log.d("加入班级", "编辑设备")
            joinClassToolbar.setTitle("选择学校班级")
            getStudentData()
        } else {
            // 初始化
            joinClassToolbar.setTitle("加入班级")
            // With a known device location the school list is loaded at once and its first school
            // is chosen. Without one, only the address is shown until the user commits a location.
            if (App.instance.hasLocInfo) {
                province = App.instance.locProvince!!
                // The trailing "市" is removed from the city name before it is stored and sent.
                city = App.instance.locCity!!.removeSuffix("市")
                district = App.instance.locDistinct!!
                setAddress("$province $city $district")
                getSchoolsList(true, true)
                return
            }
            // A location already chosen in an earlier commit is kept. The default fills in only
            // when province or city is still empty.
            if (province.isEmpty() || city.isEmpty()) {
                province = "浙江省"
                city = "温州"
                district = "瓯海区"
            }
            setAddress("$province $city $district")
        }
    }

    /**
     * callback is how the caller leaves the screen. It is called on every path except a failed
     * post.
     */
    private fun save(callback: () -> Unit) {
        // If no schools are loaded, the screen cancels whatever the mode is, and no choice is
        // returned.
        if (arrSchool.size <= 0) {
            this.setResult(RESULT_CANCELED)
            callback()
            return
        }
        // In add-device mode the choice goes straight back to the caller without a server call.
        if (code == RequestCode.REQUEST_ADD_DEVICE_SELECT_SCHOOL) {

            var intent: Intent = Intent()
            Log.d(
                "selectSchool",
                "选择的学校: $chooseSchool 选择的班级:$chooseGrade $chooseClass 班级ID:$chooseClassId"
            )
            intent.putExtra("school", chooseSchool)
            // Grade and class are joined with a space, so grade "G1" and class "C2" give "G1 C2".
            intent.putExtra("class", chooseGrade + " " + chooseClass)
            intent.putExtra("companyId", chooseClassId)
            this.setResult(RESULT_OK, intent)

            callback()
            return
        } else {
            // In every other mode the class is saved for the student first. The result is set and
            // callback runs only after the server accepts it.
            ApiClient.api
                ?.postStudentClass(JoinCompanyRequest(chooseClassId, studentId!!))
                ?.dispatchDefault()
                ?.subscribe({

                    var intent: Intent = Intent()
                    Log.d(
                        "selectSchool",
                        "选择的学校: $chooseSchool 选择的班级:$chooseGrade $chooseClass 班级ID:$chooseClassId"
                    )
                    intent.putExtra("school", chooseSchool)
                    intent.putExtra("class", chooseGrade + " " + chooseClass)
                    intent.putExtra("companyId", chooseClassId)
                    this.setResult(RESULT_OK, intent)
                    callback()
                }, {
                    // On error the message is shown and the exception is reported. callback is not
                    // called, so the screen stays open for another try.
                    fail(it.message)
                    PgyCrashManager.reportCaughtException(Exception(it))
                })
        }


    }


    /**
     * Whether the location picker panel is open. The arrow icon follows it.
     */
    private var expanded = false

    /**
     * Flips the panel and sets the icon to match, down when open and right when closed.
     */
    fun expandLocationClick(view: View) {
        expanded = !expanded


        if (expanded) {
            // 展开
            expandbutton.setImageResource(R.mipmap.joinclass1_down)

        } else {
            expandbutton.setImageResource(R.mipmap.joinclass_right)
        }
        expandLayout.setExpanded(expanded)
    }

    /**
     * Closes the panel, takes the location from the picker, and reloads the schools with the
     * defaults, so the first school, grade and class become the choice.
     */
    fun commitlocationClick(view: View) {
        expanded = false
        expandbutton.setImageResource(R.mipmap.joinclass_right)
        expandLayout.setExpanded(expanded)
        // 获取数据
        val cpv = findViewById<CityPickerView>(R.id.cityPickerView)
        // The picker's province, city and district must be non-null here, or the !! throws.
        province = cpv.province!!
        city = cpv.city!!
        district = cpv.district!!
        setAddress("$province $city $district")

        // 再读取学校
        getSchoolsList()
    }

    /**
     * Loads the saved student, shows the saved school, grade and class names, and then reloads the
     * tree while keeping those names.
     */
    fun getStudentData() {

        // With no student there is nothing to load, so only the shown choice and companyId are
        // cleared.
        if (studentId.isNullOrEmpty()) {
            // 数据为空
            setChooseSchool("")
            setChooseClass("")
            setChooseGrade("")
            companyId = ""
        } else {
            // 获取学生数据
            // 补全信息
            showLoading("数据下载中")
            ApiClient.api
                ?.getStudent(studentId!!)
                ?.dispatchDefault()
                ?.subscribe({
                    loadSuccess()
                    setChooseSchool(it.XQCompanyName)
                    setChooseClass(it.companyName)
                    setChooseGrade(it.parentCompanyName)
                    companyId = it.companyID
                    province = it.province ?: ""
                    city = it.city ?: ""
                    district = it.district ?: ""
                    // The student's own location is used when it has both province and city.
                    // Otherwise the app's location or the fixed default is used.
                    if (province.isEmpty() || city.isEmpty()) {
                        if (App.instance.hasLocInfo) {
                            province = App.instance.locProvince!!
                            city = App.instance.locCity!!.removeSuffix("市")
                            district = App.instance.locDistinct ?: ""
                        } else {
                            province = "浙江省"
                            city = "温州"
                            district = "瓯海区"
                        }
                    }
                    // This keeps the saved class ID, because getSchoolsList(false, false) clears
                    // chooseClassId and getArrClass then restores it from here.
                    chooseClassDef = it.companyID
                    var cpv = findViewById<CityPickerView>(R.id.cityPickerView)
                    cpv?.setLoc(province, city, district)
                    setAddress("$province $city $district")

                    // Both flags are false, so the names set above stay and no school is chosen
                    // automatically.
                    getSchoolsList(false, false)

                }, {
                    Log.e("getStudent", it.message ?: "")
                    fail(it.message)
                    PgyCrashManager.reportCaughtException(Exception(it))
                })

        }
    }

    /**
     * The lists, companyId and the chosen class ID are always reset. isChoose only decides whether
     * the shown names are cleared too.
     */
    fun clear(isChoose: Boolean = true) {
        companyId = ""
        chooseClassId = ""
        arrGradeOrigin.clear()
        arrSchoolGradeClass.clear()
        arrSchool.clear()
        arrGrade.clear()
        arrClass.clear()
        if (isChoose) {
            setChooseSchool("")
            setChooseGrade("")
            setChooseClass("")
        }
    }

    /**
     * Queries the tree for the current province, city and district. useLocation is not read in the
     * body.
     */
    fun getSchoolsList(useLocation: Boolean = true, isChoose: Boolean = true) {
        // 获取定位的 城市区域 并查询学校列表
        showLoading("数据下载中")
        // The lists are cleared only on success. After an error the previous lists and choice
        // remain.
        ApiClient.api
            ?.getSchoolGradeClassList(province, city, district)
            ?.dispatchDefault()
            ?.subscribe({
                loadSuccess()
                // A successful but empty reply leaves every list empty. save then cancels, and the
                // school dialog refuses to open.
                clear(isChoose)
                // 获取学校列表
                if (it.any()) {
                    // The reply list itself is kept as the tree.
                    arrSchoolGradeClass = it


                    // 当集合有数据时
                    it.forEach {
                        // Schools are flattened in reply order, which the school dialog's index
                        // lookups depend on.
                        arrSchool.add(SchoolListItem(it.name, it.ID))
                    }

                    // With isChoose true the first school replaces any earlier choice, and its ID
                    // becomes companyId.
                    if (isChoose) {
                        // 因为getSchoolList的时候，因确保一定有数据
                        // 所以先做了赋值工作
                        schoolName.text = it[0].name
                        // 默认选择第一个学校
                        setChooseSchool(it[0].name)

                        companyId = it[0].ID
                    }
                    // 证明有数据
                    // 获取当前学校的下属年级: the first school, or with isChoose false the student's
                    // own school when it is listed
                    // 如果当前有年级
                    val school = if (isChoose) 0 else it.indexOfFirst { sc -> sc.name == chooseSchool }.coerceAtLeast(0)
                    // school is the index set above. For schools [A, B] and chooseSchool "B" it is
                    // 1. For a name not in the list, indexOfFirst gives -1, which is raised to 0.
                    arrGradeOrigin = it[school].children
                    it[school].children.forEach {
                        // 加入到arrGrade中
                        arrGrade.add(GradeVM(it.name, it.ID))
                    }

                    // With grades present, the first grade's classes fill arrClass. A school
                    // without grades leaves arrClass empty, and the class dialog refuses to open.
                    if (it[school].children.any()) {

                        // 年级数大于0
                        // 年级装入了集合
                        // 然后将其其下属的班级也装入集合
                        // 获取该所属班级下属的第一个班级数据
                        // 装入到arrClass中

                        getArrClass(0, isChoose)

                    }
                }
            }, {
                // The loading indicator shows the failure, and the exception is reported.
                Log.e("getSchoolList", it.message ?: "")
                loadFail(it.message)
                PgyCrashManager.reportCaughtException(Exception(it))
            })
    }

    /**
     * gradeIndex must be a valid index into arrGradeOrigin. If that grade has no classes, arrClass is left
     * empty and the choice is not changed.
     */
    private fun getArrClass(gradeIndex: Int, isChoose: Boolean = true) {
        // With no grades loaded, nothing changes, and arrClass keeps its old contents.
        if (arrGradeOrigin.any()) {
            // 清空arrClass集合内容
            arrClass.clear()

            // 取到当前学校下第gradeIndex个年级
            // 获取下属班级区域
            val arrClassTar = arrGradeOrigin[gradeIndex].children

            // arrClass has already been cleared by this point, so a grade without classes leaves
            // it empty.
            if (arrClassTar.size > 0) {
                arrClass.clear()
                arrClassTar.forEach {
                    arrClass.add(ClassVM(it.Name, it.ID))


                }
                // Choosing selects this grade and its first class: the name, the label and
                // chooseClassId all change together.
                if (isChoose) {
                    //设置默认班级
                    setChooseGrade(arrGradeOrigin[gradeIndex].name)
                    chooseClassId = arrClass[0].id
                    setChooseClass(arrClassTar[0].Name)


                } else {

                    // With isChoose false, a class already chosen stays; with none chosen yet, the
                    // ID comes from the student's saved class rather than from that grade.
                    if (chooseClassId.isEmpty()) chooseClassId = chooseClassDef
                }


            }
        }
    }

    /**
     * Kept as fields so the buttons inside each dialog can dismiss their own dialog.
     */
    var schoolDialog: BottomDialog? = null
    var classDialog: BottomDialog? = null

    fun selectSchoolClick(view: View) {

        // The guard means the wheel always has a first item for the default below.
        if (arrSchool.size <= 0) {
            fail("该地区无学校")
            return
        }
        // 创建Builder
        schoolDialog = BottomDialog.create(
            supportFragmentManager
        ).setViewListener {
            val schoolWheelView =
                it.findViewById(R.id.schoolWheelView) as WheelView<String>
            val chooseSchoolName = it.findViewById(R.id.chooseSchoolName) as TextView
            val arr: ArrayList<String> = ArrayList()
            arrSchool.forEach {
                arr.add(it.name)
            }
            // The wheel shows the school names in arrSchool order, so wheel position i is
            // arrSchool[i].
            schoolWheelView.data = arr
            var schoolIndex = 0

            // If the current school is not in the list, the first school becomes the choice as
            // soon as the dialog opens, before any confirm.
            if (chooseSchool.isNotEmpty() && arr.contains(chooseSchool)) {
                schoolIndex = arr.indexOf(chooseSchool)
                chooseSchoolName.text = chooseSchool
            } else {
                // 默认
                setChooseSchool(arr[0])
                chooseSchoolName.text = chooseSchool
            }
            schoolWheelView.selectedItemPosition = schoolIndex

            schoolWheelView.setOnItemSelectedListener { _, s, i ->
                setChooseSchool(s)
                var index = i - 1
                if (index < 0) index = 0
                companyId = arrSchool[index].companyId
                chooseSchoolName.text = s

            }

            val btn = it.findViewById(R.id.schoolCommitBtn) as Button

            // Confirm reads the wheel's position rather than the last listener value, and only
            // this button rebuilds the grades and classes.
            btn.setOnClickListener {

                setChooseSchool(arrSchool[schoolWheelView.selectedItemPosition].name)
                companyId = arrSchool[schoolWheelView.selectedItemPosition].companyId
                // Rebuilds the grades for the new school. A school other than the chosen class's
                // also resets the grade and class to its first ones.
                getClassBySchool()

                // 点击确定
                schoolDialog?.dismiss()

            }

            // Close only dismisses the dialog. Grades and classes stay as they were.
            var closeSClick = it.findViewById<ImageButton>(R.id.closeSchoolSelectClick)
            closeSClick.setOnClickListener {
                schoolDialog?.dismiss()
            }

        }
            .setLayoutRes(R.layout.dialog_layout)
            .setCancelOutside(true)
            .setDimAmount(0.2f)
            .setTag("SelectSchoolDialog")
            .show() as BottomDialog
    }

    /**
     * Finds the tree entry whose ID equals companyId. With no match, the grade and class lists are
     * left as they were.
     */
    private fun getClassBySchool() {
        // 根据当前公司id
        // 获取该公司下值
        // 给grade数据赋值
        // 再根据grade数值赋值给class


        arrSchoolGradeClass.forEachIndexed { index, item ->
            if (item.ID == companyId) {
                arrGrade.clear()
                // The new school's grades replace the current ones. arrGrade is rebuilt from them
                // in the same order.
                arrGradeOrigin = arrSchoolGradeClass[index].children

                arrGrade.clear()


                arrGradeOrigin.forEach {
                    this.arrGrade.add(GradeVM(it.name, it.ID))
                }

                if (arrGrade.size > 0) {
                    // The flag is true only when none of this school's grades holds chooseClassId.
                    // For example, if the chosen class sits in this school's second grade, the
                    // flag is false: the choice stays and arrClass shows the first grade's
                    // classes.
                    getArrClass(0, arrGradeOrigin.none { g -> g.children.any { it.ID == chooseClassId } })

                }


            }
        }

    }

    /**
     * Typing a school name is always refused. A school can be picked only through the dialog.
     */
    fun editSchoolNameClick(view: View) {
        fail("不允许的操作")
    }


    fun selectClassClick(view: View) {


        // Both lists must be non-empty before the dialog opens, because the code below reads index
        // 0 of each.
        if (arrGrade.size <= 0) {
            fail("请选择一个学校或学校未设置班级")

            return
        }
        if (arrClass.size <= 0) {
            fail("当前选择的学校未设置年级")
            return
        }

        // 创建Builder
        classDialog = BottomDialog.create(
            supportFragmentManager
        ).setViewListener { bottomView ->
            val gradeRecyclerView =
                bottomView.findViewById(R.id.graderv) as RecyclerView
            val gradeTextView = bottomView.findViewById(R.id.chipGrade) as Chip
            val classTextView = bottomView.findViewById(R.id.chipClass) as Chip
            // Tapping a grade calls getArrClass with choosing on, so that grade's first class
            // becomes the shown choice right away, before commit. mClassAdapter is created later
            // in this same listener, before any tap can happen.
            mGradeAdapter = GradeAdapter(
                this,
                arrGrade,
                R.layout.recycler_view_item_4,
                11
            ) { gradeName, itemIndex ->
                // 年级点击结果
                gradeTextView.setText(gradeName)
                // 获取班级数据
                getArrClass(itemIndex)
                // 刷新数据
                mClassAdapter!!.index = 0
                mClassAdapter!!.updateData(arrClass)
            }

            // Chip 和Recyclerview 用于指定班级

            var gradeIndex = arrGrade.indexOfFirst {
                it.gradeName == chooseGrade
            }

            // The grade list opens on the chosen grade, or on the first grade when the chosen name
            // is not found.
            if (gradeIndex >= 0) {
                mGradeAdapter!!.index = gradeIndex
                gradeTextView.setText(arrGrade[gradeIndex].gradeName)
            } else {
                mGradeAdapter!!.index = 0
                gradeTextView.setText(arrGrade[0].gradeName)
            }


            //选择 视图 ， 并获取他选择的班级id
            // 年级 和 班级 数据 集合



            mGradeAdapter!!.setView(gradeRecyclerView)
            var classRecyclerView = bottomView.findViewById(R.id.classrv) as RecyclerView

            // 或许当前所处的下标值
            // 然后获取该下标的下属class: the chosen grade's classes (the first grade's too) keep the
            // chosen class; with no chosen grade the first grade and class are chosen
            if (gradeIndex >= 0) {


                // The chosen grade's classes are loaded without changing the choice, so
                // chooseClass can be found among them below.
                getArrClass(gradeIndex, false)


            } else {

                // With no matching grade, the first grade and its first class become the choice.
                getArrClass(0)

            }
            mClassAdapter = ClassAdapter(
                this,
                arrClass,
                R.layout.recycler_view_item_3,
                18
            ) {

                classTextView.setText(it)
            }
            run {
                // A match at index 0 and no match (-1) both go to the else branch, and either way
                // the first class is highlighted.
                var classIndex: Int = arrClass.indexOfFirst {
                    it.className == chooseClass
                }
                if (classIndex > 0) {
                    mClassAdapter!!.index = classIndex
                    classTextView.setText(arrClass[classIndex].className)
                } else {
                    mClassAdapter!!.index = 0
                    classTextView.setText(arrClass[0].className)
                }
            }


            mClassAdapter!!.setView(classRecyclerView)


            var btn = bottomView.findViewById(R.id.classCommitBtn) as Button


            // The committed values come from the adapters' indexes. arrClass holds the classes of
            // the last loaded grade.
            btn.setOnClickListener {
                // The class index and the grade index are read from the two adapters.
                var classIndex = mClassAdapter!!.index

                var gradeIndex = mGradeAdapter!!.index
                chooseClassId = arrClass[classIndex].id
                // 刷新classs
                setChooseClass(arrClass[classIndex].className)

                setChooseGrade(arrGrade[gradeIndex].gradeName)
                classDialog?.dismiss()
                // The class adapter is dropped on commit and on close, so each opening builds a
                // new one from arrClass.
                mClassAdapter = null


            }

            var closeBtn = bottomView.findViewById(R.id.closeClassSelect) as ImageButton
            closeBtn.setOnClickListener {
                classDialog?.dismiss()
                mClassAdapter = null

            }


        }
            .setLayoutRes(R.layout.dialog_selectclass_layout)
            .setCancelOutside(true)
            .setDimAmount(0.2f)
            .setTag("SelectClassDialog")
            .show() as BottomDialog
    }

    /**
     * Only fills the picker and the address with the app's location, and only when the app has
     * one. The school list reloads only when the user commits the location.
     */
    fun getCurLocationClick(view: View) {

        if (App.instance.hasLocInfo) {
            province = App.instance.locProvince!!
            city = App.instance.locCity!!.removeSuffix("市")
            district = App.instance.locDistinct!!
            var cpv = findViewById<CityPickerView>(R.id.cityPickerView)
            cpv.setLoc(province, city, district)
            setAddress("$province $city $district")
        }
    }


}
