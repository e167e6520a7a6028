/*
 * Plain holder for a position whose coordinates are kept as strings.
 */
package com.dalvario.model;

public class H5Location {

    public String lat;

    public String lon;

    public String city;

    public String addr;

}
