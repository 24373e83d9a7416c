/*
 * Builds trade-form screens at runtime from a layout description read through Rc.getAssetsBytes
 * from tzt_UIConfigView.ini. OnInitView resolves a screen name, either given directly or chosen
 * from a function id by getViewLayoutUrl. OnDealSysSetView then loads that name's section and
 * parses it, through OnDealSysSetViewWithViewAttr and OnInitData, into rows of ViewHolder, and
 * AddWidgetView turns each ViewHolder into a widget inside a row LinearLayout. All state is
 * static: the loaded file, the current section, and the per-tag input rules, clear list and masked
 * list. Each configure call therefore replaces what the previous screen set, and setText, getText,
 * getCheckBox and ClearDataWithView later find the widgets again by tag. OnInitToolBar builds a
 * separate button bar from its own source.
 */
package cn.zalravel.tool;

import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.zalravel.tool.YlsFile.CYlsIniFile;
import cn.zalravel.tool.widget.tztButton;
import cn.zalravel.tool.widget.tztEditText;
import cn.zalravel.tool.widget.tztSpinner;
import cn.zalravel.tool.widget.tztTextView;

import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztQuanShangIDCheck;
import com.zalravel.android.simple.struct.tztButtonClickStruct;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Vector;

public class TztDealSysView {
	/**
	 * Text size handed to setTextSize for the label, text, edit, date, widget-spinner and button
	 * widgets that AddWidgetView creates; being public and static, a change affects every widget
	 * built afterwards.
	 */
	public static int m_iFontSize = 18;
	/**
	 * Layout stored by OnInitView and used only when AddWidgetView recurses for a layoutver cell;
	 * it stays null until OnInitView has run once.
	 */
	static private LayoutBase m_pLayoutBase = null;
	/**
	 * Every section of the ini file, keyed by section name; InitFileData looks sections up by
	 * uppercased screen name. It starts empty, so the first InitFileData call loads the file.
	 */
	static private Map<String,HashMap<String,String>> m_AyAllMapValue = new HashMap<String, HashMap<String,String>>();
	/**
	 * Key-to-value map of the section currently in use. getMapValue reads only this map, so a
	 * screen's layout, _clear, _showpwd and tzt_..._fileter keys must all sit in that screen's
	 * section.
	 */
	static private Map<String, String> m_AyMapKeyToValue = new HashMap<String, String>();
	/**
	 * Input-type value per widget tag, filled from getInputType and read by setInputType; -1 there
	 * falls back to plain text.
	 */
	private static Map<String, Integer> m_AyMapEditInput = new HashMap<String, Integer>();
	/**
	 * Allowed-character string per tag (empty when none), passed to DigitsKeyListener by
	 * setInputType.
	 */
	private static Map<String, String> m_AyMapEditDigit = new HashMap<String, String>();
	/**
	 * Tags whose widgets ClearDataWithView blanks, taken from the <screen>_clear key.
	 */
	private static LinkedList<String> m_AyMapClearDataWithView = new LinkedList<String>();
	/**
	 * Tags whose edit fields get PasswordTransformationMethod, taken from the <screen>_showpwd
	 * key.
	 */
	private static LinkedList<String> m_AyMapShowPwdWithView = new LinkedList<String>();
	/**
	 * Count of spinner and widgetspinner cells built since the last OnInitView; getSpinnerBg uses
	 * it so consecutive spinners cycle through four backgrounds.
	 */
	static int spinnerscount = 0;


