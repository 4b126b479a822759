/*
 * A CompoundButton that draws itself as a pie-shaped progress sector, two white ring outlines and
 * a counter number in a custom typeface. init reads max, progress and both colours from XML
 * attributes (falling back to resources), builds the paints and immediately starts a ten-second
 * timer. The timer ticks about once a second, bumping counter and invalidating so onDraw repaints
 * with the new number. setMax and setProgress also invalidate, so the sector follows them on the
 * next draw.
 */
package com.rallara.emergencyswitch;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.CompoundButton;

public class CustomProgressButton extends CompoundButton {

    /**
     * Started in init; its ticks are the only thing that changes counter.
     */
    private MyCountDownTimer countDownTimer;
    private Paint mCirclePaint;
    private Paint mInnerCirclePaint;
    private Paint mInnerCirclePaint2;
    private Paint mProgressPaint;
    /**
     * Preferred square size reported by onMeasure; set equal to mInnerSize in init.
     */
    private int mDrawableSize;
    private int mInnerSize;
    private int mMax = 100;
    private int mProgress = 0;
    /**
     * The number drawn in the centre. It starts at 0 and gains one per timer tick.
     */
    private int counter = 0;

    public CustomProgressButton(Context context) {
        super(context);
        init(context, null, 0);
    }

    public CustomProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CustomProgressButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * Reused by onDraw so that no RectF is allocated on each frame.
     */
    private final RectF mTempRectF = new RectF();

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // Load Defaults
        final Resources res = getResources();
        int defaultCircleColor = res.getColor(R.color.pin_progress_default_circle_color);
        int defaultProgressColor = res.getColor(R.color.pin_progress_default_progress_color);

        // Retrieve styles attributes
        if (attrs != null) {
            // Styled attributes override the resource defaults loaded above. Any attribute missing
            // from the XML keeps its default.
            final TypedArray typedArr = context.obtainStyledAttributes(attrs, R.styleable.CustomProgressButton, defStyle, 0);
            mMax = typedArr.getInteger(R.styleable.CustomProgressButton_max, mMax);
            mProgress = typedArr.getInteger(R.styleable.CustomProgressButton_progress, mProgress);
            defaultCircleColor = typedArr.getColor(R.styleable.CustomProgressButton_circleColor, defaultCircleColor);
            defaultProgressColor = typedArr.getColor(R.styleable.CustomProgressButton_progressColor, defaultProgressColor);
            typedArr.recycle();
        }

        mInnerSize = res.getDimensionPixelSize(R.dimen.pin_progress_inner_size);
        mDrawableSize = mInnerSize;


        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "BastardusSans.ttf");
        mCirclePaint = new Paint();
        mCirclePaint.setColor(defaultCircleColor);
        mCirclePaint.setTypeface(typeface);
        mCirclePaint.setTextSize(200);
        mCirclePaint.setAntiAlias(true);


        mInnerCirclePaint = new Paint();
        mInnerCirclePaint.setColor(Color.WHITE);
        mInnerCirclePaint.setAntiAlias(true);
        mInnerCirclePaint.setStyle(Paint.Style.STROKE);
        mInnerCirclePaint.setStrokeWidth(6);

        mInnerCirclePaint2 = new Paint();
        mInnerCirclePaint2.setColor(Color.WHITE);
        mInnerCirclePaint2.setAntiAlias(true);
        mInnerCirclePaint2.setStyle(Paint.Style.STROKE);
        mInnerCirclePaint2.setStrokeWidth(6);


        mProgressPaint = new Paint();
        mProgressPaint.setColor(defaultProgressColor);
        mProgressPaint.setAntiAlias(true);

        // A ten-second countdown with one-second ticks, started as soon as the view is built,
        // whether or not it is attached yet.
        countDownTimer = new MyCountDownTimer(10000, 1000);
        countDownTimer.start();
    }

    public int getMax() {
        return mMax;
    }

    public void setMax(int max) {
        this.mMax = max;
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        this.mProgress = progress;
        invalidate();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps mDrawableSize unless the parent constrains it: an EXACTLY spec takes
        // the parent's size, and an AT_MOST spec takes the smaller of the two.
        final int width = resolveSize(mDrawableSize, widthMeasureSpec);
        final int height = resolveSize(mDrawableSize, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final float halfBorder = 0.5f;
        // Half a pixel is added on every side of the inner square so the sector's anti-aliased
        // edge is not clipped.
        mTempRectF.set(-halfBorder, -halfBorder, mInnerSize + halfBorder, mInnerSize + halfBorder);
        // Centres the square, for example a 400-px-wide view with a 200-px inner size shifts it
        // right by 100.
        mTempRectF.offset((getWidth() - mInnerSize) / 2, (getHeight() - mInnerSize) / 2);
        // The sweep uses integer division starting from the top (-90°), so mMax must be non-zero.
        // For example, progress 25 of max 100 gives 9000/100 = 90°, a clockwise quarter.
        canvas.drawArc(mTempRectF, -90, 360 * mProgress / mMax, true, mProgressPaint);

        canvas.drawCircle(getWidth() / 2, getHeight() / 2, 150, mInnerCirclePaint);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, 180, mInnerCirclePaint2);
        // The text baseline sits 60 px left of and below the centre. For example, in a 400×400
        // view the text starts at x=140 with its baseline at y=260.
        canvas.drawText(counter + "", (getWidth() - 120) / 2, (getHeight() + 120) / 2, mCirclePaint);


    }

    public class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long startTime, long interval) {
            super(startTime, interval);
        }

        @Override
        public void onFinish() {
            countDownTimer.cancel();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The counter only advances while mProgress is at most 100. mProgress itself is never
            // changed here.
            if (mProgress <= 100) {
                counter++;
                invalidate();
            }
        }

    }


}
