package com.dalvario.dgq.jjbHome.model;

/**
 * The loan label shown on the home page (jrApiStores.getDgdJjbLabel): its word and colour, whether
 * the server wants it fetched again next time, and the order flags that open the drawer.
 */
public class DgdLabel {
    public String word;
    public String color;
    public boolean isRefresh;
    public boolean haveOldOpenOrder;
    public boolean haveWaitPaymentOrder;
}