	public TztDealSysView() {

	}
	/**
	 * One widget cell parsed from the layout text. It is an inner, non-static class, so OnInitData
	 * needs a TztDealSysView instance to create each one.
	 */
	public class ViewHolder{
		/**
		 * Height exactly as written in the config, not passed through Dip2Pix as nViewWidth is; 0
		 * lets AddWidgetView choose a height.
		 */
		public int nViewHeight;
		/**
		 * Width already passed through Dip2Pix by OnInitData; 0 means wrap content, and in most
		 * cell types also weight 1 in a horizontal row.
		 */
		public int nViewWidth;
		public String sViewTag;
		public String sViewTextValue;
		public String sViewType;
	}
	/**
	 * Rebuilds the per-tag input rules for a screen from the current section. It does nothing
	 * unless m_AyMapKeyToValue already holds a non-empty section, so OnDealSysSetView must load
	 * the section first. AddWidgetView's edittext branch later reads these rules through
	 * setInputType.
	 */
	public static void OnDealSysSetViewWithViewAttr( String sUIName){
		if(TztDealSysView.m_AyMapKeyToValue!=null&&TztDealSysView.m_AyMapKeyToValue.size()>0){
			// The rule maps are emptied before refilling so tags from a previous screen cannot
			// carry their input types or filters into this one; the clear and masked lists are
			// replaced with freshly parsed lists.
			TztDealSysView.m_AyMapEditInput.clear();
			TztDealSysView.m_AyMapEditDigit.clear();
			TztDealSysView.m_AyMapClearDataWithView.clear();
			TztDealSysView.m_AyMapClearDataWithView=getClearView(sUIName);
			TztDealSysView.m_AyMapShowPwdWithView.clear();
			TztDealSysView.m_AyMapShowPwdWithView=getShowPwdView(sUIName);
			
			// The value read is the one stored under the screen's own name, the same key
			// OnInitData parses as the layout. Each '|' piece is split on ','; when its first two
			// fields are both non-empty they are stored as key and flag string, and shorter pieces
			// are skipped.
			String sMapValue= getMapValue(sUIName);
			if(sMapValue!=null&&sMapValue.length()>0){
				String[] sAyRow;
				sAyRow = Pub.split(sMapValue,"|");
				if(sAyRow!=null&&sAyRow.length>0){
					String sTag=null;
					String sType=null;
					int indexi;
					int input;
					String g;
					for(indexi=0; indexi<sAyRow.length; indexi++) {
						String str = sAyRow[indexi];
						if(str==null||str.length()<=0)
							continue;
						String [] rowtmp=null;
						rowtmp = Pub.split(str,",");
						if (rowtmp==null||rowtmp.length < 2)
							continue;
						sTag = rowtmp[0];
						sType = rowtmp[1];

						if(sTag!=null&&sTag.length()>0&&sType!=null&&sType.length()>0){
							// Example: the flag string "04" yields TYPE_CLASS_NUMBER from
							// getInputType and, because it holds '4', the tzt_<key>_fileter value
							// as the allowed characters.
							input=getInputType(sType);
							g=getDigitValue(sTag,sType);
							TztDealSysView.m_AyMapEditInput.put(sTag, input);
							TztDealSysView.m_AyMapEditDigit.put(sTag, g);
						}
					}
				}
			}
		}
	}
	/**
	 * Loads the bytes of the named file plus ".ini" and replaces the whole section map with what
	 * CYlsIniFile parsed, using the UTF-8 charset argument. A null or empty buffer leaves the
	 * previous map in place.
	 */
	public static void getFileData(String UIConfigView){
		   byte[] buffer = Rc.getAssetsBytes(Pub.getApplication(), UIConfigView+".ini");
			if(buffer!=null&&buffer.length>0){
				CYlsIniFile ini=new CYlsIniFile(buffer, 0, buffer.length,"UTF-8");
				m_AyAllMapValue = ini.m_pMapValue;
			}
	}
	/**
	 * Configures one screen by name: loads its section, rebuilds the input rules, then parses the
	 * layout into tempList. An empty name or a missing or empty section returns early and leaves
	 * tempList as the caller passed it.
	 */
	public static void OnDealSysSetView(String sUIName, LinkedList<ViewHolder[]> tempList){
		if(sUIName==null||sUIName.length()<=0){
			return;
		}
		// The section replaces the current one even when it is empty, so after a failed lookup
		// getMapValue returns "" for every key until another screen loads.
		TztDealSysView.m_AyMapKeyToValue = InitFileData(sUIName);

		if(TztDealSysView.m_AyMapKeyToValue!=null&&TztDealSysView.m_AyMapKeyToValue.size()>0){
			OnDealSysSetViewWithViewAttr(sUIName);

			OnInitData(sUIName, tempList);
		}
	}
	/**
	 * Parses a layout value into rows of ViewHolder. The value is a count followed by that many
	 * '|' rows; each row holds '&'-separated cells, and each cell has five ',' fields: text, type,
	 * tag, width, height. Example:
	 * "2|Account,labletext,lAcc,80,0&Acct,edittext,sAcc,0,0|OK,button,sOk,0,0" gives two rows, the
	 * first with a label of width Dip2Pix(80) and an edit field, the second with one button. For
	 * layoutver cells, sUIName is a key inside the current section rather than a screen name.
	 */
	private static void OnInitData(String sUIName, LinkedList<ViewHolder[]> tempList) {
		
		String sMapValue= getMapValue(sUIName);
		if (sMapValue == null) {
			sMapValue = "";
		}
		String [] rows = Pub.split(sMapValue, "|");
		if(rows==null||rows.length<=0)
			return ;
		int len = rows.length;
		// The first piece must be a decimal count; a non-numeric piece makes parseInt throw
		// NumberFormatException. If the count is not positive or differs from the number of
		// remaining pieces (for "3|a|b" it is 3 against 2), parsing stops before tempList is
		// cleared.
		int nlen=Integer.parseInt(rows[0]);
		if(nlen!=len-1||nlen<=0)
			return ;

		// The caller's list is emptied only here, so a malformed value leaves the list's previous
		// contents untouched.
		tempList.clear();

		for (int i = 1; i < rows.length; i++) {
			String str = rows[i];
			String [] rowtmp = Pub.split(str, "&");
			if (rowtmp==null|| rowtmp.length < 1)
				continue;
			// A cell that fails to parse stays as a null slot instead of being dropped, keeping
			// column positions; every caller of AddWidgetView skips null slots.
			ViewHolder[] temp= new ViewHolder[rowtmp.length];

			for (int j = 0; j < rowtmp.length; j++) {
				String sview=rowtmp[j];
				String [] cols = Pub.split(sview, ",");
				// ViewHolder is an inner class, hence the throwaway outer instance for each cell.
				temp[j]= (new TztDealSysView()).new ViewHolder();
				// A cell needs all five fields, even when some are empty; shorter cells become
				// null.
				if (cols==null|| cols.length < 5){
					temp[j]=null;
					continue;
				}

				
				String sViewTextValue=cols[0];
				if(sViewTextValue!=null&&sViewTextValue.length()>0){
					temp[j].sViewTextValue=sViewTextValue;
				}else{
					temp[j].sViewTextValue="";
				}
				String sViewType=cols[1];
				if(sViewType!=null&&sViewType.length()>0){
					temp[j].sViewType=sViewType;
				}else{
					temp[j].sViewType="";
				}
				if(cols.length>=3){
					String sViewTag=cols[2];
					if(sViewTag!=null&&sViewTag.length()>0){
						temp[j].sViewTag=sViewTag;
					}else{
						temp[j].sViewTag="";
					}
				}else{
					temp[j].sViewTag="";
				}

				String sViewWidth=cols[3];
				if(sViewWidth!=null&&sViewWidth.length()>0){
					// Width goes through Dip2Pix here, while height below is stored unscaled; a
					// non-numeric width or height makes parseInt throw NumberFormatException.
					temp[j].nViewWidth=Rc.GetIns().Dip2Pix(Integer.parseInt(sViewWidth));
				}else{
					temp[j].nViewWidth=0;
				}
				String sViewHeight=cols[4];
				if(sViewHeight!=null&&sViewHeight.length()>0){
					temp[j].nViewHeight=Integer.parseInt(sViewHeight);
				}else{
					temp[j].nViewHeight=0;
				}

			}

			tempList.add(temp);
		}
	}
	/**
	 * Creates the widget described by one cell and adds it to linearLayout. sViewType picks the
	 * widget, and the text argument serves as label, hint, drawable name or nested layout key
	 * depending on that type. The tag is set on each view so the getters and setText can find it
	 * later with findViewWithTag. A type matching none of the branches adds nothing.
	 */
	public static void AddWidgetView(LayoutBase mylayout,LinearLayout linearLayout,String sViewType,String sViewTextValue,String sViewTag,int nViewWidth,int nViewHeight) {
		if(sViewType==null||sViewType.length()<=0){
			return;
		}
        String sTemp=sViewTextValue;
        // A null text becomes five spaces so a label still takes some width; a null tag becomes
        // empty.
        if(sTemp==null){
        	sTemp="     ";
        }
        String sTag=sViewTag;
        if(sTag==null){
        	sTag="";
        }
		if(linearLayout==null){
			return;
		}
    LinearLayout.LayoutParams layoutParams=null;
    // Height 0 becomes WRAP_CONTENT in a horizontal parent and MATCH_PARENT in a vertical one,
    // both negative constants. The branches below that test nViewHeight<=0 see those values and
    // replace them.
    if (nViewHeight == 0) {
        if (linearLayout.getOrientation() == LinearLayout.HORIZONTAL) {
				nViewHeight = LinearLayout.LayoutParams.WRAP_CONTENT;
        } else if (linearLayout.getOrientation() == LinearLayout.VERTICAL) {
            nViewHeight = LinearLayout.LayoutParams.MATCH_PARENT;
        }
    }
    // Width 0 becomes WRAP_CONTENT; together with the weight 1 set in most branches, zero-width
    // cells in a horizontal row split the spare width equally. A positive width is used as pixels.
    layoutParams = new LinearLayout.LayoutParams(nViewWidth == 0 ? LinearLayout.LayoutParams.WRAP_CONTENT : nViewWidth,
            nViewHeight != 0 ? nViewHeight : LinearLayout.LayoutParams.WRAP_CONTENT);
    if(sViewType.equals("labletext")) {
        // Labels, text views and widget spinners get a fixed Dip2Pix(45) height whenever the
        // height is 0 or negative, overriding the wrap or match value chosen above.
        if(nViewHeight<=0){
        	nViewHeight=mylayout.record.Dip2Pix(45);
        	layoutParams.height = nViewHeight;
        }
        TextView mview = new TextView(linearLayout.getContext());
        if(linearLayout.getOrientation()== LinearLayout.HORIZONTAL){
        	if(nViewWidth == 0)
        		layoutParams.weight = 1;
        } else if(linearLayout.getOrientation()== LinearLayout.VERTICAL){
        	if(nViewHeight == 0)
        		layoutParams.weight = 1;
        }
        layoutParams.gravity = Gravity.CENTER;
        mview.setLayoutParams(layoutParams);
        mview.setText(sTemp);
        mview.setTag(sTag);
        // Labels stay on one line and are left-aligned, while the textview branch below may wrap
        // and is centred.
        mview.setSingleLine();
        mview.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        mview.setTextSize(TztDealSysView.m_iFontSize);

        linearLayout.addView(mview);
		mview.setTextColor(Pub.fontColor);
    }else if(sViewType.equals("textview")) {
        if(nViewHeight <= 0){
        	nViewHeight=mylayout.record.Dip2Pix(45);
        	layoutParams.height = nViewHeight;
        }
        TextView mview = new TextView(linearLayout.getContext());
		if (linearLayout.getOrientation() == LinearLayout.HORIZONTAL) {
			if (nViewWidth == 0)
				layoutParams.weight = 1;
		} else if (linearLayout.getOrientation() == LinearLayout.VERTICAL) {
			if (nViewHeight == 0)
				layoutParams.weight = 1;
		}
		layoutParams.gravity=Gravity.CENTER;
		mview.setLayoutParams(layoutParams);
		mview.setText(sTemp);
		mview.setTag(sTag);
		mview.setSingleLine(false);
		mview.setGravity(Gravity.CENTER);
		mview.setTextSize(TztDealSysView.m_iFontSize);
		mview.setTextColor(Pub.fontColor);
		linearLayout.addView(mview);
    }else if(sViewType.equals("edittext")) {
        // The edit field is built with the relative layout from mylayout's callback, so
        // m_pCallBack must be set before an edittext cell is built. The cell text becomes the
        // hint, not the content.
        tztEditText mview = new tztEditText(linearLayout.getContext(),mylayout.m_pCallBack.getTztRelativeLayout());	
        if(linearLayout.getOrientation()== LinearLayout.HORIZONTAL){
        	if(nViewWidth == 0)
        		layoutParams.weight = 1;
        } else if(linearLayout.getOrientation()== LinearLayout.VERTICAL){
        	if(nViewHeight == 0)
        		layoutParams.weight = 1;
        }
        layoutParams.gravity = Gravity.LEFT|Gravity.CENTER_VERTICAL;
        layoutParams.topMargin = mylayout.m_nBorderPadding;
        layoutParams.bottomMargin = mylayout.m_nBorderPadding;
        mview.setLayoutParams(layoutParams);
        mview.setTextSize(TztDealSysView.m_iFontSize);
        mview.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mview.setHint(sTemp);
        mview.setTag(sTag);
		mview.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // Must follow setTag, because setInputType looks its rules up by the view's tag; a tag
        // with no rule gets TYPE_CLASS_TEXT.
        setInputType(mview);
		if (TztQuanShangIDCheck.IsHuaTaiStyleTrade() || Rc.cfg.pPageAttrSet.bIsGeneralEdition())
			mview.setBackgroundResource(Pub.getDrawabelID(linearLayout.getContext(), "tztedittextbg"));
		// The field is appended to Rc.mHideVKVector, which is created here if still null.
		if(Rc.mHideVKVector==null)
			Rc.mHideVKVector = new Vector<>();
        Rc.mHideVKVector.add(mview);
		mview.setTextColor(TztQuanShangIDCheck.getEditTextColor(0));

        linearLayout.addView(mview);
    }else if(sViewType.equals("spinner")) {
        tztSpinner mview = new tztSpinner(linearLayout.getContext());
        if(linearLayout.getOrientation()== LinearLayout.HORIZONTAL){
        	if(nViewWidth == 0)
        		layoutParams.weight = 1;
        } else if(linearLayout.getOrientation()== LinearLayout.VERTICAL){
        	if(nViewHeight == 0)
        		layoutParams.weight = 1;
        }
        mview.setMinimumHeight(mylayout.record.Dip2Pix(45));
        // The background comes from getSpinnerBg with the running count, which is incremented at
        // the end of this branch; widgetspinner shares the same counter.
        mview.setBackgroundDrawable(getSpinnerBg(spinnerscount));
        layoutParams.gravity = Gravity.CENTER;
        mview.setLayoutParams(layoutParams);
        mview.setTag(sTag);
        linearLayout.addView(mview);
        spinnerscount++;
    }else if(sViewType.equals("checkbox")) {
        CheckBox mview = new CheckBox(linearLayout.getContext());
        if(linearLayout.getOrientation()== LinearLayout.HORIZONTAL){
        	if(nViewWidth == 0)
        		layoutParams.weight = 1;
        } else if(linearLayout.getOrientation()== LinearLayout.VERTICAL){
        	if(nViewHeight == 0)
        		layoutParams.weight = 1;
        }
        layoutParams.gravity = Gravity.CENTER;
        mview.setLayoutParams(layoutParams);
        mview.setText(sTemp);
        mview.setTag(sTag);
        mview.setGravity(Gravity.CENTER);
        linearLayout.addView(mview);
        
    }else if(sViewType.equals("textdate")) {
    	tztTextView mview = new tztTextView(linearLayout.getContext());
    	// Date cells are text views, not edit fields; the fast double click check is switched on
    	// for them, as it is for widgetspinner.
    	mview.setCheckFastDoubleClick(true);
        if(linearLayout.getOrientation()== LinearLayout.HORIZONTAL){
        	if(nViewWidth == 0)
        		layoutParams.weight = 1;
        } else if(linearLayout.getOrientation()== LinearLayout.VERTICAL){
        	if(nViewHeight == 0)
        		layoutParams.weight = 1;
        }
        layoutParams.gravity = Gravity.CENTER;
        mview.setLayoutParams(layoutParams);
        mview.setText(sTemp);
        mview.setTag(sTag);
        mview.setSingleLine();
        mview.setGravity(Gravity.CENTER);
        mview.setTextSize(TztDealSysView.m_iFontSize);

        // Date text uses Pub.BlackColor rather than the Pub.fontColor used by labels and text
        // views.
        mview.setTextColor(Pub.BlackColor);
        linearLayout.addView(mview);
    }else if(sViewType.equals("widgetspinner")){
    	if(nViewHeight<=0){
    		nViewHeight = mylayout.record.Dip2Pix(45);
			layoutParams.height = nViewHeight;
    	}
		tztTextView mview = new tztTextView(linearLayout.getContext());
		mview.setCheckFastDoubleClick(true);
		if (linearLayout.getOrientation() == LinearLayout.HORIZONTAL) {
			if (nViewWidth == 0)
				layoutParams.weight = 1;
		} else if (linearLayout.getOrientation() == LinearLayout.VERTICAL) {
			if (nViewHeight == 0)
				layoutParams.weight = 1;
		}
		layoutParams.gravity = Gravity.CENTER;
		// A widgetspinner is a text view given a background from the same rotation as real
		// spinners, with the cell text as its hint.
		mview.setBackgroundDrawable(getSpinnerBg(spinnerscount));
		mview.setLayoutParams(layoutParams);
		mview.setHint(sTemp);
		// The hint colour is applied first and then replaced by the edit-text colour set below;
		// the later setTextColor call is the one that stays.
		mview.setTextColor(mview.getHintTextColors());
		mview.setTag(sTag);
		mview.setSingleLine();
		mview.setGravity(Gravity.CENTER);
		mview.setTextSize(TztDealSysView.m_iFontSize);
        mview.setMinimumHeight(mylayout.record.Dip2Pix(45));
		mview.setTextColor(TztQuanShangIDCheck.getEditTextColor(0));
		linearLayout.addView(mview);
    	spinnerscount++;
    }else if(sViewType.equals("button")) {
        Button mview = new Button(linearLayout.getContext());

        if(linearLayout.getOrientation()== LinearLayout.HORIZONTAL){
        	if(nViewWidth == 0)
        		layoutParams.weight = 1;
        } else if(linearLayout.getOrientation()== LinearLayout.VERTICAL){
        	if(nViewHeight == 0)
        		layoutParams.weight = 1;
        }
        layoutParams.gravity = Gravity.CENTER;
        mview.setBackgroundResource(Pub.getDrawabelID(linearLayout.getContext(),"tzt_tradebtnbg"));
        mview.setLayoutParams(layoutParams);
        mview.setText(sTemp);
        mview.setTag(sTag);
        mview.setSingleLine();
        mview.setGravity(Gravity.CENTER);
        mview.setTextSize(TztDealSysView.m_iFontSize);

        linearLayout.addView(mview);
    }else if(sViewType.equals("imageview")) {
        ImageView mview = new ImageView(linearLayout.getContext());
        if(linearLayout.getOrientation()== LinearLayout.HORIZONTAL){
        	if(nViewWidth == 0)
        		layoutParams.weight = 1;
        } else if(linearLayout.getOrientation()== LinearLayout.VERTICAL){
        	if(nViewHeight == 0)
        		layoutParams.weight = 1;
        }
        layoutParams.gravity = Gravity.CENTER;
        // For imageview the text field names a drawable resource; empty text leaves the image
        // unset.
        if(!Pub.IsStringEmpty(sTemp)){
        	mview.setImageResource(Pub.getDrawabelID(linearLayout.getContext(), sTemp));
        }
        mview.setLayoutParams(layoutParams);
        mview.setTag(sTag);
        linearLayout.addView(mview);
    }else if(sViewType.equals("imagebutton")) {
        ImageButton mview = new ImageButton(linearLayout.getContext());

        if(linearLayout.getOrientation()== LinearLayout.HORIZONTAL){
        	if(nViewWidth == 0)
        		layoutParams.weight = 1;
        } else if(linearLayout.getOrientation()== LinearLayout.VERTICAL){
        	if(nViewHeight == 0)
        		layoutParams.weight = 1;
        }
        layoutParams.gravity = Gravity.CENTER;
        // For imagebutton the named drawable becomes the background, not the image source.
        if(!Pub.IsStringEmpty(sTemp)){
        	mview.setBackgroundResource(Pub.getDrawabelID(linearLayout.getContext(), sTemp));
        }
        mview.setLayoutParams(layoutParams);
        mview.setTag(sTag);
        linearLayout.addView(mview);
    }else if(sViewType.equals("layoutver")) {
        // The text field of a layoutver cell is a key in the current section whose value
        // OnInitData parses as a nested layout, each nested row becoming a horizontal line stacked
        // vertically. Width 0 gives weight 1 whatever the parent's orientation.
        if(nViewWidth == 0)
        	layoutParams.weight = 1;
        LinearLayout layoutver = new LinearLayout(mylayout.getContext());
        layoutver.setLayoutParams(layoutParams);
        layoutver.setOrientation(LinearLayout.VERTICAL);
		LinkedList<ViewHolder[]> tempList = new LinkedList<ViewHolder[]>();
		tempList.clear();
		// The nested value must be in the section OnDealSysSetView loaded, because OnInitData
		// reads it through getMapValue.
		OnInitData(sTemp, tempList);
		for (int i = 0; i < tempList.size(); i++) {
			ViewHolder []temp=tempList.get(i);
			if(temp==null)
				continue;
			LinearLayout line = new LinearLayout(layoutver.getContext());
			// The same layoutParams object is given to the column and to each of its lines, so
			// they share width, height and weight.
			line.setLayoutParams(layoutParams);
			line.setOrientation(LinearLayout.HORIZONTAL);
			// Line ids follow the same i*1000 scheme OnInitView uses for top-level rows.
			line.setId(i * 1000);
			for (int j = 0; j < temp.length; j++) {
				ViewHolder model=temp[j];
				if(model==null)
					continue;
				// The recursion passes m_pLayoutBase rather than mylayout; a nested layoutver cell
				// recurses again in the same way.
				AddWidgetView(m_pLayoutBase,line,model.sViewType, model.sViewTextValue,model.sViewTag, model.nViewWidth, model.nViewHeight);
			}
			layoutver.addView(line);
		}
		tempList.clear();
        linearLayout.addView(layoutver);
    }else if(sViewType.equals("linearlayout")) {
        // An empty container carrying the cell's tag, which findViewWithTag can locate later.
        if(linearLayout.getOrientation()== LinearLayout.HORIZONTAL){
        	if(nViewWidth == 0)
        		layoutParams.weight = 1;
        } else if(linearLayout.getOrientation()== LinearLayout.VERTICAL){
        	if(nViewHeight == 0)
        		layoutParams.weight = 1;
        }
        layoutParams.gravity = Gravity.CENTER;
        LinearLayout linearLayout2 = new LinearLayout(mylayout.getContext());
        linearLayout2.setLayoutParams(layoutParams);
        linearLayout2.setTag(sTag);
        linearLayout.addView(linearLayout2);
    }
}
	
