/*
 * Draws a crosshair overlay for a chart. Callers register horizontal and vertical spans, move the
 * crossing point with setLineXY and set a price string and a time label. onDraw then draws the
 * spans through that point with a dot and a translucent ring. m_bIsShowLine turns the crosshair on
 * and also freezes the span lists, the time label and the price x, since their setters return
 * early while it is set. With the crosshair off a single dot can be shown instead, and
 * moving-average and indicator labels draw in either mode. All drawing shares one Paint.
 */
package cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个十字线（两条直线正交）类
 */
public class CrossLineView extends View {

    // 绘制时所使用的画笔
    private Paint mPaint;

    // 是否显示十字线
    private boolean m_bIsShowLine = false;

    //　存储线段的点
    private ArrayList<int[]> m_lineXPointList;
    /**
     * Each entry is a two-element span: the x-list holds [startX, endX] drawn at the horizontal
     * line's y, the y-list holds [startY, endY] drawn at the vertical line's x, so the spans stay
     * put while the crossing point moves.
     */
    private ArrayList<int[]> m_lineYPointList;

    //存储十字线条中交叉点的坐标
    private int m_nVerticalLineX = 0;
    /**
     * Crossing point: x of every vertical span and y of every horizontal span, updated by
     * setLineXY even while the crosshair is frozen.
     */
    private int m_nHorizontalLineY = 0;

    //　十字线交叉点圆点的半径
    private float m_nCrossPointRadius;

    // 横坐标
    private static final int X = 0;
    // 纵坐标
    private static final int Y = 1;

    /**
     * Baseline position of the price text as [x, y], indexed with X and Y; x is frozen while the
     * crosshair shows, y is not.
     */
    private int[] m_pPriceLabelCoordinate = new int[]{0, 0};

    private String m_sPrice;

    /**
     * Alignment put back on the shared paint after the label lists are drawn; set by
     * setPriceLabelCoordinateX and setTextAlign.
     */
    private Paint.Align m_eAlign;

    private boolean m_bMAsAndIndicateInfoIsVisible = false;

    private List<ColorLabel> m_pMAsInfo;

    private List<ColorLabel> m_pIndicateInfo;

    /**
     * Dot drawn only while the crosshair is off; setLittleWhitePoint both places it and makes it
     * visible.
     */
    private boolean m_bLittleWhitePointIsVisible = false;
    private int[] m_pLittleWhitePointPosition = new int[]{0, 0};
    private ColorLabel m_pTimeLabel = null;

    public CrossLineView(Context context) {
        super(context);

        // Radius of the solid dot; a ring of 1.5 times this is drawn over it, so 2 gives a ring of
        // radius 3.
        this.m_nCrossPointRadius = 2f;

        //初始化画笔
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.WHITE);

        m_lineXPointList = new ArrayList<>();
        m_lineYPointList = new ArrayList<>();

