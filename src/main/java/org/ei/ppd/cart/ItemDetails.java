/*
 * Describes one catalog item as a bean that the catalog's Digester rules fill, plus an option
 * chosen when it is put in a cart. All items share a static, insertion-ordered map of options from
 * a day count to its label. The option both names the period and multiplies the price. Items are
 * ordered by comparing their ids.
 */
package org.ei.ppd.cart;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.struts.util.LabelValueBean;

public class ItemDetails
    implements Comparable
{

    public ItemDetails()
    {
    }

    public int compareTo(Object o)
    {
        ItemDetails n = (ItemDetails)o;
        return itemId.compareTo(n.getItemId());
    }

    public String getItemId()
    {
        return itemId;
    }

    public String getTitle()
    {
        return title;
    }

    public String getItemURL()
    {
        return itemURL;
    }

    /**
     * With an option, the value is parsed as a whole number that multiplies the base price: option
     * "7" on a price of 2.5 gives 17.5. A non-numeric option makes Integer.parseInt throw
     * NumberFormatException.
     */
    public float getPrice()
    {
        return optionval != null ? Integer.parseInt(optionval) * price : price;
    }

    public boolean getOnSale()
    {
        return onSale;
    }

    public String getDescription()
    {
        return description;
    }

    public String getImage()
    {
        return itemImage;
    }

    public void setItemId(String id)
    {
        itemId = id;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setPrice(float price)
    {
        this.price = price;
    }

    public void setOnSale(boolean onSale)
    {
        this.onSale = onSale;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public void setImage(String value)
    {
        itemImage = value;
    }

    public void setItemURL(String value)
    {
        itemURL = value;
    }

    public String toString()
    {
        return (getTitle() != null ? getTitle() : "").concat(" - ").concat(getDescription() != null ? getDescription() : "");
    }

    public String getOption()
    {
        return optionval;
    }

    public void setOption(String value)
    {
        optionval = value;
    }

    public String getOptionDescription()
    {
        // Null when no option is set or the value is not a key of the options map.
        return (String)mapOptions.get(optionval);
    }

    /**
     * Builds LabelValueBean pairs in map order: "One Day"/"1", "Two Days"/"2", "One Week"/"7".
     */
    public Collection getOptions()
    {
        Collection opts = new ArrayList();
        for(Iterator itrOptions = mapOptions.keySet().iterator(); itrOptions.hasNext();)
        {
            String optkey = (String)itrOptions.next();
            opts.add(new LabelValueBean((String)mapOptions.get(optkey), optkey));
        }

        return opts;
    }

    private String itemId;
    private String title;
    private float price;
    private boolean onSale;
    private String description;
    private String itemImage;
    private String itemURL;
    private String optionval;
    private static Map mapOptions = new LinkedHashMap();

    static 
    {
        mapOptions.put("1", "One Day");
        mapOptions.put("2", "Two Days");
        mapOptions.put("7", "One Week");
    }
}
