/*
 * A floating reward widget that the user can drag: the layout inflates one child view and moves it
 * by rewriting that child's left and top margins from raw touch coordinates, and can animate it to
 * an edge after a drag. A Runnable posted once a second advances a circular progress ring one step
 * at a time. When a full circle is reached, the step count resets and the progress listener is
 * called; on every other step the timer is shown and the click prompt is hidden. The click
 * prompt's pulse animation is built on first use, paused and resumed with the prompt's visibility,
 * cancelled on detach and restarted on attach. The starting position is applied once, on the first
 * window focus change, because only then are the child and container sizes known.
 */
package com.zm.common.ui.widget.redbag;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zm.common.util.LogUtils;
import com.zm.common.util.ScreenUtils;
import com.zm.module_common.R;

import java.util.Locale;

public class DragRedPacketLayout extends RelativeLayout implements View.OnTouchListener {

    private static final String TAG = "DragLayout";
    /**
     * Offset between the raw touch point at ACTION_DOWN and the child's margins, so the point the
     * user grabbed stays under the finger while moving.
     */
    private int xDelta;
    private int yDelta;
    private View mView;
    private ViewGroup mViewGroup;

    /**
     * 控件宽度
     */
    private int width;
    /**
     * 控件高度
     */
    private int height;
    /**
     * 图标
     */
    private int mForeImage;
    /**
     * 背景色
     */
    private String mBackColor;

    /**
     * 是否自动吸边
     */
    private boolean mWelt;

    /**
     * 吸边动画效果
     */
    private boolean mBounce;

    /**
     * 动画时长
     */
    private int mAnimationTime;
    /**
     * 容器宽高
     */
    private int mLayoutWidth, mLayoutHeight;
    /**
     * 图片宽高
     */
    private int mImageWidth, mImageHeight;

    /**
     * Last clamped margins computed during a drag; moveNearEdge reads them to choose a snap target
     * and then stores that target back.
     */
    private int xDistance, yDistance;

    /**
     * Raw position at ACTION_DOWN; a move that stays within 5 px of it on both axes is not treated
     * as a drag.
     */
    private int oldX, oldY;

    /**
     * A release less than 1500 ms after the press, with no drag, counts as a click.
     */
    private long mDownTime, mUpTime;

    private boolean isMove;
    /**
     * Set on every frame of an edge-snap animator and cleared when it ends; while it is true,
     * onTouch consumes every event and ignores it, so a drag cannot fight the animation.
     */
    private boolean isRunning;

    /**
     * 初始化时控件位置
     */
    private int marginLeft, marginTop, marginRight, marginBottom;

    /**
     * Makes sure the configured starting margins are applied only on the first focus change; later
     * changes only refresh the cached sizes.
     */
    private boolean isFirst = true;
    /**
     * The child's params, captured again on each touch; the snap animators write into the object
     * captured by the most recent touch.
     */
    private RelativeLayout.LayoutParams layoutParams;

    private RelativeLayout rlRedPacketClick;
    private ImageView redPacketClick;
    private CircularProgressView progressView;
    private ImageView rewardImg;
    private TextView countTip;
    private boolean isShowGold = false;//是否需要显示金币
    /**
     * Steps taken in the current circle; each tick adds 100 / circleInterval percent, e.g. with
     * circleInterval 20 each step adds 5 and the 20th step reaches 100.
     */
    private int count = 0;//当前圈已走的步数
    private float circleInterval = 15;

    /**
     * Timer container; its x offset inside the child also sets the left drag bound, so the child
     * may go that far past the left edge.
     */
    private ViewGroup rlTime;

    private CircularProgressView.OnProgressListener mListener;

    /**
     * Guards pausePlay and resumePlay, so repeated calls neither post a second copy of the tick
     * nor remove a tick that is not running.
     */
    private volatile boolean isPlaying;

    private AnimatorSet animationSet;
    private OnRedClickListener onRedClickListener;

    public DragRedPacketLayout(Context context) {
        this(context, null);
    }

    public final int THREESECOND = 1;//3秒
    public final int LOGIN = 2;//请先登录
    public final int EXTRACT = 3;//需要提现

