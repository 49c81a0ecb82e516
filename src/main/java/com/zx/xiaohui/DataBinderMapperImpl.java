/*
 * Maps Android layout resource ids and root-view tags to the data binding classes for 23 list-item
 * layouts, and maps binding-variable ids to their names. A layout id passed to getDataBinder is
 * first translated through INTERNAL_LAYOUT_ID_LOOKUP into a small local id from 1 to 23. The
 * view's tag is then compared with the one tag string expected for that layout before the matching
 * BindingImpl is constructed. getLayoutId goes the other way, from tag string to layout resource
 * id, through InnerLayoutIdLookup. The three tables are static, filled once in static initializers
 * and only read afterwards.
 */
package com.zx.xiaohui;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zx.xiaohui.databinding.RecyclerViewItem3BindingImpl;
import com.zx.xiaohui.databinding.RecyclerViewItem4BindingImpl;
import com.zx.xiaohui.databinding.RecyclerViewItemAttrecordBindingImpl;
import com.zx.xiaohui.databinding.RecyclerViewItemClassScheduleBindingImpl;
import com.zx.xiaohui.databinding.RecyclerViewItemDeviceBindingImpl;
import com.zx.xiaohui.databinding.RecyclerViewItemEmergencyComtactBindingImpl;
import com.zx.xiaohui.databinding.RecyclerViewItemFenceBindingImpl;
import com.zx.xiaohui.databinding.RecyclerViewItemGonggaodetailBindingImpl;
import com.zx.xiaohui.databinding.RecyclerViewItemGradeRankingBindingImpl;
import com.zx.xiaohui.databinding.RecyclerViewItemHomeworkBindingImpl;
import com.zx.xiaohui.databinding.RecyclerViewItemHomeworkImageBindingImpl;
import com.zx.xiaohui.databinding.RecyclerViewItemKaoqinmingdanBindingImpl;
import com.zx.xiaohui.databinding.RecyclerViewItemLeavelistBindingImpl;
import com.zx.xiaohui.databinding.RecyclerViewItemLianxijiazhangBindingImpl;
import com.zx.xiaohui.databinding.RecyclerViewItemLishizuoyeBindingImpl;
import com.zx.xiaohui.databinding.RecyclerViewItemMessagedetailBindingImpl;
import com.zx.xiaohui.databinding.RecyclerViewItemPermissionShareBindingImpl;
import com.zx.xiaohui.databinding.RecyclerViewItemQingjiaShenheBindingImpl;
import com.zx.xiaohui.databinding.RecyclerViewItemRankingBindingImpl;
import com.zx.xiaohui.databinding.RecyclerViewItemRankingDetailBindingImpl;
import com.zx.xiaohui.databinding.RecyclerViewItemSchoolNewsInfoBindingImpl;
import com.zx.xiaohui.databinding.RecyclerViewItemStudentBindingImpl;
import com.zx.xiaohui.databinding.RecyclerViewItemUploadedImgBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends DataBinderMapper so the data binding runtime can ask this class for bindings of this
 * module's layouts; the lookup methods answer null or 0 for inputs they do not know rather than
 * throwing, except where a known layout has a bad tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 is left free
   * to mean not one of these layouts; the values must stay unique and must match the case labels
   * in getDataBinder.
   */
  private static final int LAYOUT_RECYCLERVIEWITEM3 = 1;

  private static final int LAYOUT_RECYCLERVIEWITEM4 = 2;

  private static final int LAYOUT_RECYCLERVIEWITEMATTRECORD = 3;

  private static final int LAYOUT_RECYCLERVIEWITEMCLASSSCHEDULE = 4;

  private static final int LAYOUT_RECYCLERVIEWITEMDEVICE = 5;

  private static final int LAYOUT_RECYCLERVIEWITEMEMERGENCYCOMTACT = 6;

  private static final int LAYOUT_RECYCLERVIEWITEMFENCE = 7;

  private static final int LAYOUT_RECYCLERVIEWITEMGONGGAODETAIL = 8;

  private static final int LAYOUT_RECYCLERVIEWITEMGRADERANKING = 9;

  private static final int LAYOUT_RECYCLERVIEWITEMHOMEWORK = 10;

  private static final int LAYOUT_RECYCLERVIEWITEMHOMEWORKIMAGE = 11;

  private static final int LAYOUT_RECYCLERVIEWITEMKAOQINMINGDAN = 12;

  private static final int LAYOUT_RECYCLERVIEWITEMLEAVELIST = 13;

  private static final int LAYOUT_RECYCLERVIEWITEMLIANXIJIAZHANG = 14;

  private static final int LAYOUT_RECYCLERVIEWITEMLISHIZUOYE = 15;

  private static final int LAYOUT_RECYCLERVIEWITEMMESSAGEDETAIL = 16;

  private static final int LAYOUT_RECYCLERVIEWITEMPERMISSIONSHARE = 17;

  private static final int LAYOUT_RECYCLERVIEWITEMQINGJIASHENHE = 18;

  private static final int LAYOUT_RECYCLERVIEWITEMRANKING = 19;

  private static final int LAYOUT_RECYCLERVIEWITEMRANKINGDETAIL = 20;

  private static final int LAYOUT_RECYCLERVIEWITEMSCHOOLNEWSINFO = 21;

  private static final int LAYOUT_RECYCLERVIEWITEMSTUDENT = 22;

  private static final int LAYOUT_RECYCLERVIEWITEMUPLOADEDIMG = 23;

  /**
   * Translates an R.layout resource id into one of the local ids above; the initial capacity of 23
   * equals the number of entries put in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(23);

  static {
    // Each put pairs a layout resource with its local constant. Adding a layout needs four things
    // to agree: an entry here, a new constant, a case in getDataBinder and a tag in
    // InnerLayoutIdLookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zx.xiaohui.R.layout.recycler_view_item_3, LAYOUT_RECYCLERVIEWITEM3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zx.xiaohui.R.layout.recycler_view_item_4, LAYOUT_RECYCLERVIEWITEM4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zx.xiaohui.R.layout.recycler_view_item_attrecord, LAYOUT_RECYCLERVIEWITEMATTRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zx.xiaohui.R.layout.recycler_view_item_class_schedule, LAYOUT_RECYCLERVIEWITEMCLASSSCHEDULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zx.xiaohui.R.layout.recycler_view_item_device, LAYOUT_RECYCLERVIEWITEMDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zx.xiaohui.R.layout.recycler_view_item_emergency_comtact, LAYOUT_RECYCLERVIEWITEMEMERGENCYCOMTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zx.xiaohui.R.layout.recycler_view_item_fence, LAYOUT_RECYCLERVIEWITEMFENCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zx.xiaohui.R.layout.recycler_view_item_gonggaodetail, LAYOUT_RECYCLERVIEWITEMGONGGAODETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zx.xiaohui.R.layout.recycler_view_item_grade_ranking, LAYOUT_RECYCLERVIEWITEMGRADERANKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zx.xiaohui.R.layout.recycler_view_item_homework, LAYOUT_RECYCLERVIEWITEMHOMEWORK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zx.xiaohui.R.layout.recycler_view_item_homework_image, LAYOUT_RECYCLERVIEWITEMHOMEWORKIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zx.xiaohui.R.layout.recycler_view_item_kaoqinmingdan, LAYOUT_RECYCLERVIEWITEMKAOQINMINGDAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zx.xiaohui.R.layout.recycler_view_item_leavelist, LAYOUT_RECYCLERVIEWITEMLEAVELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zx.xiaohui.R.layout.recycler_view_item_lianxijiazhang, LAYOUT_RECYCLERVIEWITEMLIANXIJIAZHANG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zx.xiaohui.R.layout.recycler_view_item_lishizuoye, LAYOUT_RECYCLERVIEWITEMLISHIZUOYE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zx.xiaohui.R.layout.recycler_view_item_messagedetail, LAYOUT_RECYCLERVIEWITEMMESSAGEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zx.xiaohui.R.layout.recycler_view_item_permission_share, LAYOUT_RECYCLERVIEWITEMPERMISSIONSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zx.xiaohui.R.layout.recycler_view_item_qingjia_shenhe, LAYOUT_RECYCLERVIEWITEMQINGJIASHENHE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zx.xiaohui.R.layout.recycler_view_item_ranking, LAYOUT_RECYCLERVIEWITEMRANKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zx.xiaohui.R.layout.recycler_view_item_ranking_detail, LAYOUT_RECYCLERVIEWITEMRANKINGDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zx.xiaohui.R.layout.recycler_view_item_school_news_info, LAYOUT_RECYCLERVIEWITEMSCHOOLNEWSINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zx.xiaohui.R.layout.recycler_view_item_student, LAYOUT_RECYCLERVIEWITEMSTUDENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zx.xiaohui.R.layout.recycler_view_item_uploaded_img, LAYOUT_RECYCLERVIEWITEMUPLOADEDIMG);
  }

  /**
   * Builds the binding for a single inflated root view. Example: for
   * R.layout.recycler_view_item_fence the lookup gives 7, so the switch picks
   * LAYOUT_RECYCLERVIEWITEMFENCE. Only the tag "layout/recycler_view_item_fence_0" then yields a
   * RecyclerViewItemFenceBindingImpl, and any other tag throws IllegalArgumentException. A layout
   * id that is not in the table gives 0, and the method returns null rather than throwing.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for any resource id that was not put in the static block, so no
    // separate contains check is needed.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For an unknown layout the view is never read, so the tag check and the switch are skipped
    // and null is returned at the end.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view carries no tag cannot be matched to a binding, so this
      // fails with a RuntimeException instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts one exact tag string. equals is called on the literal, so a null-safe
      // comparison is made even for a tag that is not a String; such a tag fails the comparison
      // and shows up in the exception message through string concatenation.
      switch(localizedLayoutId) {
        case  LAYOUT_RECYCLERVIEWITEM3: {
          if ("layout/recycler_view_item_3_0".equals(tag)) {
            return new RecyclerViewItem3BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_view_item_3 is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERVIEWITEM4: {
          if ("layout/recycler_view_item_4_0".equals(tag)) {
            return new RecyclerViewItem4BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_view_item_4 is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERVIEWITEMATTRECORD: {
          if ("layout/recycler_view_item_attrecord_0".equals(tag)) {
            return new RecyclerViewItemAttrecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_view_item_attrecord is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERVIEWITEMCLASSSCHEDULE: {
          if ("layout/recycler_view_item_class_schedule_0".equals(tag)) {
            return new RecyclerViewItemClassScheduleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_view_item_class_schedule is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERVIEWITEMDEVICE: {
          if ("layout/recycler_view_item_device_0".equals(tag)) {
            return new RecyclerViewItemDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_view_item_device is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERVIEWITEMEMERGENCYCOMTACT: {
          if ("layout/recycler_view_item_emergency_comtact_0".equals(tag)) {
            return new RecyclerViewItemEmergencyComtactBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_view_item_emergency_comtact is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERVIEWITEMFENCE: {
          if ("layout/recycler_view_item_fence_0".equals(tag)) {
            return new RecyclerViewItemFenceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_view_item_fence is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERVIEWITEMGONGGAODETAIL: {
          if ("layout/recycler_view_item_gonggaodetail_0".equals(tag)) {
            return new RecyclerViewItemGonggaodetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_view_item_gonggaodetail is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERVIEWITEMGRADERANKING: {
          if ("layout/recycler_view_item_grade_ranking_0".equals(tag)) {
            return new RecyclerViewItemGradeRankingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_view_item_grade_ranking is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERVIEWITEMHOMEWORK: {
          if ("layout/recycler_view_item_homework_0".equals(tag)) {
            return new RecyclerViewItemHomeworkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_view_item_homework is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERVIEWITEMHOMEWORKIMAGE: {
          if ("layout/recycler_view_item_homework_image_0".equals(tag)) {
            return new RecyclerViewItemHomeworkImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_view_item_homework_image is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERVIEWITEMKAOQINMINGDAN: {
          if ("layout/recycler_view_item_kaoqinmingdan_0".equals(tag)) {
            return new RecyclerViewItemKaoqinmingdanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_view_item_kaoqinmingdan is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERVIEWITEMLEAVELIST: {
          if ("layout/recycler_view_item_leavelist_0".equals(tag)) {
            return new RecyclerViewItemLeavelistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_view_item_leavelist is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERVIEWITEMLIANXIJIAZHANG: {
          if ("layout/recycler_view_item_lianxijiazhang_0".equals(tag)) {
            return new RecyclerViewItemLianxijiazhangBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_view_item_lianxijiazhang is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERVIEWITEMLISHIZUOYE: {
          if ("layout/recycler_view_item_lishizuoye_0".equals(tag)) {
            return new RecyclerViewItemLishizuoyeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_view_item_lishizuoye is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERVIEWITEMMESSAGEDETAIL: {
          if ("layout/recycler_view_item_messagedetail_0".equals(tag)) {
            return new RecyclerViewItemMessagedetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_view_item_messagedetail is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERVIEWITEMPERMISSIONSHARE: {
          if ("layout/recycler_view_item_permission_share_0".equals(tag)) {
            return new RecyclerViewItemPermissionShareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_view_item_permission_share is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERVIEWITEMQINGJIASHENHE: {
          if ("layout/recycler_view_item_qingjia_shenhe_0".equals(tag)) {
            return new RecyclerViewItemQingjiaShenheBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_view_item_qingjia_shenhe is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERVIEWITEMRANKING: {
          if ("layout/recycler_view_item_ranking_0".equals(tag)) {
            return new RecyclerViewItemRankingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_view_item_ranking is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERVIEWITEMRANKINGDETAIL: {
          if ("layout/recycler_view_item_ranking_detail_0".equals(tag)) {
            return new RecyclerViewItemRankingDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_view_item_ranking_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERVIEWITEMSCHOOLNEWSINFO: {
          if ("layout/recycler_view_item_school_news_info_0".equals(tag)) {
            return new RecyclerViewItemSchoolNewsInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_view_item_school_news_info is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERVIEWITEMSTUDENT: {
          if ("layout/recycler_view_item_student_0".equals(tag)) {
            return new RecyclerViewItemStudentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_view_item_student is invalid. Received: " + tag);
        }
        // Last case, holding the highest local id, 23; a newly added layout would take 24 and
        // needs its own case here.
        case  LAYOUT_RECYCLERVIEWITEMUPLOADEDIMG: {
          if ("layout/recycler_view_item_uploaded_img_0".equals(tag)) {
            return new RecyclerViewItemUploadedImgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_view_item_uploaded_img is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from INTERNAL_LAYOUT_ID_LOOKUP, because every one of the
    // 23 cases either returns or throws.
    return null;
  }

  /**
   * Variant for a layout whose binding spans several root views. A null or empty array returns
   * null before any lookup, and only the first view's tag is checked.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case labels are listed here. A known layout with a tagged first view therefore leaves
      // the switch and ends in the null return below.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root-view tag string to its layout resource id. A null tag returns 0
   * without touching the map. An unknown tag also returns 0, because the map gives null and the
   * conditional replaces it before unboxing. Example: "layout/recycler_view_item_student_0"
   * returns R.layout.recycler_view_item_student.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the variable name stored for a binding-variable id; for example, 5 gives "homework".
   * Ids outside 0 to 21 get null, because SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new one-element list on each call, holding a fresh instance of the base-adapters
   * mapper from the data binding library; the capacity of 1 matches the single add.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Id-to-name table for binding variables. As a separate static nested class, it is initialized
   * on first use, which is the first call to convertBrIdToString.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(22);

    static {
      // Id 0 holds "_all", and ids 1 to 21 follow consecutively with no gaps; the capacity of 22
      // matches the 22 entries.
      sKeys.put(0, "_all");
      sKeys.put(1, "attRecord");
      sKeys.put(2, "classschedule");
      sKeys.put(3, "emergencyContact");
      sKeys.put(4, "fence");
      sKeys.put(5, "homework");
      sKeys.put(6, "homeworkimage");
      sKeys.put(7, "leave");
      sKeys.put(8, "messagedetail");
      sKeys.put(9, "messagedetail1");
      sKeys.put(10, "multidevice");
      sKeys.put(11, "mygrade");
      sKeys.put(12, "mystudent");
      sKeys.put(13, "permissionShare");
      sKeys.put(14, "ranking");
      sKeys.put(15, "ranking2");
      sKeys.put(16, "schoolNews");
      sKeys.put(17, "teacherstudent");
      sKeys.put(18, "theclass");
      sKeys.put(19, "uploadImg");
      sKeys.put(20, "urgent");
      sKeys.put(21, "zuoyelishi");
    }
  }

  /**
   * Tag-to-layout table read only by getLayoutId; it is filled on the first getLayoutId call with
   * a non-null tag. Its keys are the same strings the cases of getDataBinder compare against, so
   * the two must be changed together.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(23);

    static {
      // Each key is "layout/" plus the layout's resource name plus "_0", matching the tag checked
      // for that layout. There are 23 entries, as in INTERNAL_LAYOUT_ID_LOOKUP.
      sKeys.put("layout/recycler_view_item_3_0", com.zx.xiaohui.R.layout.recycler_view_item_3);
      sKeys.put("layout/recycler_view_item_4_0", com.zx.xiaohui.R.layout.recycler_view_item_4);
      sKeys.put("layout/recycler_view_item_attrecord_0", com.zx.xiaohui.R.layout.recycler_view_item_attrecord);
      sKeys.put("layout/recycler_view_item_class_schedule_0", com.zx.xiaohui.R.layout.recycler_view_item_class_schedule);
      sKeys.put("layout/recycler_view_item_device_0", com.zx.xiaohui.R.layout.recycler_view_item_device);
      sKeys.put("layout/recycler_view_item_emergency_comtact_0", com.zx.xiaohui.R.layout.recycler_view_item_emergency_comtact);
      sKeys.put("layout/recycler_view_item_fence_0", com.zx.xiaohui.R.layout.recycler_view_item_fence);
      sKeys.put("layout/recycler_view_item_gonggaodetail_0", com.zx.xiaohui.R.layout.recycler_view_item_gonggaodetail);
      sKeys.put("layout/recycler_view_item_grade_ranking_0", com.zx.xiaohui.R.layout.recycler_view_item_grade_ranking);
      sKeys.put("layout/recycler_view_item_homework_0", com.zx.xiaohui.R.layout.recycler_view_item_homework);
      sKeys.put("layout/recycler_view_item_homework_image_0", com.zx.xiaohui.R.layout.recycler_view_item_homework_image);
      sKeys.put("layout/recycler_view_item_kaoqinmingdan_0", com.zx.xiaohui.R.layout.recycler_view_item_kaoqinmingdan);
      sKeys.put("layout/recycler_view_item_leavelist_0", com.zx.xiaohui.R.layout.recycler_view_item_leavelist);
      sKeys.put("layout/recycler_view_item_lianxijiazhang_0", com.zx.xiaohui.R.layout.recycler_view_item_lianxijiazhang);
      sKeys.put("layout/recycler_view_item_lishizuoye_0", com.zx.xiaohui.R.layout.recycler_view_item_lishizuoye);
      sKeys.put("layout/recycler_view_item_messagedetail_0", com.zx.xiaohui.R.layout.recycler_view_item_messagedetail);
      sKeys.put("layout/recycler_view_item_permission_share_0", com.zx.xiaohui.R.layout.recycler_view_item_permission_share);
      sKeys.put("layout/recycler_view_item_qingjia_shenhe_0", com.zx.xiaohui.R.layout.recycler_view_item_qingjia_shenhe);
      sKeys.put("layout/recycler_view_item_ranking_0", com.zx.xiaohui.R.layout.recycler_view_item_ranking);
      sKeys.put("layout/recycler_view_item_ranking_detail_0", com.zx.xiaohui.R.layout.recycler_view_item_ranking_detail);
      sKeys.put("layout/recycler_view_item_school_news_info_0", com.zx.xiaohui.R.layout.recycler_view_item_school_news_info);
      sKeys.put("layout/recycler_view_item_student_0", com.zx.xiaohui.R.layout.recycler_view_item_student);
      sKeys.put("layout/recycler_view_item_uploaded_img_0", com.zx.xiaohui.R.layout.recycler_view_item_uploaded_img);
    }
  }
}
