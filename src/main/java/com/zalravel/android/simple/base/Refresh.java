/*
 * A TimerTask that, on each run, performs one periodic action on a page or activity, chosen by a
 * numeric code, unless the owning activity is marked as stopped. Codes 0 and 5 rebuild a request,
 * 1 to 3 repaint, 4 sends a trade refresh request, and other codes do nothing. Any exception is
 * logged and kept from escaping to the timer thread.
 */
package com.zalravel.android.simple.base;

import cn.zalravel.tool.TztLog;

import com.zalravel.android.simple.Interface.CanvasInterface;
import com.zalravel.android.simple.Interface.SendReqInterface;
import com.zalravel.android.simple.Interface.TradeInterface;
import com.zalravel.android.simple.activity.tztActivityNewBase;

import java.util.TimerTask;

public class Refresh extends TimerTask {
    CanvasInterface canvas;
    private int WhatToDo = 0;

    public Refresh(CanvasInterface mCanvas, int nWhatToDo, int ms) {
        canvas = mCanvas;
        WhatToDo = nWhatToDo;
    }

    @Override
    public void run() {
        try {

            // A null target cancels the task so the timer stops running it.
            if (canvas == null) {
                cancel();
                return;
            }
            boolean isStop = false;
            // The stop flag is read from the activity itself or, for a layout, from its callback's
            // activity. Any other target is never treated as stopped.
            if (canvas instanceof tztActivityNewBase) {
                isStop = ((tztActivityNewBase) canvas).m_bCurrActivityStop;
            } else if (canvas instanceof LayoutBase) {
                isStop = ((LayoutBase) canvas).m_pCallBack.getActivity().m_bCurrActivityStop;
            }
            if (!isStop) {
                loge();
                switch (WhatToDo) {
                    case 0:
                        // Code 0 also requires Rc's m_bHQRefresh flag and a target that implements
                        // SendReqInterface.
                        if (canvas instanceof SendReqInterface && Rc.GetIns().m_bHQRefresh) {
                            canvas.createReq(true);
                        }
                        break;
                    case 1:
                    case 2:
                    case 3:
                        if (canvas instanceof CanvasInterface) {
                            canvas.repaint();
                        }
                        break;
                    case 4:
                        ((TradeInterface) canvas).createJyRefreshReq(true);
                        break;
                    case 5:
                        canvas.createReq(true);
                        break;
                    default:
                        break;
                }

            }
        } catch (Exception e) {
            TztLog.e("Refresh", TztLog.getStackTraceString(e));
        }
    }

    private void loge() {
        TztLog.e("Refresh", WhatToDo + ";" + canvas.getClass().getSimpleName());
    }
}
