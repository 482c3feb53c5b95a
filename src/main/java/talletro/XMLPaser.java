/*
 * Parses an XML stream of update entries into Update objects with a pull parser. An update start
 * tag opens a new bean, nested version, name and url tags fill it from their text, and the
 * matching end tag adds it to the result. Tag names are compared without regard to case. Any
 * exception is logged and stops parsing, and the entries completed before it are still returned.
 */
package talletro;

import android.util.Log;
import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class XMLPaser {
	static final String TAG = "XMLPaser";
	private static final String ns = null;

	public List<Update> parse(InputStream inputStream) {
		List<Update> updates = new ArrayList<Update>();
		Update updateBean = null;
		XmlPullParser xmlParse = Xml.newPullParser();
		try {
			xmlParse.setInput(inputStream, "utf-8");
			int evnType = xmlParse.getEventType();
			while (evnType != XmlPullParser.END_DOCUMENT) {
				switch (evnType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String tag = xmlParse.getName();
						if (tag.equalsIgnoreCase("update")) {
							updateBean = new Update();
							
						} else {
							if (updateBean != null) {
								if (tag.equalsIgnoreCase("version")) {
									updateBean.setVersion(xmlParse
											.nextText());
								} else if (tag.equalsIgnoreCase("name")) {
									updateBean.setName(xmlParse.nextText());									
								} else if (tag.equalsIgnoreCase("url")) {
									updateBean.setUrl(xmlParse.nextText());
								} 
								
							}
						}
					break;
				case XmlPullParser.END_TAG:
					if (xmlParse.getName().equalsIgnoreCase("update")
							&& updateBean != null) {
						updates.add(updateBean);
						// Resetting the bean to null means version, name or url tags outside an
						// update element are ignored.
						updateBean = null;
					}
					break;
				default:
					break;
				}
				evnType = xmlParse.next();
			}

		} catch (Exception e) {
			Log.d(TAG, e.toString());
		}
		return updates;
	}
}
