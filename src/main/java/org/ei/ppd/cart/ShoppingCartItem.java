/*
 * Pairs one ItemDetails with a quantity, starting at 1, and with the cart key it is stored under;
 * ShoppingCart raises or lowers the quantity on repeated adds and removes.
 */
package org.ei.ppd.cart;

public class ShoppingCartItem
{

    public ShoppingCartItem(ItemDetails anItem)
    {
        item = anItem;
        quantity = 1;
    }

    public String getItemCartKey()
    {
        return itemcartkey;
    }

    /**
     * With an option set, appends its label to the title, as in "Title - One Week".
     */
    public String getCartItemDescription()
    {
        return item.getOption() != null ? item.getTitle().concat(" - ").concat(item.getOptionDescription()) : item.getTitle();
    }

    public void setItemCartKey(String akey)
    {
        itemcartkey = akey;
    }

    public void incrementQuantity()
    {
        quantity++;
    }

    public void decrementQuantity()
    {
        quantity--;
    }

    public ItemDetails getItem()
    {
        return item;
    }

    public int getQuantity()
    {
        return quantity;
    }

    public void setQuantity(int quantity)
    {
        this.quantity = quantity;
    }

    ItemDetails item;
    int quantity;
    String itemcartkey;
}
