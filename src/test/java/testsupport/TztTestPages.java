package testsupport;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import cn.zalravel.tool.widget.tztRelativeLayout;

import com.zalravel.android.simple.activity.tztActivityManager;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * For the job tests: pages opened as tztActivityManager starts them (and closed by closePages()), waiting
 * while the main looper runs (answers come on link threads), the views of a page and their texts, and the
 * dialogs showing and confirmed.
 */
public final class TztTestPages {
	private static final ArrayList<ActivityController<? extends Activity>> s_ayOpened = new ArrayList<ActivityController<? extends Activity>>();

	private TztTestPages() {
	}

	public interface Check {
		boolean done() throws Exception;
	}

	/** Runs the main looper until pCheck holds; fails after 20 s. */
	public static void waitFor(String sWhat, Check pCheck) throws Exception {
		waitForValue(sWhat, () -> pCheck.done() ? Boolean.TRUE : null);
	}

	/**
	 * Runs the main looper until pValue gives a value (not null) and returns it; fails after 20 s.
	 * It is asked before the looper runs, as that may consume it (a dialog an answer queues); a
	 * NullPointerException (also as ReflectionHelpers wraps it) means that what it reads is not made yet.
	 */
	public static <T> T waitForValue(String sWhat, Callable<T> pValue) throws Exception {
		RuntimeException pLast = null;
		for (int i = 0;; i++) {
			try {
				T p = pValue.call();
				if (p != null)
					return p;
			} catch (RuntimeException e) {
				if (!(e instanceof NullPointerException || e.getCause() instanceof NullPointerException))
					throw e;
				pLast = e;
			}
			if (i == 400)
				throw new AssertionError("timed out waiting for " + sWhat + "; dialogs: " + dialogText(), pLast);
			TztTestLogin.idle(50);
			Thread.sleep(50);
		}
	}

	/** Starts the activity the app maps nPageType to (its log-in gate included), with the "pagetype" extra. */
	public static Activity open(int nPageType) throws Exception {
		TztTestLogin.init();
		return open(tztActivityManager.getActivityByPageType(nPageType), nPageType);
	}

	/** Starts pClass with the "pagetype" extra, as tztActivityManager does. */
	public static Activity open(Class<?> pClass, int nPageType) throws Exception {
		return open(new Intent(RuntimeEnvironment.getApplication(), pClass).putExtra("pagetype", "" + nPageType));
	}

