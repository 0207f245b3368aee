/*
 * Handles the cart buttons through Struts' LookupDispatchAction, which runs the method named in
 * the key map below for the pressed button. The cart is one ShoppingCart kept in the HTTP session
 * under "cart", created on first add. Adding copies the ItemCatalog entry, stamps the chosen
 * option on the copy and stores it under a key of id plus option. Each handler returns to the
 * input page.
 */
package org.ei.ppd.cart;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;
import org.apache.struts.actions.LookupDispatchAction;

public final class CartAction extends LookupDispatchAction
{

    public CartAction()
    {
    }

    /**
     * Keys are message-resource keys whose text must match the button labels; values are method
     * names in this class.
     */
    protected Map getKeyMethodMap()
    {
        Map map = new HashMap();
        map.put("action.singleitem", "singleitem");
        map.put("action.addtocart", "addtocart");
        map.put("action.deletefromcart", "deletefromcart");
        map.put("action.clearcart", "clearcart");
        return map;
    }

    private void clearcartfromSession(HttpServletRequest request)
        throws Exception
    {
        request.getSession().removeAttribute("cart");
    }

    public ActionForward clearcart(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
        throws Exception
    {
        clearcartfromSession(request);
        return mapping.getInputForward();
    }

    /**
     * Empties the cart first, so afterwards it holds only the item being added.
     */
    public ActionForward singleitem(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
        throws Exception
    {
        clearcartfromSession(request);
        return addtocart(mapping, form, request, response);
    }

    public ActionForward addtocart(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
        throws Exception
    {
        ShoppingCart cart = (ShoppingCart)request.getSession().getAttribute("cart");
        if(cart == null)
        {
            cart = new ShoppingCart();
            request.getSession().setAttribute("cart", cart);
        }
        DynaActionForm cartform = (DynaActionForm)form;
        String itemId = (String)cartform.get("itemId");
        String itemOption = (String)cartform.get("selectedOption");
        ItemDetails anItem = ItemCatalog.getInstance().getItemDetails(itemId);
        if(anItem == null)
            return mapping.getInputForward();
        // The catalog hands out a shared instance; cloning keeps the option set below off the
        // catalog entry and other carts.
        anItem = (ItemDetails)BeanUtils.cloneBean(anItem);
        String itemid = anItem.getItemId();
        if(itemOption != null)
        {
            anItem.setOption(itemOption);
            // Id "A1" with option "7" is stored under "A17", so different options of one item
            // become separate lines, while repeating the same pair raises that line's quantity.
            itemid = itemid.concat(itemOption);
        }
        log.info(itemId + " ===> added to cart. Cart item count = " + cart.getNumberOfItems());
        cart.add(itemid, anItem);
        return mapping.getInputForward();
    }

    public ActionForward deletefromcart(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
        throws Exception
    {
        ShoppingCart cart = (ShoppingCart)request.getSession().getAttribute("cart");
        if(cart != null)
        {
            DynaActionForm cartform = (DynaActionForm)form;
            // The id is used as the cart key as sent, so for an item added with an option the form
            // must send the combined id-plus-option key.
            String itemId = (String)cartform.get("itemId");
            cart.remove(itemId);
            log.info(itemId + " ===> removed from cart. Cart item count = " + cart.getNumberOfItems());
        }
        return mapping.getInputForward();
    }
}
