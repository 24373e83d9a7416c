package cnhj.basehqtrade.GjscStyleHq.GjscHqTrendLandScape;
import android.view.KeyEvent;
import android.view.ScaleGestureDetector;
import cn.zalravel.tool.Req;
import cn.zalravel.tool.canvas.Graphics;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.HqGestureDetector;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.struct.CRect;

public class GjscHqTechCanvas extends GjscHqTechBase
{
	public TechData m_TechData;

	public TechResultData m_pResultData;

	public TechXYPos m_pXYPos						= null;   	// 坐标点

	private float m_fPreX = 0;//保存上次缩放距离
	
	public int m_nDispStartPos = 0;		// 显示起始位置
	
	public boolean m_bShowLine = false;

	/************************/
	// 触屏部分 begin
	/*************************/
	class HqGestureListener implements HqGestureDetector.OnGestureListener
	{
		//对应LongPressFlyDownStep = 0;
		/** 在飘移的操作过程中,按下的时候 */
		@Override
		public void handleLongPressDown(int x, int y)
		{
			//长按事件与 手势移动,互拆,移动的时候，事件失效
			if(m_bGoneMotionMove == true)return;			
			// Only the first long press inside the price area with data turns the line on. Later
			// presses are ignored while m_bShowLine is true.
			if (m_rPrice.PtInRect(x, y)&&m_TechData != null && m_bShowLine == false )
			{
				m_bShowLine = true;
				
				toPopWindow();
				repaint();
				// Keeps the parent from taking over the gesture while the selection line follows
				// the finger.
				getParent().requestDisallowInterceptTouchEvent(true);
				
				dealTouchDown(x, y);
				return;
			}
			
		}

		//对应LongPressFlySlideStep 
		/** 在飘移的操作过程中,移动的时候 */
		@Override
		public boolean handleLongPressMove(int x, int y)
		{
			return true;
		}

		//对应LongPressFlyUpStep
		/** 在飘移的操作过程中,按键被放开的时候 */
		@Override
		public void handleLongPressUp(int x, int y)
		{
		}

		/** 点击事件 (包含单点击和双击)*/
		@Override
		public void handleSingleTap(int x, int y) {	}
		
		@Override
		public void handlePressDown(int x, int y)
		{
			
		}
		
		@Override
		public void handleLongPressCancel(){}

		@Override
		public void handleMultiPress()
		{
			
		}
	}

