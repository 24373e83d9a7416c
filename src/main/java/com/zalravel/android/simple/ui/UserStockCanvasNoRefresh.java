/*
 * Overrides only MaxRows, the per-column pixel widths of UserStockCanvas. On phones existing
 * widths are kept when no rows are held or the column count matches outside trade-table page
 * types. Otherwise each column width comes from MaxRow.
 */
package com.zalravel.android.simple.ui;

import android.app.Activity;

import cn.zalravel.tool.widget.tztRelativeLayout;

import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztPageTypeCheck;

public class UserStockCanvasNoRefresh extends UserStockCanvas {

	public UserStockCanvasNoRefresh(Activity activity,
			tztRelativeLayout.RootContainerCallBack contain, int showId, CRect bodyRect) {
		super(activity, contain, showId, bodyRect);
	}
	@Override
		public synchronized void MaxRows( String[][] pDwRect )//计算每列初始最大边界值已像素为单位
		{
			if( pDwRect == null )
				return;
			
			if( Rc.cfg.IsPhone && ColMaxRow != null && ColMaxRow.length > 0 && ( pageData.m_pDwRect == null || pageData.m_pDwRect.length <= 0 || ( ColMaxRow.length == pageData.m_pDwRect[0].length && !TztPageTypeCheck.getActionWithTradeTable(pageData.m_nPageType) )	) ) {
				return;
			}
			
			// Types from 2000 use m_nHideSegmentIndex when a segment is hidden; lower types always
			// drop the last column, so 6 give 5.
			int nMaxColesRow = pDwRect[0].length;
			if( pageData.m_nPageType >= 2000 ) {
				if( IsHideSegemntByIndex( -1 ) ) {
					nMaxColesRow = m_nHideSegmentIndex;
				} else
					nMaxColesRow = pDwRect[0].length;
			} else {
				if( IsHideSegemntByIndex( -1 ) ) {
					nMaxColesRow = pDwRect[0].length - 1;
				} else
					nMaxColesRow = pDwRect[0].length - 1;
			}

			ColMaxRow = null;
			ColMaxRow = new int[nMaxColesRow];
			int nMinNameWidth = GetALineHeight();
			setGraphicsDefault();
			for( int i = 0; i < ColMaxRow.length; i++ ) {
				ColMaxRow[i] = MaxRow( pDwRect, i );
				if( i == 0 )//对名称列做处理
					nMinNameWidth = Math.max( nMinNameWidth, ( GetBodyWidth() - ColMaxRow[0] - record.Dip2Pix( 5 ) ) / 2 );
				if( i > 0 && nMinNameWidth > 0 && ColMaxRow[i] < nMinNameWidth )
					ColMaxRow[i] = nMinNameWidth;
			}
		}
		
}