	/**
	 * Returns the checked state of the CheckBox tagged sTag under parentview, or false for an
	 * empty tag, null parent or no match. A view with that tag that is not a CheckBox makes the
	 * cast throw ClassCastException.
	 */
	public static boolean getCheckBox(View parentview, String sTag) {
		boolean bChecked = false;
		if (Pub.IsStringEmpty(sTag))
			return bChecked;
		if (parentview == null)
			return bChecked;

		CheckBox view = (CheckBox) parentview.findViewWithTag(sTag);

		if (view != null) {
			bChecked = view.isChecked();
		}
		return bChecked;
	}
	
	/**
	 * Sets text on the view tagged sTag; an empty sText becomes "". An EditText takes the first
	 * branch even though it is also a TextView.
	 */
	public static void setText(View parentview, String sTag, String sText) {
		if (Pub.IsStringEmpty(sTag))
			return;
		if (parentview == null)
			return;
		if (Pub.IsStringEmpty(sText))
			sText = "";
		View view = parentview.findViewWithTag(sTag);
		if(view==null){
			return;
		}
		if (view instanceof EditText) {
			((EditText) view).setText(sText);
		} else if (view instanceof TextView) {
			((TextView) view).setText(sText);
		}else if(view instanceof Spinner||view instanceof tztSpinner){
			// For spinners the text is ignored: a new adapter with no items replaces the current
			// one, which is how ClearDataWithView empties a spinner.
			ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(parentview.getContext(), Pub.getLayoutID(parentview.getContext(),"tzt_simple_spinner_item"));
			arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			((Spinner)view).setAdapter(arrayAdapter);
		}
	}

