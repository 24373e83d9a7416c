package cn.zalravel.tool.YlsFile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.zalravel.android.simple.base.Pub;

@RunWith(RobolectricTestRunner.class)
public class CYlsFileBaseTest {
	@Before
	public void setUp() {
		Pub.SetApplication(RuntimeEnvironment.getApplication());
	}

	@Test
	public void numberedFileRoundTrip() {
		assertNull(new CYlsFileBase(26, false).readBytes());

		CYlsFileBase out = new CYlsFileBase(26, true);
		out.wrireString("{\"autopushmsg\":true}");
		out.close();
		CYlsFileBase in = new CYlsFileBase(26, false);
		assertEquals("{\"autopushmsg\":true}", new String(in.readBytes()));
		in.close();

		// Writing starts the file afresh; the path form "26" is the same file.
		out = new CYlsFileBase("26", true);
		out.wrireBytes(new byte[] { 1, 2 });
		out.close();
		assertArrayEquals(new byte[] { 1, 2 }, new CYlsFileBase(26, false).readBytes());

		CYlsFileBase file = new CYlsFileBase(26, false);
		file.fileDeleteAndNewCreate();
		assertEquals(0, new CYlsFileBase(26, false).readBytes().length);
	}

	@Test
	public void namedFilesInSubFolder() {
		CYlsFileBase out = new CYlsFileBase("DetailWebTextSize.dat", 5, true);
		out.wrireString("125");
		out.close();
		assertEquals("125", CYlsFileBase.ReadFileToSys("DetailWebTextSize"));
		assertNull(CYlsFileBase.ReadFileToSys("NeverSaved"));
		assertEquals("125", new String(CYlsFileBase.ReadFileToSys(RuntimeEnvironment.getApplication(), "5/DetailWebTextSize.dat")));
		assertNull(CYlsFileBase.ReadFileToSys(RuntimeEnvironment.getApplication(), "/no/such/file"));
	}
}