    private class HqScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener
    {
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            m_bMultiMotion = true;
            m_fPreX = detector.getCurrentSpanX();
            // The bar under the pinch focus is locked. updateKLinePosition returns early while
            // m_nLockKLineIndex is not -1.
            m_nLockKLineCoordinateX = (int) detector.getFocusX();
            m_nLockKLineIndex = getIndexByCoordinateX(m_nLockKLineCoordinateX);
            getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float fCurrentSpanX = detector.getCurrentSpanX();
            int _DIVIDE_LINE = record.Dip2Pix(10);
            // A step is taken only once the span has changed by more than 10dp. m_fPreX is reset
            // only when a step happens, so a slow pinch builds up until it crosses that threshold.
            if (fCurrentSpanX - m_fPreX > _DIVIDE_LINE) {
                if (m_nKLineWidthIndex == m_nKLineWidthArray.length - 1)
                    return true;
                // Spreading the fingers maps to KEYCODE_DPAD_DOWN and stops at the last width.
                // Returning early also skips repaint.
                keyPressedStockUpDown(KeyEvent.KEYCODE_DPAD_DOWN);
                m_fPreX = fCurrentSpanX;
            } else if (m_fPreX - fCurrentSpanX > _DIVIDE_LINE) {
                if (m_nKLineWidthIndex == 0)
                    return true;
                keyPressedStockUpDown(KeyEvent.KEYCODE_DPAD_UP);
                m_fPreX = fCurrentSpanX;
            }
            repaint();
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            m_bMultiMotion = false;
        }
    }

	/**
	 * The first width is 3 raw pixels, while the others are converted from dp.
	 */
	public int[] m_nKLineWidthArray = new int[] {
			3,
			record.Dip2Pix(3),
			record.Dip2Pix(5),
			record.Dip2Pix(7),
			record.Dip2Pix(9),
			record.Dip2Pix(13),
			record.Dip2Pix(19)
	};

	public int m_nKLineWidthIndex = 1;

	private class DateRect {
		protected CRect m_rect;
		protected String m_date;
		
		public DateRect(long lDate, CRect rect){
			m_rect = rect;
			m_date = "" + lDate;
		}
	}

	public int m_nLockKLineIndex = -1;

	public int m_nLockKLineCoordinateX = 0;

	/**
	 * 振动升降指标 (ASI)
	 */
	public void CalculatASI(TechData pTechData, int startIndex, int calcCount, int[] arryParam)
	{
		if (pTechData==null)
			return ;
		int maxIndex = startIndex + calcCount;
		long[] ans = new long[maxIndex];
		ans[0] = 0;
		for (int i = 1; i < maxIndex; i++)
		{
			long a = Math.abs(pTechData.m_lMaxPrice[i] - pTechData.m_lClosePrice[i - 1]);
			long b = Math.abs(pTechData.m_lMinPrice[i] - pTechData.m_lClosePrice[i - 1]);
			long c = Math.abs(pTechData.m_lMaxPrice[i] - pTechData.m_lMinPrice[i - 1]);
			long d = Math.abs(pTechData.m_lClosePrice[i - 1] - pTechData.m_lOpenPrice[i - 1]);
			long R;
			long dd = pTechData.m_lClosePrice[i] - pTechData.m_lClosePrice[i - 1] + (pTechData.m_lClosePrice[i] - pTechData.m_lOpenPrice[i]) / 2 + (pTechData.m_lClosePrice[i - 1] - pTechData.m_lOpenPrice[i - 1]);

			if ((a >= b) && (a >= c))
			{
				R = a + b / 2 + d / 4;
			}
			else
			{
				if ((b >= a) && (b >= c))
				{
					R = b + a / 2 + d / 4;
				}
				else
				{
					R = c + d / 4;
				}
			}

			// Each step is 50*dd*max(a,b)/R/3 in long integer arithmetic, so every division
			// truncates toward zero before the next one.
			ans[i] = (50 * dd * (a > b ? a : b)) /R / 3;
		}

		// m_iLine1[0] is added to, not assigned, so it ends up as whatever it held on entry plus
		// ans[0..startIndex-1].
		for (int i = 0; i < startIndex; i++)
		{
			m_pResultData.m_iLine1[0] += ans[i];
		}

		// Output i is the running total up to ans[startIndex+i-1]. With startIndex 2: line1[0] =
		// ans0+ans1, and line1[1] adds ans2.
		for (int i = 1; i < calcCount; i++)
		{
			m_pResultData.m_iLine1[i] = m_pResultData.m_iLine1[i - 1] + ans[startIndex + i - 1];
		}
	}

	/**
	 * 简易波动指标 (EMV)
	 */
	public void CalculatEMV(TechData pTechData, int startIndex, int calcCount, int[] arryParam)
	{
		if (pTechData==null)
			return ;
		int i;
		int nPara1 = arryParam[0];
		int nPara2 = arryParam[1];
		int maxIndex = startIndex + calcCount;
		long[] ansM = new long[maxIndex];
		long[] ansEMV = new long[maxIndex];
		long[] ansMaEMV = new long[maxIndex];

		ansM[0] = 0;
		/*
		 * 求m
		 */
		for (i = 1; i < maxIndex; i++)
		{
			ansM[i] = (((pTechData.m_lMaxPrice[i] + pTechData.m_lMinPrice[i]) / 2 - (pTechData.m_lMaxPrice[i - 1] + pTechData.m_lMinPrice[i - 1]) / 2) * 100 * (pTechData.m_lMaxPrice[i] - pTechData.m_lMinPrice[i])) / pTechData.m_lTotal[i];
		}

		/*
		 * 求emv
		 */
		long sum = 0L;
		for (i = 0; i < nPara1; i++)
		{
			if (i >= ansM.length)
				break;
			sum += ansM[i];
		}

		// Rolling window of nPara1 values that is summed, not averaged. With nPara1 3, at i=3 the
		// sum goes from M0+M1+M2 to M1+M2+M3. Entries before nPara1 stay 0.
		for (i = 0; i < maxIndex; i++)
		{
			if (i >= nPara1)
			{
				sum += ansM[i];
				sum -= ansM[i - nPara1];
				ansEMV[i] = sum;
			}
			else
				ansEMV[i] = 0;
		}
		// emv
		for(i=0; i<calcCount; i++)
			m_pResultData.m_iLine1[i] =ansEMV[i + startIndex];


		/*
		 * 求MaEMV
		 */
		sum = 0L;
		for (i = 0; i < nPara2; i++)
		{
			if (i >= ansM.length)
				break;
			sum += ansM[i];
		}

		// Entries below nPara2 keep their default 0. From nPara2 on, each value is the windowed
		// sum divided by nPara2.
		for (i = nPara2; i < maxIndex; i++)
		{
			sum += ansEMV[i];
			sum -= ansEMV[i - nPara2];
			ansMaEMV[i] = sum / nPara2;
		}
		
		// MaEMV
		for(i=0; i<calcCount; i++)
			m_pResultData.m_iLine2[i] = ansMaEMV[i + startIndex];
		
	}
	
	/**
	 * 典型值成交量指标
	 */
	public void CalculatWVAD(TechData pTechData, int startIndex, int calcCount, int[] arryParam)
	{
		if (pTechData==null)
			return ;
		int i, j;
		long R;

		for (i = startIndex, j = 0; i < startIndex + calcCount && i < m_nAnsCount; i++, j++)
		{
			R = pTechData.m_lMaxPrice[i] - pTechData.m_lMinPrice[i];
			// A bar with equal high and low gives 0 here, so the division below is never by zero.
			if (R == 0)
			{
				m_pResultData.m_iLine1[j] = 0;
				continue;
			}
			else
			{
				m_pResultData.m_iLine1[j] = (pTechData.m_lClosePrice[i] - pTechData.m_lOpenPrice[i]) *
				pTechData.m_lTotal[i] / R;
			}

		}
	}

	public void CalculatBIAS(TechData pTechData, int startIndex, int calcCount, int[] arryParam)
	{
		if (pTechData==null)
			return ;
		int i, j, k;
		long sum = 0L;
		long average;

		for (i = startIndex, j = 0; i < startIndex + calcCount && i < m_nAnsCount; i++, j++)
		{
			if (i < arryParam[0])
			{
				m_pResultData.m_iLine1[j] = 0;
				sum = 0;
			}
			else
			{
				sum = 0;
				for (k = 0; k < arryParam[0]; k++)
				{
					sum += pTechData.m_lClosePrice[i - k];
				}
				average = sum / (long)arryParam[0];
				m_pResultData.m_iLine1[j] = (pTechData.m_lClosePrice[i] -average) * (long)100 * Pub.g_lMulti[m_lMultiples] / average;
			}

			// 在上一周期的累加和基础上继续累加
			if (i < arryParam[1])
			{
				m_pResultData.m_iLine2[j] = 0;
				sum = 0;
			}
			else
			{
				// This reuses sum from the first window and extends it with older closes, so this
				// block must run after the first one, with arryParam[0] <= arryParam[1] <=
				// arryParam[2]. With 6, 12, 24 the three windows cover closes i..i-5, then
				// i..i-11, then i..i-23.
				for (k = 0; k < arryParam[1] - arryParam[0]; k++)
				{
					sum += pTechData.m_lClosePrice[i - k - arryParam[0]];
				}
				average = sum / (long)arryParam[1];
				m_pResultData.m_iLine2[j] = (pTechData.m_lClosePrice[i] -average) * (long)100 * Pub.g_lMulti[m_lMultiples] / average;
			}

			if (i < arryParam[2])
			{
				m_pResultData.m_iLine3[j] = 0;
				sum = 0;
			}
			else
			{
				// This extends the same running sum again, with closes i-arryParam[1] and older.
				for (k = 0; k < arryParam[2] - arryParam[1]; k++)
				{
					sum += pTechData.m_lClosePrice[i - k - arryParam[1]];
				}
				average = sum / (long)arryParam[2];
				m_pResultData.m_iLine3[j] = (pTechData.m_lClosePrice[i] -average) * (long)100 * Pub.g_lMulti[m_lMultiples] / average;
			}

		}
	}

	 
	//////////////////////////////////////////////////////////////////////
	

    /**
     * 最新值
     * @param temp
     * @param startIndex        起始点
     * @param calcCount         有效数据个数
     * @param arryParam         参数
     */
    private void ZFXF_CalculatZhiJinZhiShuZhiBiao(ZFXFTechZhiBiaoData temp, int startIndex, int calcCount, int[] arryParam)
    {
        if(temp == null) {
            return;
        }
        int out_count = 0;
        for(int i = 0; i < m_nAnsCount; i++) {
            try {
                // Index startIndex itself is skipped, so the first output comes from startIndex+1.
                // An exception on one element only drops that element.
                if(i <= startIndex || i >= temp.m_lZhuLiZhiJinXian.length) {
                    continue;
                }

                m_pResultData.m_iLine1[out_count] = temp.m_lZhuLiZhiJinXian[i];
                m_pResultData.m_iLine2[out_count] = temp.m_lShanHuZhiJinXian[i];
                out_count++;

                if(out_count >= calcCount) {
                    break;
                }
            }
            catch (Exception e) {

            }
        }
    }
	
	//////////////////////////////////////////////////////////////////////
	
	

	/********************************************/
	// 接口函数 begin
	// 公共函数
	/********************************************/
	@Override
	public boolean onKeyDown(int keyCode)
	{

		return true;
	}

	
	// 平滑移动平均
	private final float SMA(float fResult, long lCount, long lCurrent, float fPrivious)
	{
		float fSMA = 0.0f;
		// Weighted blend of new and previous values. With fResult 10, lCount 3, lCurrent 1 and
		// fPrivious 4 the result is (10+8)/3 = 6. An lCount of 0 gives Infinity or NaN, because
		// this is float division.
		fSMA = (fResult * lCurrent + fPrivious * (lCount - lCurrent))/lCount;
		
		return fSMA;
	}

	
	public void DrawZlgz(Graphics g, CRect rect, int[] arrX, long[] arrY, int x, int y, int nSpace)
	{
				
	}
		
	public void toPopWindow(){
		
	}	
	
	public void closePopWindow(){
		
	}
	
	public void setPopWindowValue(){
		
	}
	
	public int getIndexByCoordinateX(int nCoordinateX){
		if(m_pXYPos==null)return 0;
        // The boundary between bars is shifted by half the bar width, for example 4 pixels when
        // the width is 9. The result is an absolute index, because m_nDispStartPos is added to it.
        int _DIVIDE_LINE = m_nKLineWidthArray[m_nKLineWidthIndex] == 1 ? 0 : m_nKLineWidthArray[m_nKLineWidthIndex] / 2;

        if (nCoordinateX <= m_pXYPos.m_x[0] + _DIVIDE_LINE) {
            return m_nDispStartPos;
        }

		if (nCoordinateX < m_pXYPos.m_x[CaltDispLen() - 1]
                - _DIVIDE_LINE) {
            for (int i = 0; i < CaltDispLen() ; i++) {
                if (nCoordinateX >= m_pXYPos.m_x[i] - _DIVIDE_LINE
						&& nCoordinateX <= m_pXYPos.m_x[i + 1] - _DIVIDE_LINE) {
                    return i + m_nDispStartPos;
                }
            }
        } else {
            return CaltDispLen() - 1 + m_nDispStartPos;
        }

		return 0;
	}
	
	public void updateKLinePosition(){
		//锁定K线则直接返回
		if(m_nLockKLineIndex!=-1)
			return;
		  
		// Shows the last page, clamped at 0. With 200 bars and a page size of 80 it starts at 120;
		// with 50 bars it starts at 0.
		m_nLockKLineIndex=m_nAnsCount-m_nPageSize<0?0:m_nAnsCount-m_nPageSize;	
		m_nLockKLineCoordinateX=m_rPrice.left;
		m_nDispStartPos=m_nLockKLineIndex;
	
	}
	
	public int m_nPageSize;
	/**
	 * 手势处理
	 */
	public void dealTouchDown(int nTouchDownX, int nTouchDownY){
		
		//滑动时的X坐标轴线
		 int _DIVIDE_LINE;
		 int i;
	
		if(m_nAnsCount<=0)
			return;

		if (pageData.m_nPageType == 1004 && m_rVolume == null) //成交量指标页面对成交量进行判断
		{
			return ;
		}
		
		 _DIVIDE_LINE = m_nKLineWidthArray[m_nKLineWidthIndex] == 1 ? 0 : m_nKLineWidthArray[m_nKLineWidthIndex]/2;
		 // A touch at or past the left boundary of the last bar selects the last visible bar.
		 if (nTouchDownX < m_pXYPos.m_x[CaltDispLen() - 1] - _DIVIDE_LINE) {
				for (i = 0; i < CaltDispLen() - 1; i++) {
					if (nTouchDownX >= m_pXYPos.m_x[i] - _DIVIDE_LINE
							&& nTouchDownX <= m_pXYPos.m_x[i + 1] - _DIVIDE_LINE) {
						m_nSelIndex = m_nDispStartPos + i;
						break;
					}
				}
			} else {
				m_nSelIndex = m_nDispStartPos + CaltDispLen() - 1;
			}
		
			 // A touch outside the price area's vertical range stores -1 instead of a Y position.
			 if(nTouchDownY >= m_rPrice.top && nTouchDownY <= m_rPrice.bottom){
				m_nTechYPos =  nTouchDownY;
			 }else{
				m_nTechYPos = -1;
			 }
			 CalculatRealTimeHQ();
			 if(pageData.m_nPageType == 1606){
				 //进行五档的数据标记处理
				 InBsPoint(nTouchDownX, nTouchDownY, m_nSelIndex);
			 }
			 
			 repaint();
	}
	
	@Override
	public void doSaveReqToDB(Req req) 
	{
		
	}
}
