/*
 * Plain data holder with public fields describing one bonus item and its action.
 */
package com.dalvario.dgq.jjbHome.model;

public class AlipayBonusBean {
    public int action_key;
    public String action_value;
    public int id;
    public String name;
    public String picture;
    public int type;
}
