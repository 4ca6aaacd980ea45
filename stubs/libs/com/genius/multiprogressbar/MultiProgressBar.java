/*
 * Stand-in for com.genius.multiprogressbar.MultiProgressBar (not served by any reachable
 * registry). Written from BannerStoryPageFragment, which binds it from XML (stories_view) and
 * calls setProgressStepsCount, setListener (new step index), setFinishListener, start, pause,
 * next and previous. It draws one segment per step; the current segment fills over
 * STEP_DURATION_MS, then the next step begins. start() begins the first step or resumes after
 * pause(); the step listener hears every change of step (not the first step), the finish listener
 * hears the end of the last step (or next() on it).
 */
package com.genius.multiprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class MultiProgressBar extends View {

    public interface ProgressStepChangeListener {
        void onProgressStepChange(int newStep);
    }

    public interface ProgressFinishListener {
        void onProgressFinished();
    }

    /**
     * Every step lasts a fixed five seconds. The library's bar takes its time per step from an XML
     * attribute.
     */
    private static final long STEP_DURATION_MS = 5000L;
    private static final long FRAME_MS = 16L;

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float gap;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private int stepsCount = 1;
    private int currentStep = 0;
    /** Time already spent in the current step, up to the last pause or frame. */
    private long elapsedInStep = 0L;
    private long resumedAt = 0L;
    private boolean running = false;
    private boolean started = false;
    private boolean finished = false;

    private ProgressStepChangeListener stepListener;
    private ProgressFinishListener finishListener;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            if (currentElapsed() >= STEP_DURATION_MS) {
                next();
            } else {
                invalidate();
                handler.postDelayed(this, FRAME_MS);
            }
        }
    };

    public MultiProgressBar(Context context) {
        this(context, null);
    }

    public MultiProgressBar(Context context, AttributeSet attrs) {
        // No attributes are read. The colors stay fixed at white over translucent white, and the
        // step count comes only from setProgressStepsCount. The library's bar can take both from
        // XML.
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        gap = 4 * density;
        backgroundPaint.setColor(0x66FFFFFF);
        progressPaint.setColor(0xFFFFFFFF);
    }

    public void setProgressStepsCount(int count) {
        stepsCount = Math.max(1, count);
        if (currentStep >= stepsCount) currentStep = stepsCount - 1;
        invalidate();
    }

    public void setListener(ProgressStepChangeListener listener) {
        stepListener = listener;
    }

    public void setFinishListener(ProgressFinishListener listener) {
        finishListener = listener;
    }

    /** Begins the first step, or resumes after pause(); nothing once finished. */
    public void start() {
        if (finished || running) return;
        started = true;
        running = true;
        resumedAt = SystemClock.uptimeMillis();
        handler.removeCallbacks(frame);
        handler.post(frame);
    }

    public void pause() {
        if (!running) return;
        elapsedInStep = currentElapsed();
        running = false;
        handler.removeCallbacks(frame);
        invalidate();
    }

    public void next() {
        if (currentStep < stepsCount - 1) {
            changeStep(currentStep + 1);
        } else {
            finish();
        }
    }

    public void previous() {
        changeStep(Math.max(0, currentStep - 1));
    }

    private void changeStep(int step) {
        finished = false;
        currentStep = step;
        elapsedInStep = 0L;
        resumedAt = SystemClock.uptimeMillis();
        invalidate();
        if (stepListener != null) stepListener.onProgressStepChange(step);
        if (running) {
            handler.removeCallbacks(frame);
            handler.postDelayed(frame, FRAME_MS);
        } else if (!started) {
            start();
        }
    }

    private void finish() {
        handler.removeCallbacks(frame);
        running = false;
        finished = true;
        elapsedInStep = STEP_DURATION_MS;
        invalidate();
        if (finishListener != null) finishListener.onProgressFinished();
    }

    private long currentElapsed() {
        return running ? elapsedInStep + (SystemClock.uptimeMillis() - resumedAt) : elapsedInStep;
    }

    @Override
    protected void onDetachedFromWindow() {
        pause();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) Math.ceil(3 * getResources().getDisplayMetrics().density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float segment = (width - gap * (stepsCount - 1)) / stepsCount;
        float fraction = Math.min(1f, currentElapsed() / (float) STEP_DURATION_MS);

        for (int i = 0; i < stepsCount; i++) {
            float start = left + i * (segment + gap);
            canvas.drawRect(start, top, start + segment, bottom, backgroundPaint);
            float filled = i < currentStep ? 1f : (i == currentStep ? fraction : 0f);
            if (filled > 0f) canvas.drawRect(start, top, start + segment * filled, bottom, progressPaint);
        }
    }
}
