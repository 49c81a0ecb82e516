// Stand-in for haibin CalendarView: a plain month grid keeping the current month, range, scheme marks and listeners; taps select a day, swipes change the month.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import java.util.HashMap;
import java.util.Map;

/**
 * A plain month grid that the stub draws itself; the library's calendar attributes in the layout,
 * such as its month view class or first weekday, are ignored here, while the library reads them.
 */
public class CalendarView extends View {

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private final Map<Integer, Calendar> schemes = new HashMap<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int curYear, curMonth;
    private Calendar selected;
    private int minKey = 0, maxKey = 99999999;
    private OnCalendarSelectListener selectListener;
    private OnMonthChangeListener monthChangeListener;
    private float downX, downY;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Calendar today = today();
        curYear = today.getYear();
        curMonth = today.getMonth();
        selected = today;
    }

    private static Calendar today() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        return day(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1, c.get(java.util.Calendar.DAY_OF_MONTH));
    }

    private static Calendar day(int year, int month, int day) {
        Calendar c = new Calendar();
        c.setYear(year);
        c.setMonth(month);
        c.setDay(day);
        return c;
    }

    private static int key(Calendar c) {
        return c.getYear() * 10000 + c.getMonth() * 100 + c.getDay();
    }

    private static int daysInMonth(int year, int month) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    /** Column (0 = Sunday) of the month's first day. */
    private static int firstColumn(int year, int month) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    public Map<Integer, Calendar> getSchemeDates() { return schemes; }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) { selectListener = listener; }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) { monthChangeListener = listener; }

    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        minKey = key(day(minYear, minMonth, minDay));
        maxKey = key(day(maxYear, maxMonth, maxDay));
        invalidate();
    }

    public void clearSchemeDate() {
        schemes.clear();
        invalidate();
    }

    public void addSchemeDate(Calendar calendar) {
        schemes.put(key(calendar), calendar);
        invalidate();
    }

    public void scrollToCurrent(boolean smooth) {
        Calendar t = today();
        scrollToCalendar(t.getYear(), t.getMonth(), t.getDay(), smooth);
    }

    public void scrollToCalendar(int year, int month, int day, boolean smooth) {
        // The smooth flag is ignored in this stub, while the library's month pager scrolls
        // smoothly when it is true.
        select(day(year, month, day), false);
    }

    private void select(Calendar c, boolean isClick) {
        if (key(c) < minKey || key(c) > maxKey) {
            if (selectListener != null) selectListener.onCalendarOutOfRange(c);
            return;
        }
        Calendar marked = schemes.get(key(c));
        if (marked != null) c.setScheme(marked.getScheme());
        selected = c;
        boolean monthChanged = c.getYear() != curYear || c.getMonth() != curMonth;
        curYear = c.getYear();
        curMonth = c.getMonth();
        invalidate();
        if (monthChanged && monthChangeListener != null) monthChangeListener.onMonthChange(curYear, curMonth);
        if (selectListener != null) selectListener.onCalendarSelect(c, isClick);
    }

    /** Moves by whole months; the new month's first day is selected. */
    private void moveMonth(int delta) {
        int m = curYear * 12 + (curMonth - 1) + delta;
        Calendar first = day(m / 12, m % 12 + 1, 1);
        int last = key(day(first.getYear(), first.getMonth(), daysInMonth(first.getYear(), first.getMonth())));
        if (last < minKey || key(first) > maxKey) return;
        if (key(first) < minKey) first = day(minKey / 10000, minKey / 100 % 100, minKey % 100);
        select(first, false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : (int) (7 * 40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cw = getWidth() / 7f, ch = getHeight() / 7f;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(ch * 0.4f);
        paint.setColor(Color.DKGRAY);
        canvas.drawText(curYear + "-" + curMonth, getWidth() / 2f, ch * 0.6f, paint);
        int col0 = firstColumn(curYear, curMonth);
        for (int d = 1; d <= daysInMonth(curYear, curMonth); d++) {
            int cell = col0 + d - 1;
            float cx = (cell % 7 + 0.5f) * cw, cy = (cell / 7 + 1.5f) * ch;
            Calendar mark = schemes.get(key(day(curYear, curMonth, d)));
            if (mark != null) {
                paint.setColor("normal".equals(mark.getScheme()) ? Color.rgb(76, 175, 80) : Color.rgb(244, 67, 54));
                canvas.drawCircle(cx, cy, Math.min(cw, ch) * 0.4f, paint);
            }
            if (selected != null && selected.isSameDay(day(curYear, curMonth, d))) {
                paint.setColor(Color.rgb(33, 150, 243));
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawCircle(cx, cy, Math.min(cw, ch) * 0.45f, paint);
                paint.setStyle(Paint.Style.FILL);
            }
            paint.setColor(mark != null ? Color.WHITE : Color.BLACK);
            canvas.drawText(String.valueOf(d), cx, cy + ch * 0.15f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
            return true;
        }
        if (e.getAction() != MotionEvent.ACTION_UP) return true;
        float dx = e.getX() - downX;
        if (Math.abs(dx) > getWidth() / 5f) {
            moveMonth(dx < 0 ? 1 : -1);
            return true;
        }
        int col = (int) (e.getX() / (getWidth() / 7f)), row = (int) (e.getY() / (getHeight() / 7f)) - 1;
        int d = row * 7 + col - firstColumn(curYear, curMonth) + 1;
        if (row >= 0 && d >= 1 && d <= daysInMonth(curYear, curMonth)) {
            performClick();
            select(day(curYear, curMonth, d), true);
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
