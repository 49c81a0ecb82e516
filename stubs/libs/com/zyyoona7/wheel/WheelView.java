// Stand-in for zyyoona7 WheelView: a plain wheel keeping its items and selected position; dragging moves the selection, a change notifies the listener.
package com.zyyoona7.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import java.util.ArrayList;
import java.util.List;

/**
 * Draws five rows around the selection in fixed sizes and colours; on release a tap selects the
 * tapped row and a drag moves by whole rows (a 2.4-row downward drag selects two rows earlier),
 * and there is no fling, scroll animation or curved drawing, unlike the library's wheel.
 */
public class WheelView<T> extends View {

    public interface OnItemSelectedListener<T> {
        void onItemSelected(WheelView<T> wheelView, T data, int position);
    }

    private static final int VISIBLE = 5;
    private List<T> data = new ArrayList<>();
    private int selectedItemPosition;
    private OnItemSelectedListener<T> onItemSelectedListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public List<T> getData() { return data; }

    public void setData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        selectedItemPosition = Math.max(0, Math.min(selectedItemPosition, this.data.size() - 1));
        invalidate();
    }

    public int getSelectedItemPosition() { return selectedItemPosition; }

    public void setSelectedItemPosition(int position) {
        if (data.isEmpty()) return;
        int p = Math.max(0, Math.min(position, data.size() - 1));
        if (p == selectedItemPosition) return;
        selectedItemPosition = p;
        invalidate();
        if (onItemSelectedListener != null) onItemSelectedListener.onItemSelected(this, data.get(p), p);
    }

    public T getSelectedItemData() {
        return data.isEmpty() ? null : data.get(selectedItemPosition);
    }

    public OnItemSelectedListener<T> getOnItemSelectedListener() { return onItemSelectedListener; }

    public void setOnItemSelectedListener(OnItemSelectedListener<T> listener) { onItemSelectedListener = listener; }

    private float itemHeight() { return getHeight() / (float) VISIBLE; }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : (int) (VISIBLE * 36 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float ih = itemHeight();
        paint.setTextSize(ih * 0.45f);
        for (int i = -VISIBLE / 2; i <= VISIBLE / 2; i++) {
            int p = selectedItemPosition + i;
            if (p < 0 || p >= data.size()) continue;
            paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            float cy = (i + VISIBLE / 2 + 0.5f) * ih;
            canvas.drawText(String.valueOf(data.get(p)), getWidth() / 2f, cy + ih * 0.15f, paint);
        }
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(0, ih * (VISIBLE / 2), getWidth(), ih * (VISIBLE / 2), paint);
        canvas.drawLine(0, ih * (VISIBLE / 2 + 1), getWidth(), ih * (VISIBLE / 2 + 1), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
        } else if (e.getAction() == MotionEvent.ACTION_UP) {
            float dy = e.getY() - downY;
            int steps = Math.abs(dy) < itemHeight() / 2
                    ? (int) (e.getY() / itemHeight()) - VISIBLE / 2
                    : -Math.round(dy / itemHeight());
            performClick();
            setSelectedItemPosition(selectedItemPosition + steps);
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
