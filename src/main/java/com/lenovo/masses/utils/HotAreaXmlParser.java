/*
 * Parses an XML stream into a tree of HotArea objects. getInstance hands out one shared parser.
 * parse builds a DOM with external entities turned off and passes the single top-level node to
 * parseNode. parseNode copies known attributes onto a HotArea and recurses into each child
 * element, adding one nested HotArea per element to its parent's getAreas() list. Any parse error
 * is logged, and an empty HotArea is returned instead of an exception.
 */
package com.lenovo.masses.utils;

import android.content.Context;

import com.lenovo.masses.domain.HotArea;
import com.lenovo.masses.log.AppLog;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class HotAreaXmlParser {

	private Context context;
	private static volatile HotAreaXmlParser instance = null;
	private static final String TAG = HotAreaXmlParser.class.getName();
	
	private HotAreaXmlParser(Context context) {
		setContext(context);
	}
	
	/**
	 * Lazy creation is double-checked on the volatile field. The context from the first call is
	 * kept, and the arguments of later calls are ignored.
	 */
	public static HotAreaXmlParser getInstance(Context context) {
		if(instance == null) {
			synchronized (HotAreaXmlParser.class) {
				if(instance == null) {
					instance = new HotAreaXmlParser(context);
				}
			}
		}
		return instance;
	}
	
	public HotArea parse(InputStream in){
		HotArea ha = new HotArea();
		DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
		try {
			documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException e) {
			// parser does not support these features
		}
		try {
			DocumentBuilder  documentBuilder =  documentBuilderFactory.newDocumentBuilder();
			Document doc = documentBuilder.parse(in);  
			NodeList nl = doc.getChildNodes();
			// Only a document whose top level holds exactly one node is read. If a doctype or a
			// top-level comment sits beside the root, the length exceeds one and the empty HotArea
			// created above is returned.
			if(nl != null && nl.getLength() == 1) {
				Node node = nl.item(0);
				ha = parseNode(null, node);
			}
		} catch (Exception e) {
			AppLog.log(TAG, e.getMessage());
		}
		return ha;
	}
	
	public HotArea parseNode(HotArea r, Node root) {
		if(r == null) {
			r = new HotArea();
		}
		Element rootElement = (Element)root;
		NamedNodeMap nnm = rootElement.getAttributes();
		int nnmLen = nnm.getLength();
		// Attribute names are matched case-sensitively and unknown ones are skipped. Points is
		// passed on raw, with a comma as the separator.
		for(int i = 0; i < nnmLen; i ++) {
			Node n = nnm.item(i);
			String na = n.getNodeName();
			String nv = n.getNodeValue();
			if("Code".equals(na)) {
				r.setCode(nv);
			} else if("Title".equals(na)) {
				r.setTitle(nv);
			} else if("Points".equals(na)) {
				r.setPts(nv, ",");
			} else if("Desc".equals(na)) {
				r.setDesc(nv);
			} else if("Path".equals(na)) {
				r.setImg(nv);
			} else if("Event".equals(na)) {
				r.setEvent(nv);
			}
		}
		NodeList ndlt = rootElement.getChildNodes();
		int len  = ndlt.getLength();
		for (int i = 0; i < len; i++) {
			Node child  = ndlt.item(i);
			// Text and whitespace nodes are skipped. Every element child, whatever its tag,
			// becomes a nested area.
			if (child instanceof Element) {
				HotArea a = new HotArea();
				// The child is added to the list first and then filled in place by the recursive
				// call, which returns that same object.
				r.getAreas().add(a);
				a = parseNode(a, child);
			}
		}
		return r;
	}

	public void setContext(Context context) {
		this.context = context;
	}

}
