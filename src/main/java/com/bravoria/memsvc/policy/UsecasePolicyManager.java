package com.bravoria.memsvc.policy;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/*
 * A SAX-based usecase-ACL configuration parser.
 */
public class UsecasePolicyManager extends DefaultHandler implements IUsecasePolicyManager {
    private static volatile UsecasePolicyManager instance = null;
    /**
     * Classpath resource read by the no-argument constructor and by getInstance().
     */
    private static final String INITIAL_FILE = "/memsvc/usecase-acl.xml";

    StringBuffer strBuf;
    HashMap policy = new HashMap();

    /**
     * Loads the policy from the default resource.
     */
    public UsecasePolicyManager() {
        this(INITIAL_FILE);
    }
    
    /**
     * Loads the policy from the given classpath resource.
     * @param filename java.lang.String
     */
    public UsecasePolicyManager(String filename) {
        // A leading slash makes the resource path absolute from the classpath root rather than
        // relative to this package.
        InputStream docStream = UsecasePolicyManager.class.getResourceAsStream(filename);

        try {
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // External entities and external DTDs are not loaded, so parsing reads only the given
            // stream.
            spf.setValidating(false);
            spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

            SAXParser saxParser = spf.newSAXParser();
            XMLReader xmlReader = saxParser.getXMLReader();

            // This object takes both content and error callbacks; per DefaultHandler, warnings and
            // recoverable errors are ignored and fatal errors throw.
            xmlReader.setContentHandler(this);
            xmlReader.setErrorHandler(this);
            xmlReader.parse(new InputSource(docStream));
        } catch (Exception e) {
            System.out.println("Unable to process "+filename);
            e.printStackTrace();
            throw new IllegalStateException("Unable to process "+filename, e);
        } finally {
            try {
                if (docStream != null)
                    docStream.close();
            } catch (IOException e) {
            }
        }
    }
    
    /* 
     * @param ch java.lang.char[]
     * @param start int
     * @param length int
     */
    public void characters(char[] ch, int start, int length) {
        strBuf.append(ch, start, length);
    }
/**
 * Check whether the given actor can execute the given usecase.
 * @param usecaseName java.lang.String
 * @param actor java.lang.String
 * @return boolean
 */
public boolean checkPermission(String usecaseName, String actor) {
    // A usecase absent from the file allows every actor, while one listed without an actor
    // attribute allows no non-empty actor.
    String actorList = (String) policy.get(usecaseName);

    if (actorList == null) {
        // any principal is allowed to access this usecase in this case.
        return true;
    } else {
        return containsActor(actorList, actor);
    }
}

    // Looks for the actor as a whole entry of the list, not as part of a longer name.
    private static boolean containsActor(String actorList, String actor) {
        int from = 0;
        int index;
        // Example: actor "admin" in "superadmin, admin" first hits index 5, preceded by 'r', so
        // the search resumes and matches at 12, preceded by a space.
        while (from <= actorList.length() && (index = actorList.indexOf(actor, from)) >= 0) {
            int end = index + actor.length();
            if ((index == 0 || !Character.isLetterOrDigit(actorList.charAt(index - 1)))
                    && (end == actorList.length() || !Character.isLetterOrDigit(actorList.charAt(end)))) {
                return true;
            }
            from = index + 1;
        }
        return false;
    }

    public void endDocument() {
    }
    
    /* 
     * @param namespaceURL java.lang.String
     * @param localName java.lang.String
     * @param qname java.lang.String
     */
    public void endElement(String namespaceURL, String localName, String qname) {
    }
    
    /**
     * Return a unique instance of policy manager.
     * @return com.bravoria.memsvc.policy.UsecasePolicyManager
     */
    public static UsecasePolicyManager getInstance() {
        // Only the first successful call decides the file; later calls return the existing
        // instance.
        if (instance == null) {
            synchronized (UsecasePolicyManager.class) {
            		 if (instance == null)
                		 instance = new UsecasePolicyManager();
            		}
            }

        return instance;
        }
    /**
     * Return a unique instance of policy manager.
     * @param filename java.lang.String
     * @return com.bravoria.memsvc.policy.UsecasePolicyManager
     */
    public static UsecasePolicyManager getInstance(String filename) {
        // The filename is used only if no instance exists yet.
        if (instance == null) {
            synchronized (UsecasePolicyManager.class) {
            		 if (instance == null)
                		 instance = new UsecasePolicyManager(filename);
            		}
            }

        return instance;
        }
    
    public void startDocument() {
        // Must exist before characters() runs; the parser calls startDocument first.
        strBuf = new StringBuffer();
    }
    
    /* 
     * @param namespaceURL java.lang.String
     * @param localName java.lang.String
     * @param qname java.lang.String
     * @param attributes org.xml.sax.Attributes
     */
    public void startElement(String namespaceURL, String localName, String qname, Attributes attributes) {

        if (qname.equals("usecase")) {
            String actorList = attributes.getValue("actor");
            actorList = (actorList == null ? "" : actorList);
            // A repeated usecase name replaces the earlier actor list.
            policy.put(attributes.getValue("name"), actorList);
        }

        // Text collected since the previous element start is discarded.
        strBuf.setLength(0);
    }
}
