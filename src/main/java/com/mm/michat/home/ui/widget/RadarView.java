/*
 * Draws a square radar made of three fixed outline rings and a sweep-gradient disc that a rotation
 * matrix turns around the centre. start() launches a ScanThread, which posts a step to the UI
 * thread about every 5 ms while both flags are set. Each step adds one degree, builds a new matrix
 * and invalidates, so onDraw picks up the new angle. stop() clears the flags so the loop exits,
 * and detaching the view calls stop(). The size is the screen width minus 36dp, set at
 * construction, and onMeasure always reports a square of that size.
 */
package com.mm.michat.home.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.mm.michat.R;
import com.mm.michat.base.utils.DimenUtil;

public class RadarView extends FrameLayout {

    public static final int CLOCK_WISE = 1;//顺时针方向
    public static final int ANTI_CLOCK_WISE = -1;//逆时针方向
    private static final int DEFAULT_DIERCTION = CLOCK_WISE;
    private Matrix matrix;

    private Paint mPaintSector;//雷达扫描器
    private Paint mPaintLine;//扇形边线
    private Paint mPaintPoint;//小圆点(模拟数据)
    private Paint mPaintCircle;//外圈圆

    private Shader mShader;
    private ScanThread mThread;
    private int viewSize = 600;   //控件尺寸
    //小圆点(模拟数据)
    private int[] point_x;
    private int[] point_y;
    /**
     * Written on the caller's thread and read by ScanThread, hence volatile; isstart gates
     * posting, threadRunning ends the loop.
     */
    public volatile boolean isstart = false; //是否开始
    private volatile boolean threadRunning = true;
    /**
     * Rotation step count in degrees; the applied angle is direction * start, so ANTI_CLOCK_WISE
     * gives negative angles.
     */
    private int start = 0;
    private Context mContext;
    private int direction = CLOCK_WISE;

    public RadarView(Context context) {
        super(context);
        mContext = context;
        initPaint();
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initPaint();
    }


    private void initPaint() {
        setBackgroundColor(Color.TRANSPARENT);//背景色
        //实时计算控件宽度
        viewSize = DimenUtil.getScreenWidth(getContext()) - DimenUtil.dp2px(getContext(), 36.0f);   //控件尺寸

        //圆
        mPaintLine = new Paint();
        mPaintLine.setStrokeWidth(4); // 线宽
        mPaintLine.setAntiAlias(true);
        mPaintLine.setStyle(Style.STROKE);//线条
        mPaintLine.setColor(mContext.getResources().getColor(R.color.colorPrimaryMain));


        //雷达背景
        mPaintCircle = new Paint();
        mPaintCircle.setStrokeWidth(3); // 线宽
        mPaintCircle.setAntiAlias(true);
        mPaintCircle.setStyle(Style.FILL);
        mPaintCircle.setColor(0x99000000);

        //扇形
        mPaintSector = new Paint();
        // With the gradient shader set just below, the sweep colours take the place of this
        // colour's RGB.
        mPaintSector.setColor(0x9D00FF00);
        mPaintSector.setAntiAlias(true);
        //SweepGradient是扫描的效果
        mShader = new SweepGradient(viewSize / 2, viewSize / 2, mContext.getResources().getColor(R.color.colorPrimaryMain), Color.TRANSPARENT);
        mPaintSector.setShader(mShader);

        //模拟数据
        mPaintPoint = new Paint();
        mPaintPoint.setColor(Color.WHITE);
        mPaintPoint.setStyle(Style.FILL);
    }

    /**
     * 设置控件的大小
     *
     * @param size
     */
    public void setViewSize(int size) {
        this.viewSize = size;
        // onMeasure reads this same field, so later measure passes keep reporting the new size.
        setMeasuredDimension(viewSize, viewSize);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = viewSize;

        // The parent's measure specs are ignored: on a 1080px-wide screen at density 3, 36dp is
        // 108px, giving 972 x 972.
        setMeasuredDimension(width, width);
    }



    /**
     * 开始模拟扫描
     */
    public void start() {
        // Every call creates and starts a fresh thread.
        mThread = new ScanThread(this);
        mThread.setName("radar");
        mThread.start();

        threadRunning = true;
        isstart = true;
    }

    public void stop() {
        // Only acts once started; the run loop exits on its next check of threadRunning, while
        // steps it already posted may still run.
        if (isstart) {
            threadRunning = false;
            isstart = false;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A view taken off its window ends its scan thread, as stop() does.
        stop();
        super.onDetachedFromWindow();
    }

    protected class ScanThread extends Thread {
        private RadarView view;

        public ScanThread(RadarView view) {
            this.view = view;
        }

        @Override
        public void run() {

            while (threadRunning) {

                if (isstart) {
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            // This runs on the UI thread, as onDraw does, so start and matrix are
                            // only changed there.
                            start += 1;
                            matrix = new Matrix();
                            // Rotates about the centre: with viewSize 972, start 90 and direction
                            // -1, this turns -90 degrees around (486, 486).
                            matrix.preRotate(direction * start, viewSize / 2, viewSize / 2);
                            view.invalidate();

                        }
                    });
                    try {
                        // About 5 ms per step, so a full turn takes at least 360 steps, roughly
                        // 1.8 s, and longer if the UI thread lags.
                        Thread.sleep(5);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //圆
        canvas.drawCircle(viewSize / 2, viewSize / 2, viewSize / 3-30, mPaintLine);
        // With the ring above, the radii are viewSize/3-30, viewSize/6-20 and viewSize/2-50; for
        // 972 that gives 294, 142 and 436.
        canvas.drawCircle(viewSize / 2, viewSize / 2, viewSize /6-20, mPaintLine);
        canvas.drawCircle(viewSize / 2, viewSize / 2, viewSize / 2 - 50, mPaintLine);

        // Concatenating after the rings are drawn means only the sector disc below is rotated.
        canvas.concat(matrix);

        // It uses the same radius as the outer ring, so the sweep fills that ring.
        canvas.drawCircle(viewSize / 2, viewSize / 2, viewSize/2-50, mPaintSector);

        super.onDraw(canvas);

    }

    public void setDirection(@RADAR_DIRECTION int direction) {
        // Any value other than 1 or -1 is rejected with an exception.
        if (direction == CLOCK_WISE || direction == ANTI_CLOCK_WISE) {
            this.direction = direction;
        } else throw new IllegalArgumentException("Use @RADAR_DIRECTION constants only!");
    }


    /**
     * Declares no members and no retention; it only marks the direction parameter.
     */
    public @interface RADAR_DIRECTION {}
}
