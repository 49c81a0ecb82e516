/*
 * Shows a teacher's class on an AMap map: it fetches the teacher's classes, selects one, fetches
 * that class's students and draws each as an avatar marker with a coloured circle, with a bottom
 * card for one chosen student. Control runs from onResume or an event through loadClassList, the
 * selectClass setter (which copies the class into App.instance and the header labels),
 * loadStudents, drawStudents and its per-student Glide targets, then loadStudentCard, which a
 * second later hands the chosen id to animCircle and its timer task. These steps share the student
 * list, the circles map keyed by student id, the chosen student's id and IMEI, the fitted bounds,
 * and App.instance fields for the selected class and the force-refresh flag. aMap is set in
 * onViewCreated, so nothing that touches the map may run before it, and the MapView follows the
 * fragment's lifecycle callbacks. EventBus delivery is live only between onStart and onStop.
 */
package com.zx.xiaohui.fragment.teacher

import android.app.Activity
import android.content.Intent
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.amap.api.maps.AMap
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.Circle
import com.amap.api.maps.model.CircleOptions
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.MarkerOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.cpiz.android.bubbleview.BubbleLinearLayout
import com.cpiz.android.bubbleview.BubblePopupWindow
import com.cpiz.android.bubbleview.RelativePos
import com.pgyersdk.crash.PgyCrashManager
import com.zx.xiaohui.App
import com.zx.xiaohui.R
import com.zx.xiaohui.activity.AllStudentsActivity
import com.zx.xiaohui.activity.LianXiJiaZhangActivity
import com.zx.xiaohui.activity.MessageTeacherActivity
import com.zx.xiaohui.activity.SiXinJiaZhangActivity
import com.zx.xiaohui.activity.StreetViewActivity
import com.zx.xiaohui.activity.XueShengInfoActivity
import com.zx.xiaohui.base.APP
import com.zx.xiaohui.base.ApiClient
import com.zx.xiaohui.base.BaseActivity
import com.zx.xiaohui.base.BaseFragment
import com.zx.xiaohui.base.RequestCode
import com.zx.xiaohui.base.dispatchDefault
import com.zx.xiaohui.helper.ActivityMessageEvent
import com.zx.xiaohui.helper.CircleImageView
import com.zx.xiaohui.helper.CircleTask
import com.zx.xiaohui.helper.DateTimeHelper
import com.zx.xiaohui.helper.DensityUtil
import com.zx.xiaohui.helper.GPSConverterUtils
import com.zx.xiaohui.helper.GlideCircleTransformWithBorderUtils
import com.zx.xiaohui.helper.ImageLoadHelper
import com.zx.xiaohui.helper.Pref
import com.zx.xiaohui.helper.bottom.BottomDialogHelper
import com.zx.xiaohui.helper.convert
import com.zx.xiaohui.model.teacher.ClassResponse
import com.zx.xiaohui.model.teacher.StudentResponse
import com.zx.xiaohui.model.teacher.getIMEI
import com.zx.xiaohui.model.teacher.getLat
import com.zx.xiaohui.model.teacher.getLng
import com.zx.xiaohui.model.teacher.getPicture
import com.zx.xiaohui.model.teacher.getStudentId
import com.zx.xiaohui.model.teacher.getStudentName

import java.util.Timer

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Views are looked up by id through the nullable view on each use, so most UI writes do nothing
 * once the view is gone; requireView throws when there is no view, and aMap throws if read before
 * onViewCreated.
 */
class FootPrintTeacherFragment : BaseFragment() {
    /**
     * Set from the MapView in onViewCreated and fetched again from the same view by the map-type
     * menu items.
     */
    lateinit var aMap: AMap
    var latLngBounds: LatLngBounds? = null
    /**
     * The task currently scheduled on mTimer for myAnimCircle; animCircle cancels it before
     * replacing it.
     */
    var mTimerTask: CircleTask? = null
    /**
     * Circle animated for the chosen student; when the selection is cleared its radius is put back
     * to the getRadius value and the reference dropped.
     */
    var myAnimCircle: Circle? = null
    /**
     * Last shown map-type popup, kept so the next tap on the button and each menu item can dismiss
     * it.
     */
    var popWindow: BubblePopupWindow? = null

    /**
     * Must not be set to null: the setter dereferences the value with !!. Each assignment also
     * stores the class and its isClassTeacher flag in App.instance and pushes classShow and
     * schoolName through the label setters below.
     */
    var selectClass: ClassResponse? = null
        set(value) {
            field = value
            App.instance.selectClass = value
            App.instance.isClassTeacher = value!!.isClassTeacher
            selectClassStr = value.classShow
            selectSchoolName = value.schoolName
        }

    /**
     * The four slide animations are loaded once with the application context and reused for every
     * show and hide; slideOutLeft and slideInLeft serve both the class button and the class
     * selector.
     */
    private val slideInLeftAnimation =
        AnimationUtils.loadAnimation(App.instance, R.anim.slide_in_left)
    private val slideOutLeftAnimation =
        AnimationUtils.loadAnimation(App.instance, R.anim.slide_out_left)