	/** Leaves out the pages started so far (a log-in's): Robolectric keeps one queue of them for the application. */
	public static void dropStartedPages() {
		while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null)
			;
	}

	/** Starts the activity that pIntent (one a page started) names; runs the main looper 0.5 s. */
	public static Activity open(Intent pIntent) throws Exception {
		Class<? extends Activity> pClass = Class.forName(pIntent.getComponent().getClassName()).asSubclass(Activity.class);
		s_ayOpened.add(Robolectric.buildActivity(pClass, pIntent).setup());
		TztTestLogin.idle(500);
		return s_ayOpened.get(s_ayOpened.size() - 1).get();
	}

	/** Closes the pages opened so far, so their refresh timers stop asking the server (for a test's @After). */
	public static void closePages() {
		for (ActivityController<? extends Activity> pPage : s_ayOpened)
			pPage.pause().stop().destroy();
		s_ayOpened.clear();
	}

	/** The app's settings and display for a page made by hand, and a container callback that answers 0 or null. */
	public static tztRelativeLayout.RootContainerCallBack callBack() {
		Pub.SetApplication(RuntimeEnvironment.getApplication());
		Rc.getCfg();
		Rc.GetIns().GetDisplayParam(new CRect(0, 0, 480, 800));
		return (tztRelativeLayout.RootContainerCallBack) java.lang.reflect.Proxy.newProxyInstance(TztTestPages.class.getClassLoader(),
				new Class[] { tztRelativeLayout.RootContainerCallBack.class }, (proxy, method, args) -> method.getReturnType() == int.class ? 0 : null);
	}

	public static View root(Activity pActivity) {
		return pActivity.getWindow().getDecorView();
	}

	/** The layout of class pClass that pActivity shows, once it is made. */
	public static <T extends View> T page(Activity pActivity, Class<T> pClass) throws Exception {
		return waitForValue(pClass.getSimpleName(), () -> {
			for (T p : views(root(pActivity), pClass, new ArrayList<T>()))
				if (p.isShown())
					return p;
			return null;
		});
	}

	/** The views of class pClass in the tree of pView, added to ayFound. */
	public static <T extends View> ArrayList<T> views(View pView, Class<T> pClass, ArrayList<T> ayFound) {
		if (pClass.isInstance(pView))
			ayFound.add(pClass.cast(pView));
		if (pView instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) pView).getChildCount(); i++)
				views(((ViewGroup) pView).getChildAt(i), pClass, ayFound);
		return ayFound;
	}

	/** The first view of class pClass in the tree of pView, or null. */
	public static <T extends View> T view(View pView, Class<T> pClass) {
		ArrayList<T> ayFound = views(pView, pClass, new ArrayList<T>());
		return ayFound.isEmpty() ? null : ayFound.get(0);
	}

	public static <T extends View> T view(Activity pActivity, Class<T> pClass) {
		return view(root(pActivity), pClass);
	}

	/** The text of the view tagged sTag in the tree of pView (of a spinner: its selected item), "" when none. */
	public static String text(View pView, String sTag) {
		View p = pView.findViewWithTag(sTag);
		if (p instanceof Spinner)
			return "" + ((Spinner) p).getSelectedItem();
		return p == null ? "" : ((TextView) p).getText().toString();
	}

	public static String text(Activity pActivity, String sTag) {
		return text(root(pActivity), sTag);
	}

	/** Types sText into the field sTag, as a user can: only into a field that shows. */
	public static void setText(View pView, String sTag, String sText) {
		TextView pField = (TextView) pView.findViewWithTag(sTag);
		if (!pField.isShown())
			throw new AssertionError(sTag + " is not shown");
		pField.setText(sText);
	}

	/** The first text view shown in the tree of pView whose text is sText, or null. */
	public static TextView textView(View pView, String sText) {
		for (TextView pText : views(pView, TextView.class, new ArrayList<TextView>()))
			if (pText.isShown() && pText.getText().toString().trim().equals(sText))
				return pText;
		return null;
	}

	/** The edit box whose hint starts with sHint. */
	public static EditText edit(Activity pActivity, String sHint) {
		for (EditText pEdit : views(root(pActivity), EditText.class, new ArrayList<EditText>()))
			if (pEdit.getHint() != null && pEdit.getHint().toString().startsWith(sHint))
				return pEdit;
		return null;
	}

	/** The body of the answer to a GET of sUrl (the app's local web server). */
	public static String fetch(String sUrl) throws Exception {
		HttpURLConnection pConn = (HttpURLConnection) new URL(sUrl).openConnection(Proxy.NO_PROXY);
		pConn.setReadTimeout(10000);
		try (InputStream pIn = pConn.getInputStream()) {
			return new String(pIn.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** All texts of the dialogs showing. */
	public static String dialogText() {
		StringBuilder p = new StringBuilder();
		for (Dialog pDialog : ShadowDialog.getShownDialogs())
			if (pDialog.isShowing())
				for (TextView pText : views(pDialog.getWindow().getDecorView(), TextView.class, new ArrayList<TextView>()))
					p.append(pText.getText()).append('\n');
		return p.toString();
	}

	/** Clicks the button labelled sLabel of the latest dialog showing that has one. */
	public static void clickDialog(String sLabel) {
		List<Dialog> ayDialogs = ShadowDialog.getShownDialogs();
		for (int i = ayDialogs.size() - 1; i >= 0; i--)
			if (ayDialogs.get(i).isShowing())
				for (TextView pText : views(ayDialogs.get(i).getWindow().getDecorView(), TextView.class, new ArrayList<TextView>()))
					if (pText.getText().toString().equals(sLabel) && pText.isClickable()) {
						pText.performClick();
						return;
					}
		throw new AssertionError("no button " + sLabel + " in\n" + dialogText());
	}

	/** Waits for the dialog with sConfirm, confirms it and waits for the answer with sAnswer; the confirmation's text. */
	public static String accept(String sConfirm, String sAnswer) throws Exception {
		waitFor("confirmation", () -> dialogText().contains(sConfirm));
		String sText = dialogText();
		clickDialog("确定");
		waitFor(sAnswer, () -> dialogText().contains(sAnswer));
		return sText;
	}
}
