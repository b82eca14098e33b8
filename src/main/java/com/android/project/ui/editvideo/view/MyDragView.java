/*
 * Provides a square image that the user can drag inside its RelativeLayout parent, and reports its
 * centre point. setOriginXY places it centred on a given point. While dragging, layout() moves the
 * view within the parent's bounds, and on release the position is written into LayoutParams
 * margins so a later layout pass keeps it. The sizes used for clamping are cached when window
 * focus changes.
 */
package com.android.project.ui.editvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.project.R;

public class MyDragView extends ImageView {
    /**
     * Last raw screen coordinates of the touch. Each move applies only the change since the
     * previous event.
     */
    private int mLastX ;
    private int mLastY ;
    private int width;
    private int height;
    /**
     * Cached in onWindowFocusChanged and used as the clamp limits. They stay 0 until focus first
     * changes.
     */
    private int parentWidth;
    private int parentHeight;
    private float originX,originY;

    public MyDragView(Context context) {
        this(context,null);
    }

    public MyDragView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MyDragView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public MyDragView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }


    @Override
    public void layout(int l, int t, int r, int b) {
        super.layout(l, t, r, b);
    }

    /**
     * Centres a square with the myDragView_width side on (x, y). For a side of 100 and origin
     * (300, 200), halfSide is 50 and the box is left 250, top 150, right 350, bottom 250.
     */
    public void setOriginXY(float x ,float y){
        originX = x;
        originY = y;

        int line = getContext().getResources().getDimensionPixelSize(R.dimen.myDragView_width);
        float halfSide = line/2;
        Log.e("ceshi","setOriginXY: line == "+line+", "+halfSide);

        int left = (int) (originX - halfSide);
        int right = (int) (originX + halfSide);
        int top = (int) (originY - halfSide);
        int bottom = (int) (originY + halfSide);

        Log.e("ceshi","setOriginXY: left == "+left+", "+right+", "+top+", "+bottom+", "+getWidth()+", "+getHeight());
        layout(left,top,right,bottom);

        Log.e("ceshi","setOriginXY: getLeft() == "+getLeft()+", "+getTop()+", "+width+", "+height);

        // Fixing the margins to the new left/top lets the parent's next layout pass keep the view
        // here instead of snapping it back.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(line, line);
        lp.setMargins(getLeft(), getTop(), 0, 0);
        setLayoutParams(lp);
    }

    private void init(Context context){


    }

    /**
     * By the time window focus changes the view and its parent have been measured, so their sizes
     * are read here for use in clamping.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        width = getWidth();
        height = getHeight() ;

        ViewGroup parentLayout = (ViewGroup) getParent();
        if(null != parentLayout){
            parentWidth = parentLayout.getWidth();
            parentHeight = parentLayout.getHeight();
        }
    }

    /**
     * Drag uses raw screen coordinates, so the deltas do not shift as the view moves under the
     * finger.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mLastX = (int) event.getRawX();
                mLastY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) event.getRawX() - mLastX;
                int dy = (int) event.getRawY() - mLastY;

                int left = getLeft() + dx;
                int top = getTop() + dy;
                int right = getRight() + dx;
                int bottom = getBottom() + dy;
                // Each edge is clamped while the cached size is kept. With parentWidth 1080 and
                // width 100, a left of 1000 gives right 1100, which is then set back to right 1080
                // and left 980.
                if(left<0){
                    left = 0;
                    right = left + width;
                }

                if(right > parentWidth){
                    right = parentWidth;
                    left = right - width;
                }

                if(top<0){
                    top = 0;
                    bottom = top + height;
                }

                if(bottom > parentHeight){
                    bottom = parentHeight;
                    top = bottom - height;
                }

                layout(left, top, right, bottom);
                mLastX = (int) event.getRawX();
                mLastY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
            // Commits the dragged position into the layout params. Without this the next layout
            // pass would restore the old margins.
            case MotionEvent.ACTION_UP:

                Log.e("ceshi","onTouchEvent ACTION_UP: getLeft() == "+getLeft()+", "+getTop()+", "+width+", "+height);

                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
                lp.setMargins(getLeft(), getTop(), 0, 0);
                setLayoutParams(lp);

                break;
            default:
                break;
        }
        // Consuming every event, including DOWN, keeps the MOVE and UP events of the gesture
        // coming to this view.
        return true;
    }

    /**
     * Centre in parent coordinates, taken from getX/getY so any translation is included. For x 250
     * and width 100 it gives 300.
     */
    public int[] getPoint() {
        int x = (int) getX()  + getWidth()/2;
        int y = (int) getY()  + getHeight()/2;
        int[] point = {x,y} ;

        Log.e("ceshi","getPoint: x == "+x+", "+y+", "+getWidth()+", "+getHeight()+", "+getX()+", "+getY());

        return point;
    }
}