    private val slideInBottomAnimation =
        AnimationUtils.loadAnimation(App.instance, R.anim.slide_in_from_bottom)
    private val slideOutBottomAnimation =
        AnimationUtils.loadAnimation(App.instance, R.anim.slide_out_bottom)

    /**
     * Filled by addCircle from the Glide callbacks in drawStudents and read by animCircle; a later
     * circle for the same student id replaces the earlier entry.
     */
    var circles: MutableMap<String, Circle> = mutableMapOf()

    /**
     * Persisted through Pref under the key lastMapMode, defaulting to the normal map; applied in
     * onViewCreated and rewritten by the standard and satellite menu items.
     */
    private var lastMapMode by Pref("lastMapMode", AMap.MAP_TYPE_NORMAL)
    /**
     * (0,0) means no position, and the street view item does nothing while either coordinate is
     * zero. It holds the converted position of the chosen student or, with no students,
     * App.instance.locLatLng.
     */
    var locationForStreetView: LatLng = LatLng(0.0,0.0)




    /**
     * Replaced as a whole by each class-list response; the class picker lists it in order and maps
     * the chosen position straight back into it.
     */
    var classList: ArrayList<ClassResponse> = ArrayList()
    /**
     * The setter writes the header label when a view exists; without one only the field changes.
     */
    private var selectClassStr = ""
        private set(value) {
            field = value
            view?.findViewById<TextView>(R.id.class_show)?.text = value
        }
    private var selectSchoolName = ""
        private set(value) {
            field = value
            view?.findViewById<TextView>(R.id.schoolName)?.text = value
        }

    /**
     * Empty means no student on the card. Kept across reloads: drawStudents passes it to
     * loadStudentCard, which clears it when the id is not among the loaded students.
     */
    private var selectStudentId = ""
    /**
     * IMEI of the chosen student; startForceRefresh only sends a request when it is non-empty.
     */
    private var selectStudentIMEI = ""