    /**
     * One tick. On API 24 and later the ring animates over 900 ms, inside the 1000 ms gap to the
     * next tick. The next tick is scheduled before the completion check, so ticks keep running
     * across circles until pausePlay removes them. A full circle leaves the click view as it is.
     */
    private void advanceProgress() {
        count++;
        float percent = count * (100 / circleInterval);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            progressView.setProgress(percent, 900L);
        } else {
            progressView.setProgress(percent);
        }
        LogUtils.log("showCurrentPercent: progress>>>>>>" + percent);
        play();
        if (percent >= 100) {
            LogUtils.log("showCurrentPercent: 满一圈回调");
            count = 0;
            if (mListener != null) {
                mListener.showCurrentPercent(percent);
            }
        } else {
            hideRedPacketClickView();
        }
    }


    public interface OnRedClickListener {
        void onClick();
    }

    public DragRedPacketLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragRedPacketLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Reads the DragView attributes; dimensions and margins are plain integers, not dimension
     * values. The child then gets the touch listener and is added centred vertically; its margins
     * are set later in onWindowFocusChanged.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initView(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DragView);
        if (ta != null) {
            mForeImage = ta.getResourceId(R.styleable.DragView_foregroundImage, 0);
            mBackColor = ta.getString(R.styleable.DragView_backGroundColor);

            width = ta.getInt(R.styleable.DragView_dragWidth, 40);
            height = ta.getInt(R.styleable.DragView_dragHeight, 40);

            mWelt = ta.getBoolean(R.styleable.DragView_welt, false);
            mBounce = ta.getBoolean(R.styleable.DragView_bounce, false);

            mAnimationTime = ta.getInt(R.styleable.DragView_animationTime, 2000);

            marginLeft = ta.getInt(R.styleable.DragView_marginLeft, 0);
            marginTop = ta.getInt(R.styleable.DragView_marginTop, 0);
            marginRight = ta.getInt(R.styleable.DragView_marginRight, 0);
            marginBottom = ta.getInt(R.styleable.DragView_marginBottom, 0);
            // These two lines replace the attribute values read just above, so the child starts 15
            // dp from the left and a third of the screen height above the bottom, unless marginTop
            // is set, which takes precedence.
            marginBottom=ScreenUtils.Companion.getScreenHeight()/3;
            marginLeft = ScreenUtils.Companion.dpToPxInt(15);
            ta.recycle();
        }
        mViewGroup = this;
        mView = View.inflate(context, R.layout.video_reward_layout, null);
        progressView = mView.findViewById(R.id.reward_time);
        rewardImg = mView.findViewById(R.id.reward_img);
        countTip = mView.findViewById(R.id.count_tip);
        rlTime = mView.findViewById(R.id.rl_time);
        redPacketClick = mView.findViewById(R.id.iv_red_packet_click);
        rlRedPacketClick = mView.findViewById(R.id.rl_red_packet_click);
        // The listener sits on the inflated child, so the view passed to onTouch is that child.
        mView.setOnTouchListener(this);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        //垂直居中
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        mViewGroup.addView(mView, layoutParams);
    }

    public void setShowGold(boolean showGold) {
        isShowGold = showGold;
    }

    public boolean isShowGold() {
        return isShowGold;
    }

    public TextView getCountTip() {
        return countTip;
    }

    /**
     * Compares raw screen coordinates with the view's on-screen bounds, using its measured size;
     * points on the edges count as inside.
     */
    private boolean isTouchPointInView(View v, int x, int y) {
        if (v == null) {
            return false;
        }
        int[] outLocation = new int[2];
        v.getLocationOnScreen(outLocation);
        int left = outLocation[0];
        int top = outLocation[1];
        int right = left + v.getMeasuredWidth();
        int bottom = top + v.getMeasuredHeight();
        return y >= top && y <= bottom && x >= left && x <= right;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (isRunning) {
            return true;
        }
        int action = event.getAction();
        final int x = (int) event.getRawX();
        final int y = (int) event.getRawY();
        layoutParams = (LayoutParams) view.getLayoutParams();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:

                oldX = (int) event.getRawX();
                oldY = (int) event.getRawY();

                mDownTime = System.currentTimeMillis();

                xDelta = x - layoutParams.leftMargin;
                yDelta = y - layoutParams.topMargin;
                // A press outside the progress ring returns false, so the child gets no more
                // events from that gesture; drags and clicks can only begin on the ring.
                if (!isTouchPointInView(progressView, x, y)) {
                    Log.e(TAG, "isTouchPointInView: true");
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
                mUpTime = System.currentTimeMillis();

                if ((mUpTime - mDownTime) < 1500 && !isMove) {
                    if (onRedClickListener != null) {
                        onRedClickListener.onClick();
                    }
                }
                // The edge snap only follows a real drag, and only when mWelt is on.
                if (isMove) {
                    if (mWelt) {
                        moveNearEdge();
                    }
                }
                isMove = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int movedX = (int) event.getRawX();
                int movedY = (int) event.getRawY();

                // 移动距离过小时不视为拖动
                if (Math.abs(oldX - movedX) <= 5 && Math.abs(oldY - movedY) <= 5) {
                    return true;
                }
                isMove = true;
                // Example of the right clamp: with mLayoutWidth 1080 and mImageWidth 200, a raw
                // xDistance of 950 becomes 880, keeping the child's right edge inside. Width is
                // re-read here, but mImageHeight comes only from onWindowFocusChanged.
                xDistance = x - xDelta;
                yDistance = y - yDelta;
                mImageWidth = mView.getWidth();

                if (mLayoutWidth - xDistance < mImageWidth) {
                    xDistance = mLayoutWidth - mImageWidth;
                }
                if (mLayoutHeight - yDistance < mImageHeight) {
                    yDistance = mLayoutHeight - mImageHeight;
                }

                // The left bound is negative rlTime.getX(), so the timer part, not the child's own
                // edge, lines up with the container's left side.
                if (xDistance < 0 - rlTime.getX()) {
                    xDistance = (int) (0 - rlTime.getX());
                }
                if (yDistance < 0) {
                    yDistance = 0;
                }

                layoutParams.leftMargin = xDistance;
                layoutParams.topMargin = yDistance;
                view.setLayoutParams(layoutParams);
                break;
        }
        mViewGroup.invalidate();
        return true;
    }

    /**
     * 自动贴边
     */
    private void moveNearEdge() {
        // Does nothing when either coordinate is exactly 0, and animates only one axis per call.
        // Within 100 px of the top, the child snaps to the top; within 100 px of the bottom, it
        // snaps to the bottom. Otherwise it snaps to the nearer side by comparing the child's
        // centre with the container's centre, e.g. width 1080, image 200, xDistance 300 gives 400
        // ≤ 540, so it goes left.
        if (xDistance != 0 && yDistance != 0) {
            if (yDistance < 100) {
                valueAnimatorY(ValueAnimator.ofInt(yDistance, 0));
                yDistance = 0;
            } else if (mLayoutHeight - yDistance - mImageHeight < 100) {
                valueAnimatorY(ValueAnimator.ofInt(yDistance, mLayoutHeight - mImageHeight));
                yDistance = mLayoutHeight - mImageHeight;
            } else {
                if (xDistance + mImageWidth / 2 <= mLayoutWidth / 2) {
                    int left = (int) (0 - rlTime.getX());
                    valueAnimatorX(ValueAnimator.ofInt(xDistance, left));
                    xDistance = left;
                } else {
                    valueAnimatorX(ValueAnimator.ofInt(xDistance, mLayoutWidth - mImageWidth));
                    xDistance = mLayoutWidth - mImageWidth;
                }
            }

        }
    }

    /**
     * Animates leftMargin over mAnimationTime (default 2000 ms), bouncing if mBounce is on; each
     * frame reapplies the shared layoutParams.
     */
    private void valueAnimatorX(ValueAnimator valueAnimator) {
        valueAnimator.setDuration(mAnimationTime);
        valueAnimator.setRepeatCount(0);
        if (mBounce) {
            valueAnimator.setInterpolator(new BounceInterpolator());
        }
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                layoutParams.leftMargin = (int) animation.getAnimatedValue();
                mView.setLayoutParams(layoutParams);
                isRunning = true;
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isRunning = false;
            }
        });
        valueAnimator.start();
    }

    /**
     * Same as valueAnimatorX, but moves topMargin.
     */
    private void valueAnimatorY(ValueAnimator valueAnimator) {
        valueAnimator.setDuration(mAnimationTime);
        valueAnimator.setRepeatCount(0);
        if (mBounce) {
            valueAnimator.setInterpolator(new BounceInterpolator());
        }
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                layoutParams.topMargin = (int) animation.getAnimatedValue();
                mView.setLayoutParams(layoutParams);
                isRunning = true;
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isRunning = false;
            }
        });
        valueAnimator.start();
    }

    /**
     * Stops the tick loop and cancels the pulse; cancelling clears its started state, so
     * startRedPacketClickAnimal can start it again later.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(task);
        if (animationSet != null) {
            animationSet.cancel();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The pulse that a detach cancelled starts again while the click view shows.
        if (isShowRedPacketClickView()) {
            startRedPacketClickAnimal();
        }
    }

    /**
     * Caches the child and container sizes used by dragging and snapping. Left takes precedence
     * over right and top over bottom, e.g. height 1920, child 300 and marginBottom 640 give
     * topMargin 980.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        mImageWidth = mView.getWidth();
        mImageHeight = mView.getHeight();
        mLayoutWidth = mViewGroup.getWidth();
        mLayoutHeight = mViewGroup.getHeight();

        if (isFirst) {
            LayoutParams layoutParams = (LayoutParams) mView.getLayoutParams();
            if (marginLeft != 0) {
                layoutParams.leftMargin = marginLeft;
            } else if (marginRight != 0) {
                layoutParams.leftMargin = mLayoutWidth - mImageWidth - marginRight;
            }

            if (marginTop != 0) {
                layoutParams.topMargin = marginTop;
            } else if (marginBottom != 0) {
                layoutParams.topMargin = mLayoutHeight - mImageHeight - marginBottom;
            }
            mView.setLayoutParams(layoutParams);
            isFirst = false;
        }
    }

    public void setRedPacketProgressListener(CircularProgressView.OnProgressListener listener) {
        mListener = listener;

    }

    private void play() {
        // Schedules the next tick one second from now.
        postDelayed(task, 1000);
    }

    public synchronized void pausePlay() {
        if (!isPlaying) {
            return;
        }
        isPlaying = false;
        removeCallbacks(task);
    }

    /**
     * Posts the first tick at once, without the one-second delay. circleInterval changes while
     * count is kept, so a new interval also changes the percentage the current count maps to.
     */
    public synchronized void resumePlay(int circleInterval) {
        if (isPlaying) {
            return;
        }
        isPlaying = true;
        this.circleInterval = circleInterval;
        post(task);
    }

    private final Runnable task = () -> advanceProgress();


    public boolean getWelt() {
        return mWelt;
    }

    public void setWelt(boolean welt) {
        mWelt = welt;
        if (welt) {
            // Enabling snaps right away from the last drag position held in xDistance and
            // yDistance.
            moveNearEdge();
        }
    }

    public boolean getBounce() {
        return mBounce;
    }

    public void setBounce(boolean bounce) {
        mBounce = bounce;
    }

    public void setAnimationTime(int animationTime) {
        mAnimationTime = animationTime;
    }

    public boolean isMove() {
        return isMove;
    }

    public ImageView getRewardImg() {
        return rewardImg;
    }

    /**
     * Switches the image to red_packet_anim and starts it; the cast means that drawable must be an
     * AnimationDrawable.
     */
    public void showRedPacketAnim() {
        if (rewardImg != null) {
            rewardImg.setImageResource(R.drawable.red_packet_anim);
            if (rewardImg.getDrawable() != null) {
                ((AnimationDrawable) rewardImg.getDrawable()).start(); //启动动画
            }
        }
    }

    /**
     * Sets the tip back to "0/count" and restores the still red packet image.
     */
    public void resetPacket(int count) {
        setTipCount(0, count);
        if (rewardImg != null) {
            rewardImg.setImageResource(R.mipmap.red_packet);
        }
    }

    public void setTipCount(int current, int count) {
        if (countTip != null) {
            // Shows progress as current/count, e.g. 3/10.
            countTip.setText(String.format(Locale.getDefault(), "%d/%d", current, count));
        }
    }

    /**
     * Acts only when the prompt changes from GONE, starting or resuming its pulse; the prompt and
     * the timer are never shown together.
     */
    public void showRedPacketClickView() {
        if (rlRedPacketClick != null && rlRedPacketClick.getVisibility() == View.GONE) {
            rlRedPacketClick.setVisibility(View.VISIBLE);
            startRedPacketClickAnimal();
            if (animationSet != null) {
                animationSet.resume();
            }
        }
        if (rlTime != null && rlTime.getVisibility() == View.VISIBLE) {
            rlTime.setVisibility(View.GONE);
        }
    }

    /**
     * The reverse of showRedPacketClickView: pauses the pulse and shows the timer again.
     */
    public void hideRedPacketClickView() {
        if (rlRedPacketClick != null && rlRedPacketClick.getVisibility() == View.VISIBLE) {
            rlRedPacketClick.setVisibility(View.GONE);
            if (animationSet != null) {
                animationSet.pause();
            }
        }
        if (rlTime != null && rlTime.getVisibility() == View.GONE) {
            rlTime.setVisibility(View.VISIBLE);
        }
    }

    public boolean isShowRedPacketClickView() {
        return rlRedPacketClick != null && rlRedPacketClick.getVisibility() == View.VISIBLE;
    }

    /**
     * Built once: scales the image 1 → 1.2 → 1 on both axes in 600 ms cycles, repeating forever.
     * It is started only when it is not already running, so repeated calls do not restart it.
     */
    private void startRedPacketClickAnimal() {
        if (animationSet == null) {
            animationSet = new AnimatorSet();

            ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(redPacketClick,
                    "scaleX", 1f, 1.2f, 1f);
            ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(redPacketClick,
                    "scaleY", 1f, 1.2f, 1f);
            scaleXAnim.setRepeatCount(ValueAnimator.INFINITE);
            scaleYAnim.setRepeatCount(ValueAnimator.INFINITE);
            animationSet.setDuration(600);
            animationSet.play(scaleXAnim).with(scaleYAnim);
        }
        if (!animationSet.isStarted()) {
            animationSet.start();
        }
    }

    /**
     * The listener fires on a short tap on the ring that does not become a drag.
     */
    public void setOnRedClickListener(OnRedClickListener onRedClickListener) {
        this.onRedClickListener = onRedClickListener;
    }
}