	/**
	 * Returns the selected position of the tztSpinner tagged sTag, or -1 for an empty tag, null
	 * view, no match or any other view type.
	 */
	public static int getSpinnerSelPos(View view, String sTag) {
		if (Pub.IsStringEmpty(sTag))
			return -1;
		if (view == null)
			return -1;

		view = view.findViewWithTag(sTag);
		if(view==null){
			return -1;
		}
		
		int nSpanPos = -1;
		if (view instanceof tztSpinner) {
			nSpanPos = ((Spinner) view).getSelectedItemPosition();
		}

		return nSpanPos;
	}
	
    /**
     * Reads the current value of the view tagged sTag: text for EditText and TextView, the
     * selected item for a Spinner. It never returns null; each missing case gives "".
     */
    public static String getText(View parentview,String sTag) {
    	if(Pub.IsStringEmpty(sTag))
    		return "";
    	if(parentview==null)
    		return "";
    	
    	View view = parentview.findViewWithTag(sTag);
    	if(view==null){
    		return "";
    	}
		String sText = "";
        if (view instanceof EditText) {
            sText = ((EditText) view).getText().toString();
        }else if (view instanceof TextView){
            sText = ((TextView) view).getText().toString();
		}else if (view instanceof Spinner){
			// The selected item is cast to String, so a spinner whose adapter holds other item
			// types throws ClassCastException here.
			sText = (String)((Spinner) view).getSelectedItem();
		}
		if (Pub.IsStringEmpty(sText))
			sText = "";
    	return sText;
	}
    /**
     * Returns the section for a screen name, loading the ini file on first use. The name is
     * uppercased before lookup, so a section is found only if it is stored under the uppercase
     * name. A missing section yields a new empty map, not null.
     */
    private static Map<String, String> InitFileData(String sFileName) {
    	// If the file is missing the map stays empty, and the load is tried again on every call.
    	if (TztDealSysView.m_AyAllMapValue==null||TztDealSysView.m_AyAllMapValue.size()<=0) {
    		getFileData("tzt_UIConfigView");
		}
    	if (TztDealSysView.m_AyAllMapValue!=null&&TztDealSysView.m_AyAllMapValue.containsKey(sFileName.toUpperCase())) {
			return TztDealSysView.m_AyAllMapValue.get(sFileName.toUpperCase());
		}	
    	return new HashMap<String,String>();
    }
    /**
     * Looks up key in the current section after uppercasing it, returning "" when the section is
     * empty or the key is absent. A null key throws from toUpperCase only when the section is
     * non-empty.
     */
    public static String  getMapValue(String key) {
		if (TztDealSysView.m_AyMapKeyToValue!=null&&TztDealSysView.m_AyMapKeyToValue.size()>0) {
			if (TztDealSysView.m_AyMapKeyToValue!=null&&TztDealSysView.m_AyMapKeyToValue.containsKey(key.toUpperCase())) {
				return TztDealSysView.m_AyMapKeyToValue.get(key.toUpperCase());
			}	
		}
		return "";
	}
    // Returns -1 when no input type is configured for the given type flags
    private static int getInputType(String sType){
    	// Builds an InputType value from a flag string by testing for single digit characters
    	// anywhere in it.
    	if(sType==null||sType.length()<=0)
    		return -1;
    	int digit = -1;
    	// '0' selects TYPE_CLASS_NUMBER and '1' TYPE_CLASS_TEXT; when both appear '1' wins because
    	// it is tested second.
    	if(sType.indexOf("0")>=0){
    		digit=InputType.TYPE_CLASS_NUMBER;
    	}
    	if(sType.indexOf("1")>=0){
    		digit=InputType.TYPE_CLASS_TEXT;
    	}
    	// Without '2', the result starts from the chosen class, or -1 if neither was given. With
    	// '2', it is TYPE_CLASS_TEXT OR'd with the chosen class, or plain TYPE_CLASS_TEXT.
    	// Example: "02" gives 2|1 = 3, and "2" gives 1.
    	int keyboard = InputType.TYPE_CLASS_TEXT;
    	if(sType.indexOf("2")>=0){
    		if(digit!=-1){
    			keyboard = digit | InputType.TYPE_CLASS_TEXT;
    		}
    	}else{
    		keyboard = digit;
    	}
    	// '5', '6' and '7' each OR in one fixed flag; a -1 start is replaced rather than OR'd,
    	// since -1 OR anything stays -1. Example: "05" gives 2|0x20 = 0x22, and "5" alone gives
    	// 0x20.
    	if(sType.indexOf("5")>=0){
    		if(keyboard==-1){
    			keyboard=0x20;
    		}else{
    			keyboard |= 0x20;
    		}
    	}
    	if(sType.indexOf("6")>=0){
    		if(keyboard==-1){
    			keyboard=0x2000;
    		}else{
    			keyboard |= 0x2000;
    		}
    	}
    	if(sType.indexOf("7")>=0){
    		if(keyboard==-1){
    			keyboard=0x70;
    		}else{
    			keyboard |= 0x70;
    		}
    	}
    	return keyboard;
    }
	/**
	 * Returns the allowed-character string for a key when its flag string contains '4', read from
	 * the section key tzt_<key>_fileter; otherwise it returns "". Example: key sPrice with flags
	 * "04" reads the uppercased key TZT_SPRICE_FILETER.
	 */
	private static String getDigitValue(String key, String sType) {
		if(sType==null||sType.length()<=0)
			return "";
		String sValum="";
		int index=sType.indexOf("4");
		if(index>=0){
			sValum=getMapValue("tzt_"+key+"_fileter");
		}
		if(sValum==null)
			sValum="";
		return sValum;
	}
	/**
	 * Applies the rules recorded for the field's tag in order: input type, then an optional
	 * DigitsKeyListener, then password masking. A field with an empty tag is left as created.
	 */
	private static void setInputType(EditText editText){
		if(editText==null)
			return;
		
		// The tag is cast to String; AddWidgetView always sets a String tag.
		String sTag=(String) editText.getTag();

		int digit = -1;
		if(sTag!=null&&sTag.length()>0){
			if(TztDealSysView.m_AyMapEditInput!=null&&TztDealSysView.m_AyMapEditInput.containsKey(sTag)){
				digit=TztDealSysView.m_AyMapEditInput.get(sTag);
			}else{
				digit= -1;
			}
			// A missing rule and the -1 result of getInputType both fall back to plain text.
			if(digit==-1){
				editText.setInputType(InputType.TYPE_CLASS_TEXT);	
			}else
				editText.setInputType(digit);
			
			String sValum="";
			if(TztDealSysView.m_AyMapEditDigit!=null&&TztDealSysView.m_AyMapEditDigit.containsKey(sTag)){
				sValum=TztDealSysView.m_AyMapEditDigit.get(sTag);
			}
			// A non-empty filter string limits typed characters to those it contains.
			if(sValum!=null&&sValum.length()>0){
				editText.setKeyListener(DigitsKeyListener.getInstance(sValum));		
			}

			// Tags listed under <screen>_showpwd are masked with PasswordTransformationMethod. The
			// list match uses equals, so it is case-sensitive, unlike the uppercased section
			// lookups.
			boolean bShowPwd=false;
			if(TztDealSysView.m_AyMapShowPwdWithView!=null){
				int index=TztDealSysView.m_AyMapShowPwdWithView.indexOf(sTag);	
				if(index>=0)
					bShowPwd=true;
			}
			if(bShowPwd){
				editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}	
		}

	}
	
