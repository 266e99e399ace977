/*
 * Empty Serializable type with no fields or methods of its own.
 */
package com.calravo.purchase.microshop.bean;

import java.io.Serializable;

public class ImageUrlBean implements Serializable {

}
