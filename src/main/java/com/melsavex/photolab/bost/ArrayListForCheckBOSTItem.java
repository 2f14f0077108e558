/*
 * Plain data holder for one list entry: setters store an original and a thumbnail resource id, a
 * type flag and an ID string, and getters return them unchanged.
 */
package com.melsavex.photolab.bost;

import java.util.ArrayList;

/**
 * Each instance holds one item's fields; nothing reads the list contents inherited from
 * ArrayList.
 */
public class ArrayListForCheckBOSTItem extends ArrayList {

    Integer drawableOrignal;
    Integer drawableThumb;
    /**
     * Null until setType is called; ImageAdepterForBOSTItem unboxes it in an if, so it must be set
     * before the entry is shown.
     */
    Boolean type;
    String ID;

    public Integer getDrawableOrignal() {
        return drawableOrignal;
    }

    public void setDrawableOrignal(Integer drawableOrignal) {
        this.drawableOrignal = drawableOrignal;
    }

    public Integer getDrawableThumb() {
        return drawableThumb;
    }

    public void setDrawableThumb(Integer drawableThumb) {
        this.drawableThumb = drawableThumb;
    }

    public Boolean getType() {
        return type;
    }

    public void setType(Boolean type) {
        this.type = type;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }
}