    /**
     * Reads the '|'-separated tag list under <screen>_clear and drops empty pieces. Each path
     * returns a new list, so an absent key gives an empty one rather than null.
     */
    private static LinkedList<String> getClearView(String sUIName){
    	if(sUIName==null||sUIName.length()<=0)
    		return new LinkedList<String>();
		String sValue=getMapValue(sUIName+"_clear");
		if(sValue==null||sValue.length()<=0)
			return new LinkedList<String>();
		String [] rows = Pub.split(sValue, "|");
		if(rows==null||rows.length<=0)
			return new LinkedList<String>();
		LinkedList<String> temp = new LinkedList<String>();
		for (int i = 0; i < rows.length; i++) {
			String str = rows[i];
			if(str==null||str.length()<=0)
				continue;
			temp.add(str);
		}
		
    	return temp;
    }
    /**
     * Same parsing as getClearView, for the <screen>_showpwd key that setInputType consults.
     */
    private static LinkedList<String> getShowPwdView(String sUIName){
    	if(sUIName==null||sUIName.length()<=0)
    		return new LinkedList<String>();
		String sValue=getMapValue(sUIName+"_showpwd");
		if(sValue==null||sValue.length()<=0)
			return new LinkedList<String>();
		String [] rows = Pub.split(sValue, "|");
		if(rows==null||rows.length<=0)
			return new LinkedList<String>();

		LinkedList<String> temp = new LinkedList<String>();
		for (int i = 0; i < rows.length; i++) {
			String str = rows[i];
			if(str==null||str.length()<=0)
				continue;
			temp.add(str);
		}
		
    	return temp;
    }
    
