/*
 * Holds a single resource id, stored unchanged in ResId.
 */
package com.dalvario.modules.dagongloan.found.model;

public class DgdFoundModel {
    public int ResId;

    public DgdFoundModel(int id) {
        ResId = id;
    }
}
