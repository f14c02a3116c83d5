/*
 * SAX handler that collects FLOOR text entries containing a keyword. startElement records the tag
 * name and, for FLOOR, its name attribute, and characters buffers the FLOOR text. At each element
 * boundary, searchContent flushes the buffer: it splits the text on the full-width comma and
 * records each matching piece as floorName:piece. After parsing, getResults returns the matches,
 * or null if there were none.
 */
package com.lenovo.masses.parser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class FloorSearchHandler extends DefaultHandler {

	private String keyword;
	private String floorName;

	// 记录匹配到的楼层名称
	private String currentFloor;
	private List<String> results = new ArrayList();
	// 记录当前节点的key
	private String currentTag = null;
	// 累积当前FLOOR节点的文本，解析器可能分多次送达
	private StringBuilder content = new StringBuilder();

	public FloorSearchHandler() {
	}

	public FloorSearchHandler(String keyword) {
		this.keyword = keyword;
	}

	public List<String> getResults() {
		return results;
	}

	@Override
	public void startDocument() {
	}

	@Override
	public void endDocument() {
		// 如果没有搜到我们想要的内容，返回null
		if (results.size() == 0) {
			results = null;
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		// Flushing before floorName changes credits pending text to the floor it was read under,
		// not to the next FLOOR element.
		searchContent();
		if (qName.equals("FLOOR")) {
			floorName = attributes.getValue("name");
		}
		currentTag = qName;
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		searchContent();
	}

	@Override
	public void characters(char ch[], int start, int length) {
		if (currentTag != null) {
			String currentContent = new String(ch, start, length);
			if (currentTag.equals("FLOOR")) {
				content.append(currentContent);
			}

		}
	}

	private void searchContent() {
		if (content.length() > 0) {
			String currentContent = content.toString();
			content.setLength(0);
			// Text is split on the full-width comma. For example, "内科，外科" with keyword "外" and
			// name "3F" adds "3F:外科".
			String[] strs = currentContent.split("，");
			for (String str : strs) {
				if (str.contains(keyword)) {
					currentFloor = floorName;
					results.add(currentFloor + ":" + str);
				}
			}
		}
	}
}
