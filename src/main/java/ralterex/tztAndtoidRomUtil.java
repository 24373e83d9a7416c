package ralterex;

import java.lang.reflect.Method;

/**
 * Tells the phone maker's system from its build properties, to pick the matching push channel.
 */
public class tztAndtoidRomUtil {
	public static boolean isMIUI() {
		return !getProp("ro.miui.ui.version.name").isEmpty();
	}

	public static boolean isEMUI() {
		return !getProp("ro.build.version.emui").isEmpty();
	}

	/** The system property, "" when unset or unreadable. */
	private static String getProp(String sName) {
		try {
			Class<?> clazz = Class.forName("android.os.SystemProperties");
			Method get = clazz.getMethod("get", String.class);
			Object value = get.invoke(null, sName);
			return value == null ? "" : value.toString().trim();
		} catch (Exception e) {
			return "";
		}
	}
}