        m_pMAsInfo = new ArrayList<>();
        m_pIndicateInfo = new ArrayList<>();
    }

    /*
     * 清除所有线段
     */
    public void clearLines() {
        // Ignored while the crosshair is shown, so spans cannot be dropped until
        // setShowLine(false) or clear() resets the flag.
        if (m_bIsShowLine)
            return;
        if (m_lineXPointList != null) {
            m_lineXPointList.clear();
        }
        if (m_lineYPointList != null) {
            m_lineYPointList.clear();
        }
    }

    /*
     * 水平的一条线坐标值，横向坐标
     */
    public void addHorizontalLine(int startX, int endX) {
        if (m_bIsShowLine)
            return;
        if (m_lineXPointList != null) {
            m_lineXPointList.add(new int[]{startX, endX});
        }
    }

    /*
     * 垂直线的坐标值，纵向坐标
     */
    public void addVerticalLine(int startY, int endY) {
        if (m_bIsShowLine)
            return;
        if (m_lineXPointList != null) {
            m_lineYPointList.add(new int[]{startY, endY});
        }
    }

    /**
     * 十字架点的坐标，也是横向，以及纵向坐标的交叉点
     */
    public void setLineXY(int x, int y) {
        // Not guarded by the show flag, so the crossing point can keep moving while the span lists
        // stay frozen.
        m_nVerticalLineX = x;
        m_nHorizontalLineY = y;
    }

    public void addMAItem(String name, int x, int y, int color) {
        if (m_pMAsInfo != null) {
            m_pMAsInfo.add(new ColorLabel(name, x, y, color));
        }
    }

    public void addIndicateItem(String name, int x, int y, int color) {
        if (m_pIndicateInfo != null) {
            m_pIndicateInfo.add(new ColorLabel(name, x, y, color));
        }
    }

    /**
     * The first call creates a centred label; later calls reuse it and change its text, x, y,
     * colour and bounds. This call is ignored while the crosshair is shown, but updateTimeLabel is
     * not, so text and x can still change then.
     */
    public void setTimeLabel(String sTime, int x, int y, int color, int left, int right) {
        if (m_bIsShowLine)
            return;
        if (m_pTimeLabel == null) {
            m_pTimeLabel = new ColorLabel(sTime, x, y, color, Paint.Align.CENTER);
            m_pTimeLabel.setBounds(left, right);
        } else {
            updateTimeLabel(sTime, x);
            m_pTimeLabel.m_pCoordinate[Y] = y;
            m_pTimeLabel.m_nColor = color;
            m_pTimeLabel.setBounds(left, right);
        }
    }

    public ColorLabel getTimeLabel() {
        return m_pTimeLabel;
    }

    /**
     * Does nothing until setTimeLabel has created the label.
     */
    public void updateTimeLabel(String timeLabel, int x) {
        if (m_pTimeLabel == null) {
            return;
        } else {
            m_pTimeLabel.m_sText = timeLabel;
            m_pTimeLabel.m_pCoordinate[X] = x;
        }
    }

    public void setLittleWhitePoint(int x, int y) {
        m_pLittleWhitePointPosition[X] = x;
        m_pLittleWhitePointPosition[Y] = y;
        m_bLittleWhitePointIsVisible = true;
    }

    public void setLittleWhitePointIsVisible(boolean bVisible) {
        m_bLittleWhitePointIsVisible = bVisible;
    }

    public void setMAsAndIndicateInfoIsVisible(boolean visible) {
        m_bMAsAndIndicateInfoIsVisible = visible;
    }

    public void setPrice(String sPrice) {
        m_sPrice = sPrice;
    }

    /**
     * Sets both the price x and the shared paint's alignment, which the price text and the restore
     * after label drawing use; ignored while the crosshair is shown, unlike
     * setPriceLabelCoordinateY.
     */
    public void setPriceLabelCoordinateX(int x, Paint.Align align) {
        if (m_bIsShowLine)
            return;
        m_pPriceLabelCoordinate[X] = x;
        mPaint.setTextAlign(align);
        m_eAlign = align;
    }

    public void setTextAlign(Paint.Align align) {
        mPaint.setTextAlign(align);
        m_eAlign = align;
    }

    public void setPriceLabelCoordinateY(int y) {
        m_pPriceLabelCoordinate[Y] = y;
    }

    public void setFontSize(float size) {
        mPaint.setTextSize(size);
    }

    /**
     * Measures "M" at the current text size, so setFontSize must come first; ColorLabel uses this
     * as the text height above the baseline for its background.
     */
    public int getFontHeight() {
        Rect bounds = new Rect();
        mPaint.getTextBounds("M", 0, 1, bounds);
        return bounds.height();
    }

    public float getStringWidth(String string) {
        return mPaint.measureText(string);
    }


    /**
     * 设置是否显示十字架
     *
     * @param isShow true 显示 , false 不显示
     */
    public void setShowLine(boolean isShow) {
        m_bIsShowLine = isShow;
    }

    public boolean getShowLine() {
        return m_bIsShowLine;
    }

    /**
     * 设置十字中心点圆点的半径
     */
    public void setCrossPointRadius(float radius) {
        m_nCrossPointRadius = radius;
    }

    public void clearMAIndicateInfo() {
        if (m_pMAsInfo != null) {
            m_pMAsInfo.clear();
        }
        if (m_pIndicateInfo != null) {
            m_pIndicateInfo.clear();
        }
    }

    /**
     * Empties the label lists, hides labels, dot and crosshair, and requests a redraw, keeping the
     * spans, price string and time label. It is the only method here that calls invalidate(), so
     * the other setters need a separate redraw request.
     */
    public void clear() {
        clearMAIndicateInfo();
        m_bMAsAndIndicateInfoIsVisible = false;
        m_bLittleWhitePointIsVisible = false;
        m_bIsShowLine = false;
        invalidate();
    }

    /* 重写此方法，实现画线 */
    @Override
    protected void onDraw(Canvas canvas) {
        if (mPaint == null)
            return;

        // Antialiasing is off for the 1-pixel lines and turned back on for the dot and ring.
        if (m_bIsShowLine) {// 如果是显示十字架
            mPaint.setColor(Color.WHITE);
            mPaint.setStrokeWidth(1);
            mPaint.setAntiAlias(false);
            if (m_lineYPointList != null) {
                for (int[] point : m_lineXPointList) {
                    if (point.length == 2) {
                        canvas.drawLine(point[0], m_nHorizontalLineY, point[1], m_nHorizontalLineY, mPaint);
                    }
                }
            }
            if (m_lineXPointList != null) {
                for (int[] point : m_lineYPointList) {
                    if (point.length == 2) {
                        canvas.drawLine(m_nVerticalLineX, point[0], m_nVerticalLineX, point[1], mPaint);
                    }
                }
            }

            mPaint.setAntiAlias(true);

            //绘制10字交叉点
            canvas.drawCircle(m_nVerticalLineX, m_nHorizontalLineY, m_nCrossPointRadius, mPaint);
            // 绘制透明交叉点
            mPaint.setAlpha(85);
            // Alpha 85 of 255 makes the ring about one third opaque; alpha is reset to 255
            // afterwards so the text is drawn opaque.
            canvas.drawCircle(m_nVerticalLineX, m_nHorizontalLineY, (float) (1.5 * m_nCrossPointRadius), mPaint);


            mPaint.setAlpha(255);

            // The price uses whatever alignment setPriceLabelCoordinateX or setTextAlign last gave
            // the paint.
            if (null != m_sPrice) {
                canvas.drawText(m_sPrice, m_pPriceLabelCoordinate[X], m_pPriceLabelCoordinate[Y], mPaint);
            }

            if (m_pTimeLabel != null) {
                m_pTimeLabel.draw(canvas);
            }
        } else if (m_bLittleWhitePointIsVisible) {
            // This branch sets no colour, so the dot uses the colour the paint last had.
            canvas.drawCircle(m_pLittleWhitePointPosition[X], m_pLittleWhitePointPosition[Y], m_nCrossPointRadius, mPaint);

            mPaint.setAlpha(85);
            canvas.drawCircle(m_pLittleWhitePointPosition[X], m_pLittleWhitePointPosition[Y], (float) (1.5 * m_nCrossPointRadius), mPaint);

            mPaint.setAlpha(255);
        }

        // Labels without their own alignment draw left-aligned here; m_eAlign is put back
        // afterwards, and if it was never set the paint stays left-aligned.
        if (m_bMAsAndIndicateInfoIsVisible) {
            if (m_pMAsInfo != null && m_pIndicateInfo != null) {
                mPaint.setTextAlign(Paint.Align.LEFT);

                for (ColorLabel colorLabel : m_pMAsInfo) {
                    colorLabel.draw(canvas);
                }

                for (ColorLabel colorLabel : m_pIndicateInfo) {
                    colorLabel.draw(canvas);
                }

                if (mPaint != null && m_eAlign != null) {
                    mPaint.setTextAlign(m_eAlign);
                }
            }
        }

        super.onDraw(canvas);
    }


    /**
     * Text label drawn with the outer view's paint, optionally on a rounded background and
     * optionally kept between a left and a right bound.
     */
    public class ColorLabel {
        private int m_nColor;
        private int m_nBackgroundColor;			//背景色
        private int m_nPreColor;				//保存的画笔颜色
        private int m_nBackgroundRadius;		//背景矩形的圆角
        private int[] m_pCoordinate = new int[]{0, 0};
        private String m_sText;	//显示的文本
        private Paint.Align m_eAlign = null;
        private Paint.Align m_ePreAlign;
        private RectF m_pBackgroundRectF = null;
        /**
         * Padding order is [left, top, right, bottom]: left and right widen the background, top is
         * added above the font height, bottom below the baseline; four entries are needed.
         */
        private int[] m_pPaddings = null;
        private boolean m_bHasBounds;			//设置边界

        private int m_nLeftBounds;
        private int m_nRightBounds;

        public ColorLabel(String string, int x, int y, int color) {
            m_nBackgroundRadius = 0;
            m_bHasBounds = false;
            m_nLeftBounds = 0;
            m_nRightBounds = 0;

            m_sText = string;
            m_pCoordinate[X] = x;
            m_pCoordinate[Y] = y;
            m_nColor = color;
        }

        public ColorLabel(String string, int x, int y, int color, Paint.Align align) {
            this(string, x, y, color);
            m_eAlign = align;
        }

        public void setBackground(int[] paddings, int color, int radius) {
            m_pPaddings = paddings;
            m_nBackgroundColor = color;
            m_nBackgroundRadius = radius;
        }

        public void setBounds(int left, int right) {
            m_nLeftBounds = left;
            m_nRightBounds = right;
            m_bHasBounds = true;
        }

        public void disableBounds() {
            m_bHasBounds = false;
        }

        /**
         * Only colour and alignment are saved, and popPaintState restores those two after the
         * label is drawn.
         */
        private void savePaintState() {
            m_nPreColor = mPaint.getColor();
            m_ePreAlign = mPaint.getTextAlign();

        }

        private void popPaintState() {
            mPaint.setColor(m_nPreColor);
            mPaint.setTextAlign(m_ePreAlign);
        }

        public void draw(Canvas canvas) {
            savePaintState();

            int textX = m_pCoordinate[X];
            int textY = m_pCoordinate[Y];
            float left, right;
            // 文本宽度的一半
            float widthThird = getStringWidth(m_sText) / 2f;
            int marginLeft = 0;
            int marginRight = 0;
            if (m_pPaddings != null) {
                marginLeft = m_pPaddings[0];
                marginRight = m_pPaddings[2];
            }

            // A label that would cross the left bound is left-aligned at left bound plus left
            // padding, and one crossing the right bound is right-aligned at right bound minus
            // right padding; otherwise it is centred. Example: width 40 (half 20), bounds 0..300,
            // paddings 4: x=10 < 24 gives LEFT, x=4 and background 0..48; x=290 > 276 gives RIGHT,
            // x=296 and background 252..300. The choice is stored in m_eAlign and carries over to
            // later draws.
            if (m_bHasBounds) {
                if (textX < m_nLeftBounds + widthThird + marginLeft) {		//靠左
                    m_eAlign = Paint.Align.LEFT;
                    textX = m_nLeftBounds + marginLeft;
                    left = m_nLeftBounds;
                    right = textX + 2 * widthThird + marginRight;
                } else if (textX > m_nRightBounds - widthThird - marginRight) {	//靠右
                    m_eAlign = Paint.Align.RIGHT;
                    textX = m_nRightBounds - marginRight;
                    right = m_nRightBounds;
                    left = textX - 2 * widthThird - marginLeft;
                } else {
                    m_eAlign = Paint.Align.CENTER;
                    left = textX - widthThird - marginLeft;
                    right = textX + widthThird + marginRight;
                }
            } else {
                // Without bounds the background assumes centred text whatever m_eAlign is.
                left = textX - widthThird - marginLeft;
                right = textX + widthThird + marginRight;
            }

            if (m_pPaddings != null) {
                // textY is the baseline, so the box reaches one font height plus top padding above
                // it and bottom padding below it.
                m_pBackgroundRectF = new RectF(left, textY - getFontHeight() - m_pPaddings[1],
                        right, textY + m_pPaddings[3]);

                mPaint.setColor(m_nBackgroundColor);
                canvas.drawRoundRect(m_pBackgroundRectF, m_nBackgroundRadius, m_nBackgroundRadius, mPaint);
            }

            mPaint.setColor(m_nColor);
            // A null alignment keeps the paint's current one, such as LEFT for labels drawn in the
            // info loop of onDraw.
            if (m_eAlign != null) {
                mPaint.setTextAlign(m_eAlign);
            }
            canvas.drawText(m_sText, textX, textY, mPaint);

            popPaintState();
        }
    }
}
