/*
 * Shows a time picker built from three wheels (hour, minute and a 开始/结束 selector) and keeps one
 * hour and minute pair for each of those two tags in mTagTime. Turning the hour or minute wheel
 * rebuilds the pair for the current tag. It takes the new wheel value plus the other half kept in
 * mHourBean or mMinuteBean, then reports both times to the listener. Turning the selector calls
 * setTag, which loads the stored pair and moves the wheels to it. Callers are expected to call
 * setTime first, because the listener is only told once both tags hold a time and setTag reads a
 * stored pair.
 */
package com.zx.xiaohui.helper.citypickerview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.zx.xiaohui.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TimePickerView extends LinearLayout {
    private com.zyyoona7.wheel.WheelView<String> mViewHour;
    private com.zyyoona7.wheel.WheelView<String> mViewMinutes;
    private com.zyyoona7.wheel.WheelView<String> mViewType;

    /**
     * Receives both times as "hour:minute" strings; while null, changes are still stored but not
     * reported.
     */
    private OnWheelViewChangeListener onWheelViewChangeListener;

    public void setOnWheelViewChangeListener(OnWheelViewChangeListener onWheelViewChangeListener) {
        this.onWheelViewChangeListener = onWheelViewChangeListener;
    }

    public TimePickerView(Context context) {
        super(context);
        initView();
    }

    public TimePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TimePickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    /**
     * Called by each constructor. The listeners are attached before initData, so the first
     * updateHour and updateMinute calls run with tag still null. They store a pair under the null
     * key, which notifyChanged does not read.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.timepick_layout, this);
        mViewHour = findViewById(R.id.id_hour);
        mViewMinutes = findViewById(R.id.id_minutes);
        mViewType = findViewById(R.id.id_type);
        mViewHour.setOnItemSelectedListener(new com.zyyoona7.wheel.WheelView.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(com.zyyoona7.wheel.WheelView<String> wheelView, String data, int position) {
                updateHour();
            }
        });
        mViewMinutes.setOnItemSelectedListener(new com.zyyoona7.wheel.WheelView.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(com.zyyoona7.wheel.WheelView<String> wheelView, String data, int position) {
                updateMinute();
            }
        });
        mViewType.setOnItemSelectedListener(new com.zyyoona7.wheel.WheelView.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(com.zyyoona7.wheel.WheelView<String> wheelView, String data, int position) {
                setTag(data);
            }
        });
        initData();

    }

    /**
     * Joins the pair stored under mTag, e.g. hour "08" and minute "30" give "08:30"; the tag must
     * already have a stored pair.
     */
    public String getCurTime(String mTag) {
        TimeBean bean = mTagTime.get(mTag);
        return bean.hour + ":" + bean.minute;
    }

    /**
     * Sets mHourBean and mMinuteBean before moving the wheels, so a following hour or minute
     * update combines with this tag's other half rather than the previous tag's.
     */
    public void setTag(String mTag) {
        this.tag = mTag;
        TimeBean bean = mTagTime.get(mTag);
        mHourBean = bean.hour;
        mMinuteBean = bean.minute;
        // Wheel labels carry the 点 or 分 suffix, so stored values must match exactly: "08" finds
        // "08点" at index 8, while "8" finds nothing and leaves the wheel where it was.
        int indexOf = mHourList.indexOf(mHourBean + "点");
        if (indexOf >= 0) mViewHour.setSelectedItemPosition(indexOf);
        int secondIndexOf = mMinutesList.indexOf(mMinuteBean + "分");
        if (secondIndexOf >= 0) mViewMinutes.setSelectedItemPosition(secondIndexOf);

    }


    private String defaultHourName ;
    private String defaultMinuteName;

    private String tag;
    private String mHourBean;
    private String mMinuteBean;
    private TimeBean mTimeBean;
    /**
     * Stores the start pair and then the end pair, each under its tag, moving the wheels to each
     * in turn. Values should be two-digit strings such as "09" so the wheels can find them.
     */
    public void setTime(String startHour,String startMinute,String endHour,String endMinute) {
        defaultHourName = startHour;
        defaultMinuteName = startMinute;
        tag = "开始";
        TimeBean bean = new TimeBean();
        bean.hour = defaultHourName;
        bean.minute = defaultMinuteName;
        mTagTime.put(tag, bean);

        mHourBean = bean.hour;
        mMinuteBean = bean.minute;
        int indexOf = mHourList.indexOf(mHourBean + "点");
        if (indexOf >= 0) mViewHour.setSelectedItemPosition(indexOf);
        int secondIndexOf = mMinutesList.indexOf(mMinuteBean + "分");
        if (secondIndexOf >= 0) mViewMinutes.setSelectedItemPosition(secondIndexOf);


        // Reuses the same fields for the end time; after this block tag and the half-values point
        // at the end pair until setTag below switches back.
        defaultHourName = endHour;
        defaultMinuteName = endMinute;
        tag = "结束";
        TimeBean endBean = new TimeBean();
        endBean.hour = defaultHourName;
        endBean.minute = defaultMinuteName;
        mTagTime.put(tag, endBean);

        mHourBean = endBean.hour;
        mMinuteBean = endBean.minute;
        int endIndexOf = mHourList.indexOf(mHourBean + "点");
        if (endIndexOf >= 0) mViewHour.setSelectedItemPosition(endIndexOf);
        int endSecondIndexOf = mMinutesList.indexOf(mMinuteBean + "分");
        if (endSecondIndexOf >= 0) mViewMinutes.setSelectedItemPosition(endSecondIndexOf);


        // show the start time again once both times are stored
        setTag("开始");

    }

    /**
     * Labels in wheel order, so a wheel position is also an index into these lists.
     */
    ArrayList<String> mHourList = new ArrayList<>();
    ArrayList<String> mMinutesList = new ArrayList<>();

    private void initData() {
        List<String> data = Arrays.asList(
                "00" + "点", "01" + "点", "02" + "点", "03" + "点", "04" + "点",
                "05" + "点", "06" + "点", "07" + "点", "08" + "点", "09" + "点",
                "10" + "点", "11" + "点", "12" + "点", "13" + "点", "14" + "点",
                "15" + "点", "16" + "点", "17" + "点", "18" + "点", "19" + "点",
                "20" + "点", "21" + "点", "22" + "点", "23" + "点"

        );
        List<String> twoData = Arrays.asList(
                "00" + "分", "01" + "分", "02" + "分", "03" + "分", "04" + "分",
                "05" + "分", "06" + "分", "07" + "分", "08" + "分", "09" + "分",
                "10" + "分", "11" + "分", "12" + "分", "13" + "分", "14" + "分",
                "15" + "分", "16" + "分", "17" + "分", "18" + "分", "19" + "分",
                "20" + "分", "21" + "分", "22" + "分", "23" + "分",
                "24" + "分", "25" + "分", "26" + "分", "27" + "分",
                "28" + "分", "29" + "分",
                "30" + "分", "31" + "分", "32" + "分", "33" + "分",
                "34" + "分", "35" + "分",
                "36" + "分", "37" + "分", "38" + "分", "39" + "分",
                "40" + "分", "41" + "分",
                "42" + "分", "43" + "分", "44" + "分", "45" + "分",
                "46" + "分", "47" + "分",
                "48" + "分", "49" + "分", "50" + "分", "51" + "分",
                "52" + "分", "53" + "分",
                "54" + "分", "55" + "分", "56" + "分", "57" + "分",
                "58" + "分", "59" + "分"


        );

        List<String> types = Arrays.asList("开始", "结束");

        mHourList.addAll(data);
        mMinutesList.addAll(twoData);

        mViewHour.setData(mHourList);
        mViewMinutes.setData(mMinutesList);
        // defaultHourName and defaultMinuteName are still null during construction, so these
        // lookups search for "null点" and "null分", find nothing and leave the wheels unmoved.
        int indexOf = mHourList.indexOf(defaultHourName + "点");
        if (indexOf >= 0) mViewHour.setSelectedItemPosition(indexOf);
        int secondIndexOf = mMinutesList.indexOf(defaultMinuteName + "分");
        if (secondIndexOf >= 0) mViewMinutes.setSelectedItemPosition(secondIndexOf);
        mViewType.setData(types);
        mViewType.setSelectedItemPosition(0);

        updateHour();
        updateMinute();
    }

    /**
     * Maps each tag to its latest pair; every update puts a new TimeBean rather than editing the
     * stored one.
     */
    protected Map<String, TimeBean> mTagTime = new HashMap<>();


    private void notifyChanged() {
        TimeBean startTime = mTagTime.get("开始");
        TimeBean endTime = mTagTime.get("结束");
        Log.d("time", "notifyChanged:开始-> " + tag + new Gson().toJson(startTime));
        Log.d("time", "notifyChanged:结束-> " + tag + new Gson().toJson(endTime));
        // Both keys are absent until setTime runs, so the calls made during construction, before
        // any listener is set, stop here; so do changes while no listener is registered.
        if (startTime == null || endTime == null || onWheelViewChangeListener == null) {
            return;
        }
        onWheelViewChangeListener.onChanged(startTime.hour + ":" + startTime.minute, endTime.hour + ":" + endTime.minute);
    }

    /**
     * Strips the 分 suffix from the selected label, e.g. "45分" becomes "45", and pairs it with the
     * hour kept in mHourBean for the current tag.
     */
    private void updateMinute() {
        int minuteItemPosition = mViewMinutes.getSelectedItemPosition();
        String minuteItem = mMinutesList.get(minuteItemPosition);
        mMinuteBean = minuteItem.replace("分", "");
        TimeBean bean = new TimeBean();
        bean.hour = mHourBean;
        bean.minute = mMinuteBean;
        mTagTime.put(tag, bean);
        notifyChanged();
    }

    /**
     * Mirror of updateMinute for the hour wheel: "08点" becomes "08" and is paired with
     * mMinuteBean.
     */
    private void updateHour() {
        int hourItemPosition = mViewHour.getSelectedItemPosition();
        String hourItem = mHourList.get(hourItemPosition);
        mHourBean = hourItem.replace("点", "");
        TimeBean bean = new TimeBean();
        bean.hour = mHourBean;
        bean.minute = mMinuteBean;
        mTagTime.put(tag, bean);
        notifyChanged();
    }


    /**
     * A class with an empty onChanged rather than an interface, so callers subclass it and
     * override onChanged, which receives start and end as "hour:minute".
     */
    public static class OnWheelViewChangeListener {


        public void onChanged(String startTime, String endTime) {
        }
    }
}