    private var students: ArrayList<StudentResponse> = arrayListOf()
    /**
     * Camera zoom recorded right after loadStudentCard fits the camera to latLngBounds.
     */
    var curMapZoom = 14f

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_foot_print_teacher, container, false)
    }

    /**
     * Refreshes the unread-message dot, then fetches the classes. An empty or null list centres
     * the camera on App.instance.locLatLng at zoom 14 and leaves the selection as it was. With a
     * classId, that class must be in the list, because first with a predicate throws when nothing
     * matches; with the default empty id the first class is taken. Assigning selectClass runs its
     * setter before loadStudents reads it.
     */
    private fun loadClassList(classId: String = "") {
        hadNotRead()
        ApiClient.teacherApi.getTeacherClassList().dispatchDefault().subscribe({
            it?.let {
                classList = it
                if (classList.size < 1) {
                    aMap.animateCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            App.instance.locLatLng,
                            14f
                        )
                    )
                    return@subscribe
                }
                val response = if (classId != "") {
                    classList.first { c -> c.classId == classId }
                } else {
                    classList.first()
                }
                selectClass = response

                loadStudents()
            } ?: run {
                aMap.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        App.instance.locLatLng,
                        14f
                    )
                )
                return@subscribe
            }
        }, {
            // On a failed request the camera only recentres when no class has been selected; an
            // existing selection and map are left as they were.
            if (selectClass == null) {
                aMap.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        App.instance.locLatLng,
                        14f
                    )
                )
                return@subscribe
            }
        })
    }

    /**
     * The MapView is paused, resumed, saved and destroyed in step with the fragment, as the AMap
     * MapView requires.
     */
    override fun onPause() {
        super.onPause()
        view?.findViewById<MapView>(R.id.footprintmap)?.onPause()

    }

    /**
     * With a class already chosen, the class list is reloaded keeping that class id. Otherwise
     * both loads run after 1000 ms; loadStudents runs right after the class request is started, so
     * if selectClass is still null it only recentres the camera, and the class-list response calls
     * loadStudents again once a class is set.
     */
    override fun onResume() {
        super.onResume()
        view?.findViewById<MapView>(R.id.footprintmap)?.onResume()

        selectClass?.let {
            loadClassList(it.classId)
        } ?: run {
            Handler(Looper.getMainLooper()).postDelayed({
                loadClassList()
                loadStudents()
            }, 1000)

            return
        }


    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        view?.findViewById<MapView>(R.id.footprintmap)?.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        view?.findViewById<MapView>(R.id.footprintmap)?.onDestroy()
    }

    /**
     * The Timer belongs to this fragment instance and cannot be scheduled again after cancel, so
     * any running CircleTask stops here for good.
     */
    override fun onDestroy() {
        super.onDestroy()
        mTimer.cancel()
    }

    /**
     * MapView.onCreate has to run before its map is read and configured; zoom buttons, rotation
     * and tilt are turned off, pinch zoom kept, and the saved map type restored.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<MapView>(R.id.footprintmap).onCreate(savedInstanceState)
        aMap = requireView().findViewById<MapView>(R.id.footprintmap).map
        aMap.uiSettings.isZoomControlsEnabled = false
        aMap.uiSettings.isZoomGesturesEnabled = true
        aMap.mapType = lastMapMode
        aMap.uiSettings.isRotateGesturesEnabled = false
        aMap.uiSettings.isTiltGesturesEnabled = false

        // circle_anim and interpolator are declared further down but initialised at construction,
        // so both exist here.
        circle_anim!!.interpolator = interpolator

        // Opens the class selector: the button slides out and the selector layout slides in, and a
        // tap on the map in drawStudents reverses this. Without a selected class only the failure
        // message is shown.
        requireView().findViewById<ImageButton>(R.id.teacher_banji_btn).setOnClickListener {
            if (selectClass == null) {
                fail("用户不属于任何班级")
                return@setOnClickListener
            }
            this.view?.findViewById<ImageButton>(R.id.teacher_banji_btn)?.visibility = View.GONE
            this.view?.findViewById<ImageButton>(R.id.teacher_banji_btn)
                ?.startAnimation(slideOutLeftAnimation)
            this.view?.findViewById<LinearLayout>(R.id.teacher_banji_sel_layout)?.visibility =
                View.VISIBLE
            this.view?.findViewById<LinearLayout>(R.id.teacher_banji_sel_layout)
                ?.startAnimation(slideInLeftAnimation)

        }
        this.view?.findViewById<LinearLayout>(R.id.teacher_banji_sel_layout)
            ?.setOnClickListener { v ->
                if (v.visibility != View.VISIBLE) {
                    return@setOnClickListener
                }
                // Labels are gradeName followed by className in classList order, so a dialog
                // position indexes classList directly.
                val classStrList = classList.map { "${it.gradeName}${it.className}" }
                // The preselected row is found by classShow, not by the label text; indexOfFirst
                // gives -1 when no class's classShow equals selectClassStr, and 0 is used when
                // nothing is selected.
                val selPos = if (selectClassStr != "" && selectClass != null) {
                    classList.indexOfFirst { it.classShow == selectClassStr }
                } else {
                    0
                }
                BottomDialogHelper.showSelectClass(
                    activity.supportFragmentManager,
                    classStrList,
                    selPos
                ) { pos: Int ->
                    this.selectClass = this.classList[pos]
                    // The setter above already stores the class in App.instance and sets
                    // selectClassStr; these lines write the same values again before the new
                    // class's students are loaded.
                    selectClassStr = this.selectClass?.classShow.toString()
                    App.instance.selectClass = this.selectClass
                    App.instance.isClassTeacher = this.selectClass!!.isClassTeacher
                    loadStudents()
                }
            }

        this.view?.findViewById<RelativeLayout>(R.id.fabMessage)?.setOnClickListener {
            //跳转消息界面
            startActivity(Intent(activity, MessageTeacherActivity::class.java))

        }

        // Each tap replaces the previous popup, which closes on a touch inside or outside it and
        // after the delay given to setCancelOnLater.
        this.view?.findViewById<ImageButton>(R.id.fabMapMode)?.setOnClickListener {
            popWindow?.dismiss()
            val inflater = LayoutInflater.from(context)
            val contentView =
                inflater.inflate(R.layout.layout_main_popup_menu, null)
            val bubbleLayout = contentView.findViewById<BubbleLinearLayout>(R.id.popup_bubble)
            val mPopWindow = BubblePopupWindow(contentView, bubbleLayout)
            popWindow = mPopWindow
            mPopWindow.setCancelOnTouch(true)
            mPopWindow.setCancelOnTouchOutside(true)
            mPopWindow.setCancelOnLater(3000)
            mPopWindow.showArrowTo(
                this.view?.findViewById<View>(R.id.fabMapMode),
                RelativePos(4, 2),
                12,
                //确定了锚点就是确定了弹窗显示的起点了，为什么还需要偏移呢？
                //偏移可以自定义
                -5
            )
            // The map is fetched again from the MapView before the type change, and the type is
            // saved to lastMapMode so onViewCreated restores it.
            contentView.findViewById<LinearLayout>(R.id.standMap).setOnClickListener {
                popWindow?.dismiss()
                aMap = requireView().findViewById<MapView>(R.id.footprintmap).map
                aMap.mapType = AMap.MAP_TYPE_NORMAL
                lastMapMode = AMap.MAP_TYPE_NORMAL
            }
            // Street view opens only for a non-zero position; the position is passed through
            // gcj02_To_Bd09 and sent as the lat and lng extras.
            contentView.findViewById<LinearLayout>(R.id.streetMap).setOnClickListener {
                popWindow?.dismiss()
                if(locationForStreetView.latitude != 0.0 && locationForStreetView.longitude != 0.0){
                    val intent = Intent(activity, StreetViewActivity::class.java)
                    val baidu = GPSConverterUtils.gcj02_To_Bd09(locationForStreetView.latitude, locationForStreetView.longitude)
                    intent.putExtra("lat", baidu.lat)
                    intent.putExtra("lng", baidu.lng)
                    startActivity(intent)

                }
            }
            contentView.findViewById<LinearLayout>(R.id.satelliteMap).setOnClickListener {
                popWindow?.dismiss()
                aMap = requireView().findViewById<MapView>(R.id.footprintmap).map
                aMap.mapType = AMap.MAP_TYPE_SATELLITE
                lastMapMode = AMap.MAP_TYPE_SATELLITE
            }
        }
        // Reloads with no class id, so the first class in the list is selected again rather than
        // the current one; loadStudents runs at once against whatever class was selected before
        // the response.
        this.view?.findViewById<ImageButton>(R.id.fabCurLocation)?.setOnClickListener {
            loadClassList()
            loadStudents()
        }
        // Both search entries open the student list for the selected class under
        // REQUEST_SEARCH_STUDENT; the picked student comes back through onActivityResult.
        this.view?.findViewById<ImageButton>(R.id.searchbtn)?.setOnClickListener {

            if (selectClass == null) {
                fail("用户不属于任何班级")
                return@setOnClickListener
            }

            val intent = Intent(activity, AllStudentsActivity::class.java)
            intent.putExtra("classId", selectClass!!.classId)
            startActivityForResult(intent, RequestCode.REQUEST_SEARCH_STUDENT)

        }
        this.view?.findViewById<LinearLayout>(R.id.allstuent)?.setOnClickListener {
            if (selectClass == null) {
                fail("用户不属于任何班级")
                return@setOnClickListener
            }

            val intent = Intent(activity, AllStudentsActivity::class.java)
            intent.putExtra("classId", selectClass!!.classId)
            startActivityForResult(intent, RequestCode.REQUEST_SEARCH_STUDENT)
        }
        // Starts even when no student is chosen and then passes an empty id; the private-message
        // button below returns instead.
        this.view?.findViewById<ImageView>(R.id.calljiazhangimg)?.setOnClickListener {
            val intent = Intent(activity, LianXiJiaZhangActivity::class.java)
            intent.putExtra("studentId", selectStudentId)
            startActivity(intent)
        }
        this.view?.findViewById<ImageView>(R.id.sixinjiazhangimg)?.setOnClickListener {
            if(selectStudentId.isEmpty()){
                return@setOnClickListener
            }
            val intent = Intent(activity, SiXinJiaZhangActivity::class.java)
            intent.putExtra("studentId", selectStudentId)
            startActivity(intent)
        }

        // Avatar and name both open the student details under REQUEST_SEARCH_STUDENT, so a result
        // from there is handled by onActivityResult like a search result.
        this.view?.findViewById<CircleImageView>(R.id.footprint_avatar)?.setOnClickListener { target->
            val intent = Intent(activity, XueShengInfoActivity::class.java)
            intent.putExtra("studentId", selectStudentId)
            startActivityForResult(intent, RequestCode.REQUEST_SEARCH_STUDENT)
        }


        this.view?.findViewById<TextView>(R.id.footprint_name)?.setOnClickListener { target->
            val intent = Intent(activity, XueShengInfoActivity::class.java)
            intent.putExtra("studentId", selectStudentId)
            startActivityForResult(intent, RequestCode.REQUEST_SEARCH_STUDENT)
        }

        this.view?.findViewById<LinearLayout>(R.id.footprint_refresh_root)?.setOnClickListener {
            startForceRefresh()
        }

    }

    /**
     * A successful result must carry extras and a class must be selected, both read with !!. A
     * student from another class is only remembered, and loadStudentCard shows it later only if
     * that id is among the students drawn then. A student from the current class opens the card at
     * once.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == RequestCode.REQUEST_SEARCH_STUDENT) {
            val studentId = data!!.extras!!.getString("studentId")
            val classId = data.extras!!.getString("classId")
            if (classId != selectClass!!.classId) {
                selectStudentId = studentId ?: ""
            } else {
                loadStudentCard(studentId ?: "")
            }
        }
    }


    /**
     * Fetches the selected class's students. A non-empty list fills up to four preview avatars and
     * sets the count to the whole list size, so 6 students show avatars one to four and "+6". An
     * empty list or a failed request clears students, hides all four avatars and shows "+0". Every
     * branch calls drawStudents, so the map is redrawn even when nothing came back. With no class
     * selected only the camera recentres.
     */
    fun loadStudents() {
        if (selectClass == null) {
            aMap.animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                    App.instance.locLatLng,
                    14f
                )
            )
            return
        }
        showLoading("加载中...")
        ApiClient.teacherApi.getStudentList(selectClass!!.classId).dispatchDefault().subscribe({

            if (it != null && it.size > 0) {
                students = it
                // getOrNull gives null past the end; student1 is non-null here because the list is
                // non-empty, and getPicture is called on the nullable type directly.
                val student1 = students.getOrNull(0)
                val student2 = students.getOrNull(1)
                val student3 = students.getOrNull(2)
                val student4 = students.getOrNull(3)

                view?.findViewById<CircleImageView>(R.id.touxiang1)?.visibility =
                    View.VISIBLE
                view?.findViewById<CircleImageView>(R.id.touxiang1)?.let {
                    Glide.with(this)
                        .load(student1.getPicture())
                        .transform(
                            GlideCircleTransformWithBorderUtils(
                                activity!!
                            )
                        )
                        .placeholder(R.mipmap.touxiang2_baby)
                        .error(R.mipmap.touxiang2_baby)
                        .into(it)
                }
                if (student2 != null) {
                    view?.findViewById<CircleImageView>(R.id.touxiang2)?.visibility =
                        View.VISIBLE
                    view?.findViewById<CircleImageView>(R.id.touxiang2)?.let {
                        Glide.with(this)
                            .load(student2.getPicture())
                            .transform(
                                GlideCircleTransformWithBorderUtils(
                                    activity!!
                                )
                            )
                            .placeholder(R.mipmap.touxiang2_baby)
                            .error(R.mipmap.touxiang2_baby)
                            .into(it)
                    }
                } else {
                    view?.findViewById<CircleImageView>(R.id.touxiang2)?.visibility =
                        View.GONE
                }
                if (student3 != null) {
                    view?.findViewById<CircleImageView>(R.id.touxiang3)?.visibility =
                        View.VISIBLE
                    view?.findViewById<CircleImageView>(R.id.touxiang3)?.let {
                        Glide.with(this)
                            .load(student3.getPicture())
                            .transform(
                                GlideCircleTransformWithBorderUtils(
                                    activity!!
                                )
                            )
                            .placeholder(R.mipmap.touxiang2_baby)
                            .error(R.mipmap.touxiang2_baby)
                            .into(it)
                    }
                } else {
                    view?.findViewById<CircleImageView>(R.id.touxiang3)?.visibility =
                        View.GONE
                }
                if (student4 != null) {
                    view?.findViewById<CircleImageView>(R.id.touxiang4)?.visibility =
                        View.VISIBLE
                    view?.findViewById<CircleImageView>(R.id.touxiang4)?.let {
                        Glide.with(this)
                            .load(student4.getPicture())
                            .transform(
                                GlideCircleTransformWithBorderUtils(
                                    activity!!
                                )
                            )
                            .placeholder(R.mipmap.touxiang2_baby)
                            .error(R.mipmap.touxiang2_baby)
                            .into(it)
                    }
                } else {
                    view?.findViewById<CircleImageView>(R.id.touxiang4)?.visibility =
                        View.GONE
                }
                view?.findViewById<TextView>(R.id.studentCount)?.text = "+${it.size}"

                drawStudents()
            } else {
                // Clearing before drawStudents makes it remove the old markers and draw none.
                students.clear()
                view?.findViewById<TextView>(R.id.studentCount)?.text = "+0"

                view?.findViewById<CircleImageView>(R.id.touxiang1)?.visibility = View.GONE
                view?.findViewById<CircleImageView>(R.id.touxiang2)?.visibility = View.GONE
                view?.findViewById<CircleImageView>(R.id.touxiang3)?.visibility = View.GONE
                view?.findViewById<CircleImageView>(R.id.touxiang4)?.visibility = View.GONE

                drawStudents()
            }
            loadSuccess()
        }, {
            students.clear()
            view?.findViewById<TextView>(R.id.studentCount)?.text = "+0"

            view?.findViewById<CircleImageView>(R.id.touxiang1)?.visibility = View.GONE
            view?.findViewById<CircleImageView>(R.id.touxiang2)?.visibility = View.GONE
            view?.findViewById<CircleImageView>(R.id.touxiang3)?.visibility = View.GONE
            view?.findViewById<CircleImageView>(R.id.touxiang4)?.visibility = View.GONE
            drawStudents()
            loadFail()
        })
    }

    /**
     * Skipped while isResume is false, leaving the previous markers in place. Otherwise the map is
     * cleared of all markers and circles and the listeners are set again, replacing earlier ones.
     * For each student a circle-cropped avatar is loaded and the marker and circle are added from
     * the Glide callback; positions at (0,0) still get a marker but are left out of the bounds.
     * Finally the card is reopened for selectStudentId.
     */
    private fun drawStudents() {
        if (!isResume) {
            return
        }
        aMap.clear()

        // Tapping empty map hides the card and, if the class selector is open, slides it out and
        // brings the class button back.
        aMap.setOnMapClickListener {
            loadStudentCard("")

            if (requireView().findViewById<LinearLayout>(R.id.teacher_banji_sel_layout).visibility == View.VISIBLE) {
                view?.findViewById<LinearLayout>(R.id.teacher_banji_sel_layout)
                    ?.startAnimation(slideOutLeftAnimation)
                view?.findViewById<LinearLayout>(R.id.teacher_banji_sel_layout)
                    ?.visibility = View.INVISIBLE
                view?.findViewById<ImageButton>(R.id.teacher_banji_btn)?.visibility =
                    View.VISIBLE
                view?.findViewById<ImageButton>(R.id.teacher_banji_btn)
                    ?.startAnimation(slideInLeftAnimation)
            }
        }

        // The student is the object attached in onResourceReady; an empty id leaves the card as it
        // is. Returning true marks the click as handled.
        aMap.setOnMarkerClickListener {
            val student = it.getObject() as StudentResponse
            if (student.getStudentId() != "") {
                loadStudentCard(student.getStudentId())
            }

            true
        }
        // Both callbacks are empty; setting this replaces any earlier camera listener.
        aMap.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
            override fun onCameraChange(cameraPosition: CameraPosition?) {

            }

            override fun onCameraChangeFinish(cameraPosition: CameraPosition?) {

            }
        })
        val builder = LatLngBounds.Builder()
        for (student in students) {
            val position = LatLng(student.getLat(), student.getLng())
            if (position.latitude != 0.0 && position.longitude != 0.0) {
                builder.include(position)
            }

            // With no picture the placeholder resource itself is loaded, so every student goes
            // through the same target with a circle-cropped image.
            var avatarRequest = if (student.getPicture() == "") {
                Glide.with(this)
                    .load(R.mipmap.touxiang2_baby)
                    .placeholder(R.mipmap.touxiang2_baby)
                    .error(R.mipmap.touxiang2_baby)
                    .apply(RequestOptions.bitmapTransform(CircleCrop()))
            } else {
                Glide.with(this)
                    .load(student.getPicture())
                    .placeholder(R.mipmap.touxiang2_baby)
                    .error(R.mipmap.touxiang2_baby)
                    .apply(RequestOptions.bitmapTransform(CircleCrop()))
            }
            // Markers and circles are added from this callback once the image loads, so they can
            // appear after the loop, the bounds fitting and the loadStudentCard call below have
            // run; animCircle reads circles one second later.
            avatarRequest.into(object : CustomTarget<Drawable>() {
                // When the target is cleared, a marker is drawn with the placeholder drawable,
                // anchored at the icon's bottom-right corner, with no student object and no
                // circle.
                override fun onLoadCleared(placeholder: Drawable?) {

                    fun draw(pts: LatLng) {
                        val bgView =
                            ViewGroup.inflate(context, R.layout.shape_teacher_student, null)
                        val tv = bgView.findViewById<TextView>(R.id.titleView)
                        val tx_biankuang = bgView.findViewById<ImageView>(R.id.tx_biankuang)
                        bgView.findViewById<ImageView>(R.id.avatar_view).setImageDrawable(placeholder)

                        // The elvis binds tighter than ==, so a null sexText compares as an empty
                        // string and falls into the else branch.
                        if (student.sexText ?: "" == "女") {
                                tv.setBackgroundResource(R.drawable.shape_title_view_red)
                            tx_biankuang.setImageResource(R.mipmap.tx2)

                        }else{
                            tv.setBackgroundResource(R.drawable.shape_title_view)
                                tx_biankuang.setImageResource(R.mipmap.tx)
                        }
                        tv.text = student.getStudentName()
                        val icon = BitmapDescriptorFactory.fromView(bgView)

                        aMap.addMarker(
                            MarkerOptions().position(pts).icon(icon).anchor(1f, 1f)
                        )
                    }
                    draw(LatLng(student.getLat(), student.getLng()))

                }

                // The usual path: the avatar goes into the marker layout, the marker is anchored
                // at (0.45, 0.8) of the icon and tagged with the student for the click listener,
                // and a circle is added for the student's id.
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    fun draw(pts: LatLng) {
                        val bgView =
                            ViewGroup.inflate(context, R.layout.shape_teacher_student, null)
                        val tv = bgView.findViewById<TextView>(R.id.titleView)
                        val tx_biankuang = bgView.findViewById<ImageView>(R.id.tx_biankuang)
                        bgView.findViewById<ImageView>(R.id.avatar_view)
                            .setImageDrawable(resource)


                        if (student.sexText ?: "" == "女") {
                            tv.setBackgroundResource(R.drawable.shape_title_view_red)
                            tx_biankuang.setImageResource(R.mipmap.tx2)

                        }else{
                            tv.setBackgroundResource(R.drawable.shape_title_view)
                            tx_biankuang.setImageResource(R.mipmap.tx)
                        }
                        tv.text = student.getStudentName()
                        val icon = BitmapDescriptorFactory.fromView(bgView)
                        aMap.addMarker(
                            MarkerOptions().position(pts).icon(icon).anchor(0.45f, 0.8f))
                            .setObject(student)

                        // isMale is false only for "女"; it picks the circle fill colour. The
                        // circle is stored in circles under the student id for animCircle.
                        if (student.sexText ?: "" == "女") {
                            addCircle(student.getStudentId(), pts, false)

                        }else{
                            addCircle(student.getStudentId(), pts, true)
                        }



                    }

                    draw(LatLng(student.getLat(), student.getLng()))
                }

                // A picture that fails to load is replaced by the error drawable, so the student
                // still gets a marker and a circle.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    errorDrawable?.let { onResourceReady(it, null) }
                }
            })
        }
        // Built only from non-zero positions; loadStudentCard fits the camera to it. Null when no
        // student has a fix, so no empty bounds are fitted.
        latLngBounds = if (students.any { it.getLat() != 0.0 && it.getLng() != 0.0 }) builder.build() else null

        // With no students, the street-view position and the camera fall back to
        // App.instance.locLatLng, keeping the current zoom.
        if (students.size <= 0) {
            //移动到App.instance.locLatLng
            locationForStreetView = App.instance.locLatLng
            aMap.animateCamera(
                CameraUpdateFactory.newLatLng(App.instance.locLatLng)
            )
        }

        // Reopens the previous student's card; an id not in the new list hides the card and fits
        // the camera to the bounds instead.
        loadStudentCard(selectStudentId)

    }


    /**
     * Shows the bottom card for one student or, for an empty id, hides it. Hiding also clears the
     * id and IMEI, fits the camera to latLngBounds with 100 px padding when bounds exist, and
     * records the zoom. Every path schedules animCircle one second later; the runnable reads
     * selectStudentId when it runs, not when posted, so a selection made within that second is the
     * one animated.
     */
    private fun loadStudentCard(studentId: String = "") {
        if (studentId.isEmpty()) {
            view?.findViewById<CardView>(R.id.footprint_bottomcard)
                ?.startAnimation(slideOutBottomAnimation)
            view?.findViewById<CardView>(R.id.footprint_bottomcard)?.visibility = View.GONE
            selectStudentId = ""
            selectStudentIMEI = ""
            latLngBounds?.let { aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(it, 100)) }
            curMapZoom = aMap.cameraPosition.zoom
            Handler().postDelayed({
                animCircle(selectStudentId)
            }, 1000)
            return
        }
        // No match leaves the student null, which yields an empty id below
        val student = students.firstOrNull { it.getStudentId() == studentId }
        selectStudentId = student.getStudentId()
        selectStudentIMEI = student.getIMEI()
        // Same hide path as an empty id, taken when the id matches no loaded student.
        if (selectStudentId.isEmpty()) {

            view?.findViewById<CardView>(R.id.footprint_bottomcard)
                ?.startAnimation(slideOutBottomAnimation)
            view?.findViewById<CardView>(R.id.footprint_bottomcard)?.visibility = View.GONE
            selectStudentId = ""
            selectStudentIMEI = ""
            latLngBounds?.let { aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(it, 100)) }
            curMapZoom = aMap.cameraPosition.zoom
            Handler().postDelayed({
                animCircle(selectStudentId)
            }, 1000)
            return
        }

        // Shows the card with avatar, name, last time and address from deviceInfo; the camera then
        // centres on the raw position, while locationForStreetView takes the position from
        // convert, flagged by whether GPSType is "GPS".
        view?.findViewById<CardView>(R.id.footprint_bottomcard)?.visibility = View.VISIBLE
        view?.findViewById<CardView>(R.id.footprint_bottomcard)
            ?.startAnimation(slideInBottomAnimation)
        val avatar = requireView().findViewById<CircleImageView>(R.id.footprint_avatar)
        ImageLoadHelper.loadImage(avatar, student.getPicture(), R.mipmap.touxiang2_baby)
        view?.findViewById<TextView>(R.id.footprint_name)?.text = student.getStudentName()
        // A student without a watch or without a fix shows no time and no place.
        view?.findViewById<TextView>(R.id.footprint_time)?.text = student!!.deviceInfo?.lastGetDate?.let { DateTimeHelper.unixToTimeString(it) } ?: ""
        view?.findViewById<TextView>(R.id.footprint_address)?.text = student.deviceInfo?.memo
        val position = LatLng(student.getLat(), student.getLng())
        val latLng = LatLng(student.getLat(), student.getLng())
        locationForStreetView = latLng.convert(activity, (student.deviceInfo?.GPSType ?: "") == "GPS")
        aMap.moveCamera(CameraUpdateFactory.newLatLng(position))
        Handler().postDelayed({
            animCircle(selectStudentId)
        }, 1000)
    }
    /**
     * Converts 25 dp on screen into metres at the current camera: the point is projected to the
     * screen, moved 25 dp down, projected back and the distance measured. If 25 dp spans 40 m at
     * the current zoom the result is 40; one zoom level closer the same call gives about 20, so a
     * circle matches 25 dp only at the zoom in force when its radius was set.
     */
    private fun getRadius(activity: BaseActivity, position: LatLng): Double {
        var screenPoint = aMap.projection.toScreenLocation(position)
        var offsetPoint = Point(screenPoint.x, screenPoint.y + DensityUtil.dip2px(activity, 25f))
        return AMapUtils.calculateLineDistance(
            position,
            aMap.projection.fromScreenLocation(offsetPoint)
        )

    }



    /**
     * Fill comes from APP.MAP_OFFLINE_COLOR when isMale is false and APP.MAP_JINGDU_COLOR
     * otherwise; the outline width is 0 and the radius comes from getRadius at the camera in force
     * when the Glide callback runs.
     */
    fun addCircle(studentId: String, point: LatLng, isMale: Boolean) {
        var circle = if(!isMale){
            aMap.addCircle(
                CircleOptions().center(point)
                    .fillColor(APP.MAP_OFFLINE_COLOR)
                    .radius(getRadius(activity, point))
                    .strokeWidth(0F)
            )
        }else{
            aMap.addCircle(
                CircleOptions().center(point)
                    .fillColor(APP.MAP_JINGDU_COLOR)
                    .radius(getRadius(activity, point))
                    .strokeWidth(0F)
            )
        }


        circles[studentId] = circle

    }

    /**
     * An empty id stops the running task and puts the last animated circle back to its getRadius
     * size. Otherwise the student's circle is looked up; when found, any running task is
     * cancelled, the radius reset, and a new CircleTask scheduled at once and every 30 ms after.
     * An id with no circle leaves myAnimCircle null and touches no task.
     */
    private fun animCircle(studentId: String) {
        if (studentId == "") {
            mTimerTask?.let {
                it.cancel()
            }
            myAnimCircle?.let {
                it.setRadius(getRadius(activity, it.center))
            }
            myAnimCircle = null
            return
        }
        myAnimCircle = circles[studentId]
        myAnimCircle?.let {
            mTimerTask?.let {
                it.cancel()
            }
            it.setRadius(getRadius(activity, it.center))
            mTimerTask = CircleTask(it, 1500)
            mTimer.schedule(mTimerTask, 0, 30)
        }

    }


    /**
     * One Timer thread per fragment, cancelled in onDestroy; Timer.schedule throws
     * IllegalStateException once the timer has been cancelled.
     */
    private val mTimer = Timer()
    /**
     * Rotation for the refresh icon, started and stopped by startCircle and stopCircle.
     */
    private val circle_anim =
        AnimationUtils.loadAnimation(App.instance, R.anim.anim_round_rotate)!!
    private val interpolator = LinearInterpolator()
    /**
     * For the unread message count, zero or less sets the badge image to transparent and anything
     * above shows the red dot. Failures are only reported to PgyCrashManager.
     */
    private fun hadNotRead() {
        ApiClient.teacherApi.getTecherMsgCount().dispatchDefault().subscribe({
            if (it.messageCount <= 0) {
                view?.findViewById<ImageView>(R.id.has_message_unread_teacher)
                    ?.setImageResource(android.R.color.transparent)
            } else {
                view?.findViewById<ImageView>(R.id.has_message_unread_teacher)
                    ?.setImageResource(R.drawable.homeschool_red)
            }
        }, {
            PgyCrashManager.reportCaughtException(Exception(it))
        })
    }

    /**
     * Starting only when no animation is attached keeps repeated calls from restarting the spin.
     */
    private fun startCircle() {
        if (view?.findViewById<ImageView>(R.id.footprint_refresh)?.animation == null) {
            view?.findViewById<ImageView>(R.id.footprint_refresh)?.startAnimation(circle_anim)
        }
    }

    private fun stopCircle() {
        if (view?.findViewById<ImageView>(R.id.footprint_refresh)?.animation != null) {
            view?.findViewById<ImageView>(R.id.footprint_refresh)?.clearAnimation()
        }
    }

    /**
     * The subscribers are sticky, so registering here delivers the latest ChangeDeviceEvent and
     * AlarmEvent, if any, on each start, even if they were posted while stopped.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * stopCircle ends any refresh spin while the class list reloads.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onChangeDeviceEvent(event: ActivityMessageEvent.ChangeDeviceEvent) {
        // Without a selected class the first class is loaded, as on the first resume.
        loadClassList(App.instance.selectClass?.classId ?: "")
        stopCircle()
    }


    /**
     * An alarm opens the card for its student; a null id is passed as empty and hides the card.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onAlarmMessage(event: ActivityMessageEvent.AlarmEvent) {
        loadStudentCard(event.studentId ?: "")
    }

    /**
     * App.instance.isRunningForceRefresh keeps one refresh running at a time. It is set only after
     * the request succeeds, and if it is still set 10000 ms later it is cleared and the spin
     * stopped. A failed request or a missing IMEI clears the flag and stops the spin.
     */
    private fun startForceRefresh() {

        if (App.instance.isRunningForceRefresh) {
            return
        }
        if (selectStudentIMEI != "") {
            startCircle()
            ApiClient.api.forceRefreshDevice(selectStudentIMEI).dispatchDefault().subscribe({
                App.instance.isRunningForceRefresh = true
                Handler().postDelayed({
                    if (App.instance.isRunningForceRefresh) {
                        Log.d("FORCE_REFRESH", "超时未回调异步信息, 强制修改")
                        App.instance.isRunningForceRefresh = false
                        stopCircle()
                    }
                }, 10000)
            }, {
                App.instance.isRunningForceRefresh = false
                stopCircle()
                PgyCrashManager.reportCaughtException(Exception(it))
            })
        } else {
            App.instance.isRunningForceRefresh = false
            stopCircle()
        }
    }

}