    /**
     * Blanks every widget listed for the last configured screen by calling setText with "" for
     * each tag under view; setText skips tags with no matching view, and spinners lose their items
     * through its adapter replacement.
     */
    public static void ClearDataWithView(View view){
		if (view == null)
			return;
		if(TztDealSysView.m_AyMapClearDataWithView==null||TztDealSysView.m_AyMapClearDataWithView.size()<=0)
			return;
		for (int i = 0; i < TztDealSysView.m_AyMapClearDataWithView.size(); i++) {
			String sTag=m_AyMapClearDataWithView.get(i);
			if(sTag==null||sTag.length()<=0)
				continue;
			setText(view, sTag, "");
		}
    }
    
    /**
     * Picks one of four spinner backgrounds by pos modulo 4; for example, pos 5 gives
     * SpinnerDefBg2. A negative pos leaves a negative remainder in Java and falls to the default
     * case.
     */
    static Drawable getSpinnerBg(int pos){
    	Drawable retDrawable=null;
    	
    	switch (pos%4) {
		case 0:
			retDrawable=Pub.SpinnerDefBg;
			break;
		case 1:
			retDrawable=Pub.SpinnerDefBg2;
			break;
		case 2:
			retDrawable=Pub.SpinnerDefBg3;
			break;
		case 3:
			retDrawable=Pub.SpinnerDefBg4;
			break;
		default:
			retDrawable=Pub.SpinnerDefBg;
			break;
		}
    	return retDrawable;
    }
	/**
	 * Builds a whole screen into mylayout: resolves and parses the layout, then adds one
	 * horizontal row per layout row with a header, centre or footer background. It builds nothing
	 * when mylayout is null, p_uiid is not positive, or the layout yields no rows.
	 */
	public static void OnInitView(LayoutBase mylayout,String sUIName,int p_uiid,Rc rc) {
		if(mylayout==null)
    		return;
		if(p_uiid <= 0)
    		return;
		// The counter is reset so spinner backgrounds restart with the first one on every screen,
		// and the layout is stored for nested layoutver cells before any widget is built.
		spinnerscount=0;
		m_pLayoutBase = mylayout;
		LinkedList<ViewHolder[]> tempList = new LinkedList<ViewHolder[]>();
		tempList.clear();


		TztDealSysView.getViewLayoutUrl(sUIName,p_uiid,tempList);

		if(tempList.size()<=0)
			return;

		for (int i = 0; i < tempList.size(); i++) {
			ViewHolder []temp=tempList.get(i);
			if(temp==null)
				continue;
			int type=1;
			int backgroundId=0;
            // Row 0 always gets the header style (type 1), even when it is also the only row. The
            // last row gets the footer drawable for three specific ids and the centre drawable
            // otherwise, both as type 2; middle rows are type 0.
            if(i==0){
				backgroundId=Pub.getDrawabelID(mylayout.getContext(), "tzt_tablegroupcellheader");
			}else if((p_uiid==1987 || p_uiid==1978 || p_uiid==4702) && i==tempList.size()-1){
				backgroundId=Pub.getDrawabelID(mylayout.getContext(), "tzt_tablegroupcellfooter");
				type=2;
			}else if(i==tempList.size()-1){
				backgroundId=Pub.getDrawabelID(mylayout.getContext(), "tzt_tablegroupcellcenter");
				type=2;
			}else{
				backgroundId=Pub.getDrawabelID(mylayout.getContext(), "tzt_tablegroupcellcenter");
				type=0;
			}
			LinearLayout line=newLinearLayout(backgroundId,type,mylayout,rc);		

			line.setOrientation(LinearLayout.HORIZONTAL);
			
			// Row ids are i*1000, for example 0, 1000 and 2000.
			line.setId(i * 1000);
			// Type 2 rows then lose the top and bottom padding that newLinearLayout gave them,
			// keeping only left and right.
			if(type==2){
				line.setPadding(line.getPaddingLeft(), 0, line.getPaddingRight(), 0);
			}
			for (int j = 0; j < temp.length; j++) {
				ViewHolder mymodel=temp[j];
				if(mymodel==null)
					continue;
				AddWidgetView(mylayout,line,mymodel.sViewType, mymodel.sViewTextValue,mymodel.sViewTag, mymodel.nViewWidth, mymodel.nViewHeight);
			}
			mylayout.addView(line);
		}
		tempList.clear();
	}
	/**
	 * Creates a full-width row at least Dip2Pix(45) high with centred content; a background id of
	 * 0 or less leaves it without a background.
	 */
	public static LinearLayout newLinearLayout(int backgroundId,int type,LayoutBase mylayout,Rc rc){
		LinearLayout line = new LinearLayout(mylayout.getContext());
		line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		line.setMinimumHeight(Rc.GetIns().Dip2Pix(45));
		line.setGravity(Gravity.CENTER);
		if(backgroundId>0)
			line.setBackgroundResource(backgroundId);
		// Padding in Dip2Pix units is 20 left and right; top is 15 for type 1 and 0 otherwise;
		// bottom is 15 (10+5) for type 2 and 5 otherwise. Type 0 thus gets 0/5, type 1 gets 15/5
		// and type 2 gets 0/15.
		int padLeft=rc.Dip2Pix(20);
		int padTop=rc.Dip2Pix(type==1?15:0);
		int padRight=rc.Dip2Pix(20);
		int padBottom=rc.Dip2Pix((type==2?10:0)+5);
		line.setPadding(padLeft,padTop,padRight,padBottom);
		return line;
	}
	/**
	 * Resolves the screen name and hands it to OnDealSysSetView, which fills tempList. A non-empty
	 * sUIName is used as given and p_uiid is ignored; only when sUIName is empty does the switch
	 * pick a name from the function id.
	 */
	public static void getViewLayoutUrl(final String sUIName, int p_uiid, LinkedList<ViewHolder[]> tempList) {
		String sUIViewName = sUIName;
		if(Pub.IsStringEmpty(sUIName)){
			switch (p_uiid) {
				case 1978:
				case 1987: sUIViewName = "gtjazhanghaoqiehuan";break;
				case 1985: sUIViewName = "gtjajiaoyishuoding";break;
				case 1986: sUIViewName = "gtjazhanghaodaohu";break;
				case 1992:sUIViewName = "gtjayonghulinpai";break;
				case 2001:sUIViewName = "tzttrade_hqdl";break;
				case 2119:sUIViewName = "tzttradefund_sgsh";break;

				case 2130:sUIViewName = "tzttrade_banksctransfer_bank2sc";break;
				case 2131:sUIViewName = "tzttrade_banksctransfer_sc2bank";break;
				case 2133:sUIViewName = "tzttrade_banksctransfer_bankbalance";break;

				case 2135:sUIViewName = "tzttrade_banksctransfermore_bank2sc";break;
				case 2136:sUIViewName = "tzttrade_banksctransfermore_sc2bank";break;
				case 2138:sUIViewName = "tzttrade_banksctransfermore_bankbalance";break;
				case 2140:sUIViewName = "tzttrade_banksctransfermore_zj2zj";break;

				case 2148: sUIViewName = "tzttrade_userinfo_modify"; break;

				case 2501:sUIViewName = "tzttradefund_rengou";break;
				case 2502:sUIViewName = "tzttradefund_shengou";break;
				case 2503:sUIViewName = "tzttradefund_shuhui";break;
				case 2504:sUIViewName = "tzttradefundin_rengou";break;
				case 2505:sUIViewName = "tzttradefundin_shengou";break;
				case 2506:sUIViewName = "tzttradefundin_shuhui";break;
				case 2514:sUIViewName = "tzttradefund_jingzhi";break;
				case 2516:sUIViewName = "tzttradefund_fenhong";break;
				case 2517:sUIViewName = "tzttradefund_zhuanhuan";break;
				case 2527:
				case 2537:sUIViewName = "tzttradefund_kaihu";break;

				case 2604: sUIViewName = "tzttradefunddingtoukaihu"; break;
				case 2605: sUIViewName = "tzttradefunddingtouxiugai";break;
				case 2606: sUIViewName = "tzttradefunddingtoucancel";break;
				case 2608:sUIViewName = "tzttradefund_yijianxiadan_shengou";break;
				case 2615:sUIViewName = "tzttradefund_yijianxiadan_shuoming";break;
				case 2621:sUIViewName = "tzttrade_gl_lof_hebincaifen";break;

				case 2651:sUIViewName = "tzttrade_gl_huobi_rengou";break;
				case 2652:sUIViewName = "tzttrade_gl_huobi_shengou";break;
				case 2653:sUIViewName = "tzttrade_gl_huobi_shuhui";break;

				case 3525: sUIViewName="gtjaxinkaihuigou"; break;
				case 3526: sUIViewName="gtjaxinkaihuigouyuliujine"; break;
				case 3527: sUIViewName="gtjaxinkaihuigoukaitong"; break;

				case 4016:sUIViewName = "tzttraderzrq_banksctransfer_bank2sc";break;
				case 4017:sUIViewName = "tzttraderzrq_banksctransfer_sc2bank";break;
				case 4021:sUIViewName = "tzttraderzrq_banksctransfer_bankbalance";break;
				case 4024:sUIViewName = "tzttraderzrq_zhijiehuankuan";break;
				case 4026:sUIViewName = "tzttraderzrq_danbaohuazhuan";break;

				case 4064:sUIViewName = "tzttradezrt_zxrzrq_rzbuy";break;
				case 4065:sUIViewName = "tzttradezrt_zxrzrq_rqsell";break;
				case 4066:sUIViewName = "tzttradezrt_zxrzrq_mqhk";break;
				case 4067:sUIViewName = "tzttradezrt_zxrzrq_mqhq";break;
				case 4068:sUIViewName = "tzttradezrt_zxrzrq_zjhk";break;
				case 4069:sUIViewName = "tzttradezrt_zxrzrq_zjhq";break;
				case 4082:sUIViewName = "tzttradezrt_zrq_yysq";break;
				case 4083:sUIViewName = "tzttradezrt_zrq_flcx";break;

				case 4086:sUIViewName = "tzttraderzrq_zxtcsb";break;
				case 4091:sUIViewName = "tzttraderzrq_xingushengou";break;

				case 4203:sUIViewName = "tzttradexjlc_openui";break;
				case 4204:sUIViewName = "tzttradexjlc_setedu";break;
				case 4205:sUIViewName = "tzttradexjlc_setstates";break;
				case 4207:sUIViewName = "tzttradexjlc_tellermoney";break;
				case 4208:sUIViewName = "tzttradexjlc_tellerwithdraw";break;
				case 4209:sUIViewName = "tzttradexjlc_cancelxjlc";break;
				case 4210: case 4211: case 4212: case 4215:sUIViewName = "tzttradexjlc_ht_openui";break;
				case 4214:sUIViewName = "tzttradexjlc_ht_tellermoney"; break;
				case 4216:sUIViewName = "tzttradexjlc_ht_canceltellermoney"; break;

				case 4221: sUIViewName = "tzttrade_gl_licai_rengou"; break;
				case 4222: sUIViewName = "tzttrade_gl_licai_sengou"; break;
				case 4223: sUIViewName = "tzttrade_gl_licai_tuichu"; break;
				case 4228: sUIViewName = "tzttradefundlichaichanping_fenhong";break;
                case 4229: sUIViewName = "tzttradexjlc_shengou";break;
                case 4230: sUIViewName = "tzttradexjlc_shuhui";break;
				case 4235: sUIViewName = "tzttradexjlc_qlsc_kehuchanyu"; break;
				case 4241: sUIViewName = "tzttrade_qlsc_yuliuxiaoxi"; break;

				case 4252:sUIViewName = "tzttradefundzjlc_rengou";break;
				case 4253:sUIViewName = "tzttradefundzjlc_shengou";break;
				case 4254:sUIViewName = "tzttradefundzjlc_shuhui";break;
				case 4260:sUIViewName = "tzttradefundzjlc_fenhong";break;
				case 4261:sUIViewName = "tzttradefundzjlc_kaihu";break;
				case 4263:sUIViewName = "tzttradefundzjlc_pwdchange";break;

				case 4352: sUIViewName="tzttradeetf_moneyrg";break;
				case 4353: sUIViewName="tzttradeetf_stockrg";break;
				case 4356: sUIViewName="tzttradeetf_moneyrgkuashi"; break;
				case 4357: sUIViewName="tzttradeetf_stockrghushi";break;
				case 4358: sUIViewName="tzttradeetf_gufenrgshenshi";break;
				case 4361: sUIViewName="tzttradeetf_rgwithdrawshenshi";break;
				case 4365: sUIViewName="tzttradeetf_moneyrgwithdraw";break;
				case 4366: sUIViewName="tzttradeetf_stockrgwithdraw";break;

				case 4455: sUIViewName = "tzttradefund_jhjh_rengou"; break;
                case 4456: sUIViewName = "tzttradefund_jhjh_shengou"; break;
                case 4457: sUIViewName = "tzttradefund_jhjh_shuhui"; break;
                case 4460: sUIViewName = "tzttradefund_jhjh_fenhong"; break;

				case 4471: sUIViewName = "tzttradetty_dengji"; break;
                case 4473: sUIViewName = "tzttradetty_modify"; break;
                case 4474: sUIViewName = "tzttradetty_qukuan"; break;
                case 4478: sUIViewName = "tzttradetty_cancel"; break;

                case 4552: sUIViewName = "tzttradefund_zhaiquan_ruku"; break;
                case 4553: sUIViewName = "tzttradefund_zhaiquan_chuku"; break;

				case 4603:
				case 4604: sUIViewName="gtjatradefunddsdeokorcancel"; break;
				case 4701: sUIViewName="gtjayuyuekaihu"; break;
				case 4702: sUIViewName="gtjazhuijinyinyebu"; break;
				case 4703: sUIViewName="gtjayinyebuwangdian"; break;
                case 4704: sUIViewName="gtjayinyebuwangdianxianshi"; break;

				case 4712: sUIViewName = "tzttradefund_dkry_shengou"; break;
				case 4713: sUIViewName = "tzttradefund_dkry_shuhui"; break;
				case 4714: sUIViewName = "tzttradefund_dkry_muzhuanup"; break;
                case 4715: sUIViewName = "tzttradefund_dkry_muzhuandown"; break;

				case 4752: sUIViewName = "tzttradefundpanhou_fenchai";  break;
                case 4753: sUIViewName = "tzttradefundpanhou_hebing"; break;

				case 4772: sUIViewName = "tzttradefund_zyhg_ruku"; break;
				case 4773: sUIViewName = "tzttradefund_zyhg_chuku"; break;
				case 4775: sUIViewName = "tzttradefund_zyhg_rzhg"; break;
				case 4776: sUIViewName = "tzttradefund_zyhg_rqhg"; break;

                case 4801: sUIViewName = "tzttradefutures_banksctransfer_bank2sc"; break;
                case 4802: sUIViewName = "tzttradefutures_banksctransfer_sc2bank"; break;
                case 4803: sUIViewName = "tzttradefutures_banksctransfer_bankbalance"; break;
                case 4806: sUIViewName = "tzttradefutures_setting"; break;

				case 12318: sUIViewName = "tzttrade_xingushengou"; break;
				case 12350: sUIViewName = "tzttraderzrq_zqcj"; break;

				case 12725: sUIViewName = "tzttradefundhuobi_ss_rengou"; break;
				case 12726: sUIViewName = "tzttradefundhuobi_ss_shengou"; break;
				case 12727: sUIViewName = "tzttradefundhuobi_ss_shuhui"; break;

				case 14014: sUIViewName = "tzttrade_etf_shengou"; break;
				case 14015: sUIViewName = "tzttrade_etf_shuhui"; break;

				case 20010: sUIViewName = "tzttradefund_otc_shengou"; break;
				case 20011: sUIViewName = "tzttradefund_otc_rengou"; break;
				case 20012: sUIViewName = "tzttradefund_otc_shuhui"; break;

				// Ids not listed leave the name empty, so nothing is parsed and tempList stays as
				// the caller passed it.
				default: sUIViewName = ""; break;
			}
		}
		if(!Pub.IsStringEmpty(sUIViewName)){
			OnDealSysSetView(sUIViewName,tempList);
		}
		
	}
	
