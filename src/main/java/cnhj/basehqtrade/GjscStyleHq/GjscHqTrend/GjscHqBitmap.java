/*
 * Draws a chart held by a CanvasBase into an offscreen RGB_565 bitmap sized to its body, then
 * copies that bitmap to the screen in onDraw. setCanvasBase triggers onDoDraw, which recreates the
 * cache, draws the main chart and, where allowed, an overlay chart into it, then calls invalidate.
 * onDraw clears the body, runs each base's one-time initData on its first pass, and blits the
 * cache. mCanvas is shared: onDraw points it at the screen canvas, and RefreshBitmapCache points
 * it back at the cache. Touch events go straight to the main CanvasBase.
 */
package cnhj.basehqtrade.GjscStyleHq.GjscHqTrend;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.zalravel.tool.canvas.Graphics;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockStruct;

import com.zalravel.android.simple.base.CanvasBase;
import com.zalravel.android.simple.base.PageData;
import com.zalravel.android.simple.base.FormBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.struct.operatstruct.TztStockType;

public class GjscHqBitmap extends View {
    private CanvasBase m_pCanvasBase;
    private CanvasBase m_pOverlAYCanvasBase;
    private Bitmap pBitmapCache;
    private Canvas mCanvas = null;
    public PageData pageData = new PageData();
    private Graphics m_pGraphics = new Graphics();

    public GjscHqBitmap(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public GjscHqBitmap(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GjscHqBitmap(Context context) {
        super(context);
    }

    /**
     * Each call allocates a new bitmap from the current body width and height and drops the
     * previous one. Nothing is drawn if no CanvasBase is set.
     */
    public void RefreshBitmapCache(){
        if(m_pCanvasBase == null) return;
        pBitmapCache = Bitmap.createBitmap(m_pCanvasBase.GetBodyWidth(), m_pCanvasBase.GetBodyHeight(), Bitmap.Config.RGB_565);
        mCanvas = new Canvas();
        mCanvas.setBitmap(pBitmapCache);
    }

    public void setCanvasBase(CanvasBase canvasBase) {

        if (m_pCanvasBase != canvasBase) {
            m_pCanvasBase = canvasBase;

            //如果bitmap为null，重新生成bitmap
            if (pBitmapCache == null) {
                RefreshBitmapCache();
            }

            onDoDraw();
        }
    }
    public void setOverlayCanvasBase(CanvasBase Canvas) {

        if (m_pOverlAYCanvasBase != Canvas) {
            m_pOverlAYCanvasBase = Canvas;
        }
    }

    public CanvasBase getCanvasBase() {
        return m_pCanvasBase;
    }

    public CanvasBase getOverlayCanvasBase() {
        return m_pOverlAYCanvasBase;
    }

    public StockStruct getCurrStockStruct() {
        if(m_pCanvasBase == null) return null;
        return m_pCanvasBase.getCurrStockStruct();
    }

    public StockStruct getOverlayCurrStockStruct() {
        if(m_pOverlAYCanvasBase == null) return null;
        return m_pOverlAYCanvasBase.getCurrStockStruct();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Clearing here paints onto the screen canvas. The chart itself always comes from
        // pBitmapCache, except when no CanvasBase is set, in which case nothing is blitted.
        mCanvas = canvas;
        m_pGraphics.SetCanvas(mCanvas);
        clearBody(true);

        if (m_pCanvasBase == null) return;

        if (m_pCanvasBase.m_bFirstDraw) {//第一次进来需要初始化canvasbase里面的data

            // The flag is cleared before initData and onDoDraw, so the one-time initialisation
            // runs only once even though onDoDraw calls invalidate.
            m_pCanvasBase.m_bFirstDraw = false;//第一次画完之后置为false

            m_pCanvasBase.initData();
            onDoDraw();
        }

        if (m_pOverlAYCanvasBase != null && m_pOverlAYCanvasBase.m_bFirstDraw&&m_pCanvasBase.m_bShowOverLayTrend) {//第一次进来需要初始化canvasbase里面的data
            m_pOverlAYCanvasBase.m_bFirstDraw = false;//第一次画完之后置为false

            m_pOverlAYCanvasBase.initData();
            // The overlay is drawn into a fresh Canvas over the cache, because mCanvas was left
            // pointing at the screen or at the cache rebuilt by onDoDraw.
            m_pGraphics.SetCanvas(new Canvas(pBitmapCache));
            onOverlayDoDraw();
        }

        canvas.drawBitmap(pBitmapCache, 0, 0, m_pGraphics.m_paint);
    }

    public void onDoDraw() {

        // The cache is recreated on every redraw, so a changed body size takes effect here, and no
        // old drawing survives.
        RefreshBitmapCache();
        m_pGraphics.SetCanvas(mCanvas);
        clearBody(true);

        if (m_pCanvasBase == null) return;
        // Offsets are reset so each redraw starts from an undisplaced chart.
        m_pCanvasBase.nDeltaX = 0;
        m_pCanvasBase.nDeltaY = 0;

        Canvas canvasCache = mCanvas;
        canvasCache.save();
        canvasCache.clipRect(0, 0, m_pCanvasBase.GetBodyWidth(), m_pCanvasBase.GetBodyHeight());
        // A drawing failure is only printed, so restore and invalidate below still run and the
        // canvas save stack stays balanced.
        try {
            m_pCanvasBase.CreateDataImage(m_pGraphics);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // For GGQQ-type stocks on page type 1003, the overlay is drawn on top of the main chart.
        if (m_pOverlAYCanvasBase != null && TztStockType.IsGgqqStockType(FormBase.m_byteStockType )) {
            if (m_pCanvasBase.getPageData().m_nPageType == 1003) {
                m_pOverlAYCanvasBase.CreateOverlayDataImage(m_pGraphics);//直接画图
            }
        }

        if (m_pOverlAYCanvasBase != null && m_pCanvasBase.m_bShowOverLayTrend) {
            m_pOverlAYCanvasBase.CreateOverlayDataImage(m_pGraphics);
        }

        canvasCache.restore();
        invalidate();
    }

    public void onOverlayDoDraw() {

        try {
            if (m_pOverlAYCanvasBase == null) return;
            m_pOverlAYCanvasBase.nDeltaX = 0;
            m_pOverlAYCanvasBase.nDeltaY = 0;

            // The choice of draw method follows the main base's stock type, not the overlay's. The
            // method is reached from onDraw only after m_pCanvasBase was checked for null.
            if (TztStockType.IsGgqqStockType(m_pCanvasBase.getStockType())) {
                m_pOverlAYCanvasBase.CreateOverlayDataImage(m_pGraphics);//直接画图
            } else {
                m_pOverlAYCanvasBase.CreateDataImage(m_pGraphics);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearBody(boolean isFlash) {

        if (m_pCanvasBase == null) return;

        // The fill covers the body rect widened by one on the left and top and by two on the right
        // and bottom, in whichever canvas m_pGraphics currently targets.
        m_pGraphics.setColor(Pub.BgColor);
        m_pGraphics.fillRect(
                m_pCanvasBase.m_pBodyRect.left - 1,
                m_pCanvasBase.m_pBodyRect.top - 1,
                m_pCanvasBase.m_pBodyRect.right + 2,
                m_pCanvasBase.m_pBodyRect.bottom + 2);
    }

    public boolean onTouchEvent(MotionEvent event) {

        // Without a CanvasBase, the event is not consumed.
        if (m_pCanvasBase == null) return false;

        return m_pCanvasBase.onTouchEvent(event);
    }

}
