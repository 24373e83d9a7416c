package com.zalravel.android.simple.protocol.tools;

/**
 * 自定义委托按钮 为适配自己的视图 类型为枚举
 *
 */
public enum tztZZDialogButtonEnum {    
    tztZZ_Dialog_Type_YesNo(0), // 确定 取消
    tztZZ_Dialog_Type_Yes(1),   // 确定 无取消
    tztZZ_Dialog_Type_No(2),    // 无确定 取消
    tztZZ_Dialog_Type_Cancle(3),// 无确定 取消
    tztZZ_Dialog_Type_SimulateSystem(4);// 仿系统样式

    /**
     * Each constant carries its own code, equal to its ordinal here; getValue returns that code
     * rather than ordinal().
     */
    private int value = 0; 
    
    private tztZZDialogButtonEnum(int value){   
        this.value = value;   
    }   
      
    public int getValue(){   
        return value;   
    }   
	
}
