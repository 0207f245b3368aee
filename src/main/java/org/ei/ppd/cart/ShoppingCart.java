/*
 * Keeps the lines of one shopping cart in a map from cart key to ShoppingCartItem, and every
 * public operation is synchronized on the cart. Adding an existing key raises that line's
 * quantity; removing lowers it and drops the line when it reaches zero. Counts and totals are
 * recomputed from the lines each time they are read.
 */
package org.ei.ppd.cart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ShoppingCart
{

    public ShoppingCart()
    {
        items = new HashMap();
    }

    public synchronized void add(String itemId, ItemDetails item)
    {
        if(items.containsKey(itemId))
        {
            ShoppingCartItem scitem = (ShoppingCartItem)items.get(itemId);
            scitem.incrementQuantity();
            log.info("in add, quantity is " + scitem.getQuantity());
        } else
        {
            ShoppingCartItem newItem = new ShoppingCartItem(item);
            newItem.setItemCartKey(itemId);
            items.put(itemId, newItem);
            log.info("in add, quantity is " + newItem.getQuantity());
        }
    }

    public synchronized void remove(String itemId)
    {
        if(items.containsKey(itemId))
        {
            ShoppingCartItem scitem = (ShoppingCartItem)items.get(itemId);
            scitem.decrementQuantity();
            if(scitem.getQuantity() <= 0)
                items.remove(itemId);
            // The next getNumberOfItems call overwrites this counter by recounting from the lines.
            numberOfItems--;
        }
    }

    public synchronized List getItems()
    {
        List results = new ArrayList();
        results.addAll(items.values());
        return results;
    }

    protected void finalize()
        throws Throwable
    {
        items.clear();
    }

    /**
     * Sums quantities rather than lines: lines with quantities 3 and 1 give 4.
     */
    public synchronized int getNumberOfItems()
    {
        numberOfItems = 0;
        Iterator i = getItems().iterator();
        while(i.hasNext())
        {
            ShoppingCartItem item = (ShoppingCartItem)i.next();
            numberOfItems += item.getQuantity();
            log.debug("number of items is " + numberOfItems);
        }
        return numberOfItems;
    }

    /**
     * Each line adds its quantity times the item's price, which already includes the option
     * multiplier. The sum is rounded to cents, so 12.3456 becomes 12.35.
     */
    public synchronized double getTotal()
    {
        double amount = 0.0D;
        Iterator i = getItems().iterator();
        while(i.hasNext()) 
        {
            ShoppingCartItem item = (ShoppingCartItem)i.next();
            ItemDetails itemDetails = item.getItem();
            amount += item.getQuantity() * itemDetails.getPrice();
        }
        return roundOff(amount);
    }

    private double roundOff(double x)
    {
        long val = Math.round(x * 100D);
        return val / 100D;
    }

    public synchronized void clear()
    {
        log.info("Clearing cart.");
        items.clear();
        numberOfItems = 0;
    }

    protected static Log log = LogFactory.getLog(ShoppingCart.class);
    Map items;
    int numberOfItems;
}
