package com.dalvario.dgq.util.select;

import java.io.Serializable;

/**
 * One picture of the album picker: its file path, whether it is ticked, and its position in the
 * selection.
 */
public class ImageItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public String imagePath;
    public boolean isChecked;
    public int select_id;

    public String getImagePath() {
        return imagePath;
    }
}