	/**
	 * Builds a button bar from entries looked up by bar id and function id and adds it to myview.
	 * Each entry needs a caption and an id, and a click reaches myview.onbtnClicked with that id
	 * as the tag.
	 */
	public static void OnInitToolBar(LayoutBase myview,String sBarId,int p_iFuncId) {
		if(myview==null)
			return;
		if(sBarId==null||sBarId.length()<=0)
			return;

		String str=Rc.getMapValue().get(sBarId,p_iFuncId);
		// Each inner array is one button, with [0] the caption and [1] the id. Entries with fewer
		// than two fields are skipped but still count in tempList.length, which affects the
		// last-button margin and the i==0 style.
		String [][] tempList =Pub.SplitStr2Array(str);
		if(tempList==null||tempList.length<=0){
			return;
		}
		int backgroundId=Pub.getDrawabelID(myview.getContext(), "tzt_tablegroupcellfooter");
		// Type 2 gives the footer padding, and the width is then set to the layout's body width
		// instead of MATCH_PARENT.
		LinearLayout line=newLinearLayout(backgroundId,2,myview,myview.record);
		line.setLayoutParams(new LinearLayout.LayoutParams(myview.GetBodyWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));
	    line.setOrientation(LinearLayout.HORIZONTAL);
	    line.setTag("tzttradetoolbarlayout");
		for (int i = 0; i < tempList.length; i++) {
			String [] temp=tempList[i];
			if(temp==null||temp.length<2){
				continue;
			}

			String sId=null;
			String sBtnName=temp[0];
			if(Pub.IsStringEmpty(sBtnName)){
				sBtnName="";
			}

			// Buttons share the width by equal weight at a fixed Dip2Pix(45) height, with a
			// Dip2Pix(5) gap after every index except the last.
			LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, myview.record.Dip2Pix(45));
			params.weight = 1;
			if(i!=tempList.length-1)
				params.rightMargin=myview.record.Dip2Pix(5);
			final tztButton vBtnView= new tztButton(line.getContext());
			vBtnView.setLayoutParams(params);
			vBtnView.setText(sBtnName);

			vBtnView.setTextSize(myview.record.m_nMainFont);
			vBtnView.setGravity(Gravity.CENTER);
			// Captions matching two Unicode-escaped strings get the tzt_tradebtnbg_buy and
			// tzt_tradebtnbg_sell backgrounds. Otherwise the first entry gets the confirm style
			// and the rest the normal style; only these three styled cases enable the fast double
			// click check.
			if(sBtnName.equals("\u4e70\u5165")){
				vBtnView.setCheckFastDoubleClick(true);
				vBtnView.setTextColor(Pub.getColor(line.getContext(),"tzt_buttonbar_trade_confirm_color"));
				vBtnView.setBackgroundResource(Pub.getDrawabelID(line.getContext(),"tzt_tradebtnbg_buy"));
			}else if(sBtnName.equals("\u5356\u51fa")){
				vBtnView.setCheckFastDoubleClick(true);
				vBtnView.setTextColor(Pub.getColor(line.getContext(),"tzt_buttonbar_trade_confirm_color"));
				vBtnView.setBackgroundResource(Pub.getDrawabelID(line.getContext(),"tzt_tradebtnbg_sell"));
			}else if(i==0){
				vBtnView.setCheckFastDoubleClick(true);
				vBtnView.setBackgroundResource(Pub.getDrawabelID(line.getContext(), "tzt_tradebtnbg_confirm"));
				vBtnView.setTextColor(Pub.getColor(line.getContext(),"tzt_buttonbar_trade_confirm_color"));
			}else{
				vBtnView.setBackgroundResource(Pub.getDrawabelID(line.getContext(), "tzt_tradebtnbg"));
				vBtnView.setTextColor(Pub.getColor(line.getContext(),"tzt_buttonbar_trade_normal_color"));
			}
			// An empty caption makes the button INVISIBLE, so it still takes its share of the
			// width.
			if(Pub.IsStringEmpty(sBtnName))
				vBtnView.setVisibility(View.INVISIBLE);
			
			// An empty id becomes "0"; the id string is the tag read back in onClick, and
			// Pub.parseInt of it becomes the view id.
			sId=temp[1];
			if(Pub.IsStringEmpty(sId)){
				sId="0";
			}
			vBtnView.setTag(sId);
			vBtnView.setId(Pub.parseInt(sId));
			vBtnView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(v==null)
						return;
					// Clicks with a null view, or that isFastDoubleClick on the captured button
					// flags, are dropped before the tag is forwarded.
					if(vBtnView.isFastDoubleClick()){
						return;
					}
					String sTag=(String) v.getTag();
					// The click struct carries the id string as its second argument, with an empty
					// string, a new CRect and 0 for the rest.
					tztButtonClickStruct btn=new tztButtonClickStruct("", sTag, new CRect(), 0);
					myview.onbtnClicked(btn);		
				}
			});
			line.addView(vBtnView);
		}
		// For one QuanShangID value, a Dip2Pix(6) spacer row is added above the bar; otherwise the
		// bar gets a Dip2Pix(5) top padding instead. In both cases the bar itself is added last.
		if (Rc.cfg.QuanShangID == 1602) {
			LinearLayout lineBlank = new LinearLayout(myview.getContext());
			lineBlank.setLayoutParams(new LinearLayout.LayoutParams(myview.GetBodyWidth(), myview.record.Dip2Pix(6)));
			myview.addView(lineBlank);
		}else{
			line.setPadding(line.getPaddingLeft(), myview.record.Dip2Pix(5), line.getPaddingRight(), line.getPaddingBottom());
		}
	    myview.addView(line);
	}

}
