package cn.zalravel.tool.xmlnote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Document;

@RunWith(RobolectricTestRunner.class)
public class XmlDomTest {
	@Test
	public void readsWelcomeImageAnswer() {
		XmlDom dom = new XmlDom();
		Document doc = dom.getDomElement("<root><errorno>0</errorno><img_url>http://127.0.0.1/a.png</img_url>"
				+ "<img_click><![CDATA[\"http://127.0.0.1/?a=1&b=2\"]]></img_click><need_update/></root>");
		assertEquals("http://127.0.0.1/a.png", dom.getElementValue(doc.getElementsByTagName("img_url").item(0)));
		assertEquals("\"http://127.0.0.1/?a=1&b=2\"", dom.getElementValue(doc.getElementsByTagName("img_click").item(0)));
		assertEquals("", dom.getElementValue(doc.getElementsByTagName("need_update").item(0)));
		assertNull(dom.getDomElement("<root><open></root>"));
	}
}
