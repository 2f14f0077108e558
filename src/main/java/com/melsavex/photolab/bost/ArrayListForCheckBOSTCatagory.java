package com.melsavex.photolab.bost;

/**
 * A category entry holds the same fields as an item (thumb, type flag, ID), so it is one.
 */
public class ArrayListForCheckBOSTCatagory extends ArrayListForCheckBOSTItem {
}
