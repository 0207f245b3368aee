/*
 * Loads the item catalog from the classpath resource "catalog.xml" using Digester rules from
 * "catalog-rules.xml", and serves lookups from it. getInstance creates the single instance lazily
 * under the class lock. The catalog collection is pushed onto the Digester stack before parsing so
 * the rules add parsed items to it. I/O or XML errors are only logged, which leaves whatever had
 * been parsed before the error.
 */
package org.ei.ppd.cart;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.digester.Digester;
import org.apache.commons.digester.xmlrules.DigesterLoader;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.xml.sax.SAXException;

public class ItemCatalog
{

    private ItemCatalog()
    {
        URL input = null;
        URL rules = null;
        try
        {
            rules = getClass().getClassLoader().getResource("catalog-rules.xml");
            input = getClass().getClassLoader().getResource("catalog.xml");
            log.info("INPT " + input.toString());
            log.info("RULES " + rules.toString());
            Digester digester = DigesterLoader.createDigester(rules);
            digester.push(catalog);
            digester.parse(input.openStream());
        }
        catch(IOException e)
        {
            log.error(" IOException ", e);
        }
        catch(SAXException e)
        {
            log.error(" SAX exception ", e);
        }
        finally
        {
            input = null;
            rules = null;
        }
        log.info("catalog " + catalog);
    }

    public static synchronized ItemCatalog getInstance()
    {
        if(instance == null)
            instance = new ItemCatalog();
        return instance;
    }

    /**
     * Scans a copy of the catalog in order, comparing ids without regard to case, so "ab1" finds
     * "AB1"; it returns the first match, or null when none matches.
     */
    public ItemDetails getItemDetails(String itemid)
    {
        ItemDetails itemdetails = null;
        Iterator itrItems = getCatalog().iterator();
        do
        {
            if(!itrItems.hasNext())
                return null;
            itemdetails = (ItemDetails)itrItems.next();
            if(itemid.equalsIgnoreCase(itemdetails.getItemId()))
                break;
        } while(true);
        return itemdetails;
    }

    /**
     * Returns a new list on each call, so callers can change it without touching the catalog.
     */
    public Collection getCatalog()
    {
        List results = new ArrayList();
        results.addAll(catalog);
        return results;
    }

    private static Log log = LogFactory.getLog(ItemCatalog.class);
    private Collection catalog = new ArrayList();
    private List items = new ArrayList();
    private static ItemCatalog instance;
}
