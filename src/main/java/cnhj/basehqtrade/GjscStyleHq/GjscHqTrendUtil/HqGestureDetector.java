/*
 * Turns raw touch events on one view into press, tap, long-press and multi-touch callbacks on an
 * OnGestureListener. onTouchEvent records where the finger went down and posts a CheckForLongPress
 * runnable to the view with a delay. If the finger is still down when the runnable runs,
 * long-press mode starts, and later moves and the lift are reported as long-press events. Moving
 * outside the move range before the delay cancels the pending check, and a second finger or a
 * cancel resets the press.
 */
package cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil;

import android.view.MotionEvent;
import android.view.View;

/**
 * 处理各种手势点击
 */
public class HqGestureDetector
{
	/**
	 * True from ACTION_DOWN until a lift, a cancel or a second pointer. The delayed check fires a
	 * long press only while this is still true.
	 */
	private boolean mIsPressed = false;
	private boolean mHasPerformedLongPress;

    public OnGestureListener mOnGestureListener;
    private static final int DEFAULT_DELAY_OFFSET = 300;
    private static final int DEFAULT_MOVE_OFFSET = 10;
    private int mDelayOffset;
    private int mMoveRange;
    private float mDownEventX;
    private float mDownEventY;
    /**
     * Created on first use and then reused, so removeCallbacks is given the same runnable object
     * that was posted.
     */
    private CheckForLongPress mPendingCheckForLongPress;
    private View mView;
    public interface OnGestureListener {
        boolean handleLongPressMove(int x,int y);
        void handleLongPressDown(int x,int y);
        void handleLongPressUp(int x,int y);
        void handleLongPressCancel();

        void handlePressDown(int x,int y);
        void handleSingleTap(int x,int y);
        void handleMultiPress();
	}

    public HqGestureDetector(View v, OnGestureListener listener)
    {
        mView = v;
        mMoveRange = DEFAULT_MOVE_OFFSET;
        mDelayOffset = DEFAULT_DELAY_OFFSET;
        this.mOnGestureListener = listener;
    }

    /**
     * 更改移动范围
     * @param moveRange
     */
    public void setRange(int moveRange){
    	mMoveRange = moveRange;
    }
    
    public void setDelay(int delay){
    	mDelayOffset = delay;
    }

	class CheckForLongPress implements Runnable {
		@Override
		public void run() {
            if (mIsPressed) {
                mHasPerformedLongPress = true;
                mOnGestureListener.handleLongPressDown((int)mDownEventX,(int)mDownEventY);
            }
		}
	}
    
    /**
     * Each axis is compared with mMoveRange on its own, so the allowed area is a square around the
     * down point. With the default 10 and a down at (100,100), an event at (108,95) is in range
     * and one at (115,100) is not.
     */
    public boolean isInLongPressedRange(MotionEvent event) {
    	float evX = Math.abs(event.getX() - mDownEventX);
    	float evY = Math.abs(event.getY() - mDownEventY);
    	
    	if (evX <= mMoveRange && evY <= mMoveRange)
    		return true;
    	return false;
    }

    /**
     * Returns the X stored at the last ACTION_DOWN, truncated to int, whatever event is passed in.
     */
    public int getDownEventX(MotionEvent event) {
    	return (int)mDownEventX;
    }    

	private void removeLongPressCallback() {
		if (mPendingCheckForLongPress != null) {
			mView.removeCallbacks(mPendingCheckForLongPress);
		}
	}

	private void checkForLongClick() {
		mHasPerformedLongPress = false;

		if (mPendingCheckForLongPress == null) {
			mPendingCheckForLongPress = new CheckForLongPress();
		}

		// The runnable runs on the view's message queue after mDelayOffset milliseconds, which is
		// 300 unless setDelay changed it.
		mView.postDelayed(mPendingCheckForLongPress, mDelayOffset);
	}
    
    public boolean onTouchEvent(MotionEvent ev) {
        final int action = ev.getActionMasked();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mDownEventX = ev.getX();
                mDownEventY = ev.getY();
                mHasPerformedLongPress = false;
                mIsPressed = true;
                mOnGestureListener.handlePressDown((int)ev.getX(),(int)ev.getY());
                checkForLongClick();
                break;

            case MotionEvent.ACTION_UP:
                if (!mIsPressed)
                    break;
                mIsPressed = false;
                // A lift before the delay ends counts as a tap only if it lands inside the move
                // range. The pending check is removed in either case so it cannot fire after the
                // finger is up.
                if (!mHasPerformedLongPress)
                {
                    if (isInLongPressedRange(ev))
                        mOnGestureListener.handleSingleTap((int) ev.getX(), (int) ev.getY());
                    removeLongPressCallback();
                }
                else
                    mOnGestureListener.handleLongPressUp((int)ev.getX(), (int)ev.getY());
                break;

            case MotionEvent.ACTION_POINTER_DOWN: //多点触摸事件
            	mOnGestureListener.handleMultiPress();
                //其后不需要break;
            case MotionEvent.ACTION_CANCEL:
                mIsPressed = false;
                removeLongPressCallback();
                mOnGestureListener.handleLongPressCancel();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves near the down point reach the listener even before the long press fires.
                // Once it has fired, every move reaches the listener, and the listener's return
                // value becomes the result.
                if (mHasPerformedLongPress || isInLongPressedRange(ev))
                	return mOnGestureListener.handleLongPressMove((int)ev.getX(), (int)ev.getY());
                else
                	removeLongPressCallback();
                break;
        }
        return true;
    }

    public boolean isInLongPress()
    {
        return mHasPerformedLongPress;
    }
}
